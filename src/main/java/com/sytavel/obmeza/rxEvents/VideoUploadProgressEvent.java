package com.sytavel.obmeza.rxEvents;

/**
 * Progress of the background video post. type 0 = compressing, 1 = uploading (progress 0-100 in
 * both), 2 = posted, 3 = failed or cancelled.
 */
public class VideoUploadProgressEvent {
    private final int type;
    private final int progress;

    public VideoUploadProgressEvent(int type, int progress) {
        this.type = type;
        this.progress = progress;
    }

    public int getType() {
        return type;
    }

    public int getProgress() {
        return progress;
    }
}
