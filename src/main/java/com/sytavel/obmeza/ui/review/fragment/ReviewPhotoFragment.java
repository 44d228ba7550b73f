/*
 * Shows one review with its photos in a full-screen pager, a thumbnail strip and a bottom sheet of
 * review details, as one page of a ReviewPhotoActivity that pages between reviews. The
 * activity-scoped ProductReviewViewModel is shared with that activity and caches comments,
 * translations and selection events, so onAttach must create it before onContentViewReady and
 * getData use it. The comment comes from the view model cache, from the activity's reply target
 * for the review the activity opened on, or from a detail request. bindComment then fills every
 * view, sets the pager position and page title, and fires tracking events. Clicks step through
 * images, cross to neighbouring reviews, toggle likes, report and translate.
 */
package com.sytavel.obmeza.ui.review.fragment;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.base.BaseFrg;
import com.selvenor.utils.Language;
import com.selvenor.utils.ScreenUtils2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Product_reviews;
import com.sytavel.obmeza.bean.ReportContentBean;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.productdetail.adapter.ProductReviewsImgAdapter;
import com.sytavel.obmeza.ui.review.activity.ReviewPhotoActivity;
import com.sytavel.obmeza.ui.review.adapter.ReviewImgPagerAdapter;
import com.sytavel.obmeza.ui.view.ReviewPraiseTextView;
import com.sytavel.obmeza.utils.LanguageUtils;
import com.sytavel.obmeza.utils.ReportPopHelper;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.DateUtils2;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ColorUtils2;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.trello.rxlifecycle2.android.FragmentEvent;

import callback.ItemClickListener;

import api2.ApiServices;

import app.review.ProductReviewViewModel;

import app.track.TrackDispatcher;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;

import display.DisplayUtils;
import app.ui.NumberFormatter;

public class ReviewPhotoFragment extends BaseFrg {
    @Override
    public String getPageUri() {
        return "obmeza://photo_wall_detail";
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_review_photo_show;
    }

    @Override
    public int getLoadingLayoutId() {
        // The skeleton depends on the host activity's style, because isLunaStyle reads it from the
        // activity field.
        return isLunaStyle() ? R.layout.skeleton_product_review_photo_luna : R.layout.skeleton_product_review_photo;
    }

