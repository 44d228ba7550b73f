package com.sytavel.obmeza.ui.decoration;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.obmeza.lib_patui.utils.AppContext;
import com.obmeza.lib_patui.utils.ViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The staggered product wall: the outer gap at the edge columns, half the inner gap on each side
 * between columns, half the outer gap above and below.
 */
@RunWith(RobolectricTestRunner.class)
public class StaggerItemDecorationTest {

    @Test
    public void edgeColumnsGetTheOuterGap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.setContext(activity.getApplicationContext());
        RecyclerView wall = layOut(activity, 3, 6);
        StaggerItemDecoration decoration = new StaggerItemDecoration(18, 8);
        int outer = ViewUtils.designDpToPx(18);
        int halfOuter = ViewUtils.designDpToPx(9);
        int halfInner = ViewUtils.designDpToPx(4);

        assertEquals(new Rect(outer, halfOuter, halfInner, halfOuter), offsets(decoration, wall, 0));
        assertEquals(new Rect(halfInner, halfOuter, halfInner, halfOuter), offsets(decoration, wall, 1));
        assertEquals(new Rect(halfInner, halfOuter, outer, halfOuter), offsets(decoration, wall, 2));
        // An odd gap loses its half unit.
        assertEquals(new Rect(ViewUtils.designDpToPx(5), ViewUtils.designDpToPx(2), ViewUtils.designDpToPx(2),
                ViewUtils.designDpToPx(2)), offsets(new StaggerItemDecoration(5), wall, 0));
    }

    private static Rect offsets(RecyclerView.ItemDecoration decoration, RecyclerView list, int position) {
        View child = list.getLayoutManager().findViewByPosition(position);
        Rect out = new Rect();
        decoration.getItemOffsets(out, child, list, new RecyclerView.State());
        return out;
    }

    private static RecyclerView layOut(Activity activity, int spanCount, int count) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count;
            }
        });
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2000);
        return list;
    }
}
