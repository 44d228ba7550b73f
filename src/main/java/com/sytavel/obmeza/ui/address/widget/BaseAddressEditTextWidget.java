/*
 * Turns a titled edit text into one address-form field that is configured by a server component
 * bean and a country bean. A subclass assigns editText and then calls bindView. That registers
 * text and focus watchers, which forward events to optional listeners, apply the component's
 * display format while typing and switch the text style between empty and filled. bindData stores
 * both beans and sets the hint, phone code and keyboard type. validate later matches the text
 * against the component's regular expressions and reports the outcome to the attached
 * AddressEditTextWidget through setValidity.
 */
package com.sytavel.obmeza.ui.address.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.AddressComponentResponse;
import com.sytavel.obmeza.bean.CountryBean;
import com.sytavel.obmeza.ui.address.util.PatternTextFormatter;
import com.sytavel.obmeza.ui.address.util.RelayEmailChecker;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.widget.EditTextWithTitle;
import com.obmeza.lib_patui.utils.TextStyleUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import intercept.InterceptRule;

/**
 * basic address input built on an {@link EditTextWithTitle},
 * attached to an {@link AddressEditTextWidget}
 */
public abstract class BaseAddressEditTextWidget extends ConstraintLayout {
    /**
     * Set only by bindData. While it is null, formatting is skipped, validation passes,
     * getWidgetId gives -1 and getWidgetType gives "".
     */
    private AddressComponentResponse.ComponentsBean componentBean;
    private CountryBean countryBean;
    /**
     * The parent that receives error and divider updates; it is only acted on when it is an
     * AddressEditTextWidget.
     */
    protected View attachedView;
    private OnEditTextWidgetFocusChangeListener focusChangeListener;
    private OnEditTextWidgetTextChangeListener textChangeListener;
    /**
     * Created in applyConfig only when the component has a show format; otherwise it stays null
     * and both watchers skip formatting.
     */
    private PatternTextFormatter formatter;
    /**
     * Assigned by subclasses before they call bindView; accessors that use it return "", null or
     * nothing while it is null.
     */
    protected EditTextWithTitle editText;

    public BaseAddressEditTextWidget(@NonNull Context context) {
        super(context);
        initView();
    }

    public BaseAddressEditTextWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BaseAddressEditTextWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs from each constructor before any subclass constructor body, so subclass state such as
     * editText is not yet available here.
     */
    public void initView() {

    }

    /**
     * Must run after editText is assigned, because addListeners returns without attaching anything
     * while editText is null; calling it again adds a second pair of watchers.
     */
    protected void bindView(View root) {
        if(root==null)
            return;
        attachedView=root;
        addListeners();
    }

