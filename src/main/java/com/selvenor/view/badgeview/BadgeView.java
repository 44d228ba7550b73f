/*
 * Shows a small round count badge and attaches it to the top-end corner of a target view.
 * setTargetView picks a placement from the target's parent: constraints in a ConstraintLayout, a
 * direct add to a FrameLayout, or for any other ViewGroup a new FrameLayout that wraps the target.
 * setBadgeCount turns a number into text. The overridden setText then hides the badge when
 * hideOnNull is set and the text is null or "0". onMeasure forces a square size no matter what the
 * layout params ask for.
 */
package com.selvenor.view.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.sytavel.obmeza.R;

import com.selvenor.utils.UiUtils;
import com.selvenor.view.CircleTextView;

public class BadgeView extends CircleTextView {

	/**
	 * When true, the setText override sets the view to GONE for null text or "0". During
	 * TextView's own constructor this field still reads false, because Java runs field
	 * initializers only after super() returns.
	 */
	private boolean hideOnNull = true;

	public BadgeView(Context context) {
		this(context, null);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		// Passes the platform text view style attribute as the default style, so the badge starts
		// from normal TextView styling.
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public BadgeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// During construction no parent has assigned layout params yet, so init normally installs
		// its own FrameLayout params.
		this.init();
	}

	public boolean isHideOnNull() {
		return this.hideOnNull;
	}

	public void setBadgeMargins(final int left,
								final int top,
								final int right,
								final int bottom) {
		final ViewGroup.MarginLayoutParams lp =
				(ViewGroup.MarginLayoutParams) this.getLayoutParams();
		// Arguments are in dp and are converted here. Start and end follow layout direction. The
		// layout params must be MarginLayoutParams for the cast to succeed.
		lp.setMarginStart(UiUtils.dpToPx(getContext(),left));
		lp.topMargin = UiUtils.dpToPx(getContext(),top);
		lp.setMarginEnd(UiUtils.dpToPx(getContext(),right));
		lp.bottomMargin = UiUtils.dpToPx(getContext(),bottom);
		// Setting the same params object again requests a new layout, so the changed margins take
		// effect.
		this.setLayoutParams(lp);
	}

	/**
	 * 获取红点的值
	 */
	public Integer getBadgeCount() {
		// Returns null when there is no text or the text is not an integer. For example, "99+"
		// from a count of 150 fails to parse, so the result is null rather than 150.
		if (this.getText() == null) return null;
		String str = this.getText().toString();
		try {
			return Integer.parseInt(str);
		} catch (NumberFormatException ignored) {
		}
		return null;
	}

	public int getBadgeGravity() {
		// Precondition: the params must be FrameLayout params. After setTargetView has added the
		// badge to a ConstraintLayout, this cast throws ClassCastException.
		final FrameLayout.LayoutParams lp =
				(FrameLayout.LayoutParams) this.getLayoutParams();
		return lp.gravity;
	}

	public int[] getBadgeMargin() {
		final ViewGroup.MarginLayoutParams lp =
				(ViewGroup.MarginLayoutParams) this.getLayoutParams();
		// Values are pixels in left, top, right, bottom order, not the dp values passed to
		// setBadgeMargins.
		return new int[] { lp.leftMargin, lp.topMargin,
				lp.rightMargin, lp.bottomMargin };
	}

