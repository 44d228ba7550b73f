/*
 * Fills one recycled review row from a comment item: size tags, translation block, avatar, rating,
 * member badge, date, text, like button, photo strip, official replies, option line and title.
 * Most parts set both their shown and hidden state on every bind so nothing leaks from the
 * previous item. Taps on translate, close-translate, language and more are forwarded to the
 * adapter's item-view listener with the row position and item. A like tap records a click event
 * when hosted by the review list activity, then goes to the praise view; a photo tap opens the
 * full-screen viewer at that photo.
 */
package com.sytavel.obmeza.ui.productdetail.review;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.image.ImageRequestFactory;
import com.selvenor.image.ImageSizeHelper;
import com.selvenor.utils.Language;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.Product_reviews;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.PatPhotoViewAct;
import com.sytavel.obmeza.ui.view.ReviewPraiseTextView;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.obmeza.lib_patui.widget.button.PatStateButton;

import app.track.TrackDispatcher;

import page.DarkModeProvider;
import page.PageUri;

import app.ui.NumberFormatter;

import imagerequest.ImageRequest;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductReviewHolder extends BaseHolder<Product_reviews.CommentItem> {
    @BindView(R.id.circleHead)
    ImageView circleHead;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_author)
    TextView tv_author;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.rel_official)
    RelativeLayout rel_official;
    @BindView(R.id.tv_official_say)
    TextView tv_official_say;
    @BindView(R.id.btn_praise)
    ReviewPraiseTextView btn_praise;
    @BindView(R.id.vg_imgs)
    LinearLayout vg_imgs;
    @BindView(R.id.optionText)
    TextView optionText;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Reused across binds to build the option line; it is emptied before each use.
     */
    final StringBuilder optionBuilder = new StringBuilder();

    public ProductReviewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @BindView(R.id.user_level)
    PatStateButton userLevel;
    @BindView(R.id.review_more)
    ImageView reviewMore;
    @BindView(R.id.translate_text)
    TextView translateText;
    @BindView(R.id.translate_title)
    TextView translateTitle;
    @BindView(R.id.tv_translate)
    TextView tvTranslate;
    @BindView(R.id.close_translate)
    ImageView closeTranslate;
    @BindView(R.id.translate_language)
    TextView translateLanguage;
    @BindView(R.id.translate_container)
    ConstraintLayout translateContainer;
    @BindView(R.id.tv_fit)
    TextView tvFit;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_fake_weight)
    TextView tvFakeWeight;
    @BindView(R.id.tv_true_weight)
    TextView tvTrueWeight;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.tv_reply_content)
    TextView tvReplyContent;
    @BindView(R.id.tv_reply_from)
    TextView tvReplyFrom;
    @BindView(R.id.iv_reply_icon)
    ImageView ivReplyIcon;
    @BindView(R.id.tv_reply_time)
    TextView tvReplyTime;
    @BindView(R.id.cl_reply_container)
    ConstraintLayout clReplyContainer;

    @Override
    protected void onBindView() {
        // With no data, the row keeps whatever the previous bind showed.
        if (mData == null) return;
        String[] size = mData.size;
        // Empty or null hides all size views. 3 or more shows all of them. 1 or 2 shows only fit.
        if (size == null || size.length == 0) {
            tvFit.setVisibility(View.GONE);
            tvHeight.setVisibility(View.GONE);
            tvFakeWeight.setVisibility(View.GONE);
            tvTrueWeight.setVisibility(View.GONE);
        } else if (size.length >= 3) {
            tvFit.setVisibility(View.VISIBLE);
            tvHeight.setVisibility(View.VISIBLE);
            tvFakeWeight.setVisibility(View.VISIBLE);
            tvTrueWeight.setVisibility(View.VISIBLE);
        } else if (size.length < 3) {
            tvFit.setVisibility(View.VISIBLE);
            tvHeight.setVisibility(View.GONE);
            tvFakeWeight.setVisibility(View.GONE);
            tvTrueWeight.setVisibility(View.GONE);
        }

        if (size != null && size.length > 0) {
            // Entry 0 goes to fit, entry 1 to height and entry 2 to both weight views; any entry
            // past index 2 is never shown.
            for (int i = 0; i < size.length; i++) {
                if (i == 0) {
                    tvFit.setText(size[i]);
                }
                if (i == 1) {
                    tvHeight.setText(size[i]);
                }
                if (i == 2) {
                    tvFakeWeight.setText(size[i]);
                    tvTrueWeight.setText(size[i]);
                }
            }
            //判断空间够不够, 不够的话, 隐藏 fake weight, 显示 true weight
            if (tvFakeWeight.getVisibility() == View.VISIBLE && tvTrueWeight.getVisibility() == View.VISIBLE) {
                // Only reached with three or more entries. A 56 design-dp allowance plus the
                // measured text widths is compared with the screen width. If it overflows, the
                // fake weight view is swapped for the true weight view.
                int occupyWidth = ViewUtils.designDpToPx(56)
                        + Util.measureTextViewSize(tvFit, false)
                        + Util.measureTextViewSize(tvHeight, false)
                        + Util.measureTextViewSize(tvFakeWeight, false);
                // Both weight views hold the same text; only which one is visible changes. For
                // example, an allowance of 150 px plus texts of 200, 250 and 300 px sums to 900,
                // which fits a 1080 px screen, so the fake weight view stays.
                if (occupyWidth > ViewUtils.getScreenWidth()) {
                    tvFakeWeight.setVisibility(View.GONE);
                    tvTrueWeight.setVisibility(View.VISIBLE);
                } else {
                    tvFakeWeight.setVisibility(View.VISIBLE);
                    tvTrueWeight.setVisibility(View.GONE);
                }

            }
        }
        // Reset to visible first because the view is recycled; both branches below then settle it.
        tvTranslate.setVisibility(View.VISIBLE);
        if (mData.translate) {
            // A translation is already shown: the button hides, and the container shows the
            // HTML-decoded text, the title and the language name. translatePosition must be a
            // valid index into Language.values() or the lookup throws.
            tvTranslate.setVisibility(View.GONE);
            translateContainer.setVisibility(View.VISIBLE);
            translateText.setText(Html.fromHtml(mData.translateText, Html.FROM_HTML_MODE_LEGACY));
            translateTitle.setText(mData.translateTitle);
            int index = mData.translatePosition;
            translateLanguage.setText(Language.values()[index].displayName);
        } else {
            // Without a shown translation, the translate button appears only when is_translate
            // allows it.
            tvTranslate.setVisibility(mData.is_translate ? View.VISIBLE : View.GONE);
            translateContainer.setVisibility(View.GONE);
        }
        // The more icon is hidden when the app's uid equals the review's user_id.
        reviewMore.setVisibility(ObmezaApplication.getUid() == mData.user_id ? View.GONE : View.VISIBLE);
        // These four taps go to the adapter's item-view listener, which must be set or the tap
        // throws NullPointerException. The lambdas read mPosition and mData at tap time, so they
        // report the current binding.
        tvTranslate.setOnClickListener(view1 -> mAdapter.getOnItemViewClickListener().onItemViewClick(mPosition, mData, view1));
        closeTranslate.setOnClickListener(view1 -> mAdapter.getOnItemViewClickListener().onItemViewClick(mPosition, mData, view1));
        translateLanguage.setOnClickListener(view1 -> mAdapter.getOnItemViewClickListener().onItemViewClick(mPosition, mData, view1));
        reviewMore.setOnClickListener(view1 -> mAdapter.getOnItemViewClickListener().onItemViewClick(mPosition, mData, view1));
        ImageRequestFactory.requestSized(circleHead, mData.avatar, ImageSizeHelper.getMiniSize())
                .placeholder(R.drawable.default_avatar_big)   //设置加载中显示的图片
                .error(R.drawable.default_avatar_big)   //设置加载失败显示的图片
                .load();
        // star_level is a string: it is parsed without throwing and rounded for the bar, and the
        // raw string goes into the content description.
        ratingBar.setRating(Util.roundRating(NumberFormatter.parseFloatSafe(mData.star_level)));
        ratingBar.setContentDescription("rating " + mData.star_level + " of 5");
        ratingBar.setVisibility(View.VISIBLE);

        // The badge is handled only under the V1 product-detail config; otherwise its visibility
        // is left as the layout or an earlier bind set it.
        if (AppLocalConfig.getInstance().isProductDetailV1()) {
            if (mData.user_member_level > 0) {
                userLevel.setVisibility(View.VISIBLE);
                userLevel.setText("Lv." + mData.user_member_level);
            } else {
                userLevel.setVisibility(View.GONE);
            }
        }

        tv_date.setText(DateUtils2.formatRelativeTime(mData.created_at_timestamp));
        tv_content.setText(mData.content);
        tv_content.setContentDescription("review content:" + mData.content);
        tv_author.setText(mData.getReviewed_by(mContext));

        tv_author.setContentDescription("username:" + mData.getReviewed_by(mContext));
        // Liked only when is_liked is exactly 1; the helpful label carries the like count as
        // formatted by formatCountCapped.
        btn_praise.updateLikeState(mData.is_liked == 1, mContext.getString(R.string.helpful, Util.formatCountCapped(mData.likes_count)));
        btn_praise.setOnClickListener((view) -> {
            // Tracking fires only on the review list screen, and that activity is cast to PageUri,
            // so it must implement it. The index passed is mPosition + 1, so the first row is
            // reported as 1.
            if (mContext instanceof ProductReviewActivity) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("ref_id", ((ProductReviewActivity) mContext).getProductId());
                    jsonObject.put("comment_id", mData.id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TrackDispatcher.trackClick(new TrackClickBean((PageUri) mContext,
                        "product_reviews_list_helpful",
                        String.format("product_reviews_list-helpful-default-%s", EventParams.formatThreeDigits(mPosition + 1)),
                        String.format("photo_wall_detail-reviews-helpful-%s", EventParams.formatThreeDigits(mPosition + 1))
                ));
            }
            // Runs whatever the host is, after any tracking.
            btn_praise.reviewComment(mData);
        });

        // Thumbnails are rebuilt from scratch on each bind, since a recycled row would otherwise
        // keep the old ones.
        vg_imgs.removeAllViews();
        if (mData.images != null && mData.images.length > 0) {
            for (int i = 0, length = mData.images.length; i < length; i++) {
                ImageView imageView = new ImageView(itemView.getContext());
                // Each thumbnail is 90 by 90 design dp. From the second one on it gets a 10 dp
                // leading gap, set as both a left and a start margin so the gap holds in either
                // layout direction.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewUtils.designDpToPx(90), ViewUtils.designDpToPx(90));
                if (i != 0) {
                    lp.setMargins(ViewUtils.designDpToPx(10), 0, 0, 0);
                    lp.setMarginStart(ViewUtils.designDpToPx(10));
                }
                imageView.setLayoutParams(lp);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // Dark mode comes from the host when it provides it, otherwise it is false.
                boolean darkmode = false;
                if (mContext instanceof DarkModeProvider) {
                    darkmode = ((DarkModeProvider) mContext).isDarkMode();
                }
                ImageRequest request = new ImageRequest.ImageRequestBuilder()
                        .darkMode(darkmode)
                        .url(mData.images[i])
                        .size(ImageSizeHelper.getSmallSize())
                        .target(imageView)
                        .build();

                ImageLoaderManager.getInstance().loadImage(mContext, request);

                // Copied to a final local because the lambda cannot capture the changing loop
                // counter.
                final int pos = i;
                imageView.setOnClickListener(v -> openPhotoView(pos, v));
                // The description counts from 0, so the first photo reads No.0.
                imageView.setContentDescription("the No." + i + " review photo");
                vg_imgs.addView(imageView);
            }
            vg_imgs.setVisibility(View.VISIBLE);
            vg_imgs.setContentDescription("review image group");
        } else {
            vg_imgs.setVisibility(View.GONE);
        }
        // The older replies block and the repliesv2 block are checked independently, so both can
        // show at once.
        if (mData.replies != null) {
            rel_official.setVisibility(View.VISIBLE);
            tv_official_say.setText(mData.replies.content);
        } else {
            rel_official.setVisibility(View.GONE);
        }
        if (mData.repliesv2 != null) {
            clReplyContainer.setVisibility(View.VISIBLE);
            // Each reply field is set only when it is non-empty. Empty ones are cleared so the
            // previous bind does not show through.
            if (!StringUtils.isEmpty(mData.repliesv2.icon)) {
                ImageRequestFactory.display(ivReplyIcon, mData.repliesv2.icon);
            } else {
                ivReplyIcon.setImageDrawable(null);
            }
            if (!StringUtils.isEmpty(mData.repliesv2.created_timestamp)) {
                tvReplyTime.setText(DateUtils2.formatRelativeTime(NumberFormatter.parseLongSafe(mData.repliesv2.created_timestamp)));
            } else {
                tvReplyTime.setText("");
            }
            if (!StringUtils.isEmpty(mData.repliesv2.replier)) {
                tvReplyFrom.setText(mData.repliesv2.replier);
            } else {
                tvReplyFrom.setText("");
            }
            if (!StringUtils.isEmpty(mData.repliesv2.content)) {
                tvReplyContent.setText(mData.repliesv2.content);
            } else {
                tvReplyContent.setText("");
            }
        } else {
            clReplyContainer.setVisibility(View.GONE);
        }
        // The like button's description names the reviewer as shown in tv_author.
        btn_praise.setLikeBtnCD("like " + mData.getReviewed_by(mContext) + "'s review");
        ///sort out option
        if (mData.option != null) {
            optionBuilder.delete(0, optionBuilder.length());
            // Each entry is written as key, colon, value and four spaces, in the map's iteration
            // order; null entries are skipped. For example, entries Color=Red and Size=M give
            // "Color:Red    Size:M    ", trailing spaces included.
            for (Map.Entry<String, String> entry : mData.option.entrySet()) {
                if (entry == null) {
                    continue;
                }
                optionBuilder.append(entry.getKey())
                        .append(":")
                        .append(entry.getValue())
                        .append("    ");
            }
            optionText.setText(optionBuilder);
        } else {
            optionText.setText("");
        }
        ///sort out title
        tv_title.setText(mData.comment_title);

        // The title text is set even when empty; the view is then hidden for a null or empty
        // title, and the content view below follows the same rule.
        if (TextUtils.isEmpty(mData.comment_title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mData.content)) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Hands the photo list to the viewer through its static setter before starting it, and passes
     * the tapped index as the position extra.
     */
    private void openPhotoView(int position, View v) {
        PatPhotoViewAct.setPendingUrls(Arrays.asList(mData.images));
        Intent intent = new Intent(v.getContext(), PatPhotoViewAct.class);
        // Needed because the activity is started from the application context, which has no task
        // of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("position", position);
        v.getContext().getApplicationContext().startActivity(intent);
    }
}
