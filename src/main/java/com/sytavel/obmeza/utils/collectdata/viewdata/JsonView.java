package com.sytavel.obmeza.utils.collectdata.viewdata;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one JSON value of a tracked event on the debug detail screen, indented two spaces a level.
 */
public class JsonView extends AppCompatTextView {

    public JsonView(Context context) {
        super(context);
    }

    public JsonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Text that is not a JSON object or array is shown as it is. */
    public void bindJson(String json) {
        String text = json;
        if (json != null) {
            try {
                String trimmed = json.trim();
                if (trimmed.startsWith("{")) {
                    text = new JSONObject(trimmed).toString(2);
                } else if (trimmed.startsWith("[")) {
                    text = new JSONArray(trimmed).toString(2);
                }
            } catch (JSONException e) {
                text = json;
            }
        }
        setText(text);
    }
}
