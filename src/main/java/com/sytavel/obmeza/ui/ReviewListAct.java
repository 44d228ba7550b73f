/*
 * Shows a product's reviews as a paged list loaded from the network, with a right-side drawer for
 * filters, a drop-down popup for sort order, and per-review translation into a chosen language.
 * Sort and filter choices collect in one ReviewsNeedFilterBean. Each change goes through
 * refreshList, which resets paging and calls loadData; loadData sends the bean's fields, the
 * product id and the paging cursor to getProductReviews. Filter options and sort types come from a
 * separate request made once in onCreate, after the popups exist. Translations are fetched per
 * comment and cached by comment id and language position. A compact header appears once the list
 * scrolls past 40dp.
 */
package com.sytavel.obmeza.ui;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Product_reviews;
import com.sytavel.obmeza.bean.ReviewsFilterData;
import com.sytavel.obmeza.bean.ReviewsNeedFilterBean;
import com.sytavel.obmeza.bean.TransLangData;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.holders.ReviewViewHolder;
import com.sytavel.obmeza.ui.popwindow.LangPop;
import com.sytavel.obmeza.ui.popwindow.ReviewsSortPop;
import com.sytavel.obmeza.ui.view.DrawerReviewsFilterView;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.ViewUtils;
import com.sytavel.obmeza.utils.ReviewStats;
import com.sytavel.obmeza.utils.LanguageUtils;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.ExposureManager;
import com.trello.rxlifecycle2.android.ActivityEvent;

import annotations.PageAnnotation;

import java.util.HashMap;
import java.util.Map;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseListFromNetAct;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.ListAdapter;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.PullRecycler;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutHelper;

