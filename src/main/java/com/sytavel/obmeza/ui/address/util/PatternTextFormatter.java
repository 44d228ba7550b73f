/*
 * Reshapes the text of an address input into a fixed pattern by padding it with "0" and inserting
 * separator strings at set positions. onTextChanged records the widget-formatted text, the caret
 * offset and a flag when the text changes at an offset other than 0. formatText then uses that
 * state to rebuild the Editable, keep the typed length plus the separators it spans, and restore
 * the caret.
 */
package com.sytavel.obmeza.ui.address.util;

import android.text.Editable;
import android.text.TextUtils;

import com.sytavel.obmeza.ui.address.widget.BaseAddressEditTextWidget;

import java.util.LinkedHashMap;

public class PatternTextFormatter {
    private boolean formatChanged;

    /**
     * -1 means the caret was at the end of the text, and formatText then puts it at the end of the
     * new text.
     */
    private int cursorPosition = -1;
    private String lastText;
    /**
     * Separator string per insert position; formatText inserts them in the map's iteration order,
     * so each position counts separators already inserted.
     */
    private LinkedHashMap<Integer, String> separators;
    private String pattern;

    public PatternTextFormatter(String pattern, LinkedHashMap<Integer, String> separators) {
        this.pattern = pattern;
        this.separators = separators;
    }


    /**
     * Walks nonzero keys in map order and returns the map size less one for each key passed that
     * lay beyond lastText, or 0 if none fits; with keys {7, 3} and a 5-character lastText, 7 is
     * passed and 3 fits, giving 1.
     */
    private int countSeparators() {
        int separatorNumber = 0;
        int lastTextLength = lastText.length();
        int separatorCount = separators.size();
        for (Integer position : separators.keySet()) {
            if (position == 0) {
                continue;
            }
            if (position <= lastTextLength) {
                separatorNumber = separatorCount;
                break;
            }
            separatorCount--;
        }
        return separatorNumber;
    }

    public static boolean isTaxIdKorea(String pattern, String countryCode) {
        return  !TextUtils.isEmpty(pattern) && !TextUtils.isEmpty(countryCode) && "tax_id".equals(pattern) && "KR".equals(countryCode);
    }

    public static boolean isPhoneField(String pattern) {
        return "phone".equals(pattern) || "emergency_phone".equals(pattern);
    }

    /**
     * Insert the separators and append zero represented by "0".
     */
    public void formatText(BaseAddressEditTextWidget widget, Editable edit) {
        if (separators == null || TextUtils.isEmpty(pattern)) {
            return;
        }
        String text = edit.toString();
        String formatText = widget.formatText(text);
        StringBuilder builder = new StringBuilder(formatText);

        // lastText is non-null here because onTextChanged sets it in the same step that sets
        // formatChanged.
        if (formatChanged && lastText.length() >= 3) {
            // Only pattern's length is read: "XXX-XXX" with {3: "-"} gives minLength 6, so "1234"
            // is padded to "123400" and becomes "123-400".
            int minLength = pattern.length() - separators.size();
            if (minLength <= 0) {
                return;
            }
            while (builder.length() < minLength) {
                builder.append("0");
            }
            for (Integer start : separators.keySet()) {
                if (start > builder.length()) {
                    return;
                }
                builder.insert(start, separators.get(start));
            }
            String formattedResult = builder.toString();
            edit.clear();
            // Keeps the typed length plus the separators it covers: for lastText "1234" and a
            // separator at 3 that is 5 characters, "123-4", so the padding is dropped.
            edit.append(formattedResult.substring(0, lastText.length() + countSeparators()));
            int length = widget.getText().length();
            widget.setSelection(cursorPosition == -1 || cursorPosition > length ? length : cursorPosition);
        }

    }

    public void onTextChanged(BaseAddressEditTextWidget widget, CharSequence s, int start, int before, int count) {
        String inputString = s.toString();
        String formatText = widget.formatText(inputString);
        // A change starting at offset 0, a null format result or text equal to the last recorded
        // text leaves formatText inactive.
        if (start == 0 || formatText == null || formatText.equals(lastText)) {
            formatChanged = false;
            return;
        }
        if (widget.getEt() == null) {
            return;
        }
        //保存光标位置
        int et_after_sel = widget.getEt().getSelectionStart();
        if (et_after_sel != inputString.length()) {
            cursorPosition = et_after_sel;
        } else {
            cursorPosition = -1;
        }
        formatChanged = true;
        lastText = formatText;
    }
}
