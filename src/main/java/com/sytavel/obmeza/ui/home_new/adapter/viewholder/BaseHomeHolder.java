/*
 * Base for home-page holders whose module bean carries raw JSON content. On each bind it tags the
 * bean with the page context and parses that content into the subclass's data type. Subclasses
 * call super.onBindView() first and then read the data field.
 */
package com.sytavel.obmeza.ui.home_new.adapter.viewholder;

import android.content.Context;

import com.selvenor.gson.GsonUtils;
import com.google.gson.JsonElement;
import com.sytavel.obmeza.base.BaseBindingHolder;
import com.sytavel.obmeza.ui.home_new.data.bean.HomeModuleBean;

import app.track.EventTracker;

public abstract class BaseHomeHolder<T, R> extends BaseBindingHolder<HomeModuleBean, R> {
    /**
     * This field is set during field initialization, which runs before the subclass constructor
     * body. So getDataClass() must not rely on subclass fields.
     */
    protected Class<T> dataClass = getDataClass();
    protected T data;
    protected float density = itemView.getResources().getDisplayMetrics().density;

    public BaseHomeHolder(Context context, int layoutId, EventTracker eventTracker) {
        super(context, layoutId, eventTracker);
    }

    protected abstract Class<T> getDataClass();

    @Override
    protected void onBindView() {
        if (pageUri != null) {
            item.setPageUri(pageUri);
            item.setPrePitName("home");
        }
        // Cleared first so a reused holder never keeps the previous item's data when content is
        // missing or fails to parse.
        data = null;
        if (item != null && item.getContent() != null) {
            try {
                JsonElement content = item.getContent();
                if (content != null) {
                    data = GsonUtils.GSON.fromJson(content, dataClass);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
