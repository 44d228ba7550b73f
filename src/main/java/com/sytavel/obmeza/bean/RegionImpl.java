/*
 * An ABCIndexBean for one region entry in an index list. text serves as both the display text and
 * the key text, and the CountryBean.Type ordinal serves as the bean type. Selection, red text,
 * bold index, English name and original position are mutable state kept beside the fixed text and
 * type.
 */
package com.sytavel.obmeza.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class RegionImpl implements ABCIndexBean {
    private final String text;
    private final CountryBean.Type type;

    private String english;
    public boolean selectedFrontend;
    private boolean textColorRedFrontend;

    /**
     * An Integer, so it stays null until setOriginalPositionFrontend is called.
     */
    private Integer originalPositionFrontend;

    public RegionImpl(String text, CountryBean.Type type) {
        this.text = text;
        this.type = type;
    }

    @Override
    public void setOriginalPositionFrontend(int originalPositionFrontend) {
        this.originalPositionFrontend = originalPositionFrontend;
    }

    @Override
    public Integer getOriginalPositionFrontend() {
        return originalPositionFrontend;
    }


    @NonNull
    @Override
    public String getText() {
        // A null text becomes "" so the @NonNull return holds.
        return text == null ? "" : text;
    }

    @NonNull
    @Override
    public String getKeyText() {
        // Returns the same value as getText, including the "" fallback for null.
        return text == null ? "" : text;
    }

    @Override
    public int getBeanType() {
        // Returns -1 for a null type, otherwise the ordinal, so the first Type constant gives 0.
        return type == null ? -1 : type.ordinal();
    }

    @Override
    public ABCIndexBean generateSelf(String key, CountryBean.Type type, boolean textColorRed) {
        // Builds a fresh entry from the arguments alone: only the red-text flag is copied in.
        // English name, selection, bold index and original position stay at their defaults.
        RegionImpl regionImpl = new RegionImpl(key, type);
        regionImpl.textColorRedFrontend = textColorRed;
        return regionImpl;
    }

    @Override
    public void setEnglish(String english) {
        this.english = english;
    }

    @Override
    public String getEnglish() {
        return this.english;
    }

    @Override
    public void setSelectedFrontend(boolean select) {
        selectedFrontend = select;
    }

    @Override
    public boolean selectedFrontend() {
        return selectedFrontend;
    }

    @Override
    public boolean textColorRed() {
        return textColorRedFrontend;
    }

    /**
     * Stays -1 until setBoldRightIndex is called.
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

    private List<RegionImpl> list;

    public void setList(List<RegionImpl> list) {
        this.list = list;
    }
}
