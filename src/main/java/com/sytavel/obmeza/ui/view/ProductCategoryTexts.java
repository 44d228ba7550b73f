/*
 * Drives a horizontal strip of category tabs in step with a ViewPager. Page selection marks the
 * matching tab selected, page scrolling slides and resizes an indicator line and scrolls the
 * strip, and a tab click moves the pager. Only the two-argument constructor inflates the strip,
 * and it starts INVISIBLE. setViewPager must run before any click, because onClick reads
 * viewPager. It also swaps in TabScroller so the pager's scroll duration depends on distance.
 */
package com.sytavel.obmeza.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CategoryBean;
import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_patui.utils.ViewUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ProductCategoryTexts extends FrameLayout implements View.OnClickListener {

	private HorizontalScrollView scrollView;

	/**
	 * 指示线
	 */
	private View indicatorLine;

	private LinearLayout tabContainer;

	private ViewPager viewPager;

	/**
	 * -1 means no tab is selected yet.
	 */
	private int selectedIndex = -1;

	/**
	 * Measured tab widths, used when a tab has not been laid out yet; rebuilt whenever the child
	 * count changes.
	 */
	private int[] tabWidths;

	/**
	 * Space kept to the left of the indicator when the strip scrolls to follow it.
	 */
	private static final int scrollThreshold = ViewUtils.designDpToPx(40);

	private List<CategoryBean> categories = new ArrayList<CategoryBean>();

	private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			selectTab(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			updateIndicator(position, positionOffset);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	public ProductCategoryTexts(Context context) {
		super(context);
	}

	public ProductCategoryTexts(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public ProductCategoryTexts(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Makes the duration proportional to distance, (800 - 200) * |dx| / screen width, capped at
	 * 800 ms once dx reaches the screen width. Both overloads ignore the duration they are given.
	 * Example: on a 1080 px screen, dx 540 gives 300 ms, and dx 54 gives 30 ms, since minDuration
	 * is not a lower bound.
	 */
	public class TabScroller extends Scroller {

		// 最小和最大时长
		private int minDuration = 200;

		private int maxDuration = 800;

		public TabScroller(Context context) {
			super(context);
		}

		public TabScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		public TabScroller(Context context, Interpolator interpolator, boolean flywheel) {
			super(context, interpolator, flywheel);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {

			if (Math.abs(dx) >= Util.getScreenWidth()) {
				super.startScroll(startX, startY, dx, dy, maxDuration);
			} else {
				super.startScroll(startX, startY, dx, dy, (maxDuration - minDuration) * Math.abs(dx) / Util.getScreenWidth());
			}
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {

			if (Math.abs(dx) >= Util.getScreenWidth()) {
				super.startScroll(startX, startY, dx, dy, maxDuration);
			} else {
				super.startScroll(startX, startY, dx, dy, (maxDuration - minDuration) * Math.abs(dx) / Util.getScreenWidth());
			}
		}
	}

	/**
	 * Clears the old selection only when it is a valid child index; selectedIndex is updated even
	 * when no child exists at the new index.
	 */
	private void selectTab(int index) {
		if (index == selectedIndex) {
			return;
		}
		if (selectedIndex >= 0 && selectedIndex < tabContainer.getChildCount()) {
			TextView oldTab = (TextView) tabContainer.getChildAt(selectedIndex);
			oldTab.setSelected(false);
		}
		selectedIndex = index;
		TextView newTab = (TextView) tabContainer.getChildAt(selectedIndex);
		if (newTab != null) {
			newTab.setSelected(true);
		}
	}

	/**
	 * Sum of the container's left padding and the cached widths of earlier tabs; padding 10 with
	 * widths 100 and 120 puts index 2 at 230.
	 */
	private int tabOffset(int index) {
		int offset = tabContainer.getPaddingLeft();
		for (int i = 0; i < index; i++) {
			offset += tabWidths[i];
		}
		return offset;
	}

	private void initViews() {
		scrollView = (HorizontalScrollView) LayoutInflater.from(getContext()).inflate(R.layout.lo_product_categorys_texts, this, false);
		tabContainer = (LinearLayout) scrollView.findViewById(R.id.vg_category);
		indicatorLine = scrollView.findViewById(R.id.view_line);
		addView(scrollView);
		setVisibility(INVISIBLE);
	}

	/**
	 * Interpolates the indicator between tab position and the next tab by positionOffset. With a
	 * left of 0, a next left of 100 and an offset of 0.5, left is 50. Both widths are reduced by
	 * 20dp and the margin adds 10dp, so the line is inset 10dp on each side of the text.
	 */
	private void updateIndicator(int position, float positionOffset) {
		if (position > tabContainer.getChildCount() - 1) {
			return;
		}
		if (tabWidths == null || tabWidths.length != tabContainer.getChildCount()) {
			tabWidths = new int[tabContainer.getChildCount()];
			int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			for (int i = 0; i < tabWidths.length; i++) {
				View child = tabContainer.getChildAt(i);
				child.measure(spec, spec);
				tabWidths[i] = child.getMeasuredWidth();
			}
		}
		TextView previousText = (TextView) tabContainer.getChildAt(position);
		int previousWidth = previousText.getWidth();
		// A left of 0 is taken to mean the tab is not laid out, so the computed offset is used;
		// for the first tab this equals the padding.
		int previousLeft = previousText.getLeft() == 0 ? tabOffset(position) : previousText.getLeft();
		previousWidth = previousWidth == 0 ? tabWidths[position] : previousWidth;

		int nextPosition = 0;
		TextView nextText = null;
		int nextWidth = 0;
		int nextLeft = 0;
		// The last tab interpolates with itself, so the indicator stays put.
		if (position >= tabContainer.getChildCount() - 1) {
			nextPosition = position;
		} else {
			nextPosition = position + 1;
		}
		nextText = (TextView) tabContainer.getChildAt(nextPosition);

		nextWidth = nextText.getWidth();
		nextLeft = nextText.getLeft() == 0 ? tabOffset(nextPosition) : nextText.getLeft();
		nextWidth = nextWidth == 0 ? tabWidths[nextPosition] : nextWidth;

		previousWidth -= ViewUtils.designDpToPx(20);
		nextWidth -= ViewUtils.designDpToPx(20);


		int left = (int) (previousLeft * (1f - positionOffset) + nextLeft * positionOffset);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicatorLine.getLayoutParams();
		layoutParams.setMargins(ViewUtils.designDpToPx(10) + left, 0, 0, 0);
		layoutParams.setMarginStart(ViewUtils.designDpToPx(10) + left);

		layoutParams.width = (int) (previousWidth * (1f - positionOffset) + nextWidth * positionOffset);
		indicatorLine.setLayoutParams(layoutParams);

		// Near the start the strip rests at 0. In the middle it keeps scrollThreshold of space
		// before the indicator. Near the end it scrolls so the container's right edge meets the
		// screen width.
		if (left < scrollThreshold) {
			scrollView.scrollTo(0, 0);
		} else if(left + Util.getScreenWidth() - scrollThreshold < tabContainer.getWidth()){
			scrollView.scrollTo(left - scrollThreshold, 0);
		}else{
			scrollView.scrollTo(tabContainer.getWidth() - Util.getScreenWidth(), 0);
		}
	}

	/**
	 * Replaces ViewPager's private mScroller by reflection; if the field is missing or cannot be
	 * set, the exception is swallowed and the pager keeps its own scroller.
	 */
	private void replaceScroller() {
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			TabScroller scroller = new TabScroller(viewPager.getContext());
			field.set(viewPager, scroller);
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
	}

	public int getScrollXToSave() {
		return scrollView.getScrollX();
	}

	@Override
	public void onClick(View v) {
		// Each tab's tag must be its Integer index. setCurrentItem then fires pageListener, whose
		// selectTab call returns early because the tab is already selected.
		int index = (Integer) v.getTag();
		if (index == selectedIndex) {
			return;
		}
		selectTab(index);

		if (viewPager.getAdapter() != null) {
			viewPager.setCurrentItem(index, true);
		}
	}

	/**
	 * Stores the pager, swaps its scroller and then registers the listener, so a pager already on
	 * a page is not reflected until it scrolls or changes page.
	 */
	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		this.replaceScroller();
		this.viewPager.addOnPageChangeListener(pageListener);
	}

}
