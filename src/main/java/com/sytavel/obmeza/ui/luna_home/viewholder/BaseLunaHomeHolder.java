/*
 * Base for luna home module holders. Each bind stamps page information onto the module bean, then
 * parses the bean's JSON content into the subclass's content type and leaves it in `content` for
 * the subclass to render. Subclasses call super.onBindView() first and then read `content`, which
 * may be null. Screen density is cached for margin conversion, and loadImage gives a fading load
 * with a width-sized placeholder.
 */
package com.sytavel.obmeza.ui.luna_home.viewholder;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.selvenor.gson.GsonUtils;
import com.google.gson.JsonElement;
import com.sytavel.obmeza.base.BaseBindingHolder;
import com.sytavel.obmeza.ui.luna_home.bean.LunaHomeModuleBean;
import com.obmeza.lib_imageloader.ImageLoaderManager;

import app.track.EventTracker;

import imagerequest.ImageRequest;

import imageconfig.ImageDefaults;

import java.lang.reflect.ParameterizedType;

/**
 * T is the content type read from JSON and R is the binding type. The reflective lookup in the
 * constructor only works when the runtime class extends this class directly with a concrete class
 * as T.
 */
public abstract class BaseLunaHomeHolder<T, R> extends BaseBindingHolder<LunaHomeModuleBean, R> {
    @Nullable
    protected T content;
    protected Class<T> contentClass;
    protected float density;

    @SuppressWarnings("unchecked")
    public BaseLunaHomeHolder(Context context, int layoutRes, EventTracker tracker) {
        super(context, layoutRes, tracker);
        // 从子类的泛型父类中取出内容类型, 用于解析 json
        contentClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        density = itemView.getResources().getDisplayMetrics().density;
    }


    public void loadImage(ImageView imageView, String url, int w) {
        ImageRequest request = new ImageRequest.ImageRequestBuilder()
            .into(imageView)
            .url(url)
            .placeholder(ImageDefaults.defaultPlaceholder(w))
            .fade(true)
            .build();
        ImageLoaderManager.getInstance().loadImage(context, request);
    }

    @Override
    protected void onBindView() {
        if (pageUri != null) {
            item.setPageUri(pageUri);
            item.setPrePitName("go_glow");
        }
        // Content is cleared first and only set when parsing succeeds. If the JSON is null or
        // parsing fails, content stays null.
        content = null;
        if (item != null && item.getContent() != null) {
            try {
                JsonElement json = item.getContent();
                if (json != null) {
                    // A JSON null element also leaves content null here.
                    content = GsonUtils.GSON.fromJson(json, contentClass);
                }
            } catch (Exception e) {
                // Parse errors are only printed, and binding carries on with content null.
                e.printStackTrace();
            }
        }
    }
}
