package com.sytavel.obmeza.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.core.ObmezaApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The "check your street number" prompt: the address it shows is put together from the parts
 * the server names, in a fixed order; confirming closes it and then goes on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class GermanyStreetNumberDialogTest {

    private static JSONObject part(String type, Object value) throws Exception {
        return new JSONObject().put("type", type).put("value", value);
    }

    @Test
    public void addressInOrderAndConfirm() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        int[] confirmed = {0};
        GermanyStreetNumberDialog.Builder builder = new GermanyStreetNumberDialog.Builder()
                .setContext(activity)
                .setOnConfirm(() -> confirmed[0]++);
        builder.parseAddress(new JSONArray()
                .put(part("zip_code", "10115"))
                .put(part("city", "Hamburg"))
                .put(part("address_line1", "Hauptstr."))
                .put(part("address_line2", ""))
                .put(part("state", 7))
                .put("not an object")
                .put(part("city", "Berlin")));

        GermanyStreetNumberDialog dialog = builder.build();
        dialog.show();
        TextView message = dialog.findViewById(R.id.message_text);
        assertEquals("Hauptstr., Berlin, 10115", message.getText().toString());

        dialog.findViewById(R.id.confirm_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, confirmed[0]);

        // Nothing usable: the address stays as it was.
        builder.parseAddress(new JSONArray().put(part("city", "")));
        GermanyStreetNumberDialog again = builder.build();
        again.show();
        assertEquals("Hauptstr., Berlin, 10115",
                ((TextView) again.findViewById(R.id.message_text)).getText().toString());
        again.findViewById(R.id.cancel_button).performClick();
        assertFalse(again.isShowing());
        assertEquals(1, confirmed[0]);

        assertNull(new GermanyStreetNumberDialog.Builder().setContext(RuntimeEnvironment.getApplication()).build());
        activity.finish();
        assertNull(builder.build());
        assertTrue(activity.isFinishing());
    }
}
