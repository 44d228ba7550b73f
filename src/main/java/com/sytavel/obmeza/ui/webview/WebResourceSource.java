package com.sytavel.obmeza.ui.webview;

import android.content.Context;

import java.io.InputStream;

/**
 * web 资源源数据
 * 可以为 文件（{@link FileResourceSource}）或asset(@{@link AssetResourceSource})
 */
public abstract class WebResourceSource {
    /**
     * The path is relative to the webview_resources folder of the concrete source.
     */
    public final String path;

    protected WebResourceSource(String path) {
        this.path = path;
    }

    /**
     * @param context 打开 stream
     * @return 资源对应的stream
     */
    public abstract InputStream openStream(Context context);
}
