/*
 * Reports a load's progress as a percentage plus bytes read and total.
 */
package com.selvenor.image;

public interface ProgressListener {
    void onProgress(boolean isFromNetwork, int percent, long bytesRead, long totalBytes);
}