    /**
     * The thumbnail strip and the full-size pager adapter below are always given the same image
     * list in bindComment, so a thumbnail position is also a pager position.
     */
    private ProductReviewsImgAdapter reviewImgAdapter;
    private ReviewImgPagerAdapter imgAdapter;

    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.img_pager)
    ViewPager2 imgPager;
    @BindView(R.id.review_avatar)
    ImageView reviewAvatar;
    @BindView(R.id.review_name)
    TextView reviewName;
    @BindView(R.id.review_size)
    TextView reviewSize;
    @BindView(R.id.review_title)
    TextView reviewTitle;
    @BindView(R.id.review_content)
    TextView reviewContent;
    @BindView(R.id.review_time)
    TextView reviewTime;
    @BindView(R.id.review_img_list)
    RecyclerView reviewImgList;
    @BindView(R.id.btn_praise)
    ReviewPraiseTextView btnPraise;
    @BindView(R.id.report_more)
    ImageView reportMore;
    @BindView(R.id.out_like)
    ImageView outLike;
    @BindView(R.id.to_start_page)
    ImageView toStart;
    @BindView(R.id.to_end_page)
    ImageView toEnd;
    @BindView(R.id.user_level)
    PatStateButton userLevel;


    @BindView(R.id.tv_fit)
    TextView tvFit;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_fake_weight)
    TextView tvFakeWeight;
    @BindView(R.id.tv_true_weight)
    TextView tvTrueWeight;

    //=======================translate========================
    @BindView(R.id.tv_translate)
    TextView tvTranslate;

    @BindView(R.id.translate_title)
    TextView translateTitle;
    @BindView(R.id.translate_text)
    TextView translateText;

    @BindView(R.id.translate_language)
    TextView translateLanguage;

    @BindView(R.id.translate_container)
    ConstraintLayout translateContainer;

    //======================bottom sheet ===========================
    @BindView(R.id.up_on_put)
    View upOnPut;
    @BindView(R.id.scroll_out)
    NestedScrollView scrollOut;
    /**
     * Created in setupBottomSheet from scrollOut; stays null before that, so collapseBottomSheet
     * and the up_on_put click need setupBottomSheet to have run.
     */
    private BottomSheetBehavior<NestedScrollView> bottomSheet;
    @BindView(R.id.bottom_back)
    View bottomBack;
    @BindView(R.id.bottom_title)
    TextView bottomTitle;
    @BindView(R.id.pull_up)
    ImageView pullUp;
    //==============================================================

    private ProductReviewViewModel viewModel;
    /**
     * Read from the "review_id" argument, defaulting to 0; every view-model event is matched
     * against it to decide whether it concerns this page.
     */
    private long reviewId;
    private ReviewPhotoActivity activity;
    /**
     * The comment last bound; null until bindComment succeeds, which is why the click handlers and
     * the comment-id observer check it first.
     */
    private Product_reviews.CommentItem comment;
    /**
     * Makes reloadState run only on the first getData call of this fragment instance.
     */
    private boolean firstLoad = true;

    @Override
    public boolean isLunaStyle() {
        // Delegates to the host, so it depends on the activity field set in onContentViewReady.
        return activity.isLunaStyle();
    }

    @Override
    public String getPageName() {
        return "product_reviews_media_detail";
    }

    @Override
    protected void getData() {
        super.getData();
        // Clearing the flag before reloadState means later getData calls skip the reload and go
        // straight to the cache lookup.
        if (firstLoad) {
            firstLoad = false;
            reloadState();
        }
        // A comment cached by an earlier load or by putComment is bound directly, with no request.
        if (viewModel.getComment(reviewId) != null) {
            bindComment(viewModel.getComment(reviewId));
        } else {
            if (activity == null || activity.isActivityInvalid()) {
                return;
            }
            // The review the activity opened on is not fetched here; its data arrives through the
            // reply-target observer set up in observeViewModel.
            if (activity.getReviewId() == reviewId) {
                return;
            }
            // The request is cut off when the view is destroyed and its result is delivered on the
            // main thread, so the callbacks may touch views.
            ApiServices.getProductService().getReviewDetail(activity.getProductId(), reviewId)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .compose(ApiServices.mainThreadTransformer()).subscribe(new BaseObserver<Product_reviews.CommentItem>(getContext()) {
                @Override
                public void onResponse(Product_reviews.CommentItem commentItem) {
                    if (isViewInvalid()) {
                        return;
                    }
                    bindComment(commentItem);
                    // Caching under reviewId lets a later getData for this page bind without a
                    // second request.
                    viewModel.putComment(commentItem, reviewId);
                }

                @Override
                public void onErrors(Throwable e) {
                    showError(e);
                }
            });
        }
    }


    @Override
    protected void onContentViewReady(View view) {
        // Without arguments reviewId keeps its default of 0.
        if (getArguments() != null)
            reviewId = this.getArguments().getLong("review_id", 0);
        if (getBaseActivity() != null)
            activity = (ReviewPhotoActivity) getBaseActivity();
        // The dark colours go on before any comment is bound; bindComment changes text, not
        // colours.
        if (activity.isLunaStyle()) {
            applyDarkTheme();
        }
        setupBottomSheet();
        imgAdapter = new ReviewImgPagerAdapter(getContext());
        imgPager.setAdapter(imgAdapter);
        imgPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the page for the review the activity currently shows updates the shared
                // title, so off-screen pages cannot overwrite it; selecting position 2 of 5 images
                // gives "3/5".
                if (activity != null && reviewId == activity.getCurrentReviewId()) {
                    activity.setTitle((position + 1) + "/" + imgAdapter.getDataList().size());
                    activity.trackImageExposure(reviewId, position);
                }
            }
        });
        if (activity != null) {
            imgAdapter.setIds(activity.getProductId(), reviewId);
        }
        reviewImgAdapter = new ProductReviewsImgAdapter(getContext());
        // The strip is always light here, whatever the activity style.
        reviewImgAdapter.setDarkMode(false);
        reviewImgList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        reviewImgList.setAdapter(reviewImgAdapter);
        observeViewModel();
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initViewModel();
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(requireActivity()).get(ProductReviewViewModel.class);
    }

    private void observeViewModel() {
        // Only the page for the review the activity opened on listens to the reply target; other
        // pages load through getData.
        if (reviewId == activity.getReviewId()) {  //首先页面初始化第一次获取到数据,单独假如准备好数据,其他数据走之前获取数据时流程
            viewModel.getReplyTarget().observe(getViewLifecycleOwner(), new Observer<Product_reviews.CommentItem>() {
                @Override
                public void onChanged(Product_reviews.CommentItem commentItem) {
                    if (commentItem == null)
                        return;
                    if (commentItem.id == reviewId) //初始化使用更新信息
                        bindComment(commentItem);
                }
            });
            // Binds the value already held right away instead of waiting for the observer's first
            // delivery.
            if (viewModel.getReplyTarget() != null && viewModel.getReplyTarget().getValue() != null)
                bindComment(viewModel.getReplyTarget().getValue());
        }
        // Translation results come back through the shared editing comment; only the one whose id
        // matches this page's review is rendered here.
        viewModel.getEditingComment().observe(getViewLifecycleOwner(), new Observer<Product_reviews.CommentItem>() {
            @Override
            public void onChanged(Product_reviews.CommentItem commentItem) {
                if (isViewInvalid()) {
                    return;
                }
                if (commentItem == null)
                    return;
                if (commentItem.id == reviewId) {
                    updateTranslation(commentItem);
                }
            }
        });
        // Fires when the activity switches to a review; the matching page rewrites the title from
        // its own pager position, so item 0 of 4 images gives "1/4", and reports that image's
        // exposure.
        viewModel.getCommentId().observe(getViewLifecycleOwner(), new Observer<Long>() {
            @Override
            public void onChanged(Long commentId) {
                if (isViewInvalid()) {
                    return;
                }
                if (activity == null || comment == null || comment.images == null) {
                    return;
                }
                if (reviewId == commentId) //标题和页面各自维护一个页面位置
                {
                    activity.setTitle((imgPager.getCurrentItem() + 1) + "/" + comment.images.length);
                    activity.trackImageExposure(reviewId, imgPager.getCurrentItem());
                }
            }
        });
        //如果当前子页面获取到举报的评论id
        viewModel.getParentCommentId().observe(getViewLifecycleOwner(), new Observer<Long>() {
            @Override
            public void onChanged(Long commentId) {
                if (isViewInvalid()) {
                    return;
                }
                if (reviewId == commentId) {
                    comment.report_status = 1;
                    viewModel.putComment(comment, reviewId);
                }
            }
        });
    }

    //首次获取到显示的评论,就需要处理界面的显示和其他信息
    private void bindComment(Product_reviews.CommentItem comment) {
        // showEmpty runs before the null check, so it is reached even when the comment has no
        // images and nothing else is bound.
        if (isViewInvalid()) {
            return;
        }
        showEmpty();
        if (comment == null || comment.images == null) {
            return;
        }
        // Stored before the adapters are filled so click handlers and observers use the comment
        // shown on screen.
        this.comment = comment;
        reviewImgAdapter.setDataList(Arrays.asList(comment.images));
        imgAdapter.setDataList(Arrays.asList(comment.images));
        // A tap on thumbnail n moves the pager to image n, which in turn triggers onPageSelected.
        reviewImgAdapter.setOnItemClickListener(new ItemClickListener<String>() {
            @Override
            public void onItemClick(int position, String data, String action) {
                imgPager.setCurrentItem(position);
            }
        });
        //更新评论后  适配页面的选中图片位置
        if (reviewId == activity.getCurrentReviewId()) {
            if (reviewId == activity.getReviewId()) {
                // The opening review jumps without animation to the image index the activity was
                // opened with, or to 0 if that index is out of range.
                imgPager.setCurrentItem(NumberFormatter.isValidIndex(Arrays.asList(comment.images), activity.getPosition()) ? activity.getPosition() : 0, false);
                activity.setTitle((viewModel.getTabPosition() + 1) + "/" + comment.images.length);
                activity.trackImageExposure(reviewId, viewModel.getTabPosition());
            } else if (activity != null && comment.images != null && !imgAdapter.getDataList().isEmpty()) {
                // When the activity reports scroll direction 1 the pager starts on the last image;
                // with 4 images it shows item 3, titled "4/4", and tracks index 3. Otherwise the
                // pager stays at item 0 and the title is "1/4".
                if (activity.getScrollDirection() == 1) {
                    imgPager.setCurrentItem(imgAdapter.getDataList().size() - 1, false);
                    activity.setTitle((imgAdapter.getDataList().size()) + "/" + comment.images.length);
                    activity.trackImageExposure(reviewId, imgAdapter.getDataList().size() - 1);
                } else {
                    activity.setTitle("1/" + comment.images.length);
                    activity.trackImageExposure(reviewId, 0);
                }
            }
        }
        ImageLoaderManager.getInstance().loadWithPlaceholder(getContext(), reviewAvatar, comment.avatar, ViewUtils.designDpToPx(32));
        // star_level is parsed without throwing and rounded through Util.roundRating; the content
        // description keeps the raw text, such as "rating 4.5 of 5".
        ratingBar.setRating(Util.roundRating(NumberFormatter.parseFloatSafe(comment.star_level)));
        ratingBar.setContentDescription("rating " + (comment.star_level) + " of 5");
        reviewName.setText(comment.getReviewed_by(getContext()));
        // The level badge is touched only in product-detail V1; level 3 shows "Lv.3", and 0 or
        // less hides it.
        if (AppLocalConfig.getInstance().isProductDetailV1()) {
            if (comment.user_member_level > 0) {
                userLevel.setText("Lv." + comment.user_member_level);
                userLevel.setVisibility(View.VISIBLE);
            } else {
                userLevel.setVisibility(View.GONE);
            }
        }
        reviewTime.setText(DateUtils2.formatRelativeTime(comment.created_at_timestamp));
        // Each option becomes "key:value" followed by four spaces, so {Color=Red, Size=M} reads
        // "Color:Red    Size:M    " in the map's iteration order. When option is null the view
        // keeps whatever text it had.
        if (comment.option != null) {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> stringStringEntry : comment.option.entrySet()) {
                if (stringStringEntry == null)
                    continue;
                builder.append(stringStringEntry.getKey());
                builder.append(":");
                builder.append(stringStringEntry.getValue());
                builder.append("    ");
            }
            reviewSize.setText(builder);
        }
        if (!TextUtils.isEmpty(comment.comment_title)) {
            reviewTitle.setText(comment.comment_title);
            reviewTitle.setVisibility(View.VISIBLE);
        } else {
            reviewTitle.setVisibility(View.GONE);
        }
        reviewContent.setText(comment.content);
        reviewContent.setContentDescription("review content:" + comment.content);
        reviewName.setContentDescription("username:" + comment.getReviewed_by(getContext()));
        updateTranslation(comment);
        // An empty or missing size array hides all four views, exactly 3 entries shows all four,
        // and 1 or 2 entries show only tvFit.
        if (comment.size == null || comment.size.length == 0) {
            tvFit.setVisibility(View.GONE);
            tvHeight.setVisibility(View.GONE);
            tvFakeWeight.setVisibility(View.GONE);
            tvTrueWeight.setVisibility(View.GONE);
        } else if (comment.size.length == 3) {
            tvFit.setVisibility(View.VISIBLE);
            tvHeight.setVisibility(View.VISIBLE);
            tvFakeWeight.setVisibility(View.VISIBLE);
            tvTrueWeight.setVisibility(View.VISIBLE);
        } else if (comment.size.length < 3) {
            tvFit.setVisibility(View.VISIBLE);
            tvHeight.setVisibility(View.GONE);
            tvFakeWeight.setVisibility(View.GONE);
            tvTrueWeight.setVisibility(View.GONE);
        }

        if (comment.size != null && comment.size.length > 0) {
            // Entry 0 goes to fit, 1 to height, and 2 to both weight views, so the two weight
            // views always carry the same text.
            for (int i = 0; i < comment.size.length; i++) {
                if (i == 0)
                    tvFit.setText(comment.size[i]);
                if (i == 1)
                    tvHeight.setText(comment.size[i]);
                if (i == 2) {
                    tvFakeWeight.setText(comment.size[i]);
                    tvTrueWeight.setText(comment.size[i]);
                }
            }
            // Both weight views are visible only after the 3-entry case. Their combined width is
            // 56 design dp plus the measured widths of fit, height and weight. If that exceeds the
            // screen width, for example 1200px on a 1080px screen, tvTrueWeight stays and
            // tvFakeWeight hides; otherwise the reverse. Exactly one of them remains visible.
            if (tvFakeWeight.getVisibility() == View.VISIBLE && tvTrueWeight.getVisibility() == View.VISIBLE) {
                float totalLength = ViewUtils.designDpToPx(56);

                totalLength += Util.measureTextViewSize(tvFit, false);
                totalLength += Util.measureTextViewSize(tvHeight, false);
                totalLength += Util.measureTextViewSize(tvFakeWeight, false);
                float measureLength = totalLength;

                if (measureLength > ScreenUtils2.getScreenWidth(getContext())) {
                    tvFakeWeight.setVisibility(View.GONE);
                    tvTrueWeight.setVisibility(View.VISIBLE);
                } else {
                    tvFakeWeight.setVisibility(View.VISIBLE);
                    tvTrueWeight.setVisibility(View.GONE);
                }
            }
        }
        // The Luna style uses the fixed English label "Helpful (%s)"; other styles use the
        // localised helpful string, both with the capped like count.
        if (activity.isLunaStyle())
            btnPraise.updateLikeState(comment.is_liked == 1, String.format("Helpful (%s)", Util.formatCountCapped(comment.likes_count)));
        else
            btnPraise.updateLikeState(comment.is_liked == 1, getString(R.string.helpful, Util.formatCountCapped(comment.likes_count)));
        outLike.setSelected(comment.is_liked == 1);
        // Keeps the outer like icon in step with the praise button after it toggles.
        btnPraise.setPraiseChangeListener(new ReviewPraiseTextView.PraiseChangeListener() {
            @Override
            public void onPraiseChanged(boolean isLiked) {
                outLike.setSelected(isLiked);
            }
        });
        JSONObject faves = new JSONObject();
        JSONObject helpful = new JSONObject();
        // JSONObject.put can throw; the exception is only printed and the events below are still
        // sent with whatever fields were set.
        try {
            faves.put("ref_id", activity.getProductId());
            helpful.put("ref_id", activity.getProductId());
            faves.put("comment_id", reviewId);
            helpful.put("comment_id", reviewId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These exposure events fire on every bind, so rebinding the same comment reports them
        // again.
        activity.getPageTracker().trackEventWithObject("product_reviews_media_detail_faves",
                "product_reviews_media_detail-faves-default-001",
                "photo_wall_detail-faves-001",
                faves);
        activity.getPageTracker().trackEventWithObject("product_reviews_media_detail_helpful",
                "product_reviews_media_detail-helpful-default-001",
                "photo_wall_detail-reviews-helpful-001",
                helpful);
    }

    private void setupBottomSheet() {
        //计算后的下滑高度
        bottomSheet = BottomSheetBehavior.from(scrollOut);
        bottomSheet.addBottomSheetCallback(bottomSheetCallback);
        // The collapsed sheet peeks at 88% of the screen height, for example 1760px on a 2000px
        // screen.
        bottomSheet.setPeekHeight((int) (DisplayUtils.getScreenHeight() * 0.88f));
    }

    /**
     * Held in a final field so the same instance that is added in setupBottomSheet can be removed
     * in onDestroyView.
     */
    private final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(@NonNull View view, float v) {

        }

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            switch (newState) {
                // While the sheet is dragged or expanded, the up_on_put overlay shows and both the
                // image pager and the activity's review paging stop taking swipes. Collapsing
                // reverses all of it. Other states leave the views as they are.
                case BottomSheetBehavior.STATE_DRAGGING:
                case BottomSheetBehavior.STATE_EXPANDED:
                    upOnPut.setVisibility(View.VISIBLE);
                    imgPager.setUserInputEnabled(false);
                    activity.setScrollEnabled(false);
                    pullUp.setVisibility(View.VISIBLE);
                    break;
                case BottomSheetBehavior.STATE_COLLAPSED:
                    upOnPut.setVisibility(View.GONE);
                    imgPager.setUserInputEnabled(true);
                    activity.setScrollEnabled(true);
                    pullUp.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @OnClick({R.id.to_start_page, R.id.to_end_page, R.id.btn_praise, R.id.report_more, R.id.out_like, R.id.tv_translate, R.id.close_translate, R.id.translate_language, R.id.up_on_put})
    public void onClick(View view) {
        // Clicks within 400 ms of the previous one are dropped.
        if (Util.isDebouncedShort(400)) {
            return;
        }
        switch (view.getId()) {
            case R.id.to_start_page:
                if (activity == null)
                    return;
                // A visible overlay means the sheet is dragged or expanded, so arrow clicks do
                // nothing.
                if (upOnPut.getVisibility() == View.VISIBLE) //此时正在滑动显示drawer
                    return;
                // At the first image the arrow moves to the previous review, unless this is the
                // first review; otherwise it steps back one image.
                if (imgPager.getCurrentItem() == 0) //到头了就需要切换页面
                {
                    if (activity.isFirstReview(reviewId))
                        return;
                    activity.goPrevious();
                } else
                    imgPager.setCurrentItem(imgPager.getCurrentItem() - 1);
                break;
            case R.id.to_end_page:
                if (activity == null)
                    return;
                if (upOnPut.getVisibility() == View.VISIBLE) //此时正在滑动显示drawer
                    return;
                // At the last image the arrow moves to the next review, unless this is the last
                // review; otherwise it steps forward one image.
                if (imgPager.getCurrentItem() == imgAdapter.getDataList().size() - 1) //到尾巴了就需要切换页面
                {
                    if (activity.isLastReview(reviewId))
                        return;
                    activity.goNext();
                } else
                    imgPager.setCurrentItem(imgPager.getCurrentItem() + 1);
                break;
            case R.id.btn_praise:
            case R.id.out_like:
                if (comment == null)
                    return;
                if (activity != null) {
                    JSONObject likes = new JSONObject();
                    try {
                        likes.put("ref_id", activity.getProductId());
                        likes.put("comment_id", reviewId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Each of the two views sends its own click event, while both then toggle the
                    // like through the praise button.
                    if (view.getId() == R.id.btn_praise)
                        TrackDispatcher.trackClick(new TrackClickBean(this,
                                "product_reviews_media_detail_helpful",
                                "product_reviews_media_detail-helpful-default-001",
                                "photo_wall_detail-reviews-helpful-001",
                                likes));
                    else
                        TrackDispatcher.trackClick(new TrackClickBean(this,
                                "product_reviews_media_detail_faves",
                                "product_reviews_media_detail-faves-default-001",
                                "photo_wall_detail-faves-001",
                                likes));
                }
                btnPraise.reviewComment(comment);
                break;
            case R.id.report_more:
                if (activity != null && comment != null)
                    ReportPopHelper.showReportPopWithFlag(activity, view, comment.report_status, new ReportContentBean(comment.id, 0), true);
                break;
            case R.id.tv_translate:
                if (comment == null)
                    return;
                if (activity != null) {
                    // Cached translations are keyed by comment id, "%" and the language position,
                    // so comment 42 in position 3 is "42%3". On a miss the position becomes the
                    // app language id and the activity requests the translation, whose result
                    // returns through the editing-comment observer. On a hit the cached title and
                    // content are shown at once.
                    if (viewModel.getTranslation(comment.id + "%" + comment.translatePosition) == null) {
                        comment.translatePosition = LanguageUtils.getLanguageId();
                        activity.translateComment(comment);
                    } else {
                        comment.translate = true;
                        comment.translateText = viewModel.getTranslation(comment.id + "%" + comment.translatePosition).getContent();
                        comment.translateTitle = viewModel.getTranslation(comment.id + "%" + comment.translatePosition).getTitle();
                        updateTranslation(comment);
                    }
                }
                break;
            case R.id.translate_language:
                if (comment == null)
                    return;
                if (activity != null) {
                    // Loads this comment into the activity's language popup before showing it.
                    activity.getLangPop().bindComment(0, comment);
                    activity.showLangPop();
                }
                break;
            case R.id.close_translate:
                if (comment == null)
                    return;
                // Clearing the flag brings the translate button back, provided the comment is
                // marked translatable.
                comment.translate = false;
                updateTranslation(comment);
                break;
            case R.id.up_on_put:
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
        }
    }

    /**
     * When translated, the button hides and the container shows the HTML-rendered text in legacy
     * mode and the title. The language name is set only when translatePosition is a valid Language
     * index, otherwise the previous label stays. When not translated, the container hides and the
     * button shows only if is_translate is set.
     */
    private void updateTranslation(Product_reviews.CommentItem comment) {
        if (comment == null) {
            return;
        }
        if (comment.translate) {
            tvTranslate.setVisibility(View.GONE);
            translateContainer.setVisibility(View.VISIBLE);
            translateText.setText(Html.fromHtml(comment.translateText,Html.FROM_HTML_MODE_LEGACY));
            translateTitle.setText(comment.translateTitle);
            if (comment.translatePosition >= 0 && comment.translatePosition < Language.values().length)
                translateLanguage.setText(Language.values()[comment.translatePosition].displayName);
        } else {
            tvTranslate.setVisibility(comment.is_translate ? View.VISIBLE : View.GONE);
            translateContainer.setVisibility(View.GONE);
        }
    }

    public void collapseBottomSheet() {
        // Works only after setupBottomSheet has created bottomSheet.
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    private void applyDarkTheme() {
        bottomBack.setBackgroundColor(Color.BLACK);
        bottomTitle.setTextColor(Color.WHITE);
        reviewName.setTextColor(Color.WHITE);
        reviewTime.setTextColor(ContextCompat.getColor(getContext(), R.color.pat_black_2_));
        reviewSize.setTextColor(ContextCompat.getColor(getContext(), R.color.pat_black_2_));
        reviewTitle.setTextColor(Color.WHITE);
        reviewContent.setTextColor(Color.WHITE);
        tvFit.setTextColor(ContextCompat.getColor(getContext(), R.color.pat_black_2_));
        tvHeight.setTextColor(ContextCompat.getColor(getContext(), R.color.pat_black_2_));
        tvFakeWeight.setTextColor(ContextCompat.getColor(getContext(), R.color.pat_black_2_));
        tvTrueWeight.setTextColor(ContextCompat.getColor(getContext(), R.color.pat_black_2_));
        btnPraise.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.green_white_change));
        reportMore.setImageTintList(ColorUtils2.getColorStateList(R.color.white));
        ratingBar.setProgressTintList(ColorUtils2.getColorStateList(R.color.pat_luna_orange));
        ratingBar.setSecondaryProgressTintList(ColorUtils2.getColorStateList(R.color.pat_luna_orange));
        ratingBar.setProgressBackgroundTintList(ColorUtils2.getColorStateList(R.color.pat_luna_orange));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the callback added in setupBottomSheet so it no longer runs against this
        // fragment's destroyed views.
        if (bottomSheet != null)
            bottomSheet.removeBottomSheetCallback(bottomSheetCallback);
    }

    // The body the AspectJ closure ReviewPhotoClickClosure runs.
    static void handleClick(ReviewPhotoFragment fragment, View view, org.aspectj.lang.JoinPoint joinPoint) {
        // Forwards to onClick, so the debounce and the view-id switch apply to clicks arriving
        // this way as well.
        fragment.onClick(view);
    }
}
