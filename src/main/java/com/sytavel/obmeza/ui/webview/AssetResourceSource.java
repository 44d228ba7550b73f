/*
 * Opens a web resource packaged in the app's assets, found under the "webview_resources" asset
 * folder by the inherited relative path.
 */
package com.sytavel.obmeza.ui.webview;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 以 assert 为源的 web 资源数据
 */
public class AssetResourceSource extends WebResourceSource {

    public AssetResourceSource(String path) {
        super(path);
    }

    @Override
    public InputStream openStream(Context context) {
        try {
            // If the asset is missing or unreadable, this returns null instead of throwing, so
            // callers must check for null.
            return context.getAssets().open("webview_resources" + File.separator + path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
