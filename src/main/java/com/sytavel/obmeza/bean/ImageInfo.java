/*
 * Describes one option's media, either as a single address in addr or as a list of image addresses
 * in images, tagged with color, option_value_id and stock. asList expands this into one ImageInfo
 * per image and moves the image whose base name matches a filter to the front. copy clones the
 * option and replaces its first image. Java serialization drops the transient type, addr and color
 * fields, so they come back null, while option_value_id, url, images, thumbnail, stock and
 * selected are kept.
 */
package com.sytavel.obmeza.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageInfo implements Serializable {
    private static final long serialVersionUID = 6106636452917571411L;
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_VIDEO = "video";
    public int option_value_id;

    public transient String type;
    public transient String addr;
    public transient String color;
    public String url;

    public List<String> images;
    public String thumbnail;
    public int stock;
    public boolean selected;

    public ImageInfo() {
    }

    public ImageInfo(String addr) {
        this.addr = addr;
        type = TYPE_IMAGE;
    }

    /**
     * Compares two addresses by base file name only. With a slash, the name is the part after the
     * last slash up to its first dot; without one, it is everything before the last dot. For
     * example, "a/b/photo.x.jpg" and "photo" both reduce to "photo" and match. Two nulls count as
     * equal, and a single null counts as unequal.
     */
    private boolean equalsName(@Nullable String addr, @Nullable String addr2) {
        if (addr == null || addr2 == null) return addr == addr2;
        int index1;
        int index2;
        index1 = addr.lastIndexOf('/');
        if (index1 >= 0) {
            addr = addr.substring(index1 + 1);
            index1 = addr.indexOf('.');
            if (index1 >= 0) {
                addr = addr.substring(0, index1);
            }
        } else {
            index1 = addr.lastIndexOf('.');
            if (index1 >= 0) {
                addr = addr.substring(0, index1);
            }
        }
        index2 = addr2.lastIndexOf('/');
        if (index2 >= 0) {
            addr2 = addr2.substring(index2 + 1);
            index2 = addr2.indexOf('.');
            if (index2 >= 0) {
                addr2 = addr2.substring(0, index2);
            }
        } else {
            index2 = addr2.lastIndexOf('.');
            if (index2 >= 0) {
                addr2 = addr2.substring(0, index2);
            }
        }
        // Strings of different lengths fail at once. For equal lengths, index1 counts down the
        // remaining characters while index2 walks forward as the position being compared.
        index1 = addr.length();
        index2 = addr2.length();
        if (index1 != index2) {
            return false;
        }

        for (index2 = 0; index1-- != 0; index2++) {
            if (addr.charAt(index2) != addr2.charAt(index2)) return false;
        }
        return true;
    }

    /**
     * Always returns a new list. When images is set, every image whose base name does not match
     * filter becomes a fresh image-typed ImageInfo that shares this color and option_value_id. An
     * empty filter matches nothing, so every image is kept.
     */
    public List<ImageInfo> asList(@Nullable String filter) {
        List<ImageInfo> temp = new ArrayList<>();

        boolean filtered = false;
        if (images != null) {
            for (String image : images) {
                if (!TextUtils.isEmpty(filter) && equalsName(filter, image)) {
                    filtered = true;
                } else {
                    ImageInfo info = new ImageInfo();
                    info.color = color;
                    info.option_value_id = option_value_id;
                    info.type = ImageInfo.TYPE_IMAGE;
                    info.addr = image;
                    temp.add(info);
                }
            }
        } else {
            // With no images list, this object itself is returned alone, unless addr is empty or
            // is exactly the same string as filter; here the test is plain string equality, not
            // the base-name comparison.
            if (!TextUtils.isEmpty(addr) && !TextUtils.equals(addr, filter)) {
                temp.add(this);
            }
        }
        // If any image matched, one entry is put at index 0, and its addr is the filter string
        // itself rather than the matching address, so several matches collapse into one leading
        // entry. For example, images [a/x.jpg, a/y.jpg] with filter "y" give [y, a/x.jpg].
        if (filtered) {
            ImageInfo info = new ImageInfo();
            info.color = color;
            info.option_value_id = option_value_id;
            info.type = ImageInfo.TYPE_IMAGE;
            info.addr = filter;
            temp.add(0, info);
        }
        return temp;
    }

    /**
     * Builds a copy whose images list is a new ArrayList, with its first entry replaced by option
     * when the list is non-empty. url, thumbnail, selected, type and addr are not copied and keep
     * their defaults.
     */
    public ImageInfo copy(String option) {
        ImageInfo imageInfo = new ImageInfo();
        if (this.images != null) {
            imageInfo.images = new ArrayList<>();
            imageInfo.images.addAll(this.images);
        }
        if (imageInfo.images != null && !imageInfo.images.isEmpty()) {
            imageInfo.images.set(0, option);
        }
        imageInfo.option_value_id = option_value_id;
        imageInfo.color = color;
        imageInfo.stock = stock;
        return imageInfo;
    }
}
