/*
 * Binds one review (a Product_reviews.CommentItem) into a card of a review list. On each bind,
 * onBindView resets the card's start margin and width, loads the avatar, and fills the name,
 * rating, relative date, options, title and content. It then lays out the size line through
 * initSizeText and wires the like, report and card click handlers. Each handler first sends a
 * click event to TrackDispatcher when the context is a PageUri, then passes the review to
 * btnPraise.reviewComment, opens the report pop-up, or hands the item to the adapter's listener. A
 * lazily created ProductReviewsImgAdapter routes photo taps to the full-screen photo viewer.
 */
package com.sytavel.obmeza.ui.productdetail.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.Product_reviews;
import com.sytavel.obmeza.bean.ReportContentBean;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.ui.PatPhotoViewAct;
import com.sytavel.obmeza.ui.productdetail.adapter.ProductReviewsImgAdapter;
import com.sytavel.obmeza.ui.view.ReviewPraiseTextView;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.ReportPopHelper;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.obmeza.lib_patui.widget.button.PatStateButton;

import callback.ItemClickListener;

import page.PageUri;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import app.track.TrackDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

import imagerequest.ImageRequest;

import imageconfig.ImageDefaults;

import app.ui.NumberFormatter;
import app.ui.ScreenUtils2;

public class ProductReviewsLunaHolder extends BaseHolder<Product_reviews.CommentItem> {


    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.nickname)
    TextView nickName;
    @BindView(R.id.cur_user_rating)
    RatingBar userRating;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.specification)
    TextView specification;
    @BindView(R.id.comment_title)
    TextView commentTitle;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.btn_praise)
    ReviewPraiseTextView btnPraise;
    @BindView(R.id.tv_fit)
    TextView tvFit;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_fake_weight)
    TextView tvFakeWeight;
    @BindView(R.id.tv_true_weight)
    TextView tvTrueWeight;
    @BindView(R.id.out_view)
    ConstraintLayout outView;
    @BindView(R.id.report_more)
    ImageView reportMore;
    @BindView(R.id.cl_size_text)
    TextView clSizeText;
    @BindView(R.id.user_level)
    PatStateButton userLevel;
    /**
     * Created on first use by getProductReviewsImgAdapter and reused for every later bind of this
     * holder.
     */
    private ProductReviewsImgAdapter productReviewsImgAdapter;
    /**
     * Set on the first bind, once the layout's own start margin and width are copied into the two
     * fields below. Later binds restore those copies, because binding position 0 or a single-item
     * list overwrites the live layout params.
     */
    private boolean mDefaultParamsSaved;
    private int mDefaultMarginStart;
    private int mDefaultWidth;

    public ProductReviewsLunaHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Builds the size line from mData.size. The first entry feeds tvFit, the second tvHeight, and
     * the third both weight views; clSizeText gets every used entry followed by two tabs. For
     * {"S","165cm","55kg"} the text is S, 165cm and 55kg, each with its tabs. For {"S","165cm"}
     * only tvFit shows and the text is just S, because the second entry is used only when there
     * are at least three. Entries past the third are ignored.
     */
    private void initSizeText() {
        StringBuilder sb = new StringBuilder();
        String[] sizes = mData.size;
        // Made visible first so that a recycled holder which hid it for an earlier review shows it
        // again; the empty case below hides it once more.
        clSizeText.setVisibility(View.VISIBLE);
        // With no sizes every size view is hidden. clSizeText still receives the empty builder at
        // the end, which clears its old text.
        if (sizes == null || sizes.length == 0) {
            clSizeText.setVisibility(View.GONE);
            tvFit.setVisibility(View.GONE);
            tvHeight.setVisibility(View.GONE);
            tvFakeWeight.setVisibility(View.GONE);
            tvTrueWeight.setVisibility(View.GONE);
        } else if (sizes.length >= 3) {
            tvFit.setVisibility(View.VISIBLE);
            tvHeight.setVisibility(View.VISIBLE);
            tvFakeWeight.setVisibility(View.VISIBLE);
            tvTrueWeight.setVisibility(View.VISIBLE);
        } else if (sizes.length < 3) {
            tvFit.setVisibility(View.VISIBLE);
            tvHeight.setVisibility(View.GONE);
            tvFakeWeight.setVisibility(View.GONE);
            tvTrueWeight.setVisibility(View.GONE);
        }
        if (sizes != null && sizes.length > 0) {
            for (int i = 0; i < sizes.length; i++) {
                if (i == 0) {
                    sb.append(sizes[i]);
                    sb.append("\t\t");
                    tvFit.setText(sizes[i]);
                }
                if (sizes.length >= 3) {
                    if (i == 1) {
                        sb.append(sizes[i]);
                        sb.append("\t\t");
                        tvHeight.setText(sizes[i]);
                    }
                }
                if (i == 2) {
                    sb.append(sizes[i]);
                    sb.append("\t\t");
                    tvFakeWeight.setText(sizes[i]);
                    tvTrueWeight.setText(sizes[i]);
                }
            }
            // Both weight views are visible here only when there are at least three sizes; after
            // this block exactly one of the two stays visible.
            if (tvFakeWeight.getVisibility() == View.VISIBLE && tvTrueWeight.getVisibility() == View.VISIBLE) {
                //水平方向的预留位置，字才能一行显示
                int marginLeft = ViewUtils.designDpToPx(56.0F);
                // If the fit, height and weight widths plus 56 design dp exceed the screen width,
                // tvTrueWeight is shown instead of tvFakeWeight; otherwise tvFakeWeight stays.
                // Both hold the same text, so only the view and its layout change. For example, on
                // a 1080 px screen a total of 1100 px picks tvTrueWeight.
                if (Util.measureTextViewSize(tvFit, false)
                        + Util.measureTextViewSize(tvHeight, false)
                        + Util.measureTextViewSize(tvFakeWeight, false)
                        + marginLeft > ScreenUtils2.getScreenWidth()) {
                    tvFakeWeight.setVisibility(View.GONE);
                    tvTrueWeight.setVisibility(View.VISIBLE);
                } else {
                    tvFakeWeight.setVisibility(View.VISIBLE);
                    tvTrueWeight.setVisibility(View.GONE);
                }
            }

        }
        clSizeText.setText(sb);
    }

    /**
     * Lazy getter. The adapter is created once with setDarkMode(true) and then shared by all later
     * binds of this holder.
     */
    public ProductReviewsImgAdapter getProductReviewsImgAdapter() {
        if (productReviewsImgAdapter == null) {
            productReviewsImgAdapter = new ProductReviewsImgAdapter(mContext);
            productReviewsImgAdapter.setDarkMode(true);
        }
        return productReviewsImgAdapter;
    }

    @Override
    protected void onBindView() {
        // A null review leaves the card showing whatever the previous bind set.
        if (mData == null) return;
        // Assumes the item's layout params are RecyclerView.LayoutParams; any other params type
        // makes this cast throw.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        int margin = ViewUtils.designDpToPx(18.0F);
        if (!mDefaultParamsSaved) {
            mDefaultMarginStart = layoutParams.getMarginStart();
            mDefaultWidth = layoutParams.width;
            mDefaultParamsSaved = true;
        }
        // Only the first card gets the 18 design dp start margin; the others go back to the saved
        // default.
        if (mPosition == 0) {
            layoutParams.setMarginStart(margin);
        } else {
            layoutParams.setMarginStart(mDefaultMarginStart);
        }
        // Width is reset before the single-item check, so a holder stretched for a one-item list
        // returns to its layout width when reused. With one item the card spans the screen minus
        // the margin on each side: if 18 design dp is 54 px, a 1080 px screen gives 1080 − 2 × 54
        // = 972 px.
        layoutParams.width = mDefaultWidth;
        if (mAdapter != null) {
            if (mAdapter.getItemCount() == 1) {
                layoutParams.width = ViewUtils.getScreenWidth() - (margin * 2);
            }
        }
        itemView.setLayoutParams(layoutParams);
        // The level badge is touched only in V1 product detail mode; otherwise its visibility
        // stays as the layout or a previous bind left it. A level of 3 shows "Lv.3", and a level
        // of 0 or less hides the badge.
        if (AppLocalConfig.getInstance().isProductDetailV1()) {
            if (mData.user_member_level > 0) {
                userLevel.setVisibility(View.VISIBLE);
                userLevel.setText(String.format("Lv.%s", String.valueOf(mData.user_member_level)));
            } else {
                userLevel.setVisibility(View.GONE);
            }
        }

        // The avatar falls back to default_avatar_big both while loading and on failure.
        ImageRequest request = new ImageRequest.ImageRequestBuilder()
                .into(avatar)
                .url(mData.avatar)
                .config(ImageDefaults.defaultConfig())
                .placeholder(R.drawable.default_avatar_big).error(R.drawable.default_avatar_big)
                .build();
        ImageLoaderManager.getInstance().loadImage(mContext, request);


        nickName.setText(mData.getReviewed_by(mContext));
        // star_level is a string. It is parsed safely to a float and rounded by Util.roundRating
        // for the bar, while the spoken description uses the raw string, for example "rating 4.5
        // of 5".
        userRating.setRating(Util.roundRating(NumberFormatter.parseFloatSafe(mData.star_level)));
        userRating.setContentDescription("rating " + mData.star_level + " of " + "5");
        date.setText(DateUtils2.formatRelativeTime(mData.created_at_timestamp));


        // Each option is written as key:value followed by four spaces, in the map's iteration
        // order, so Color=Red and Size=M give "Color:Red    Size:M    ". Null entries are skipped,
        // and a null or empty map hides the line.
        if (mData.option != null) {
            StringBuilder sb = new StringBuilder();
            Set<Map.Entry<String, String>> optionList = mData.option.entrySet();
            for (Map.Entry<String, String> entry : optionList) {
                if (entry == null) {
                    continue;
                }
                sb.append(entry.getKey()).append(":").append(entry.getValue()).append("    ");
            }
            specification.setText(sb);
            if (!TextUtils.isEmpty(sb)) {
                specification.setVisibility(View.VISIBLE);
            } else {
                specification.setVisibility(View.GONE);
            }
        } else {
            specification.setVisibility(View.GONE);
        }
        content.setText(mData.content);
        content.setContentDescription("review content:" + mData.content);
        nickName.setContentDescription("username:" + mData.getReviewed_by(mContext));
        if (!TextUtils.isEmpty(mData.comment_title)) {
            commentTitle.setText(mData.comment_title);
            commentTitle.setVisibility(View.VISIBLE);
        } else {
            commentTitle.setVisibility(View.GONE);
        }

        // The listener is set again on every bind and reads mData only when tapped, so it opens
        // the photos of the review currently bound. The image URLs are handed over through
        // PatPhotoViewAct.setPendingUrls before the activity starts, and the tapped index goes in
        // the position extra.
        getProductReviewsImgAdapter().setOnItemClickListener(new ItemClickListener<String>() {
            @Override
            public void onItemClick(int pos, String data, String tag) {
                PatPhotoViewAct.setPendingUrls(Arrays.asList(mData.images));
                Intent intent = new Intent(mContext, PatPhotoViewAct.class);
                // The activity is started from the application context, which is not an Activity,
                // so FLAG_ACTIVITY_NEW_TASK is required or startActivity throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("position", pos);
                mContext.getApplicationContext().startActivity(intent);
            }
            public boolean onItemLongClick(int pos, String data, String tag) {
                return false;
            }
        });
        // Runs on every bind, so size views left visible by an earlier review are hidden again
        // when this review has no sizes.
        initSizeText();
        // The button shows the liked state only when is_liked equals 1; the count is formatted by
        // Util.formatCountCapped and placed into the helpful string template.
        btnPraise.updateLikeState(mData.is_liked == 1, String.format(mContext.getString(R.string.helpful), Util.formatCountCapped(mData.likes_count)));
        btnPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // A JSONException here is only printed, and the event is still sent with
                    // whatever the object holds.
                    jsonObject.put("comment_id", mData.id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Clicks are tracked only when the host context implements PageUri. The element id
                // uses mPosition + 1, so the first card reports 1, formatted by
                // EventParams.formatThreeDigits.
                if (mContext instanceof PageUri) {
                    TrackDispatcher.trackClick(new TrackClickBean((PageUri) mContext, "product_detail_comment_likes",
                            String.format("product_detail-comment-like-%s", EventParams.formatThreeDigits(mPosition + 1)), jsonObject));
                }
                // Runs after tracking whether or not an event was sent; the review is passed to
                // the button to act on.
                btnPraise.reviewComment(mData);
            }
        });
        btnPraise.setLikeBtnCD("like " + mData.getReviewed_by(mContext) + "'s review");

        // Uses the same tracking pattern as the like button with the report event names, then
        // opens the report pop-up.
        reportMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("comment_id", mData.id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (mContext instanceof PageUri) {
                    TrackDispatcher.trackClick(new TrackClickBean((PageUri) mContext, "product_detail_comment_report",
                            String.format("product_detail-comment-report-%s", EventParams.formatThreeDigits(mPosition + 1)), jsonObject));
                }
                showReport();
            }
        });

        // A tap anywhere else on the card tracks a top-reviews click, then passes the zero-based
        // position, the review and the tag "4" to the adapter's listener.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("comment_id", mData.id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (mContext instanceof PageUri) {
                    TrackDispatcher.trackClick(new TrackClickBean((PageUri) mContext, "product_detail_topreviews",
                            String.format("product_detail-top-reviews-%s", EventParams.formatThreeDigits(mPosition + 1)), jsonObject));
                }
                mAdapter.getOnItemClickListener().onItemClick(mPosition, mData, "4");
            }
        });
    }

    /**
     * Only a BaseAct context can host the pop-up; any other context does nothing. The pop-up is
     * anchored to reportMore and receives the review's report_status and a ReportContentBean built
     * from its id and 0.
     */
    private void showReport() {
        if (mContext instanceof BaseAct) {
            BaseAct baseAct = (BaseAct) mContext;
            ReportPopHelper.showReportPopWithFlag(baseAct, reportMore, mData.report_status, new ReportContentBean(mData.id, 0), true);
        }
    }
}
