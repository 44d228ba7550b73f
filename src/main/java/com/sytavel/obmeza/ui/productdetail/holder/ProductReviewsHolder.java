/*
 * Fills one product review row from a Product_reviews.CommentItem: avatar, nickname, star rating,
 * relative date, chosen options and sizes, content, title, an optional translation panel, a
 * horizontal image strip, like and report buttons, and a reply block. onBindView does all of this
 * in one pass. Its inputs are mData and mPosition from BaseHolder, the isDarkMode and
 * isProductDetailPage flags, and AppLocalConfig switches. Clicks are not handled here. They become
 * adapter listener calls tagged with a type string, tracking events, or activity launches.
 * setDarkModeStyle runs last, so its colors and hides win over what earlier steps set.
 */
package com.sytavel.obmeza.ui.productdetail.holder;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import callback.ItemClickListener;

import com.selvenor.base.BaseAct;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.utils.Language;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.Product_reviews;
import com.sytavel.obmeza.bean.ReportContentBean;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.ui.PatPhotoViewAct;
import com.sytavel.obmeza.ui.productdetail.adapter.ProductReviewsImgAdapter;
import com.sytavel.obmeza.ui.productdetail.adapter.ProductReviewsListAdapter;
import com.sytavel.obmeza.ui.view.ReviewPraiseTextView;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.ReportPopHelper;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ColorUtils2;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.obmeza.lib_patui.widget.button.PatStateButton;

import app.track.TrackDispatcher;

import page.PageUri;

import app.ui.NumberFormatter;

import imagerequest.ImageRequest;

