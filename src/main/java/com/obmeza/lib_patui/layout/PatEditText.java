/*
 * Builds a composite input field from the pat_edit_text layout. It holds a floating label, an
 * editable input or a read-only text, helper and bottom lines, an underline, and optional icons,
 * button and dropdown area. Each constructor inflates the layout, caches its children in Views,
 * applies XML attributes to them while keeping a few in AttrState, then binds listeners. Every
 * edit of the input updates the clear button, label, text style and helper state. setErrorState
 * and resetState switch the error look on and off. An optional InterceptRule can take over all
 * touches.
 */
package com.obmeza.lib_patui.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sytavel.obmeza.R;

import intercept.InterceptRule;

import app.ui.text.ImeAction;
import app.ui.text.KeyboardType;
import app.ui.text.TextDirection;
import app.ui.text.TextDirectionHeuristic;

import com.obmeza.lib_patui.utils.TextStyleUtils;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.obmeza.lib_patui.widget.edittext.EditTextWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标签、提示文字、清除按钮和左右图标的输入框组合控件
 */
public class PatEditText extends FrameLayout {

    /**
     * Child views looked up once after inflation; every method reaches children through this
     * instead of calling findViewById again.
     */
    private final Views views;
    /**
     * The attribute values still read after construction (label and helper modes, asterisk,
     * normal-text mode, icon toggle, helper message); fixed once the constructor has run.
     */
    private final AttrState attrs;
    /**
     * Set by setOnSpinnerClicked and read on each dropdown click, so it can be set or replaced at
     * any time after construction; while null, dropdown clicks do nothing.
     */
    private View.OnClickListener spinnerClickListener;
    /**
     * While non-null and its shouldIntercept returns true, this view takes every touch event away
     * from its children; see onInterceptTouchEvent and onTouchEvent.
     */
    public InterceptRule touchInterceptor;

    /**
     * Order matters: views is assigned before readAttributes, because readAttributes calls
     * showHelper, which goes through the field. bindListeners runs last because its listeners read
     * both views and attrs.
     */
    public PatEditText(@NonNull Context context) {
        super(context);
        views = inflateViews(context, null);
        attrs = readAttributes(views, context, null);
        bindListeners();
    }

    /**
     * Appends a required-field asterisk. Null or blank input gives an empty string, and text whose
     * trimmed form already ends with * is returned unchanged. Examples: "Name" gives "Name*",
     * "Name * " stays as is, "  " gives "".
     */
    private String withRequiredMark(String info) {
        if (info == null || TextUtils.isEmpty(info.trim())) {
            return "";
        }
        if (info.trim().endsWith("*")) {
            return info;
        }
        return info + "*";
    }

    /**
     * Restores the non-error look. If XML gave a helper message, it is shown again in the helper
     * color. Otherwise the helper is GONE when helperHidden is set, or INVISIBLE (keeping its
     * space) when it is not. Clearing activated on the underline and bottom text undoes
     * setErrorState.
     */
    private void resetState() {
        if (!TextUtils.isEmpty(attrs.helperText)) {
            showHelper(attrs.helperText);
        } else if (attrs.helperHidden) {
            views.helper.setVisibility(GONE);
        } else {
            views.helper.setVisibility(INVISIBLE);
        }
        views.underline.setActivated(false);
        views.bottomText.setActivated(false);
    }

