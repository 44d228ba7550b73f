/*
 * Shows a product's review photos in a two-column staggered grid with pull-to-refresh and paged
 * loading. open starts the screen with a product id and a dark-style flag. onCreate reads the id,
 * styles the header, builds the list in initViews and then fetches page one with getData. page and
 * pageSize are shared by getData, loadMoreData and the load-more listener: a full page of 10
 * allows the next request, while a short page or any error stops paging. Tapping a photo sends a
 * click event and opens ReviewPhotoActivity, and an ExposureTracker watches the list until
 * onDestroy detaches it.
 */
package com.sytavel.obmeza.ui.review.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api2.ApiServices;

import app.track.TrackDispatcher;

import butterknife.BindView;

import com.selvenor.base.BaseAct;
import com.selvenor.view.loadmore.LoadMoreRecycleAdapter;
import com.selvenor.view.loadmore.LoadMoreRecyclerView;
import com.selvenor.view.loadmore.OnItemClickListener;
import com.selvenor.view.loadmore.OnLoadMoreListener2;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ReviewPhotoResponse;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.home.logger.ExposureTracker;
import com.sytavel.obmeza.ui.review.adapter.ReviewPhotoListAdapter;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.obmeza.lib_patui.utils.TextStyleUtils;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Locale;

import org.json.JSONObject;

public class ReviewPhotoListActivity extends BaseAct {
    /**
     * Read from the "product_id" extra in onCreate, and 0 when that extra is missing. It is used
     * for requests, tracking and the viewer launch.
     */
    private long productId;
    private LoadMoreRecycleAdapter loadMoreAdapter;
    private ReviewPhotoListAdapter photoAdapter;
    @BindView(R.id.refresh_out)
    SwipeRefreshLayout refreshOut;
    @BindView(R.id.photo_list)
    LoadMoreRecyclerView photoList;
    @BindView(R.id.all_back)
    View allBack;
    private TextView titleView;
    /**
     * Next page that loadMoreData asks for. It becomes 2 once page one arrives and goes up by one
     * after each later page that has images.
     */
    private int page = 1;
    // size of the last loaded page; fewer than 10 means there is nothing more to load
    private int pageSize=10;
    private ExposureTracker exposureTracker;

    /**
     * The extras set here are read back in onCreate and by isLunaStyle. In dark style the
     * application-wide pageInitialLocale is also set to Locale.US before the activity starts. Each
     * extra flag is added to the intent, and with none the intent keeps its default flags.
     */
    public static void open(Context context, long productId, boolean isLunaStyle, int ...  flags){
        Intent intent = new Intent(context, ReviewPhotoListActivity.class);
        intent.putExtra("product_id", productId);
        intent.putExtra("BUNDLE_KEY_IN_LUNA_STYLE", isLunaStyle);
        if (isLunaStyle) ObmezaApplication.pageInitialLocale=Locale.US;
        if (flags.length>0){
            for (int flag : flags) {
                intent.addFlags(flag);
            }
        }
        context.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_review_photo_list;
    }

    @Override
    public String getPageName() {
        return "product_reviews_media_list";
    }

