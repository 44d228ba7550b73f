/*
 * Shows a product's reviews as a paged list fetched from the server, with a collapsing summary
 * header, a sort popup, a filter side drawer and translation for each review. The sort popup and
 * the filter drawer both write into one ReviewsNeedFilterBean, and each change calls
 * refreshReviews, which resets paging and reloads page one through loadData using that bean's sort
 * and filter values. loadData tags first-page requests with a sequence number so a reply to an
 * older request is dropped, and sortInProgress blocks a new sort choice until the current reload
 * answers. A scroll offset, kept by scroll callbacks and reread after layout, decides whether the
 * pinned top header shows and where the sort popup drops down. Translations go through
 * translateComment and are cached by review and language, so picking the same language again needs
 * no request.
 */
package com.sytavel.obmeza.ui.productdetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductDetailResponse;
import com.sytavel.obmeza.bean.Product_reviews;
import com.sytavel.obmeza.bean.ReviewsFilterData;
import com.sytavel.obmeza.bean.ReviewsNeedFilterBean;
import com.sytavel.obmeza.bean.TransLangData;
import com.sytavel.obmeza.config.AppConfig;
import com.sytavel.obmeza.network.retrofit.base.ResponseCallback;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.ui.popwindow.LangPop;
import com.sytavel.obmeza.ui.popwindow.ReviewsSortPop;
import com.sytavel.obmeza.ui.productdetail.holder.ReviewViewHolder;
import com.sytavel.obmeza.ui.view.DrawerReviewsFilterView;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.ExposureManager;
import com.sytavel.obmeza.utils.LanguageUtils;
import com.sytavel.obmeza.utils.ReviewStats;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.number.NumberParser;
import com.sytavel.obmeza.utils.tracking.TrackEvent;

import common.base.library.core.annotation.marker.PageTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseListFromNetAct;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.ListAdapter;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.PullRecycler;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutUtils;

/**
 * The base class supplies the pullRecycler and adapter used throughout; list items are
 * Product_reviews.CommentItem values drawn by ReviewViewHolder.
 */
@PageTrack
/**
 * 评论列表页
 */
public class ReviewListActivity extends BaseListFromNetAct<Product_reviews.CommentItem> {
    @BindView(R.id.title)
    TextView title;

    /**
     * Read from the product_id extra in onCreate, 0 when absent; sent with every review-list and
     * filter-options request.
     */
    private long productId;
    /**
     * Review total from the count extra, handed to pullRecycler.setTotalCount; launch sets this
     * extra, handleAction does not, so that path leaves it 0.
     */
    private int productCount;