import imageconfig.ImageDefaults;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductReviewsHolder extends BaseHolder<Product_reviews.CommentItem> {
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.nickname)
    TextView nickName;
    @BindView(R.id.cur_user_rating)
    RatingBar userRating;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.comment_title)
    TextView commentTitle;
    @BindView(R.id.review_imgs)
    RecyclerView reviewImgs;
    @BindView(R.id.specification)
    TextView specification;
    /**
     * Created lazily by getProductReviewsImgAdapter and kept for the life of this holder, so every
     * bind of a recycled holder reuses the same adapter.
     */
    private ProductReviewsImgAdapter productReviewsImgAdapter;
    @BindView(R.id.btn_praise)
    ReviewPraiseTextView btnPraise;
    @BindView(R.id.report_more)
    ImageView reportMore;

    @BindView(R.id.cl_size_text_1)
    TextView clSizeText;

    @BindView(R.id.translate_text)
    TextView translateText;
    @BindView(R.id.translate_language)
    TextView translateLanguage;
    @BindView(R.id.translate_title)
    TextView translateTitle;
    @BindView(R.id.tv_translate)
    TextView tvTranslate;
    @BindView(R.id.translate_container)
    ConstraintLayout translateContainer;
    @BindView(R.id.close_translate)
    ImageView closeTranslate;
    @BindView(R.id.out_view)
    ConstraintLayout outView;
    @BindView(R.id.cl_reply_container)
    ConstraintLayout clReplyContainer;
    @BindView(R.id.iv_reply_icon)
    ImageView ivReplyIcon;
    @BindView(R.id.tv_reply_from)
    TextView tvReplyFrom;
    @BindView(R.id.tv_reply_content)
    TextView tvReplyContent;
    @BindView(R.id.tv_reply_time)
    TextView tvReplyTime;

    @BindView(R.id.user_level)
    PatStateButton userLevel;

    /**
     * Integer.MIN_VALUE marks that nothing has been captured yet. The first bind inside a list
     * adapter stores the layout's own start margin and width here, so later binds can restore
     * them.
     */
    private int defaultMarginStart = Integer.MIN_VALUE;
    private int defaultWidth;

    public ProductReviewsHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Both flags are read during onBindView and in click handlers, so they must be set before the
     * row is bound to take effect.
     */
    public boolean isDarkMode = false;
    public boolean isProductDetailPage = false;

    private void initSizeText() {

        StringBuilder userSelectedSize = new StringBuilder();
        String[] mSize = mData.size;

        if (mSize == null || mSize.length == 0) {
            clSizeText.setVisibility(View.GONE);
        } else {
            clSizeText.setVisibility(View.VISIBLE);
            // Element 0 and element 2 are taken whenever present, and element 1 only when the
            // array has exactly three entries; each kept value is followed by two tabs. For
            // example, {"S","M"} yields only "S", {"S","M","L"} yields all three, and a four-entry
            // array yields elements 0 and 2.
            for (int i = 0; i < mSize.length; i++) {
                if (i == 0) {
                    userSelectedSize.append(mSize[i]).append("\t\t");
                }
                if (mSize.length == 3 && i == 1) {
                    userSelectedSize.append(mSize[i]).append("\t\t");
                }
                if (i == 2) {
                    userSelectedSize.append(mSize[i]).append("\t\t");
                }
            }
        }
        // Text is set even when the view is hidden, so an empty builder clears text left by a
        // previous bind.
        clSizeText.setText(userSelectedSize);
    }

    private boolean isProductDetailsAppV31() {
        return AppLocalConfig.getInstance().isProductDetailsAppV31();
    }


    private void setDarkModeStyle() {
        // Does nothing outside dark mode. In dark mode its orange rating tint and white text
        // replace the black tint applied earlier in onBindView.
        if (!isDarkMode) {
            return;
        }
        userRating.setProgressTintList(ColorUtils2.getColorStateList(R.color.pat_luna_orange));
        userRating.setSecondaryProgressTintList(ColorUtils2.getColorStateList(R.color.pat_luna_orange));
        userRating.setProgressBackgroundTintList(ColorUtils2.getColorStateList(R.color.pat_luna_orange));

        nickName.setTextColor(Color.WHITE);
        commentTitle.setTextColor(Color.WHITE);
        content.setTextColor(Color.WHITE);
        specification.setTextColor(ColorUtils2.getColorStateList(R.color.pat_black_2_));
        clSizeText.setTextColor(ColorUtils2.getColorStateList(R.color.pat_black_2_));

        reportMore.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        tvTranslate.setTextColor(Color.WHITE);

        // In dark mode on the product detail page, the translation controls and the image strip
        // are hidden, whatever onBindView decided before.
        if (isProductDetailPage) {
            tvTranslate.setVisibility(View.GONE);
            translateContainer.setVisibility(View.GONE);
            reviewImgs.setVisibility(View.GONE);
        }
    }

    private void showReport() {
        // The report popup needs a BaseAct. In any other context a tap on the report button only
        // records the tracking event.
        if (mContext instanceof BaseAct) {
            BaseAct baseAct = (BaseAct) mContext;
            ReportPopHelper.showReportPop(baseAct, reportMore, mData.report_status, new ReportContentBean(mData.id, 0));
        }
    }

    public ProductReviewsImgAdapter getProductReviewsImgAdapter() {
        // The adapter is built once, and always in dark mode, regardless of isDarkMode.
        if (productReviewsImgAdapter == null) {
            productReviewsImgAdapter = new ProductReviewsImgAdapter(mContext);
            productReviewsImgAdapter.setDarkMode(true);
        }
        return productReviewsImgAdapter;
    }

    @Override
    protected void onBindView() {
        // A null item returns at once, leaving the row as the previous bind left it.
        if (mData == null) {
            return;
        }
        // Only rows in ProductReviewsListAdapter get margin and width changes. Their layout params
        // are RecyclerView.LayoutParams because the item view is a RecyclerView child.
        if (mAdapter instanceof ProductReviewsListAdapter) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (defaultMarginStart == Integer.MIN_VALUE) {
                defaultMarginStart = layoutParams.getMarginStart();
                defaultWidth = layoutParams.width;
            }
            // The captured defaults are restored first because holders are recycled. Without this,
            // a holder once bound at position 0 would keep the 18 dp margin at other positions.
            layoutParams.setMarginStart(defaultMarginStart);
            layoutParams.width = defaultWidth;
            if (mPosition == 0) {
                int marginStart = ViewUtils.designDpToPx(18);
                layoutParams.setMarginStart(marginStart);

                // A lone review spans the screen width minus the margin on both sides. For
                // example, a 1080 px screen with a 54 px margin gives 972 px.
                if (mAdapter.getItemCount() == 1) {
                    layoutParams.width = ViewUtils.getScreenWidth() - marginStart * 2;
                }
            }
            itemView.setLayoutParams(layoutParams);
        }

        // Level 3 shows as "Lv.3", and a level of 0 or below hides the label. With the config
        // switch off, the label's visibility is not touched.
        if (AppLocalConfig.getInstance().isProductDetailV1()) {
            if (mData.user_member_level > 0) {
                userLevel.setVisibility(View.VISIBLE);
                userLevel.setText(String.format("Lv.%s", String.valueOf(mData.user_member_level)));
            } else {
                userLevel.setVisibility(View.GONE);
            }
        }
        ImageRequest imageRequest = new ImageRequest.ImageRequestBuilder()
                .into(avatar)
                .url(mData.avatar)
                .signature(ImageDefaults.defaultSignature())
                .placeholder(R.drawable.default_avatar_big)
                .error(R.drawable.default_avatar_big)
                .build();
        ImageLoaderManager.getInstance().loadImage(mContext, imageRequest);
        nickName.setText(mData.getReviewed_by(mContext));
        // star_level is a string, parsed without throwing and rounded by Util.roundRating. The
        // content description uses the raw string, for example "rating 4.5 of 5".
        userRating.setRating(Util.roundRating(NumberFormatter.parseFloatSafe(mData.star_level)));
        userRating.setContentDescription("rating " + mData.star_level + " of 5");
        userRating.setProgressTintList(ColorUtils2.getColorStateList(R.color.pat_black_1));
        userRating.setSecondaryProgressTintList(ColorUtils2.getColorStateList(R.color.pat_black_1));
        userRating.setProgressBackgroundTintList(ColorUtils2.getColorStateList(R.color.pat_black_1));
        date.setText(DateUtils2.formatRelativeTime(mData.created_at_timestamp));

        // Each option becomes "key:value" plus four spaces, so {"Color":"Red"} gives "Color:Red
        // ". Null entries are skipped, and the view is hidden when the result is empty.
        if (mData.option != null) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> s : mData.option.entrySet()) {
                if (s == null) {
                    continue;
                }
                String key = s.getKey();
                String value = s.getValue();
                sb.append(key).append(":").append(value).append("    ");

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
        if (isProductDetailPage) {
            // On the product detail page the content is cut to three lines, ending in an ellipsis.
            content.setMaxLines(3);
            content.setEllipsize(TextUtils.TruncateAt.END);
        }
        content.setText(mData.content);
        content.setContentDescription("review content:" + mData.content);
        nickName.setContentDescription("username:" + mData.getReviewed_by(mContext));

        // The title is hidden when the V31 switch is on or the title is empty.
        if (isProductDetailsAppV31() || TextUtils.isEmpty(mData.comment_title)) {
            commentTitle.setVisibility(View.GONE);
        } else {
            commentTitle.setText(mData.comment_title);
            commentTitle.setVisibility(View.VISIBLE);
        }

        // gone,显示translate
        if (mData.translate) {
            // When the item holds translated text, the translate button is hidden. The panel then
            // shows that text, parsed as legacy HTML with null read as empty, plus its title and
            // the language name.
            tvTranslate.setVisibility(View.GONE);
            translateContainer.setVisibility(View.VISIBLE);
            translateText.setText(Html.fromHtml( mData.translateText==null? "": mData.translateText, Html.FROM_HTML_MODE_LEGACY));
            translateTitle.setText(mData.translateTitle);
            // translatePosition is read as a Language ordinal; when no language matches, English's
            // display name is shown.
            Language lang = Language.fromOrdinal(mData.translatePosition);
            if (lang == null) {
                translateLanguage.setText(Language.en.displayName);
            } else {
                translateLanguage.setText(lang.displayName);
            }
        } else {
            // Without translated text, the translate button shows only when the review can be
            // translated and the row is not on the product detail page.
            tvTranslate.setVisibility(mData.is_translate && !isProductDetailPage? View.VISIBLE : View.GONE);
            translateContainer.setVisibility(View.GONE);
        }

        // Runs after the branch above, so the V31 switch hides both translation controls whatever
        // that branch chose.
        if (isProductDetailsAppV31()) {
            tvTranslate.setVisibility(View.GONE);
            translateContainer.setVisibility(View.GONE);
        }

        // Each translation control reports to the adapter with a type string: "3" for close, "2"
        // for the language label and "1" for the translate button. It also passes the tapped view
        // to the item view listener. Each listener is null-checked, because either may be unset.
        closeTranslate.setOnClickListener(v -> {
            if (mAdapter.getOnItemClickListener() != null) {
                mAdapter.getOnItemClickListener().onItemClick(mPosition, mData, "3");
            }
            if (mAdapter.getOnItemViewClickListener() != null) {
                mAdapter.getOnItemViewClickListener().onItemViewClick(mPosition, mData, v);
            }
        });
        translateLanguage.setOnClickListener(v -> {
            if (mAdapter.getOnItemClickListener() != null) {
                mAdapter.getOnItemClickListener().onItemClick(mPosition, mData, "2");
            }
            if (mAdapter.getOnItemViewClickListener() != null) {
                mAdapter.getOnItemViewClickListener().onItemViewClick(mPosition, mData, v);
            }
        });
        tvTranslate.setOnClickListener(v -> {
            if (mAdapter.getOnItemClickListener() != null) {
                mAdapter.getOnItemClickListener().onItemClick(mPosition, mData, "1");
            }
            if (mAdapter.getOnItemViewClickListener() != null) {
                mAdapter.getOnItemViewClickListener().onItemViewClick(mPosition, mData, v);
            }
        });




        // A new horizontal LinearLayoutManager and the shared image adapter are attached on every
        // bind.
        reviewImgs.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

        reviewImgs.setAdapter(getProductReviewsImgAdapter());

        // The adapter's list is replaced only when the review has images; otherwise the strip is
        // just hidden.
        if (isProductDetailsAppV31()) {
            reviewImgs.setVisibility(View.GONE);
        } else if (mData.images != null && mData.images.length > 0) {
            getProductReviewsImgAdapter().setDataList(Arrays.asList(mData.images));
            reviewImgs.setVisibility(View.VISIBLE);
        } else {
            reviewImgs.setVisibility(View.GONE);
        }

        // The listener reads mData.images at tap time, so it opens the images of whichever item
        // this holder currently shows. The list reaches PatPhotoViewAct through the static
        // setPendingUrls before launch, and the tapped index travels as the "position" extra.
        getProductReviewsImgAdapter().setOnItemClickListener(new ItemClickListener<String>() {
            @Override
            public void onItemClick(int position, String data, String type) {
                PatPhotoViewAct.setPendingUrls(Arrays.asList(mData.images));
                Intent intent = new Intent(mContext, PatPhotoViewAct.class);
                // The launch uses the application context, which is not an Activity, so
                // FLAG_ACTIVITY_NEW_TASK is required.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("position", position);
                mContext.getApplicationContext().startActivity(intent);

            }
            public boolean onItemLongClick(int position, String data, String type) {
                return false;
            }
        });

        initSizeText();

        // is_liked equal to 1 means liked, and the count shown is formatted by
        // Util.formatCountCapped.
        btnPraise.updateLikeState(mData.is_liked == 1, Util.formatCountCapped(mData.likes_count));
        btnPraise.setOnClickListener(v -> {
            JSONObject params = new JSONObject();
            // A JSONException from put is only printed, and tracking continues with whatever
            // params hold.
            try {
                params.put("comment_id", mData.id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (mContext instanceof PageUri) {
                // The tracked index is one-based, so position 0 is passed to
                // EventParams.formatThreeDigits as 1. Tracking happens only when the context is a
                // PageUri.
                TrackDispatcher.trackClick(new TrackClickBean((PageUri) mContext, "product_detail_comment_likes", String.format("product_detail-comment-like-%s", EventParams.formatThreeDigits(mPosition + 1)), params));
            }
            // After tracking, the like action is handed to the button along with the current item.
            btnPraise.reviewComment(mData);

        });
        btnPraise.setLikeBtnCD("like " + mData.getReviewed_by(mContext) + "'s review");
        reportMore.setOnClickListener(v -> {
            JSONObject params = new JSONObject();
            try {
                params.put("comment_id", mData.id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (mContext instanceof PageUri) {
                TrackDispatcher.trackClick(new TrackClickBean((PageUri) mContext, "product_detail_comment_report", String.format("product_detail-comment-report-%s", EventParams.formatThreeDigits(mPosition + 1)), params));
            }
            showReport();
        });

        // A row tap is always tracked, but it reaches the adapter listener, with type "4", only on
        // the product detail page.
        itemView.setOnClickListener(v -> {
            JSONObject params = new JSONObject();
            try {
                params.put("comment_id", mData.id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (mContext instanceof PageUri) {
                TrackDispatcher.trackClick(new TrackClickBean((PageUri) mContext, "product_detail_topreviews", String.format("product_detail-top-reviews-%s", EventParams.formatThreeDigits(mPosition + 1)), params));
            }
            // click item
            if (isProductDetailPage && mAdapter.getOnItemClickListener() != null) {
                mAdapter.getOnItemClickListener().onItemClick(mPosition, mData, "4");
            }
        });
        //display reply
        if (!isProductDetailPage && mData.repliesv2 != null){
            // The reply block shows only off the product detail page and only when a reply exists.
            // Each missing field is set to an empty value, so a recycled row does not keep an
            // earlier reply's icon or text.
            clReplyContainer.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(mData.repliesv2.icon)){
                ImageRequestFactory.display(ivReplyIcon, mData.repliesv2.icon);
            } else {
                ivReplyIcon.setImageDrawable(null);
            }
            if (!StringUtils.isEmpty(mData.repliesv2.created_timestamp)){
                // The reply timestamp arrives as a string and is parsed with parseLongSafe before
                // relative formatting.
                tvReplyTime.setText(DateUtils2.formatRelativeTime(NumberFormatter.parseLongSafe(mData.repliesv2.created_timestamp)));
            } else {
                tvReplyTime.setText("");
            }
            if (!StringUtils.isEmpty(mData.repliesv2.replier)){
                tvReplyFrom.setText(mData.repliesv2.replier);
            } else {
                tvReplyFrom.setText("");
            }
            if (!StringUtils.isEmpty(mData.repliesv2.content)){
                tvReplyContent.setText(mData.repliesv2.content);
            } else {
                tvReplyContent.setText("");
            }
        } else {
            clReplyContainer.setVisibility(View.GONE);
        }
        setDarkModeStyle();
    }

}
