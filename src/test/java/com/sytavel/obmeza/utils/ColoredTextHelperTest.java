package com.sytavel.obmeza.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColoredTextHelperTest {

    @Test
    public void colorsOnlyTheValidRanges() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<Integer[]> ranges = new ArrayList<>();
        ranges.add(new Integer[]{6, 8});      // "$9"
        ranges.add(new Integer[]{3, 3});      // empty
        ranges.add(new Integer[]{5, 99});     // past the end
        ranges.add(new Integer[]{null, 2});
        TextView view = new TextView(context);
        new ColoredTextHelper("Total $9", ranges).setColoredText(context, view);

        Spanned text = (Spanned) view.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(6, text.getSpanStart(spans[0]));
        assertEquals(8, text.getSpanEnd(spans[0]));
    }

    @Test
    public void noRangesGivesPlainText() {
        Context context = RuntimeEnvironment.getApplication();
        TextView view = new TextView(context);
        new ColoredTextHelper("Total $9", null).setColoredText(context, view);
        assertEquals("Total $9", view.getText().toString());
        assertTrue(!(view.getText() instanceof Spanned)
                || ((Spanned) view.getText()).getSpans(0, 8, ForegroundColorSpan.class).length == 0);
    }
}
