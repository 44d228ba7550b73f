/*
 * Binds one product review to a recycled list row, and the row at position 0 also carries the
 * list-wide header. That header shows either a rating summary block (show mode 1) or the compact
 * average-rating head (other modes), filled from the static fields of ReviewStats, plus the sort
 * and filter controls whose selected state mirrors the adapter's flags. Every row then gets its
 * size labels, translation panel, avatar, stars, date, text, like button, photo strip, official
 * reply and option line. Views are found and released by ReviewViewHolder_ViewBinding, so
 * onBindViewHolder assumes that binding has run. Because rows are recycled, each branch sets every
 * view's visibility and text both ways.
 */
package com.sytavel.obmeza.ui.productdetail.holder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Product_reviews;
import com.sytavel.obmeza.config.AppConfig;
import com.sytavel.obmeza.ui.PatPhotoViewAct;
import com.sytavel.obmeza.ui.view.ReviewPraiseTextView;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.ReviewStats;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.number.NumberParser;

import lib.base.common.core.image.ImageLoader;
import common.lib.base.core.image.ImageOptions;
import imagerequest.ImageRequest;
import com.obmeza.lib_patui.utils.ScreenUtils;
import common.lib.base.core.translate.TranslateLanguage;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.ListAdapter;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.MyBaseViewHolder;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.OnItemClickListener;

/**
 * Row holder for Product_reviews.CommentItem; all per-row state lives in the bound views and the
 * reused sb buffer.
 */
public class ReviewViewHolder extends MyBaseViewHolder<Product_reviews.CommentItem> {

    private static String TAG = ReviewViewHolder.class.getSimpleName();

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

    @BindView(R.id.btn_praise)
    ReviewPraiseTextView btn_praise;

    @BindView(R.id.rel_official)
    RelativeLayout rel_official;

    @BindView(R.id.tv_official_say)
    TextView tv_official_say;

    /**
     * Compact header shown on row 0 in every show mode except 1.
     */
    @BindView(R.id.review_head)
    LinearLayout review_head;

    @BindView(R.id.average_rating_bar)
    RatingBar average_rating_bar;

    @BindView(R.id.tv_review_score)
    TextView tv_review_score;

    @BindView(R.id.by_people)
    TextView by_people;

    @BindView(R.id.header_space)
    View headerSpace;

    @BindView(R.id.sort_review)
    LinearLayout sort;

    @BindView(R.id.filter_review)
    FrameLayout filter;

    @BindView(R.id.sort_arrow)
    ImageView sortArrow;

    @BindView(R.id.sort_header)
    LinearLayout sortHeader;

    @BindView(R.id.sort_arrow_up)
    ImageView sortArrowUp;

    @BindView(R.id.optionText)
    TextView optionText;

    @BindView(R.id.tv_translate)
    TextView tvTranslate;

    @BindView(R.id.translate_container)
    ConstraintLayout translateContainer;

    @BindView(R.id.close_translate)
    ImageView closeTranslate;

    @BindView(R.id.translate_text)
    TextView translateText;

    @BindView(R.id.translate_language)
    TextView translateLanguage;

    @BindView(R.id.tv_fit)
    TextView tvFit;

    @BindView(R.id.tv_height)
    TextView tvHeight;

    @BindView(R.id.tv_fake_weight)
    TextView tvFakeWeight;

    @BindView(R.id.tv_true_weight)
    TextView tvTrueWeight;

    /**
     * Rating summary block shown on row 0 only in show mode 1, with one percent, progress bar and
     * label for each of the small, true and large rows.
     */
    @BindView(R.id.cl_title)
    ConstraintLayout clTitle;

    @BindView(R.id.tv_rating_num)
    TextView tvRatingNum;

    @BindView(R.id.rating_bar2)
    RatingBar newRatingBar;

    @BindView(R.id.tv_small_percent)
    TextView tvSmallPercent;

    @BindView(R.id.progress_small)
    ProgressBar progressSmall;