    @Override
    protected void getData() {
        super.getData();
        // Always asks for page 1 with a size of 10, so a refresh replaces the list instead of
        // adding to it. The request is dropped on DESTROY, and its callbacks run on the main
        // thread.
        ApiServices.getProductService()
                .getProductPhotos(productId, 1, 10)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<ReviewPhotoResponse>(this) {
                    @Override
                    public void onResponse(ReviewPhotoResponse reviewPhotoResponse) {
                        // Callbacks can still arrive after the page is torn down, so they stop
                        // here before touching any views.
                        if (ReviewPhotoListActivity.this.isPageDestroyed()) return;
                        photoList.refreshComplete(0);
                        // A null body or a null image list counts as no photos. The title shows 0,
                        // and pageSize 0 makes the next load-more show the end state instead of
                        // sending a request.
                        if (reviewPhotoResponse == null || reviewPhotoResponse.getReview_imgs() == null) {
                            ReviewPhotoListActivity.this.showContent();
                            pageSize=0;
                            updateCountTitle(0);
                            return;
                        }
                        ReviewPhotoListActivity.this.showEmpty();
                        // Page one is now in the list, so loadMoreData goes on from page 2.
                        page = 2;
                        updateCountTitle(reviewPhotoResponse.getImg_count());
                        // For example, 10 images keep load-more active, while 7 images end it at
                        // the next scroll to the bottom.
                        pageSize = reviewPhotoResponse.getReview_imgs().size();
                        refreshOut.setRefreshing(false);
                        photoAdapter.setDataList(reviewPhotoResponse.getReview_imgs());
                        // The wrapping adapter is the one attached to the RecyclerView, so it is
                        // the one that gets notified.
                        loadMoreAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (ReviewPhotoListActivity.this.isPageDestroyed()) return;
                        if (e instanceof ApiException){
                            // API errors carry a code and a message for the page. Any other
                            // throwable goes to the generic error view.
                            ReviewPhotoListActivity.this.showErrorCode(((ApiException) e).getErrorCode(),((ApiException) e).getErrorMessage());
                        }else{
                            ReviewPhotoListActivity.this.showError(e);
                        }
                        // Any failure stops further paging until a pull-to-refresh resets
                        // pageSize.
                        pageSize=0;
                        refreshOut.setRefreshing(false);
                        photoList.refreshComplete(0);
                    }
                });
    }

    /**
     * In dark style the format is fixed English, so a count of 25 gives "Photos(25)". Otherwise
     * the localized photos_num string gets the count as its argument.
     */
    private void updateCountTitle(int count){
        if (isLunaStyle()){
            titleView.setText(String.format("Photos(%s)",String.valueOf(count)));
        }else{
            titleView.setText(getString(R.string.photos_num,String.valueOf(count)));
        }
    }

    /**
     * Adds the page given by page to the list. page only moves on when the response has an image
     * list. A null list or an error sets pageSize to 0, so the listener stops asking for more.
     */
    private void loadMoreData() {
        ApiServices.getProductService()
                .getProductPhotos(productId, page, 10)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<ReviewPhotoResponse>(this) {
                    @Override
                    public void onResponse(ReviewPhotoResponse reviewPhotoResponse) {
                        if (ReviewPhotoListActivity.this.isPageDestroyed()) return;
                        photoList.refreshComplete(0);
                            if (reviewPhotoResponse == null || reviewPhotoResponse.getReview_imgs() == null) {
                                pageSize=0;
                                return;
                            }
                            ReviewPhotoListActivity.this.showEmpty();
                            page++;
                            pageSize = reviewPhotoResponse.getReview_imgs().size();
                            // addAll puts the new images after the ones already loaded.
                            photoAdapter.addAll(reviewPhotoResponse.getReview_imgs());
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (ReviewPhotoListActivity.this.isPageDestroyed()) return;
                        pageSize=0;
                        photoList.refreshComplete(0);
                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        productId = getIntent().getLongExtra("product_id", 0);
        // The common header may be absent, so the title and styling are skipped when it is null.
        if (getCommonHeaderView() != null) {
            getCommonHeaderView().setTitle(getString(R.string.customer_media));
            if (isLunaStyle()){
                getCommonHeaderView().lunaStyle();
            }
        }
        if (isLunaStyle()) {
            allBack.setBackgroundColor(Color.BLACK);
        }
        // initViews must run before getData, because the response callbacks use photoAdapter,
        // loadMoreAdapter and titleView.
        initViews();
        getData();
    }

    private void initViews() {
        photoAdapter = new ReviewPhotoListAdapter(this);
        // The photo adapter is wrapped by LoadMoreRecycleAdapter, which holds the header and item
        // clicks. Positions from its click listener are used directly as photoAdapter indices.
        loadMoreAdapter = new LoadMoreRecycleAdapter(photoAdapter);
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        photoList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        photoList.setItemAnimator(null);
        // refId goes into every exposure event's params.
        photoAdapter.setRefId(productId);
        photoList.setAdapter(loadMoreAdapter);
        refreshOut.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets paging to the first page and turns load-more back on before
                // reloading.
                page=1;
                pageSize=10;
                getData();
            }
        });
        // The count title is built in code and added as a list header, so it scrolls with the
        // photos. It is 44 design dp high with a 5 design dp start margin and is white in dark
        // style.
        titleView=new TextView(this);
        ViewGroup.MarginLayoutParams paramsTitle=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.designDpToPx(44));
        paramsTitle.setMarginStart(ViewUtils.designDpToPx(5f));
        titleView.setLayoutParams(paramsTitle);
        titleView.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
        TextStyleUtils.setDefaultStyle16(titleView);
        if (isLunaStyle()){
            titleView.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
        loadMoreAdapter.addHeaderView(titleView);
        photoList.setOnLoadMoreListener(new OnLoadMoreListener2() {
            @Override
            public void onLoadMore() {
                // A pageSize below 10 means the last response was short, empty or failed.
                if (pageSize<10){
                    photoList.setNoMoreWithEmpty(true);
                }else{
                    loadMoreData();
                }
            }
        });
        loadMoreAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps on positions that have no photo in the adapter are ignored.
                if (photoAdapter.getValue(position) == null) return;
                JSONObject params = new JSONObject();
                try {
                    params.put("ref_id", productId);
                    params.put("comment_id", photoAdapter.getValue(position).getId());
                    // The position number is reported 1-based, matching the exposure params in
                    // ReviewPhotoListAdapter.
                    params.put("position_number", photoAdapter.getValue(position).getPosition()+1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both refs use the 1-based grid position, so the fifth tile (position 4) uses
                // formatThreeDigits(5).
                String ref= String.format("product_reviews_media_list-images-default-%s",
                        EventParams.formatThreeDigits(position+1));
                String ref1 = String.format("photo_wall-image-%s",
                        EventParams.formatThreeDigits(position+1));
                TrackDispatcher.trackClick(new TrackClickBean(getActivity(),"product_reviews_media_list_images",
                        ref,ref1,params));
                // Opens the viewer with the tapped photo's review id, its getPosition value and
                // the dark-style flag.
                ReviewPhotoActivity.start(getActivity(), productId, photoAdapter.getValue(position).getId(),
                        photoAdapter.getValue(position).getPosition(),isLunaStyle());
            }
        });
        // Built last, after the adapter and list are fully set up.
        exposureTracker = new ExposureTracker(photoAdapter, photoList, this,"1");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initViews has run.
        if (exposureTracker != null) exposureTracker.detachListeners();
    }

    @Override
    public String getPageUrl() {
        //obmeza://photo_wall?<luna_page:int>
        return String.format("%s?luna_page=%s","obmeza://photo_wall",isLunaStyle()?1:0);
    }
}
