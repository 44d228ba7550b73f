/*
 * Computes, through one lazily created shared instance, the widths of review images laid out two
 * or three to a row; every value is fixed once, when that instance is built.
 */
package com.sytavel.obmeza.ui.productdetail.holder;

import com.obmeza.lib_patui.utils.ViewUtils;

public class ReviewImageSizeCalculator {

	private final int screenWidth = ViewUtils.getScreenWidth();
	private final int outterMargin = ViewUtils.designDpToPx(18);
	private final int innerMargin = ViewUtils.designDpToPx(14);

	/**
	 * Screen width minus both outer margins and one gap, halved. For example, a 1080 px screen
	 * with 50 px margins and a 40 px gap gives (1080 - 100 - 40) / 2 = 470.
	 */
	private final float __50PercentWidth = (screenWidth - outterMargin * 2 - innerMargin) / 2f;
	private final float __33PercentWidth = (screenWidth - outterMargin * 2 - innerMargin * 2) / 3f;

	private static volatile ReviewImageSizeCalculator instance;

	private ReviewImageSizeCalculator() {
	}

	public static ReviewImageSizeCalculator getInstance() {
		if (instance != null) return instance;

		synchronized (ReviewImageSizeCalculator.class) {
			if (instance != null) return instance;
			instance = new ReviewImageSizeCalculator();
		}

		return instance;

	}

	public float getBigImageSize() {
		return __50PercentWidth;
	}

	public float getSmallImageSize() {
		return __33PercentWidth;
	}

	public int getInnerMargin() {
		return innerMargin;
	}

	public int getOutterMargin() {
		return outterMargin;
	}
}
