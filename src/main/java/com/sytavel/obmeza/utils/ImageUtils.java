/*
 * Static helpers that capture views into bitmaps, save a bitmap as a JPEG file and register a file
 * with the system gallery. saveBitmapToFile returns the file it was given, which can be passed on
 * to insertImageToGallery.
 */
package com.sytavel.obmeza.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ScrollView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ImageUtils {

    /**
     * Both paths are built once, when the class loads, from the external storage root.
     */
    public static final String cameraDirectory = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
    public static final String shareDirectory = Environment.getExternalStorageDirectory() + File.separator + "ExampleApp/share";

    /**
     * 对当前窗口进行截屏
     */
    public static Bitmap captureView(View view) {
        // A view that has not been laid out has zero size, so null is returned instead of creating
        // a bitmap.
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        Bitmap srcBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(srcBitmap);
        view.draw(canvas);
        return srcBitmap;
    }

    private static ContentValues buildImageValues(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE, file.getName());
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        // The display name comes from the current time in milliseconds, while the title keeps the
        // file name.
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, String.valueOf(System.currentTimeMillis()));
        values.put(MediaStore.Images.ImageColumns.SIZE, file.length());
        values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        return values;
    }

    public static Bitmap captureScrollView(ScrollView scrollView) {
        int height = 0;
        // Summing child heights gives the full scrollable content height rather than the visible
        // height. Each child also gets a white background, so areas it leaves transparent come out
        // white instead of the black of a fresh RGB_565 bitmap, which has no alpha; the
        // backgrounds stay changed after the call.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    public static boolean insertImageToGallery(Context context, File file) {
        boolean result = false;
        try {
            if (!file.exists()) {
                return result;
            }
            ContentResolver contentResolver = context.getContentResolver();
            ContentValues values = buildImageValues(file);
            // The Uri returned by insert is not checked; true means only that the insert and the
            // scan broadcast raised no exception.
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Errors are printed and swallowed and the given file is returned either way, so callers must
     * check the file to know the write worked; quality 100 is the highest JPEG setting.
     */
    public static File saveBitmapToFile(Bitmap bitmap, File file) {
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception ignored) {
                }
            }
        }
        return file;
    }
}
