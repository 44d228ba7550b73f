/*
 * Shows the review tab of the orders screen. Orders with pending and written reviews are fetched
 * five at a time, turned into section-title and ReviewHolder rows, and fed to a
 * DataMappingDisplayView along with an optional recommendation presenter. Bus events drive the
 * rest: a picker result refills one item's images, a preview request opens the previewer, and a
 * submit event starts an upload. An upload walks the images one at a time through the shared
 * fields mediaIterator and uploadedUrls. Only after the last image does it post the review and
 * reload the list.
 */
package com.sytavel.obmeza.ui.orders;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.bean.OrderItemBean;
import com.sytavel.obmeza.bean.OrderListInfo;
import com.sytavel.obmeza.compat.PictureSelectHelperKt;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.remote.api.ApiClient;
import event.ImageResultEvent;
import event.ProductLikeEvent;
import event.ReviewSubmitEvent;
import event.FiveStarReviewEvent;
import event.MediaSelection;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.utils.AppConfig;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.FileUploader;
import com.sytavel.obmeza.utils.NumberFormatUtil;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.widget.pagecontainer.DataMappingDisplayView;
import page.PageUri;
import com.sytavel.obmeza.widget.pagecontainer.NetworkBridge;
import com.sytavel.obmeza.widget.pagecontainer.NetworkExecutor;
import com.sytavel.obmeza.widget.pagecontainer.dummy.Mapping;
import com.sytavel.obmeza.widget.pagecontainer.dummy.MappingUtil;
import com.sytavel.obmeza.widget.pagecontainer.holder.BasicViewHolder;
import com.sytavel.obmeza.widget.pagecontainer.holder.HalfEmptyVH;
import com.sytavel.obmeza.ui.presenters.OrderRecommendPresenter;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.PictureFileUtils;

import callback.StateListener;

import io.reactivex.Observable;

import com.selvenor.rxbus.RxBus;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import kotlin.Triple;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseFrg;

public class ReviewsFrg extends BaseFrg implements PageUri {
    private DataMappingDisplayView dataView;
    /**
     * This cursor is shared across the asynchronous upload chain; startReviewUpload replaces it
     * for each new submission.
     */
    private Iterator<LocalMedia> mediaIterator;
    /**
     * Comma-separated links of the images uploaded so far for the current review, cleared at the
     * start of each submission.
     */
    private final StringBuilder uploadedUrls = new StringBuilder();

