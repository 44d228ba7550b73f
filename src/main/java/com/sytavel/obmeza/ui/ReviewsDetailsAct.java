/*
 * Shows one order review in detail. onCreate reads the review id, product id and isOldOrder flag
 * from the intent, and getData fetches a review list. The first entry of that list fills the
 * author, rating, text, photos, reply, title, option rows and category scores. The fetched list is
 * kept in reviews, and the photo viewer and the like refresh both read its first element from
 * there. Tapping the helpful button requests that review again through reloadReview, and
 * ReviewDetailCallback redraws the button from the answer.
 */
package com.sytavel.obmeza.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.base.BaseAct;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.image.ImageSizeHelper;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ReviewCommunityBean;
import com.sytavel.obmeza.bean.ReviewOption2;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.view.ReviewPraiseTextView;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import api2.ApiServices;
import app.ui.NumberFormatter;

public class ReviewsDetailsAct extends BaseAct {
    @BindView(R.id.riv_header)
    ImageView riv_header;
    @BindView(R.id.tv_reviews_name)
    TextView tv_reviews_name;
    @BindView(R.id.tv_reviews_time)
    TextView tv_reviews_time;
    @BindView(R.id.rb_reviews_grade)
    RatingBar rb_reviews_grade;
    @BindView(R.id.tv_reviews_content)
    TextView tv_reviews_content;
    @BindView(R.id.ll_photo)
    LinearLayout ll_photo;
    @BindView(R.id.ll_reviews_detail)
    LinearLayout ll_reviews_detail;
    @BindView(R.id.btn_useful)
    ReviewPraiseTextView btn_useful;
    @BindView(R.id.cl_reply_container)
    ConstraintLayout clReplyContainer;
    @BindView(R.id.iv_reply_icon)
    ImageView ivReplyIcon;
    @BindView(R.id.tv_reply_time)
    TextView tvReplyTime;
    @BindView(R.id.tv_reply_from)
    TextView tvReplyFrom;
    @BindView(R.id.tv_reply_content)
    TextView tvReplyContent;
    @BindView(R.id.quality_score)
    RatingBar quality_score;
    @BindView(R.id.design_score)
    RatingBar design_score;
    @BindView(R.id.delivery_score)
    RatingBar delivery_score;
    @BindView(R.id.sc_score)
    RatingBar sc_score;
    @BindView(R.id.quality_score_label)
    View quality_scoreLabel;
    @BindView(R.id.design_score_label)
    View design_scoreLabel;
    @BindView(R.id.delivery_score_label)
    View delivery_scoreLabel;
    @BindView(R.id.sc_score_label)
    View sc_scoreLabel;
    @BindView(R.id.mTitle)
    TextView title;
    @BindView(R.id.optionLinearLayout)
    LinearLayout optionLinearLayout;

    /**
     * Header title, taken from the "name" extra.
     */
    private String productName;
    /**
     * productId, reviewId and isOldOrder come from intent extras, are 0 when absent, and are
     * passed unchanged to getMyOrderReviews.
     */
    private long productId;
    private long reviewId;
    private int isOldOrder;
    /**
     * Edge length of each square photo thumbnail: 90 design dp, converted to pixels once per
     * activity instance.
     */
    private final int photoSize = ViewUtils.designDpToPx(90);
    /**
     * Last list returned by getData. Only index 0 is read, by addPhotos, openPhotoViewer and
     * reloadReview, so they depend on a response holding at least one review.
     */
    private final List<ReviewCommunityBean> reviews = new ArrayList<>();

