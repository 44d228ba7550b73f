/*
 * Shows one product review inside a white constraint layout: the first review of a review_info,
 * with its photos, reviewer name, like state and both ratings. Both constructors inflate the
 * data-bound layout into this view, and setData fills it in. setData returns early when
 * review_info is null or its review list is null or empty, which leaves earlier content in place.
 * Tapping a photo opens the photo viewer at that photo's index, and tapping the like view toggles
 * the like on the comment being shown.
 */
package com.sytavel.obmeza.ui.productdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductDetailResponse;
import com.sytavel.obmeza.bean.Product_reviews;
import com.sytavel.obmeza.databinding.ProductDetailReviewBinding;
import com.sytavel.obmeza.ui.PatPhotoViewAct;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.ViewUtils;

import lib.base.common.core.image.ImageLoader;
import lib.base.common.core.image.LoadOption;

import java.util.Arrays;

public class Review extends ConstraintLayout {
    /**
     * Binding for the inflated product_detail_review layout. It is created once in the constructor
     * and reused by every setData call.
     */
    private final ProductDetailReviewBinding binding;

    public Review(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.binding = inflateBinding(context);
    }

    /**
     * The comment's whole image list goes to PatPhotoViewAct through its static setter. Only the
     * tapped index travels in the intent, as the position extra.
     */
    private void openPhotoViewer(Product_reviews.CommentItem comment, int imagePosition, View view) {
        PatPhotoViewAct.setPendingUrls(Arrays.asList(comment.images));
        Intent intent = new Intent(getContext(), PatPhotoViewAct.class);
        intent.putExtra("position", imagePosition);
        getContext().startActivity(intent);
    }

    /**
     * Delegates to the like view, passing the same comment object that setData bound.
     */
    private void onLikeClicked(Product_reviews.CommentItem comment, View view) {
        binding.likeView.toggleLike(comment);
    }

    /**
     * Besides inflating, sets a white background and replaces the bottom padding with 15dp,
     * keeping the other three sides. With attachToRoot true, the layout is added as this view's
     * child.
     */
    public ProductDetailReviewBinding inflateBinding(Context context) {
        this.setBackgroundColor(Color.WHITE);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), ViewUtils.dpToPx(getContext(), 15f));
        return DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.product_detail_review, this, true);
    }

    public void setData(final ProductDetailResponse.Review_info review_info) {
        if (review_info == null) return;
        if (review_info.reviews == null || review_info.reviews.isEmpty()) return;
        // Clearing first stops photos from an earlier call from piling up when the view is reused.
        binding.imageContainer.removeAllViews();
        // Only the first review is shown; later entries are ignored.
        Product_reviews.CommentItem comment = review_info.reviews.get(0);
        if (comment.images != null && comment.images.length > 0) {
            for (int i = 0; i < comment.images.length; i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each thumbnail is 60dp square, and every image after the first gets a 10dp
                // leading gap. Three images, for example, span 60+10+60+10+60 = 200dp.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dpToPx(60),
                    CommonUtils.dpToPx(60));
                if (i != 0) {
                    params.setMargins(CommonUtils.dpToPx(10), 0, 0, 0);
                    params.setMarginStart(CommonUtils.dpToPx(10));
                }
                imageView.setLayoutParams(params);
                // Copies the loop index into a final local so each lambda captures its own image's
                // position.
                final int finalPosition = i;
                imageView.setOnClickListener(v -> openPhotoViewer(comment, finalPosition, v));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.load(imageView, comment.images[i], LoadOption.THUMBNAIL,
                        CommonUtils.dpToPx(60)).start();
                // The index is zero-based, so the first photo's description contains No.0.
                imageView.setContentDescription("the No." + i + "review photo");
                binding.imageContainer.addView(imageView);
            }
        }
        // A name that is blank after trimming falls back to the generic customer string. Otherwise
        // the untrimmed name is used.
        String reviewedBy = TextUtils.isEmpty(comment.reviewed_by.trim()) ? getResources().getString(R.string.obmeza_customer) : comment.reviewed_by;
        // Only an is_liked value of 1 counts as liked; any other value shows the unliked state.
        // The helpful label embeds the like count as formatted by CommonUtils.
        binding.likeView.setLikeState(comment.is_liked == 1, getContext().getString(R.string.helpful, CommonUtils.formatCount(comment.likes_count)));
        binding.likeView.setSelected(comment.is_liked == 1);
        binding.likeView.setOnClickListener(v -> onLikeClicked(comment, v));
        binding.likeView.setLikeBtnCD("like " + reviewedBy + "'s review");
        // executePendingBindings below applies these binding variables right away instead of
        // waiting for the next frame.
        binding.setReviewInfo(review_info);
        // The comment's rating passes through CommonUtils.toFloat, while review_info.star_level is
        // set directly.
        binding.commentRating.setRating(CommonUtils.toFloat(comment.star_level));
        binding.overallRating.setRating(review_info.star_level);
        binding.setReviewerName(reviewedBy);
        binding.executePendingBindings();
        ImageLoader.loadAvatar(binding.avatar, comment.avatar);
    }

    /**
     * Same setup as the two-argument constructor, used when inflating with a default style
     * attribute.
     */
    public Review(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.binding = inflateBinding(context);
    }
}
