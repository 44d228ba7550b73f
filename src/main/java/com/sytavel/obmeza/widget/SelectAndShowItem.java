/*
 * Builds a settings-style row by inflating a fixed layout into this ConstraintLayout. The row has
 * a title, a content text that also serves as a hint, an optional start icon and an optional icon
 * left of the content, and it ends in either an arrow or a check box. The attribute constructors
 * read XML attributes into fields through getType before init runs, and init then applies those
 * fields to the inflated child views, so the two calls must stay in that order. After
 * construction, setHint and setContent switch the content between hint and value states and flip
 * the arrow's selected state to match. Presses on the title's trailing drawable are forwarded to a
 * DrawableClickListener.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.DensityUtils;
import com.obmeza.lib_patui.utils.ViewUtils;

/**
 * Row with an optional start icon, a title and a selectable content value
 * that ends in an arrow or a check box.
 */
public class SelectAndShowItem extends ConstraintLayout implements IBank {


    TextView mTitle;
    TextView mContent;
    ImageView contentDrawable;
    ImageView mIvArrow;
    ColorStateList mTitleColor;
    ColorStateList mContentColor;
    CharSequence mTitleName;
    CharSequence mContentHint;
    Drawable mContentLeftDrawable;
    Drawable mTitleRightDrawable;
    /**
     * Stays zero when the attribute is absent, and init applies a hint colour only when this is
     * non-zero.
     */
    int mHintColor;
    private boolean mShowRadioButton;
    CheckBox mRightRadioButton;
    Drawable startDrawable;
    /**
     * The value -1 means no explicit margin, so the icon-based margin that init picks stays in
     * effect.
     */
    private int titleMarginStart = -1;
    private DrawableClickListener mDrawableClickListener;

    private Source mSource;

    /**
     * Skips getType, so every attribute-driven field keeps its default: init hides the start icon,
     * shows the arrow and hides the check box.
     */
    public SelectAndShowItem(Context context) {
        super(context);
        init();
    }

