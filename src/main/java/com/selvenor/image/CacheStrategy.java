/*
 * Disk-cache modes a request carries through setDiskCacheStrategy.
 */
package com.selvenor.image;

public enum CacheStrategy {
    All,
    NONE,
    SOURCE,
    RESULT,
    DEFAULT
}
