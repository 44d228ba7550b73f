/*
 * Serializable tree node for one checkable option, holding optional children and a nesting level
 * that starts at 1.
 */
package com.sytavel.obmeza.ui.orders.model;

import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.List;

@Keep
public class CheckBoxBean implements Serializable {
    public int id;
    @Nullable
    public @Keep String title;
    /**
     * Transient, like content and the layout field, so it comes back false after deserialization.
     */
    public transient boolean checked;
    public int levelStep = 1;
    @Nullable
    public transient LinearLayout nextBrother4children;
    @Nullable
    public transient String content;
    @Nullable
    public @Keep List<CheckBoxBean> children;
}
