/*
 * Scales each list item by its distance from the list's leading edge. An item at the start edge is
 * full size, it shrinks in a straight line to minScale over focusWidth pixels, and beyond that it
 * stays at minScale. focusWidth is the start padding plus the first item's measured width and
 * margins. It is measured lazily and measured again after each adapter onChanged through a
 * one-shot global layout listener. Scale is applied again on every horizontal scroll and when
 * scrolling stops. Items near full size get elevation 3 on their R.id.content view and a bold
 * price text, while the rest get elevation 0 and normal text; right-to-left layouts mirror this
 * from the right edge.
 */
package com.sytavel.obmeza.ui.home.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.Util;

public class FirstScaledRecyclerView extends RecyclerView {
    private final float minScale = .8095238f;
    /**
     * Integer.MIN_VALUE means not measured; applyScale and resetScale do nothing while it is
     * unset.
     */
    private int focusWidth = Integer.MIN_VALUE;
    private boolean scaleEnabled = true;

    public FirstScaledRecyclerView(Context context) {
        this(context, null);
    }

    public FirstScaledRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FirstScaledRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void measureIfNeeded() {
        if (focusWidth == Integer.MIN_VALUE) measureFirstItem();
    }

    /**
     * Removes itself first, so each registration runs once, after the layout that follows a data
     * change.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
            measureFirstItem();
            applyScale();
        }
    };

    private void measureFirstItem() {
        // Reset first so that an empty list leaves it unmeasured.
        focusWidth = Integer.MIN_VALUE;
        if (getChildCount() > 0) {
            View firstItem = getChildAt(0);
            int left = 0, right = 0;
            final ViewGroup.LayoutParams lp = firstItem.getLayoutParams();
            if (lp instanceof MarginLayoutParams) {
                final MarginLayoutParams marginLP = (MarginLayoutParams) lp;
                left = marginLP.getMarginStart();
                right = marginLP.getMarginEnd();
            }
            firstItem.setScaleX(1.0f);
            firstItem.setScaleY(1.0f);
            // A spec of 0 is UNSPECIFIED with size 0, so this gives the item's own wanted width,
            // not one limited by the list.
            firstItem.measure(0, 0);
            // Example: padding 24, width 210 and margins 8 and 8 give 250.
            focusWidth = getPaddingStart() + firstItem.getMeasuredWidth() + left + right;
        }
    }

    private void applyScale() {
        if (!scaleEnabled) {
            resetScale();
            return;
        }
        if (focusWidth == Integer.MIN_VALUE) return;
        if (Util.isRtl()) {
            final int right = getWidth();
            for (int i = 0, size = getChildCount(); i < size; i++) {
                final View child = getChildAt(i);
                final int childRight = child.getRight();
                float scale;
                // Right-to-left: distance is measured from the list's right edge, and items more
                // than focusWidth from it take minScale.
                if (childRight <= right - focusWidth) {
                    scale = minScale;
                    setPivot(child, 0);
                } else if (childRight <= right) {
                    // Example: focusWidth 250 and a right edge 125 px inside the list give 1 − 0.5
                    // × 0.1904762 ≈ 0.905.
                    scale = 1 - (right - childRight) / (float) focusWidth * (1 - minScale);
                    setPivot(child, 0);
                } else {
                    // The item runs past the right edge, so it shrinks by its overshoot and pivots
                    // on its own right side.
                    scale = 1 - (childRight - right) / (float) focusWidth * (1 - minScale);
                    setPivot(child, child.getWidth());
                }
                child.setScaleX(scale);
                child.setScaleY(scale);
                final ViewGroup content = child.findViewById(R.id.content);
                TextView priceView = child.findViewById(R.id.textview);
                //当放大的时候
                if (scale <= 1f && scale >= 0.90952384f) {
                    content.setElevation(3);
                    if (priceView != null && priceView.getVisibility() == VISIBLE) {
                        priceView.setTypeface(Typeface.create(ResourcesCompat.getFont(getContext(), R.font.hk_grotesk_medium), Typeface.BOLD));
                    }
                } else {
                    content.setElevation(0);
                    if (priceView != null && priceView.getVisibility() == VISIBLE) {
                        priceView.setTypeface(Typeface.create(ResourcesCompat.getFont(getContext(), R.font.hk_grotesk_medium), Typeface.NORMAL));
                    }
                }
            }
        } else {
            for (int i = 0, size = getChildCount(); i < size; i++) {
                final View child = getChildAt(i);
                final int childLeft = child.getLeft();
                float scale;
                // Left to right: items starting past focusWidth take minScale and pivot on their
                // right side.
                if (childLeft > focusWidth) {
                    scale = minScale;
                    setPivot(child, child.getWidth());
                } else if (childLeft >= 0) {
                    // Example: with focusWidth 250, a left edge at 50 gives 1 − 0.2 × 0.1904762 ≈
                    // 0.962, which is above the bold threshold.
                    scale = 1 - childLeft / (float) focusWidth * (1 - minScale);
                    setPivot(child, child.getWidth());
                } else {
                    // Partly scrolled off the start: the item shrinks by how far it overhangs and
                    // pivots on its left side.
                    scale = 1 - (-childLeft) / (float) focusWidth * (1 - minScale);
                    setPivot(child, 0);
                }
                child.setScaleX(scale);
                child.setScaleY(scale);
                // 获取contentView
                final ViewGroup content = child.findViewById(R.id.content);
                TextView priceView = child.findViewById(R.id.textview);
                //当放大的时候
                if (scale <= 1f && scale >= 0.90952384f) {
                    content.setElevation(3);
                    if (priceView != null && priceView.getVisibility() == VISIBLE) {
                        priceView.setTypeface(Typeface.create(ResourcesCompat.getFont(getContext(), R.font.hk_grotesk_medium), Typeface.BOLD));
                    }
                } else {
                    content.setElevation(0);
                    if (priceView != null && priceView.getVisibility() == VISIBLE) {
                        priceView.setTypeface(Typeface.create(ResourcesCompat.getFont(getContext(), R.font.hk_grotesk_medium), Typeface.NORMAL));
                    }
                }
            }

        }
    }

    /**
     * Skips the setter when the pivot already matches.
     */
    private void setPivot(View view, int pivotX) {
        if (view.getPivotX() != pivotX) view.setPivotX(pivotX);
    }

