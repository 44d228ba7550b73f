/*
 * Holds image compression settings and passes a file to ImageCompressor with them. A nested
 * Builder creates one helper with defaults and changes its fields in place.
 */
package com.selvenor.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

public class CompressHelper {
    private Context context;
    private float maxWidth = 1200.0F;
    private float maxHeight = 1200.0F;
    private Bitmap.CompressFormat format;
    private Bitmap.Config config;
    private int quality;
    private String destinationDirectory;
    private String fileName;
    private String filePrefix;

    /**
     * The stored prefix is passed on; a null or empty one becomes an empty prefix, so a name taken
     * from the source file starts with an underscore.
     */
    public File compress(File imageFile) {
        return ImageCompressor.compressToFile(this.context, Uri.fromFile(imageFile), this.maxWidth, this.maxHeight, this.format, this.config, this.quality, this.destinationDirectory, this.filePrefix, this.fileName);
    }

    /**
     * The given prefix applies to this call only; the stored prefix stays unchanged.
     */
    public File compressWithPrefix(File imageFile, String filePrefix) {
        return ImageCompressor.compressToFile(this.context, Uri.fromFile(imageFile), this.maxWidth, this.maxHeight, this.format, this.config, this.quality, this.destinationDirectory, filePrefix, this.fileName);
    }

    private CompressHelper(Context context) {
        // Defaults are JPEG at quality 80 in ARGB_8888 within a 1200 by 1200 box, written to a
        // CompressHelper folder under the app cache directory.
        this.format = Bitmap.CompressFormat.JPEG;
        this.config = Bitmap.Config.ARGB_8888;
        this.quality = 80;
        this.context = context;
        this.destinationDirectory = context.getCacheDir().getPath() + File.separator + "CompressHelper";
    }

    public static class Builder {
        /**
         * Every setter writes straight into this one helper, so setters called after getHelper
         * still change the helper already handed out.
         */
        private CompressHelper helper;

        public Builder(Context context) {
            this.helper = new CompressHelper(context);
        }

        public CompressHelper.Builder setMaxWidth(float maxWidth) {
            this.helper.maxWidth = maxWidth;
            return this;
        }

        public CompressHelper.Builder setMaxHeight(float maxHeight) {
            this.helper.maxHeight = maxHeight;
            return this;
        }

        public CompressHelper.Builder setQuality(int quality) {
            this.helper.quality = quality;
            return this;
        }

        public CompressHelper.Builder setFormat(Bitmap.CompressFormat format) {
            this.helper.format = format;
            return this;
        }

        public CompressHelper.Builder setDestinationDirectory(String destinationDirectoryPath) {
            this.helper.destinationDirectory = destinationDirectoryPath;
            return this;
        }

        /**
         * A non-empty name is used as is, with the format's extension added, and any prefix is
         * then ignored.
         */
        public CompressHelper.Builder setFileName(String fileName) {
            this.helper.fileName = fileName;
            return this;
        }

        public CompressHelper getHelper() {
            return this.helper;
        }
    }
}
