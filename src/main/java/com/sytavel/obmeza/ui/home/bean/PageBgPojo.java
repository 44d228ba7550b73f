/*
 * Page background with an optional color and image, either of which may be null. @Keep stops code
 * shrinking from removing or renaming it.
 */
package com.sytavel.obmeza.ui.home.bean;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class PageBgPojo {
    @Nullable
    public String color;
    @Nullable
    public String image;
}