    public SelectAndShowItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        getType(context, attrs);
        init();
    }

    public SelectAndShowItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getType(context, attrs);
        init();
    }


    /**
     * Iterates only the attributes present in the XML, so fields for absent ones keep their Java
     * defaults of null, 0, false or -1.
     */
    private void getType(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SelectAndShowItem, 0, 0);
        int attrCount = typedArray.getIndexCount();
        // indices refer to positions in R.styleable.SelectAndShowItem
        for (int i = 0; i < attrCount; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == 9) {
                mTitleName = typedArray.getText(attr);
            } else if (attr == 2) {
                mContentLeftDrawable = typedArray.getDrawable(attr);
            } else if (attr == 10) {
                mTitleRightDrawable = typedArray.getDrawable(attr);
            } else if (attr == 0) {
                mContentColor = typedArray.getColorStateList(attr);
            } else if (attr == 8) {
                mTitleColor = typedArray.getColorStateList(attr);
            } else if (attr == 3) {
                mHintColor = typedArray.getColor(attr, 0xFFD8DCDD);
            } else if (attr == 1) {
                mContentHint = typedArray.getText(attr);
            } else if (attr == 4) {
                mShowRadioButton = typedArray.getBoolean(attr, false);
            } else if (attr == 6) {
                startDrawable = typedArray.getDrawable(attr);
            } else if (attr == 7) {
                titleMarginStart = typedArray.getDimensionPixelSize(attr, -1);
            } else if (attr == 5) {
                // The integer is range-checked against Source.values(), so a value outside the
                // range falls back to Source.mDefault instead of throwing
                // ArrayIndexOutOfBoundsException; for example, if Source had three constants, a
                // value of 5 would select mDefault.
                int value = typedArray.getInt(attr, Source.mDefault.ordinal());
                if (value >= 0 && value < Source.values().length) {
                    mSource = Source.values()[value];
                } else {
                    mSource = Source.mDefault;
                }
            }
        }
        // Returns the TypedArray to its pool, so it must come after every read in the loop.
        typedArray.recycle();
    }

    /**
     * Depends on getType having already filled the fields, and applies each optional field only
     * when it is set, so the layout's own values remain for anything absent.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.lo_selectandshowitem4, this, true);

        mTitle = findViewById(R.id.title);
        mContent = findViewById(R.id.content);
        contentDrawable = findViewById(R.id.content_drawable);
        mIvArrow = findViewById(R.id.iv_arrow);
        mRightRadioButton = findViewById(R.id.rb_guarantee);
        ImageView startDrawableView = findViewById(R.id.icon);
        // The title's start margin is 28 dp without a start icon and 10 dp with one; the
        // instanceof checks skip this when the title's layout params carry no margins.
        if (startDrawable == null) {
            startDrawableView.setVisibility(GONE);
            if(mTitle.getLayoutParams()  instanceof ViewGroup.MarginLayoutParams){
                ((MarginLayoutParams) mTitle.getLayoutParams()).setMarginStart(DensityUtils.dpToPx(28));
            }
        } else {
            startDrawableView.setImageDrawable(startDrawable);
            startDrawableView.setVisibility(VISIBLE);
            if(mTitle.getLayoutParams()  instanceof ViewGroup.MarginLayoutParams){
                ((MarginLayoutParams) mTitle.getLayoutParams()).setMarginStart(DensityUtils.dpToPx(10));
            }
        }
        // Because it runs after the icon-based branch, an explicit margin from XML overrides both
        // the 28 dp and the 10 dp values.
        if (titleMarginStart != -1 && mTitle.getLayoutParams()  instanceof ViewGroup.MarginLayoutParams) {
            ((MarginLayoutParams) mTitle.getLayoutParams()).setMarginStart(titleMarginStart);
        }


        if (mTitleName != null) {
            mTitle.setText(mTitleName);
        }
        if (mContentLeftDrawable != null) {
            contentDrawable.setImageDrawable(mContentLeftDrawable);
            contentDrawable.setVisibility(VISIBLE);
        } else {
            contentDrawable.setVisibility(GONE);
        }
        // The 15 design-dp padding here matches the 15 that onTouchEvent subtracts from the
        // title's right edge when sizing the drawable's hit area.
        if (mTitleRightDrawable != null) {
            mTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mTitleRightDrawable, null);
            mTitle.setCompoundDrawablePadding(ViewUtils.designDpToPx(15));
        }
        if (mContentColor != null) {
            mContent.setTextColor(mContentColor);
        }
        if (mTitleColor != null) {
            mTitle.setTextColor(mTitleColor);
        }
        if (mHintColor != 0) {
            mContent.setHintTextColor(mHintColor);
        }
        if (!TextUtils.isEmpty(mContentHint)) {
            mContent.setHint(mContentHint);
        }
        // When shown, the check box starts checked and takes the arrow's place; otherwise the
        // arrow shows and both the box and its parent are hidden.
        if (mShowRadioButton) {
            setCheckBoxVisibility(true);
            mIvArrow.setVisibility(GONE);
            mRightRadioButton.setChecked(true);
        } else {
            setCheckBoxVisibility(false);
            mIvArrow.setVisibility(VISIBLE);
        }

    }

    /**
     * Hides or shows the parent container along with the box. When shown, clicks on the parent are
     * forwarded through performClick, so tapping anywhere in the container toggles the box.
     */
    private void setCheckBoxVisibility(boolean show) {
        mRightRadioButton.setVisibility(show ? VISIBLE : GONE);
        if (mRightRadioButton.getParent() instanceof View) {
            ((View) mRightRadioButton.getParent()).setVisibility(show ? VISIBLE : GONE);
            if (show) {
                ((View) mRightRadioButton.getParent()).setOnClickListener(v -> mRightRadioButton.performClick());
            }
        }
    }

    @Override
    public void setItemOnClickListener(OnClickListener l) {
        setOnClickListener(l);
    }

    @Override
    public void setItemVisibility(int v) {
        setVisibility(v);
    }

    @Override
    public View getBg() {
        return findViewById(R.id.bg);
    }

    public boolean getCheck() {
        return mRightRadioButton.isChecked();
    }


    /**
     * Clears the content text so the hint becomes visible, marks the arrow selected, and drops the
     * content-left drawable from both the field and the view; setContent puts the arrow back to
     * unselected.
     */
    public void setHint(CharSequence hint) {
        mContent.setText("");
        mContent.setHint(hint);
        mIvArrow.setSelected(true);
        mContentLeftDrawable = null;
        contentDrawable.setVisibility(View.GONE);
    }
    public void setHint(CharSequence hint,int hintcolor) {
        mContent.setText("");
        mContent.setHint(hint);
        // A zero colour argument switches to a fixed fallback colour rather than keeping the
        // current hint colour.
        if (hintcolor != 0) {
            mContent.setHintTextColor(hintcolor);
        } else {
            mContent.setHintTextColor(-3288365);
        }
        mIvArrow.setSelected(true);
        mContentLeftDrawable = null;
        contentDrawable.setVisibility(View.GONE);
    }

    /**
     * Ignores the anchor and delegates to the single-argument form.
     */
    @Override
    public void setContent(String anchor, CharSequence content) {
        this.setContent(content);
    }

    @Override
    public void setContent(CharSequence content) {
        mContent.setText(content);
        // Clearing the hint means a later empty content leaves the field blank instead of bringing
        // back the old hint.
        mContent.setHint("");
        mIvArrow.setSelected(false);
    }

    /**
     * A resource id of 0 hides the icon instead of loading it. In either case the content leaves
     * hint state, with the hint cleared and the arrow unselected, as in setContent.
     */
    public void setContentLeftDrawable(int contentDrawableRes) {
        if (contentDrawableRes == 0) {
            contentDrawable.setVisibility(GONE);
        } else {
            contentDrawable.setImageResource(contentDrawableRes);
            contentDrawable.setVisibility(VISIBLE);
        }
        mContent.setHint("");
        mIvArrow.setSelected(false);
    }

    public void setTitleSelected(boolean selected) {
        mTitle.setSelected(selected);
    }

    public void setTitleRightDrawableClickListener(DrawableClickListener drawableClickListener) {
        this.mDrawableClickListener = drawableClickListener;
    }

    /**
     * Only on ACTION_DOWN, an x position strictly between 15 design-dp left of the title's right
     * edge and the drawable's width past that edge fires drawableClick. For example, a right edge
     * at 300 px, 15 design-dp equal to 45 px and a 60 px wide drawable give the range 255 to 360.
     * The event still goes to super, so normal click handling continues.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && mTitleRightDrawable != null) {
            Rect rect = mTitleRightDrawable.getBounds();
            if (event.getX() > mTitle.getRight() - ViewUtils.designDpToPx(15)
                    && event.getX() < mTitle.getRight() + rect.width()) {
                if (mDrawableClickListener != null)
                    mDrawableClickListener.drawableClick();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * A null listener is ignored and leaves any earlier listener in place. Otherwise every checked
     * change, whether from the user or from setChecked, calls onClick with a null view.
     */
    public void setOnCheckedListener(OnClickListener listener) {
        if (listener == null) return;
        mRightRadioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            listener.onClick(null);
        });

    }

    /**
     * Callback for presses on the title's trailing drawable, registered with
     * setTitleRightDrawableClickListener.
     */
    public interface DrawableClickListener {
        void drawableClick();
    }

    public TextView getTvContent() {
        return mContent;
    }
}
