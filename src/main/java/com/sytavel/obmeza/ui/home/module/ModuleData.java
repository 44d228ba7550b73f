package com.sytavel.obmeza.ui.home.module;

import androidx.annotation.Nullable;

import com.sytavel.obmeza.ui.home.bean.ItemEventBean;

import java.util.List;

/**
 * Data of the daily special events module: its title, its event items and the margin the holder
 * applies as padding. A per-item copy carries the one event it shows in eventBean.
 */
public class ModuleData {
    @Nullable
    private final String title;
    @Nullable
    private final List<ItemEventBean> items;
    @Nullable
    private final Margin style;

    @Nullable
    public ItemEventBean eventBean;

    public ModuleData(@Nullable String title, @Nullable List<ItemEventBean> items, @Nullable Margin style) {
        this.title = title;
        this.items = items;
        this.style = style;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public List<ItemEventBean> getItems() {
        return items;
    }

    @Nullable
    public Margin getStyle() {
        return style;
    }
}
