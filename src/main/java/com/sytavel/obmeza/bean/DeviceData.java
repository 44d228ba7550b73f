/*
 * Captures two device facts once, at construction: the current UTC offset in minutes and a
 * language-country tag built from the first system locale. Locale parts longer than two letters
 * are cut down, and a tag shorter than five characters falls back to en-US, as does any exception.
 * Each such problem is appended to an error buffer, which is sent as one tracking event before the
 * locale is stored.
 */
package com.sytavel.obmeza.bean;

import android.content.res.Resources;
import android.text.TextUtils;

import androidx.core.os.ConfigurationCompat;

import app.track.TrackDispatcher;

import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceData {

    public final String locale;

    public final long timezone_offset_utc_minutes;

    DeviceData() {
        // getOffset returns milliseconds for the current instant, so daylight saving is included;
        // e.g. 28800000 ms becomes 480 minutes.
        timezone_offset_utc_minutes = TimeZone.getDefault()
                .getOffset(System.currentTimeMillis()) / 1000 / 60;
        String result = "en-US";
        StringBuffer err = new StringBuffer();
        try {
            String lang = ConfigurationCompat
                    .getLocales(Resources.getSystem().getConfiguration())
                    .get(0)
                    .getLanguage();
            String country = ConfigurationCompat
                    .getLocales(Resources.getSystem().getConfiguration())
                    .get(0)
                    .getCountry();

            // tooLong appends its own message to err whenever it trims, so a trimmed part still
            // yields a usable tag but is reported.
            lang = tooLong(err, "lang", lang);
            country = tooLong(err, "country", country);
            result = String.format("%s-%s", lang, country);
            // Only a missing part makes the tag this short, e.g. lang en with an empty country
            // gives "en-" (3 characters), so en-US is used instead.
            if (result.length() < 5) {
                result = String.format("拼起来太短，lang: [%s]，country: [%s]", lang, country);
                err.append(result);
                result = "en-US";
            }
        } catch (Exception e) {
            try {
                // The exception text is cut to at most 30 characters, and the inner catch keeps a
                // logging failure from escaping; result is still en-US here.
                err.append(String.format("crash: [%s]", e.toString().substring(0, Math.min(30, e.toString().length()))));
            } catch (Exception ignored) {
            }
        }

        if (!TextUtils.isEmpty(err)) {
            JSONObject data = new JSONObject();
            try {
                data.put("error_log", err.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            TrackClickBean bean = new TrackClickBean(
                    "CRASH_LOG_INGENICO_LOCALE_ERROR",
                    "CRASH_LOG_INGENICO_LOCALE_ERROR",
                    "CRASH_LOG_INGENICO_LOCALE_ERROR",
                    data
            );
            bean.setNotAddToEventList(true);
            TrackDispatcher.trackClick(bean);
        }
        locale = result;
    }

    /**
     * Trims a value longer than two characters by keeping the part before the first hyphen and
     * then its first two characters, e.g. zh-Hans becomes zh; null and short values pass through
     * unchanged.
     */
    private String tooLong(StringBuffer err, String key, String value) {
        if (value != null && value.length() > 2) {
            String shortValue = value;
            if (shortValue.contains("-")) {
                shortValue = shortValue.split("-")[0];
            }
            if (shortValue.length() > 2) {
                shortValue = shortValue.substring(0, 2);
            }
            err.append(String.format("%s 太长，为 %s", key, value));
            value = shortValue;
        }
        return value;
    }
}