    /**
     * Either change restores full size; when scaling is turned back on, it reappears only on the
     * next horizontal scroll or when scrolling stops.
     */
    public void setScaleEnabled(boolean enable) {
        if (scaleEnabled != enable) {
            scaleEnabled = enable;
            resetScale();
        }
    }

    /**
     * Restores full size and bold price text on every child; elevation is left as it was.
     */
    public void resetScale() {
        if (focusWidth == Integer.MIN_VALUE) return;
        for (int i = 0, size = getChildCount(); i < size; i++) {
            final View child = getChildAt(i);
            setPivot(child, focusWidth);
            child.setScaleX(1.0f);
            child.setScaleY(1.0f);
            TextView priceView = child.findViewById(R.id.textview);
            if (priceView != null && priceView.getVisibility() == VISIBLE) {
                priceView.setTypeface(Typeface.create(ResourcesCompat.getFont(getContext(), R.font.hk_grotesk_medium), Typeface.BOLD));
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Applies the final scale once scrolling stops.
        if (state == SCROLL_STATE_IDLE) {
            measureIfNeeded();
            applyScale();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only horizontal movement changes the scale; vertical scrolling is ignored.
        if (dx != 0) {
            measureIfNeeded();
            applyScale();
        }
    }

    /**
     * Only the full onChanged notification triggers measuring again; item-range notifications do
     * not.
     */
    private AdapterDataObserver adapterObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    };

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Moves the observer off the old adapter so that its changes no longer trigger measuring.
        Adapter old = this.getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(adapterObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterObserver);
        }
    }
}
