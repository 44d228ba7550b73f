/*
 * Shows one product's reviews as a paged list under a summary header (average rating, buyer count,
 * photo wall and, when the server sends them, size-fit percentages), with a filter drawer and a
 * sort popup. onCreate reads the product id, builds the views and adapters, fetches the filter and
 * sort options, then calls getData for the first page. getData asks for 20 reviews starting at the
 * adapter's current size, using the criteria held in filterBean. reloadReviews bumps
 * reviewRequestSeq and clears the list, so replies from before a filter, sort or refresh change
 * are dropped and the header is rebuilt from the next first page. Each comment can also be
 * translated through a language popup; results are cached per comment and language.
 */
package com.sytavel.obmeza.ui.productdetail.review;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.base.BaseAct;
import com.selvenor.utils.Language;
import com.selvenor.view.CommonHeaderView;
import com.selvenor.view.loadmore.LoadMoreRecycleAdapter;
import com.selvenor.view.loadmore.LoadMoreRecyclerView;
import com.selvenor.view.loadmore.OnLoadMoreListener2;
import com.google.android.material.appbar.AppBarLayout;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductDetailResponse;
import com.sytavel.obmeza.bean.Product_reviews;
import com.sytavel.obmeza.bean.ReportContentBean;
import com.sytavel.obmeza.bean.ReviewImgBean;
import com.sytavel.obmeza.bean.ReviewsFilterData;
import com.sytavel.obmeza.bean.ReviewsNeedFilterBean;
import com.sytavel.obmeza.bean.TransLangData;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.home.logger.ExposureTracker;
import com.sytavel.obmeza.ui.popwindow.LangPop;
import com.sytavel.obmeza.ui.productdetail.adapter.ProductReviewImgAdapter;
import com.sytavel.obmeza.ui.productdetail.holder.ReviewImageSizeCalculator;
import com.sytavel.obmeza.ui.productdetail.review.view.ReviewSortView;
import com.sytavel.obmeza.ui.review.activity.ReviewPhotoActivity;
import com.sytavel.obmeza.ui.review.activity.ReviewPhotoListActivity;
import com.sytavel.obmeza.ui.view.DrawerReviewsFilterView;
import com.sytavel.obmeza.utils.LanguageUtils;
import com.sytavel.obmeza.utils.ReportPopHelper;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.obmeza.lib_patui.utils.ColorUtils2;
import com.obmeza.lib_patui.utils.ScreenUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import callback.ItemClickListener;
import callback.ItemEventListener;

import api2.ApiServices;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import app.ui.NumberFormatter;

import navLists.Keep2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 评价列表
 */
@Keep2
public class ProductReviewActivity extends BaseAct {

    /**
     * Read from the "product_id" extra in onCreate, defaulting to 0. Used by the review and filter
     * requests, the photo wall's ref id and the photo screens opened from it.
     */
    private long productId;
    private ProductReviewAdapter reviewAdapter;
    private LoadMoreRecycleAdapter loadMoreAdapter;
    /**
     * Current sort index plus the picture, color, size and rating filters. Each filter is null
     * when unset, or a comma-joined list built by toggleFilterValue. Every getData call sends all
     * five values.
     */
    private ReviewsNeedFilterBean filterBean = new ReviewsNeedFilterBean();
    private ProductReviewImgAdapter reviewImgAdapter;
    /**
     * onLoadMore treats 0 as the end of the list. A short page such as 7 of 20 still allows one
     * more request; only an empty reply then sets no-more.
     */
    private int lastLoadedCount = 0;//最后一次加载的评论数量
    private LangPop langPop;
    /**
     * Keys are comment id + "%" + language position, e.g. comment 42 in the language at index 3
     * gives "42%3". translateTitleCache uses the same keys for titles. Only a successful
     * translateComment reply fills them.
     */
    private Map<String, String> translateTextCache = new HashMap<>();
    private Map<String, String> translateTitleCache = new HashMap<>();

    /**
     * One-time guards for filling the rating views. Nothing shown resets them, so reloads keep the
     * values from the first reply that had product_info.
     */
    private boolean ratingBarSet = false;//设置平均评分和评论数量
    private boolean sizeInfoSet = false;
    private EventTracker pageTracker;
    /**
     * Request generation. getData captures it and reloadReviews increments it; a reply whose
     * captured value no longer matches is ignored, so a page fetched under old criteria is never
     * added to the new list.
     */
    private int reviewRequestSeq = 0;


    @BindView(R.id.review_header)
    CommonHeaderView header;

    @BindView(R.id.out_refresh)
    SwipeRefreshLayout outRefresh;

    @BindView(R.id.by_people)
    TextView byPeople;

    @BindView(R.id.review_img_list)
    RecyclerView reviewImgList;

    @BindView(R.id.img_title)
    TextView imgTitle;

    @BindView(R.id.review_without_size_percent_score)
    TextView reviewScore;//通用平均评分值

    @BindView(R.id.review_without_size_percent_rating_bar)
    RatingBar ratingBar;//通用平均评分评分条

    @BindView(R.id.rating_bar)
    RatingBar newRatingBar;//size评分

    @BindView(R.id.tv_rating_num)
    TextView tvRatingNum;//平均评分值

    @BindView(R.id.tv_small)
    TextView tvSmall;//small尺码类型
    @BindView(R.id.tv_small_percent)
    TextView tvSmallPercent;//small占比

