/*
 * Wraps a view in a frame layout that runs a callback after each pass that draws its children:
 * wrap builds the frame and puts the target inside at full size, then dispatchDraw fires the
 * callback.
 */
package pullrefresh.lizhiyun.com.baselibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * 在 dispatchDraw 的最后，调用一次设置进来的回调
 */
public class AutoSpeedFrameLayout extends FrameLayout {

    Runnable drawCallback;

    // 这个speed没啥用，看起来code的时候，会忘记谁是干撒的
    public AutoSpeedFrameLayout(Context context, int speed,Runnable callback) {
        super(context);
        this.drawCallback = callback;
    }

    /**
     * The target must not already have a parent, because addView rejects such a child. The wrapper
     * takes the target's layout params so it can sit where the target would.
     */
    public static View wrap(int speed, @NonNull View target, Runnable callback) {
        FrameLayout frameLayout = new AutoSpeedFrameLayout(target.getContext(), speed,callback);
        if (target.getLayoutParams() != null)
            frameLayout.setLayoutParams(target.getLayoutParams());

        frameLayout.addView(target, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // The callback runs after the children are drawn, on every redraw. A null callback only
        // skips this step.
        if (this.drawCallback != null)
            this.drawCallback.run();
    }
}