    @BindView(R.id.tv_small)
    TextView tvSmall;

    @BindView(R.id.tv_true_percent)
    TextView tvTruePercent;

    @BindView(R.id.progress_true)
    ProgressBar progressTrue;

    @BindView(R.id.tv_true)
    TextView tvTrue;

    @BindView(R.id.tv_large_percent)
    TextView tvLargePercent;

    @BindView(R.id.progress_large)
    ProgressBar progressLarge;

    @BindView(R.id.tv_large)
    TextView tvLarge;

    /**
     * Reused across binds and cleared before each use, so the option line is built without a new
     * buffer per row.
     */
    final StringBuilder sb = new StringBuilder();

    /**
     * Inflates ir_review_show with attachToRoot false, because the list attaches the row itself.
     */
    public ReviewViewHolder(ListAdapter<Product_reviews.CommentItem> adapter, ViewGroup parent, List<Product_reviews.CommentItem> data, View headView, OnItemClickListener onItemClickListener) {
        super(adapter, parent, data, LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_review_show, parent, false), onItemClickListener);
    }

    /**
     * Delegates the like toggle for this review to the praise view, which receives the item bound
     * at click time.
     */
    private void onPraiseClick(Product_reviews.CommentItem item, View view) {
        btn_praise.reviewComment(item);
    }

    @Override
    public void onBindViewHolder(int position, Product_reviews.CommentItem item) {
        // Show mode 1 uses clTitle for the header and keeps review_head hidden on every row.
        if (AppConfig.getInstance().getShowMode() == 1) {
            clTitle.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            review_head.setVisibility(View.GONE);
            if (clTitle.getVisibility() == View.VISIBLE) {
                // The summary values come from the static fields of ReviewStats, so every row 0
                // shows the same product-wide numbers.
                tvRatingNum.setText(ReviewStats.averageRating);

                newRatingBar.setRating(CommonUtils.parseRating(ReviewStats.averageRating));

                tvSmallPercent.setText(ReviewStats.smallPercent + "%");
                tvSmall.setText(ReviewStats.smallText);
                // The percent strings set both the label, with a "%" appended, and the bar
                // progress after integer parsing, so "42" shows "42%" and progress 42.
                progressSmall.setProgress(NumberParser.parseInt(ReviewStats.smallPercent));

                tvTruePercent.setText(ReviewStats.truePercent + "%");
                tvTrue.setText(ReviewStats.trueText);
                progressTrue.setProgress(NumberParser.parseInt(ReviewStats.truePercent));

                tvLargePercent.setText(ReviewStats.largePercent + "%");
                tvLarge.setText(ReviewStats.largeText);
                progressLarge.setProgress(NumberParser.parseInt(ReviewStats.largePercent));
            }
        } else {
            // Every other mode hides clTitle and shows review_head on row 0.
            clTitle.setVisibility(View.GONE);
            review_head.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            // The spoken description combines the average and the formatted review count through
            // the by_peoples string.
            review_head.setContentDescription("average rating " + ReviewStats.averageRating + "," + itemView.getResources().getString(R.string.by_peoples, CommonUtils.formatCount(ReviewStats.reviewCount)));
        }

        // The header spacer and the sort bar belong only to the first row.
        headerSpace.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        sortHeader.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        // Mode 0 hides all size labels. Otherwise item.size decides: null or empty hides all,
        // 3 or more show all, and 1 or 2 shows only fit. Index 0 fills fit, 1 fills height, and 2
        // fills both weight labels.
        if (AppConfig.getInstance().getShowMode() == 0) {
            tvFit.setVisibility(View.GONE);
            tvHeight.setVisibility(View.GONE);
            tvFakeWeight.setVisibility(View.GONE);
            tvTrueWeight.setVisibility(View.GONE);
        } else {
            String size[] = item.size;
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

            // Texts are filled for every index up to 2, whatever the visibility chosen above;
            // indexes past 2 are ignored.
            if (size != null && size.length > 0) {
                for (int i = 0; i < size.length; i++) {
                    switch (i) {
                        case 0:
                            tvFit.setText(size[i]);
                            break;
                        case 1:
                            tvHeight.setText(size[i]);
                            break;
                        case 2:
                            tvFakeWeight.setText(size[i]);
                            tvTrueWeight.setText(size[i]);
                            break;
                    }
                }

                // Keep only one weight label: the one that fits next to fit and height on the screen
                if (tvFakeWeight.getVisibility() == View.VISIBLE && tvTrueWeight.getVisibility() == View.VISIBLE) {
                    // Example: fit 120px, height 100px and weight 150px, plus 56dp (168px at
                    // density 3), total 538px. On a 1080px screen the fake label stays; on a 480px
                    // screen the true label is used instead.
                    int tvFitWidth = CommonUtils.getTextWidth(tvFit, false);
                    int tvHeightWidth = CommonUtils.getTextWidth(tvHeight, false);
                    int tvFakeWeightWidth = CommonUtils.getTextWidth(tvFakeWeight, false);
                    if ((tvFakeWeightWidth + tvHeightWidth + tvFitWidth + DensityUtils.dp2px(context, 56.0F)) > ScreenUtils.getScreenWidth()) {
                        tvFakeWeight.setVisibility(View.GONE);
                        tvTrueWeight.setVisibility(View.VISIBLE);
                    } else {
                        tvFakeWeight.setVisibility(View.VISIBLE);
                        tvTrueWeight.setVisibility(View.GONE);
                    }
                }
            }
        }


        // The translate button defaults to visible, and each branch below then decides.
        tvTranslate.setVisibility(View.VISIBLE);

        if (item.translate) {
            tvTranslate.setVisibility(View.GONE);
            translateContainer.setVisibility(View.VISIBLE);
            translateText.setText(item.translateText);
            // translatePosition must be a valid index into TranslateLanguage's values.
            TranslateLanguage languageio = TranslateLanguage.values()[item.translatePosition];
            translateLanguage.setText(languageio.label);
        } else {
            // An untranslated review offers the translate button only when is_translate is set.
            tvTranslate.setVisibility(item.is_translate ? View.VISIBLE : View.GONE);
            translateContainer.setVisibility(View.GONE);
        }

        // Passes the sort, filter, translate, close-translate and language views to the base
        // class's setClick.
        setClick(sort, filter, tvTranslate, closeTranslate, translateLanguage);


        // The sort bar's look comes from the adapter's flags: sort is selected when refresh is
        // enabled, the up arrow replaces the down arrow when load-more is enabled, and filter is
        // selected when the header is enabled.
        if (position == 0) {
            if (adapter.isRefreshEnabled()) {
                sort.setSelected(true);
            } else {
                sort.setSelected(false);
            }
            if (adapter.isLoadMoreEnabled()) {
                sortArrow.setVisibility(View.GONE);
                sortArrowUp.setVisibility(View.VISIBLE);
            } else {
                sortArrow.setVisibility(View.VISIBLE);
                sortArrowUp.setVisibility(View.GONE);
            }
            filter.setSelected(adapter.isHeaderEnabled());
            // averageRating must parse as a float here, while the summary block above uses
            // CommonUtils.parseRating.
            average_rating_bar.setRating(Float.parseFloat(ReviewStats.averageRating));

            by_people.setText(itemView.getResources().getString(R.string.by_peoples, CommonUtils.formatCount(ReviewStats.reviewCount)));
            tv_review_score.setText(ReviewStats.averageRating);
        }

        // Avatar is loaded at 35dp, with default_avatar_big shown while loading and on error.
        ImageRequest request = ImageLoader.load(circle_iv, item.avatar, ImageOptions.DEFAULT, CommonUtils.dpToPx(35));
        request.placeholder(R.drawable.default_avatar_big);
        request.error(R.drawable.default_avatar_big);
        request.start();

        // star_level feeds both the bar and a spoken "rating X of 5".
        ratingBar.setRating(CommonUtils.parseRating(item.star_level));
        ratingBar.setContentDescription("rating " + item.star_level + " of 5");
        // The date is formatted from the item's created_at_timestamp.
        tv_date.setText(DateUtils2.formatDate(item.created_at_timestamp));
        tv_content.setText(item.content);
        tv_content.setContentDescription("review content:" + item.content);
        tv_author.setText(item.getReviewed_by(context));
        tv_author.setContentDescription("username:" + item.getReviewed_by(context));
        // Liked means is_liked == 1, and the helpful label carries the formatted likes_count.
        btn_praise.updateLikeState(item.is_liked == 1, mActivity.getString(R.string.helpful, CommonUtils.formatCount(item.likes_count)));
        // The listener is replaced on each bind so it captures the current item and not one from a
        // recycled row.
        btn_praise.setOnClickListener(v -> onPraiseClick(item, v));
        // Cleared first; otherwise a recycled row would keep the previous review's photos and
        // append new ones.
        vg_imgs.removeAllViews();
        if (item.images != null && item.images.length > 0) {
            ImageView imageView;
            LinearLayout.LayoutParams layoutParams;
            int length = item.images.length;
            // Each photo is a 90dp square, center-cropped and loaded at that size.
            final int size = CommonUtils.dpToPx(90);
            for (int i = 0; i < length; i++) {
                imageView = new ImageView(itemView.getContext());
                layoutParams = new LinearLayout.LayoutParams(size, size);
                // Only photos after the first get a 10dp leading gap, set as both left and start
                // margin, so the gap holds in right-to-left layouts.
                if (i != 0) {
                    layoutParams.setMargins(CommonUtils.dpToPx(10), 0, 0, 0);
                    layoutParams.setMarginStart(CommonUtils.dpToPx(10));
                }
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.load(imageView, item.images[i], ImageOptions.DEFAULT, size).start();
                int finalI = i;
                imageView.setOnClickListener(v -> {
                    // The whole URL list is handed to PatPhotoViewAct through a static before
                    // launch, and the extra "position" selects the tapped photo.
                    PatPhotoViewAct.setPendingUrls(Arrays.asList(item.images));
                    Intent intent = new Intent(v.getContext(), PatPhotoViewAct.class);
                    // NEW_TASK is needed because the activity is started from the application
                    // context rather than an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("position", finalI);
                    v.getContext().getApplicationContext().startActivity(intent);
                });
                // Photo numbering in the description starts at 0.
                imageView.setContentDescription("the No." + i + " review photo");
                vg_imgs.addView(imageView);
            }
            vg_imgs.setVisibility(View.VISIBLE);
            vg_imgs.setContentDescription("review image group");
        } else {
            vg_imgs.setVisibility(View.GONE);
        }

        // A non-null replies object shows the official response panel with its content.
        if (item.replies != null) {
            rel_official.setVisibility(View.VISIBLE);
            tv_official_say.setText(item.replies.content);
        } else {
            rel_official.setVisibility(View.GONE);
        }
        // The like button's description names the reviewer returned by getReviewed_by.
        btn_praise.setLikeBtnCD("like " + item.getReviewed_by(context) + "'s review");

        // Options are joined as key:value with four spaces after each, so {Color=Red, Size=M}
        // gives "Color:Red    Size:M    ", in the map's own iteration order.
        if (item.option != null) {
            sb.delete(0, sb.length());
            for (Map.Entry<String, String> entry : item.option.entrySet()) {
                // Null entries are skipped instead of printed.
                if (entry == null) continue;
                sb.append(entry.getKey())
                        .append(":")
                        .append(entry.getValue())
                        .append("    ");
            }
            optionText.setText(sb);

        } else {
            // Cleared so a recycled row does not show the previous review's options.
            optionText.setText("");
        }

    }


}
