/*
 * Redirects touches that land outside a dialog's content to the dialog as outside touches. The
 * content bounds are the content view's position offset by the host rect's left and top. A touch
 * inside returns false so normal handling continues. Any other touch is copied, adjusted, and the
 * result of Dialog.onTouchEvent is returned.
 */
package dialog.touch;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class OutsideTouchListener implements View.OnTouchListener {
    @NonNull
    private final Dialog dialog;
    private final int left;
    private final int top;
    private final int touchSlop;

    public OutsideTouchListener(@NonNull Dialog dialog, @NonNull Rect hostCoordinates) {
        this.dialog = dialog;
        left = hostCoordinates.left;
        top = hostCoordinates.top;
        // The slop is used below to place the copied event past the window edge.
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(@NonNull View v, @NonNull MotionEvent event) {
        View dialogContentView = v.findViewById(android.R.id.content);

        // Example: host left 100 with content left 20 and width 300 gives an x range of 120 to
        // 420.
        int dialogLeft = left + dialogContentView.getLeft();
        int dialogRight = dialogLeft + dialogContentView.getWidth();
        int dialogTop = top + dialogContentView.getTop();
        int dialogBottom = dialogTop + dialogContentView.getHeight();

        RectF rect = new RectF(dialogLeft, dialogTop, dialogRight, dialogBottom);
        if(rect.contains(event.getX(), event.getY())) {
            return false;
        }

        // The copy is edited so the original event stays unchanged.
        MotionEvent copy = MotionEvent.obtain(event);

        if(event.getAction() == MotionEvent.ACTION_UP) {
            copy.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // Before API 28 the event becomes ACTION_DOWN at (-slop-1, -slop-1); with a slop of 8 that
        // point is (-9, -9).
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            copy.setAction(MotionEvent.ACTION_DOWN);
            copy.setLocation(-touchSlop - 1, -touchSlop - 1);
        }

        v.performClick();
        return dialog.onTouchEvent(copy);
    }
}
