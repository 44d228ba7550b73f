/*
 * Drives a three-tab navigation bar: reviews (index 0), details (1) and recommend (2). Each tab
 * has a text view, an indicator and a content container, all taken from the navigation-bar
 * binding. A tap runs the host's callback, moves the selected highlight and records a click event.
 * The host shows or hides the reviews and details tabs through setters, which toggle all three
 * views together and log an event when showing. Tracking uses the event tracker of the hosting
 * BaseActivity and is skipped silently when there is none.
 */
package com.sytavel.obmeza.ui.productdetail;

import android.view.View;
import android.widget.TextView;

import com.sytavel.obmeza.BaseActivity;
import com.sytavel.obmeza.databinding.ProductDetailNavigationBarBinding;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import callback.ActionCallback;

import org.json.JSONObject;

public class ProductDetailGlowTabs {
    /**
     * These callbacks are set by the host. While one is null, taps on its tab do nothing: no
     * callback, no selection change and no tracking.
     */
    private ActionCallback detailsCallback;
    private ActionCallback recommendCallback;
    private ActionCallback reviewsCallback;

    private final View    detailsContent;
    private final View    recommendContent;
    private final View rootView;
    private final TextView reviewsTab;
    private final TextView detailsTab;
    private final TextView recommendTab;
    private final View reviewsContent;
    private final View reviewsIndicator;
    private final View detailsIndicator;
    private final View recommendIndicator;
    /**
     * This is null when the binding's context is not a BaseActivity; both tracking helpers then
     * return without sending anything.
     */
    private final EventTracker pageTracker;

    public ProductDetailGlowTabs(ProductDetailNavigationBarBinding binding) {
        rootView = binding.tabsRoot;
        reviewsContent = binding.reviewsContainer;
        detailsContent = binding.detailsContainer;
        recommendContent = binding.recommendContainer;

        reviewsTab = binding.tvReviews;
        detailsTab = binding.tvDetails;
        recommendTab = binding.tvRecommend;
        reviewsIndicator = binding.reviewsIndicator;
        detailsIndicator = binding.detailsIndicator;
        recommendIndicator = binding.recommendIndicator;

        reviewsTab.setOnClickListener(this::onReviewsClick);
        detailsTab.setOnClickListener(this::onDetailsClick);
        recommendTab.setOnClickListener(this::onRecommendClick);

        // Reviews and details start hidden until the host enables them. Recommend has no
        // visibility setter in this class, so it keeps the visibility from its layout.
        setReviewsTabVisible(false);
        setDetailsTabVisible(false);

        if (binding.getRoot().getContext() instanceof BaseActivity) {
            pageTracker = ((BaseActivity) binding.getRoot().getContext()).getEventTracker();
        } else {
            pageTracker = null;
        }
    }

    /**
     * Sends a plain event through the page tracker. The visibility setters call it each time a tab
     * is shown, which differs from the click bean sent by trackTabClick.
     */
    private void trackGlowEvent(String eventName, String pageName , String elementName , JSONObject object ){
        if (pageTracker == null) {
            return;
        }
        pageTracker.trackEventWithObject(eventName, pageName,elementName, object);
    }

    private void onReviewsClick(View view) {
        if (reviewsCallback == null)
            return;

        // The order is: the host callback runs, then the highlight moves to index 0, then the
        // click is tracked. The other two click handlers follow the same order.
        reviewsCallback.onCall();
        selectTab(0);
        trackTabClick("product_details_glow_reviews" , "product_detail-glow_reviews-default-001" , "product_detail-glow_reviews-default-001" , new JSONObject());
    }

    private void onDetailsClick(View view) {
        if (detailsCallback == null) return;

        detailsCallback.onCall();
        selectTab(1);
        trackTabClick("product_details_glow_details" , "product_detail-glow_details-default-001" , "product_detail-glow_details-default-001" , new JSONObject());
    }

    private void onRecommendClick(View view) {
        if (recommendCallback == null) return;

        recommendCallback.onCall();
        selectTab(2);
        trackTabClick("product_details_glow_recommend" , "product_detail-glow_recommend-default-001" , "product_detail-glow_recommend-default-001" , new JSONObject());
    }

    /**
     * Builds a TrackClickBean from the page tracker's underlying tracker and dispatches it through
     * TrackDispatcher.
     */
    private void trackTabClick(String eid , String pageinfo, String position ,   JSONObject object ){
        if (pageTracker == null)    {
            return ;
        }
        TrackClickBean bean = new TrackClickBean(pageTracker.getTracker(), eid, pageinfo, position, object);
        TrackDispatcher.trackClick(bean);
    }

    /**
     * Only the visibility changes; any alpha set earlier stays in place until show resets it.
     */
    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    /**
     * Index 0 selects reviews, 1 details and 2 recommend. Any other value, for example -1,
     * deselects all three tabs and indicators.
     */
    public void selectTab(int index) {
        reviewsTab.setSelected(index == 0);
        reviewsIndicator.setSelected(index == 0);

        detailsTab.setSelected(index == 1);
        detailsIndicator.setSelected(index == 1);

        recommendTab.setSelected(index == 2);
        recommendIndicator.setSelected(index == 2);
    }

    /**
     * Sets the same alpha on the root and on each tab and indicator individually. The content
     * containers are left unchanged.
     */
    public void setAlpha(float v) {
        rootView.setAlpha(v);
        reviewsTab.setAlpha(v);
        reviewsIndicator.setAlpha(v);
        detailsTab.setAlpha(v);
        detailsIndicator.setAlpha(v);
        recommendTab.setAlpha(v);
        recommendIndicator.setAlpha(v);
    }

    public void setDetailsCallback(ActionCallback callback) {
        this.detailsCallback = callback;
    }

    public void setRecommendCallback(ActionCallback callback) {
        this.recommendCallback = callback;
    }

    public void setReviewsCallback(ActionCallback callback) {
        this.reviewsCallback = callback;
    }

    /**
     * Showing also resets alpha to 1, so a bar faded through setAlpha becomes fully opaque again.
     */
    public void show() {
        rootView.setVisibility(View.VISIBLE);
        setAlpha(1f);
    }

    /**
     * The content, tab and indicator switch together. Every call with true logs an event, so
     * calling it twice logs twice.
     */
    public void setDetailsTabVisible(boolean b) {
        detailsContent.setVisibility(b ? View.VISIBLE : View.GONE);
        detailsTab.setVisibility(b ? View.VISIBLE : View.GONE);
        detailsIndicator.setVisibility(b ? View.VISIBLE : View.GONE);
        if(b){
            trackGlowEvent("product_details_glow_details", "product_detail-glow_details-default-001","product_detail-glow_details-default-001",new JSONObject());
        }
    }

    /**
     * Works the same way as setDetailsTabVisible: passing true three times sends three reviews
     * events.
     */
    public void setReviewsTabVisible(boolean b) {
        reviewsContent.setVisibility(b ? View.VISIBLE : View.GONE);
        reviewsTab.setVisibility(b ? View.VISIBLE : View.GONE);
        reviewsIndicator.setVisibility(b ? View.VISIBLE : View.GONE);
        if(b){
            trackGlowEvent("product_details_glow_reviews", "product_detail-glow_reviews-default-001", "product_detail-glow_reviews-default-001",new JSONObject());
        }
    }
}
