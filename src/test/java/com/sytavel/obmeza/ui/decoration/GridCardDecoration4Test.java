package com.sytavel.obmeza.ui.decoration;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeza.lib_patui.utils.AppContext;
import com.obmeza.lib_patui.utils.ViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GridCardDecoration4Test {

    @Test
    public void threeColumnGridSplitsTheGapAndSkipsTheTopGapBelowAFullWidthItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The design-dp scale is read from the screen through the app-wide context.
        AppContext.setContext(activity.getApplicationContext());
        int t = ViewUtils.designDpToPx(18);
        int third = Math.round(t / 3f);
        int twoThirds = Math.round((t << 1) / 3f);
        // Position 0 spans the row (a header); 1-3 make the first row, 4-6 the second.
        RecyclerView grid = layOut(activity, 3, 7);
        GridCardDecoration4 decoration = new GridCardDecoration4();

        assertEquals(new Rect(0, 0, 0, 0), offsets(decoration, grid, 0));
        assertEquals(new Rect(0, 0, third, 0), offsets(decoration, grid, 1));
        assertEquals(new Rect(twoThirds, 0, twoThirds, 0), offsets(decoration, grid, 2));
        // Still the row right below the header: no top gap.
        assertEquals(new Rect(third, 0, 0, 0), offsets(decoration, grid, 3));
        assertEquals(new Rect(0, t, third, 0), offsets(decoration, grid, 4));
        assertEquals(new Rect(third, t, 0, 0), offsets(decoration, grid, 6));
    }

    @Test
    public void twoColumnGridUsesQuarterGaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.setContext(activity.getApplicationContext());
        int t = ViewUtils.designDpToPx(20);
        RecyclerView grid = layOut(activity, 2, 5);
        GridCardDecoration4 decoration = new GridCardDecoration4(20);
        assertEquals(new Rect(0, 0, t >> 2, 0), offsets(decoration, grid, 1));
        assertEquals(new Rect(t >> 2, 0, 0, 0), offsets(decoration, grid, 2));
        assertEquals(new Rect(0, t, t >> 2, 0), offsets(decoration, grid, 3));
    }

    @Test
    @Config(qualifiers = "ar")
    public void rightToLeftLocaleSwapsTheSides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.setContext(activity.getApplicationContext());
        int t = ViewUtils.designDpToPx(18);
        RecyclerView grid = layOut(activity, 3, 7);
        GridCardDecoration4 decoration = new GridCardDecoration4();
        assertEquals(new Rect(Math.round(t / 3f), t, 0, 0), offsets(decoration, grid, 4));
    }

    private static Rect offsets(RecyclerView.ItemDecoration decoration, RecyclerView list, int position) {
        View child = list.getLayoutManager().findViewByPosition(position);
        Rect out = new Rect();
        decoration.getItemOffsets(out, child, list, new RecyclerView.State());
        return out;
    }

    /** A grid whose first item spans the whole row. */
    private static RecyclerView layOut(Activity activity, int spanCount, int count) {
        RecyclerView list = new RecyclerView(activity);
        GridLayoutManager lm = new GridLayoutManager(activity, spanCount);
        lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? spanCount : 1;
            }
        });
        list.setLayoutManager(lm);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(50, 20));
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
