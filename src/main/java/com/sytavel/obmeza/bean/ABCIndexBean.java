/*
 * Contract for typed list items (a TypedBean) that expose a non-null display text and key text, an
 * English form, front-end selection and original-position state, a red-text flag and a bold right
 * index.
 */
package com.sytavel.obmeza.bean;

import androidx.annotation.NonNull;

import com.selvenor.pullrefreshlibrary.TypedBean;

public interface ABCIndexBean extends TypedBean {

    @NonNull
    String getText();

    @NonNull
    String getKeyText();

    ABCIndexBean generateSelf(String text, CountryBean.Type cb, boolean hasNotify);


    void setEnglish(String first);

    String getEnglish();

    void setSelectedFrontend(boolean select);

    boolean selectedFrontend();

    void setOriginalPositionFrontend(int position);

    Integer getOriginalPositionFrontend();

    boolean textColorRed();

    int getBoldRightIndex();

    void setBoldRightIndex(int rightIndex);

    @Override
    int getBeanType();
}