    @BindView(R.id.tv_true)
    TextView tvTrue;//true to size尺码类型
    @BindView(R.id.tv_true_percent)
    TextView tvTruePercent;//true to size 占比

    @BindView(R.id.tv_large)
    TextView tvLarge;//large尺码类型
    @BindView(R.id.tv_large_percent)
    TextView tvLargePercent;//large 占比

    @BindView(R.id.progress_small)
    ProgressBar progressSmall;//small占比进度条

    @BindView(R.id.progress_true)
    ProgressBar progressTrue;//true to size 占比进度条

    @BindView(R.id.progress_large)
    ProgressBar progressLarge;//large占比进度条

    /**
     * Shown as the plain rating header when there is no size-fit data. It also anchors the
     * language popup.
     */
    @BindView(R.id.review_bar)
    View reviewHeader;

    @BindView(R.id.review_list)
    LoadMoreRecyclerView reviewList;


    /**
     * Set in initView to 80% of the screen width and anchored at the END edge of reviewsDrawer.
     */
    @BindView(R.id.filter_view)
    DrawerReviewsFilterView drawerReviewsFilterView;

    @BindView(R.id.review_drawer)
    DrawerLayout reviewsDrawer;

    @BindView(R.id.filter_review)
    FrameLayout filterReview;

    @BindView(R.id.sort_header)
    LinearLayout sortHeader;

    @BindView(R.id.sort_review)
    FrameLayout sortReview;

    /**
     * Overlay sort list. onFilterSortClick shows it at the sort button's height and hides it
     * again.
     */
    @BindView(R.id.review_sort)
    ReviewSortView reviewSort;

    /**
     * Height is switched between WRAP_CONTENT and 0 by setTitleExpanded, depending on whether
     * size-fit data arrived.
     */
    @BindView(R.id.cl_title)
    ConstraintLayout clTitle;


