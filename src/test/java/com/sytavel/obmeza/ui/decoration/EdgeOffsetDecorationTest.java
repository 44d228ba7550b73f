package com.sytavel.obmeza.ui.decoration;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class EdgeOffsetDecorationTest {

    @Test
    public void verticalListOffsetsFirstMiddleAndLastRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 8dp, 4dp, 16dp and 2dp at density 2.
        EdgeOffsetDecoration decoration = new EdgeOffsetDecoration(activity, 8, 4, 16, 2, RecyclerView.VERTICAL);

        RecyclerView list = layOut(activity, new LinearLayoutManager(activity), 5);
        assertEquals(new Rect(4, 16, 4, 0), offsets(decoration, list, 0));
        assertEquals(new Rect(4, 8, 4, 0), offsets(decoration, list, 2));
        assertEquals(new Rect(4, 8, 4, 32), offsets(decoration, list, 4));

        // In a two-column grid the first two items make the first row and the last two the last.
        RecyclerView grid = layOut(activity, new GridLayoutManager(activity, 2), 6);
        assertEquals(new Rect(4, 16, 4, 0), offsets(decoration, grid, 1));
        assertEquals(new Rect(4, 8, 4, 0), offsets(decoration, grid, 3));
        assertEquals(new Rect(4, 8, 4, 32), offsets(decoration, grid, 4));
    }

    @Test
    public void horizontalListPutsOffsetsOnTheSides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EdgeOffsetDecoration decoration = new EdgeOffsetDecoration(activity, 12, 6, RecyclerView.HORIZONTAL);
        RecyclerView list = layOut(activity, new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false), 3);
        assertEquals(new Rect(24, 0, 0, 0), offsets(decoration, list, 0));
        assertEquals(new Rect(0, 0, 0, 0), offsets(decoration, list, 1));
        assertEquals(new Rect(0, 0, 12, 0), offsets(decoration, list, 2));
    }

    @Test
    @Config(qualifiers = "ar-xhdpi")
    public void rightToLeftLocaleSwapsTheSides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EdgeOffsetDecoration decoration = new EdgeOffsetDecoration(activity, 12, 6, RecyclerView.HORIZONTAL);
        RecyclerView list = layOut(activity, new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false), 3);
        assertEquals(new Rect(0, 0, 24, 0), offsets(decoration, list, 0));
        assertEquals(new Rect(12, 0, 0, 0), offsets(decoration, list, 2));
    }

    private static Rect offsets(RecyclerView.ItemDecoration decoration, RecyclerView list, int position) {
        View child = list.getLayoutManager().findViewByPosition(position);
        Rect out = new Rect();
        decoration.getItemOffsets(out, child, list, new RecyclerView.State());
        return out;
    }

    private static RecyclerView layOut(Activity activity, RecyclerView.LayoutManager lm, int count) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(lm);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(50, 50));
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
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        return list;
    }
}
