/*
 * A centered prompt dialog showing a message, normally an address built from a JSON array, with
 * confirm and cancel buttons. Callers go through Builder: setContext and setOnConfirm, optionally
 * parseAddress, then build. build refuses to create the dialog for a non-Activity context, a
 * finishing or destroyed activity, or a recorded bad-token state. The constructor inflates the
 * layout, sizes the window and, for a BaseActivity context, sends one tracking event. onCreate
 * then fills in the message and wires the buttons; confirm dismisses before running its callback.
 */
package com.sytavel.obmeza.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sytavel.obmeza.BaseActivity;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.ActionDialogBinding2;
import com.sytavel.obmeza.utils.BadTokenExceptionLogger;
import com.sytavel.obmeza.utils.DensityUtils;

import app.track.EventTracker;

import java.util.HashMap;
import java.util.Map;

import callback.ActionCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GermanyStreetNumberDialog extends Dialog {
    private final ActionDialogBinding2 binding;
    /**
     * Null when the context is not a BaseActivity or the dialog has no window; trackEvent then
     * does nothing.
     */
    private final EventTracker tracker;

    private void trackEvent(String pageName, String spm, String scm, JSONObject jsonObject) {
        if (tracker == null) {
            return;
        }
        tracker.trackEventWithObject(pageName, spm, scm, jsonObject);
    }

    private String message;
    private ActionCallback onConfirm;

    private GermanyStreetNumberDialog(Context context) {
        super(context, R.style.promptDlg);

        // The layout is inflated without a parent and becomes the dialog's content view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_germany_street_number, null, false);
        setContentView(binding.getRoot());

        setCanceledOnTouchOutside(false);
        setCancelable(true);

        Window window = getWindow();
        // Without a window, the sizing and the tracking event are both skipped; tracker is still
        // assigned here because it is final.
        if (window == null) {
            tracker = null;
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.alpha = 1.0F;
        // 307 dp is converted to pixels for the device's density.
        attributes.width = DensityUtils.dpToPx(307.0F);
        window.setAttributes(attributes);

        if (context instanceof BaseActivity) {
            tracker = ((BaseActivity) context).getEventTracker();
            // tracker is assigned before trackEvent runs, so the event is actually sent.
            trackEvent("order_confirmation_popups_whatsapp", "order_confirmation-popups_whatsapp-default-001", "order_confirmation-popups_whatsapp-default-001", new JSONObject());
        } else {
            tracker = null;
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOnConfirm(ActionCallback onConfirm) {
        this.onConfirm = onConfirm;
    }

    private void onConfirmClick(View v) {
        // Dismissing first means the dialog is closed even if the callback throws.
        dismiss();
        if (onConfirm == null) {
            return;
        }
        onConfirm.onCall();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null or empty message leaves the layout's default text in place.
        if (!TextUtils.isEmpty(message)) {
            binding.messageText.setText(message);
        }

        binding.confirmButton.setOnClickListener(v -> onConfirmClick(v));
        binding.cancelButton.setOnClickListener(v -> onCancelClick(v));
    }

    public static class Builder {
        private Context context;
        private String address;
        private ActionCallback onConfirm;

        @Nullable
        public GermanyStreetNumberDialog build() {
            if (this.context == null) {
                return null;
            }

            if (!(this.context instanceof Activity)) {
                return null;
            }

            Activity activity = (Activity) this.context;
            if (activity.isFinishing() || activity.isDestroyed() || BadTokenExceptionLogger.hasBadTokenException()) {
                return null;
            }

            // The address becomes the dialog message and may be null; parseAddress must run before
            // build for it to be set.
            GermanyStreetNumberDialog dialog = new GermanyStreetNumberDialog(this.context);
            dialog.setOnConfirm(onConfirm);
            dialog.setMessage(address);
            return dialog;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setOnConfirm(ActionCallback onConfirm) {
            this.onConfirm = onConfirm;
            return this;
        }

        /**
         * Turns an array of objects with type and value fields into one comma-separated line,
         * ordered by keys rather than by the array. For example, entries city=B then
         * address_line1=A give "A, B": each value is followed by ", " and the last two characters
         * are trimmed. Types not in keys are dropped. A null array, or one with no usable entry,
         * leaves address unchanged.
         */
        public void parseAddress(JSONArray array) {
            if (array == null) {
                return;
            }
            final String[] keys = {
                    "address_line1",
                    "address_line2",
                    "district",
                    "city",
                    "special_state",
                    "state",
                    "zip_code"
            };
            StringBuilder sb = new StringBuilder();
            int length = array.length();
            Map<String, String> map = new HashMap<>();

            for (int i = 0; i < length; i++) {
                Object obj = array.opt(i);
                if (obj instanceof JSONObject) {
                    Object key, value;
                    try {
                        // get throws when a key is absent, so entries missing type or value are
                        // skipped.
                        key = ((JSONObject) obj).get("type");
                        value = ((JSONObject) obj).get("value");
                    } catch (JSONException e) {
                        continue;
                    }
                    // Types or values that are not strings, such as numbers, are skipped rather
                    // than converted.
                    if (!(key instanceof String) || !(value instanceof String)) {
                        continue;
                    }
                    // A repeated type keeps the last value seen.
                    map.put((String) key, (String) value);
                }
            }

            for (String key : keys) {
                String value = map.get(key);
                if (!TextUtils.isEmpty(value)) {
                    sb.append(value).append(", ");
                }
            }
            if (sb.length() >= 2) {
                address = sb.substring(0, sb.length() - 2);
            }
        }
    }
}