    /**
     * Inflates with attachToRoot true, so the layout's children become children of this
     * FrameLayout and Views can find them starting from this.
     */
    private Views inflateViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.pat_edit_text, this, true);
        return new Views(this);
    }

    /**
     * Must run after views and attrs are assigned. The focus listener installed here is the one
     * that setOnFocusChangeListener later chains caller listeners behind.
     */
    private void bindListeners() {
        // 1. 清除按钮点击后清空输入内容
        views.clearButton.setOnClickListener(this::onClearClick);

        // 2. 焦点和输入文本变化时，统一更新下划线、label 和提示态。
        views.editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The selected underline marks focus, while activated (set by setErrorState) marks
                // an error, so the two looks stay independent.
                views.underline.setSelected(hasFocus);
                updateClearVisibility();
            }
        });
        views.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean isEmpty = TextUtils.isEmpty(s);

                // #关键注释：每次文本变化都需要更新 一下清除按钮的显隐
                updateClearVisibility();

                // 空内容时先隐藏label 后面再调整一波样式
                if (!attrs.labelHidden) {
                    // Floating label: unless labelHidden is set, the label shows only while there
                    // is text, leaving the hint alone on an empty field.
                    views.label.setVisibility(isEmpty ? GONE : VISIBLE);
                }
                // Empty input uses the 14 style with no padding; non-empty input uses the 16 style
                // with 4 design dp of bottom padding. The field's height can therefore change when
                // the first character is typed or the last one is deleted.
                if (isEmpty) {
                    //恢复默认输入框的大小
                    TextStyleUtils.setDefaultStyle14(views.editText);
                    views.editText.setPadding(0, 0, 0, 0);

                    //支持右侧icon显隐切换
                    if (attrs.rightIconToggle) {
                        // With rightIconToggle, the right icon is visible only while the input has
                        // text. Without it, visibility stays with the attribute and with
                        // showRightIcon or hideRightIcon.
                        views.rightIcon.setVisibility(GONE);
                    }
                } else {
                    //切换为有内容时的输入框样式
                    TextStyleUtils.setDefaultStyle16(views.editText);
                    views.editText.setPadding(0, 0, 0, ViewUtils.designDpToPx(4.0F));

                    //支持右侧icon显隐切换
                    if (attrs.rightIconToggle) {
                        views.rightIcon.setVisibility(VISIBLE);
                    }
                }

                // #关键注释：重置 文字改变了 需要重置状态
                resetState();
            }
        });

        // 下拉点击回调，绑定到下拉区域
        views.spinnerContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spinnerClickListener != null) {
                    spinnerClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Clearing through setText fires the text watcher, so label, style, clear button and helper
     * state update as for any other edit.
     */
    private void onClearClick(View view) {
        views.editText.setText("");
    }

    /**
     * The clear button shows only when the input has focus and getText is non-empty. In
     * normal-text mode getText reads the read-only text, so there the button depends on that text
     * instead.
     */
    private void updateClearVisibility() {
        boolean isEmpty = TextUtils.isEmpty(getText());
        boolean hasFocus = views.editText.isFocused();
        views.clearButton.setVisibility(!isEmpty && hasFocus ? VISIBLE : GONE);
    }

    // 构造阶段读取自定义属性
    private AttrState readAttributes(Views views, Context context, AttributeSet attrs) {
        // Each attribute has a default for when it is absent. For integers, icon resources and
        // sizes, -1 means not set.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PatEditText);
        if (array == null) {
            return new AttrState();
        }

        boolean labelHidden = array.getBoolean(R.styleable.PatEditText_labelHidden, false);
        String labelText = array.getString(R.styleable.PatEditText_labelText);
        boolean asterisk = array.getBoolean(R.styleable.PatEditText_asterisk, false);
        String hintText = array.getString(R.styleable.PatEditText_hintText);
        int maxLength = array.getInteger(R.styleable.PatEditText_maxLength, -1);
        int clearIcon = array.getResourceId(R.styleable.PatEditText_clearIcon, R.drawable.pat_edit_clear);
        int leftIcon = array.getResourceId(R.styleable.PatEditText_leftIcon, -1);
        int rightIcon = array.getResourceId(R.styleable.PatEditText_rightIcon, -1);
        int rightIconWidth = array.getDimensionPixelSize(R.styleable.PatEditText_rightIconWidth, -1);
        int rightIconHeight = array.getDimensionPixelSize(R.styleable.PatEditText_rightIconHeight, -1);
        String helperText = array.getString(R.styleable.PatEditText_helperText);
        String helperMessage = array.getString(R.styleable.PatEditText_helperMessage);
        boolean spinnerVisible = array.getBoolean(R.styleable.PatEditText_spinnerVisible, false);
        boolean rightButtonVisible = array.getBoolean(R.styleable.PatEditText_rightButtonVisible, false);
        String rightButtonText = array.getString(R.styleable.PatEditText_rightButtonText);
        int inputType = array.getInt(R.styleable.PatEditText_inputType, -1);
        int textAlignment = array.getInt(R.styleable.PatEditText_textAlignment, -1);
        int textDirection = array.getInt(R.styleable.PatEditText_textDirection, -1);
        boolean leftIconFixedSize = array.getBoolean(R.styleable.PatEditText_leftIconFixedSize, false);
        String tag = array.getString(R.styleable.PatEditText_tag);
        int ems = array.getInteger(R.styleable.PatEditText_ems, -1);
        int imeOptions = array.getInt(R.styleable.PatEditText_imeOptions, -1);
        String contentDescription = array.getString(R.styleable.PatEditText_contentDescription);
        String bottomText = array.getString(R.styleable.PatEditText_bottomText);
        boolean normalTextMode = array.getBoolean(R.styleable.PatEditText_normalTextMode, false);
        // helperHidden defaults to true, while every other boolean attribute here defaults to
        // false.
        boolean helperHidden = array.getBoolean(R.styleable.PatEditText_helperHidden, true);
        boolean spacerVisible = array.getBoolean(R.styleable.PatEditText_spacerVisible, false);
        boolean rightIconToggle = array.getBoolean(R.styleable.PatEditText_rightIconToggle, false);

        // 3. 将属性回填到视图
        if (labelHidden) {
            views.label.setVisibility(GONE);
        }
        // The asterisk is added only when the asterisk attribute is true. withRequiredMark also
        // turns a null label into an empty string.
        views.label.setText(asterisk ? withRequiredMark(labelText) : labelText);

        if (hintText != null && hintText.equals(labelText) && asterisk) {
            //走到这里的情况 输入框默认没有文字的时候hint文字和label一致 并且要求显示*
            views.editText.setHint(withRequiredMark(labelText));
        } else {
            views.editText.setHint(hintText);
        }

        // This replaces the input's filter array with a single LengthFilter. This class's
        // setFilters later adds filters in front of it, so the limit survives. Example: maxLength
        // 11 rejects a 12th character.
        if (maxLength != -1) {
            views.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        views.clearButton.setImageResource(clearIcon);

        if (leftIcon == -1) {
            views.leftIcon.setVisibility(GONE);
        } else {
            views.leftIcon.setImageResource(leftIcon);

            //按图片自身大小显示
            if (leftIconFixedSize && views != null && views.leftIcon != null
                    && views.leftIcon.getLayoutParams() != null) {
                views.leftIcon.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
                views.leftIcon.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            }

            views.leftIcon.setVisibility(VISIBLE);
        }

        if (rightIcon == -1) {
            views.rightIcon.setVisibility(GONE);
        } else {
            views.rightIcon.setImageResource(rightIcon);
            views.rightIcon.setVisibility(VISIBLE);
        }

        // An absent size (-1) means wrap_content; otherwise the pixel size from the attribute is
        // used. Layout params are edited in place here, before the view's first layout pass.
        if (rightIconWidth == -1) {
            views.rightIcon.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
        } else {
            views.rightIcon.getLayoutParams().width = rightIconWidth;
        }

        if (rightIconHeight == -1) {
            views.rightIcon.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        } else {
            views.rightIcon.getLayoutParams().height = rightIconHeight;
        }

        // This attribute only sets the helper's text; its visibility is left to the layout,
        // showHelper and resetState.
        views.helper.setText(helperText);
        views.spinnerContainer.setVisibility(spinnerVisible ? VISIBLE : GONE);
        views.rightButton.setVisibility(rightButtonVisible ? VISIBLE : GONE);
        // An empty button text keeps whatever text the layout gives the button.
        if (!TextUtils.isEmpty(rightButtonText)) {
            views.rightButton.setText(rightButtonText);
        }

        // 4. 输入类型、对齐方式、文字方向和 IME 选项通过枚举转换
        KeyboardType inputEnum = KeyboardType.fromIndex(inputType);
        // A null from fromIndex leaves the layout's input type. The 14 style is reapplied after
        // setInputType because that call can change the typeface.
        if (inputEnum != null) {
            views.editText.setInputType(inputEnum.inputType);
            TextStyleUtils.setDefaultStyle14(views.editText);
        }

        TextDirection textDirectionEnum = TextDirection.fromIndex(textAlignment);
        if (textDirectionEnum != null) {
            views.editText.setTextAlignment(textDirectionEnum.directionValue);
        }

        TextDirectionHeuristic textDirectionHeuristic = TextDirectionHeuristic.fromIndex(textDirection);
        if (textDirectionHeuristic != null) {
            views.editText.setTextDirection(textDirectionHeuristic.directionValue);
        }

        if (!TextUtils.isEmpty(tag)) {
            views.editText.setTag(tag);
        }
        if (ems != -1) {
            views.editText.setEms(ems);
        }

        // Linear search for the ImeAction whose index equals the attribute value; with no match,
        // the input keeps its IME options from the layout.
        for (ImeAction imeOptionEnum : ImeAction.values()) {
            if (imeOptionEnum.index == imeOptions) {
                views.editText.setImeOptions(imeOptionEnum.imeValue);
                break;
            }
        }

        if (!TextUtils.isEmpty(contentDescription)) {
            views.editText.setContentDescription(contentDescription);
        }
        // The bottom text becomes visible only when the attribute is non-empty; in error state it
        // is activated together with the underline.
        if (!TextUtils.isEmpty(bottomText)) {
            views.bottomText.setVisibility(VISIBLE);
            views.bottomText.setText(bottomText);
        }

        // In normal-text mode the read-only TextView is shown, and getText, setText and
        // setSelection act on it instead of the input.
        views.normalText.setVisibility(normalTextMode ? VISIBLE : GONE);


        if (helperHidden) {
            views.clearButton.setVisibility(GONE);
        }

        if (spacerVisible) {
            views.spacer.setVisibility(View.VISIBLE);
        }

        // 5. 只读文本根据是否有内容切换文字样式
        views.normalText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the input's watcher for the read-only text: 14 style while empty, 16
                // once it has content.
                if (TextUtils.isEmpty(s)) {
                    TextStyleUtils.setDefaultStyle14(views.normalText);
                } else {
                    TextStyleUtils.setDefaultStyle16(views.normalText);
                }
            }
        });

        // Recycled only after every value has been read; the calls below use only the strings
        // already copied out.
        array.recycle();
        // A helper message shows the helper at once in the helper color. The same message is
        // stored in AttrState as helperText so resetState can show it again after an error is
        // cleared.
        if (!TextUtils.isEmpty(helperMessage)) {
            showHelper(helperMessage);
        }

        // Only the values needed after construction are kept; everything else has already been
        // applied to the views.
        return new AttrState(
                labelHidden,
                asterisk,
                normalTextMode,
                helperHidden,
                rightIconToggle,
                helperMessage
        );
    }

    /**
     * Shows a non-error message: sets the text, makes the helper visible and restores the helper
     * color over the error color. It does not clear the activated underline; resetState does that.
     */
    private void showHelper(String message) {
        views.helper.setText(message);
        views.helper.setVisibility(VISIBLE);
        views.helper.setTextColor(ContextCompat.getColor(getContext(), R.color.pat_edit_helper_text));

    }

    public EditText getEditText() {
        return views.editText;
    }

    /**
     * Returns the same EditTextWrapper instance as getEditText.
     */
    public EditText getEt() {
        return views.editText;
    }

    public TextView getNormalTv() {
        return views.normalText;
    }

    public Button getRightButton() {
        return views.rightButton;
    }

    public ImageView getRightIcon() {
        return views.rightIcon;
    }

    public LinearLayout getSpinnerContainer() {
        return views.spinnerContainer;
    }

    public ImageView getSpinnerIcon() {
        return views.spinnerIcon;
    }

    public TextView getSpinnerLabel() {
        return views.spinnerLabel;
    }

    public String getText() {
        if (attrs.normalTextMode) {
            return views.normalText.getText().toString();
        }
        return views.editText.getText().toString();
    }

    /**
     * Null is ignored. Caller watchers are added after the internal one, so for the same edit they
     * run after the label, style and helper state are updated.
     */
    public void addTextWatcher(TextWatcher editTextWatcher) {
        if (editTextWatcher == null) {
            return;
        }
        views.editText.addTextChangedListener(editTextWatcher);
    }

    /**
     * Error look: helper visible in the error color, underline and bottom text activated. The
     * helper keeps its current text, so use showError to change it. The next edit of the input
     * calls resetState and leaves this state.
     */
    public void setErrorState() {
        views.helper.setVisibility(View.VISIBLE);
        views.helper.setTextColor(ContextCompat.getColor(getContext(), R.color.pat_edit_error_text));
        views.underline.setActivated(true);
        views.bottomText.setActivated(true);
    }

    /**
     * A null or empty message keeps the helper's previous text, for example the helper message
     * from XML.
     */
    public void showError(String message) {
        if (!TextUtils.isEmpty(message)) {
            views.helper.setText(message);
        }
        setErrorState();
    }

    /**
     * Same as resetState; see there for which helper text comes back.
     */
    public void clearError() {
        resetState();
    }

    /**
     * Acts on clearIcon, the image set by setIvLeftToClear, not on the clear button that appears
     * while typing.
     */
    public void hideClearIcon() {
        views.clearIcon.setVisibility(View.GONE);
    }

    public void hideRightIcon() {
        views.rightIcon.setVisibility(View.GONE);
    }

    /**
     * When the interceptor asks for it, this returns true. Children, the input included, then get
     * no further events, which come to onTouchEvent here instead.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //拦截处理
        boolean needIntercept = touchInterceptor != null && touchInterceptor.shouldIntercept();

        return !needIntercept ? super.onInterceptTouchEvent(ev) : true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean needIntercept = touchInterceptor != null && touchInterceptor.shouldIntercept();

        // shouldIntercept is asked again for every event. onIntercepted fires only on ACTION_UP,
        // once per gesture, and every intercepted event is consumed so no click reaches the
        // default handling.
        if (MotionEvent.ACTION_UP == event.getAction() && needIntercept) {
            touchInterceptor.onIntercepted();
        }

        if (needIntercept) {
            return true;
        }

        return super.onTouchEvent(event);
    }

    public void showRightIcon() {
        views.rightIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Also enables or disables the input. Other children such as the buttons and icons keep their
     * own enabled state.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        views.editText.setEnabled(enabled);
    }

    public void setEtLongClickable(boolean enable) {
        views.editText.setLongClickable(enable);
    }

    /**
     * Puts the given filters in front of the input's current ones instead of replacing them,
     * dropping nulls from both. Example: passing [A, null] when the input has [LengthFilter(11)]
     * gives [A, LengthFilter(11)]. Passing the same filter in two calls adds it twice.
     */
    public void setFilters(@NonNull InputFilter[] inputFilter) {
        //存放filter
        List<InputFilter> list = new ArrayList<>();

        for (InputFilter filter : inputFilter) {
            if (filter != null) {
                list.add(filter);
            }
        }

        InputFilter[] ofs = views.editText.getFilters();
        if (ofs != null) {
            for (InputFilter itmFilter : ofs) {
                if (itmFilter != null) {
                    list.add(itmFilter);
                }
            }
        }

        InputFilter[] afs = new InputFilter[list.size()];
        views.editText.setFilters(list.toArray(afs));
    }

    /**
     * The same hint goes on both the input and the read-only text, so it shows in either mode.
     */
    public void setHint(String messageInfo) {
        views.editText.setHint(messageInfo);
        views.normalText.setHint(messageInfo);
    }

    public void setHintText(String text) {
        setHint(text);
    }

    public void setInputType(int type) {
        views.editText.setInputType(type);
    }

    /**
     * Sets and shows the clearIcon image; resetLeftIcon and hideClearIcon hide it again.
     */
    public void setIvLeftToClear(@DrawableRes int iconRes) {
        views.clearIcon.setImageResource(iconRes);
        views.clearIcon.setVisibility(View.VISIBLE);
    }

    /** Hides the card logo that setIvLeftToClear showed. */
    public void resetLeftIcon() {
        views.clearIcon.setVisibility(View.GONE);
    }

    /**
     * Applies the same asterisk rule as the labelText attribute, using the stored asterisk flag.
     */
    public void setLabel(String label) {
        views.label.setText(attrs.asterisk ? withRequiredMark(label) : label);
    }

    /**
     * Also attaches the listener to the read-only text, so taps on it reach the same listener.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
        views.normalText.setOnClickListener(l);
    }

    public void setOnClipListener(EditTextWrapper.OnPasteListener onPasteListener) {
        views.editText.setOnClipListener(onPasteListener);
    }

    /**
     * Chains instead of replacing: the listener goes on the input, not on this view. Any listener
     * already there, starting with the internal one from bindListeners, runs first. Null is
     * ignored, so this cannot remove a listener, and each call adds one more link.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        if (onFocusChangeListener == null) {
            return;
        }

        final OnFocusChangeListener listener = onFocusChangeListener;
        OnFocusChangeListener onInnerFocusListener = views.editText.getOnFocusChangeListener();
        if (onInnerFocusListener == null) {
            views.editText.setOnFocusChangeListener(onFocusChangeListener);
        } else {
            final OnFocusChangeListener previous = onInnerFocusListener;
            views.editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    previous.onFocusChange(v, hasFocus);
                    listener.onFocusChange(v, hasFocus);
                }
            });
        }
    }

    /**
     * Stored here and called from the dropdown container's click listener set in bindListeners.
     */
    public void setOnSpinnerClicked(OnClickListener onClickListener) {
        spinnerClickListener = onClickListener;
    }

    public void setPhoneCode(String phoneCode) {
        views.spinnerLabel.setText(phoneCode);
    }

    public void setProhibitedChangeSelection(boolean number) {
        views.editText.setProhibitedChangeSelection(number);
    }

    public void setRightIconOnClickListener(OnClickListener onClickListener) {
        views.rightIcon.setOnClickListener(onClickListener);
    }

    /**
     * selected doubles as the error flag: true calls setErrorState, false calls resetState. super
     * runs first so the selected state still reaches the drawable states.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            setErrorState();
        } else {
            resetState();
        }
    }

    /**
     * Ignored in normal-text mode and for positions outside 0..length, which EditText.setSelection
     * would reject with an exception. Example: with text "abc", 3 puts the cursor at the end and 4
     * does nothing.
     */
    public void setSelection(int i) {
        if (attrs.normalTextMode) {
            return;
        }
        if (i < 0) {
            return;
        }

        CharSequence charSequence = views.editText.getText();
        if (charSequence == null) {
            return;
        }

        if (i > charSequence.length()) {
            return;
        }

        views.editText.setSelection(i);
    }

    /**
     * Writes to whichever field getText reads. In input mode the text watcher runs, so the label,
     * style and helper state update as after typing.
     */
    public void setText(String messageInfo) {
        if (attrs.normalTextMode) {
            views.normalText.setText(messageInfo);
            return;
        }
        views.editText.setText(messageInfo);
    }

    /**
     * Colors only the input; the read-only text keeps its own color.
     */
    public void setTextColor(int color) {
        views.editText.setTextColor(color);
    }


    public PatEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        views = inflateViews(context, attrs);
        this.attrs = readAttributes(views, context, attrs);
        bindListeners();
    }

    /**
     * Follows the same order as the other constructors. defStyleAttr goes only to the superclass;
     * attributes are read with the PatEditText styleable alone.
     */
    public PatEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        views = inflateViews(context, attrs);
        this.attrs = readAttributes(views, context, attrs);
        bindListeners();
    }

    public PatEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        views = inflateViews(context, attrs);
        this.attrs = readAttributes(views, context, attrs);
        bindListeners();
    }

    /**
     * References to each child of pat_edit_text that this class touches, looked up once from the
     * inflated root.
     */
    private static final class Views {
        //1. 控件引用
        private final TextView label;
        /**
         * Typed as EditTextWrapper, which provides the setOnClipListener and
         * setProhibitedChangeSelection calls used below.
         */
        private final EditTextWrapper editText;
        private final TextView normalText;
        private final TextView bottomText;
        private final ImageView clearIcon;
        private final ImageView clearButton;
        private final ImageView leftIcon;
        private final ImageView rightIcon;
        private final Button rightButton;
        private final View underline;
        private final TextView helper;
        private final LinearLayout spinnerContainer;
        private final TextView spinnerLabel;
        private final ImageView spinnerIcon;
        private final Space spacer;

        //2. 初始化方法，通过 findViewById 获取所有控件的引用并保存。
        private Views(View root) {
            label = root.findViewById(R.id.pat_edit_label);
            editText = root.findViewById(R.id.pat_edit_input);
            normalText = root.findViewById(R.id.pat_edit_normal_text);
            bottomText = root.findViewById(R.id.pat_edit_bottom_text);
            clearIcon = root.findViewById(R.id.pat_edit_clear_icon);
            clearButton = root.findViewById(R.id.pat_edit_clear_button);
            leftIcon = root.findViewById(R.id.pat_edit_left_icon);
            rightIcon = root.findViewById(R.id.pat_edit_right_icon);
            rightButton = root.findViewById(R.id.pat_edit_right_button);
            underline = root.findViewById(R.id.pat_edit_underline);
            helper = root.findViewById(R.id.pat_edit_helper);
            spinnerContainer = root.findViewById(R.id.pat_edit_spinner_container);
            spinnerLabel = root.findViewById(R.id.pat_edit_spinner_label);
            spinnerIcon = root.findViewById(R.id.pat_edit_spinner_icon);
            spacer = root.findViewById(R.id.pat_edit_spacer);
        }
    }

    //3. 属性状态，统一保存 AttributeSet 解析后的状态，方便后续使用。
    private static final class AttrState {
        private final boolean labelHidden;
        private final boolean asterisk;
        private final boolean normalTextMode;
        private final boolean helperHidden;
        private final boolean rightIconToggle;
        /**
         * Holds the helperMessage attribute, not the helperText one; resetState shows it again.
         */
        private final String helperText;

        /**
         * Every flag false and no helper message; used when obtainStyledAttributes gives null.
         * helperHidden is false here, while the attribute default is true.
         */
        private AttrState() {
            labelHidden = false;
            asterisk = false;
            normalTextMode = false;
            helperHidden = false;
            rightIconToggle = false;
            helperText = null;
        }

        private AttrState(
                boolean labelHidden,
                boolean asterisk,
                boolean normalTextMode,
                boolean helperHidden,
                boolean rightIconToggle,
                String helperText) {
            this.labelHidden = labelHidden;
            this.asterisk = asterisk;
            this.normalTextMode = normalTextMode;
            this.helperHidden = helperHidden;
            this.rightIconToggle = rightIconToggle;
            this.helperText = helperText;
        }
    }
}
