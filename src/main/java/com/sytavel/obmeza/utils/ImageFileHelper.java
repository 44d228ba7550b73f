package com.sytavel.obmeza.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Saving pictures the React Native pages hand over into the device gallery.
 */
public class ImageFileHelper {
    /** Where such pictures are written before they are added to the gallery; ends with "/". */
    public static final String ALBUM_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            .getAbsolutePath() + File.separator + "obmeza" + File.separator;

    /**
     * Adds the file to the media store and asks the scanner to index it. False when the context is
     * missing, the file does not exist or the media store refuses it.
     */
    public static boolean saveToGallery(Context context, File file) {
        if (context == null || file == null || !file.exists()) {
            return false;
        }
        try {
            String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), file.getName(), null);
            if (uri == null) {
                return false;
            }
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
