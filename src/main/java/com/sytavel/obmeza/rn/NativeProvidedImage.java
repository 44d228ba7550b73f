/*
 * React Native view manager that creates a plain ImageView and loads into it the image described
 * by the JS source prop. setData checks that the view belongs to a React context with a current
 * activity, then reads uri, width, optional height and cornerRadius from the map. It builds an
 * ImageLoader request sized from those values and shows it. Any exception on that path is logged
 * and the view is left unchanged.
 */
package com.sytavel.obmeza.rn;

import android.app.Activity;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.sytavel.obmeza.utils.StringUtils;

import lib.base.common.core.image.ImageLoader;
import imagerequest.ImageRequest;
import display.DisplayUtils;

/** JS 传入图片地址, 由Native加载 */
public class NativeProvidedImage extends SimpleViewManager<ImageView> {
    @ReactProp(name = "source") // 用于描述 js 端 source字段传入的参数
    public void setData(final ImageView imageView, ReadableMap source) {
        if (imageView == null) return;
        try {
            if (imageView.getContext() == null) return;
            // Without a ReactContext holding a current activity, or with a null source or empty
            // uri, nothing is loaded and nothing is logged.
            if (!(imageView.getContext() instanceof ReactContext)) return;
            Activity curActivity = ((ReactContext) imageView.getContext()).getCurrentActivity();
            if (curActivity == null) return;
            if (source == null) return;
            // width is read without a hasKey check, while height and cornerRadius default to 0
            // when absent; width and height go through DisplayUtils.dp2px, but cornerRadius is
            // passed unconverted.
            int iPlaceholderWidth = DisplayUtils.dp2px(source.getInt("width"));
            int iPlaceholderHeight = source.hasKey("height") ? DisplayUtils.dp2px(source.getInt("height")) : 0;
            String uri = source.getString("uri");
            int cornerRadius = source.hasKey("cornerRadius") ? source.getInt("cornerRadius") : 0;
            if (StringUtils.isEmpty(uri)) return;
            Log.v(NativeProvidedImage.class.getSimpleName(), String.format("uri: [%s]", uri));
            ImageRequest request;
            // Width 0 uses the plain load call; width 100 alone passes the converted width to
            // load; width 100 with height 50 also resizes the request to both converted values.
            if (iPlaceholderWidth <= 0) {
                request = ImageLoader.load(imageView, uri);
            } else {
                if (iPlaceholderHeight <= 0) { // 只指定了宽度
                    request = ImageLoader.load(imageView, uri, "", iPlaceholderWidth);
                } else { // 都指定了, 缩放到指定大小
                    request = ImageLoader.load(imageView, uri, "", iPlaceholderWidth);
                    request.resize(iPlaceholderWidth, iPlaceholderHeight);
                }
            }
            if (cornerRadius > 0) {
                request.cornerRadius(cornerRadius);
                request.show();
            } else {
                request.show();
            }
        } catch (Exception e) {
            Log.e(NativeProvidedImage.class.getSimpleName(), "setData failed", e);
        }
    }

    public NativeProvidedImage(ReactApplicationContext impl) {
        Log.v("Northwest man", "RNRecommendWidgetManager(ReactApplicationContext)");
    }

    @NonNull
    @Override
    public String getName() {
        return "NativeProvidedImage";
    }

    @NonNull
    @Override
    protected ImageView createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new ImageView(reactContext);
    }
}
