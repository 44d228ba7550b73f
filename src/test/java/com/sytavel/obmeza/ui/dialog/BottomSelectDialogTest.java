package com.sytavel.obmeza.ui.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytavel.obmeza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BottomSelectDialogTest {

    @Test
    public void rowsReportTheirIndexAndTextAndOnlyTheChosenOneIsHighlighted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BottomSelectDialog dialog = new BottomSelectDialog(activity);
        List<String> picked = new ArrayList<>();
        dialog.setItemsByResId(R.array.delete_or_cancel)
                .setSelectedItem(0)
                .setOnItemSelectListener((idx, item) -> picked.add(idx + ":" + item));

        LinearLayout rows = dialog.findViewById(R.id.content);
        String[] labels = activity.getResources().getStringArray(R.array.delete_or_cancel);
        assertEquals(labels.length, rows.getChildCount());
        TextView first = (TextView) rows.getChildAt(0);
        TextView second = (TextView) rows.getChildAt(1);
        assertEquals(0xFFF1435A, first.getCurrentTextColor());
        assertEquals(0xFF686868, second.getCurrentTextColor());

        second.performClick();
        first.performClick();
        assertEquals(Arrays.asList("1:" + labels[1], "0:" + labels[0]), picked);

        // An empty list keeps the rows already there.
        dialog.setItems(new ArrayList<>());
        assertEquals(labels.length, rows.getChildCount());
    }
}
