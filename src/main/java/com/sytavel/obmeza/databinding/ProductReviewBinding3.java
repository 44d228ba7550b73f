/*
 * Gathers typed references to the many views of one layout: price and rating rows, review text and
 * images, helpful counts, sort and filter texts, comment and title inputs, four tab buttons and
 * footer texts. A concrete subclass maps the inflated views and passes all of them, in a fixed
 * order, to the one constructor, which stores each in a final field. Nothing here binds data, so
 * callers fill the views through these fields.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.widget.EditTextWithCount;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public abstract class ProductReviewBinding3 extends ViewDataBinding {
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView originalPriceText;
    @NonNull
    public final TextView discountText;
    @NonNull
    public final TextView ratingCountText;
    /**
     * This is one of five separate RatingBar fields, all of one type, so check which one a caller
     * means.
     */
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView brandText;
    @NonNull
    public final TextView sizeText;
    @NonNull
    public final TextView colorText;
    @NonNull
    public final RatingBar reviewRatingBar;
    /**
     * reviewText, dateText and nameText are separate TextViews, so nothing at the type level
     * catches a mix-up between them.
     */
    @NonNull
    public final TextView reviewText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final RatingBar smallRatingBar;
    @NonNull
    public final TextView nameText;
    /**
     * A ConstraintLayout Group sets the visibility of every view it references, so toggling it
     * hides or shows them together.
     */
    @NonNull
    public final Group badgeGroup;
    @NonNull
    public final AppCompatImageView favoriteIcon;
    /**
     * ImageFilterView extends AppCompatImageView, so images load into it as into any ImageView.
     */
    @NonNull
    public final ImageFilterView productImage;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView quantityText;
    /**
     * Three divider fields follow, held as plain View references.
     */
    @NonNull
    public final View topDivider;
    @NonNull
    public final View middleDivider;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final LinearLayout tagsLayout;
    @NonNull
    public final LinearLayout imagesLayout;
    /**
     * The list shows no items until a caller sets an adapter, and it also needs a layout manager
     * from the layout or from code.
     */
    @NonNull
    public final RecyclerView imageList;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView helpfulText;
    @NonNull
    public final TextView unhelpfulText;
    @NonNull
    public final RatingBar overallRatingBar;
    /**
     * sortText, filterText and clearText are plain TextViews, and any click handling on them is
     * attached by callers.
     */
    @NonNull
    public final TextView sortText;
    @NonNull
    public final TextView filterText;
    @NonNull
    public final TextView clearText;
    @NonNull
    public final Button submitButton;
    /**
     * commentInput and titleInput share a type, so the constructor's argument order decides which
     * input is which.
     */
    @NonNull
    public final EditTextWithCount commentInput;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final TextView lengthHintText;
    @NonNull
    public final EditTextWithCount titleInput;
    @NonNull
    public final Button nextButton;
    @NonNull
    public final TextView errorText;
    /**
     * tabOneButton to tabFourButton are PatStateButtons, and tabScroll sits between the third and
     * fourth in the parameter list, so keep that order when calling the constructor.
     */
    @NonNull
    public final PatStateButton tabOneButton;
    @NonNull
    public final PatStateButton tabTwoButton;
    @NonNull
    public final PatStateButton tabThreeButton;
    @NonNull
    public final HorizontalScrollView tabScroll;
    @NonNull
    public final PatStateButton tabFourButton;
    @NonNull
    public final ScrollView detailScroll;
    @NonNull
    public final View footerDivider;
    @NonNull
    public final RatingBar summaryRatingBar;
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView footerNote;

    /**
     * Takes the binding component, root and local field count for ViewDataBinding, then fifty
     * views in field order. Many neighbours share a type, so a swapped pair compiles and binds the
     * wrong view.
     */
    protected ProductReviewBinding3(Object bindingComponent, View root, int localFieldCount, TextView priceText, TextView originalPriceText, TextView discountText, TextView ratingCountText, RatingBar ratingBar, TextView titleText, TextView brandText, TextView sizeText, TextView colorText, RatingBar reviewRatingBar, TextView reviewText, TextView dateText, RatingBar smallRatingBar, TextView nameText, Group badgeGroup, AppCompatImageView favoriteIcon, ImageFilterView productImage, ConstraintLayout contentLayout, TextView quantityText, View topDivider, View middleDivider, View bottomDivider, LinearLayout tagsLayout, LinearLayout imagesLayout, RecyclerView imageList, TextView countText, TextView helpfulText, TextView unhelpfulText, RatingBar overallRatingBar, TextView sortText, TextView filterText, TextView clearText, Button submitButton, EditTextWithCount commentInput, Button cancelButton, TextView lengthHintText, EditTextWithCount titleInput, Button nextButton, TextView errorText, PatStateButton tabOneButton, PatStateButton tabTwoButton, PatStateButton tabThreeButton, HorizontalScrollView tabScroll, PatStateButton tabFourButton, ScrollView detailScroll, View footerDivider, RatingBar summaryRatingBar, TextView summaryText, TextView footerText, TextView footerNote) {
        super(bindingComponent, root, localFieldCount);
        // Each assignment stores a reference, and the views stay part of the inflated tree under
        // root.
        this.priceText = priceText;
        this.originalPriceText = originalPriceText;
        this.discountText = discountText;
        this.ratingCountText = ratingCountText;
        this.ratingBar = ratingBar;
        this.titleText = titleText;
        this.brandText = brandText;
        this.sizeText = sizeText;
        this.colorText = colorText;
        this.reviewRatingBar = reviewRatingBar;
        this.reviewText = reviewText;
        this.dateText = dateText;
        this.smallRatingBar = smallRatingBar;
        this.nameText = nameText;
        this.badgeGroup = badgeGroup;
        this.favoriteIcon = favoriteIcon;
        this.productImage = productImage;
        this.contentLayout = contentLayout;
        this.quantityText = quantityText;
        this.topDivider = topDivider;
        this.middleDivider = middleDivider;
        this.bottomDivider = bottomDivider;
        this.tagsLayout = tagsLayout;
        this.imagesLayout = imagesLayout;
        this.imageList = imageList;
        this.countText = countText;
        this.helpfulText = helpfulText;
        this.unhelpfulText = unhelpfulText;
        this.overallRatingBar = overallRatingBar;
        this.sortText = sortText;
        this.filterText = filterText;
        this.clearText = clearText;
        this.submitButton = submitButton;
        this.commentInput = commentInput;
        this.cancelButton = cancelButton;
        this.lengthHintText = lengthHintText;
        this.titleInput = titleInput;
        this.nextButton = nextButton;
        this.errorText = errorText;
        this.tabOneButton = tabOneButton;
        this.tabTwoButton = tabTwoButton;
        this.tabThreeButton = tabThreeButton;
        this.tabScroll = tabScroll;
        this.tabFourButton = tabFourButton;
        this.detailScroll = detailScroll;
        this.footerDivider = footerDivider;
        this.summaryRatingBar = summaryRatingBar;
        this.summaryText = summaryText;
        this.footerText = footerText;
        this.footerNote = footerNote;
    }
}
