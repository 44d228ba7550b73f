/*
 * Models a server-sent list of address form components, each describing one input field by its
 * label, placeholder, prompt, pattern and button string lists, keyboard type, sensitivity flags
 * and an optional display format. Integer flags arrive raw; getIs_sensitive_data and
 * getIs_sensitive_data_show turn them into booleans. The display format is a string where 'X'
 * marks each typed character. getPatternMap turns it into a map from input position to separator
 * character and caches it on the component.
 */
package com.sytavel.obmeza.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavel.obmeza.utils.LanguageUtils;
import com.sytavel.obmeza.utils.StringUtils;

import java.util.LinkedHashMap;
import java.util.List;

public class AddressComponentResponse {

    public static final int KEYBOARD_TYPE_NUMBER = 1;
    public static final int KEYBOARD_TYPE_EMAIL = 2;

    /**
     * Gson fills this from the JSON key components; it stays null when the key is absent, so
     * callers must check before iterating.
     */
    private List<ComponentsBean> components;

    public List<ComponentsBean> getComponents() {
        return components;
    }

    public void setComponents(List<ComponentsBean> components) {
        this.components = components;
    }


    /**
     * One form field description; int fields such as required, hidden and validate keep the raw
     * server numbers with no conversion here.
     */
    public static class ComponentsBean {
        private String dependent_type;
        private int flow_id;
        private int id;
        private int input_type;
        private String label;
        private String placeholder;
        private String prompt;
        private int required;
        private int sort;
        private int style;
        private String type;
        private int validate;
        private int hidden;

        private List<String> regular;
        private List<String> btn_value;

        /**
         * Returns the placeholder after LanguageUtils.ensureLtrMark, whereas getPlaceholder gives
         * the raw text.
         */
        public String getAppPlaceholder() {
            return LanguageUtils.ensureLtrMark(placeholder);
        }

        private int keyboard_type;
        private int is_sensitive_data;
        private int is_sensitive_data_show;

        /**
         * Gson reads this from the JSON key text_show_format, not from the field name.
         */
        @SerializedName("text_show_format")
        private String textFieldShowFormat;
        /**
         * Lazy cache for getPatternMap; null until the first call, after which that same map
         * instance is handed out.
         */
        private LinkedHashMap<Integer, String> textFieldShowFormatMap;

        /**
         * True only when the raw value is exactly 1; 0, 2 or a missing key (default 0) all give
         * false.
         */
        public boolean getIs_sensitive_data() {
            return is_sensitive_data == 1;
        }

        /**
         * Same 1-means-true rule as getIs_sensitive_data, applied to is_sensitive_data_show.
         */
        public boolean getIs_sensitive_data_show() {
            return is_sensitive_data_show == 1;
        }

        public int getKeyboard_type() {
            return keyboard_type;
        }

        public void setKeyboard_type(int keyboard_type) {
            this.keyboard_type = keyboard_type;
        }

        public List<String> getBtn_value() {
            return btn_value;
        }

        public String getDependent_type() {
            return dependent_type;
        }

        public int getFlow_id() {
            return flow_id;
        }

        public int getHidden() {
            return hidden;
        }

        public int getId() {
            return id;
        }

        public int getInput_type() {
            return input_type;
        }

        public String getLabel() {
            return label;
        }

        public String getPlaceholder() {
            return placeholder;
        }

        public String getPrompt() {
            return prompt;
        }

        public List<String> getRegular() {
            return regular;
        }

        public int getRequired() {
            return required;
        }

        public int getSort() {
            return sort;
        }

        public int getStyle() {
            return style;
        }

        public String getType() {
            return type;
        }

        public int getValidate() {
            return validate;
        }

        public void setBtn_value(List<String> btn_value) {
            this.btn_value = btn_value;
        }

        public void setDependent_type(String dependent_type) {
            this.dependent_type = dependent_type;
        }

        public void setFlow_id(int flow_id) {
            this.flow_id = flow_id;
        }

        public void setHidden(int hidden) {
            this.hidden = hidden;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInput_type(int input_type) {
            this.input_type = input_type;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setPlaceholder(String placeholder) {
            this.placeholder = placeholder;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }

        public void setRegular(List<String> regular) {
            this.regular = regular;
        }

        public void setRequired(int required) {
            this.required = required;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValidate(int validate) {
            this.validate = validate;
        }

        public void setIs_sensitive_data(int is_sensitive_data) {
            this.is_sensitive_data = is_sensitive_data;
        }

        public void setIs_sensitive_data_show(int is_sensitive_data_show) {
            this.is_sensitive_data_show = is_sensitive_data_show;
        }

        /**
         * TextField 输入格式, 'X' 为输入字符的占位
         */
        public String getTextFieldShowFormat() {
            return textFieldShowFormat;
        }

        /**
         * @return 返回 (位置，非'X'的格式字符)
         */
        public LinkedHashMap<Integer, String> getPatternMap() {
            // Built once and then returned as is, so the map reflects the format held at the first
            // call.
            if (textFieldShowFormatMap != null) {
                return textFieldShowFormatMap;
            }
            // The map is stored before the checks below, so an empty format or an all-'X' format
            // also caches an empty map.
            textFieldShowFormatMap = new LinkedHashMap<>();
            if (!isHasTextFieldShowFormat()) {
                return textFieldShowFormatMap;
            }
            char operatedChar = 'X';
            // replaceAll takes a regex, but a lone 'X' matches only itself; what remains is the
            // non-placeholder characters, e.g. "XXX-XXX-XXXX" leaves "--".
            final String replace = textFieldShowFormat.replaceAll(String.valueOf(operatedChar), "");
            if (StringUtils.isEmpty(replace)) {
                return textFieldShowFormatMap;
            }
            // Starts at the count of non-'X' characters and drops by one at each one met while
            // walking right to left, so after the decrement it equals the number of non-'X'
            // characters before currentPos.
            int theNumberLength = replace.length();
            // Walking backwards fills the map in descending key order, and the LinkedHashMap keeps
            // that order for callers.
            for (int currentPos = textFieldShowFormat.length() - 1; currentPos >= 0; currentPos--) {
                char currentChar = textFieldShowFormat.charAt(currentPos);
                if (currentChar != operatedChar) {
                    if (--theNumberLength < 0) {
                        theNumberLength = 0;
                    }
                    //额外加上的去除 operatedChar 字符分隔产生的偏移量
                    int savePos = currentPos - theNumberLength;
                    // savePos therefore equals the number of 'X' placeholders before this
                    // character. For "XXX-XXX-XXXX" the '-' at index 7 has one non-'X' before it,
                    // giving 6; the '-' at index 3 gives 3, so the map is {6:"-", 3:"-"}.
                    textFieldShowFormatMap.put(savePos, String.valueOf(currentChar));
                }
            }
            return textFieldShowFormatMap;
        }

        public void setTextFieldShowFormat(String textFieldShowFormat) {
            this.textFieldShowFormat = textFieldShowFormat;
        }

        /**
         * @return 是否存在输入格式
         */
        public boolean isHasTextFieldShowFormat() {
            return !StringUtils.isEmpty(textFieldShowFormat);
        }
    }

}
