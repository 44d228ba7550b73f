/*
 * Opens a web resource from a "webview_resources" folder inside the app's private files directory,
 * using the inherited relative path. A missing or unopenable file yields null.
 */
package com.sytavel.obmeza.ui.webview;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * 以本地文件为源的 web 资源数据
 */
public class FileResourceSource extends WebResourceSource {

    public FileResourceSource(String path) {
        super(path);
    }

    @Override
    public InputStream openStream(Context context) {
        File file = new File(context.getFilesDir() + File.separator + "webview_resources" + File.separator + path);
        // Checking existence first lets the common missing-file case return null without raising
        // an exception.
        if (!file.exists()) {
            return null;
        }
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
