/*
 * Sets item offsets for a RecyclerView grid. In a three-column GridLayoutManager, every item gets
 * a fixed 32 dp top gap plus horizontal spacing taken from the free width in its column. Other
 * span counts leave outRect as passed, and other layout managers or unresolved positions fall back
 * to the default.
 */
package com.sytavel.obmeza.ui.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.DensityUtils;

public class GridBenefitItDec extends RecyclerView.ItemDecoration {
	private final int topSpacing;

	public GridBenefitItDec(Context context) {
		this.topSpacing = DensityUtils.dpToPx(context, 32);
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		if (position < 0 || parent.getAdapter() == null) {
			super.getItemOffsets(outRect, view, parent, state);
			return;
		}
		GridLayoutManager manager = parent.getLayoutManager() instanceof GridLayoutManager ? (GridLayoutManager) parent.getLayoutManager() : null;
		if (manager == null) {
			super.getItemOffsets(outRect, view, parent, state);
			return;
		}
		int spanCount = manager.getSpanCount();
		switch (spanCount) {
			case 3:
				// A negative width means MATCH_PARENT or WRAP_CONTENT, so the view is measured
				// against a third of the parent to get a real width.
				int width = view.getLayoutParams().width;
				if (width < 0) {
					view.measure(View.MeasureSpec.makeMeasureSpec((int) (parent.getMeasuredWidth() / 3f), View.MeasureSpec.AT_MOST),
							View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
					width = view.getMeasuredWidth();
				}
				// The free width in one column is split four ways and rounded. For example, a 1080
				// px parent and a 300 px item give (360 - 300) / 4 + 0.5, which is 15.
				int spacing = (int) (((parent).getMeasuredWidth() / 3f - width) / (spanCount + 1) + 0.5f);
				int topSpace = 0;
				int leftSpace = 0;
				int rightSpace = 0;
				int bottomSpace = 0;
				int i = position % spanCount;
				// The column is position modulo 3. Right to left, the first column gets right
				// spacing, the middle column gets half on each side (8 px in the example) and the
				// last column gets left spacing.
				if (CommonUtils.isRtl()) {
					if (i == 0) {
						rightSpace = spacing;
					} else if (i != --spanCount) {
						leftSpace = (int) (spacing / 2.0f + 0.5f);
						rightSpace = leftSpace;
					} else {
						leftSpace = spacing;
					}
				} else {
					// Left to right, only the outer columns get spacing, on their outer edge, and
					// the middle column gets none.
					if (i == 0) {
						leftSpace = spacing;
					} else if (i == --spanCount) {
						rightSpace = spacing;
					}
				}
				outRect.set(leftSpace, topSpacing, rightSpace, bottomSpace);
				break;
			case 1:
			case 2:
				break;
		}
	}
}
