/*
 * Wraps an EditText in a layout with a title label, a phone-code label with a divider line, and a
 * clear button, and keeps their visibility in step with focus and content. Construction inflates
 * the layout and reads the styleable attributes to set the IME action, input type, filters, sizes,
 * colors and background. It then wires the focus, text and click listeners. Paths that change
 * focus, hint, phone code or text through setText end in changeEditText, which decides what is
 * shown. The My holder keeps the child views found once at construction, and the public setters
 * act through it. When interceptRule says so, touches are swallowed before they reach the
 * children.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.widget.edittext.EditTextWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import intercept.InterceptRule;

public class EditTextWithTitle extends ConstraintLayout {
    /**
     * Built by initView in every constructor; all public methods used after construction go
     * through it.
     */
    private final My my;
    /**
     * Same ImageButton as my.clearBtn; initView assigns and uses this field directly because my is
     * not yet set while it runs.
     */
    private ImageButton clearBtn;
    /**
     * When true, the phone filter installed by setFilters drops any inserted text that is not all
     * digits.
     */
    private boolean isOther = false;
    @NonNull
    private final ArrayList<View.OnFocusChangeListener> onFocusChangeListenerList = new ArrayList<>();

    //hint可以作为标题
    @Nullable
    private String hintText;
    /**
     * When non-empty and the title is visible, phoneCodeWidget shows this text together with
     * tempLine.
     */
    @Nullable
    private String phoneCode;
    /**
     * Input type name read from attribute index 5, or null without attributes; mirrored in
     * My.inputTypeText.
     */
    private String inputTypeText;

    /**
     * Holds the child views found after inflation so later calls need no lookups.
     */
    private static final class My {
        @NonNull
        final TextView title;
        @NonNull
        final TextView phoneCodeWidget;
        @NonNull
        final View tempLine;
        @NonNull
        final EditText curEditText;
        @NonNull
        final ImageButton clearBtn;
        /**
         * Decides whether setFilters adds the digit-converting phone filter; changed only through
         * setInputTypeText.
         */
        private String inputTypeText;

        My(@NonNull TextView title,
           @NonNull TextView phoneCodeWidget,
           @NonNull View line,
           @NonNull EditText curEditText,
           @NonNull ImageButton clearBtn,
           String inputTypeTest) {
            this.title = title;
            this.phoneCodeWidget = phoneCodeWidget;
            this.tempLine = line;
            this.curEditText = curEditText;
            this.clearBtn = clearBtn;
            this.inputTypeText = inputTypeTest;
        }
    }

    public void addOnFocusChangeListener(View.OnFocusChangeListener listener) {
        onFocusChangeListenerList.add(listener);
    }

    /**
     * Watchers go straight to the inner EditText and see the text after the input filters have
     * run.
     */
    public void addTextChangedListener(@NonNull TextWatcher watcher) {
        my.curEditText.addTextChangedListener(watcher);
    }

    public void setEnabled2(boolean enabled) {
        my.curEditText.setEnabled(enabled);
    }

    public void setClickable2(boolean clickable) {
        my.curEditText.setClickable(clickable);
    }

    public void setEditEnable(boolean enable) {
        my.curEditText.setEnabled(enable);
    }

    /**
     * Sets visibility once; the next focus change, text change or setter that runs changeEditText
     * can override it.
     */
    public void changeClearBtnVisible(boolean enable) {
        clearBtn.setVisibility(enable ? VISIBLE : GONE);
    }

    @NonNull
    public EditText getEt() {
        return my.curEditText;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onIntercept runs once per gesture, on release. Every
        // event of the gesture is still consumed.
        boolean isModalOpen = interceptRule != null && interceptRule.shouldIntercept();
        if (MotionEvent.ACTION_UP == event.getAction() && isModalOpen) {
            interceptRule.onIntercept();
        }
        if (isModalOpen) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returning true while the rule intercepts keeps every touch away from the EditText and clear
     * button and routes the gesture to onTouchEvent here.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean isModalOpen = interceptRule != null && interceptRule.shouldIntercept();
        if (isModalOpen) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Null disables interception; the rule is asked again on each touch event.
     */
    public InterceptRule interceptRule;


    /**
     * Without attributes, nothing is set from XML: no IME action, input type, filters or
     * background.
     */
    public EditTextWithTitle(@NonNull Context context) {
        super(context);
        my = initView(null);
    }

    public EditTextWithTitle(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        my = initView(attrs);
    }

    public EditTextWithTitle(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        my = initView(attrs);
    }

    public EditTextWithTitle(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        my = initView(attrs);
    }

    /**
     * Applies the floating-title rules: the title shows when focused or non-empty, and the
     * EditText hint is then blanked so it does not repeat the title; otherwise hintText, if
     * non-empty, becomes the hint again. Example: focused and empty gives title shown, hint blank,
     * clear button gone, and the phone code shown only if phoneCode is set.
     */
    private void changeEditText(boolean hasFocus,
                                boolean isEmpty, TextView textView,
                                TextView textView2, View view,
                                EditText editText,
                                ImageButton imageButton) {
        textView.setVisibility(hasFocus || !isEmpty ? VISIBLE : GONE);
        boolean trueFalse = textView.getVisibility() == VISIBLE;
        if (trueFalse) {
            editText.setHint("");
        } else {
            // An empty hintText leaves whatever hint the EditText already had.
            if (!TextUtils.isEmpty(hintText)) {
                editText.setHint(hintText);
            }
        }
        imageButton.setVisibility(hasFocus && !isEmpty ? VISIBLE : GONE);

        // The phone code label and its divider appear and disappear together, and only alongside
        // the title.
        textView2.setVisibility(trueFalse && !TextUtils.isEmpty(phoneCode) ? VISIBLE : GONE);
        view.setVisibility(trueFalse && !TextUtils.isEmpty(phoneCode) ? VISIBLE : GONE);

    }

    /**
     * Must finish before any setter runs, since it creates the views that My wraps; attribute
     * values are read by index in the styleable.
     */
    private My initView(@Nullable AttributeSet attrs) {
        LayoutInflater
                .from(getContext())
                .inflate(R.layout.edit_text_with_title_4, this, true);

        TextView title = findViewById(R.id.title);
        TextView phoneCodeWidget = findViewById(R.id.phoneCode);
        View tempLine = findViewById(R.id.tempLine);
        EditText curEditText = findViewById(R.id.normalEt);
        clearBtn = findViewById(R.id.clearBtn);

        // Maps the string values accepted for the IME action attribute; a missing or unknown
        // string gives null and nothing is set.
        Map<String, Integer> imeActionMap = new HashMap<String, Integer>();
        imeActionMap.put("actionDone", EditorInfo.IME_ACTION_DONE);
        imeActionMap.put("actionGo", EditorInfo.IME_ACTION_GO);
        imeActionMap.put("actionNext", EditorInfo.IME_ACTION_NEXT);
        imeActionMap.put("actionNone", EditorInfo.IME_ACTION_NONE);
        imeActionMap.put("actionPrevious", EditorInfo.IME_ACTION_PREVIOUS);
        imeActionMap.put("actionSearch", EditorInfo.IME_ACTION_SEARCH);
        imeActionMap.put("actionUnspecified", EditorInfo.IME_ACTION_UNSPECIFIED);
        imeActionMap.put("actionSend", EditorInfo.IME_ACTION_SEND);

        // Only these five names are recognized; any other name, including null, keeps the layout's
        // input type.
        Map<String, Integer> inputTypeMap = new HashMap<String, Integer>();
        inputTypeMap.put("number", InputType.TYPE_CLASS_NUMBER);
        inputTypeMap.put("phone", InputType.TYPE_CLASS_PHONE);
        inputTypeMap.put("textPostalAddress", InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS | InputType.TYPE_CLASS_TEXT);
        inputTypeMap.put("textPassword", InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        inputTypeMap.put("numberPassword", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

        boolean addTextChangeListenerToClearBtn = true;

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.EditTextWithTitle);
            // When false, the clear button no longer follows text length, so only changeEditText
            // and changeClearBtnVisible move it.
            addTextChangeListenerToClearBtn = ta.getBoolean(6, true);
            // Uses the overload taking views because my is still unassigned at this point.
            setHintText(ta.getString(3), title, phoneCodeWidget, tempLine, curEditText, clearBtn);
            Integer imeOption = imeActionMap.get(ta.getString(4));
            if (imeOption != null) {
                curEditText.setImeOptions(imeOption);
            }

            inputTypeText = ta.getString(5);
            Integer id = inputTypeMap.get(inputTypeText);
            if (id != null) {
                curEditText.setInputType(id);
            }
            // -1 means no limit; otherwise a LengthFilter caps how many characters can be entered.
            int maxLengthFilterValue = ta.getInteger(7, -1);
            List<InputFilter> inputFilterList = new ArrayList<>();
                if (maxLengthFilterValue != -1) {
                    inputFilterList.add(new InputFilter.LengthFilter(maxLengthFilterValue));
                }
                // Only the phone input type gets the digit-converting filter; this copy lacks the
                // space and isOther checks of the one in setFilters.
                if ("phone".equals(inputTypeText)) {
                    // Each listed character maps to the value 0 to 9 shown beside it.
                    Map<Character, Integer> digits = new HashMap<Character, Integer>() {{
                        put('٠', 0);
                        put('١', 1);
                        put('٢', 2);
                        put('٣', 3);
                        put('٤', 4);
                        put('٥', 5);
                        put('٦', 6);
                        put('٧', 7);
                        put('٨', 8);
                        put('٩', 9);

                        put('۰', 0);
                        put('۱', 1);
                        put('۲', 2);
                        put('۳', 3);
                        put('۴', 4);
                        put('۵', 5);
                        put('۶', 6);
                        put('۷', 7);
                        put('۸', 8);
                        put('۹', 9);
                    }};

                    // Joins every key into one string used as a regex character class below.
                    StringBuilder digitList = new StringBuilder();
                    for (Map.Entry<Character, Integer> entry : digits.entrySet()) {
                        digitList.append(entry.getKey());

                    }
                    // Works on the whole source: one listed character becomes its digit, e.g. a
                    // character mapped to 3 becomes "3"; a longer source made only of listed
                    // characters becomes the digit string; anything else returns null, which keeps
                    // the input as typed.
                    inputFilterList.add((source, start, end, dest, dstart, dend) -> {
                        int length = source.length();
                        if (length == 1) {
                            Character t = source.charAt(0);
                            Integer value = digits.get(t);
                            if (value != null) {
                                return digits.get(source.charAt(0)) + "";
                            }

                        } else {

                            // An empty source, as in a deletion, fails this + pattern and falls
                            // through to null, so deletions are not blocked.
                            if (source.toString().matches("[" + digitList + "]+")) {
                                StringBuilder temp = new StringBuilder();
                                for (int i = 0; i < length; i++) {
                                    char letter = source.charAt(i);
                                    if (digits.get(letter) != null) {
                                        temp.append(digits.get(letter));
                                    } else {
                                        return "";
                                    }
                                }
                                return temp;
                            }
                        }
                        return null;
                    });
                }
            // setFilters replaces the EditText's existing filters, so after construction it has
            // only the ones collected here.
            InputFilter[] inputFilterArray=new InputFilter[inputFilterList.size()];
            curEditText.setFilters(inputFilterList.toArray(inputFilterArray));
            // Index 1 drives setEms, the width in ems, not a character limit; the limit comes from
            // index 7.
            int maxLengthValue = ta.getInteger(1, -1);
            if (maxLengthValue != -1) {
                curEditText.setEms(maxLengthValue);
            }
            int maxLinesValue = ta.getInteger(8, -1);
            if (maxLinesValue != -1) {
                curEditText.setMaxLines(maxLinesValue);
            }
            // Index 0 becomes the accessibility content description, separate from the visible
            // hint at index 3.
            String hint = ta.getString(0);
            if (hint != null) {
                curEditText.setContentDescription(hint);
            }

            // Defaults to true, so widgets created from XML get the selector background unless
            // index 2 is false.
            boolean needBg = ta.getBoolean(2, true);
            if (needBg) {
                setBackground(ContextCompat.getDrawable(getContext(), R.drawable.sel_edittext_bg_alarm));
            }
            // Only the value firstStrong is handled; other values keep the default direction.
            String textDirection = ta.getString(10);
            if ("firstStrong".equals(textDirection)) {
                curEditText.setTextDirection(TEXT_DIRECTION_FIRST_STRONG);
            }
            ta.recycle();
        } else {
            inputTypeText = null;
        }
        title.setTextColor(ContextCompat.getColor(getContext(), R.color.voucher_variant_group_1_content));
        curEditText.setHintTextColor(ContextCompat.getColor(getContext(), R.color.voucher_variant_group_1_content));
        curEditText.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.sel_text_black_input_layout));
        // When index 9 is set, it replaces the color state list set just above.
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.EditTextWithTitle);
            if (ta.hasValue(9)) {
                curEditText.setTextColor(ta.getColor(9, getResources().getColor(R.color.sel_text_black_input_layout)));
            }
            ta.recycle();
        }

        // Runs changeEditText on every focus change, then notifies registered listeners, last
        // added first.
        curEditText.setOnFocusChangeListener((v, hasFocus) -> {
            changeEditText(hasFocus, curEditText.getText().toString().isEmpty(), title, phoneCodeWidget, tempLine, curEditText, clearBtn);
            for (int i = onFocusChangeListenerList.size() - 1; i >= 0; i--) {
                View.OnFocusChangeListener onFocusChangeListener = onFocusChangeListenerList.get(i);
                if (onFocusChangeListener != null) {
                    // The EditText's own id is replaced with this layout's id before each call, so
                    // listeners receive a view carrying the outer widget's id.
                    v.setId(getId());
                    onFocusChangeListener.onFocusChange(v, hasFocus);
                }
            }
        });

        if (addTextChangeListenerToClearBtn) {
            curEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Shows the clear button whenever there is text, whether or not the field has
                    // focus.
                    boolean isEmpty = s.length() == 0;
                    clearBtn.setVisibility(isEmpty ? GONE : VISIBLE);
                }
            });
        }
        // Setting any click listener marks the EditText clickable; the handler itself does
        // nothing.
        curEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        clearBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires the text watchers, which hide the clear button when the watcher
                // above is attached.
                curEditText.setText("");
            }
        });
        // inputTypeText here is the value just read from attributes, or null.
        return new My(title, phoneCodeWidget, tempLine, curEditText, clearBtn, inputTypeText);
    }

    /**
     * Returns "" for null or empty input, otherwise the first run of ASCII digits, e.g. "+86"
     * gives "86"; with no digits at all the raw phoneCode is returned.
     */
    @Nullable
    public String getPhoneCode() {
        if (TextUtils.isEmpty(phoneCode)) {
            return "";
        }

        Pattern pattern = Pattern.compile("[0-9]+");
        Matcher matcher = pattern.matcher(phoneCode);
        if (matcher.find()) {
            return matcher.group();
        }
        return phoneCode;
    }

    /**
     * Updates both the title text and the stored hint, then reapplies visibility so the hint shows
     * only while the title is hidden.
     */
    public void setHintText(@Nullable String hint) {
        hintText = hint;
        my.title.setText(hint);

        boolean focus = my.curEditText.isFocused();
        boolean isEmpty = TextUtils.isEmpty(my.curEditText.getText());
        changeEditText(focus, isEmpty, my.title, my.phoneCodeWidget, my.tempLine, my.curEditText, my.clearBtn);
    }

    /**
     * Variant taking the views directly, used from initView before my is assigned.
     */
    public void setHintText(@Nullable String hint, TextView title, TextView phoneCodeWidget, View tempLine, @NonNull EditText et, @NonNull ImageButton clearBtn) {
        hintText = hint;
        title.setText(hint);
        boolean focus = et.isFocused();
        boolean isEmpty = TextUtils.isEmpty(et.getText());
        changeEditText(focus, isEmpty, title, phoneCodeWidget, tempLine, et, clearBtn);
    }

    /**
     * A null or empty code leaves the label's old text, but changeEditText then hides the label
     * and divider.
     */
    public void setPhoneCode(@Nullable String phoneCode) {
        this.phoneCode = phoneCode;
        if (!TextUtils.isEmpty(phoneCode)) {
            my.phoneCodeWidget.setText(phoneCode);
        }
        boolean focus = my.curEditText.isFocused();
        boolean isEmpty = TextUtils.isEmpty(my.curEditText.getText());
        changeEditText(focus, isEmpty, my.title, my.phoneCodeWidget, my.tempLine, my.curEditText, my.clearBtn);
    }

    public void setInputType(int type) {
        my.curEditText.setInputType(type);
    }


    /**
     * Refreshes explicitly because setting text without a focus change triggers no focus listener.
     */
    public void setText(String text) {
        my.curEditText.setText(text);

        boolean focus = my.curEditText.isFocused();
        boolean isEmpty = TextUtils.isEmpty(my.curEditText.getText());
        changeEditText(focus, isEmpty, my.title, my.phoneCodeWidget, my.tempLine, my.curEditText, my.clearBtn);
    }

    public void mClearFocus() {
        my.curEditText.clearFocus();
    }

    public String getText() {
        return my.curEditText.getText().toString();
    }

    /**
     * While the title is visible the EditText hint is blank, so the stored hintText is returned
     * instead.
     */
    public CharSequence getHint() {
        CharSequence hint = my.curEditText.getHint();
        if (TextUtils.isEmpty(hint)) {
            return hintText;
        }
        return hint;
    }

    public void setTitleColor(int color) {
        my.title.setTextColor(color);
    }

    public void setTextColor(int color) {
        my.curEditText.setTextColor(color);
    }

    public void setEtLongClickable(boolean longClickable) {
        my.curEditText.setLongClickable(longClickable);
    }

    /**
     * Replaces every filter on the EditText, including the length filter from attributes; the
     * phone filter is appended after the given ones when my.inputTypeText is phone at call time.
     */
    public void setFilters(@NonNull InputFilter[] filters) {
        List<InputFilter> inputFilterList = new ArrayList<>();
        for (InputFilter filter : filters) {
            inputFilterList.add(filter);
        }
        if ("phone".equals(my.inputTypeText)) {
            Map<Character, Integer> digits = new HashMap<Character, Integer>() {{
                put('٠', 0);
                put('١', 1);
                put('٢', 2);
                put('٣', 3);
                put('٤', 4);
                put('٥', 5);
                put('٦', 6);
                put('٧', 7);
                put('٨', 8);
                put('٩', 9);

                put('۰', 0);
                put('۱', 1);
                put('۲', 2);
                put('۳', 3);
                put('۴', 4);
                put('۵', 5);
                put('۶', 6);
                put('۷', 7);
                put('۸', 8);
                put('۹', 9);
            }};

            StringBuilder digitList = new StringBuilder();
            for (Map.Entry<Character, Integer> entry : digits.entrySet()) {
                digitList.append(entry.getKey());
            }

            inputFilterList.add((source, start, end, dest, dstart, dend) -> {
                int length = source.length();
                // A lone space insertion is dropped.
                if(source.toString().contentEquals(" ")){
                    return "";
                }
                // isDigitsOnly uses Character.isDigit, so the listed characters still pass to the
                // conversion below; empty sources also pass, so deletions work.
                if (!TextUtils.isDigitsOnly(source) && isOther) {
                    return "";
                }

                if (length == 1) {
                    Character t = source.charAt(0);
                    Integer value = digits.get(t);
                    if (value != null) {
                        return digits.get(source.charAt(0)) + "";
                    }

                } else {

                    if (source.toString().matches("[" + digitList + "]+")) {
                        StringBuilder temp = new StringBuilder();
                        for (int i = 0; i < length; i++) {
                            char letter = source.charAt(i);
                            if (digits.get(letter) != null) {
                                temp.append(digits.get(letter));
                            } else {
                                return "";
                            }
                        }
                        return temp;
                    }
                }
                return null;
            });
        }
        InputFilter[] inputFilterArray = new InputFilter[inputFilterList.size()];
        my.curEditText.setFilters(inputFilterList.toArray(inputFilterArray));
    }

    /**
     * Has effect only when the layout's EditText is an EditTextWrapper; otherwise the listener is
     * ignored.
     */
    public void setOnClipListener(EditTextWrapper.OnPasteListener onClipListener) {
        if (my.curEditText instanceof EditTextWrapper) {
            ((EditTextWrapper) my.curEditText).setOnClipListener(onClipListener);
        }
    }

    /**
     * Positions outside 0 to the text length are ignored rather than passed on, since
     * EditText.setSelection throws for them.
     */
    public void setSelection(int pos) {
        if (pos < 0) {
            return;
        }

        CharSequence text = my.curEditText.getText();
        if (pos > (text == null ? 0 : text.length())) {
            return;
        }

        my.curEditText.setSelection(pos);
    }

    /**
     * Like setOnClipListener, this does nothing unless the EditText is an EditTextWrapper.
     */
    public void setProhibitedChangeSelection(boolean prohibitedChangeSelection) {
        if (my.curEditText instanceof EditTextWrapper) {
            ((EditTextWrapper) my.curEditText).setProhibitedChangeSelection(prohibitedChangeSelection);
        }
    }

    /**
     * Changes only the stored hint, not the title text; the EditText shows it while the title is
     * hidden.
     */
    public void setOnlyHint(String hint) {
        hintText = hint;
        boolean hasFocus = my.curEditText.isFocused();
        boolean isEmpty = TextUtils.isEmpty(my.curEditText.getText());
        changeEditText(hasFocus, isEmpty, my.title, my.phoneCodeWidget, my.tempLine, my.curEditText, my.clearBtn);
    }

    /**
     * Updates both copies; filters are not rebuilt until setFilters is next called.
     */
    public void setInputTypeText(String inputTypeText) {
        this.inputTypeText = inputTypeText;
        my.inputTypeText = inputTypeText;
    }

    /**
     * The setFilters lambda reads this field on each edit, so a change applies without
     * reinstalling filters.
     */
    public void setOther(boolean other) {
        isOther = other;
    }
}
