package com.sytavel.obmeza.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CountryBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;

import app.track.TrackDispatcher;
import page.PageUri;
import tracking2.TrackingKeys;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the user to confirm a country (and so a site) change: a headline, a message, the primary
 * country and, when given, the secondary one, and two buttons. Each button closes the dialog and
 * then runs its action. When a track key is set, showing the dialog reports one exposure, built
 * like the queued popups of PopupDialogs: the key is the target, the prefix the tag and the value
 * the event name.
 */
public class CountryPromptDialog extends Dialog {

    private final TextView titleView;
    private final TextView messageView;
    private final TextView primaryCountryView;
    private final TextView secondaryCountryView;
    private final Button positiveButton;
    private final Button negativeButton;

    private CountryPromptDialog(Context context) {
        super(context, R.style.promptDlg);
        View v = LayoutInflater.from(context).inflate(R.layout.dlg_country_prompt, new LinearLayout(context), false);
        titleView = v.findViewById(R.id.tv_title);
        messageView = v.findViewById(R.id.tv_content);
        primaryCountryView = v.findViewById(R.id.tv_country_primary);
        secondaryCountryView = v.findViewById(R.id.tv_country_secondary);
        positiveButton = v.findViewById(R.id.btn_yes);
        negativeButton = v.findViewById(R.id.btn_no);
        setContentView(v);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }

    private static void setTextOrHide(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private static void trackShow(Context context, String key, String value, String prefix) {
        if (TextUtils.isEmpty(key) || !(context instanceof PageUri)) {
            return;
        }
        JSONObject attrs = new JSONObject();
        try {
            attrs.put(TrackingKeys.eventName, TextUtils.isEmpty(value) ? "undefine_event_name" : value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> map = new HashMap<>(2);
        map.put(key, attrs);
        map.put((TextUtils.isEmpty(prefix) ? key : prefix) + TrackingKeys.newTrackTag + key, attrs);
        TrackDispatcher.trackExposure(new TrackExposureBean((PageUri) context, EventParams.buildEventPayload(map, "6")));
    }

    public static class CountryDialogBuilder {
        private Context context;
        private CountryBean primaryCountry;
        private CountryBean secondaryCountry;
        private String headline;
        private String message;
        private String positiveLabel;
        private String negativeLabel;
        private Runnable positiveAction;
        private Runnable negativeAction;
        private String trackKey;
        private String trackValue;
        private String trackPrefix;

        public CountryDialogBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public CountryDialogBuilder setPrimaryCountry(CountryBean country) {
            this.primaryCountry = country;
            return this;
        }

        public CountryDialogBuilder setSecondaryCountry(CountryBean country) {
            this.secondaryCountry = country;
            return this;
        }

        public CountryDialogBuilder setHeadline(String headline) {
            this.headline = headline;
            return this;
        }

        public CountryDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public CountryDialogBuilder setPositiveLabel(String label) {
            this.positiveLabel = label;
            return this;
        }

        public CountryDialogBuilder setNegativeLabel(String label) {
            this.negativeLabel = label;
            return this;
        }

        public CountryDialogBuilder setPositiveAction(Runnable action) {
            this.positiveAction = action;
            return this;
        }

        public CountryDialogBuilder setNegativeAction(Runnable action) {
            this.negativeAction = action;
            return this;
        }

        public CountryDialogBuilder setTrackKey(String trackKey) {
            this.trackKey = trackKey;
            return this;
        }

        public CountryDialogBuilder setTrackValue(String trackValue) {
            this.trackValue = trackValue;
            return this;
        }

        public CountryDialogBuilder setTrackPrefix(String trackPrefix) {
            this.trackPrefix = trackPrefix;
            return this;
        }

        /**
         * Null when there is no context or the activity is finishing or destroyed; the dialog is
         * built but not shown.
         */
        public CountryPromptDialog build() {
            if (context == null) {
                return null;
            }
            if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                return null;
            }
            CountryPromptDialog dialog = new CountryPromptDialog(context);
            setTextOrHide(dialog.titleView, headline);
            setTextOrHide(dialog.messageView, message);
            setTextOrHide(dialog.primaryCountryView, primaryCountry == null ? null : primaryCountry.getText());
            setTextOrHide(dialog.secondaryCountryView, secondaryCountry == null ? null : secondaryCountry.getText());
            dialog.positiveButton.setText(positiveLabel);
            dialog.negativeButton.setText(negativeLabel);
            final Runnable positive = positiveAction;
            final Runnable negative = negativeAction;
            dialog.positiveButton.setOnClickListener(v -> {
                dialog.dismiss();
                if (positive != null) {
                    positive.run();
                }
            });
            dialog.negativeButton.setOnClickListener(v -> {
                dialog.dismiss();
                if (negative != null) {
                    negative.run();
                }
            });
            final Context host = context;
            final String key = trackKey;
            final String value = trackValue;
            final String prefix = trackPrefix;
            dialog.setOnShowListener(d -> trackShow(host, key, value, prefix));
            return dialog;
        }
    }
}
