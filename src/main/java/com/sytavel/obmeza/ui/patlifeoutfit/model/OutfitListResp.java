/*
 * Response holding a theme and the outfits listed under it.
 */
package com.sytavel.obmeza.ui.patlifeoutfit.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class OutfitListResp {
    public OutfitPo theme;
    public List<OutfitPo> outfits;
}
