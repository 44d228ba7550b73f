// Stand-in for RxFFmpeg's RxFFmpegProgress (io.microshow.rxffmpeg, not served here): how far a running
// command is (percent and media time in microseconds).
package io.microshow.rxffmpeg;

public class RxFFmpegProgress {
    public final int progress;
    public final long progressTime;

    public RxFFmpegProgress(int progress, long progressTime) {
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
