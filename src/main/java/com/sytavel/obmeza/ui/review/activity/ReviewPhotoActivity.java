/*
 * Shows a full-screen pager of a product's review photos, one page per review id. onCreate reads
 * the launch extras, closes the page when they are invalid, applies the dark style when requested,
 * then creates the view model, requests the review id list and the opened review's detail, builds
 * the language popup and listens for report status events. When the ids arrive setupPager builds
 * the adapter and jumps to the opened review; only then does the page listener record scroll
 * direction and push each selected id into the view model. Translations are cached in the view
 * model under "commentId%languagePosition" keys and reused before a new request.
 */
package com.sytavel.obmeza.ui.review.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.selvenor.utils.Language;
import com.selvenor.view.RtlViewPager;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CacheTranslateBean;
import com.sytavel.obmeza.bean.Product_reviews.CommentItem;
import com.sytavel.obmeza.bean.TransLangData;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.popwindow.LangPop;
import com.sytavel.obmeza.ui.review.adapter.ReviewPhotoPagerAdapter;
import com.sytavel.obmeza.ui.review.fragment.ReviewPhotoFragment;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.obmeza.lib_patui.utils.ColorUtils2;
import com.trello.rxlifecycle2.android.ActivityEvent;

import api2.ApiServices;
import app.review.ProductReviewViewModel;
import app.track.EventTracker;
import app.track.TrackDispatcher;
import event.ReportStatusChangedEvent;
import navLists.Keep2;
import tracking2.TrackingKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

@Keep2
public class ReviewPhotoActivity extends BaseAct {

    @BindView(R.id.img_title)
    TextView imgTitle;
    @BindView(R.id.review_pager)
    RtlViewPager reviewPager;
    @BindView(R.id.out_upon)
    View outUpon;
    @BindView(R.id.close_review)
    ImageView closeReview;
    @BindView(R.id.all_back)
    View allBack;
    @BindView(R.id.bottom_cover)
    View bottomCover;


    /**
     * Both come from the launch intent; reviewId is the review the pager opens on.
     */
    private long productId, reviewId;
    private int position;
    private ProductReviewViewModel viewModel;
    /**
     * Ids in page order; the adapter is built from the same ids, so a page index maps straight to
     * an entry here.
     */
    private final List<Long> reviewIds = new ArrayList<>();
    private LangPop langPop;
    /**
     * currentIndex is -1 until a page is known; scrollDirection is 2 after moving to a higher
     * index, 1 after a lower one and 0 otherwise.
     */
    private int currentIndex = -1, scrollDirection = 0;
    private ReviewPhotoPagerAdapter pagerAdapter;
    /**
     * Keys "commentId%location" of images already reported, so each image exposure is sent at most
     * once per activity instance.
     */
    private final List<String> exposedKeys = new ArrayList<>();
    /**
     * Stays false until setupPager has set the adapter and the initial page, so the listener
     * ignores selections fired during that setup.
     */
    private boolean pagerReady = false;
    private EventTracker pageTracker;

    @Override
    public String getPageName() {
        return "product_reviews_media_detail";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_review_photo_show;
    }

    private void loadReviewIds() {
        // Replaces the id list with the server's copy and builds the pager; bindUntilEvent drops
        // the result after destroy, and isPageDestroyed is checked again before any view is
        // touched.
        ApiServices.getProductService()
                .getReviewIds(productId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<List<Long>>(this) {
                    @Override
                    public void onResponse(List<Long> ids) {
                        if (isPageDestroyed()) return;
                        if (!reviewIds.isEmpty()) reviewIds.clear();
                        reviewIds.addAll(ids);
                        setupPager(ids);
                    }

                    @Override
                    public void onErrors(Throwable e) {

                    }
                });
    }


