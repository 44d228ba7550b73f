/*
 * Shows the buyer's orders to review in two tabs, backed by a paged list view that
 * ReviewOrderExecutor feeds, and runs review submission. RxBus events drive the work: a submit
 * event compresses and uploads the chosen images one at a time, collects the returned names in
 * uploadedUrls, then posts the review and reloads the list. Image events open the preview or the
 * album picker and write the picked images back into the row's item. onContentViewReady sets
 * dataView before the subscriptions and tabs use it, and onDestroyView clears it, so later
 * callbacks check for destruction or null.
 */
package com.sytavel.obmeza.ui.orders;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.selvenor.base.BaseFrg;
import com.selvenor.compress.CompressHelper;
import com.selvenor.gson.GsonUtils;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.MsgListResp;
import com.sytavel.obmeza.bean.OrderItemBean;
import com.sytavel.obmeza.bean.ReviewResult;
import com.sytavel.obmeza.compat.PictureSelectHelperKt;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.databinding.DataMappingBinding;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.orders.model.OrderCommentRequest;
import com.sytavel.obmeza.ui.orders.model.OrderFeedbackBean;
import com.sytavel.obmeza.ui.orders.widgets.WidgetFactory;
import com.sytavel.obmeza.ui.presenters.OrderRecommendPresenter;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.S3UploadUtil;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.pagecontainer.DataMappingDisplayView;
import com.sytavel.obmeza.widget.pagecontainer.NetworkExecutor;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import api2.ApiServices;
import callback.StateListener;
import event.FiveStarReviewEvent;
import event.ImageResultEvent;
import event.MediaSelection;
import event.ProductLikeEvent;
import event.ReviewReloadEvent;
import event.ReviewSubmitEvent;
import event.TimedCount;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class ReviewsFragment extends BaseFrg {

    /**
     * Paged list view; the executor, callback and load-more holder reach it through this package
     * field. It is null before onContentViewReady and after onDestroyView.
     */
    DataMappingDisplayView dataView;
    /**
     * 1 selects the reviewed tab and any other value the unreviewed one; the executor sends it
     * with every list request.
     */
    int tabType = 2;
    private View toolbarView, tabLayout;
    //region upload imageBuffer
    private Iterator<LocalMedia> pendingMedia;
    /**
     * Holds the file names reported by each finished upload, comma-joined in upload order, for
     * example "a" then "a,b". Together with pendingMedia it is the state of the upload chain in
     * progress, and a new submit resets both.
     */
    private final StringBuilder uploadedUrls = new StringBuilder();
    private DataMappingBinding binding;

    //endregion

    private void initTabs() {
        // Marks the tab that matches tabType as selected before any click. The reply dot shows
        // only when the host is an OrdersActivity whose hasNewReply is set.
        View reviewed_tab = toolbarView.findViewById(R.id.reviewed_tab)
                , unreviewed_tab = toolbarView.findViewById(R.id.unreviewed_tab)
                , tv_read_pot = toolbarView.findViewById(R.id.tv_read_pot);
        reviewed_tab.setSelected(tabType == 1);
        unreviewed_tab.setSelected(tabType != 1);
        reviewed_tab.setOnClickListener(v -> onReviewedTabClick(tv_read_pot, v));
        unreviewed_tab.setOnClickListener(this::onUnreviewedTabClick);
        if (getContext() instanceof OrdersActivity && ((OrdersActivity) getContext()).hasNewReply) {
            tv_read_pot.setVisibility(View.VISIBLE);
        }

    }

    private void onUnreviewedTabClick(View v) {
        // The unreviewed tab is type 2, the fragment's default.
        switchTab(2);
    }

    private void onReviewedTabClick(View tv_read_pot, View v) {
        switchTab(1);
        //买家点击表头 隐藏小红点
         tv_read_pot.setVisibility(View.GONE);
    }

    private void switchTab(int type) {
        // Any type other than 1 or 2 is ignored. For a valid type the selection is redrawn and
        // getData reloads, so the next request carries the new tabType.
        View reviewed_tab = toolbarView.findViewById(R.id.reviewed_tab)
                , unreviewed_tab = toolbarView.findViewById(R.id.unreviewed_tab);
        if (type == 1 || type == 2) {
            tabType = type;
            reviewed_tab.setSelected(tabType == 1);
            unreviewed_tab.setSelected(tabType != 1);
            getData();
        }
    }

    /**
     * Starts uploading the selected images one after another.
     */
    private void startUpload(ReviewSubmitEvent event, long orderId, int orderType, long itemId,
                             long productId, String eval, float rate, List<LocalMedia> medias,
                             OrderFeedbackBean feedback, int position) {
        // The loading dialog stays up until the post succeeds or fails, or an upload is cancelled.
        showLoadingDialog();
        pendingMedia = medias.iterator();
        // Empties the buffer so names from an earlier submit are not sent with this one.
        uploadedUrls.replace(0, uploadedUrls.toString().length(), "");
        // With no images, the chain goes straight to submitReview with an empty url string.
        uploadNextImage(event, orderId, orderType, itemId, productId, eval, rate, medias, feedback, position);
    }

    /**
     * Recursively uploads the next pending image; submits the review once none are left.
     */
    private void uploadNextImage(ReviewSubmitEvent event, long orderId, int orderType, long itemId,
                                 long productId, String eval, float rate, List<LocalMedia> medias,
                                 OrderFeedbackBean serviceNotes, int position) {
        // Each pass takes one image, and the next pass starts only from the upload callback, so
        // uploads run one after another.
        if (pendingMedia.hasNext()) {
            LocalMedia localMedia = pendingMedia.next();
            String actualPath;

            // Picks the file to upload in priority order: cropped, then original, then compressed,
            // then the real path.
            if (localMedia.isCut()) {
                actualPath = localMedia.getCutPath();
            } else if (localMedia.isOriginal()) {
                actualPath = localMedia.getOriginalPath();
            } else if (localMedia.isCompressed()) {
                actualPath = localMedia.getCompressPath();
            } else {
                actualPath = localMedia.getRealPath();
            }

            String destinationDirectory=getContext().getCacheDir() + "/";
            // Each image is re-encoded as JPEG at quality 80 into the cache directory, named with
            // the user id and current time, with an md5 of device id and time as prefix.
            File compressedImageFile =  new CompressHelper.Builder(getHostActivity()).setQuality(80)
                    .setFileName("obmeza_review_" + ObmezaApplication.getUid() + "_" + System.currentTimeMillis())
                    .setFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectory(destinationDirectory)
                    .getHelper().compressWithPrefix(new File(actualPath), Util.md5(DeviceInfo.getInstance().deviceId + "_" + System.currentTimeMillis()));


            // Uploads into the "sns/comment/" folder; the name reported back is what is sent with
            // the review.
            S3UploadUtil.uploadFile(getHostActivity(), compressedImageFile, compressedImageFile.getName(), false, "sns/comment/", new StateListener() {
                @Override
                public void onResult(String fileName, boolean success) {
                    // A destroyed fragment ends the chain, so nothing is posted.
                    if (isDestroyed()) {
                        return;
                    }
                    // The first name goes in without a leading comma.
                    if (uploadedUrls.toString().isEmpty()) {
                        uploadedUrls.append(fileName);
                    } else {
                        uploadedUrls.append(",").append(fileName);
                    }
                    uploadNextImage(event, orderId, orderType, itemId, productId, eval, rate, medias, serviceNotes, position);
                }

                @Override
                public void onCancel() {
                    if (isDestroyed()) {
                        return;
                    }
                    // Cancelling stops the chain without posting; the remaining images are dropped
                    // when the next submit replaces the iterator.
                    dismissDialog();
                }
            });
        } else {
            // Every image is done at this point, and uploadedUrls holds all names in order.
            submitReview(event, orderId, orderType, itemId, productId, eval, rate, medias, uploadedUrls.toString(), serviceNotes, position);
        }
    }

    /**
     * Posts the review together with the uploaded image urls.
     */
    private void submitReview(ReviewSubmitEvent event, long orderId, int orderType, long itemId, long productId,
                              String eval, float rate, List<LocalMedia> localMedias, String urls, OrderFeedbackBean serviceNotes, int position) {
        // Each measurement is sent only when its list exists and the selected index points at a
        // non-null entry; otherwise it stays null.
        String sizeSelect = null, weightSelect = null, heightSelect = null, ages = null;

        OrderItemBean orderItemBean = event.orderItem;
        if (orderItemBean != null) {
            // For example, sizeSelected 1 with three entries sends the second entry's key, while
            // -1 or 3 sends null.
            if (orderItemBean.size_evaluation != null && orderItemBean.sizeSelected >= 0 && orderItemBean.sizeSelected < orderItemBean.size_evaluation.size() && orderItemBean.size_evaluation.get(orderItemBean.sizeSelected) != null) {
                sizeSelect = orderItemBean.size_evaluation.get(orderItemBean.sizeSelected).key;
            }
            if (orderItemBean.weight != null && orderItemBean.weightSelected >= 0 && orderItemBean.weightSelected < orderItemBean.weight.size() && orderItemBean.weight.get(orderItemBean.weightSelected) != null) {
                weightSelect = orderItemBean.weight.get(orderItemBean.weightSelected).key;
            }
            if (orderItemBean.height != null && orderItemBean.heightSelected >= 0 && orderItemBean.heightSelected < orderItemBean.height.size() && orderItemBean.height.get(orderItemBean.heightSelected) != null) {
                heightSelect = orderItemBean.height.get(orderItemBean.heightSelected).key;
            }
            if (orderItemBean.years != null && orderItemBean.yearsSelected >= 0 && orderItemBean.yearsSelected < orderItemBean.years.size() && orderItemBean.years.get(orderItemBean.yearsSelected) != null) {
                ages = orderItemBean.years.get(orderItemBean.yearsSelected).key;
            }
        }

        // OrderCommentRequest converts the service notes for this item, and they are sent as a
        // JSON string.
        String serviceData = GsonUtils.getGson().toJson(
                new OrderCommentRequest(itemId).getCommentServiceData(serviceNotes));

        // The subscription is dropped at fragment DESTROY and results arrive on the main thread,
        // yet the handlers still check isDestroyed.
        ApiServices.getOrderService()
                .postReview(orderId, orderType, itemId, productId, eval, rate, urls,
                        Util.getImageSizesText(localMedias), "a",
                        serviceData, position, sizeSelect, weightSelect, heightSelect, ages, 0.0F, 0.0F, "")
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<ReviewResult>(getContext()) {
                    @Override
                    public void onResponse(ReviewResult reviewResult) {
                        if (isDestroyed()) {
                            return;
                        }
                        // Clears the picture selector's image cache once the review is accepted.
                        PictureFileUtils.deleteCacheDirFile(getContext(), PictureMimeType.ofImage());
                        dismissDialog();
                        ToastUtils.showPromptToast(getContext(), getString(R.string.thanks_for_your_review),
                                getString(R.string.feedback_is_appreciated), Toast.LENGTH_SHORT, R.drawable.hub_success);
                        // Only a rating of exactly 5 posts the five-star event.
                        if (rate == 5) {
                            RxBus.getInstance().post(new FiveStarReviewEvent());
                        }
                        // Reloads the current tab to show the new state.
                        getData();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isDestroyed()) {
                            return;
                        }
                        // A failure only closes the dialog; nothing is reloaded.
                        dismissDialog();
                    }
                });
    }

    private NetworkExecutor<MsgListResp<OrderItemBean>> createExecutor(boolean showHalfEmpty) {
        // Each call builds a new executor; showHalfEmpty decides whether an empty first page gets
        // the half-screen placeholder.
        return new ReviewOrderExecutor(this, showHalfEmpty);
    }

    @Override
    public String buildPitPosition(int cardId, int position, long itemId) {
        // Ignores cardId and itemId; positions are one-based, so position 0 is formatted from 1.
        return "product_recommeded_order_list_reviews_" + EventParams.formatThreeDigits(position + 1);
    }

    @Override
    public String getPageUrl() {
        return "obmeza://order/list/reviews";
    }

    @Override
    protected void getData() {
        // Shows the loading view, then has the list start its request through the executor.
        showLoadingView();
        dataView.getData();
    }

    //region initData

    @SuppressLint("CheckResult")
    private void subscribeEvents() {
        // Each subscription ends with the fragment's lifecycle, so handlers stop once it is torn
        // down.
        RxBus.getInstance().toObservable(ProductLikeEvent.class).compose(bindToLifecycle()).subscribe(this::onProductLikeEvent);
        RxBus.getInstance().toObservable(ReviewSubmitEvent.class).compose(bindToLifecycle()).subscribe(this::onReviewSubmitEvent);
        RxBus.getInstance().toObservable(MediaSelection.class).compose(bindToLifecycle()).subscribe(this::onImageSelectEvent);
        RxBus.getInstance().toObservable(ImageResultEvent.class).compose(bindToLifecycle()).subscribe(this::onImageResultEvent);
        RxBus.getInstance().toObservable(TimedCount.class).compose(bindToLifecycle()).subscribe(this::onRefreshEvent);
        RxBus.getInstance().toObservable(ReviewReloadEvent.class).compose(bindToLifecycle()).subscribe(this::onReloadEvent);
    }

    private void onProductLikeEvent(ProductLikeEvent likeEvent) throws Exception {
        dataView.onRcvProductLikeEvent(likeEvent);
    }

    private void onReviewSubmitEvent(ReviewSubmitEvent event) throws Exception {
        // The event's reviewType is passed on as the order type.
        startUpload(event, event.orderId, event.reviewType, event.itemId, event.productId, event.content, event.rating, event.mediaList, event.feedback, event.position);
    }

    private void onImageSelectEvent(MediaSelection event) throws Exception {
        PictureSelectHelperKt.previewMediaFromFragment(this, event.getPosition(), event.getMedia());
    }

    private void onImageResultEvent(ImageResultEvent event) throws Exception {
        // Opens the album picker for the row at event.position, and carries the current text and
        // rating so they survive the round trip.
        updateItemImages(event.mediaList, event.position, event.evaluation, event.rating);
    }

    private void onRefreshEvent(TimedCount event) throws Exception {
        // Timed refreshes reload only once data has loaded before; dataLoaded comes from the base
        // fragment.
        if (dataLoaded)
            getData();
    }

    private void onReloadEvent(ReviewReloadEvent event) throws Exception {
        // Reload events follow the same rule.
        if (dataLoaded)
            getData();
    }

    /**
     * let fragment open select photo activity.
     */
    private void updateItemImages(final List<LocalMedia> medias, final int position, final String evaluation, final float rating) {
        // Without a host activity the picker cannot open, so nothing happens.
        if (getHostActivity() == null) {
            return;
        }
        PictureSelectHelperKt.openAlbumSelectFromFragment(
                this, PictureMimeType.ofImage(), medias,
                new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // The list may be gone if the view was destroyed while the picker was
                        // open.
                        if (dataView != null) {
                            // Assumes the row at position is still the same item. The picked list
                            // replaces its images, and the pending text and rating are stored so
                            // the redrawn row shows them.
                            OrderItemBean bean = (OrderItemBean) dataView.getItemData(position);
                            if (bean != null) {
                                bean.imagelist.clear();
                                bean.imagelist.addAll(result);
                                bean.currentet = evaluation;
                                bean.currentrate = rating;
                                dataView.notifyItemChanged(position);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }
        );
    }
    //endregion

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_review;
    }

    @Override
    protected View createStateView() {
        return inflateTabs();
    }

    private View inflateTabs() {
        // Later calls return the same toolbar, so its tabs and listeners are kept.
        if (toolbarView != null) {
            return toolbarView;
        }
        // A throwaway FrameLayout is the parent only so layout params are resolved; attach is
        // false.
        toolbarView = LayoutInflater.from(getContext()).inflate(R.layout.review_fragment_toolbar, new FrameLayout(getContext()), false);
        tabLayout = toolbarView.findViewById(R.id.cslTab);
        return toolbarView;
    }

    @Override
    protected void onContentViewReady(View root) {
        disableLazyLoad();
        dataView = root.findViewById(R.id.content);
        // Same image and texts as the executor's half-screen placeholder.
        dataView.setEmptyData(R.drawable.order_empty_tab_3, R.string.no_deliverd_orders, R.string.you_can_review_your_posts_here);

        // The presenter may be null; the half-screen placeholder is enabled only when it exists.
        OrderRecommendPresenter presenter = OrderRecommendPresenter.create(dataView, this);
        dataView.setSourceExecutor(createExecutor(presenter != null), presenter);

        // Subscriptions start after dataView is set, because their handlers use it.
        subscribeEvents();
        binding = DataBindingUtil.bind(root);
        initTabs();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so callbacks that arrive after the view is gone see null.
        dataView = null;
        // Also empties WidgetFactory's shared pools.
        WidgetFactory.INSTANCE.clearPools();
    }

    public enum ReviewItemType {
        UnReviewedHeader,
        UnReviewedItem,
        ReviewedHeader,
        ReviewedItem,
    }

}
