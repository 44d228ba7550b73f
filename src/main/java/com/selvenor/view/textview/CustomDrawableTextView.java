/*
 * Lets a layout resize the text view's compound drawables to a target height in dp, read once at
 * construction from the drawableSizes styleable attribute. Each entry names a side and a height,
 * and the matching relative drawable gets bounds of that height while keeping its aspect ratio.
 * The drawables are then reapplied so the view lays out with the new bounds. An entry that is
 * unknown, malformed or too small is skipped without affecting the others.
 */
package com.selvenor.view.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.sytavel.obmeza.R;

import display.DisplayUtils;

public class CustomDrawableTextView extends AppCompatTextView {


    public CustomDrawableTextView(Context context) {
        super(context);

        // With no AttributeSet there is nothing to read, so this call returns at once and the
        // drawables keep their own sizes.
        applyDrawableSizes(context, null, 0, 0);
    }

    public CustomDrawableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        applyDrawableSizes(context, attrs, 0, 0);
    }

    public CustomDrawableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyDrawableSizes(context, attrs, defStyleAttr, 0);
    }

    // Entries are separated by '|': a side letter (l, t, r, b) followed by the drawable height in dp.
    private void applyDrawableSizes(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (context == null || attrs == null) {
            return;
        }

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomDrawableTextView);

        String drawableSizes = array.getString(R.styleable.CustomDrawableTextView_drawableSizes);

        // The string has already been read out, so recycling the TypedArray here is allowed; the
        // array must not be touched after this call.
        array.recycle();

        try {
            if (!TextUtils.isEmpty(drawableSizes)) {
                String[] cmd;

                // Without a separator, the whole value is treated as a single entry, such as
                // "t20".
                if (drawableSizes.contains("|")) {
                    cmd = drawableSizes.split("\\|");
                } else {
                    cmd = new String[1];
                    cmd[0] = drawableSizes;
                }

                // An entry with an empty or unknown first letter, including an empty piece left by
                // "||", falls through every branch and changes nothing.
                for (String s : cmd) {
                    if (s.startsWith("l")) {
                        // getCompoundDrawablesRelative is ordered start, top, end, bottom, so 'l'
                        // sizes the start drawable and 'r' the end one; a side letter with no
                        // number, or with no drawable on that side, is skipped.
                        if (s.length() > 1 && getCompoundDrawablesRelative()[0] != null) {
                            String strH = s.substring(1);

                            try {
                                // A non-numeric height throws NumberFormatException, which is
                                // caught below, so only this entry is lost.
                                int px = DisplayUtils.dpToPx(getContext(), Integer.parseInt(strH));

                                // Heights of 5 px or less are ignored, which also covers zero and
                                // negative numbers.
                                if (px > 5) {
                                    // The width is scaled by the same factor as the height: if
                                    // dpToPx returns 48 for a 24 by 24 drawable, the ratio is 2
                                    // and the bounds become 48 by 48.
                                    float ratio = 1.0f * px / getCompoundDrawablesRelative()[0].getIntrinsicHeight();

                                    getCompoundDrawablesRelative()[0].setBounds(0, 0, (int) (getCompoundDrawablesRelative()[0].getIntrinsicWidth() * ratio), px);
                                }
                            } catch (Exception exx) {
                            }
                        }
                    } else if (s.startsWith("t")) {
                        // Same parsing as the start side, applied to the top drawable.
                        if (s.length() > 1 && getCompoundDrawablesRelative()[1] != null) {
                            String strH = s.substring(1);

                            try {
                                int px = DisplayUtils.dpToPx(getContext(), Integer.parseInt(strH));

                                if (px > 5) {
                                    float ratio = 1.0f * px / getCompoundDrawablesRelative()[1].getIntrinsicHeight();

                                    getCompoundDrawablesRelative()[1].setBounds(0, 0, (int) (getCompoundDrawablesRelative()[1].getIntrinsicWidth() * ratio), px);
                                }
                            } catch (Exception exx) {
                            }
                        }
                    } else if (s.startsWith("r")) {
                        if (s.length() > 1 && getCompoundDrawablesRelative()[2] != null) {
                            String strH = s.substring(1);

                            try {
                                int px = DisplayUtils.dpToPx(getContext(), Integer.parseInt(strH));

                                if (px > 5) {
                                    float ratio = 1.0f * px / getCompoundDrawablesRelative()[2].getIntrinsicHeight();

                                    getCompoundDrawablesRelative()[2].setBounds(0, 0, (int) (getCompoundDrawablesRelative()[2].getIntrinsicWidth() * ratio), px);
                                }
                            } catch (Exception exx) {
                            }
                        }
                    } else if (s.startsWith("b")) {
                        if (s.length() > 1 && getCompoundDrawablesRelative()[3] != null) {
                            String strH = s.substring(1);

                            try {
                                int px = DisplayUtils.dpToPx(getContext(), Integer.parseInt(strH));

                                if (px > 5) {
                                    float ratio = 1.0f * px / getCompoundDrawablesRelative()[3].getIntrinsicHeight();

                                    getCompoundDrawablesRelative()[3].setBounds(0, 0, (int) (getCompoundDrawablesRelative()[3].getIntrinsicWidth() * ratio), px);
                                }
                            } catch (Exception exx) {
                            }
                        }
                    }
                }

                // setCompoundDrawablesRelative keeps each drawable's current bounds, so calling it
                // after setBounds makes the view measure and draw at the new sizes; the
                // intrinsic-bounds variant would undo them.
                setCompoundDrawablesRelative(getCompoundDrawablesRelative()[0], getCompoundDrawablesRelative()[1],
                        getCompoundDrawablesRelative()[2], getCompoundDrawablesRelative()[3]);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
