package com.sytavel.obmeza.services;

import android.content.Context;
import android.text.TextUtils;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.luck.picture.lib.entity.LocalMedia;
import com.selvenor.gson.GsonUtils;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.bean.PostLifeAttachBean;
import com.sytavel.obmeza.bean.PostLifeGoodsBean;
import com.sytavel.obmeza.bean.PostLifeSaveBean;
import com.sytavel.obmeza.rxEvents.VideoUploadProgressEvent;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.S3UploadUtil;
import com.sytavel.obmeza.utils.video.VideoCompressUtil;

import java.io.File;
import java.util.List;

import api2.ApiServices;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import org.json.JSONArray;

/**
 * Posts the video draft that PostYourLifeAct leaves in the settings store: the video is compressed,
 * uploaded to the same bucket S3UploadUtil uses, then the post is created. Progress goes out as
 * VideoUploadProgressEvent; the draft is cleared once the post is created.
 */
public class VideoUploadUtils {
    private static final String VIDEO_URL_PREFIX = "https://web-static-bucket.example/origin/videos/";
    private static volatile VideoUploadUtils instance;

    private final Context context;
    private boolean uploading = false;
    private boolean cancelled = false;

    private VideoUploadUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static VideoUploadUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoUploadUtils.class) {
                if (instance == null) {
                    instance = new VideoUploadUtils(context);
                }
            }
        }
        return instance;
    }

    public boolean isUploading() {
        return uploading;
    }

    /**
     * Does nothing while an upload runs, or when no checked video draft is stored.
     */
    public void upload() {
        if (uploading) {
            return;
        }
        String draft = PrefStore.getLifePost();
        if (TextUtils.isEmpty(draft)) {
            return;
        }
        PostLifeSaveBean bean;
        try {
            bean = GsonUtils.GSON.fromJson(draft, PostLifeSaveBean.class);
        } catch (Exception e) {
            return;
        }
        if (bean == null || !bean.isHasCheck() || bean.getImages() == null || bean.getImages().isEmpty()) {
            return;
        }
        LocalMedia video = bean.getImages().get(0);
        uploading = true;
        cancelled = false;
        File output = new File(context.getCacheDir(), "obmeza_video_" + System.currentTimeMillis() + ".mp4");
        VideoCompressUtil.compressVideo(video, output.getPath(), bean.getBit(), bean.getFps(), bean.getMaxLength(),
                new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        if (!cancelled) {
                            uploadVideo(output, bean);
                        }
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        post(0, progress);
                    }

                    public void onCancel() {
                        fail();
                    }

                    @Override
                    public void onError(String message) {
                        fail();
                    }
                });
    }

    /**
     * Stops a running compression; a running upload or post ends as failed.
     */
    public void cancel() {
        cancelled = true;
        if (uploading) {
            VideoCompressUtil.cancelCompress();
            fail();
        }
    }

    private void uploadVideo(File file, PostLifeSaveBean bean) {
        final String videoUrl = VIDEO_URL_PREFIX + file.getName();
        S3UploadUtil.uploadVideo(context, file, file.getName(), new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                if (cancelled) {
                    return;
                }
                if (state == TransferState.COMPLETED) {
                    createPost(bean, videoUrl);
                } else if (state == TransferState.FAILED || state == TransferState.CANCELED) {
                    fail();
                }
            }

            @Override
            public void onProgressChanged(int id, long current, long total) {
                if (total > 0) {
                    post(1, (int) (current * 100 / total));
                }
            }

            @Override
            public void onError(int id, Exception ex) {
                fail();
            }
        });
    }

    private void createPost(PostLifeSaveBean bean, String videoUrl) {
        JSONArray attachments = new JSONArray();
        attachments.put(new PostLifeAttachBean("video", bean.getImgUr(), videoUrl, null).getJson());
        JSONArray products = new JSONArray();
        List<PostLifeGoodsBean> goods = bean.getGoods();
        if (goods != null) {
            for (PostLifeGoodsBean item : goods) {
                products.put(item.getProductJson());
            }
        }
        StringBuilder tagIds = new StringBuilder();
        if (bean.getCursors() != null) {
            for (int i = 0; i < bean.getCursors().size(); i++) {
                if (i > 0) {
                    tagIds.append(",");
                }
                tagIds.append(bean.getCursors().get(i).tag.id);
            }
        }
        ApiServices.getHomeService().postPatLife(bean.getContent() == null ? "" : bean.getContent().trim(),
                        attachments, products, tagIds.toString(), bean.getTitle(), 1)
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(res -> {
                    uploading = false;
                    PrefStore.saveLifePost("");
                    post(2, 100);
                }, err -> fail());
    }

    private void fail() {
        uploading = false;
        post(3, 0);
    }

    private static void post(int type, int progress) {
        RxBus.getInstance().post(new VideoUploadProgressEvent(type, progress));
    }
}
