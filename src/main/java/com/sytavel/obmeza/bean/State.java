/*
 * Represents a state, city or suburb entry implementing ABCIndexBean, and also builds section
 * title rows through generateSelf. Server fields such as name, abbreviation, key and name_lang
 * come from JSON, while the Frontend fields keep list position, selection and red text on the
 * client. getText prefers the server translation and otherwise the client one; getKeyText returns
 * the raw text, never null.
 */
package com.sytavel.obmeza.bean;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.sytavel.obmeza.utils.StringUtils;

import java.util.List;

public class State implements ABCIndexBean {
    public CountryBean.Type type;
    public String text;
    /**
     * Starts as an empty string, so getText returns "" rather than null when neither translation
     * is set.
     */
    @NonNull public String translatedStateName = "";
    private Integer originalPositionFrontend;
    public boolean selectedFrontend;
    private boolean textColorRedFrontend;//设置为true时，文字显示红色
    public String key;
    private String english;

    public List<State> children;
    /** Suburbs of a city. */
    public List<State> suburb;
    public String name;
    public String abbreviation;
    /**
     * Gson fills this from state_language or from name_language.
     */
    @SerializedName(value = "state_language", alternate = "name_language") public String name_lang;

    @Override
    public int getBeanType() {
        // A null type maps to -1, which no ordinal can equal because ordinals start at 0.
        return this.type == null ? -1 : type.ordinal();
    }

    @NonNull
    @Override
    public String getText() {
        if (!StringUtils.isEmpty(name_lang)) return name_lang;// 先使用抓好的翻译
        return translatedStateName; // 再使用客户端的实时翻译
    }

    @Override
    public boolean selectedFrontend() {
        return selectedFrontend;
    }

    @Override
    public void setSelectedFrontend(boolean selectedFrontend) {
        this.selectedFrontend = selectedFrontend;
    }

    @Override
    public boolean textColorRed() {
        return textColorRedFrontend;
    }

    @NonNull
    @Override
    public String getKeyText() {
        // Returns "" for a null text so the result stays non-null as annotated.
        return text == null ? "" : text;
    }

    @Override
    public String getEnglish() {
        return english;
    }

    @Override
    public void setEnglish(String english) {
        this.english = english;
    }

    @Override
    public ABCIndexBean generateSelf(String text, CountryBean.Type sectionTitleType, boolean textColorRed) {
        // Builds a new entry carrying only text, type and the red flag; translatedStateName is set
        // to text so getText shows the same label.
        State state = new State();
        state.text = text;
        state.type = sectionTitleType;
        state.textColorRedFrontend = textColorRed;
        state.translatedStateName = text;
        return state;
    }

    @Override
    public Integer getOriginalPositionFrontend() {
        return originalPositionFrontend;
    }

    @Override
    public void setOriginalPositionFrontend(int originalPositionFrontend) {
        // Stored boxed; before the first call the getter returns null, so callers of the Integer
        // result check for it.
        this.originalPositionFrontend = originalPositionFrontend;
    }

    /**
     * Starts at -1 to tell an unset value from a real index 0.
     */
    private int boldRightIndex = -1;

    @Override
    public int getBoldRightIndex() {
        return boldRightIndex;
    }

    @Override
    public void setBoldRightIndex(int boldRightIndex) {
        this.boldRightIndex = boldRightIndex;
    }

    @Override
    public String toString() {
        // Prints children recursively through List.toString; name_lang and suburb are left out.
        return "State{" +
                "type=" + type +
                ", text='" + text + '\'' +
                ", translatedStateName='" + translatedStateName + '\'' +
                ", originalPositionFrontend=" + originalPositionFrontend +
                ", selectedFrontend=" + selectedFrontend +
                ", textColorRedFrontend=" + textColorRedFrontend +
                ", key='" + key + '\'' +
                ", english='" + english + '\'' +
                ", name='" + name + '\'' +
                ", abbreviation='" + abbreviation + '\'' +
                ", children=" + children +
                ", boldRightIndex=" + boldRightIndex +
                '}';
    }
}
