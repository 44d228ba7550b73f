/*
 * A text view with a close icon at its end, styled with fixed padding and a filter-button
 * background. A release fires the IClickDrawable listener unless the last move was judged to be
 * left of the icon area, and then calls performClick.
 */
package com.sytavel.obmeza.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.utils.ViewUtils;

@SuppressLint("ClickableViewAccessibility")
public class CancelableTextView extends AppCompatTextView {

    /**
     * Width of the icon, taken from its minimum width, which is used for the hit test.
     */
    private int drawableWidth;
    /**
     * This starts as false and is changed only by ACTION_MOVE, so a tap with no move, anywhere on
     * the view, counts as hitting the icon, and a value set during one gesture carries into the
     * next.
     */
    private boolean isOutOfDrawableBound;
    private IClickDrawable listener;

    public CancelableTextView(Context context) {
        super(context);
        init();
    }

    public CancelableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CancelableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
        int padding = ViewUtils.designDpToPx(12);
        Drawable drawable = getResources().getDrawable(R.drawable.close_mini);
        drawableWidth = drawable.getMinimumWidth();
        // setCompoundDrawablesRelative draws with the drawable's existing bounds, so they are set
        // here from the minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        setCompoundDrawablesRelative(null, null, drawable, null);
        setPaddingRelative(
                ViewUtils.designDpToPx(10),
                ViewUtils.designDpToPx(8),
                ViewUtils.designDpToPx(10),
                ViewUtils.designDpToPx(8)
        );
        setCompoundDrawablePadding(padding);
        setBackgroundResource(R.drawable.sp_btn_filter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Raw screen x is compared with a view-relative limit; for example, a width of
                // 300, an icon of 40, a compound padding of 30 and a right padding of 20 give 300
                // − 40 − 60 − 20 = 180, so x = 150 is outside the icon and x = 200 is inside.
                isOutOfDrawableBound = event.getRawX() < (getWidth() - drawableWidth - getCompoundDrawablePadding() * 2 - getPaddingRight());
                break;
            case MotionEvent.ACTION_UP:
                if (!isOutOfDrawableBound) {
                    if (listener != null)
                        listener.onClick(this);
                }
                // performClick runs on every release, whether or not the icon was hit.
                performClick();
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setOnclickDrawableListener(IClickDrawable listener) {
        this.listener = listener;
    }

    public interface IClickDrawable {
        void onClick(View view);
    }

}
