/*
 * A collapsible text block: the full string is split across a top TextView, a bottom TextView and
 * a tappable More label, and tapping More shows the whole string in the top view. Styling comes
 * from XML attributes in init and can be changed later through the setters. initView computes the
 * split with a StaticLayout built from the top view's paint and the stored width, which onMeasure
 * or setWidth supplies. initView runs on setText and again on every onDraw, so the split follows
 * the latest width. Once hasExpand is true, initView keeps the expanded state instead of
 * splitting.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.Util;

import callback.ExpandListener;

public class ExpandableTextView extends ConstraintLayout {
    private static String TAG = "ExpandableTextView";
    private TextView topText;
    private TextView bottomText;
    private TextView moreText;
    /**
     * Full string given to setText; when it is null or empty, initView does nothing.
     */
    private String allText;
    private int defaultLine = 2;   //line of default
    private int textSize = 12;     //textsize sp
    private int textColor = Color.DKGRAY;   //text color
    private int moreColor = Color.GREEN;//more color
    private int moreRes = -1;      //more drawRes
    private String moreInText = "More";
    /**
     * Paint of the top view, reused by initView so the measured line breaks match how the top view
     * draws its text.
     */
    private TextPaint textPaint;

    private boolean hasExpand = false;  //是否已经点击过more
    private boolean hasMeasure = false; //是否已经测量过长宽
    private int width = 0;//控件宽度，用于测量行数

    private ExpandListener expandListener;
    private float moreDrawPadding;      //more字样右边图片的padding

    public ExpandableTextView(@NonNull Context context) {
        this(context, null);
    }

    public ExpandableTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {


        // Inflating first is required, because the findViewById calls below look up views from
        // this layout.
        LayoutInflater.from(context).inflate(R.layout.expand_text_view, this, true);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);

        // Attribute indices into R.styleable.ExpandableTextView, read as size, colors, label,
        // drawable, line count and padding.
        textSize = ta.getInt(2, 12);
        textColor = ta.getColor(1, Color.DKGRAY);
        moreColor = ta.getColor(3, Color.RED);
        int moreText = ta.getResourceId(6, -1);
        // A resource reference is resolved through the context; otherwise the raw string value is
        // read. An empty result falls back to R.string.tag_more.
        if (moreText == -1) {
            moreInText = ta.getString(6);
        } else {
            moreInText = getContext().getString(moreText);
        }
        if (TextUtils.isEmpty(moreInText)) {
            moreInText = context.getString(R.string.tag_more);
        }
        moreRes = ta.getResourceId(4, -1);
        defaultLine = ta.getInt(0, 3);
        moreDrawPadding = ta.getDimension(5, 0);

        topText = (TextView) findViewById(R.id.top_content);
        bottomText = (TextView) findViewById(R.id.bottom_text);
        this.moreText = (TextView) findViewById(R.id.more_text);

        // The icon is set only when an attribute gave one; with Util.isRtl() true it goes in the
        // left slot, otherwise the right.
        if (moreRes != -1) {
            if (Util.isRtl()) {
                this.moreText.setCompoundDrawablesWithIntrinsicBounds(moreRes, 0, 0, 0);
            } else {
                this.moreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, moreRes, 0);
            }
        }
        this.moreText.setCompoundDrawablePadding((int) moreDrawPadding);


        topText.setTextSize(textSize);
        bottomText.setTextSize(textSize);
        this.moreText.setTextSize(textSize);

        topText.setTextColor(textColor);
        bottomText.setTextColor(textColor);
        this.moreText.setTextColor(moreColor);
        this.moreText.setText(moreInText);

        // The top view's own paint object is kept, so later size changes on that view are also
        // seen by initView.
        textPaint = topText.getPaint();
        // Tapping More expands first and then notifies the listener, so the listener sees the
        // expanded state.
        this.moreText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expandText();
                if (expandListener != null) {
                    expandListener.onExpand();
                }
            }
        });
        // The TypedArray is released only after every attribute has been read.
        ta.recycle();
    }

    /**
     * 设置默认显示的行数
     *
     * @param defaultLine
     */
    public void setDefaultLine(int defaultLine) {
        // Takes effect at the next initView call, from setText or a draw; no layout request is
        // made here.
        this.defaultLine = defaultLine;
    }

    /**
     * 设置监听器，监听展开
     *
     * @param expandListener
     */
    public void setExpandListener(ExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    /**
     * 是否已经展开（点击了more）
     *
     * @param hasExpand
     */
    public void setHasExpand(boolean hasExpand) {
        // Only stores the flag; the views change when initView next runs.
        this.hasExpand = hasExpand;
    }

    /**
     * More图片右边的padding
     *
     * @param padding
     */
    public void setMoreDrawablePadding(int padding) {
        this.moreText.setCompoundDrawablePadding(padding);
    }

    /**
     * More的字样
     *
     * @param moreInText
     */
    public void setMoreInText(String moreInText) {
        this.moreInText = moreInText;
        this.moreText.setText(moreInText);
        requestLayout();
    }

    public void setMoreTextColor(@ColorInt int color) {
        this.moreColor = color;
        this.moreText.setTextColor(moreColor);
        requestLayout();
    }

    public void setMoreTextDrawable(@DrawableRes int res) {
        this.moreRes = res;
        if (Util.isRtl()) {
            moreText.setCompoundDrawablesWithIntrinsicBounds(moreRes, 0, 0, 0);
        } else {
            moreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, moreRes, 0);
        }
        requestLayout();
    }

    public void setMoreTextDrawable(Drawable drawable) {
        // The drawable always goes in the right slot here, with no Util.isRtl() check, unlike the
        // resource overload.
        moreText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        requestLayout();
    }

    /**
     * 设置扩展开来的text
     *
     * @param text
     */
    public void setText(String text) {
        this.allText = text;
        initView();
    }

    public void setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
        this.topText.setTextColor(this.textColor);
        this.bottomText.setTextColor(this.textColor);
        requestLayout();
    }

    /**
     * TextView.setTextSize(float) reads the value as scaled pixels.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        this.topText.setTextSize(textSize);
        this.bottomText.setTextSize(textSize);
        this.moreText.setTextSize(textSize);
        requestLayout();
    }

    /**
     * 设置ExpandableTextView的宽度
     *
     * @param width
     */
    public void setWidth(int width) {
        // Width used by initView for line breaking; onMeasure overwrites it with any non-zero
        // measured width.
        this.width = width;
    }

    /**
     * 把text两段显示，可以通过点击more变为正常显示状态
     */
    private void initView() {
        // Expanded state wins over the split: once More is tapped, every later pass keeps the
        // whole text shown.
        if (TextUtils.isEmpty(allText)) return;
        if (hasExpand) {//已经点击过more
            this.topText.setText(allText);
            this.topText.setMaxLines(500);   // max line enough to show whole content
            this.bottomText.setVisibility(GONE);
            this.moreText.setVisibility(GONE);
            return;
        }
        // Lays the text out at the stored width to count its lines and find where each line starts
        // and ends.
        final StaticLayout layout = StaticLayout.Builder.obtain(allText, 0, allText.length(), textPaint, width)
                .setIncludePad(true).setEllipsize(TextUtils.TruncateAt.END).build();

        final int lineNum = layout.getLineCount();
        // Text that fits in defaultLine lines is shown whole in the top view, and the bottom view
        // and More are hidden.
        if (lineNum <= defaultLine) {  //正常显示
            this.bottomText.setVisibility(GONE);
            this.moreText.setVisibility(GONE);
            topText.setText(allText);
            topText.setMaxLines(defaultLine);
            topText.setVisibility(VISIBLE);
            return;
        }
//        下面都是针对超过规定line数目情况的。
        moreText.setVisibility(VISIBLE);
        bottomText.setVisibility(VISIBLE);
        // With one line allowed, the top view is hidden and the bottom view holds the whole text.
        if (defaultLine == 1) {
            this.topText.setVisibility(GONE);
            this.bottomText.setText(allText);
        } else {

            this.topText.setText(allText.substring(0, layout.getLineEnd(defaultLine - 2)));
            this.topText.setVisibility(VISIBLE);
            this.topText.setMaxLines(defaultLine - 1);
            bottomText.setText(allText.substring(layout.getLineStart(defaultLine - 1)));
        }

    }


    /**
     * 点击更多字样时，扩展文字，完整的显示出来
     */
    public void expandText() {
        // Matches the hasExpand branch in initView; setting the flag keeps later initView calls
        // from splitting the text again.
        hasExpand = true;
        this.topText.setText(allText);
        this.topText.setMaxLines(500);   // max line enough to show whole content
        this.bottomText.setVisibility(GONE);
        this.moreText.setVisibility(GONE);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Re-splits on every draw, so a width learned in onMeasure or a new hasExpand value is
        // applied before drawing.
        initView();
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        hasMeasure = true;
        // A zero measured width is ignored, so a value from setWidth or from an earlier pass is
        // kept.
        if (getMeasuredWidth() != 0) width = getMeasuredWidth();

    }
}