    @Override
    protected void getData() {
        super.getData();
        showLoading();

        ApiServices
                .getOrderService()
                .getMyOrderReviews(reviewId, productId, isOldOrder)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<List<ReviewCommunityBean>>(getApplicationContext()) {
                    @Override
                    public void onResponse(List<ReviewCommunityBean> data) {
                        if (isPageDestroyed()) return;
                        showEmpty();
                        // The list is copied into reviews before bindReview runs because addPhotos
                        // reads reviews rather than the data argument.
                        reviews.clear();
                        reviews.addAll(data);

                        bindReview(data);

                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isPageDestroyed()) return;

                        dismissDialog();
                        // An ApiException shows its own error code and message; any other
                        // throwable goes to the generic showError.
                        if (e instanceof ApiException) {
                            ApiException ex = (ApiException) e;
                            showErrorCode(ex.getErrorCode(), ex.getErrorMessage());
                        } else {
                            showError(e);
                        }
                    }
                });
    }

    @Override
    public String getPageUrl() {
        return "obmeza://undefined";
    }

    private void addPhotos() {
        // Reads the stored reviews, not bindReview's argument, so it must run after onResponse has
        // filled reviews. An empty image list hides the photo strip instead.
        final List<String> images = reviews.get(0).images;
        final int photoCount = images.size();
        if (photoCount == 0) {
            ll_photo.setVisibility(View.GONE);
            return;
        }

        for (int i = 0; i < photoCount; i++) {
            // Each photo gets 5dp padding on all sides and 5dp margins left and right, so
            // neighbouring thumbnails sit 10dp apart.
            ImageView photo = new ImageView(this);
            ImageRequestFactory.request(photo, images.get(i)).start();

            int padding = ViewUtils.designDpToPx(5f);
            photo.setPaddingRelative(padding, padding, padding, padding);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(photoSize, photoSize);
            params.setMargins(padding, 0, padding, 0);
            photo.setLayoutParams(params);

            // The index tag tells the shared click listener which image was tapped.
            photo.setTag(R.id.reviews_details_act_iv_pic, i);
            photo.setOnClickListener(photoClickListener);
            ll_photo.addView(photo);
        }
    }

    private TextView createOptionView(ReviewOption2 option) {
        TextView view = new TextView(this);
        // generateViewId gives each dynamic option label a unique id. The size 13 is in sp, the
        // default unit of setTextSize.
        view.setId(View.generateViewId());
        view.setText(option.getText());
        view.setTextColor(ContextCompat.getColor(this, R.color.text_high_light_gray));
        view.setTextSize(13);
        return view;
    }

    /**
     * Builds one horizontal row per map entry inside optionLinearLayout, in the map's iteration
     * order. A null map adds nothing.
     */
    private void addOptionRows(Map<Integer, List<ReviewOption2>> optionMap) {
        if (optionMap == null) return;
        Set<Map.Entry<Integer, List<ReviewOption2>>> optionMapEntries = optionMap.entrySet();
        for (Map.Entry<Integer, List<ReviewOption2>> optionVal : optionMapEntries) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            int count = 0;
            for (ReviewOption2 option : optionVal.getValue()) {
                // An option is skipped when its value is empty, even though the label shows
                // getText. The count used for margins therefore counts only the labels actually
                // added.
                if (StringUtils.isEmpty(option.getValue())) continue;
                TextView tv = createOptionView(option);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only the second and later visible labels get a 20dp start margin. Example:
                // values "a", "", "b" give two labels, the first flush and the second 20dp in.
                if (count > 0) {
                    lp.setMarginStart(DensityUtils.dpToPx(20f));
                }
                linearLayout.addView(tv, lp);
                count++;
            }
            // The row is added even when every option was skipped, as an empty row spanning the
            // full width.
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            optionLinearLayout.addView(linearLayout, lp2);
        }

    }

    /**
     * A score of 0 or below hides both the label and the bar. For example, 0 hides the row, while
     * 4.5 shows it and sets the rating to 4.5.
     */
    private void bindScore(View label, RatingBar bar, float score) {
        if (score <= 0) {
            label.setVisibility(View.GONE);
            bar.setVisibility(View.GONE);
        } else {
            label.setVisibility(View.VISIBLE);
            bar.setRating(score);
            bar.setVisibility(View.VISIBLE);
        }
    }

    private void bindScores(final ReviewCommunityBean review) {
        //质量
        bindScore(quality_scoreLabel, quality_score, review.fabric_quality_star_level);

        //设计
        bindScore(design_scoreLabel, design_score, review.product_design_star_level);

        //配送
        bindScore(delivery_scoreLabel, delivery_score, review.delivery_star_level);

        //客户服务
        bindScore(sc_scoreLabel, sc_score, review.customer_star_level);
    }

    private void bindTitle(final ReviewCommunityBean review) {
        if (TextUtils.isEmpty(review.comment_title)) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(review.comment_title);
            title.setVisibility(View.VISIBLE);
        }
    }

    private void bindReview(List<ReviewCommunityBean> data) {
        // Only the first review is shown. A null or empty list, or a null first entry, leaves
        // every view as it was.
        if (data == null || data.isEmpty()) return;

        ReviewCommunityBean review = data.get(0);
        if (review == null) return;

        // Shows the detail block and sets the helpful button from is_liked == 1 with the count
        // capped by Util.formatCountCapped. It then loads the avatar at mini size, using
        // default_avatar_big as both placeholder and error image.
        ll_reviews_detail.setVisibility(View.VISIBLE);

        //评论的赞
        btn_useful.updateLikeState(review.is_liked == 1,
                getString(R.string.helpful, Util.formatCountCapped(review.likes_count)));

        //用户头像
        ImageRequestFactory.requestSized(this.riv_header, review.avatar,
                ImageSizeHelper.getMiniSize())
                .placeholder(R.drawable.default_avatar_big)
                .error(R.drawable.default_avatar_big).start();

        //用户名字
        String reviewedBy = review.reviewed_by;
        // The name falls back in order: reviewed_by if it has non-blank text, then
        // ObmezaApplication.getUserFullName, then the obmeza_customer string. A reviewed_by of "
        // " trims to empty and falls through.
        if (reviewedBy == null || TextUtils.isEmpty(reviewedBy.trim())) {
            String userName = ObmezaApplication.getUserFullName();
            if (userName == null || TextUtils.isEmpty(userName.trim())) {
                this.tv_reviews_name.setText(getString(R.string.obmeza_customer));
            } else {
                this.tv_reviews_name.setText(userName);
            }
        } else {
            this.tv_reviews_name.setText(reviewedBy);
        }
        // The review time uses formatRelativeTimeAlt, while the reply time below uses
        // formatRelativeTime on a parsed string timestamp.
        this.tv_reviews_time.setText(DateUtils2.formatRelativeTimeAlt(review.created_at_timestamp));

        // star_level is a string parsed with Float.parseFloat, so it must hold a number such as
        // "4" or "4.5"; anything else throws.
        this.rb_reviews_grade.setRating(Float.parseFloat(review.star_level));

        this.tv_reviews_content.setText(review.content);

        // addPhotos reads reviews.get(0), which onResponse filled from this same list just before.
        addPhotos();

        //评论回复
        if (review.repliesv2 != null) {
            // Each reply field is set only when non-empty, so a missing icon, time, sender or text
            // leaves that view's current content in place.
            clReplyContainer.setVisibility(View.VISIBLE);
            if(!StringUtils.isEmpty(review.repliesv2.icon)){
                ImageRequestFactory.display(ivReplyIcon,review.repliesv2.icon);
            }
            if(!StringUtils.isEmpty(review.repliesv2.created_timestamp)){
                // created_timestamp is a string, so parseLongSafe turns it into the long that
                // formatRelativeTime takes.
                tvReplyTime.setText(DateUtils2.formatRelativeTime(NumberFormatter.parseLongSafe(review.repliesv2.created_timestamp)));
            }
            if(!StringUtils.isEmpty(review.repliesv2.replier)){
                tvReplyFrom.setText( review.repliesv2.replier);
            }
            if(!StringUtils.isEmpty(review.repliesv2.content)){
                tvReplyContent.setText( review.repliesv2.content);
            }
        } else {
            clReplyContainer.setVisibility(View.GONE);
        }

        bindTitle(review);
        // Each integer-keyed list of options becomes one row in addOptionRows.
        Map<Integer, List<ReviewOption2>> optionMap = review.optionString2();
        addOptionRows(optionMap);
        bindScores(review);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These extra keys match the ones written by start(), and missing numeric extras default
        // to 0.
        productName = getIntent().getStringExtra("name");
        productId = getIntent().getLongExtra("product_id", 0);
        reviewId = getIntent().getLongExtra("review_id", 0);
        isOldOrder = getIntent().getIntExtra("BUNDLE_KEY_IS_OLD_ORDER", 0);
        getCommonHeaderView().setTitle(productName);
        // getData runs after the extras are read because its request is built from reviewId,
        // productId and isOldOrder.
        getData();

    }

    @Override
    public int getLayoutId() {
        return R.layout.lo_reviews_detail;
    }

    /**
     * One listener instance is shared by every photo.
     */
    private final View.OnClickListener photoClickListener = view -> openPhotoViewer(view);

    private void openPhotoViewer(View view) {
        // The tag is the Integer set in addPhotos, unboxed here; for example, the third thumbnail
        // yields 2.
        int index = (int) view.getTag(R.id.reviews_details_act_iv_pic);

        // The full image list is handed over through the static setPendingUrls, and only the start
        // position travels in the intent, so the list is set before startActivity.
        PatPhotoViewAct.setPendingUrls(reviews.get(0).images);
        Intent photo = new Intent(getActivity(), PatPhotoViewAct.class);
        photo.putExtra("position", index);
        startActivity(photo);
    }

    /**
     * reviewId comes before productId here. Each value is stored under the extra key that onCreate
     * reads.
     */
    public static void start(Context context, long reviewId, long productId, String productName, int isOldOrder) {
        Intent intent = new Intent(context, ReviewsDetailsAct.class);
        intent.putExtra("name", productName);
        intent.putExtra("product_id", productId);
        intent.putExtra("review_id", reviewId);
        intent.putExtra("BUNDLE_KEY_IS_OLD_ORDER", isOldOrder);
        context.startActivity(intent);
    }

    private void reloadReview() {

        showLoadingDialog();

        // Requests the first stored review again by its id, turned into a string by concatenation.
        // ReviewDetailCallback then updates the helpful button and closes the loading dialog shown
        // above.
        ApiServices.getProductService().reviewComunity(reviews.get(0).id + "")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new ReviewDetailCallback(this, getApplicationContext()));
    }

    @OnClick(R.id.btn_useful)
    public void btn_useful() {
        // Reached through the debounced click listener that ReviewsDetailsAct_ViewBinding sets on
        // the button.
        reloadReview();
    }

    // The body the AspectJ closure ReviewsDetailsReloadInvoker runs.
    static void reloadReview(ReviewsDetailsAct act, org.aspectj.lang.JoinPoint joinPoint) {
        // Forwards to the private instance method on the activity passed in.
        act.reloadReview();
    }
}