	private void init() {

		// initial layout params.
		if (!(this.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
			// Means this view is added dynamically.
			// We must to make sure showing it properly.
			this.setLayoutParams(new FrameLayout.LayoutParams(
					(int) UiUtils.measureTextWidth(getContext(),"66",10)+UiUtils.dpToPx(getContext(),4),
					(int) UiUtils.measureTextWidth(getContext(),"66",10)+UiUtils.dpToPx(getContext(),4),
					Gravity.END | Gravity.TOP));
		}

		this.setTextColor(Color.WHITE);
		// This 10sp size does not last: setBadgeCount(0) at the end of init sets it to 11.
		this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

		// set default padding.
		this.setPaddingRelative(
				UiUtils.dpToPx(getContext(),1),
				UiUtils.dpToPx(getContext(),1),
				UiUtils.dpToPx(getContext(),1),
				UiUtils.dpToPx(getContext(),1));

		// default gravity.
		this.setGravity(Gravity.CENTER);
		// Sets the flag and re-sends the current text, so the visibility rule runs with hideOnNull
		// already true.
		setHideOnNull(true);

		// With hideOnNull true, the text "0" makes the setText override set GONE, so a new badge
		// starts hidden until it gets a nonzero count.
		this.setBadgeCount(0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The incoming specs are ignored. The TextView is measured at EXACTLY this square size, so
		// WRAP_CONTENT or MATCH_PARENT params cannot resize the badge.
		int size =  (int) UiUtils.measureTextWidth(getContext(),"66",10)+UiUtils.dpToPx(getContext(),4);
		super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
	}

	public void setBadgeCount(int badgeCount) {
		// Counts above 99 are capped. 150 shows "99+" at 7sp, while 5 shows "5" at 11sp. A
		// negative count such as -3 takes the else branch and is shown as "-3".
		if (badgeCount > 99) {
			this.setTextSize(7f);
			setText("99+");
		} else {
			this.setTextSize(11f);
			setText(String.valueOf(badgeCount));
		}

	}

	public void setBadgeGravity(int gravity) {
		// Gravity applies only inside a FrameLayout; in a ConstraintLayout the constraints place
		// the badge.
		if (!(this.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
			return;
		}
		final FrameLayout.LayoutParams lp =
				(FrameLayout.LayoutParams) this.getLayoutParams();
		lp.gravity = gravity;
		this.setLayoutParams(lp);
	}

	public void setBadgeMargin(int margin) {
		this.setBadgeMargins(margin, margin, margin, margin);
	}

	public void setHideOnNull(boolean hideOnNull) {
		// Force refresh visibility.
		this.hideOnNull = hideOnNull;
		// setText(CharSequence) ends in the overridden setText(CharSequence, BufferType), which
		// reapplies the visibility rule with the new flag.
		this.setText(this.getText());
	}

	/**
	 * Removes every BadgeView among the siblings of the given view, not only this one. The loop
	 * runs backwards so each removal only shifts children that have already been visited.
	 */
	private void removeBadgeViews(View parentView) {
		ViewParent parent = parentView.getParent();
		if (parent != null && parent instanceof ViewGroup) {
			ViewGroup parentGroup = (ViewGroup) parent;
			int count = parentGroup.getChildCount();
			for (int i = count - 1; i >= 0; i--) {
				View child = parentGroup.getChildAt(i);
				if (child instanceof BadgeView) {
					parentGroup.removeView(child);
				}
			}
		}
	}

	public void setTargetView(View target) {
		if (target == null) {
			return;
		}

		// Clears badges already next to the target, so repeated calls do not stack badges in the
		// target's parent.
		removeBadgeViews(target);

		// A view can have only one parent, and addView throws if the child is still attached
		// elsewhere, so the badge is first taken out of its old parent.
		final ViewParent parent = this.getParent();
		if (parent != null && parent instanceof ViewGroup) {
			final ViewGroup parentGroup = (ViewGroup) this.getParent();
			parentGroup.removeView(this);
		}

		if (target.getParent() instanceof ConstraintLayout) {
			ConstraintLayout container = (ConstraintLayout) target.getParent();

			// ConstraintSet connects views by id, so a target without one gets a generated id.
			if (target.getId() == View.NO_ID) {
				target.setId(View.generateViewId());
			}

			ConstraintSet constraintSet = new ConstraintSet();
			// The set is copied from the container's current children before the badge is added.
			// The connect calls below then add constraints for the badge by id, and applyTo writes
			// them back.
			constraintSet.clone(container);
			container.addView(this,
					new ConstraintLayout.LayoutParams(
							(int) UiUtils.measureTextWidth(getContext(), "66", 10) + UiUtils.dpToPx(getContext(), 4),
							(int) UiUtils.measureTextWidth(getContext(), "66", 10) + UiUtils.dpToPx(getContext(), 4)));

			// The badge also needs an id for the constraint set. Without one it falls back to the
			// resource id badge_view.
			if (getId() == View.NO_ID) {
				setId(R.id.badge_view);
			}

			// Pinning END to END and TOP to TOP puts the badge on the target's top-end corner.
			constraintSet.connect(getId(), ConstraintSet.END, target.getId(), ConstraintSet.END);
			constraintSet.connect(getId(), ConstraintSet.TOP, target.getId(), ConstraintSet.TOP);
			constraintSet.applyTo(container);
		} else if (target.getParent() instanceof FrameLayout) {
			// Directly adding to parent

			((FrameLayout) target.getParent()).addView(this);

		} else if (target.getParent() instanceof ViewGroup) {
			// Wrap the target in a FrameLayout that takes over its layout params and
			// position in the parent, then add the badge beside the target.

			ViewGroup targetContainer = (ViewGroup) target.getParent();
			// The index is captured before removal so the wrapper can take the target's exact slot
			// and keep sibling order.
			int index = targetContainer.indexOfChild(target);

			targetContainer.removeView(target);

			FrameLayout badgeContainer = new FrameLayout(this.getContext());
			ViewGroup.LayoutParams parentLp = target.getLayoutParams();
			// The wrapper takes the target's original params, so it occupies the same space in the
			// parent. The target is then set to fill the wrapper.
			badgeContainer.setLayoutParams(parentLp);
			target.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));

			targetContainer.addView(badgeContainer, index, parentLp);

			badgeContainer.addView(target);
			// The badge is added after the target, so it is drawn on top of it.
			badgeContainer.addView(this);
		} else if (target.getParent() == null) {
			// With a detached target this only logs. The badge has already been removed from any
			// earlier parent, so it stays detached.
			Log.e(this.getClass().getSimpleName(),
					"ParentView is needed");
		}
	}

	@Override
	public void setText(final CharSequence text, final BufferType type) {
		// The match is on the exact text "0". Text such as "00" or " 0" keeps the badge visible.
		// Visibility is set before super.setText stores the text.
		if (this.isHideOnNull() && (text == null
				|| text.toString().equalsIgnoreCase("0"))) {
			this.setVisibility(View.GONE);
		} else {
			this.setVisibility(View.VISIBLE);

		}
		super.setText(text, type);
	}

}
