/*
 * Text view for post titles and content. setContent shows plain text in a fixed color. setTitle
 * shows plain text, or, for a linked title that opens with a #...# tag, renders the tag and the
 * rest in two colors through HTML.
 */
package com.sytavel.obmeza.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

@SuppressLint("NewApi")
public class PostTitleTextView extends AppCompatTextView {
    public PostTitleTextView(Context context) {
        super(context);
    }

    public PostTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostTitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private String getRedText(String content) {
        return String.format("<font color=\"#F05C71\">%s</font>", content);
    }
    private String getGrayText(String content) {
        return String.format("<font color=\"#5F5F5F\">%s</font>", content);
    }

    public void setContent(String content) {
        setTextColor(Color.parseColor("#444444"));
        super.setText(content);
    }

    public void setTitle(String title, int linkId) {
        if (linkId > 0) {
            // Example: "#topic#hi" gives start 0 and end 6, then end 7, so "#topic#" uses
            // getRedText and " hi" uses getGrayText. A linked title without a leading tag leaves
            // the current text unchanged.
            int start = title.indexOf("#"), end = title.indexOf("#", 1);
            if (start == 0 && end > 0) {
                end += 1;
                String html = "" + getRedText(title.substring(0, end));
                if (title.length() > end) {
                    html += getGrayText(" " + title.substring(end));
                }
                super.setText(Html.fromHtml(html));
            }
        } else {
            setTextColor(Color.parseColor("#5F5F5F"));
            super.setText(title);
        }
    }
}
