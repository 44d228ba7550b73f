/*
 * A banner TextView that shows one System_notification. It sets a 13 dp text size, 20 dp side
 * padding and 7 dp top and bottom padding at construction. It hides itself when the data is null
 * or the title is empty. Otherwise it applies the text and background colors and highlights part
 * of the title in red.
 */
package com.sytavel.obmeza.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.System_notification;
import com.sytavel.obmeza.utils.CommonUtils;

import pullrefresh.lizhiyun.com.baselibrary.base.DisplayUtils;

@SuppressLint({"NewApi", "AppCompatCustomView"})
public class SystemNotificationTextView extends TextView {

    public SystemNotificationTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Runs from both constructors, so text size, padding and gravity hold no matter which
        // constructor inflation uses.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        setPaddingRelative(DisplayUtils.dp2px(getContext(), 20), DisplayUtils.dp2px(getContext(), 7), DisplayUtils.dp2px(getContext(), 20), DisplayUtils.dp2px(getContext(), 7));
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public SystemNotificationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    // Visible only with non-null data and a non-empty title. Any exception inside the try, such as
    // a color parse failure, is printed. The view stays visible with whatever was set before the
    // failure.
    public void setSystemNotification(System_notification data) {
        if (data == null) {
            setVisibility(GONE);
            return;
        }
        if (!TextUtils.isEmpty(data.title )) {
            setVisibility(VISIBLE);
            try {
                setTextColor(CommonUtils.parseColor(data.color));
                setBackgroundColor(CommonUtils.parseColor(data.bgcolor));
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                setGravity(Gravity.CENTER);
                String content = data.title;
                // Only the first occurrence of mark_red is marked, and a null mark_red means plain
                // text. For example, a title of "Save 10 today" with mark_red "10" gives index 5
                // and endNum 7. The front is "Save ", red is "10" and the end is " today".
                int index = data.mark_red == null ? -1 : content.indexOf(data.mark_red);
                if (index >= 0) {
                    int len = data.mark_red.length();
                    int endNum = index + len;
                    String red = content.substring(index, endNum);
                    String front = content.substring(0, index);
                    String end = content.substring(endNum);
                    red = CommonUtils.formatText(red);
                    // The span end comes from the formatted red text, because formatText may
                    // change its length from mark_red.length().
                    int redLen = index + red.length();
                    SpannableString ss = new SpannableString(front + red + end);
                    ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.text_price_red)), index, redLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    setText(ss);
                } else {
                    setText(CommonUtils.formatText(data.title));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            setVisibility(GONE);
        }
    }

}
