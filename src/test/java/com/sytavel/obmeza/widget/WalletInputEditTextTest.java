package com.sytavel.obmeza.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletInputEditTextTest {

    @Test
    public void typedDigitsBecomeAnAmountWithTwoDecimals() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WalletInputEditText field = new WalletInputEditText(activity);

        field.setText("5");
        assertEquals("0.05", field.getText().toString());
        // Another digit shifts the point, and the surplus leading zero goes.
        field.getText().append("1");
        assertEquals("0.51", field.getText().toString());
        field.getText().append("2");
        assertEquals("5.12", field.getText().toString());

        field.setText("1234");
        assertEquals("12.34", field.getText().toString());
        // Deleting the last digit moves the point back one place.
        field.getText().delete(4, 5);
        assertEquals("1.23", field.getText().toString());
        assertEquals(4, field.getSelectionEnd());
    }
}
