/*
 * Amount input that keeps a currency symbol attached and reshapes digits so the value always shows
 * two decimals. After each change the symbol is stripped. Invalid text reverts to beforeCutString,
 * the last accepted value. Text with exactly two decimals is accepted and has the symbol added
 * again. Any other text is rebuilt, and its length compared with beforeCutString tells typing from
 * deleting. Util.isCurrencyPlacedRightDefault decides which side the symbol goes on, and the
 * cursor is kept on the number's side of it.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.utils.KeyboardUtil;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.Util;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;

import app.function.Consumer2;
import app.ui.NumberFormatter;

public class WalletInputNewEditText extends AppCompatEditText {
    private String TAG = this.getClass().getSimpleName();
    private String symbol = "";

    public WalletInputNewEditText(Context context) {
        super(context);
        init();
    }

    public WalletInputNewEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WalletInputNewEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Read once when the view is built; a later change of symbol is not picked up.
        symbol = ObmezaApplication.getCurrencySymbol();
        RxTextView.afterTextChangeEvents(this)
                .subscribe(new Consumer2<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void accept(TextViewAfterTextChangeEvent o) throws Exception {
                        if (TextUtils.isEmpty(o.view().getText())) return;

                        String newStr = o.view().getText().toString().replace(symbol, "");

                        //避免非法字符
                        if (!newStr.matches("[0-9]+([.]{1}[0-9]+){0,1}")) {
                            setText(StringUtils.isEmpty(beforeCutString) ? "" : changeRightText(beforeCutString));
                            setSelection(getText().toString().length());
                            return;
                        }
                        // Two-decimal text such as "12.34" becomes the new beforeCutString.
                        // setText fires this listener again; that pass takes this same branch and
                        // sets nothing because the text already matches.
                        if (!isNeedChangeText(newStr)) {
                            beforeCutString = newStr;
                            if (!o.view().getText().toString().contains(symbol)) {
                                setText(changeRightText(newStr));
                            } else {
                                if (!o.view().getText().toString().equals(changeRightText(newStr))) {
                                    setText(changeRightText(newStr));
                                }
                            }
                            if (isLeft()) {
                                setSelection(getText().toString().length());
                            } else {
                                setSelection(getText().toString().length() - symbol.length());
                            }
                            return;
                        }
                        // The setText calls on the paths below fire this listener again with
                        // two-decimal text, and that pass stores the result in beforeCutString.
                        if (NumberFormatter.parseFloatSafe(newStr) == 0) {
                            setText(changeRightText("0.00"));
                        } else {
                            // Text longer than the last accepted value means a digit was typed.
                            // The dot is removed and put back two places from the end, so "12.345"
                            // becomes "123.45". A first digit into an empty field, such as "5",
                            // becomes "0.05".
                            if (beforeCutString.length() < newStr.length()) {
                                if (StringUtils.isEmpty(beforeCutString) && newStr.length() == 1) {
                                    setText(changeRightText(String.format("0.0%s", newStr)));
                                } else {
                                    String temp = newStr.replace(".", "");
                                    setText(changeRightText(removeMoreZero(String.format(
                                                    "%s.%s",
                                                    temp.substring(0, temp.length() - 2),
                                                    temp.substring(temp.length() - 2)
                                            )
                                    )));
                                }
                            } else {
                                // Text that is not longer means a deletion. The rightmost non-zero
                                // digit becomes zero instead of digits shifting: "1.20" to "1.00",
                                // "12.00" to "10.00", "1.00" to "0.00".
                                if (beforeCutString.endsWith("0")) {
                                    StringBuilder zeroStringBuilder = new StringBuilder();
                                    String temp = newStr.replace(".", "");
                                    for (int i = temp.length() - 1; i >= 0; i--) {
                                        if (temp.charAt(i) == '0') zeroStringBuilder.append("0");
                                        else break;
                                    }
                                    // Every digit after the first is zero, so zeroing the first
                                    // leaves 0.00.
                                    if (zeroStringBuilder.length() == temp.length() - 1) {
                                        setText(changeRightText("0.00"));
                                    } else {
                                        zeroStringBuilder.append("00");
                                        // At least one trailing zero: the prefix stops just before
                                        // the last non-zero digit, which is replaced by the zeros,
                                        // and ".00" is added. For example, temp "1200" gives
                                        // "100.00".
                                        if (zeroStringBuilder.length() > 2) {
                                            setText(changeRightText(removeMoreZero(String.format("%s%s.00", temp.substring(0, temp.length() - (zeroStringBuilder.length() - 1)), zeroStringBuilder.substring(0, zeroStringBuilder.length() - 2)))));
                                        } else {
                                            // No trailing zero: the last digit is dropped and "00"
                                            // becomes the decimals. For example, temp "12" gives
                                            // "1.00".
                                            setText(changeRightText(removeMoreZero(String.format("%s.%s", temp.substring(0, temp.length() - 1), zeroStringBuilder.toString()))));
                                        }
                                    }
                                } else {
                                    // The previous value ended in a non-zero digit, so the removed
                                    // digit becomes a trailing zero: "1.23" cut to "1.2" gives
                                    // "1.20".
                                    setText(changeRightText(String.format(
                                            "%s0", newStr
                                    )));
                                }
                            }
                        }

                        // With the symbol in front, the cursor goes to the very end; with it
                        // behind, it goes just before the symbol.
                        if (isLeft()) {
                            setSelection(getText().toString().length());
                        } else {
                            setSelection(getText().toString().length() - symbol.length());
                        }
                    }
                });
    }

    /**
     * False only for text of four or more characters with the dot exactly three from the end, such
     * as "1.23". With no dot the index is -1, so "1234" returns true, as does anything shorter
     * than four.
     */
    private boolean isNeedChangeText(String string) {
        final int find = '.';
        int mPointIndex = string.indexOf(find);
        if (string.length() < 4) return true;
        return ((string.length() - mPointIndex) != 3);
    }

    private boolean isNeedRemoveMoreZero(String string) {
        if (string.length() > 4 && (string.charAt(0) == '0' || string.charAt(0) == ',')) {
            return true;
        }
        return false;
    }

    /**
     * For example, "0123.45" becomes "123.45"; four characters or fewer stay, so "0.05" is kept.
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

    /**
     * Text that already holds the symbol is returned as it is. Otherwise the symbol is put in
     * front when Util.isCurrencyPlacedRightDefault is true, and after the text when it is false.
     */
    public String changeRightText(String text) {
        if (text.contains(symbol)) return text;
        else if (Util.isCurrencyPlacedRightDefault()) return symbol + text;
        else return text + symbol;
    }

    public boolean isLeft() {
        if (Util.isCurrencyPlacedRightDefault()) {
            return true;
        }
        return false;
    }

    private String beforeCutString = "";

    StringBuilder mSb = new StringBuilder();
    int mPointIndex;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        KeyboardUtil.hideKeyboard(getContext(),this);
    }
}
