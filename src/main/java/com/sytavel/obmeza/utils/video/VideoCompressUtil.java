package com.sytavel.obmeza.utils.video;

import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

public class VideoCompressUtil {

  /**
   * 取消压缩任务
   */
  public static void cancelCompress() {
    try {
      // Stops the running ffmpeg command. Failures are only printed.
      RxFFmpegInvoke.getInstance().exit();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 压缩视频
   *
   * @param outputPath 压缩后视频地址
   */
  public static void compressVideo(LocalMedia media, String outputPath, int bit, int frame,
                                   int maxSize, RxFFmpegSubscriber subscriber) {
    try {
      RxFFmpegInvoke.getInstance().runCommandRxJava(getBoxblur(media, outputPath, bit, frame, maxSize))
              .subscribe(subscriber);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private static String[] getBoxblur(LocalMedia media, String filePath, int bit, int frame,
                                     int maxSize) {
    RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
    Log.e("TAG", "getBoxblur: " + media.toString());
    cmdlist.append("-i");
    cmdlist.append(media.getRealPath()); // 添加操作元素
    cmdlist.append("-b");
    // bit is in kbit/s: 1500 becomes "1500k".
    cmdlist.append(bit + "k");

    cmdlist.append("-r");
    cmdlist.append(String.valueOf(frame));

    cmdlist.append("-vf");
    // Fits the video inside maxSize×maxSize and keeps its aspect ratio: with maxSize 720, a
    // 1920×1080 input gives 720×405, which the second scale rounds down to even sides (720×404).
    // The escaped commas keep ffmpeg from reading them as filter separators.
    cmdlist.append("scale='min(" + maxSize + "\\, iw)':'min(" + maxSize + "\\, ih)':force_original_aspect_ratio=decrease"
            + ",scale=trunc(iw/2)*2:trunc(ih/2)*2");

    cmdlist.append("-movflags");
    // Moves the index to the front of the file, so playback can begin before the download
    // finishes.
    cmdlist.append("+faststart");

    cmdlist.append("-vcodec");
    cmdlist.append("libx264");

    cmdlist.append("-preset");
    cmdlist.append("superfast");
    // The output path must be the last argument.
    cmdlist.append(filePath); // 添加操作元素
    return cmdlist.build();
  }
}