    @BindView(R.id.review_header)
    LinearLayout reviewHeader;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.review_score)
    TextView reviewScore;
    @BindView(R.id.by_people)
    TextView byPeople;
    @BindView(R.id.tv_small_percent2)
    TextView tvSmallPercent2;
    @BindView(R.id.tv_small2)
    TextView tvSmall2;
    @BindView(R.id.progress_small2)
    ProgressBar progressSmall2;
    @BindView(R.id.tv_true_percent2)
    TextView tvTruePercent2;
    @BindView(R.id.tv_true2)
    TextView tvTrue2;
    @BindView(R.id.progress_true2)
    ProgressBar progressTrue2;
    @BindView(R.id.tv_large_percent2)
    TextView tvLargePercent2;
    @BindView(R.id.tv_large2)
    TextView tvLarge2;
    @BindView(R.id.progress_large2)
    ProgressBar progressLarge2;

    @BindView(R.id.clTitle2)
    ConstraintLayout clTitle2;

    @BindView(R.id.tv_rating_num2)
    TextView tvRatingNum2;
    @BindView(R.id.newRatingBar2)
    RatingBar newRatingBar2;

    @BindView(R.id.sort_review)
    LinearLayout sortReview;
    @BindView(R.id.filter_review)
    FrameLayout filterReview;

    @BindView(R.id.reviews_drawer)
    DrawerLayout reviewsDrawer;
    @BindView(R.id.filter_review_view)
    DrawerReviewsFilterView drawerReviewsFilterView;
    @BindView(R.id.top_head)
    FrameLayout topHead;

    @BindView(R.id.sort)
    LinearLayout sortHeader;
    @BindView(R.id.sort_duck)
    ImageView sortArrow;
    @BindView(R.id.sort_up)
    ImageView sortArrowUp;
    @BindView(R.id.reviews_top)
    LinearLayout reviewsTop;
    @BindView(R.id.pop_back)
    View popBack;

    /**
     * Sort choices popup, created in setupSortAndLanguagePops and filled with sort types by
     * loadReviewFilters.
     */
    private ReviewsSortPop sortPop;
    /**
     * Bottom sheet for picking a translation language; bindComment stores the comment and list
     * position it was opened for.
     */
    private LangPop langPop;
    private ExposureManager exposureTracker;
    /**
     * True while the scroll logic shows reviewsTop, so visibility changes only when the threshold
     * is crossed, not on every event.
     */
    private boolean headerVisible = false;

    /**
     * The one source of the sort and filter values that loadData sends; each filter is null or a
     * comma-joined list built by toggleFilterValue.
     */
    private ReviewsNeedFilterBean filterRequest = new ReviewsNeedFilterBean();
    // 缓存翻译过的文本 key为评论id和翻译类型
    private Map<String, String> translationCache = new HashMap<>();
    /**
     * Vertical scroll distance of the list in pixels, added to by the scroll callback, reset by
     * the scroll-to-top callback and reread from the RecyclerView after layout.
     */
    private int scrollOffset;
    /**
     * Scroll distance in dp past which the pinned header appears: 40 for review style 0, 100
     * otherwise, set in onCreate.
     */
    private int headerThreshold = 0;
    /**
     * Set when a sort choice starts a reload and cleared when that load succeeds or fails; while
     * it is set, further sort choices are refused.
     */
    private boolean sortInProgress = false;
    /**
     * Increased on each first-page load; a callback whose captured value no longer matches belongs
     * to a replaced request and is ignored.
     */
    private int reviewRequestSeq = 0;
    /**
     * Makes only the first response that carries product_info fill ReviewStats and the summary
     * header.
     */
    private boolean statsLoaded = false;
    /**
     * Set by an accepted sort choice so the dismiss that follows keeps the adapter's sort-open
     * state instead of clearing it.
     */
    private boolean sortChanged = false;
    /**
     * Set only in onBackPressed, so finish plays the slide-out animation just for back presses.
     */
    private boolean exitAnimPending = false;

    /**
     * 追踪各种事件.
     */
    private void trackAction(int type) {
        // Type codes: 0 page exposure, 1 sort click, 2 filter click, 3 clean, 4 ok, 5 to 7 sort
        // options, 8 translate; other values do nothing. The sort popup reaches 5 to 7 as 5 +
        // sortType.
        switch (type) {
            case 0:// 页面曝光.
                // Reports exposure of the filter, sort and translate controls; called once at the
                // end of onCreate.
                exposureTracker.trackExposure("show_reviews_filter", "show_reviews_sort",
                        "show_translate_review_detail");
                return;
            case 1:// 点击排序
                EventTracker.track(new TrackEvent(getPageUrl(),
                        getLanguage2(), "click_reviews_sort", new JSONObject()));
                // The sort popup opens on the same click, so its exposure is reported together
                // with the click event.
                exposureTracker.trackExposure("show_detail_review_sort_pop_up");
                return;
            case 2:// 点击过滤按钮.
                EventTracker.track(new TrackEvent(getPageUrl(),
                        getLanguage2(), "click_reviews_filter", new JSONObject()));
                //过滤的方法展示
                exposureTracker.trackExposure("show_reviews_filter_pop_up",
                        "show_review_filter_with_picture",
                        "show_review_filter_size",
                        "show_review_filter_rating", "show_review_filter_color");
                return;
            case 3:// 点击清空的按钮.
                EventTracker.track(new TrackEvent(getPageUrl(),
                        getLanguage2(), "click_review_filter_clean", new JSONObject()));
                return;
            case 4:// 点击ok按钮
                EventTracker.track(new TrackEvent(getPageUrl(),
                        getLanguage2(), "click_review_filter_ok", new JSONObject()));
                return;
            case 5:// 点击默认sort
                EventTracker.track(new TrackEvent(getPageUrl(),
                        getLanguage2(), "click_review_sort_default", new JSONObject()));
                return;
            case 6:// 从旧到新排序
                EventTracker.track(new TrackEvent(getPageUrl(),
                        getLanguage2(), "click_review_sort_oldest_to_most_recent", new JSONObject()));
                return;
            case 7:// 从新到旧排序
                EventTracker.track(new TrackEvent(getPageUrl(),
                        getLanguage2(), "click_review_sort_most_recent_to_oldest", new JSONObject()));
                return;
            case 8:// 点击翻译按钮
                EventTracker.track(new TrackEvent(getPageUrl(),
                        getLanguage2(), "click_translate_review_detail", new JSONObject()));
                return;
                default:
                    return;
        }
    }

    /**
     * 过滤项点击事件的跟踪.
     */
    private void trackFilterClick(String tag, int position) {
        // Tags have the form kind%%value, and anything that does not split into exactly two parts
        // is not tracked. For example, rating%%5 gives click_review_filter_rating_star_5.
        String[] tags = tag.split("%%");
        if (tags.length != 2) return;
        String event = null;
        switch (tags[0]) {
            case "rating":
                event = String.format("click_review_filter_rating_star_%s", tags[1]);
                break;
            case "size":
                // Size events use the one-based index padded to two digits: position 2 becomes 3
                // and gives click_review_filter_size_03.
                event = String.format("click_review_filter_size_%s", padTwoDigits(position + 1));
                break;
            case "color":
                // Color events use the one-based index without padding: position 2 gives
                // click_review_filter_color_3.
                event = String.format("click_review_filter_color_%s", String.valueOf(position + 1));
                break;
            case "picture":
                event = "click_review_filter_with_picture";
                break;
        }

        // An unknown kind leaves event null, so nothing is sent.
        if (!TextUtils.isEmpty(event)) {
            EventTracker.track(new TrackEvent(getPageUrl(),
                    getLanguage2(), event, new JSONObject()));
        }
    }

    private String padTwoDigits(int number) {
        // Adds one leading zero below 10: 3 becomes 03, while 12 stays 12.
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    /**
     * Starts this screen with the product id and review count extras, then sets a slide-up enter
     * animation; context is cast to Activity for overridePendingTransition, so it must be one.
     */
    public static void launch(Context context, long productId, int productCount, String source) {
        Intent intent = new Intent(context, ReviewListActivity.class);
        intent.putExtra("product_id", productId);
        intent.putExtra("count", productCount);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_stay);
    }

    @Keep
    public static Object handleAction(Intent intent, Context context, HashMap<String, String> args,
                                      String webUrl, String from, String nativeUrl) {
        intent.putExtra("product_id", CommonUtils.parseLong(args.get("product_id")));
        return intent;
    }

    @Override
    protected void onAfterDataLoaded() {
        super.onAfterDataLoaded();
    }

    @Override
    protected ListAdapter createAdapter() {
        // Rows are built by ReviewViewHolder through the base class helper.
        return createAdapterFor(ReviewViewHolder.class);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onItemClick(View v, View view, int position, Product_reviews.CommentItem item) {
        // Handles clicks on views inside list rows; sort and filter clicks count only when they
        // come from position 0.
        switch (view.getId()) {
            case R.id.sort_review:
                if (position != 0) break;

                if (pullRecycler.getAdapter().isSortOpen()) {
                } else {
                    // Marks the adapter's sort control as open; the dismiss listener clears this
                    // unless a sort was just chosen.
                    pullRecycler.getAdapter().setSortOpen(true);
                }
                // Shows the up arrow while the popup is open; the dismiss listener switches back
                // to the down arrow.
                sortArrow.setVisibility(View.GONE);
                sortArrowUp.setVisibility(View.VISIBLE);
                // Drop-down offset: once scrolled more than 40dp, the popup sits 40dp below
                // topHead; otherwise it sits at headerThreshold + 40 dp minus the pixels scrolled.
                // At density 2, threshold 40 and scrollOffset 30, 30 is not above 80, so the
                // offset is 160 - 30 = 130 px.
                sortPop.showAsDropDown(topHead, 0, scrollOffset > DensityUtils.dp2px(this, 40) ? DensityUtils.dp2px(this, 40) : DensityUtils.dp2px(this, headerThreshold + 40) - scrollOffset);

                trackAction(1);
                // popBack is full size with the same top margin as the popup offset, so it covers
                // the screen below that point; clicking it dismisses the popup.
                FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params2.setMargins(0, scrollOffset > DensityUtils.dp2px(this, 40) ? DensityUtils.dp2px(this, 40) : DensityUtils.dp2px(this, headerThreshold + 40) - scrollOffset, 0, 0);
                popBack.setLayoutParams(params2);
                popBack.setVisibility(View.VISIBLE);
                break;
            case R.id.filter_review:
                if (position != 0) break;

                // onCreate locks the drawer against gestures, so it opens only through this call
                // and the filter_review click.
                reviewsDrawer.openDrawer(GravityCompat.END);
                trackAction(2);
                break;
            case R.id.translate_language:
                // LangPop keeps this comment and position so its canSelect callback updates the
                // right row.
                langPop.bindComment(position, item);
                langPop.showAtLocation(reviewHeader, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_translate://点击翻译
                // The flag stays set while the request runs; onErrors clears it if the request for
                // the current language fails.
                item.translate = true;
                trackAction(8);

                //查找缓存的翻译
                if (translationCache.containsKey(item.id + "%" + item.translatePosition)) {
                    // Cache hit: reuses the text stored for this review id and its current
                    // language index, and rebinds only this row.
                    item.translateText = translationCache.get(item.id + "%" + item.translatePosition);
                    pullRecycler.getAdapter().setData(position, item);
                } else {//没有翻译过
                    // Cache miss: switches to the device language index from LanguageUtils before
                    // the request, so the request and its cache key use that index; the lookup
                    // above used the previous index.
                    item.translatePosition = LanguageUtils.getLanguageId();
                    translateComment(item, position);
                }

                break;
            case R.id.close_translate:
                // Turns translation off but keeps translateText and translatePosition on the item.
                item.translate = false;
                pullRecycler.getAdapter().setData(position, item);
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition must run right after finish to replace the exit animation.
        if (exitAnimPending) {
            overridePendingTransition(R.anim.slide_stay, R.anim.slide_out_bottom);
            exitAnimPending = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Marks the close as a back press before the base class calls finish.
        exitAnimPending = true;
        super.onBackPressed();
    }

    private void applyFilterValue(String value) {
        // Expects kind%%value; the part after %% is toggled in the matching filter field, so
        // color%%red adds or removes red in the color list. Unknown kinds change nothing.
        String[] values = value.split("%%");
        switch (values[0]) {
            case "picture":
                filterRequest.setPicture(toggleFilterValue(filterRequest.getPicture(), value.split("%%")[1]));
                break;
            case "color":
                filterRequest.setColor(toggleFilterValue(filterRequest.getColor(), value.split("%%")[1]));
                break;
            case "rating":
                filterRequest.setRating(toggleFilterValue(filterRequest.getRating(), value.split("%%")[1]));
                break;
            case "size":
                filterRequest.setSize(toggleFilterValue(filterRequest.getSize(), value.split("%%")[1]));
                break;
        }
    }

    private void loadReviewFilters() {
        // Fetches filter options and sort types for the drawer and sort popup, bound to the
        // activity until destroy.
        ApiClient.getProductService().getProductReviewsFilter(productId)
                .compose(getActivity().bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<ReviewsFilterData>(this) {
                    @Override
                    public void onResponse(ReviewsFilterData response) {
                        drawerReviewsFilterView.setFilterData(response.getFilters());
                        sortPop.setSortTypes(response.getSort_types());
                        sortPop.setDefaultSortType(response.getDefault_sort_type());
                    }

                    // Errors are ignored, so the drawer and sort popup keep what they held before.
                    @Override
                    public void onErrors(Throwable throwable) {
                    }
                });
    }

    /**
     * Adds value to a comma-joined list if it is absent and removes it if present, returning null
     * when the list becomes empty. With current a,b, value b gives a and value c gives a,b,c. With
     * current a, value a gives null and value c gives a,c. With an empty current, value is
     * returned as is.
     */
    private String toggleFilterValue(String current, String value) {
        if (TextUtils.isEmpty(current)) return value;
        if (!current.contains(",")) {
            return current.equals(value) ? null : current + "," + value;
        }

        StringBuffer stringBuffer = new StringBuffer();
        String[] split = current.split(",");
        boolean sxAlreadyExist = false;
        for (int i = 0; i < split.length; i++) {
            if (split[i].equals(value)) {
                sxAlreadyExist = true;
                continue;
            }
            // The separator goes before each kept item except the first, so removing the first
            // entry leaves no leading comma.
            if (!TextUtils.isEmpty(stringBuffer)) {
                stringBuffer.append(",").append(split[i]);
            } else {
                stringBuffer.append(split[i]);
            }
        }
        // Not found means a new selection, which is appended at the end.
        if (!sxAlreadyExist) {
            stringBuffer.append(",").append(value);
        }
        return TextUtils.isEmpty(stringBuffer) ? null : stringBuffer.toString();
    }

    private void translateComment(Product_reviews.CommentItem item, int position) {
        // The language index this request is for; the user may pick another language before the
        // reply arrives.
        final int requestedPosition = item.translatePosition;
        // The target language tag is looked up in LangPop's list by the item's language index, and
        // the review content is sent with the review id.
        ApiClient.getProductService().getGoogleTranslate(item.id, "comment", langPop.getLangs().get(item.translatePosition).languageTag, item.content)
                .compose(getActivity().bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<TransLangData>(this) {
                    @Override
                    public void onResponse(TransLangData response) {
                        // Only a reply for the language still selected updates the row; older
                        // replies are still cached below.
                        if (item.translatePosition == requestedPosition) {
                            item.translateText = response.getTrans_text();
                            pullRecycler.getAdapter().setData(position, item);
                        }
                        // The cache key is the review id, %, then the language index, e.g. 42%3,
                        // matching the lookups in onItemClick and canSelect.
                        translationCache.put(item.id + "%" + requestedPosition, response.getTrans_text());
                    }

                    @Override
                    public void onErrors(Throwable throwable) {
                        // A failure for a language the user has since left is ignored; otherwise
                        // translation is turned off for the row.
                        if (item.translatePosition != requestedPosition) return;
                        item.translate = false;
                        pullRecycler.getAdapter().setData(position, item);
                    }
                });
    }

    private void showProductStats() {
        // Reads the values that loadData copied into ReviewStats; starLevel must be a numeric
        // string for Float.parseFloat.
        ratingBar.setRating(Float.parseFloat(ReviewStats.starLevel));
        byPeople.setText(getString(R.string.by_peoples, CommonUtils.formatCount(ReviewStats.boughtCount)));
        reviewScore.setText(ReviewStats.starLevel);
    }

    @OnClick
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // The filter and sort cases mirror the header-row handling in onItemClick, without its
        // position check or sort-open flag.
        switch (v.getId()) {
            case R.id.activity_back:
                // Calls finish directly, so exitAnimPending stays false and no slide-out animation
                // is set.
                finish();
                break;
            case R.id.filter_review:
                reviewsDrawer.openDrawer(GravityCompat.END);
                trackAction(2);
                break;
            case R.id.pop_back:
                // The dismiss listener hides popBack and restores the arrows.
                sortPop.dismiss();
                break;
            case R.id.sort_review:
                sortArrow.setVisibility(View.GONE);
                sortArrowUp.setVisibility(View.VISIBLE);
                sortPop.showAsDropDown(topHead, 0, scrollOffset > DensityUtils.dp2px(this, 40) ? DensityUtils.dp2px(this, 40) : DensityUtils.dp2px(this, headerThreshold + 40) - scrollOffset);

                trackAction(1);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.setMargins(0, scrollOffset > DensityUtils.dp2px(this, 40) ? DensityUtils.dp2px(this, 40) : DensityUtils.dp2px(this, headerThreshold + 40) - scrollOffset, 0, 0);
                popBack.setLayoutParams(params);
                popBack.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.comment_reviews);
        exposureTracker = new ExposureManager(this);

        // The filter drawer takes 80% of the screen width, e.g. 864 px on a 1080 px screen.
        DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams((int) (CommonUtils.getScreenWidth() * 0.8f), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END);
        drawerReviewsFilterView.setLayoutParams(params);

        // Missing extras default to 0; the handleAction path sets only product_id.
        productId = getIntent().getLongExtra("product_id", 0);
        productCount = getIntent().getIntExtra("count", 0);

        // Locked closed so users cannot swipe it open; openDrawer still opens it from code.
        reviewsDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        pullRecycler.setShowToTopButton(true);
        pullRecycler.setTotalCount(productCount);
        pullRecycler.setEmptyResources(R.string.no_new_message, 0, 0);
        adapter.setActivity(this);
        adapter.setHost(this);

        // Hidden until data arrives or scrolling passes the threshold; loadData shows it again for
        // each first page.
        reviewsTop.setVisibility(View.GONE);//默认先隐藏 有了数据在展示

        sortHeader.setVisibility(View.VISIBLE);
        // 头部消失的滚动高度
        if (AppConfig.getInstance().getReviewStyle() == 0) {
            // The style 0 header is shorter, so the pinned header appears after 40dp; other styles
            // wait for 100dp.
            headerThreshold = 40;
        } else {
            headerThreshold = 100;
        }

        // Layout changes can move the list, so after each one the offset is reread from the
        // RecyclerView and header visibility is checked with the same rule as the scroll callback.
        pullRecycler.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (pullRecycler.recyclerView.computeVerticalScrollOffset() != scrollOffset) {
                    scrollOffset = pullRecycler.recyclerView.computeVerticalScrollOffset();
                    // The threshold is converted from dp to px to compare with the pixel offset:
                    // at density 3 with threshold 100, the header shows past 300 px.
                    if (scrollOffset > DensityUtils.dp2px(getActivity(),  headerThreshold)) {
                        if (!headerVisible) {
                            reviewsTop.setVisibility(View.VISIBLE);
                            // Style 0 shows the summary header with the sort bar; other styles
                            // show only the sort bar and hide the second-style title block.
                            if (AppConfig.getInstance().getReviewStyle() == 0) {
                                reviewHeader.setVisibility(View.VISIBLE);
                                sortHeader.setVisibility(View.VISIBLE);
                            } else {
                                reviewHeader.setVisibility(View.GONE);
                                clTitle2.setVisibility(View.GONE);
                                sortHeader.setVisibility(View.VISIBLE);
                            }
                            headerVisible = true;
                        }
                    } else {
                        if (headerVisible) {
                            reviewsTop.setVisibility(View.GONE);
                            headerVisible = false;
                        }
                    }
                }
            }
        });

        // Keeps scrollOffset current between layouts by adding the dx argument, then applies the
        // same show and hide rule.
        pullRecycler.setScrollListener(new PullRecycler.ScrollCallback() {
            @Override
            public void onScrolled2(int dx, int dy, int dz) {
                scrollOffset += dx;
                if (scrollOffset > DensityUtils.dp2px(getActivity(), headerThreshold)) {
                    if (!headerVisible) {
                        reviewsTop.setVisibility(View.VISIBLE);
                        if (AppConfig.getInstance().getReviewStyle() == 0) {
                            reviewHeader.setVisibility(View.VISIBLE);
                            sortHeader.setVisibility(View.VISIBLE);
                        } else {
                            reviewHeader.setVisibility(View.GONE);
                            clTitle2.setVisibility(View.GONE);
                            sortHeader.setVisibility(View.VISIBLE);
                        }
                        headerVisible = true;
                    }
                } else {
                    if (headerVisible) {
                        reviewsTop.setVisibility(View.GONE);
                        headerVisible = false;
                    }
                }
            }

            @Override
            public void onScrollStateChanged2(int newState) {

            }
        });

        pullRecycler.setTrackListener(new PullRecycler.ScrollToTopListener() {
            @Override
            public void onScrollToTop() {
                // Scroll-to-top sets the offset straight to 0 and hides the pinned header.
                scrollOffset = 0;
                if (headerVisible) {
                    reviewsTop.setVisibility(View.GONE);
                    headerVisible = false;
                }
            }
        });

        // Creates sortPop and langPop, which the click handlers use; it must run before
        // loadReviewFilters, whose reply fills sortPop.
        setupSortAndLanguagePops();

        drawerReviewsFilterView.setOnFilterClickListener(new DrawerReviewsFilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int type, String value, int collectionSize) {
                // Every callback is passed to tracking first, but trackFilterClick sends only for
                // values in kind%%value form; collectionSize is used as the item index in size and
                // color event names.
                trackFilterClick(value, collectionSize);
                switch (type) {
                    case 0://close
                        reviewsDrawer.closeDrawer(GravityCompat.END);
                        break;
                    case 1://clean
                        // Clears the drawer selections and every filter field but keeps the sort,
                        // then reloads page one.
                        drawerReviewsFilterView.getReviewFilterAdapter().clearSelections();
                        filterRequest.setPicture(null);
                        filterRequest.setColor(null);
                        filterRequest.setSize(null);
                        filterRequest.setRating(null);
                        if (pullRecycler.getAdapter().isFilterSelected()) {
                            pullRecycler.getAdapter().setFilterSelected(false);
                        }
                        filterReview.setSelected(false);
                        refreshReviews();
                        trackAction(3);
                        break;
                    case 2://ok
                        // Filters are already applied on each item click, so ok only tracks the
                        // click and closes the drawer.
                        trackAction(4);
                        reviewsDrawer.closeDrawer(GravityCompat.END);
                        break;
                    case 3://item click
                        // Each item click toggles one value and reloads at once; the filter
                        // button's selected state follows whether any filter is left.
                        applyFilterValue(value);
                        if (filterRequest.noFilter()) {
                            if (pullRecycler.getAdapter().isFilterSelected()) {
                                pullRecycler.getAdapter().setFilterSelected(false);
                            }
                            filterReview.setSelected(false);
                        } else {
                            if (!pullRecycler.getAdapter().isFilterSelected()) {
                                pullRecycler.getAdapter().setFilterSelected(true);
                            }
                            filterReview.setSelected(true);
                        }
                        refreshReviews();
                        break;
                }
            }
        });

        // Requested only after sortPop exists, because the response fills it.
        loadReviewFilters();
        trackAction(0);
    }

    /**
     * Creates the sort popup, with top slide transitions on API 23 and above where PopupWindow
     * supports them, and the language sheet, and links their callbacks to filterRequest and the
     * translation cache.
     */
    private void setupSortAndLanguagePops() {
        sortPop = new ReviewsSortPop(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sortPop.setEnterTransition(new Slide(Gravity.TOP));
            sortPop.setExitTransition(new Slide(Gravity.TOP));
        }
        sortPop.setOnSortClickListener(new ReviewsSortPop.OnSortClickListener() {
            @Override
            public boolean onSortClick(int sortType) {
                // Ignores reselecting the current sort. Also ignores any change while a sort
                // reload is still running, so at most one sort request is in flight.
                // sortInProgress is cleared when a review page arrives or fails to load.
                if (sortType == filterRequest.getSort()) {
                    return false;
                }
                if (sortInProgress) {
                    return false;
                }

                filterRequest.setSort(sortType);
                // Sort 0 counts as the default, so only a positive type marks the sort control
                // selected.
                boolean sortSelected = (sortType > 0);
                pullRecycler.getAdapter().setSortSelected(sortSelected, false);
                sortReview.setSelected(sortSelected);
                // Lets the dismiss that follows this choice skip clearing the adapter's sort-open
                // state.
                sortChanged = true;
                sortInProgress = true;
                refreshReviews();
                // Sort 0, 1 and 2 map to tracking types 5, 6 and 7.
                trackAction(5 + sortType);
                return true;
            }
        });
        sortPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the down arrow and hides popBack on each dismiss.
                sortArrow.setVisibility(View.VISIBLE);
                sortArrowUp.setVisibility(View.GONE);
                popBack.setVisibility(View.GONE);
                // sortChanged is consumed here, so it affects only one dismiss.
                if (sortChanged) {
                    sortChanged = false;
                    return;
                }
                if (pullRecycler.getAdapter().isSortOpen()) {
                    pullRecycler.getAdapter().setSortOpen(false);
                }
            }
        });

        //底部语言翻译创建
        langPop = new LangPop(this);
        //设置选中部分的点击事件
        langPop.setFilter(new LangPop.LangSelectFilter() {
            // Returns false to refuse the language already shown; otherwise it stores the new
            // index, shows cached text or requests a translation, and returns true.
            @Override
            public boolean canSelect(int selectPosition) {
                //重复选择不搞
                if (selectPosition == langPop.getComment().translatePosition) return false;
                //先改当前被点击的翻译类型
                langPop.getComment().translatePosition = selectPosition;
                //查找缓存的翻译
                if (translationCache.containsKey(langPop.getComment().id + "%" + langPop.getComment().translatePosition)) {
                    langPop.getComment().translateText = translationCache.get(langPop.getComment().id + "%" + langPop.getComment().translatePosition);
                    pullRecycler.getAdapter().setData(langPop.getCommentPosition(), langPop.getComment());
                } else {
                    translateComment(langPop.getComment(), langPop.getCommentPosition());
                }

                return true;
            }
        });
    }

    private void refreshReviews() {
        // Resets paging first so loadData sees last id 0 and treats the call as a new first page.
        pullRecycler.resetPaging();
        loadData();
    }

    @Override
    protected void loadData() {
        // Last id 0 means first page: increase the sequence so replies to earlier requests are
        // dropped, clear the list, and show the header while loading.
        if (pullRecycler.getmLastId() == 0) {
            reviewRequestSeq++;
            pullRecycler.getAdapter().clearData();
            reviewsTop.setVisibility(View.VISIBLE);
            if (AppConfig.getInstance().getReviewStyle() == 0) {
                reviewHeader.setVisibility(View.VISIBLE);
                sortHeader.setVisibility(View.VISIBLE);
            } else {
                reviewHeader.setVisibility(View.GONE);
                sortHeader.setVisibility(View.VISIBLE);
                clTitle2.setVisibility(View.VISIBLE);
            }
        }

        final int requestSeq = reviewRequestSeq;
        // Sends the paging position with the sort and the four filter fields from filterRequest.
        ApiClient.getProductService().getProductReviews(productId, pullRecycler.lastId, pullRecycler.pageSize,
                filterRequest.getSort(), filterRequest.getPicture(), filterRequest.getColor(),
                filterRequest.getSize(), filterRequest.getRating())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<Product_reviews>(this) {
                    @Override
                    public void onResponse(Product_reviews response) {
                        // Drops replies that arrive after the activity became invalid or after a
                        // newer first-page load started; later-page requests reuse the current
                        // number, so they are kept unless a refresh follows.
                        if (isActivityInvalid() || requestSeq != reviewRequestSeq) return;
                        clTitle2.setVisibility(View.GONE);
                        if (response != null) {
                            // Summary stats come from the first reply with product_info and stay
                            // in ReviewStats for later pages.
                            if (!statsLoaded && response.product_info != null) {
                                ReviewStats.starLevel = response.product_info.star_level;
                                ReviewStats.boughtCount = response.product_info.bought_count;
                                showProductStats();
                                statsLoaded = true;
                            }
                            // The drawer's review count is refreshed from every reply that has
                            // product_info.
                            if (response.product_info != null) drawerReviewsFilterView.setReviewsNum(response.product_info.bought_count);
                        }else{
                            // A null response returns before onDataLoaded and leaves the list as
                            // it is.
                            return;
                        }
                        drawerReviewsFilterView.setLoadingVisible(false);
                        // On a first page, the header shown during loading stays for an empty
                        // result and is hidden when reviews arrive; the list then scrolls back to
                        // the top.
                        if (pullRecycler.getmLastId() == 0) {
                            pullRecycler.getAdapter().clearData();//刷新清空数据
                            if (response.comments.isEmpty()) {//如果数据是空的.
                                reviewsTop.setVisibility(View.VISIBLE);
                                if (AppConfig.getInstance().getReviewStyle() == 0) {
                                    reviewHeader.setVisibility(View.VISIBLE);
                                    sortHeader.setVisibility(View.VISIBLE);

                                } else {
                                    reviewHeader.setVisibility(View.GONE);
                                    clTitle2.setVisibility(View.GONE);
                                    sortHeader.setVisibility(View.VISIBLE);
                                }
                            } else {
                                reviewHeader.setVisibility(View.GONE);
                                clTitle2.setVisibility(View.GONE);
                                reviewsTop.setVisibility(View.GONE);
                            }
                            pullRecycler.recyclerView.scrollToPosition(0);
                        }

                        // The second-style rating text and stars are read back from ReviewStats
                        // rather than from this reply.
                        tvRatingNum2.setText(ReviewStats.starLevel);
                        newRatingBar2.setRating(CommonUtils.parseFloat(ReviewStats.starLevel));
                        if (response.product_info != null) {
                            ArrayList<ProductDetailResponse.sizeInfo> size_percent = response.product_info.size_percent;
                            if (size_percent != null && size_percent.size() != 0) {
                                //根据尺码赋值
                                if (AppConfig.getInstance().getReviewStyle() == 1) {
                                    // Only style 1 fills the size bars; the first three entries
                                    // are read as small, true to size and large, and any further
                                    // entries are ignored. For entries S 20, M 70, L 10, the
                                    // labels read 20%, 70% and 10%.
                                    ProductDetailResponse.sizeInfo small = null, one = null, large = null;
                                    //解析赋值
                                    for (int i = 0; i < size_percent.size(); i++) {
                                        if (i == 0) {
                                            small = size_percent.get(i);
                                        }
                                        if (i == 1) {
                                            one = size_percent.get(i);
                                        }
                                        if (i == 2) {
                                            large = size_percent.get(2);
                                        }
                                    }
                                    //小号
                                    if (small != null) {
                                        tvSmallPercent2.setText(small.percent + "%");
                                        tvSmall2.setText(small.size);
                                        progressSmall2.setProgress(NumberParser.parseInt(small.percent));
                                        //记住最新的样式
                                        ReviewStats.smallPercent = small.percent;
                                        ReviewStats.smallSize = small.size;
                                    }
                                    //一般号
                                    if (one != null) {
                                        tvTruePercent2.setText(one.percent + "%");
                                        tvTrue2.setText(one.size);
                                        progressTrue2.setProgress(NumberParser.parseInt(one.percent));
                                        //记住最新的样式
                                        ReviewStats.truePercent = one.percent;
                                        ReviewStats.trueSize = one.size;
                                    }
                                    //大号
                                    if (large != null) {
                                        tvLargePercent2.setText(large.percent + "%");
                                        tvLarge2.setText(large.size);
                                        progressLarge2.setProgress(NumberParser.parseInt(large.percent));
                                        //记住最新的样式
                                        ReviewStats.largePercent = large.percent;
                                        ReviewStats.largeSize = large.size;
                                    }
                                }
                            }
                        }

                        // The sort reload has finished, so another sort choice is accepted.
                        if (sortInProgress) {
                            sortInProgress = false;
                        }
                        // Hands this page's comments to the base class.
                        onDataLoaded(response.comments);
                    }

                    @Override
                    public void onErrors(Throwable t) {
                        // Cleared before the stale check, so even a replaced request unblocks
                        // sorting.
                        sortInProgress = false;
                        if (isActivityInvalid() || requestSeq != reviewRequestSeq) return;

                        // Stops the loading indicator and shows the error state for the current
                        // request.
                        pullRecycler.finishLoad();
                        pullRecycler.showLoadState(PullRecycler.LoadState.Error);
                        clTitle2.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.productdetail_activity_review_list;
    }

    @Override
    public String getPageUrl() {
        // Page id sent with every TrackEvent from this screen.
        return "obmeza://product_detail/reviews";
    }

    @Override
    public void onClickLoadingLayout(View view) {
        // Retry handling for the loading-state layout goes to the shared helper.
        StateLayoutUtils.onLoadingLayoutClick(this, view);
    }
}
