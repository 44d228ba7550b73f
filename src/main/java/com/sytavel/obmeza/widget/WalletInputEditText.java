/*
 * Reshapes typed text into an amount with two decimal digits after each change, listening through
 * RxTextView after-text-change events. Unless a dot already sits two places before the end, all
 * digits are kept, a dot is put before the last two, short input is padded with zeros, and leading
 * zeros are trimmed. beforeString and mSb persist across events, so the text this listener sets is
 * recognised when it fires again.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;

import com.sytavel.obmeza.utils.KeyboardUtil;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;

import app.function.Consumer2;

public class WalletInputEditText extends AppCompatEditText {

    public WalletInputEditText(Context context) {
        super(context);
        init();
    }

    public WalletInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WalletInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        RxTextView.afterTextChangeEvents(this)
                .subscribe(new Consumer2<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void accept(TextViewAfterTextChangeEvent o) throws Exception {
                        String newStr = o.view().getText().toString();
                        Log.e("test", "afterTextChanged " + newStr);
                        // setText below fires this listener again; skipping empty text and the
                        // last value seen helps stop that loop.
                        if (newStr.length() != 0 && !newStr.equals(beforeString)) {
                            beforeString = newStr;
                            if (newStr.equals(mSb.toString())) {
                                return;
                            }
                            mPointIndex = newStr.indexOf('.');
                            // Text already shaped like "12.34" is left alone, which also ends the
                            // pass started by setText.
                            if (mPointIndex == -1 || newStr.length() - 3 != mPointIndex) {
                                mSb.delete(0, mSb.length());
                                // Digits are gathered right to left, other characters are dropped,
                                // and a dot goes in after the first two. For example, "1234" gives
                                // "43.21", which is reversed to "12.34".
                                for (int i = newStr.length() - 1; i >= 0; i--) {
                                    char c = newStr.charAt(i);
                                    if (c >= '0' && c <= '9') {
                                        if (mSb.length() == 2) {
                                            mSb.append(".");
                                        }
                                        mSb.append(c);
                                    }
                                }
                                // Padding keeps two decimals: "5" gathers as "5", becomes "50.0"
                                // and reverses to "0.05"; "45" gathers as "54", becomes "54.0" and
                                // reverses to "0.45".
                                if (mSb.length() == 1) {
                                    mSb.append("0.0");
                                } else if (mSb.length() == 2) {
                                    mSb.append(".0");
                                }
                                // reverse works in place, so mSb holds the forward text from here
                                // on.
                                String mHistoryStr = mSb.reverse().toString();
                                mHistoryStr = removeMoreZero(mHistoryStr);
                                setText(mHistoryStr);
                                setSelection(getText().toString().length());
                            }
                        }

                    }
                });
    }

    int mPointIndex;
    private String beforeCutString = "";
    private String beforeString = "";

    private boolean isNeedRemoveMoreZero(String string) {
        if (string.length() > 4 && (string.charAt(0) == '0' || string.charAt(0) == ',')) {
            return true;
        }
        return false;
    }

    /**
     * Drops one leading character at a time while the string is longer than four and starts with
     * '0' or ','. For example, "012.34" becomes "12.34", while "0.05" stays.
     */
    private String removeMoreZero(String string) {
        if (isNeedRemoveMoreZero(string)) {
            string = string.substring(1);
            if (isNeedRemoveMoreZero(string)) {
                string = removeMoreZero(string);
            }
        }
        return string;
    }

    StringBuilder mSb = new StringBuilder();

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The keyboard is hidden when the view leaves the window.
        KeyboardUtil.hideKeyboard(getContext(),this);
    }
}
