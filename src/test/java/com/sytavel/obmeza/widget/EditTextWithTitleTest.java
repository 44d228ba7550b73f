package com.sytavel.obmeza.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.sytavel.obmeza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import intercept.InterceptRule;

@RunWith(RobolectricTestRunner.class)
public class EditTextWithTitleTest {

    private static EditTextWithTitle phoneField(Activity activity) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.etwtInputType, "phone")
                .addAttribute(R.attr.etwtMaxLength, "4")
                .build();
        return new EditTextWithTitle(activity, attrs);
    }

    @Test
    public void phoneFieldTurnsArabicDigitsIntoAsciiAndKeepsTheMaxLength() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText et = phoneField(activity).getEt();

        et.getText().append("٥");
        assertEquals("5", et.getText().toString());
        // A pasted run of Persian digits is converted as a whole.
        et.getText().append("۱۲");
        assertEquals("512", et.getText().toString());
        // Mixed text is not converted, and the length filter still cuts at four.
        et.getText().append("+٣9");
        assertEquals("512+", et.getText().toString());
    }

    @Test
    public void otherPhoneFieldRejectsNonDigitsAndSpacesAfterSetFilters() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditTextWithTitle field = new EditTextWithTitle(activity);
        field.setInputTypeText("phone");
        field.setOther(true);
        field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        EditText et = field.getEt();

        et.getText().append("12");
        et.getText().append(" ");
        et.getText().append("a");
        et.getText().append("٣");
        assertEquals("123", et.getText().toString());

        // Without the phone type, setFilters adds no converter.
        EditTextWithTitle plain = new EditTextWithTitle(activity);
        plain.setFilters(new InputFilter[0]);
        plain.getEt().getText().append("٣ a");
        assertEquals("٣ a", plain.getText());
    }

    @Test
    public void titleReplacesTheHintOnceTheFieldHasTextAndShowsThePhoneCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditTextWithTitle field = new EditTextWithTitle(activity);
        View title = field.findViewById(R.id.title);
        View phoneCode = field.findViewById(R.id.phoneCode);
        field.setHintText("Phone number");
        field.setPhoneCode("+86 ");

        assertEquals(View.GONE, title.getVisibility());
        assertEquals("Phone number", field.getEt().getHint().toString());
        assertEquals(View.GONE, phoneCode.getVisibility());

        field.setText("138");
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("", field.getEt().getHint().toString());
        assertEquals("Phone number", field.getHint().toString());
        assertEquals(View.VISIBLE, phoneCode.getVisibility());
        // Without focus the clear button stays hidden.
        assertEquals(View.GONE, field.findViewById(R.id.clearBtn).getVisibility());
        assertEquals("86", field.getPhoneCode());

        field.setText("");
        assertEquals(View.GONE, title.getVisibility());
        assertEquals("Phone number", field.getEt().getHint().toString());
    }

    @Test
    public void enabledInterceptRuleTakesTheTouchesAndFiresOncePerTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditTextWithTitle field = new EditTextWithTitle(activity);
        final boolean[] enabled = {true};
        final int[] fired = {0};
        field.interceptRule = new InterceptRule() {
            @Override
            public boolean isInterceptEnabled() {
                return enabled[0];
            }

            @Override
            public void onIntercepted() {
                fired[0]++;
            }
        };

        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, 5, 0);
        assertTrue(field.onInterceptTouchEvent(down));
        assertTrue(field.onTouchEvent(down));
        assertTrue(field.onTouchEvent(up));
        assertEquals(1, fired[0]);

        enabled[0] = false;
        assertFalse(field.onInterceptTouchEvent(down));
        field.onTouchEvent(up);
        assertEquals(1, fired[0]);
    }
}
