/*
 * Decodes an image from a Uri at reduced size, turns it upright using its EXIF orientation, and
 * writes it as a compressed file. compressToFile builds the output path and asks
 * decodeSampledBitmap for a bitmap that fits the maximum box. It then re-encodes at lower quality
 * while the result stays over about 500 KB. decodeSampledBitmap reads the bounds first, picks a
 * sample size with calculateInSampleSize, decodes, and draws the result onto a bitmap of the exact
 * target size.
 */
package com.selvenor.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageCompressor {
    private ImageCompressor() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Starts from the smaller of the rounded height and width ratios, then raises it until the
     * decoded pixel count is no more than twice the requested area. Example: 4000 by 3000 against
     * 1200 by 900 gives ratios 3 and 3; 12,000,000 / 9 is about 1,333,333, under the cap of
     * 2,160,000, so 3 is returned.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize;
        if (height <= reqHeight && width <= reqWidth) {
            inSampleSize = 1;
        } else {
            int heightRatio = Math.round((float)height / (float)reqHeight);
            int widthRatio = Math.round((float)width / (float)reqWidth);
            inSampleSize = heightRatio >= widthRatio ? widthRatio : heightRatio;
        }

        float totalPixels = width * height;
        float totalReqPixelsCap = reqWidth * reqHeight * 2;

        // grow the sample size until the decoded pixel count fits the cap
        for(; totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap; ++inSampleSize) {
        }

        return inSampleSize;
    }

    static File compressToFile(Context context, Uri imageUri, float maxWidth, float maxHeight, Bitmap.CompressFormat compressFormat, Bitmap.Config bitmapConfig, int quality, String parentPath, String prefix, String fileName) {
        // The extension is the format name in lower case; JPEG gives "jpeg".
        String filePath = buildOutputPath(context, parentPath, imageUri, compressFormat.name().toLowerCase(), prefix, fileName);
        FileOutputStream out = null;
        ByteArrayOutputStream stream = null;

        try {
            out = new FileOutputStream(filePath);
            stream = new ByteArrayOutputStream();
            // decodeSampledBitmap can return null; compress then throws NullPointerException,
            // which is caught below, and the output file opened above stays empty.
            decodeSampledBitmap(context, imageUri, maxWidth, maxHeight, bitmapConfig).compress(compressFormat, quality, stream);

            // Because of integer division the loop runs while the output is 501 KiB or more and
            // quality is above 20. Each pass decodes again and lowers quality by 20, so 80 goes to
            // 60, 40 and at most 20.
            while(stream.size() / 1024 > 500 && quality > 20) {
                stream.reset();
                quality -= 20;
                decodeSampledBitmap(context, imageUri, maxWidth, maxHeight, bitmapConfig).compress(compressFormat, quality, stream);
            }

            stream.writeTo(out);
            stream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }

                if (stream != null) {
                    stream.close();
                }
            } catch (IOException ignored) {
            }

        }

        // The File is returned even when an exception was caught, so it may be missing or empty.
        return new File(filePath);
    }

    private static String buildOutputPath(Context context, String parentPath, Uri imageUri, String extension, String prefix, String fileName) {
        File parent = new File(parentPath);
        if (!parent.exists()) {
            parent.mkdirs();
        }

        if (TextUtils.isEmpty(prefix)) {
            prefix = "";
        }

        // Without a file name, the source's display name without its extension is joined to the
        // prefix by an underscore: prefix "thumb" with "IMG_1.jpg" gives "thumb_IMG_1", and an
        // empty prefix gives "_IMG_1".
        if (TextUtils.isEmpty(fileName)) {
            String entireFileName = com.selvenor.compress.UriUtils.getDisplayName(context, imageUri);
            String[] splits = com.selvenor.compress.UriUtils.splitFileName(entireFileName);
            entireFileName = splits[0];
            fileName = prefix + "_" + entireFileName;
        }

        return parent.getAbsolutePath() + File.separator + fileName + "." + extension;
    }

    static Bitmap decodeSampledBitmap(Context context, Uri imageUri, final float maxWidth, final float maxHeight, Bitmap.Config bitmapConfig) {
        Bitmap scaledBitmap = null;
        String actualImagePath = com.selvenor.compress.UriUtils.getDataPath(context, imageUri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode returns no bitmap, so the stream read below also runs and fills the
        // same options.
        Bitmap bmp = BitmapFactory.decodeFile(actualImagePath, options);
        if (bmp == null) {
            try {
                InputStream actualImageSteam = new FileInputStream(actualImagePath);
                BitmapFactory.decodeStream(actualImageSteam, null, options);
                actualImageSteam.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        // A failed bounds decode leaves -1 in both sizes; the EXIF size tags are used instead,
        // with 1 when a tag is missing.
        if (actualHeight == -1 || actualWidth == -1) {
            try {
                ExifInterface exif = new ExifInterface(actualImagePath);
                actualHeight = exif.getAttributeInt("ImageLength", 1);
                actualWidth = exif.getAttributeInt("ImageWidth", 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // As a last resort the whole image is decoded at full size and its own dimensions are
        // used; if that also fails, null is returned.
        if (actualWidth <= 0 || actualHeight <= 0) {
            options.inJustDecodeBounds = false;
            bmp = BitmapFactory.decodeFile(actualImagePath, options);
            if (bmp == null) {
                return scaledBitmap;
            }

            actualWidth = bmp.getWidth();
            actualHeight = bmp.getHeight();
        }

        float imgRatio = (float)actualWidth / (float)actualHeight;
        float maxRatio = maxWidth / maxHeight;
        // An image larger than the box is fitted into it and keeps its aspect ratio: 4000 by 3000
        // in 1200 by 1200 has ratio 1.33, above 1, so the width becomes 1200 and the height 3000 ×
        // 1200/4000 = 900. Smaller images keep their size.
        if ((float)actualHeight > maxHeight || (float)actualWidth > maxWidth) {
            if (imgRatio < maxRatio) {
                actualWidth = (int)(maxHeight / (float)actualHeight * (float)actualWidth);
                actualHeight = (int)maxHeight;
            } else if (imgRatio > maxRatio) {
                actualHeight = (int)(maxWidth / (float)actualWidth * (float)actualHeight);
                actualWidth = (int)maxWidth;
            } else {
                actualHeight = (int)maxHeight;
                actualWidth = (int)maxWidth;
            }
        }

        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16384];

        try {
            bmp = BitmapFactory.decodeFile(actualImagePath, options);
            if (bmp == null) {
                try {
                    InputStream actualImageSteamx = new FileInputStream(actualImagePath);
                    bmp = BitmapFactory.decodeStream(actualImageSteamx, null, options);
                    actualImageSteamx.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        if (actualHeight > 0 && actualWidth > 0) {
            try {
                scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, bitmapConfig);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }

            // After the decode, options holds the decoded size, so these ratios stretch the
            // sampled bitmap to exactly the target size, whatever sample size the decoder actually
            // used.
            float ratioX = (float)actualWidth / (float)options.outWidth;
            float ratioY = (float)actualHeight / (float)options.outHeight;
            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(ratioX, ratioY, 0.0F, 0.0F);
            Canvas canvas = new Canvas(scaledBitmap);
            canvas.setMatrix(scaleMatrix);
            // FILTER_BITMAP_FLAG smooths the downscaled drawing.
            canvas.drawBitmap(bmp, 0.0F, 0.0F, new Paint(Paint.FILTER_BITMAP_FLAG));

            try {
                ExifInterface exif = new ExifInterface(actualImagePath);
                int orientation = exif.getAttributeInt("Orientation", 0);
                Matrix matrix = new Matrix();
                // EXIF orientation 6, 3 and 8 mean the stored pixels must turn 90, 180 or 270
                // degrees clockwise to show upright; any other value leaves the matrix unrotated.
                if (orientation == 6) {
                    matrix.postRotate(90.0F);
                } else if (orientation == 3) {
                    matrix.postRotate(180.0F);
                } else if (orientation == 8) {
                    matrix.postRotate(270.0F);
                }

                // A 90 or 270 degree turn swaps the width and height of the returned bitmap.
                scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return scaledBitmap;
    }
}
