/*
 * Binds one Product_reviews.CommentItem into a review card. The first row also carries a header
 * with the overall rating, review count, and sort and filter controls. Header figures come from
 * the static ReviewStats values and the sort and filter states come from the adapter, while the
 * rest of the card comes from the item. The holder also builds a thumbnail for each review image,
 * opens a photo viewer at the tapped index, shows a stored translation when the item has one, and
 * lists the item's option pairs. Each visibility branch sets both states, so a reused holder never
 * keeps a previous item's layout.
 */
package com.sytavel.obmeza.ui.holders;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Product_reviews;
import com.sytavel.obmeza.ui.PatPhotoViewAct;
import com.sytavel.obmeza.ui.view.ReviewPraiseTextView;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.ReviewStats;

import lib.base.common.core.image.ImageLoader;
import common.lib.base.core.image.ImageOptions;
import imagerequest.ImageRequest;
import common.lib.base.core.translate.TranslateLanguage;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.ListAdapter;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.MyBaseViewHolder;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.ViewHolderListener;

public class ReviewViewHolder extends MyBaseViewHolder<Product_reviews.CommentItem> {
    private static String TAG = "ReviewViewHolder";
    @BindView(R.id.tv_review_score)
    TextView tv_review_score;
    @BindView(R.id.average_rating_bar)
    RatingBar average_rating_bar;
    @BindView(R.id.by_people)
    TextView by_people;
    @BindView(R.id.btn_praise)
    ReviewPraiseTextView btn_praise;
    @BindView(R.id.circle_head)
    ImageView circle_iv;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_review_username)
    TextView tv_author;
    @BindView(R.id.vg_img)
    LinearLayout vg_imgs;
    @BindView(R.id.rel_official)
    RelativeLayout rel_official;
    @BindView(R.id.tv_official_say)
    TextView tv_official_say;
    @BindView(R.id.header_space)
    View headerSpace;
    @BindView(R.id.review_head)
    LinearLayout review_head;
    @BindView(R.id.sort_header)
    LinearLayout sortHeader;
    @BindView(R.id.sort_review)
    LinearLayout sort;
    @BindView(R.id.filter_review)
    FrameLayout filter;
    @BindView(R.id.tv_translate)
    TextView tvTranslate;
    @BindView(R.id.translate_container)
    ConstraintLayout translateContainer;
    @BindView(R.id.translate_language)
    TextView translateLanguage;
    @BindView(R.id.translate_text)
    TextView translateText;
    @BindView(R.id.close_translate)
    ImageView closeTranslate;
    @BindView(R.id.sort_arrow)
    ImageView sortArrow;
    @BindView(R.id.sort_arrow_up)
    ImageView sortArrowUp;
    @BindView(R.id.optionText)
    TextView optionText;
    /**
     * Reused buffer for the option text. It is emptied before each use, so it holds only the
     * current item's pairs.
     */
    final StringBuilder sb = new StringBuilder();

    public ReviewViewHolder(ListAdapter<Product_reviews.CommentItem> adapter, ViewGroup parent,
                            List<Product_reviews.CommentItem> blocks, View header, ViewHolderListener listener) {
        super(adapter, parent, blocks, LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_review_show, parent, false), listener);
    }

    /**
     * Forwards the bound item to btn_praise.reviewComment; the View argument is not used.
     */
    private void onPraiseClick(Product_reviews.CommentItem item, View v) {
        btn_praise.reviewComment(item);
    }

    @Override
    public void onBindViewHolder(int position, Product_reviews.CommentItem item) {
        // Position 0 carries the page header, so these three views appear only on the first row.
        // They are hidden at every other position, including when a first-row holder is reused
        // further down.
        review_head.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        headerSpace.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        sortHeader.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        tvTranslate.setVisibility(View.VISIBLE);
        // A translated item hides the translate button and shows its stored translation with a
        // language label. translatePosition indexes TranslateLanguage.values(), so it must lie
        // within the enum's range. Otherwise the button shows only when is_translate is set.
        if (item.translate) {
            tvTranslate.setVisibility(View.GONE);
            translateContainer.setVisibility(View.VISIBLE);
            translateText.setText(item.translateText);
            translateLanguage.setText(TranslateLanguage.values()[item.translatePosition].label);
        } else {
            tvTranslate.setVisibility(item.is_translate ? View.VISIBLE : View.GONE);
            translateContainer.setVisibility(View.GONE);
        }
        // Listeners for these five controls are registered again on every bind through the base
        // holder's setClick.
        setClick(sort, filter, tvTranslate, closeTranslate, translateLanguage);

        if (position == 0) {
            sort.setSelected(adapter.isSortSelected());
            // Exactly one of the two arrows is visible: the up arrow for ascending order, the down
            // arrow otherwise.
            if (adapter.isSortAscending()) {
                sortArrow.setVisibility(View.GONE);
                sortArrowUp.setVisibility(View.VISIBLE);
            } else {
                sortArrow.setVisibility(View.VISIBLE);
                sortArrowUp.setVisibility(View.GONE);
            }
            filter.setSelected(adapter.isFilterSelected());
            // averageRating is a string that must parse as a float for the rating bar, and the
            // same text is shown as the score.
            average_rating_bar.setRating(Float.parseFloat(ReviewStats.averageRating));
            by_people.setText(itemView.getResources().getString(R.string.by_peoples, CommonUtils.formatCount(ReviewStats.reviewCount)));
            tv_review_score.setText(ReviewStats.averageRating);
        }
        // The default avatar is set as both the placeholder and the error image before start, so
        // both apply to this load.
        ImageRequest avatarRequest = ImageLoader.load(circle_iv, item.avatar, ImageOptions.STYLE_PHOTO, CommonUtils.dp2px(35));
        avatarRequest.placeholder(R.drawable.default_avatar_big);
        avatarRequest.error(R.drawable.default_avatar_big);
        avatarRequest.start();
        ratingBar.setRating(CommonUtils.toFloat(item.star_level));
        tv_date.setText(DateUtils2.formatDate(item.created_at_timestamp));
        tv_content.setText(item.content);
        tv_author.setText(item.getReviewed_by(context));
        // The item counts as liked only when is_liked equals 1. The label is the helpful string
        // with the formatted like count.
        btn_praise.updateLikeState(item.is_liked == 1, mActivity.getString(R.string.helpful, CommonUtils.formatCount(item.likes_count)));
        // The listener is replaced on each bind, so a tap always reaches the item currently shown.
        btn_praise.setOnClickListener(v -> onPraiseClick(item, v));
        // Old thumbnails are removed first; otherwise a reused holder would add new images after
        // those of an earlier review.
        vg_imgs.removeAllViews();
        if (item.images != null && item.images.length > 0) {
            for (int i = 0, imgsLength = item.images.length; i < imgsLength; i++) {
                final int finalI = i;
                ImageView imageView = new ImageView(itemView.getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtils.dp2px(90), CommonUtils.dp2px(90));
                // Each thumbnail is a 90dp center-cropped square. Every thumbnail after the first
                // gets a 10dp leading gap, and the first sits flush.
                if (i != 0) {
                    layoutParams.setMargins(CommonUtils.dp2px(10), 0, 0, 0);
                    layoutParams.setMarginStart(CommonUtils.dp2px(10));
                }
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.load(imageView, item.images[i], ImageOptions.STYLE_PHOTO, CommonUtils.dp2px(90)).start();
                // A tap hands the whole image list to PatPhotoViewAct.setPendingUrls and the tapped
                // index as "position". FLAG_ACTIVITY_NEW_TASK is required because the start uses
                // the application context.
                imageView.setOnClickListener(v -> {
                    PatPhotoViewAct.setPendingUrls(Arrays.asList(item.images));
                    Intent intent = new Intent(v.getContext(), PatPhotoViewAct.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("position", finalI);
                    v.getContext().getApplicationContext().startActivity(intent);
                });
                // The index here is zero-based, so the first photo is described as "the No.0
                // review photo".
                String blueText = "the No." + i + " review photo";
                imageView.setContentDescription(blueText);
                vg_imgs.addView(imageView);
            }
            vg_imgs.setVisibility(View.VISIBLE);
        } else {
            vg_imgs.setVisibility(View.GONE);
        }
        // A non-null replies object shows the official reply box with its content, and null hides
        // the box.
        if (item.replies != null) {
            rel_official.setVisibility(View.VISIBLE);
            tv_official_say.setText(item.replies.content);
        } else {
            rel_official.setVisibility(View.GONE);
        }

        btn_praise.setLikeBtnCD("like " + item.getReviewed_by(context) + "'s review");
        // Each non-null entry adds key, colon, value and four spaces, in the map's iteration
        // order. Color=Red then Size=M gives "Color:Red    Size:M    ", and a null map clears the
        // text.
        if (item.option != null) {
            sb.delete(0, sb.length());
            Set<Map.Entry<String, String>> entrySet = item.option.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                if (entry == null) continue;
                sb.append(entry.getKey()).append(":").append(entry.getValue()).append("    ");
            }
            optionText.setText(sb);
        } else {
            optionText.setText("");
        }
    }
}