    /**
     * Opens the image picker with the current selection. On a result, it swaps the item's image
     * list at position and restores the typed text and star rating passed in, so rebinding the row
     * does not lose them.
     */
    private void showImagePicker(List<LocalMedia> selectList, int position,
                                 final String currentet,
                                 final float currentrate) {
        if (getActivity() == null)
            return;
        PictureSelectHelperKt.selectImages(this, PictureMimeType.ofImage(), selectList, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // The picker returns asynchronously, so the view may already be gone or the
                // position may hold no item.
                if (dataView != null) {
                    OrderItemBean data = (OrderItemBean) dataView.getItemData(position);
                    if (data != null) {
                        // The list is cleared before the result is added because the picker
                        // returns the full selection, not only new picks.
                        data.imagelist.clear();
                        data.imagelist.addAll(result);
                        data.currentet = currentet;
                        data.currentrate = currentrate;
                        dataView.notifyItemChanged(position);
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });

    }

    private void startReviewUpload(long parent_order,
                                   int pos,
                                   long sku_id,
                                   long item_id,
                                   String text,
                                   float stars,
                                   List<LocalMedia> images) {
        showLoadingDialog();
        // Each submission gets a fresh iterator, so a new submit restarts the chain from the first
        // image of its own list.
        mediaIterator = images.iterator();
        // This empties the builder, so links from an earlier review are not sent with this one.
        uploadedUrls.replace(0, uploadedUrls.toString().length(), "");
        uploadNextImage(parent_order, pos, sku_id, item_id, text, stars, images);
    }

    /**
     * Builds the pager for the review list. The flag p says whether a recommendation presenter
     * exists, and it controls whether the half-height empty placeholder is added.
     */
    private NetworkExecutor<List<OrderListInfo>> createReviewExecutor(boolean p) {
        return new NetworkExecutor<List<OrderListInfo>>() {
            // type remembers which section title was added last (0 for none, 2 for to-be-reviewed,
            // 3 for my reviews). It persists across pages so a section that continues onto the
            // next page gets no second title.
            private int type;
            private boolean ended;
            private int page;

            @Override
            public Observable<List<OrderListInfo>> getNetApi(int requestPage, int requestSize, long lastId) {
                page = requestPage;
                // The requested size is not used; every request asks for 5 orders.
                return ApiClient.getService().getOrderReviewsList(requestPage, 5);
            }

            @Override
            public NetworkBridge.Result<List<OrderListInfo>> getResultCallBack() {
                return new NetworkBridge.Result<List<OrderListInfo>>() {
                    @Override
                    public void onSuccess(List<OrderListInfo> bean, List<Mapping> dummies) {
                        if (isViewDestroyed())
                            return;
                        showContentView();
                        dataView.onSuccess(bean, dummies);
                    }

                    @Override
                    public void onComplete() {
                        if (isViewDestroyed())
                            return;
                        dataView.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewDestroyed())
                            return;
                        dataView.onError(e);
                        // Only a failed first page switches back to content; a failed later page
                        // leaves the current screen as it is.
                        if (page == 1)
                            showContentView();
                    }
                };
            }

            @Override
            public void dealWithDataIo(@NonNull List<OrderListInfo> ent, @NonNull List<Mapping> dum) {
                // Loading page 1 resets the section state so the titles are added again after a
                // refresh.
                if (page == 1) {
                    type = 0;
                }
                // Example: orders with type 0, 0, 1 give a to-be-reviewed title, the items of both
                // pending orders, a my-review title, and the reviewed items. An order with a null
                // or empty item list adds nothing, not even a title.
                for (int i = 0, size = ent.size(); i < size; i++) {
                    OrderListInfo e = ent.get(i);
                    if (e.items != null && e.items.size() > 0) {
                        for (int j = 0, itms = e.items.size(); j < itms; j++) {
                            OrderItemBean b = e.items.get(j);
                            // Section titles are added once, before the first item of each type
                            if (type != 2 && e.type == 0) {
                                type = 2;
                                dum.add(new Mapping<>(
                                        R.string.to_be_reviewed,
                                        cp -> createTitleHolder(cp)));
                            }
                            if (type != 3 && e.type == 1) {
                                type = 3;
                                dum.add(new Mapping<>(R.string.my_review, cp -> createTitleHolder(cp)));
                            }
                            // The order's type is copied onto each item so that ReviewHolder and
                            // the tracking callback can tell pending items from reviewed ones.
                            b.type = e.type;
                            dum.add(new Mapping<OrderItemBean>(b, ReviewHolder::new, "4", (map, p, o) -> {
                                // Pending items record camera and submit exposures keyed by
                                // sku_id, while reviewed items record a view exposure. Other types
                                // record nothing.
                                if (o.type == 0) {
                                    map.put("show_review_camera_" + o.sku_id, o.sku_id);
                                    map.put("show_review_submit_" + o.sku_id, o.sku_id);
                                } else if (o.type == 1) {
                                    map.put("show_review_view_" + o.sku_id, o.sku_id);
                                }
                            }));
                        }
                    }
                }
                // The list is treated as ended when dum holds no mapping after the loop.
                ended = dum.isEmpty();
                // The empty placeholder is added only on page 1 when a presenter exists. Without a
                // presenter, the empty state set in initView is used instead.
                if (p && ended) {
                    if (page == 1)
                        MappingUtil.put(dum, new Triple<>(
                                R.drawable.empty_no_reviews_posted,
                                R.string.no_deliverd_orders,
                                R.string.you_can_review_your_posts_here), HalfEmptyVH.class);
                }
            }
            @Override
            public boolean isPageEnded() {
                return ended;
            }
        };
    }

