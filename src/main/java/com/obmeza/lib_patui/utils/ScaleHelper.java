/*
 * Reads a scale factor from a text tag and applies it to measure specs. parseScaleText trims the
 * text. When the text contains '|' separators, it uses the first non-blank piece that starts with
 * 'p'. The characters after the 'p' become the new scale if they parse to a positive float.
 * scaleMeasureSpec multiplies a spec's size by the current scale and keeps its mode.
 */
package com.obmeza.lib_patui.utils;

import android.text.TextUtils;
import android.view.View;

public class ScaleHelper {

    public float scale = 1;

    private void parseScaleValue(String tag) {
        float s = 0;
        try {
            String value = tag.substring(1);
            s = Float.parseFloat(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed or non-positive parse leaves s at 0, so scale keeps its previous value, which
        // starts at 1.
        if (s > 0) {
            scale = s;
        }
    }

    public int scaleMeasureSpec(int measureSpec) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        // The int cast truncates: a size of 101 at scale 1.5 gives 151.
        int size = (int) (View.MeasureSpec.getSize(measureSpec) * scale);
        return View.MeasureSpec.makeMeasureSpec(size, mode);
    }

    public void parseScaleText(CharSequence text) {
        if (text == null) {
            return;
        }
        String tag = text.toString();
        if (TextUtils.isEmpty(tag) || tag.trim().length() <= 0) {
            return;
        }
        tag = tag.trim();
        if (tag.contains("|")) {
            String[] splitTag = tag.split("\\|");
            if (splitTag == null || splitTag.length <= 0) {
                return;
            }
            for (String mTag : splitTag) {
                if (TextUtils.isEmpty(mTag) || TextUtils.isEmpty(mTag.trim())) {
                    continue;
                }
                // Pieces are trimmed before the test, so "x | p1.5" picks p1.5; the loop stops at
                // the first match.
                if (mTag.trim().startsWith("p")) {
                    parseScaleValue(mTag.trim());
                    break;
                }
            }
        } else {
            if (tag.startsWith("p")) {
                parseScaleValue(tag);
            }
        }
    }
}
