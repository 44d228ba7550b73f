/*
 * Groups a title and subtitle with a list of outfit themes.
 */
package com.sytavel.obmeza.ui.patlifeoutfit.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * title
 * sub_title
 * themes // OutfitPo
 */

@Keep
public class OutfitsIdeasBean {
    public String title;
    public String sub_title;
    public List<OutfitPo> themes;
}