    /**
     * attach listener
     */
    private void addListeners() {
        if (editText == null)
            return;
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textChangeListener != null)
                    textChangeListener.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textChangeListener != null)
                    textChangeListener.onTextChanged(s, start, before, count);
                // The formatter receives the change range here and is asked to rewrite the text in
                // afterTextChanged, both only when a show format is configured.
                if (componentBean != null && componentBean.isHasTextFieldShowFormat() && formatter != null)
                    formatter.onTextChanged(BaseAddressEditTextWidget.this, s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener gets the editable before the formatter may rewrite it, plus the
                // widget type, so one listener can serve several fields.
                if (textChangeListener != null)
                    textChangeListener.onEditableChanged(s, getWidgetType());
                if (componentBean != null && componentBean.isHasTextFieldShowFormat() && formatter != null) {
                    formatter.formatText(BaseAddressEditTextWidget.this, s);
                }
                // Empty text uses the 14 style with pat_black_2 for the placeholder look; any
                // content switches to the default 16 style.
                if (s != null) {
                    if (StringUtils.isEmpty(s.toString())) {
                        TextStyleUtils.setStyle14Color(editText.getEt(), R.color.pat_black_2);
                    } else {
                        TextStyleUtils.setDefaultStyle16(editText.getEt());
                    }
                }
            }
        });
        editText.addOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (focusChangeListener != null) {
                    focusChangeListener.onFocusChanged(BaseAddressEditTextWidget.this, hasFocus);
                }
                // On gaining focus, a field that is not marked selected (no error shown) has the
                // parent's divider colour reset; a field showing an error keeps its error styling.
                if (hasFocus) {
                    if (attachedView instanceof AddressEditTextWidget && !isSelected()) {
                        ((AddressEditTextWidget) attachedView).resetDividerColor();
                    }
                }
            }
        });
    }

    // whether this widget's type shows the country phone code
    private boolean isPhoneCodeRequired() {
        return PatternTextFormatter.isPhoneField(getWidgetType());
    }

    private void applyConfig() {
        // Does nothing until both beans and editText exist, so bindData before the subclass sets
        // editText leaves the field unconfigured.
        if (componentBean == null || countryBean == null || editText == null)
            return;

        //set format
        if (componentBean.isHasTextFieldShowFormat()) {
            formatter = new PatternTextFormatter(componentBean.getTextFieldShowFormat(), componentBean.getPatternMap());
        }

        //set hint
        editText.setHintText(componentBean.getAppPlaceholder());

        //set phone code
        String areaCode = countryBean.phone_area_code;
        // The area code is shown only for phone-type fields with a nonempty code; otherwise it is
        // cleared, so rebinding to a non-phone component removes an earlier prefix. Example: "82"
        // becomes "+82", and "+82" is kept as is.
        if (isPhoneCodeRequired() && !StringUtils.isEmpty(areaCode)) {
            if (!areaCode.trim().startsWith("+")) {
                areaCode = "+" + areaCode;
            }
            editText.setPhoneCode(areaCode);
        } else {
            editText.setPhoneCode("");
        }

        // set view input type
        if (1 == componentBean.getKeyboard_type()) {
            //电话号码输入类型
            editText.setInputTypeText("phone");
            // Keyboard type 1 gives a number keyboard and clears every input filter on the field,
            // type 2 gives an email text keyboard, and any other value gives plain text.
            editText.setFilters(new InputFilter[]{});
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (2 == componentBean.getKeyboard_type()) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    public String getText() {
        return getTextFormatted(false);
    }

    /**
     * Returns false only when nonempty text fails every regular expression, or when it is an email
     * that RelayEmailChecker flags. Empty, rule-less or validation-disabled fields return true; a
     * required empty field shows an error but still returns true.
     */
    public boolean validate() {
        List<String> regular = new ArrayList<>();
        String prompt = "";
        if (componentBean != null) {
            regular = componentBean.getRegular();
            prompt = componentBean.getPrompt();
        }
        // Falls back to the generic delivery_error string when the component supplies no prompt.
        if (StringUtils.isEmpty(prompt)) {
            prompt = getContext().getString(R.string.delivery_error);
        }
        //nothing
        if (getText() == null) {
            setValidity(false, "");
            return true;
        }

        if (getText().length() > 0) {
            if (regular == null || regular.size() == 0) {
                setValidity(false, "");
                return true;
            }

            //validation disabled
            if (componentBean.getValidate() == 0) {
                setValidity(false, "");
                return true;
            }

            // Trimmed, format-stripped text is what gets matched: with format "XXX-XXXX",
            // "123-4567" is tested as "1234567".
            String text = getText().trim();
            if (componentBean.isHasTextFieldShowFormat()) {
                //strip the display format before matching
                text = formatText(text);
            }

            boolean ok = false;
            for (String str : regular) {
                // Pattern.matches requires the whole string to match, not a substring; the first
                // matching expression ends the loop.
                boolean match = Pattern.matches(str, text);
                if (match) {
                    ok = true;
                    break;
                }
            }

            // The relay-email check uses the untrimmed, unstripped getText value rather than the
            // matched text.
            if (!ok) {
                setValidity(true, prompt);
                return false;
            } else {
                //扩展relay email 判断
                if (componentBean != null && "email".equals(componentBean.getType()) && RelayEmailChecker.INSTANCE.isRelayEmail(getText())) {
                    //relayEmail 邮箱格式错误
                    setValidity(true, prompt);
                    return false;
                }
                setValidity(false, "");
                return true;
            }
        } else {
            // Empty text is an error only for required fields; in either case validate reports
            // success.
            if (isRequired()) {
                //error
                setValidity(true, getContext().getString(R.string.delivery_error));
            } else {
                setValidity(false, "");
            }

            return true;
        }

    }

    /**
     * removes the characters added by the text field show format
     *
     * @return unformatted text
     */
    public String formatText(String content) {
        if (componentBean == null
                || !componentBean.isHasTextFieldShowFormat()
                || StringUtils.isEmpty(content))
            return content;
        //we should reverse the format
        String format = componentBean.getTextFieldShowFormat();
        StringBuilder backBuilder = new StringBuilder(content);

        // Every format position whose character is not 'X' is blanked, and then all spaces are
        // removed. This also drops spaces the user typed at 'X' positions; format positions past
        // the content's end are ignored.
        for (int i = 0; i < format.length(); i++) {
            char c = format.charAt(i);
            if (c != 'X') {
                //need to reverse
                if (i < content.length()) {
                    backBuilder.setCharAt(i, ' ');
                }
            }
        }
        String replaceBackStr = backBuilder.toString().replaceAll(" ", "");
        return replaceBackStr;
    }

    public AddressComponentResponse.ComponentsBean getComponentBean() {
        return componentBean;
    }

    public CountryBean getCountryBean() {
        return countryBean;
    }

    public EditTextWithTitle getEditTextWithTitle() {
        return editText;
    }

    public EditText getEt() {
        if (editText == null)
            return null;
        return editText.getEt();
    }

    public String getPhoneCode() {
        if (editText == null)
            return "";
        return editText.getPhoneCode();
    }

    /**
     * With processFormat true, the show-format characters are stripped via formatText; with false,
     * the displayed text is returned. Missing or empty text gives "".
     */
    public String getTextFormatted(boolean processFormat) {
        if (editText == null)
            return "";

        String text = editText.getText();
        if (StringUtils.isEmpty(text))
            return "";

        if (!processFormat || componentBean == null || !componentBean.isHasTextFieldShowFormat())
            return text;
        return formatText(text);
    }

    /**
     * @return component id, or -1 when no component is bound
     */
    public int getWidgetId() {
        if(componentBean!=null)
            return componentBean.getId();
        return -1;
    }

    public String getWidgetType() {
        if(componentBean!=null)
            return componentBean.getType();
        return "";
    }

    public boolean isRequired() {
        // Only a required value of exactly 1 counts; an unbound widget is never required.
        return componentBean != null && componentBean.getRequired() == 1;
    }

    public void bindData(AddressComponentResponse.ComponentsBean componentBean, CountryBean countryBean) {
        this.componentBean = componentBean;
        this.countryBean = countryBean;
        applyConfig();
    }

    /**
     * validate passes true with a prompt when the input fails and false with "" when it passes.
     * The flag becomes this view's selected state, which the focus listener reads.
     */
    public void setValidity(boolean valid, String hint) {
        this.setSelected(valid);
        if (attachedView instanceof AddressEditTextWidget) {
            ((AddressEditTextWidget) attachedView).showError(valid, hint);
        }
    }

    public void setInterceptRule(InterceptRule interceptRule) {
        if (editText == null)
            return;
        editText.interceptRule = interceptRule;
    }

    public void setOnEditTextWidgetFocusChangeListener(OnEditTextWidgetFocusChangeListener listener) {
        this.focusChangeListener = listener;
    }

    public void setOnEditTextWidgetTextChangeListener(OnEditTextWidgetTextChangeListener listener) {
        this.textChangeListener = listener;
    }

    public void setSelection(int index) {
        if (editText == null)
            return;
        editText.setSelection(index);
    }

    /**
     * Presets apply only when a show format and a nonempty pattern map exist. Example: map {3="-"}
     * turns "1234567" into "123-4567".
     */
    public void setSpecialEditText(String presetText) {
        if (StringUtils.isEmpty(presetText))
            return;
        //form preset text map
        if (componentBean == null || !componentBean.isHasTextFieldShowFormat()) {
            //not right
            return;
        }
        try {
            LinkedHashMap<Integer, String> formatRuleMap = componentBean.getPatternMap();
            if (formatRuleMap == null || formatRuleMap.isEmpty()) {
                //not right
                return;
            }

            StringBuilder editable = new StringBuilder(presetText);
            Set<Integer> intSet = formatRuleMap.keySet();
            // Insertions follow the map's insertion order on the growing builder, so each key is a
            // position in the partly built string. An out-of-range key throws, the exception is
            // caught, and the text stays unchanged.
            for (Integer position : intSet) {
                String value = formatRuleMap.get(position);
                editable.insert(position, value);
            }
            editText.setText(editable.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setText(String text) {
        if (editText == null)
            return;
        editText.setText(text);
    }

    public interface OnEditTextWidgetFocusChangeListener {
        void onFocusChanged(BaseAddressEditTextWidget view, boolean hasFocus);
    }

    public interface OnEditTextWidgetTextChangeListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void onEditableChanged(Editable s, String widgetType);
    }


}
