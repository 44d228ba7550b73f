/*
 * Shows text collapsed to a set number of lines, with an arrow that flips on click to reveal all
 * lines. The line limit comes from attribute index 0, defaulting to DEFAULT_MAX_LINES. setText
 * measures the full text after layout to decide whether the arrow is needed. A click anywhere on
 * the layout toggles isExpand, applies the matching line limit, rotates the arrow and tells the
 * listener.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.Util;

public class ExpandTextView extends LinearLayout {
    private TextView contentText;
    private ImageView ivArrow;
    private ExpandStatusListener expandStatusListener;
    /**
     * Starts false; setExpand only changes the flag, and the line limit follows on the next click
     * or setText.
     */
    private boolean isExpand;
    private int showLines;
    private int oneLineHeight;
    public static final int DEFAULT_MAX_LINES = 2;

    public void setExpandStatusListener(ExpandStatusListener expandStatusListener) {
        this.expandStatusListener = expandStatusListener;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public ExpandTextView(Context context) {
        super(context);
        showLines = DEFAULT_MAX_LINES;
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        initView();
    }


    public ExpandTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initAttrs(attributeSet);
        initView();
    }

    /**
     * Reads index 0 as the collapsed line count, recycling the array even if reading fails.
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ExpandTextView, 0, 0);
        try {
            showLines = typedArray.getInt(0, DEFAULT_MAX_LINES);
        } finally {
            typedArray.recycle();
        }
    }

    private void initView() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_expand_text, this);
        contentText = findViewById(R.id.contentText);
        ivArrow = findViewById(R.id.iv_arrow);
        ivArrow.setRotation(180);
        oneLineHeight = Util.measureTextViewSize(contentText, true);
        // Arrow rotation 180 marks the collapsed state and 0 the expanded one.
        setOnClickListener(v -> {
            if (isExpand) {
                contentText.setMaxLines(showLines);
                ivArrow.setRotation(180);
                setExpand(false);
            } else {
                contentText.setMaxLines(Integer.MAX_VALUE);
                ivArrow.setRotation(0);
                setExpand(true);
            }
            if (expandStatusListener != null) {
                expandStatusListener.statusChange(isExpand());
            }
        });
    }

    public void setText(CharSequence charSequence) {
        contentText.setText(charSequence);
        // Lifts the limit first so the posted check counts every line of the new text.
        contentText.setMaxLines(Integer.MAX_VALUE);
        // Posted so getLineCount is read after layout; e.g. 5 lines with showLines 2 collapse to 2
        // unless already expanded and show the arrow, while 2 lines or fewer hide it.
        contentText.post(new Runnable() {
            @Override
            public void run() {
                if (contentText.getLineCount() > showLines) {
                    if (isExpand) {
                        contentText.setMaxLines(Integer.MAX_VALUE);
                    } else {
                        contentText.setMaxLines(showLines);
                    }
                    ivArrow.setVisibility(VISIBLE);
                } else {
                    ivArrow.setVisibility(GONE);
                }
            }
        });
    }

    public void setTextColor(int textColor){
        if(contentText != null){
            contentText.setTextColor(textColor);
        }
    }



    public interface ExpandStatusListener {
        void statusChange(boolean isExpand);
    }
}