@PageAnnotation
public class ReviewListAct extends BaseListFromNetAct<Product_reviews.CommentItem> {
    @BindView(R.id.reviews_drawer)
    DrawerLayout reviewsDrawer;
    @BindView(R.id.reviews_top)
    LinearLayout reviewsTop;
    @BindView(R.id.top_head)
    FrameLayout topHead;
    @BindView(R.id.filter_review)
    FrameLayout filterReview;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.by_people)
    TextView byPeople;
    @BindView(R.id.review_score)
    TextView reviewScore;
    @BindView(R.id.drawer_reviews_filter_view)
    DrawerReviewsFilterView drawerReviewsFilterView;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.review_header)
    LinearLayout reviewHeader;
    @BindView(R.id.sort_header)
    LinearLayout sortHeader;
    @BindView(R.id.sort_review)
    LinearLayout sortReview;
    @BindView(R.id.sort_arrow)
    ImageView sortArrow;
    @BindView(R.id.sort_arrow_up)
    ImageView sortArrowUp;
    /**
     * Backdrop shown under the sort popup, with the same top margin as the popup's offset; tapping
     * it dismisses the popup through onClick.
     */
    @BindView(R.id.pop_back)
    View popBack;

    /**
     * Read from the "product_id" extra and sent with both the reviews request and the filters
     * request.
     */
    private long productId;
    /**
     * Mirrors whether reviewsTop is visible, so the scroll callbacks only call setVisibility when
     * the state actually flips.
     */
    private boolean reviewsTopShown = false;
    /**
     * scrollOffset is the list's vertical scroll in pixels, kept by the scroll callbacks and reset
     * on scroll-to-top. count is the review total passed in by start.
     */
    private int scrollOffset,count;
    private ReviewsSortPop sortPop;
    private LangPop langPop;
    /**
     * Holds the current sort type and the comma-separated picture, color, size and rating filters
     * that loadData sends.
     */
    private ReviewsNeedFilterBean filterBean = new ReviewsNeedFilterBean();
    private ExposureManager exposureManager;
    /**
     * Translation cache keyed "commentId%languagePosition"; each value is the translated text
     * returned for that pair.
     */
    private Map<String,String> translatedTexts = new HashMap<>();
    /**
     * True while a sort-triggered reload is in flight; onSortClick refuses a new sort until
     * loadData's callbacks clear it.
     */
    private boolean sorting = false;
    private boolean productInfoBound = false;
    /**
     * One-shot flag set by onSortClick, so the next popup dismissal keeps the adapter's
     * sortShowing state instead of resetting it.
     */
    private boolean skipDismissReset = false;
    /**
     * Set only by the back key, so finish plays the slide-out animation for back presses and not
     * for the in-page back button.
     */
    private boolean backPressed = false;

    /**
     * Passes the product id and review count as extras, then sets the slide-in-from-bottom
     * animation. The context is cast to Activity for overridePendingTransition.
     */
    public static void start(Context context, long productId, int count,String creatives) {
        Intent intent = new Intent(context, ReviewListAct.class);
        intent.putExtra("product_id", productId);
        intent.putExtra("count", count);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_stay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.comment_reviews);
        exposureManager = new ExposureManager(this);

        // The filter drawer takes 80% of the screen width and is anchored to the end edge; on a
        // 1080px-wide screen that is 864px.
        DrawerLayout.LayoutParams lp=new DrawerLayout.LayoutParams((int) (CommonUtils.getScreenWidth() * 0.8f),
                DrawerLayout.LayoutParams.MATCH_PARENT,Gravity.END);
        drawerReviewsFilterView.setLayoutParams(lp);

        productId = getIntent().getLongExtra("product_id", 0);

        count = getIntent().getIntExtra("count", 0);

        // Locked closed, so the drawer cannot be swiped open; only the openDrawer calls from the
        // filter buttons show it.
        reviewsDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        pullRecycler.setShowToTopButton(true);
        // The list is told the total from the intent, which defaults to 0 when the extra is
        // absent.
        pullRecycler.setTotalCount(count);
        pullRecycler.setEmptyView(R.string.no_new_message,0,0);
        adapter.setHost(this);
        adapter.setActivity(this);

        // The compact top bar starts hidden and is toggled by the scroll callbacks below.
        reviewsTop.setVisibility(View.GONE);
        sortHeader.setVisibility(View.VISIBLE);
        // After a relayout, scrollOffset is re-read from the RecyclerView itself, because
        // accumulated dy values can drift from the real offset after items are inserted or
        // cleared.
        pullRecycler.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if(pullRecycler.recyclerView.computeVerticalScrollOffset()!=scrollOffset){
                    scrollOffset = pullRecycler.recyclerView.computeVerticalScrollOffset();
                    final int dy = scrollOffset;
                    // 40dp is the threshold. At density 3 that is 120px, so an offset of 150px
                    // shows reviewsTop and 100px hides it.
                    if (dy > ViewUtils.dp2px(getBaseAct(),40.0f)) {
                        if (!reviewsTopShown) {
                            reviewsTop.setVisibility(View.VISIBLE);
                            reviewsTopShown = true;
                        }
                    } else {
                        if (reviewsTopShown) {
                            reviewsTop.setVisibility(View.GONE);
                            reviewsTopShown = false;
                        }
                    }
                }
            }
        });

        pullRecycler.setScrollListener(new PullRecycler.ScrollCallback() {
            @Override
            public void onScrollStateChanged2(int newState) {
            }

            @Override
            public void onScrolled2(int dy, int dt, int state) {
                // The offset is a running sum of dy deltas, corrected by the layout listener above
                // and zeroed by the scroll-to-top listener.
                scrollOffset += dy;
                final int scrollOffset = ReviewListAct.this.scrollOffset;
                if (scrollOffset > ViewUtils.dp2px(getBaseAct(),40.0f)) {
                    if (!reviewsTopShown) {
                        reviewsTop.setVisibility(View.VISIBLE);
                        reviewsTopShown = true;
                    }
                } else {
                    if (reviewsTopShown) {
                        reviewsTop.setVisibility(View.GONE);
                        reviewsTopShown = false;
                    }
                }
            }
        });
        pullRecycler.setTrackListener(new PullRecycler.ScrollToTopListener() {
            @Override
            public void onScrollToTop() {
                // Scrolling to top through the list's button resets the running offset directly,
                // since no matching dy stream may arrive.
                scrollOffset = 0;
                if (reviewsTopShown) {
                    reviewsTop.setVisibility(View.GONE);
                    reviewsTopShown = false;
                }
            }
        });
        // Must run before loadFilters, whose response writes the sort types into sortPop.
        initSortAndLang();
        drawerReviewsFilterView.setOnFilterClickListener(new DrawerReviewsFilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int type, String params, int position) {
                // Every filter callback is tracked first; trackFilter sends nothing unless params
                // has the "key%%value" form.
                trackFilter(params,position);
                switch (type) {
                    case 0:
                        reviewsDrawer.closeDrawer(Gravity.END);
                        break;
                    case 1:
                        // Clearing resets the drawer's selections and all four filter fields,
                        // keeps the sort type, and reloads from the first page.
                        drawerReviewsFilterView.getReviewFilterAdapter().clearSelections();
                        filterBean.setPicture(null);
                        filterBean.setColor(null);
                        filterBean.setSize(null);
                        filterBean.setRating(null);
                        if(pullRecycler.getAdapter().isFilterSelected()){
                            pullRecycler.getAdapter().setFilterSelected(false);
                        }
                        filterReview.setSelected(false);
                        refreshList();
                        trackEvent(3);
                        break;
                    case 2:
                        trackEvent(4);
                        reviewsDrawer.closeDrawer(Gravity.END);
                        break;
                    case 3:
                        // Toggles one value in or out of its filter field. The adapter flag and
                        // the filter button's selected state then follow whether any filter
                        // remains.
                        applyFilter(params);
                        if(filterBean.noFilter()){
                            if(pullRecycler.getAdapter().isFilterSelected()){
                                pullRecycler.getAdapter().setFilterSelected(false);
                            }
                            filterReview.setSelected(false);
                        }else {
                            if(!pullRecycler.getAdapter().isFilterSelected()){
                                pullRecycler.getAdapter().setFilterSelected(true);
                            }
                            filterReview.setSelected(true);
                        }
                        refreshList();
                        break;
                }
            }
        });
        loadFilters();
        trackEvent(0);
    }

    private void applyFilter(String params) {
        // params has the form "key%%value", for example "rating%%5", which toggles "5" in the
        // rating filter. Unknown keys change nothing.
        switch (params.split("%%")[0]) {
            case "rating":
                filterBean.setRating(toggleValue(filterBean.getRating(), params.split("%%")[1]));
                break;
            case "picture":
                filterBean.setPicture(toggleValue(filterBean.getPicture(), params.split("%%")[1]));
                break;
            case "size":
                filterBean.setSize(toggleValue(filterBean.getSize(), params.split("%%")[1]));
                break;
            case "color":
                filterBean.setColor(toggleValue(filterBean.getColor(), params.split("%%")[1]));
                break;
        }
    }

    /**
     * Fills the drawer's filter options and the sort popup's types and default. onErrors is empty,
     * so a failed request leaves both without server-provided options.
     */
    private void loadFilters() {
        // bindUntilEvent(DESTROY) drops the response if the activity is destroyed first.
        ApiClient.getProductService().getProductReviewsFilter(productId).compose(getBaseAct().bindUntilEvent(ActivityEvent.DESTROY)).compose(ApiClient.applySchedulers()).subscribe(new BaseObserver<ReviewsFilterData>(this) {
            @Override
            public void onResponse(ReviewsFilterData reviewsFilterData) {
                drawerReviewsFilterView.setFilterData(reviewsFilterData.getFilters());
                sortPop.setSortTypes(reviewsFilterData.getSort_types());
                sortPop.setDefaultSortType(reviewsFilterData.getDefault_sort_type());
            }

            @Override
            public void onErrors(Throwable e) {

            }
        });
    }

    // Adds params to the comma-separated value, or removes it if already present
    private String toggleValue(String value, String params) {
        // Null or empty means no values yet, so the new value becomes the whole field.
        if (TextUtils.isEmpty(value)) {
            return params;
        } else {
            if(!value.contains(",")){
                // Single-value case: "4" toggled with "4" yields null (filter cleared), and with
                // "5" yields "4,5".
                if(value.equals(params)){
                    return null;
                }else {
                    return value + "," + params;
                }
            }else {
                // Multi-value case: rebuilds the list without params. For example, "4,5" with "5"
                // gives "4", and "4,5" with "3" gives "4,5,3", since the value is appended when it
                // was not found.
                boolean isExist = false;
                StringBuffer sb = new StringBuffer();
                for (String par : value.split(",")) {
                    if (!par.equals(params)) {
                        if (!TextUtils.isEmpty(sb)) {
                            sb.append(",");
                            sb.append(par);
                        } else {
                            sb.append(par);
                        }
                    }else{
                        isExist = true;
                    }
                }
                if(!isExist){
                    sb.append(",");
                    sb.append(params);
                }
                // An emptied list becomes null rather than an empty string, so the bean holds null
                // for a cleared filter.
                return TextUtils.isEmpty(sb) ? null : sb.toString();
            }
        }
    }

    private void initSortAndLang() {
        sortPop = new ReviewsSortPop(this);
        // PopupWindow enter and exit transitions need API 23, so older devices show the popup
        // without the slide.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sortPop.setEnterTransition(new Slide(Gravity.TOP));
            sortPop.setExitTransition(new Slide(Gravity.TOP));
        }
        sortPop.setOnSortClickListener(new ReviewsSortPop.OnSortClickListener() {
            @Override
            public boolean onSortClick(int type) {
                // Picking the current sort, or any sort while a sorted reload is still loading, is
                // refused with false.
                if (type == filterBean.getSort()) {
                    return false;
                }
                if(sorting){
                    return false;
                }
                filterBean.setSort(type);
                boolean isSort = false;
                // Only type 0 counts as unsorted; any positive type marks the sort button and the
                // adapter's sort header as selected.
                if(type > 0){
                    isSort = true;
                }
                pullRecycler.getAdapter().setSortSelected(isSort,false);
                sortReview.setSelected(isSort);

                // Keeps the dismiss listener from clearing the adapter's sortShowing flag for the
                // dismissal that follows this choice.
                skipDismissReset = true;
                // Cleared in loadData's onResponse when a non-null page arrives, or in onErrors.
                sorting = true;
                refreshList();
                // Sort types 0, 1 and 2 map to tracking cases 5, 6 and 7; for example, type 2
                // sends "click_review_sort_most_recent_to_oldest".
                trackEvent(type + 5);
                return true;
            }
        });
        sortPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal restores the down arrow and hides the backdrop, even when the
                // sortShowing reset below is skipped.
                sortArrow.setVisibility(View.VISIBLE);
                sortArrowUp.setVisibility(View.GONE);
                popBack.setVisibility(View.GONE);
                if (skipDismissReset) {
                    skipDismissReset = false;
                    return;
                }
                if(pullRecycler.getAdapter().isSortShowing()){
                    pullRecycler.getAdapter().setSortShowing(false);
                }
            }
        });
        langPop = new LangPop(this);
        langPop.setFilter(new LangPop.LangSelectFilter() {
            @Override
            public boolean canSelect(int position) {
                // Choosing the language the comment already uses is refused with false.
                if(position==langPop.getComment().translatePosition){
                    return false;
                }else {
                    // The old position is kept so that a failed translation request can restore
                    // it.
                    final int previousPosition = langPop.getComment().translatePosition;
                    langPop.getComment().translatePosition = position;
                    // A cached translation is applied immediately; otherwise the request is made
                    // and the row updates when it returns.
                    if(translatedTexts.containsKey(langPop.getComment().id + "%" + langPop.getComment().translatePosition)){
                        langPop.getComment().translateText = translatedTexts.get(langPop.getComment().id + "%" + langPop.getComment().translatePosition);
                        pullRecycler.getAdapter().updateItem(langPop.getCommentPosition(),langPop.getComment());
                        return true;
                    }else{
                        translate(langPop.getComment(),langPop.getCommentPosition(),previousPosition);
                        return true;
                    }
                }
            }
        });
    }

    /**
     * Requests the translation for the language at comment.translatePosition. The result is
     * written to the comment and redrawn at row i only if the comment still asks for that
     * language, and is cached under that language's "id%position" key. On error the row stays as
     * it was.
     */
    private void translate(final Product_reviews.CommentItem comment,final int i) {
        // Passing the current position as previousPosition means a failed request leaves
        // translatePosition unchanged.
        translate(comment,i,comment.translatePosition);
    }

    private void translate(final Product_reviews.CommentItem comment,final int i,final int previousPosition) {
        // Captured before the request, so a late reply for a language the user has since switched
        // away from does not overwrite the newer choice.
        final int requestedPosition = comment.translatePosition;
        // translatePosition indexes langPop's language list, whose languageTag is sent with the
        // comment id and original content.
        ApiClient.getProductService().getGoogleTranslate(comment.id,"comment",langPop.getLangs().get(comment.translatePosition).languageTag,comment.content).compose(getBaseAct().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new BaseObserver<TransLangData>(this) {
                    @Override
                    public void onResponse(TransLangData transLangData) {
                        if(comment.translatePosition==requestedPosition){
                            comment.translateText = transLangData.getTrans_text();
                            pullRecycler.getAdapter().updateItem(i,comment);
                        }
                        // The reply is cached under the requested language even when it is no
                        // longer displayed, so selecting that language later skips the request.
                        translatedTexts.put(comment.id+"%"+requestedPosition,transLangData.getTrans_text());
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // On failure the position rolls back only if no newer language was chosen
                        // in the meantime.
                        if(comment.translatePosition==requestedPosition){
                            comment.translatePosition = previousPosition;
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.lo_review_list;
    }

    @Override
    public String getPageUrl() {
        return "obmeza://product_detail/reviews";
    }

    @Override
    protected ListAdapter createAdapter() {
        return createAdapterFor(ReviewViewHolder.class);
    }

    @Override
    protected void onListReady() {
        super.onListReady();
    }

    @Override
    protected void loadData() {
        // A last id of 0 marks a first-page load: old rows are cleared and both headers shown
        // before the request returns.
        if(pullRecycler.getmLastId()==0){
            pullRecycler.getAdapter().clear();
            reviewHeader.setVisibility(View.VISIBLE);
            reviewsTop.setVisibility(View.VISIBLE);
        }
        // The request combines the paging cursor and page size with the bean's sort and its four
        // filter strings, any of which may be null.
        ApiClient.getProductService().getProductReviews(productId, pullRecycler.lastId, pullRecycler.pageSize,filterBean.getSort(), filterBean.getPicture(),
                filterBean.getColor(), filterBean.getSize(), filterBean.getRating())
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(ApiClient.applySchedulers())
                .subscribe(new BaseObserver<Product_reviews>(this) {
                    @Override
                    public void onResponse(Product_reviews re) {
                        // The callback can arrive after the activity is gone, so it bails out
                        // before touching views.
                        if(isPageDestroyed())return;
                        if (re != null) {
                            // Product info is bound once per activity. ReviewStats is static, so
                            // it also holds the last values for other readers.
                            if(!productInfoBound){
                                // The rating and bought count are written to ReviewStats before
                                // bindProductInfo, which reads them from there.
                                ReviewStats.starLevel = re.product_info.star_level;
                                ReviewStats.boughtCount = re.product_info.bought_count;
                                bindProductInfo();
                                productInfoBound = true;
                            }
                            // Unlike the header, the drawer's review count is refreshed on every
                            // page.
                            drawerReviewsFilterView.setReviewsNum(re.product_info.bought_count);
                            drawerReviewsFilterView.setLoadingVisible(false);
                            // For the first page, the headers stay visible only when no comments
                            // came back, and the list returns to its top.
                            if(pullRecycler.getmLastId()==0){
                                pullRecycler.getAdapter().clear();
                                if(re.comments.isEmpty()){
                                    reviewHeader.setVisibility(View.VISIBLE);
                                    reviewsTop.setVisibility(View.VISIBLE);
                                }else{
                                    reviewHeader.setVisibility(View.GONE);
                                    reviewsTop.setVisibility(View.GONE);
                                }
                                pullRecycler.recyclerView.scrollToPosition(0);
                            }
                            if(sorting){
                                sorting = false;
                            }
                            onDataLoaded(re.comments);
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if(isPageDestroyed())return;
                        // A failed request clears the sort guard so another sort can be tried, and
                        // the list shows its error state.
                        sorting = false;
                        pullRecycler.finishLoad();
                        pullRecycler.showLoadState(PullRecycler.LoadState.Error);
                    }
                });
    }

    /**
     * Paging is reset before loadData reads pullRecycler.lastId, so the request starts over
     * instead of appending a next page.
     */
    private void refreshList() {
        pullRecycler.resetPaging();
        loadData();
    }

    @OnClick
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            // Finishes without setting backPressed, so the custom slide-out in finish is not
            // applied.
            case R.id.activity_back:
                finish();
                break;
            case R.id.filter_review:
                reviewsDrawer.openDrawer(Gravity.END);
                trackEvent(2);
                break;
            case R.id.sort_review:
                sortArrow.setVisibility(View.GONE);
                sortArrowUp.setVisibility(View.VISIBLE);
                // The popup's y offset below topHead is 40dp once scrolled past 40dp, else 80dp
                // minus the scroll. At density 2, a scroll of 30px gives 160−30 = 130px, and a
                // scroll of 100px gives 80px.
                sortPop.showAsDropDown(topHead, 0, scrollOffset > ViewUtils.dp2px(this,40.0f) ? ViewUtils.dp2px(this,40.0f) : ViewUtils.dp2px(this,80.0f) - scrollOffset);
                trackEvent(1);
                FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
                // The backdrop's top margin repeats the popup offset, so it starts where the popup
                // starts.
                lp.setMargins(0,scrollOffset > ViewUtils.dp2px(this,40.0f) ? ViewUtils.dp2px(this,40.0f) : ViewUtils.dp2px(this,80.0f) - scrollOffset,0,0);
                popBack.setLayoutParams(lp);
                popBack.setVisibility(View.VISIBLE);
                break;
            case R.id.pop_back:
                sortPop.dismiss();
                break;
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onItemClick(View headParentView, View view, int clickPos, Product_reviews.CommentItem item) {
        switch (view.getId()){
            case R.id.tv_translate:
                item.translate = true;
                trackEvent(8);
                // Reuses a cached translation for the comment's current language position.
                // Otherwise the position is set to the device language id, which is then used as
                // an index into langPop's language list, and a request is made.
                if(translatedTexts.containsKey(item.id + "%" + item.translatePosition)){
                    item.translateText = translatedTexts.get(item.id + "%" + item.translatePosition);
                    pullRecycler.getAdapter().updateItem(clickPos,item);
                }else{
                    item.translatePosition = LanguageUtils.getLanguageId();
                    translate(item,clickPos);
                }
                break;
            case R.id.close_translate:
                // Only the display flag changes; translateText and the cache are kept for the next
                // tap.
                item.translate = false;
                pullRecycler.getAdapter().updateItem(clickPos,item);
                break;
            case R.id.translate_language:
                // langPop keeps the row position and comment so that canSelect can update that row
                // later.
                langPop.bindComment(clickPos,item);
                langPop.showAtLocation(reviewHeader, Gravity.BOTTOM,0,0);
                break;
            case R.id.sort_review:
                // The sort and filter controls inside the list act only for the row at position 0.
                if(clickPos!=0){
                    return;
                }
                if(!pullRecycler.getAdapter().isSortShowing()){
                    // Set here so the dismiss listener can clear it, unless a sort choice sets
                    // skipDismissReset first.
                    pullRecycler.getAdapter().setSortShowing(true);
                }
                sortArrow.setVisibility(View.GONE);
                sortArrowUp.setVisibility(View.VISIBLE);
                sortPop.showAsDropDown(topHead, 0, scrollOffset > ViewUtils.dp2px(this,40.0f) ? ViewUtils.dp2px(this,40.0f) : ViewUtils.dp2px(this,80.0f) - scrollOffset);
                trackEvent(1);
                FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
                lp.setMargins(0,scrollOffset > ViewUtils.dp2px(this,40.0f) ? ViewUtils.dp2px(this,40.0f) : ViewUtils.dp2px(this,80.0f) - scrollOffset,0,0);
                popBack.setLayoutParams(lp);
                popBack.setVisibility(View.VISIBLE);
                break;
            case R.id.filter_review:
                if(clickPos!=0){
                    return;
                }
                reviewsDrawer.openDrawer(Gravity.END);
                trackEvent(2);
                break;
        }
    }

    private void bindProductInfo() {
        // starLevel is a numeric string, parsed to a float for the rating bar and shown unchanged
        // as the score text.
        ratingBar.setRating(Float.parseFloat(ReviewStats.starLevel));
        byPeople.setText(getString(R.string.by_peoples, CommonUtils.formatNumber(ReviewStats.boughtCount)));
        reviewScore.setText(ReviewStats.starLevel);
    }

    private void trackEvent(int t) {
        // Case 0 records the page's initial exposures. Cases 1 and 2 record a click plus the
        // exposures of the popup or drawer they open. Cases 3 to 8 are single clicks, and any
        // other value sends nothing.
        switch (t) {
            case 0:
                exposureManager.trackExposure("show_reviews_filter", "show_reviews_sort", "show_translate_review_detail");
                break;
            case 1:
                TrackUtils.trackClick(getPageUrl(), getFromPage(), "", "click_reviews_sort");
                exposureManager.trackExposure("show_detail_review_sort_pop_up");
                break;
            case 2:
                TrackUtils.trackClick(getPageUrl(), getFromPage(), "", "click_reviews_filter");
                exposureManager.trackExposure("show_reviews_filter_pop_up", "show_review_filter_with_picture", "show_review_filter_size", "show_review_filter_rating", "show_review_filter_color");
                break;
            case 3:
                TrackUtils.trackClick(getPageUrl(), getFromPage(), "", "click_review_filter_clean");
                break;
            case 4:
                TrackUtils.trackClick(getPageUrl(), getFromPage(), "", "click_review_filter_ok");
                break;
            case 5:
                TrackUtils.trackClick(getPageUrl(), getFromPage(), "", "click_review_sort_default");
                break;
            case 6:
                TrackUtils.trackClick(getPageUrl(), getFromPage(), "", "click_review_sort_oldest_to_most_recent");
                break;
            case 7:
                TrackUtils.trackClick(getPageUrl(), getFromPage(), "", "click_review_sort_most_recent_to_oldest");
                break;
            case 8:
                TrackUtils.trackClick(getPageUrl(), getFromPage(), "", "click_translate_review_detail");
                break;
            default:
                break;
        }
    }

    private void trackFilter(String params,int position) {
        String[] fps =  params.split("%%");
        // Only "key%%value" params are tracked; anything else, such as params without the
        // separator, returns early.
        if(fps.length!=2){
            return;
        }
        String event = null;
        switch (fps[0]){
            case "rating":
                // Rating events embed the value, as "rating%%4" gives
                // click_review_filter_rating_star_4. Color and size embed the 1-based position, so
                // position 0 gives color_1.
                event = String.format("click_review_filter_rating_star_%s",fps[1]);
                break;
            case "picture":
                event = "click_review_filter_with_picture";
                break;
            case "color":
                event = String.format("click_review_filter_color_%s",String.valueOf(position+1));
                break;
            case "size":
                event = String.format("click_review_filter_size_%s",String.valueOf(position+1));
                break;
        }
        // An unrecognised key leaves event null, so no click is sent.
        if(!TextUtils.isEmpty(event)){
            TrackUtils.trackClick(getPageUrl(), getFromPage(), "", event);
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed, which calls finish, where the flag is read.
        backPressed = true;
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // The slide-out override runs after super.finish and only for back-key exits; the flag is
        // then cleared.
        if(backPressed){
            overridePendingTransition(R.anim.slide_stay, R.anim.slide_out_bottom);
            backPressed = false;
        }
    }

    @Override
    public void onClickLoadingLayout(View v) {
        // Clicks on the loading or error layout are handed to StateLayoutHelper with this
        // activity.
        StateLayoutHelper.handleLoadingClick(this,v);
    }
}
