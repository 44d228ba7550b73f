package com.sytavel.obmeza.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductDetailResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Inflates the data binding layouts and builds their bindings the way the mapper does: the views
 * must land in the fields the binding's slots and ids name.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void mergeLayoutBindsTaggedAndIdViewsAcrossRoots() {
        FrameLayout parent = new FrameLayout(context);
        LayoutInflater.from(context).inflate(R.layout.category_detail_color_text_item, parent, true);
        View[] roots = new View[parent.getChildCount()];
        for (int i = 0; i < roots.length; i++) {
            roots[i] = parent.getChildAt(i);
        }
        assertEquals("layout/category_detail_color_text_item_0", roots[0].getTag());

        TitleBarBinding binding = new TitleBarBinding(null, roots);

        assertSame(roots[0], binding.getRoot());
        assertSame(roots[0], binding.container);
        assertSame(roots[1], binding.iconView);
        assertEquals(R.id.tv_left_icon, binding.selectedMark.getId());
        assertEquals(R.id.tv_title, binding.label.getId());
        // The tags that mapBindings matched are cleared once the views are bound.
        assertNull(binding.container.getTag());
        assertNull(binding.iconView.getTag());
    }

    @Test
    public void singleRootLayoutBindsNestedTaggedViews() {
        View root = LayoutInflater.from(context).inflate(R.layout.skeleton_custom_activity, null, false);

        ShimmerLoadingBinding2 binding = new ShimmerLoadingBinding2(null, root);
        binding.executePendingBindings();

        assertSame(root, binding.shimmerLayout);
        FrameLayout shimmer = binding.shimmerLayout;
        assertEquals(LinearLayout.class, shimmer.getChildAt(0).getClass());
        assertEquals(GridLayout.class, shimmer.getChildAt(1).getClass());
        assertNull(root.getTag());
        assertNull(shimmer.getChildAt(0).getTag());
    }

    @Test
    public void reviewSizeRowsSkipANullEntry() {
        View root = LayoutInflater.from(context).inflate(R.layout.product_detail_review2_new_style, null, false);
        ProductReviewsBinding binding = new ProductReviewsBinding(null, root);
        ProductDetailResponse.sizeInfo m = new ProductDetailResponse.sizeInfo();
        m.size = "M";
        m.percent = "35";
        ProductDetailResponse.Review_info info = new ProductDetailResponse.Review_info();
        info.size_percent.add(null);
        info.size_percent.add(m);

        binding.setReviewInfo(info);
        binding.executePendingBindings();

        assertEquals("", binding.firstPercentText.getText().toString());
        assertEquals("35%", binding.secondPercentText.getText().toString());
    }
}
