/*
 * Shows a small circular count badge and can attach itself to a target view. setTargetView puts
 * the badge into the target's FrameLayout parent. Otherwise it wraps the target in a new
 * FrameLayout at the target's old index, so the badge can sit over it at top right. setBadgeCount
 * writes the number as text. The overridden setText hides the view when the text is null or "0"
 * while hideOnNull is set, so every count and visibility change goes through one path.
 */
package pullrefresh.lizhiyun.com.baselibrary.view.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import display.DisplayUtils;

import pullrefresh.lizhiyun.com.baselibrary.view.CircleTextView;

public class BadgeView extends CircleTextView {
    /**
     * When true, setText hides the badge for null or "0" text.
     */
    private boolean hideOnNull = true;

    public BadgeView(Context context) {
        this(context, (AttributeSet) null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // A badge built in code has no layout params yet, so it gets FrameLayout params here. The
        // setters below cast getLayoutParams to FrameLayout.LayoutParams and rely on this.
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            // Sized to hold two digits plus a small margin
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    (int) DisplayUtils.getTextWidth(getContext(), "66", 10) + DisplayUtils.dp2px(getContext(), 4),
                    (int) DisplayUtils.getTextWidth(getContext(), "66", 10) + DisplayUtils.dp2px(getContext(), 4),
                    Gravity.TOP | Gravity.RIGHT);
            setLayoutParams(params);
        }
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
        setPaddingRelative(DisplayUtils.dp2px(getContext(), 1), DisplayUtils.dp2px(getContext(), 1), DisplayUtils.dp2px(getContext(), 1), DisplayUtils.dp2px(getContext(), 1));
        setGravity(Gravity.CENTER);
        setHideOnNull(true);
        // With hideOnNull set, a count of 0 becomes the text "0", so a new badge starts hidden.
        setBadgeCount(0);
    }

    public boolean getHideOnNull() {
        return this.hideOnNull;
    }

    /**
     * Arguments are in dp and are converted to pixels. Left and right are written as start and end
     * margins, so they swap sides in right-to-left layouts.
     */
    public void setMargins(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.getLayoutParams();
        lp.setMarginStart(DisplayUtils.dp2px(super.getContext(), left));
        lp.topMargin = DisplayUtils.dp2px(getContext(), top);
        lp.setMarginEnd(DisplayUtils.dp2px(getContext(), right));
        lp.bottomMargin = DisplayUtils.dp2px(getContext(), bottom);
        setLayoutParams(lp);
    }

    /**
     * Parses the shown text, so "99+" or any other non-numeric text gives null instead of a
     * number.
     */
    public Integer getBadgeCount() {
        if (getText() == null) {
            return null;
        }
        String text = getText().toString();
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public int getBadgeGravity() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.getLayoutParams();
        return lp.gravity;
    }

    /**
     * Returns pixel values in left, top, right, bottom order. Left and right come from the raw
     * left and right fields, not the start and end values that setMargins writes.
     */
    public int[] getBadgeMargin() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.getLayoutParams();
        return new int[]{lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin};
    }

    /**
     * Counts above 99 show "99+" at 7 sp. Any other count, including 0 and negatives, shows the
     * number at 11 sp: 150 gives "99+" and 5 gives "5". The one-argument setTextSize uses sp and
     * replaces the 10 sp set in init.
     */
    public void setBadgeCount(int count) {
        if (count > 99) {
            setTextSize(7.0f);
            setText("99+");
        } else {
            setTextSize(11.0f);
            setText(String.valueOf((count)));
        }
    }

    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.getLayoutParams();
        lp.gravity = gravity;
        setLayoutParams(lp);
    }

    /**
     * Converts the same dp value on all four sides; for example, 4 gives dp2px(4) pixels on each
     * side.
     */
    public void setBadgeMargin(int margin) {
        setMargins(margin, margin, margin, margin);
    }

    /**
     * Re-applies the current text so the new hide rule takes effect at once.
     */
    public void setHideOnNull(boolean hide) {
        this.hideOnNull = hide;
        setText(getText());
    }

    /**
     * Detaches the badge from any earlier parent first, so it is never added twice. A null target
     * just leaves it detached.
     */
    public void setTargetView(View target) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }

        if (target == null) {
            return;
        }

        // An existing FrameLayout parent can stack the badge directly over the target, using the
        // badge's own top-right gravity.
        if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this);
        } else if (target.getParent() instanceof ViewGroup) {
            ViewGroup parentVg = (ViewGroup) target.getParent();

            // The container takes the target's slot and layout params, so siblings keep their
            // order. The target is then set to fill the container.
            int groupIndex = parentVg.indexOfChild(target);
            parentVg.removeView(target);

            FrameLayout badgeContainer = new FrameLayout(getContext());
            ViewGroup.LayoutParams parentLp = target.getLayoutParams();

            badgeContainer.setLayoutParams(parentLp);
            target.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            parentVg.addView(badgeContainer, groupIndex, parentLp);
            badgeContainer.addView(target);
            badgeContainer.addView(this);
        } else if (target.getParent() == null) {
            // A target that is not yet in a hierarchy cannot be wrapped, so only an error is
            // logged.
            Log.e(getClass().getSimpleName(), "ParentView is needed");
        }

    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Visibility is set before the text, so every text change, including those from
        // setBadgeCount and setHideOnNull, passes this check. The "0" comparison is made on the
        // string form.
        if (getHideOnNull() && (text == null || text.toString().equalsIgnoreCase("0"))) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
        super.setText(text, type);
    }

}
