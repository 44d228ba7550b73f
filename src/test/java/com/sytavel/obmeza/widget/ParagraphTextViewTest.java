package com.sytavel.obmeza.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.Spanned;

import com.sytavel.obmeza.utils.LineHeightPaddingSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParagraphTextViewTest {

    @Test
    public void paragraphsShowTogetherEachWithItsOwnSpacing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ParagraphTextView view = new ParagraphTextView(activity);

        view.appendParagraph("First", 10, 4);
        view.appendParagraph(null, 10, 4);
        view.appendParagraph("Second", 20, 6);
        // Nothing shows before show().
        assertEquals("", view.getText().toString());

        view.show();
        // A newline only between paragraphs; the null one adds nothing.
        assertEquals("First\nSecond", view.getText().toString());
        assertEquals("First\nSecond", view.getContentDescription().toString());
        Spanned text = (Spanned) view.getText();
        LineHeightPaddingSpan[] spans = text.getSpans(0, text.length(), LineHeightPaddingSpan.class);
        assertEquals(2, spans.length);
        assertEquals(0, text.getSpanStart(spans[0]));
        assertEquals(5, text.getSpanEnd(spans[0]));
        assertEquals(6, text.getSpanStart(spans[1]));
        assertEquals(12, text.getSpanEnd(spans[1]));

        view.resetText();
        assertEquals("", view.getText().toString());
    }
}
