/*
 * Wraps one nullable label text supplied to the constructor.
 */
package com.sytavel.obmeza.bean;

import androidx.annotation.Nullable;

public class AddressLabel {

    @Nullable
    public String text;

    public AddressLabel(@Nullable String text) {
        this.text = text;
    }
}