    /**
     * Each subscription is bound to the fragment lifecycle, so the handlers stop when the view is
     * destroyed.
     */
    @SuppressLint("CheckResult")
    private void registerEvents() {
        RxBus.getInstance()
                .toObservable(ProductLikeEvent.class)
                .compose(bindToLifecycle())
                .subscribe(e -> onProductLikeEvent(e));

        RxBus.getInstance()
                .toObservable(ReviewSubmitEvent.class)
                .compose(bindToLifecycle())
                .subscribe(e -> onReviewSubmitEvent(e));

        RxBus.getInstance()
                .toObservable(MediaSelection.class)
                .compose(bindToLifecycle())
                .subscribe(e -> onShowDialogEvent(e));

        RxBus.getInstance()
                .toObservable(ImageResultEvent.class)
                .compose(bindToLifecycle())
                .subscribe(e -> onPictureSelectEvent(e));
    }

    private void onProductLikeEvent(ProductLikeEvent e) throws Exception {
        dataView.onRcvProductLikeEvent(e);
    }

    private void onReviewSubmitEvent(ReviewSubmitEvent e) throws Exception {
        // The event's position is passed on in the parameter that submitReview sends as
        // order_type.
        startReviewUpload(e.parentOrderId, e.position, e.skuId, e.itemId, e.text, e.rating, e.images);
    }

    /**
     * Opens the previewer at the tapped image within the event's media list.
     */
    private void onShowDialogEvent(MediaSelection e) throws Exception {
        PictureSelectHelperKt.previewImages(this, e.getPosition(), e.getMedia());
    }

    private void onPictureSelectEvent(ImageResultEvent e) throws Exception {
        showImagePicker(e.selectedMedia, e.position, e.currentText, e.currentRate);
    }

    /**
     * Title rows receive a string resource id as their data and show it in the layout's text1
     * view.
     */
    private BasicViewHolder<Integer> createTitleHolder(RecyclerView container) {
        return new BasicViewHolder<Integer>(LayoutInflater.from(container.getContext()).inflate(R.layout.ir_reviews_title, container, false)) {
            @Override
            public void onBindViewHolder(int position, Integer data) {
                ((TextView) itemView.findViewById(android.R.id.text1)).setText(data);
            }
        };
    }

    @Override
    protected void initView(View view) {
        super.initStatusLayout();

        dataView = view.findViewById(R.id.content);

        dataView.setEmptyData(R.drawable.empty_no_reviews_posted, R.string.no_deliverd_orders, R.string.you_can_review_your_posts_here);
        OrderRecommendPresenter m = OrderRecommendPresenter.create(dataView, this);
        // The executor is created with the presenter's presence, which decides whether page 1 adds
        // its own empty placeholder.
        dataView.setSourceExecutor(createReviewExecutor(m != null), m);

        registerEvents();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_order;
    }

    @Override
    protected void getData() {
        showLoadingView();
        dataView.getData();
    }

    @Override
    public String buildPitPosition(int position, int position1, long id) {
        // position1 is zero-based, so the first recommendation slot is tagged with the formatted
        // value of 1.
        return "product_recommeded_order_list_reviews_" + NumberFormatUtil.format(position1 + 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataView = null;
    }

    @Override
    public String getPageUrl() {
        return "obmeza://order/list/reviews";
    }

    /**
     * Posts the review with the comma-separated image links and a JSON form of the selected media.
     * On success it clears the picker's image cache, thanks the user and reloads the list. On
     * error it only closes the loading dialog.
     */
    private void submitReview(long order_id, int order_type, long product_id, long order_item_id, String description, float rating_value, List<LocalMedia> selectList, String image_url) {
        // bindUntilEvent ends the request when the fragment is destroyed, so no callback arrives
        // after that.
        ApiClient.getService()
                .postReview(order_id, "", order_type, product_id, order_item_id, description, rating_value, image_url, CommonUtils.toImageJson(selectList), "a")
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new BaseObserver<NothingBean>(getContext()) {
            @Override
            public void onResponse(NothingBean bean) {
                if (ReviewsFrg.this.isViewDestroyed())
                    return;
                // The picker's cached image files are removed only after the post succeeds; on
                // error they are kept.
                PictureFileUtils.deleteCacheDirFile(ReviewsFrg.this.getContext(), PictureMimeType.ofImage());
                ReviewsFrg.this.dismissDialog();
                ToastUtils.show(ReviewsFrg.this.getContext(),
                        ReviewsFrg.this.getString(R.string.thanks_for_your_review),
                        ReviewsFrg.this.getString(R.string.feedback_is_appreciated),
                        0, R.drawable.hub_success);
                // Only a five-star review posts FiveStarReviewEvent.
                if (rating_value == 5f)
                    a.b().g(new FiveStarReviewEvent());

                // Reloading shows the loading view and fetches again from the first page, which
                // moves the item into the written section.
                ReviewsFrg.this.getData();
            }

            @Override
            public void onErrors(Throwable e) {
                if (ReviewsFrg.this.isViewDestroyed())
                    return;
                ReviewsFrg.this.dismissDialog();
            }
        });
    }