    /**
     * Adds the id, count and style extras, then starts the screen. In Luna style it first sets the
     * app-wide ObmezaApplication.pageInitialLocale to Locale.US. The context is cast to Activity
     * for the slide-in transition, so passing any other Context throws ClassCastException.
     */
    public static void start(Context context, long productId, int reviewCount, boolean luna) {
        Intent intent = new Intent(context, ProductReviewActivity.class);
        intent.putExtra("product_id", productId);
        intent.putExtra("count", reviewCount);
        intent.putExtra("BUNDLE_KEY_IN_LUNA_STYLE", luna);
        if (luna) ObmezaApplication.pageInitialLocale = Locale.US;
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_stay);
    }

    /**
     * Route entry point: puts the "product_id" param, parsed by Util.parseLongSafe, onto the given
     * intent and returns that same intent. The other arguments are not read.
     */
    @Keep
    public static Object handleAction(Intent it, Context context, HashMap<String, String> params, String param_origin, String content_url, String uri) {
        it.putExtra("product_id", Util.parseLongSafe(params.get("product_id")));
        return it;
    }

    /**
     * The loading skeleton follows the same Luna/default split as getLayoutId.
     */
    @Override
    public int getLoadingLayoutId() {
        return isLunaStyle() ? R.layout.skeleton_product_review_luna : R.layout.skeleton_product_review;
    }

    /**
     * Fetches one page. The offset is the number of reviews already in the adapter, so after
     * reloadReviews clears it the request starts at 0; with 40 loaded it starts at 40. The
     * subscription is bound until DESTROY, and reviewAdapter must already exist, which onCreate
     * ensures by calling initRecyclerViews first.
     */
    @Override
    protected void getData() {
        final int requestSeq = reviewRequestSeq;
        ApiServices.getProductService()
                .getProductReviews(productId
                        , reviewAdapter.getDataList().size()
                        , 20
                        , filterBean.getSort()
                        , filterBean.getPicture()
                        , filterBean.getColor()
                        , filterBean.getSize()
                        , filterBean.getRating())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<Product_reviews>(this) {
                    @Override
                    public void onResponse(Product_reviews reviews) {
                        // Drops the reply if the screen is gone, or if reloadReviews ran after
                        // this request was sent.
                        if (isPageDestroyed() || requestSeq != reviewRequestSeq) return;
                        outRefresh.setRefreshing(false);
                        dismissDialog();
                        showEmpty();
                        // A null body just ends the load-more state; the list and header stay as
                        // they were.
                        if (reviews == null) {
                            reviewList.refreshComplete(0);
                            return;
                        }
                        if (reviews.product_info != null) drawerReviewsFilterView.setReviewsNum(reviews.product_info.bought_count);
                        drawerReviewsFilterView.setLoadingVisible(false);
                        // The header is built only when the list is empty, i.e. for the first page
                        // after opening or a reload. Later pages only append comments.
                        if (reviewAdapter.isEmpty()) {
                            if (reviews.product_info != null) {
                                byPeople.setVisibility(View.VISIBLE);
                                // Luna uses a fixed English phrase; otherwise the localized
                                // by_peoples string. Both format bought_count through
                                // Util.formatCountCapped.
                                if (isLunaStyle())
                                    byPeople.setText(String.format("By %1$s People", Util.formatCountCapped(reviews.product_info.bought_count)));
                                else
                                    byPeople.setText(getString(R.string.by_peoples, Util.formatCountCapped(reviews.product_info.bought_count)));
                            }
                            if (!ratingBarSet && reviews.product_info != null) {
                                ratingBarSet = true;
                                // star_level arrives as a string. The bars get it parsed with
                                // NumberFormatter.parseFloatSafe and passed through
                                // Util.roundRating, while the text views show the raw string.
                                ratingBar.setRating(Util.roundRating(NumberFormatter.parseFloatSafe(reviews.product_info.star_level)));
                                ratingBar.setVisibility(View.VISIBLE);
                                reviewScore.setText(reviews.product_info.star_level);
                                tvRatingNum.setText(reviews.product_info.star_level);
                                newRatingBar.setRating(Util.roundRating(NumberFormatter.parseFloatSafe(reviews.product_info.star_level)));
                            }
                            if (reviews.product_info != null) {
                                if (reviews.product_info.review_imgs == null || reviews.product_info.review_imgs.isEmpty()) {
                                    reviewImgList.setVisibility(View.GONE);
                                    imgTitle.setVisibility(View.GONE);
                                } else {
                                    reviewImgAdapter.setDataList(reviews.product_info.review_imgs);
                                    int imgCount = reviews.product_info.review_imgs.size();
                                    ReviewImageSizeCalculator calculator = ReviewImageSizeCalculator.getInstance();
                                    // Photo wall height by image count: 1 or 2 images use the
                                    // calculator's big size, exactly 3 its small size, and 4 or
                                    // more a fixed 175dp.
                                    if (imgCount <= 2) {
                                        reviewImgList.getLayoutParams().height = Math.round(calculator.getBigImageSize());
                                    } else if (imgCount <= 3) {
                                        reviewImgList.getLayoutParams().height = Math.round(calculator.getSmallImageSize());
                                    } else {
                                        reviewImgList.getLayoutParams().height = ScreenUtils.dp2px(175.0F);
                                    }
                                    // Setting the params again asks for a new layout, so the
                                    // changed height takes effect.
                                    reviewImgList.setLayoutParams(reviewImgList.getLayoutParams());
                                    reviewImgList.setVisibility(View.VISIBLE);
                                    imgTitle.setVisibility(View.VISIBLE);
                                }

                                // Entries 0, 1 and 2 fill the small, true-to-size and large rows.
                                // Extra entries are ignored, and with fewer entries the missing
                                // rows keep whatever they showed before.
                                ArrayList<ProductDetailResponse.sizeInfo> sizeInfoList = reviews.product_info.size_percent;
                                if (sizeInfoList != null && !sizeInfoList.isEmpty()) {
                                    // Size data present: expand the title area that holds the size
                                    // block and hide the plain rating header.
                                    setTitleExpanded(true);
                                    reviewHeader.setVisibility(View.GONE);

                                    if (!sizeInfoSet) {
                                        sizeInfoSet = true;
                                        tvRatingNum.setText(reviews.product_info.star_level);
                                        newRatingBar.setRating(Util.roundRating(NumberFormatter.parseFloatSafe(reviews.product_info.star_level)));
                                        newRatingBar.setVisibility(View.VISIBLE);
                                    }
                                    ProductDetailResponse.sizeInfo sizeInfoSmall = null;
                                    ProductDetailResponse.sizeInfo sizeInfoFit = null;
                                    ProductDetailResponse.sizeInfo sizeInfoLarge = null;

                                    for (int i = 0; i < sizeInfoList.size(); i++) {
                                        if (i == 0)
                                            sizeInfoSmall = sizeInfoList.get(i);
                                        if (i == 1)
                                            sizeInfoFit = sizeInfoList.get(i);
                                        if (i == 2)
                                            sizeInfoLarge = sizeInfoList.get(2);
                                    }

                                    if (sizeInfoSmall != null) {
                                        // The label shows the raw percent string plus "%"; the
                                        // progress bar gets it parsed by
                                        // NumberFormatter.parseIntSafe.
                                        tvSmallPercent.setText(sizeInfoSmall.percent + "%");
                                        tvSmall.setText(sizeInfoSmall.size);
                                        progressSmall.setProgress(NumberFormatter.parseIntSafe(sizeInfoSmall.percent));
                                    }

                                    if (sizeInfoFit != null) {
                                        tvTruePercent.setText(sizeInfoFit.percent + "%");
                                        tvTrue.setText(sizeInfoFit.size);
                                        progressTrue.setProgress(NumberFormatter.parseIntSafe(sizeInfoFit.percent));
                                    }


                                    if (sizeInfoLarge != null) {
                                        tvLargePercent.setText(sizeInfoLarge.percent + "%");
                                        tvLarge.setText(sizeInfoLarge.size);
                                        progressLarge.setProgress(NumberFormatter.parseIntSafe(sizeInfoLarge.percent));
                                    }
                                } else {
                                    // No size data: show the plain header, collapse the size area,
                                    // and give the header an accessibility description combining
                                    // the average rating and the localized buyer count.
                                    reviewHeader.setVisibility(View.VISIBLE);
                                    setTitleExpanded(false);
                                    reviewHeader.setContentDescription("average rating " + reviews.product_info.star_level + "," + getString(R.string.by_peoples, Util.formatCountCapped(reviews.product_info.bought_count)));
                                }
                            } else {
                                // Without product_info the photo wall is hidden and the plain
                                // header is shown.
                                reviewImgList.setVisibility(View.GONE);
                                imgTitle.setVisibility(View.GONE);
                                reviewHeader.setVisibility(View.VISIBLE);
                                setTitleExpanded(false);
                            }
                        }
                        // The first page replaces the list; later pages append. The page size is
                        // stored for the onLoadMore check.
                        lastLoadedCount = reviews.comments.size();
                        if (reviewAdapter.isEmpty()) {
                            reviewAdapter.setDataList(reviews.comments);
                        } else {
                            reviewAdapter.addAll(reviews.comments);
                        }
                        reviewList.refreshComplete(0);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // Same staleness guard as onResponse. On a current failure, loading ends
                        // and the size area collapses; the list keeps what it had.
                        if (isPageDestroyed() || requestSeq != reviewRequestSeq) return;
                        reviewList.refreshComplete(0);
                        setTitleExpanded(false);
                        outRefresh.setRefreshing(false);
                        dismissDialog();
                        showEmpty();
                    }
                });
    }


    /**
     * Tints the bars and sizes the drawer, e.g. 864px wide on a 1080px screen. The drawer is
     * locked closed so a swipe cannot open it; only openDrawer from the filter button can. Then
     * wires the filter, sort and pull-to-refresh callbacks.
     */
    private void initView() {
        applyRatingBarTint();

        DrawerLayout.LayoutParams layoutParams = new DrawerLayout.LayoutParams((int) (ScreenUtils.getScreenWidth() * 0.8F), ViewGroup.LayoutParams.MATCH_PARENT, GravityCompat.END);
        drawerReviewsFilterView.setLayoutParams(layoutParams);
        reviewsDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        if (isLunaStyle()) {
            reviewScore.setTextColor(Color.WHITE);
        }
        // viewType 0 closes the drawer, 1 clears all filters, 2 is the confirm button, 3 toggles
        // one value. trackFilterClick runs first for every type, but logs only items shaped as
        // "type%%value".
        drawerReviewsFilterView.setOnFilterClickListener(new DrawerReviewsFilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int viewType, String selectedItem, int position) {
                trackFilterClick(selectedItem, position);
                switch (viewType) {
                    case 0:
                        reviewsDrawer.closeDrawer(GravityCompat.END);
                        break;
                    case 1:
                        // Clears the drawer's selections and the four filters, but not the sort,
                        // then reloads at once.
                        drawerReviewsFilterView.getReviewFilterAdapter().clearSelections();
                        filterBean.setPicture(null);
                        filterBean.setColor(null);
                        filterBean.setSize(null);
                        filterBean.setRating(null);
                        filterReview.setSelected(false);
                        reloadReviews();

                        trackSortFilterAction(3);
                        break;
                    case 2:
                        trackSortFilterAction(4);
                        reviewsDrawer.closeDrawer(GravityCompat.END);
                        break;
                    case 3:
                        //filter
                        applyFilterValue(selectedItem);
                        if (filterBean.noFilter()) {
                            filterReview.setSelected(false);
                        } else {
                            filterReview.setSelected(true);
                        }
                        reloadReviews();

                        break;
                }
            }
        });
        reviewSort.setReviewSortClick(new ReviewSortListener() {
            @Override
            public void onItemSelected(int position) {
                // Picking the current sort again does nothing, so no reload happens.
                if (position == filterBean.getSort()) {
                    return;
                }
                filterBean.setSort(position);
                // Index 0 is the default sort; any other index marks the sort button as selected.
                boolean selected = position > 0;
                sortReview.setSelected(selected);
                reviewSort.setSelectPosition(position);
                reviewSort.setVisibility(View.GONE);
                sortReview.setActivated(false);
                //刷新
                reloadReviews();
                // Positions 0–2 map to tracking cases 5–7. Higher positions match no case and log
                // nothing.
                trackSortFilterAction(5+position);
            }

            @Override
            public void onBackClicked() {
                sortReview.setActivated(false);
            }
        });
        // Pull-to-refresh reloads from offset 0 with the current sort and filters.
        outRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadReviews();
            }
        });
    }

    /**
     * Builds the review list and the photo wall. reviewAdapter is wrapped by
     * LoadMoreRecycleAdapter, which the list displays.
     */
    private void initRecyclerViews() {
        reviewAdapter = new ProductReviewAdapter(this, isLunaStyle());
        loadMoreAdapter = new LoadMoreRecycleAdapter(reviewAdapter);
        reviewList.setLayoutManager(new LinearLayoutManager(this));
        reviewList.setAdapter(loadMoreAdapter);
        reviewList.setOnLoadMoreListener(new OnLoadMoreListener2() {
            @Override
            public void onLoadMore() {
                // Paging stops only after a page came back empty; any non-empty page allows
                // another getData.
                if (lastLoadedCount == 0) {
                    reviewList.setNoMore(true);
                } else {
                    getData();
                }
            }
        });

        reviewAdapter.setOnItemViewClickListener(new ItemEventListener<Product_reviews.CommentItem>() {
            @Override
            public void onItemClick(int currentItemPosition, Product_reviews.CommentItem data, String string) {

            }

            @Override
            public boolean onItemLongClick(int currentItemPosition, Product_reviews.CommentItem data, String string) {
                return false;
            }

            @Override
            public void onItemViewClick(int currentItemPosition, Product_reviews.CommentItem data, View view) {
                switch (view.getId()) {

                    // The cache is checked with the item's existing translatePosition, so a
                    // comment earlier translated into a chosen language shows that text again. On
                    // a miss, the position is reset to the app language before requesting.
                    case R.id.tv_translate:
                        data.translate = true;
                        TrackDispatcher.trackClick(new TrackClickBean(
                                getActivity(),
                                "product_reviews_list_translate",
                                String.format("product_reviews_list-translate-default-%s", EventParams.formatIndex(currentItemPosition + 1)),
                                "click_translate_review_detail"
                        ));

                        if (translateTextCache.containsKey(data.id + "%" + data.translatePosition)) {
                            data.translateText = translateTextCache.get(data.id + "%" + data.translatePosition);
                            data.translateTitle = translateTitleCache.get(data.id + "%" + data.translatePosition);
                            reviewAdapter.set(data, currentItemPosition);
                            return;
                        }
                        data.translatePosition = LanguageUtils.getLanguageId();
                        translateComment(data, currentItemPosition);
                        break;
                    // Only the flag flips. The translated text stays on the item, so
                    // re-translating can reuse it.
                    case R.id.close_translate:
                        data.translate = false;
                        reviewAdapter.set(data, currentItemPosition);
                        break;
                    // The popup remembers which comment and row it serves; canSelect in
                    // initLangPop acts on them.
                    case R.id.translate_language:
                        langPop.bindComment(currentItemPosition, data);
                        langPop.showAtLocation(reviewHeader, Gravity.BOTTOM, 0, 0);
                        break;
                    // Report popup for this comment, passing its current report_status and a
                    // ReportContentBean built from its id and 0.
                    case R.id.review_more:
                        ReportContentBean reportContentBean = new ReportContentBean(data.id, 0);
                        ReportPopHelper.showReportPop(
                                getActivity()
                                , view
                                , data.report_status
                                , reportContentBean
                                );
                        break;
                }

            }
        });

        reviewImgAdapter = new ProductReviewImgAdapter(this);
        // Horizontal grid with 2 spans, i.e. two rows stacked per column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With 3 or fewer images, each one spans both rows. Otherwise positions 0, 3, 6…
                // span both and the rest pair up; the last image spans both when
                // Util.isSpecialMediaType returns true for the count. Example with 5 images and
                // that check false: 0 full, 1 and 2 shared, 3 full, 4 half.
                if (reviewImgAdapter.getDataList().size() <= 3) {
                    return 2;
                }
                if (position % 3 == 0) {
                    return 2;
                } else if (Util.isSpecialMediaType(reviewImgAdapter.getDataList().size()) && position == (reviewImgAdapter.getDataList().size() - 1)) {
                    return 2;
                }
                return 1;
            }
        });
        reviewImgList.setLayoutManager(gridLayoutManager);
        reviewImgList.setAdapter(reviewImgAdapter);
        // Watches the photo wall for impressions; onDestroy detaches it.
        impressionTracker = new ExposureTracker(reviewImgAdapter, reviewImgList, this, "1");
        reviewImgAdapter.setRefId(productId);
        reviewImgAdapter.setOnItemClickListener(
                new ItemClickListener<ReviewImgBean>() {
                    @Override
                    public void onItemClick(int currentItemPosition, ReviewImgBean data, String tag) {
                        // Extras carry the comment id and product id. A failed put is only
                        // printed, and the click still proceeds.
                        JSONObject constent_extend = new JSONObject();
                        try {
                            constent_extend.put("comment_id", data.getId());
                            constent_extend.put("ref_id", productId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The "more" cell opens the full photo list. Other cells open the
                        // single-photo view at the image's own position.
                        if (reviewImgAdapter.isMoreItem(currentItemPosition)) {
                            TrackClickBean sourceSpec = new TrackClickBean(
                                    getActivity()
                                    , String.format("%s_review_img_more", getActivity().getPageName())
                                    , String.format("%s-review-img_more-001", getActivity().getPageName())
                                    , "product_detail-reviews-photo_wall-viewmore-001"
                                    , constent_extend
                            );
                            ReviewPhotoListActivity.open(getActivity(), productId, isLunaStyle());
                            TrackDispatcher.trackClick(sourceSpec);
                        } else {
                            TrackClickBean sourceSpec = new TrackClickBean(
                                    getActivity()
                                    , String.format("%s_review_img", getActivity().getPageName())
                                    , String.format("%s-review-img-%s", getActivity().getPageName(), EventParams.formatIndex(currentItemPosition + 1))
                                    , String.format("reviews_with_images-%s", EventParams.formatIndex(currentItemPosition + 1))
                                    , constent_extend
                            );
                            TrackDispatcher.trackClick(sourceSpec);
                            ReviewPhotoActivity.start(
                                    getActivity()
                                    , productId
                                    , data.getId()
                                    , data.getPosition()
                                    , isLunaStyle()
                            );
                        }
                    }
                }
        );
    }

    /**
     * On a language pick, canSelect returns false when it equals the comment's current language.
     * Otherwise it stores the new position first, so both the cache key and translateComment use
     * it, then serves from cache or requests. It returns true.
     */
    private void initLangPop() {
        langPop = new LangPop(this);
        langPop.setFilter(new LangPop.LangSelectFilter() {
            @Override
            public boolean canSelect(int position) {
                if (position == langPop.getComment().translatePosition) return false;
                langPop.getComment().translatePosition = position;
                //缓存
                if (translateTextCache.containsKey(langPop.getComment().id + "%" + langPop.getComment().translatePosition)) {
                    langPop.getComment().translateText = translateTextCache.get(langPop.getComment().id + "%" + langPop.getComment().translatePosition);
                    langPop.getComment().translateTitle = translateTitleCache.get(langPop.getComment().id + "%" + langPop.getComment().translatePosition);
                    reviewAdapter.set(langPop.getComment(), langPop.getCommentPosition());
                } else {
                    translateComment(langPop.getComment(), langPop.getCommentPosition());
                }
                return true;
            }
        });
    }


    /**
     * Looks up the language tag at data.translatePosition in langPop's list. If the list is
     * missing or the index is out of range, translateLang stays null and is sent that way.
     */
    @SuppressLint("CheckResult")
    private void translateComment(Product_reviews.CommentItem data, int currentItemPosition) {

        String translateLang = null;

        if (langPop != null) {
            List<Language> languages = langPop.getLangs();
            if (languages != null && !languages.isEmpty()) {
                if (data.translatePosition >= 0 && data.translatePosition < languages.size()) {
                    Language language = languages.get(data.translatePosition);
                    if (language != null) {
                        translateLang = language.languageTag;
                    }
                }
            }
        }


        // On error the item leaves its translated state, unless another language was picked
        // meanwhile.
        final int requestedPosition = data.translatePosition;
        // Sends the comment id, the type "comment", the language tag, and the comment body and
        // title.
        ApiServices.getProductService().getGoogleTranslate(
                data.id
                , "comment"
                , translateLang
                , data.content
                , data.comment_title)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<TransLangData>(this) {
                    @Override
                    public void onErrors(Throwable e) {
                        if (data.translatePosition != requestedPosition) return;
                        data.translate = false;
                        reviewAdapter.set(data, currentItemPosition);
                    }

                    @Override
                    public void onResponse(TransLangData transLangData) {
                        // Text lands on the item only if its language still matches, but is cached
                        // under the requested position either way. Example: request language 2,
                        // switch to 4, reply for 2 arrives; the item is untouched, "id%2" is
                        // cached, and switching back to 2 hits the cache.
                        if (data.translatePosition == requestedPosition) {
                            data.translateText = transLangData.getTrans_text();
                            data.translateTitle = transLangData.getTrans_title();
                            reviewAdapter.set(data, currentItemPosition);
                        }
                        translateTextCache.put(data.id + "%" + requestedPosition, transLangData.getTrans_text());
                        translateTitleCache.put(data.id + "%" + requestedPosition, transLangData.getTrans_title());
                    }

                });
    }


    /**
     * Order matters: productId is read before the adapters (photo wall ref id) and getData use it,
     * and pageTracker is created before trackSortFilterAction(0). initRecyclerViews must also come
     * before getData, which reads reviewAdapter.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        productId = getIntent().getLongExtra("product_id", 0);
        header.setTitle(getString(R.string.comment_reviews));
        if (isLunaStyle()) {
            // Luna style replaces the localized title with fixed English text and a dark header.
            header.setTitle("Reviews");
            header.applyDarkStyle();
        }
        pageTracker = new EventTracker(this);

        initView();
        initRecyclerViews();
        initLangPop();
        loadFilterData();
        trackSortFilterAction(0);
        showLoading();
        getData();
    }
    /**
     * Created in initRecyclerViews and released in onDestroy.
     */
    private ExposureTracker impressionTracker;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (impressionTracker != null) impressionTracker.detachListeners();
    }


    /**
     * The counter must increase before the new request, so in-flight replies under old criteria
     * fail the check. Clearing makes getData start at offset 0 and rebuild the header.
     */
    private void reloadReviews() {
        reviewRequestSeq++;
        reviewAdapter.clear();
        showLoadingDialog();
        getData();
    }


    /**
     * Collapsed means height 0; expanded means WRAP_CONTENT.
     */
    private void setTitleExpanded(boolean expanded) {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) clTitle.getLayoutParams();
        if (expanded) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            params.height = 0;
        }
    }

    @Override
    public String getPageUrl() {
        // Luna style adds luna_page=1; otherwise luna_page=0.
        return "obmeza://product_detail/reviews" + String.format("?luna_page=%s", isLunaStyle() ? 1 : 0);
    }

    @Override
    public String getPageName() {
        return "product_reviews_list";
    }

    @Override
    public int getLayoutId() {
        return isLunaStyle() ? R.layout.activity_product_review_luna : R.layout.activity_product_review;
    }


    /**
     * Fills the drawer's filter groups and the sort list, and marks the server's default sort in
     * the popup. Errors are ignored, leaving both empty.
     */
    private void loadFilterData() {
        ApiServices.getProductService().getProductReviewsFilter(productId)
                .compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<ReviewsFilterData>(this) {
                    @Override
                    public void onResponse(ReviewsFilterData data) {
                        if (isPageDestroyed()) return;
                        drawerReviewsFilterView.setFilterData(data.getFilters());
                        reviewSort.setReviewSortData(data.getSort_types());
                        reviewSort.setSelectPosition(data.getDefault_sort_type());
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isPageDestroyed()) return;
                    }
                });
    }

    private void applyFilterValue(String selectedItem) {

        // Items look like "type%%value", e.g. "size%%M" toggles M in the size list. Unknown types
        // change nothing.
        String type = selectedItem.split("%%")[0];
        switch (type) {
            case "size":
                filterBean.setSize(toggleFilterValue(filterBean.getSize(), selectedItem.split("%%")[1]));
                break;
            case "rating":
                filterBean.setRating(toggleFilterValue(filterBean.getRating(), selectedItem.split("%%")[1]));
                break;
            case "color":
                filterBean.setColor(toggleFilterValue(filterBean.getColor(), selectedItem.split("%%")[1]));
                break;
            case "picture":
                filterBean.setPicture(toggleFilterValue(filterBean.getPicture(), selectedItem.split("%%")[1]));
                break;
            default:
                break;
        }
    }


    /**
     * Adds the value if absent, removes it if present. Examples: null + "M" → "M"; "M" + "M" →
     * null; "M" + "L" → "M,L"; "M,L" + "M" → "L"; "M,L" + "S" → "M,L,S".
     */
    private String toggleFilterValue(String filterValue, String selectedItem) {
        if (TextUtils.isEmpty(filterValue)) {
            return selectedItem;
        } else if (!filterValue.contains(",")) {
            if (filterValue.equals(selectedItem)) {
                return null;
            } else {
                return filterValue + "," + selectedItem;
            }
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            String[] params = filterValue.split(",");
            boolean itemExist = false;
            for (int i = 0; i < params.length; i++) {
                if (params[i].equals(selectedItem)) {
                    itemExist = true;
                } else {
                    if (!TextUtils.isEmpty(stringBuffer)) {
                        stringBuffer.append(",");
                        stringBuffer.append(params[i]);
                    } else {
                        stringBuffer.append(params[i]);
                    }
                }
            }
            if (!itemExist) {
                stringBuffer.append(",");
                stringBuffer.append(selectedItem);
            }
            // An empty result becomes null, so the filter reads as unset.
            if (!TextUtils.isEmpty(stringBuffer)) {
                return stringBuffer.toString();
            }
            return null;
        }
    }

    /**
     * Public accessor for the id read in onCreate.
     */
    public long getProductId() {
        return productId;
    }

    /**
     * Luna uses orange and the default style black, applied to the progress, secondary and
     * background tints of both rating bars.
     */
    private void applyRatingBarTint() {
        if (isLunaStyle()) {
            newRatingBar.setProgressTintList(ColorUtils2.getColorStateList(R.color.pat_luna_orange));
            newRatingBar.setSecondaryProgressTintList(ColorUtils2.getColorStateList(R.color.pat_luna_orange));
            newRatingBar.setProgressBackgroundTintList(ColorUtils2.getColorStateList(R.color.pat_luna_orange));

            ratingBar.setProgressTintList(ColorUtils2.getColorStateList(R.color.pat_luna_orange));
            ratingBar.setSecondaryProgressTintList(ColorUtils2.getColorStateList(R.color.pat_luna_orange));
            ratingBar.setProgressBackgroundTintList(ColorUtils2.getColorStateList(R.color.pat_luna_orange));
        } else {
            newRatingBar.setProgressTintList(ColorUtils2.getColorStateList(R.color.pat_black_1));
            newRatingBar.setSecondaryProgressTintList(ColorUtils2.getColorStateList(R.color.pat_black_1));
            newRatingBar.setProgressBackgroundTintList(ColorUtils2.getColorStateList(R.color.pat_black_1));

            ratingBar.setProgressTintList(ColorUtils2.getColorStateList(R.color.pat_black_1));
            ratingBar.setSecondaryProgressTintList(ColorUtils2.getColorStateList(R.color.pat_black_1));
            ratingBar.setProgressBackgroundTintList(ColorUtils2.getColorStateList(R.color.pat_black_1));
        }
    }

    /**
     * Logs nothing unless the item splits into exactly two "%%" parts with a known type. Size and
     * star log ids use EventParams.formatIndex(position + 1); the rating event name uses the raw
     * value, and the color name the plain index, e.g. position 0 gives
     * "click_review_filter_color_1".
     */
    private void trackFilterClick(String selectedItem, int position) {
        String what = "";
        String track_log_id = "";
        String[] split = selectedItem.split("%%");
        if (split.length != 2) {
            return;
        }
        String type = split[0];
        switch (type) {
            case "size":
                what = String.format("click_review_filter_size_%s", EventParams.formatIndex(position + 1));
                track_log_id = String.format("product_reviews_list-filter-size-%s", EventParams.formatIndex(position + 1));
                break;
            case "rating":
                what = String.format("click_review_filter_rating_star_%s", split[1]);
                track_log_id = String.format("product_reviews_list-filter-star-%s", EventParams.formatIndex(position + 1));
                break;
            case "color":
                what = String.format("click_review_filter_color_%s", String.valueOf((position + 1)));
                track_log_id = String.format("product_reviews_list-filter-color-%s", EventParams.formatIndex(position + 1));
                break;
            case "picture":
                what = "click_review_filter_with_picture";
                track_log_id = "product_reviews_list-filter-picture-001";
                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(what)) {
            TrackClickBean sourceSpec = new TrackClickBean(
                    this,
                    "product_reviews_list_filter_item",
                    track_log_id
                    , what
            );
            TrackDispatcher.trackClick(sourceSpec);
        }


    }

    /**
     * 0 logs the sort and filter entry impressions, 1 opening the sort popup, 2 opening the filter
     * drawer with impressions for its item groups, 3 clear, 4 confirm, 5–7 the three sort choices.
     * Other values log nothing.
     */
    private void trackSortFilterAction(int flag) {
        switch (flag) {
            case 0:
                pageTracker.trackEventWithTid(
                        "product_reviews_list_sort",
                        "product_reviews_list-sort-default-001",
                        "show_reviews_sort");

                pageTracker.trackEventWithTid(
                        "product_reviews_list_filter",
                        "product_reviews_list-filter-default-001",
                        "show_reviews_filter");
                break;

            case 1:
                TrackDispatcher.trackClick(new TrackClickBean(
                        this,
                        "product_reviews_list_sort",
                        "product_reviews_list-sort-default-001",
                        "click_reviews_sort"
                ));
                pageTracker.trackEventWithTid(
                        "product_reviews_list_sort_panel",
                        "product_reviews_list-sort-panel-001",
                        "show_detail_review_sort_pop_up"
                );
                break;

            case 2:
                TrackDispatcher.trackClick(new TrackClickBean(
                        this,
                        "product_reviews_list_filter",
                        "product_reviews_list-filter-default-001",
                        "click_reviews_filter"
                ));
                pageTracker.trackEventWithTid(
                        "product_reviews_list_filter_panel",
                        "product_reviews_list-filter-panel-001",
                        "show_reviews_filter_pop_up");
                // Keyed by event name; each pair holds the element name and log id that trackPairs
                // reports together.
                Map<String, Pair<String, String>> infos = new HashMap<>();
                infos.put(
                        "show_reviews_filter_pop_up",
                        new Pair<String, String>(
                                "product_reviews_list_filter_panel",
                                "product_reviews_list-filter-panel-001")
                );

                infos.put(
                        "show_review_filter_with_picture",
                        new Pair<String, String>(
                                "product_reviews_list_filter_item",
                                "product_reviews_list-filter-picture-001")
                );

                infos.put(
                        "show_review_filter_size",
                        new Pair<String, String>(
                                "product_reviews_list_filter_item",
                                String.format("product_reviews_list-filter-size-%s", "001"))
                );

                infos.put(
                        "show_review_filter_rating",
                        new Pair<String, String>(
                                "product_reviews_list_filter_item",
                                String.format("product_reviews_list-filter-star-%s", "001"))
                );
                infos.put(
                        "show_review_filter_color",
                        new Pair<String, String>(
                                "product_reviews_list_filter_item",
                                String.format("product_reviews_list-filter-color-%s", "001"))
                );
                pageTracker.trackPairs(infos);
                break;

            case 3:
                TrackDispatcher.trackClick(new TrackClickBean(
                        this,
                        "product_reviews_list_filter_clear",
                        "product_reviews_list-filter-clear-001",
                        "click_review_filter_clean"
                ));
                break;


            case 4:
                TrackDispatcher.trackClick(new TrackClickBean(
                        this,
                        "product_reviews_list_filter_ok",
                        "product_reviews_list-filter-ok-001",
                        "click_review_filter_ok"
                ));
                break;

            case 5:
                TrackDispatcher.trackClick(new TrackClickBean(
                        this,
                        "product_reviews_list_sort_item",
                        String.format("product_reviews_list-sort-item-%s", "001"),
                        "click_review_sort_default"
                ));
                break;
            case 6:
                TrackDispatcher.trackClick(new TrackClickBean(
                        this,
                        "product_reviews_list_sort_item",
                        String.format("product_reviews_list-sort-item-%s", "002"),
                        "click_review_sort_oldest_to_most_recent"
                ));
                break;

            case 7:
                TrackDispatcher.trackClick(new TrackClickBean(
                        this,
                        "product_reviews_list_sort_item",
                        String.format("product_reviews_list-sort-item-%s", "003"),
                        "click_review_sort_most_recent_to_oldest"
                ));
                break;

        }
    }




    /**
     * Delegates to the static helper, which handles the sort and filter buttons.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick
    public void onClick(View view) {
        onFilterSortClick(this, view);
    }

    /**
     * The sort button toggles the popup and its activated state. The filter button opens the
     * drawer.
     */
    static final void onFilterSortClick(ProductReviewActivity activity, View view) {
        switch (view.getId()) {

            case R.id.sort_review:
                if (activity.reviewSort.getVisibility() == View.VISIBLE) {
                    activity.sortReview.setActivated(false);
                    activity.reviewSort.setVisibility(View.GONE);
                } else {
                    activity.sortReview.setActivated(true);
                    // The popup's top is set to the sort button's top, measured from the popup's
                    // parent, which starts under the status bar or behind it as the window is laid out.
                    activity.reviewSort.setY(ScreenUtils.getLocationOnScreen(view)[1] - ScreenUtils.getLocationOnScreen((View) activity.reviewSort.getParent())[1]);
                    activity.reviewSort.setVisibility(View.VISIBLE);

                    activity.trackSortFilterAction(1);
                }
                break;

            case R.id.filter_review:
                activity.reviewsDrawer.openDrawer(GravityCompat.END);


                activity.trackSortFilterAction(2);

                // Hides an open sort popup, so it does not stay on screen behind the drawer.
                if (activity.reviewSort.getVisibility() == View.VISIBLE) {
                    activity.sortReview.setActivated(false);
                    activity.reviewSort.setVisibility(View.GONE);
                }
                break;

        }
    }

}
