package com.sytavel.obmeza.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.FilterValuesBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The values of one product filter under an "All" row: "All" is marked while nothing is chosen,
 * values toggle, and clearing touches the shown filter or every filter.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterValueAdapterTest {

    private static ArrayList<FilterValuesBean> values(Object... values) {
        ArrayList<FilterValuesBean> list = new ArrayList<>();
        for (Object value : values) {
            list.add(new FilterValuesBean(value));
        }
        return list;
    }

    private static boolean marked(FilterValueAdapter adapter, FrameLayout parent, int position) {
        View row = adapter.getView(position, null, parent);
        return row.findViewById(R.id.icon).getVisibility() == View.VISIBLE
                && row.findViewById(R.id.name).isSelected();
    }

    @Test
    public void allRowSelectionAndClearing() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        HashMap<String, ArrayList<FilterValuesBean>> filters = new HashMap<>();
        filters.put("Size", values("S", "M", "L"));
        filters.put("Rating", values(4));
        filters.get("Rating").get(0).isSelected = true;
        FilterValueAdapter adapter = new FilterValueAdapter(parent, filters, "Size", null);

        assertEquals(4, adapter.getCount());
        assertTrue(marked(adapter, parent, 0));
        assertEquals("M", ((TextView) adapter.getView(2, null, parent).findViewById(R.id.name)).getText().toString());

        adapter.toggleSelection(2);
        assertTrue(filters.get("Size").get(1).isSelected);
        assertFalse(marked(adapter, parent, 0));
        assertTrue(marked(adapter, parent, 2));
        adapter.toggleSelection(9); // past the list: ignored

        // Clearing the shown filter keeps the others.
        adapter.clearSelection();
        assertFalse(filters.get("Size").get(1).isSelected);
        assertTrue(filters.get("Rating").get(0).isSelected);
        assertTrue(marked(adapter, parent, 0));

        adapter.setFilterKey("Rating");
        adapter.updateHasSelection();
        assertFalse(marked(adapter, parent, 0));
        assertEquals("X X X X  & Up",
                ((TextView) adapter.getView(1, null, parent).findViewById(R.id.name)).getText().toString());
        adapter.clearAllSelections();
        assertFalse(filters.get("Rating").get(0).isSelected);
        assertTrue(marked(adapter, parent, 0));
        assertEquals(Arrays.asList(false, false, false), Arrays.asList(filters.get("Size").get(0).isSelected,
                filters.get("Size").get(1).isSelected, filters.get("Size").get(2).isSelected));
    }

    /** A filter with no values listed shows the "All" row alone, marked. */
    @Test
    public void aFilterWithoutValuesShowsOnlyAll() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        HashMap<String, ArrayList<FilterValuesBean>> filters = new HashMap<>();
        filters.put("Size", values("S", "M"));
        FilterValueAdapter adapter = new FilterValueAdapter(parent, filters, "Color", null);

        assertEquals(1, adapter.getCount());
        assertTrue(marked(adapter, parent, 0));
    }
}
