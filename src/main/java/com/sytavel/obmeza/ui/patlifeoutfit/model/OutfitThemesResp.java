/*
 * Page of outfit themes with the page title; OutfitThemesAct merges the pages into one.
 */
package com.sytavel.obmeza.ui.patlifeoutfit.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 穿搭主题列表
 */
@Keep
public class OutfitThemesResp {
    public String title;
    public List<OutfitPo> outfit_themes;
}
