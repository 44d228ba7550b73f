/*
 * Screen for submitting a refund request with a title, a description and attached photos for an
 * order. Intent extras supply the order id, the first reason id and the selected SKUs. On submit
 * it validates the text, requires at least two pictures, compresses each to JPEG and starts an S3
 * upload for it. A shared `pendingUploads` counter falls with each upload callback. When it
 * reaches zero, `submitFeedback` fills the shared JSON arrays and calls `applyRefund`. Success
 * posts a `ToggleState(true)` event on `RxBus` and closes the screen.
 */
package com.sytavel.obmeza.ui.orderdetail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvenor.base.BaseAct;
import com.selvenor.compress.CompressHelper;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.compat.PictureSelectHelperKt;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.patlife.VideoPreImgChooseActivity;
import com.sytavel.obmeza.ui.patlife.adapter.LifePostPicAdapter;
import com.sytavel.obmeza.ui.patlife.model.TagEditText;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.S3UploadUtil;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import callback.ItemClickListener;
import callback.StateListener;

import event.ToggleState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.track.TrackDispatcher;

import api2.ApiServices;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles clicks for the submit button registered in `onCreate`.
 */
public class RefundFeedbackActivity extends BaseAct implements View.OnClickListener {

    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.other_content2)
    TagEditText other_content2;
    @BindView(R.id.tv_content_length2)
    TextView tv_content_length2;
    @BindView(R.id.feedback_submit)
    TextView feedback_submit;
    @BindView(R.id.pat_life_pic_add2)
    RecyclerView pat_life_pic_add2;
    private LifePostPicAdapter picAdapter;
    /**
     * Read from the "first_title_id" extra and sent to `applyRefund` as a string.
     */
    private int firstTitleId;
    /**
     * Deserialized from the "skus" extra. `submitFeedback` replaces null with an empty list.
     */
    private ArrayList<RefundShoppingReasonActivity.RefundReasonResult> skus;
    /**
     * Reads rotation metadata for a picked video and is released in `onDestroy`.
     */
    private MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    private long orderId;
    private ArrayList<String> picPaths = new ArrayList();

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund_feedback;
    }

    @Override
    public String getPageUrl() {
        return "obmeza://refund/select_photo";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both text watchers run after every edit, so the counter and the title check stay
        // current.
        RxTextView.afterTextChangeEvents(other_content2).subscribe(this::updateContentCounter);
        RxTextView.afterTextChangeEvents(et_title).subscribe(this::checkTitleLength);

        setupPicAdapter();
        readIntentExtras();
        feedback_submit.setOnClickListener(this);
        if (null != getCommonHeaderView()) {
            getCommonHeaderView().setTitle(getString(R.string.refund));
        }
    }

    private void setupPicAdapter() {
        pat_life_pic_add2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        picAdapter = new LifePostPicAdapter(this);
        // An empty `LocalMedia` acts as the add tile. Its empty path is what makes action "0" open
        // the picker.
        picAdapter.addToTop(new LocalMedia());
        pat_life_pic_add2.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new ItemClickListener<LocalMedia>() {
            @Override
            public void onItemClick(int position, LocalMedia bean, String action) {
                // Action "0" opens the picker on the add tile, the cover chooser on a video, and
                // otherwise the preview at that position. Action "1" removes the tapped item.
                switch (action) {
                    case "0":
                        if (TextUtils.isEmpty(bean.getPath())) {
                            pickPhotos();
                        } else {
                            if (PictureSelectHelperKt.isVideo(bean)) {
                                /****数据埋点*****/
                                TrackDispatcher.trackClick(new TrackClickBean(getPageUrl(), getReferrerUri(),
                                        "click_patlife_cover", new JSONObject()));
                                VideoPreImgChooseActivity.start(getActivity(), bean, picAdapter.getVideoPath());
                            } else {
                                PictureSelectHelperKt.previewMedia(getActivity(), position, picAdapter.getPicsWithoutPlaceholder());
                            }
                        }

                        break;
                    case "1":
                        picAdapter.removeItem(position);
                        break;
                }
            }
        });
    }

    private void updateContentCounter(TextViewAfterTextChangeEvent event) throws Exception {
        // Shows the current length against 10000, for example "25/10000". It only counts and does
        // not cut text.
        tv_content_length2.setText(event.view().getText().toString().length() + "/10000");
    }

    private void checkTitleLength(TextViewAfterTextChangeEvent event) throws Exception {
        // Warns once the title passes 199 characters, for example at 200, but leaves the text as
        // typed.
        if (event.view().getText().toString().length() > 199) {
            ToastUtils.showErrorToast(getActivity(), getString(R.string.enter_up_to));
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (null != intent) {
            // A missing extra leaves the order id and first reason id at 0.
            orderId = intent.getLongExtra("order_id", 0);
            firstTitleId = intent.getIntExtra("first_title_id", 0);
            skus = (ArrayList<RefundShoppingReasonActivity.RefundReasonResult>) intent.getSerializableExtra("skus");
        }
    }

    /**
     * The two JSON arrays are final fields reused across attempts. They are emptied first so that
     * a retry does not resend earlier SKUs or URLs.
     */
    private void submitFeedback(List<String> pics) {
        while (skuArray.length() > 0) {
            skuArray.remove(0);
        }
        while (picUrls.length() > 0) {
            picUrls.remove(0);
        }
        if (null == skus) {
            skus = new ArrayList<>();
        }

        // A failure while building the SKU JSON is swallowed, and the request is sent with
        // whatever entries were added.
        try {
            for (int index = 0, count = skus.size(); index < count; index++) {
                RefundShoppingReasonActivity.RefundReasonResult sku = skus.get(index);
                if (null == sku) {
                    continue;
                }

                JSONObject skuJson = new JSONObject();
                skuJson.put("sku_id", sku.skuId);
                skuJson.put("title_id", sku.titleId);
                skuArray.put(skuJson);
            }
        } catch (Exception exception) {
            /*Nothing to do*/
        }

        try {
            for (int index = 0, count = pics.size(); index < count; index++) {
                picUrls.put(pics.get(index));
            }
        } catch (Exception exception) {
            /*Nothing to do*/
        }

        // The subscription is bound to the `DESTROY` event and switched to the main thread before
        // the observer runs.
        ApiServices.getOrderService()
                .applyRefund(orderId, firstTitleId + "", skuArray, picUrls, other_content2.getText().toString(), et_title.getText().toString())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<String>(getActivity()) {
                    @Override
                    public void onResponse(String result) {
                        if (isPageDestroyed()) {
                            return;
                        }
                        dismissDialog();
                        // Broadcasts `ToggleState(true)` so other screens listening on `RxBus` can
                        // react to the submitted refund.
                        RxBus.getInstance().post(new ToggleState(true));
                        finish();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isPageDestroyed()) {
                            return;
                        }
                        dismissDialog();
                    }
                });
    }

    /**
     * For a video recorded with a rotation of 90 or 270, it swaps the first item's width and
     * height before showing it. For example, 1920x1080 becomes 1080x1920.
     */
    private void applyPickedMedia(List<LocalMedia> selected) {
        retriever.setDataSource(selected.get(0).getRealPath());
        if ("90".equals(retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION))
                || "270".equals(retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION))) {
            final int width = selected.get(0).getWidth();
            selected.get(0).setWidth(selected.get(0).getHeight());
            selected.get(0).setHeight(width);
        }
        picAdapter.setDataList(selected);
    }

    private void pickPhotos() {
        PictureSelectHelperKt.openImageSelectNine(this, PictureMimeType.ofImage(), picAdapter.getPicsWithoutPlaceholder(), new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // A newly picked video resets the cover path and frame time. Picking the same
                // video as the current first entry changes nothing, so the chosen cover is kept.
                if (!result.isEmpty() && PictureSelectHelperKt.isVideo(result.get(0))) {
                    if (!result.get(0).getRealPath().equals(picAdapter.getValue(0).getRealPath())) {
                        picAdapter.setVideoPath(null);
                        picAdapter.setFrameTimeUs(0);
                        applyPickedMedia(result);
                    }
                } else {
                    picAdapter.setVideoPath(null);
                    picAdapter.setFrameTimeUs(0);
                    // Appends the add tile while fewer than 9 items are picked. With 9 items there
                    // is no tile, which caps the selection.
                    if (result.size() < 9) {
                        result.add(new LocalMedia());
                    }
                    picAdapter.setDataList(result);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Counts upload callbacks still outstanding. It is set in `uploadPhotos` and decremented by
     * each result.
     */
    private int pendingUploads = 0;
    final JSONArray skuArray = new JSONArray();
    final JSONArray picUrls = new JSONArray();

    private void uploadPhotos() {
        final List<String> pics = new ArrayList<>();
        // Placeholder tiles are excluded from the count. One picture or none shows the "upload at
        // least" error.
        pendingUploads = picAdapter.getPicsWithoutPlaceholder().size();
        if (pendingUploads < 2) {
            ToastUtils.showErrorToast(getActivity(), getString(R.string.upload_at_least));
            dismissDialog();
            return;
        }

        showLoadingDialog();
        final StateListener uploadListener = new StateListener() {
            @Override
            public void onResult(String result, boolean success) {
                // Decrements on every result, whether it succeeded or not. With three photos, the
                // third callback triggers the submit.
                if (--pendingUploads <= 0) {
                    submitFeedback(pics);
                }
            }

            @Override
            public void onCancel() {
                // A cancelled upload only closes the loading dialog and does not submit.
                if (isPageDestroyed()) {
                    return;
                }
                dismissDialog();
            }
        };

        final List<LocalMedia> pictures = picAdapter.getPicsWithoutPlaceholder();
        for (LocalMedia prepared : pictures) {
            // Chooses the cropped path first, then the original, then the compressed, and finally
            // the real path.
            final String picture = prepared.isCut() ? prepared.getCutPath() : prepared.isOriginal() ? prepared.getOriginalPath() :
                    prepared.isCompressed() ? prepared.getCompressPath() : prepared.getRealPath();
            // Re-encodes each picture as 80% JPEG into the disk cache. The file name is built from
            // the user id and the current time.
            final File compressedFile = new CompressHelper.Builder(getActivity())
                    .setQuality(80)
                    .setFileName("obmeza_life_" + ObmezaApplication.getUid() + "_" + System.currentTimeMillis())
                    .setFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectory(PictureFileUtils.getDiskCacheDir(ObmezaApplication.getInstance()))
                    .getHelper()
                    .compressWithPrefix(new File(picture), Util.md5(DeviceInfo.getInstance().deviceId + "_" + System.currentTimeMillis()));
            final String url = S3UploadUtil.uploadFile(getActivity(), compressedFile, compressedFile.getName(), false, "sns/post/", uploadListener);
            // Collects the URLs returned by `uploadFile` in picture order, and `submitFeedback`
            // later sends this list.
            pics.add(url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_submit:
                // Checks the title before the description, so with both empty only the title
                // prompt is shown.
                if (TextUtils.isEmpty(et_title.getText()) || TextUtils.isEmpty(other_content2.getText())) {
                    if (TextUtils.isEmpty(et_title.getText())) {
                        ToastUtils.showErrorToast(getActivity(), getString(R.string.please_enter));
                        return;
                    } else if(TextUtils.isEmpty(other_content2.getText())) {
                        ToastUtils.showErrorToast(getActivity(), getString(R.string.please_describe));
                        return;
                    }
                }
                uploadPhotos();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // A failure while releasing the retriever is ignored so that `super.onDestroy` still runs.
        try {
            retriever.release();
        } catch (Exception exception) {
            /*Nothing to do*/
        }
        super.onDestroy();
    }

}