    // Compresses and uploads the images one by one, then submits the review with the collected urls
    private void uploadNextImage(
            long parent_order,
            int pos, long sku_id,
            long item_id,
            String text,
            float stars,
            List<LocalMedia> images) {
        // Each call handles one image and recurses from the upload success callback. When the
        // iterator is exhausted, including when the list is empty from the start, the review is
        // submitted with whatever links were collected.
        if (mediaIterator.hasNext()) {
            LocalMedia med = mediaIterator.next();
            String path;

            // The path is chosen in a fixed order: the cropped file first, then the original, then
            // the compressed copy, and the real path only when none of these applies.
            if (med.isCut()) { //裁剪
                path = med.getCutPath();
            } else {
                if (med.isOriginal()) { //原图
                    path = med.getOriginalPath();
                } else {
                    if (med.isCompressed()) { //压缩
                        path = med.getCompressPath();
                    } else { //真实路径
                        path = med.getRealPath();
                    }
                }
            }

            // Each image is recompressed to an 80-quality JPEG in the app cache directory. The
            // name includes the user id and the current time, so successive images get distinct
            // files.
            String filePath = getContext().getCacheDir() + "/";
            com.selvenor.compress.CompressHelper.Builder compressor = new com.selvenor.compress.CompressHelper.Builder(getActivity());
            compressor.setQuality(80);
            compressor.setFileName("obmeza_review_" + ObmezaApplication.getUid() + "_" + System.currentTimeMillis());
            compressor.setFormat(Bitmap.CompressFormat.JPEG);
            compressor.setDestinationDirectory(filePath);
            File i = compressor.getHelper().compressWithPrefix(new File(path), CommonUtils.md5(AppConfig.getInstance().deviceId + "_" + System.currentTimeMillis()));

            // The upload result drives the chain: on success the next image starts; on failure the
            // chain stops.
            FileUploader.upload(getActivity(), i, i.getName(), false, "sns/comment/", new StateListener() {
                @Override
                public void onSuccess(String link, boolean uploadFlag) {
                    // If the fragment is detached, the chain stops here and the review is never
                    // posted.
                    if (getContext() == null)
                        return;
                    // A comma is added only between links, so for links A and B the text becomes
                    // "A,B" with no leading separator.
                    if (!uploadedUrls.toString().isEmpty())
                        uploadedUrls.append(",");
                    uploadedUrls.append(link);
                    uploadNextImage(parent_order, pos, sku_id, item_id, text, stars, images);
                }

                @Override
                public void onFailure() {
                    if (isViewDestroyed())
                        return;
                    // A failed upload only closes the dialog. The links collected so far stay in
                    // uploadedUrls until the next submission clears them.
                    dismissDialog();
                }
            });
        } else {
            // When there are no images, uploadedUrls is still empty here, so the review is posted
            // without image links.
            submitReview(parent_order, pos, sku_id, item_id, text, stars, images, uploadedUrls.toString());
        }
    }
}