    private void loadReviewDetail() {
        ApiServices
                .getProductService()
                .getReviewDetail(productId, reviewId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<CommentItem>(this) {
                    @Override
                    public void onResponse(CommentItem t) {
                        if (isPageDestroyed()) return;
                        // The loaded review becomes the reply target and is cached under the
                        // opened review id; on failure the reply target is cleared.
                        viewModel.setReplyTarget(t);
                        viewModel.putComment(t, reviewId);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isPageDestroyed()) return;
                        viewModel.setReplyTarget(null);
                    }
                });
    }

    private void initViewModel() {
        // Scoped to this activity through ViewModelProvider, so the instance survives
        // configuration changes; the launch position is passed in as the tab position.
        viewModel = new ViewModelProvider(this).get(ProductReviewViewModel.class);
        viewModel.setTabPosition(position);

    }

    private void initLangPop() {
        if (getActivity() == null) return;
        langPop = new LangPop(getActivity());
        langPop.setFilter(new LangPop.LangSelectFilter() {
            // Returning false keeps the popup on the language already chosen. For another choice
            // the position is stored first; a cached translation, for example under "42%3" for
            // comment 42 and language 3, is copied into the comment and published at once, and
            // without one a request is sent and the comment is updated when it returns.
            @Override
            public boolean canSelect(int pos) {
                CommentItem commentItem = langPop.getComment();
                if (commentItem == null) return true;
                if (pos == commentItem.translatePosition) return false;
                commentItem.translatePosition = pos;
                if (viewModel.getTranslation(commentItem.id + "%" + commentItem.translatePosition) != null) {
                    commentItem.translate = true;
                    commentItem.translateText = viewModel.getTranslation(commentItem.id + "%" + commentItem.translatePosition).getContent();
                    commentItem.translateTitle = viewModel.getTranslation(commentItem.id + "%" + commentItem.translatePosition).getTitle();
                    viewModel.setEditingComment(commentItem);
                } else translateComment(commentItem);
                return true;
            }
        });
    }

    private void subscribeRxBus() {
        RxBus.getInstance()
                .toObservable(ReportStatusChangedEvent.class)
                .compose(bindToLifecycle())
                .subscribe(event -> onTranslateEvent(event));
    }

    private void onTranslateEvent(ReportStatusChangedEvent event) throws Exception {
        if (isPageDestroyed()) return;
        // Only the event's parent comment id is passed on to the view model.
        viewModel.setParentCommentId(event.getParentCommentId());
    }

    public static void start(Context context,
                             long productId,
                             long reviewId,
                             int position,
                             boolean reverse,
                             int... flags) {
        Intent intent = new Intent(context, ReviewPhotoActivity.class);
        intent.putExtra("product_id", productId);
        intent.putExtra("review_id", reviewId);
        intent.putExtra("position", position);
        // reverse is stored under the BUNDLE_KEY_IN_LUNA_STYLE extra and, when true, also sets the
        // application-wide pageInitialLocale to Locale.US before the page starts.
        intent.putExtra("BUNDLE_KEY_IN_LUNA_STYLE", reverse);
        if (reverse)
            ObmezaApplication.pageInitialLocale = Locale.US;
        // Each extra flag is OR-ed into the intent; a caller holding a non-activity context would
        // pass FLAG_ACTIVITY_NEW_TASK here.
        if (flags.length > 0) {
            for (int flag : flags) {
                intent.addFlags(flag);
            }
        }

        context.startActivity(intent);
    }

    public EventTracker getPageTracker() {
        return pageTracker;
    }

    /**
     * 多图评论图片 Tracking
     */
    public void trackImageExposure(long commentId, int location) {
        // For comment 42 the first image (location 0) is keyed "42%0" and reported with
        // position_number 1; any later call with the same pair returns here.
        if (exposedKeys.contains(commentId + "%" + location))
            return;
        exposedKeys.add(commentId + "%" + location);
        JSONObject slide_number = new JSONObject();
        try {
            slide_number.put("comment_id", commentId);
            slide_number.put("ref_id", productId);
            slide_number.put("position_number", location + 1);
            slide_number.put(TrackingKeys.eventName, "product_reviews_media_detail_images");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same JSON object is sent under a plain key and under a key built from the 1-based
        // position joined with newTrackTag.
        Map payload = new HashMap();
        payload.put("reviews-image-slide-number", slide_number);
        payload.put(String.format("product_reviews_media_detail-images-default-%s", EventParams.formatThreeDigits(location + 1))
                + TrackingKeys.newTrackTag + "reviews-image-slide-number", slide_number);
        TrackDispatcher.trackExposure(new TrackExposureBean(getPageUrl(), getPreUrl(), EventParams.buildEventPayloadWithUtil(payload, "")));
    }

    public LangPop getLangPop() {
        return langPop;
    }

    @Override
    public String getPageUrl() {
        // luna_page is 1 for the dark style and 0 otherwise.
        return String.format("%s?luna_page=%s", "obmeza://photo_wall_detail", isLunaStyle() ? 1 : 0);
    }

    public int getScrollDirection() {
        return scrollDirection;
    }

    public long getCurrentReviewId() {
        // Returns 0 while the ids are not loaded or no page has been chosen.
        if (reviewIds == null || reviewIds.isEmpty() || currentIndex == -1) return 0;
        return reviewIds.get(currentIndex);
    }

    public int getPosition() {
        return position;
    }

    public long getProductId() {
        return productId;
    }

    public long getReviewId() {
        return reviewId;
    }

    public boolean isLastReview(long reviewId) {
        // While the list is empty every id counts as both first and last.
        if (reviewIds.isEmpty()) return true;
        return reviewIds.get(reviewIds.size() - 1) == reviewId;
    }

    public boolean isFirstReview(long reviewId) {
        if (reviewIds.isEmpty()) return true;
        return reviewIds.get(0) == reviewId;
    }

    public void setScrollEnabled(boolean enabled) {
        // While scrolling is disabled the outUpon overlay is shown; tapping it collapses the
        // bottom sheets and turns scrolling back on.
        reviewPager.setCanScroll(enabled);
        outUpon.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    public void setTitle(String title) {
        if (isPageDestroyed()) return;
        imgTitle.setText(title);
    }


    public void showLangPop() {
        if (langPop == null) return;
        // Shown at the bottom of the window that holds the title view; if initLangPop left the
        // popup null nothing happens.
        langPop.showAtLocation(imgTitle, Gravity.BOTTOM, 0, 0);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        productId = getIntent().getLongExtra("product_id", -1);
        reviewId = getIntent().getLongExtra("review_id", 13);
        position = getIntent().getIntExtra("position", -1);
        // A product id of -1, which is also its default when the extra is absent, or a review id
        // of -1 closes the page before any view is styled or request is started.
        if (productId == -1 || reviewId == -1)
            finish();
        else {
            // The dark style recolours the background, close icon, title and bottom gradient;
            // otherwise the layout's own look is kept.
            if (isLunaStyle()) {
                allBack.setBackgroundColor(Color.BLACK);
                closeReview.setImageTintList(ColorUtils2.getColorStateList(R.color.white));
                imgTitle.setTextColor(Color.WHITE);
                bottomCover.setBackgroundResource(R.drawable.black_to_transparent);
            }
            // The view model is created before the requests, popup filter and page listener that
            // write to it.
            pageTracker = new EventTracker(this);
            initViewModel();
            loadReviewIds();
            loadReviewDetail();
            initLangPop();
            subscribeRxBus();
            reviewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Ignored until setupPager finishes. After that, with currentIndex 2,
                    // selecting page 3 sets direction 2 and selecting page 1 sets 1; the selected
                    // review id then goes to the view model.
                    if (!pagerReady) return;
                    if (currentIndex == -1) {
                        currentIndex = position;
                    } else {
                        if (currentIndex < position) scrollDirection = 2;
                        else if (currentIndex > position) scrollDirection = 1;
                        else scrollDirection = 0;
                        currentIndex = position;
                    }
                    viewModel.setCommentId(reviewIds.get(position));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    private void setupPager(List<Long> reviewIds) {
        // If the opened review is not in the list the index falls back to 0 and the pager stays on
        // its first page; otherwise it jumps there without animation.
        currentIndex = !reviewIds.contains(reviewId) ? 0 : reviewIds.indexOf(reviewId);
        pagerAdapter = new ReviewPhotoPagerAdapter(getSupportFragmentManager(), reviewIds);
        reviewPager.setAdapter(pagerAdapter);
        if (reviewIds.contains(reviewId)) {
            reviewPager.setCurrentItem(currentIndex, false);
        }
        pagerReady = true;
    }


    public void goPrevious() {
        // Both moves stop at the ends of the pager, and the page listener then records the
        // direction as it does for a swipe.
        if (reviewPager.getCurrentItem() == 0) return;
        reviewPager.setCurrentItem(reviewPager.getCurrentItem() - 1);
    }

    public void goNext() {
        if (reviewPager.getCurrentItem() == reviewIds.size() - 1) return;
        reviewPager.setCurrentItem(reviewPager.getCurrentItem() + 1);
    }

    public void translateComment(CommentItem commentItem) {
        if (commentItem == null) return;
        // The language tag stays null unless the popup exists and translatePosition indexes its
        // language list.
        String lan = null;
        if (langPop != null) {
            List<Language> languages = langPop.getLangs();
            if (languages != null && !languages.isEmpty() && commentItem.translatePosition >= 0 && commentItem.translatePosition < languages.size()) {
                Language language = languages.get(commentItem.translatePosition);
                if (language != null) lan = language.languageTag;
            }
        }
        // Captured so a slow response can be matched with the choice it was made for. If the user
        // picks language 2 and then 4 before the reply for 2 arrives, that reply is only cached
        // under "id%2" and the comment waits for the later request; an error likewise resets the
        // comment only while its choice is unchanged.
        final int requestedPosition = commentItem.translatePosition;
        ApiServices.getProductService()
                .getGoogleTranslate(commentItem.id,
                        "comment",

                        lan,
                        commentItem.content,
                        commentItem.comment_title)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<TransLangData>(this) {
                    @Override
                    public void onResponse(TransLangData response) {
                        if (isPageDestroyed()) return;
                        if (response == null) return;
                        if (commentItem.translatePosition == requestedPosition) {
                            commentItem.translateText = response.getTrans_text();
                            commentItem.translateTitle = response.getTrans_title();
                            commentItem.translate = true;
                            viewModel.setEditingComment(commentItem);
                        }
                        viewModel.putTranslation(commentItem.id + "%" + requestedPosition, new CacheTranslateBean(response.getTrans_title(), response.getTrans_text()));
                    }

                    @Override
                    public void onErrors(Throwable throwable) {
                        if (commentItem.translatePosition != requestedPosition) return;
                        commentItem.translate = false;
                        viewModel.setEditingComment(commentItem);
                    }
                });

    }


    /**
     * The generated binding attaches this method to the out_upon and close_review views, the two
     * cases handled below.
     */
    @OnClick
    public void onClick(View view) {
        // Tapping the overlay collapses the sheet of every ReviewPhotoFragment held by the
        // fragment manager before scrolling is re-enabled; the close button finishes the page.
        switch (view.getId()) {
            case R.id.out_upon:
                if (getSupportFragmentManager().getFragments() == null) return;
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof ReviewPhotoFragment) {
                        ((ReviewPhotoFragment) fragment).collapseBottomSheet();
                    }
                }
                setScrollEnabled(true);
                break;
            case R.id.close_review:
                finish();
                break;
        }
    }

    // The body the AspectJ closure ReviewPhotoActivityClosure runs.
    static void handleClick(ReviewPhotoActivity act, View view, org.aspectj.lang.JoinPoint joinPoint) {
        // The join point is not read; the click goes straight to onClick.
        act.onClick(view);
    }
}
