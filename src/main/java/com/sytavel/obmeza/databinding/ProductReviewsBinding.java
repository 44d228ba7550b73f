/*
 * Binds review data and a style flag onto a reviews layout that embeds a nested review bar
 * binding, reviewSummary. Each setter stores its variable, sets a dirty bit under the lock and
 * requests a rebind. executeBindings then takes and clears the flags, computes style values and
 * data values in separate passes chosen by masks, and writes them to the views. It then hands the
 * same variables to reviewSummary and runs that binding. The nested binding shares this binding's
 * lifecycle owner, and its pending state counts toward hasPendingBindings.
 */
package com.sytavel.obmeza.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductDetailResponse;

import java.util.ArrayList;

/**
 * Binds a Review_info and a lunaStyle flag to the reviews block. Dirty bits are 1 for a reviewSummary
 * change, 2 for lunaStyle, 4 for reviewInfo and 8 for a full rebind. The masks 0xa (8|2) and 0xc
 * (8|4) select the style pass and the data pass.
 */
public class ProductReviewsBinding extends ProductDetailBaseBinding {
    /**
     * Declares one included layout at root index 0. It fills slot 16 of the bindings array with
     * the binding for the review_bar layout.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have no binding expressions to slots 17 to 23, so mapBindings can
     * place them in the array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Root container, slot 0; kept here so its layout tag can be cleared.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Slot 2 text view that shows the reviews label with its count; the style pass also sets its
     * text colour.
     */
    @NonNull
    private final TextView mboundView2;

    /**
     * Guarded by this. It starts with every bit set, but the constructor's invalidateAll replaces
     * it with 8.
     */
    private long mDirtyFlags = -1L;
    /**
     * Second flag word. It is only cleared in invalidateAll and executeBindings and read by
     * hasPendingBindings.
     */
    private long mDirtyFlags_1 = -1L;

    static {
        // 24 is the total slot count and must match the count passed to mapBindings.
        sIncludes = new IncludedLayouts(24);
        sIncludes.setIncludes(0, new String[]{"review_bar"}, new int[]{16}, new int[]{R.layout.review_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_new_title, 17);
        sViewsWithIds.put(R.id.cl_size, 18);
        sViewsWithIds.put(R.id.rating_bar, 19);
        sViewsWithIds.put(R.id.review_img_list, 20);
        sViewsWithIds.put(R.id.review_img_bottom_padding, 21);
        sViewsWithIds.put(R.id.reviews_group, 22);
        sViewsWithIds.put(R.id.review_list, 23);
    }

    /**
     * mapBindings walks root and fills a 24-slot array, indexed by tag, include and id tables,
     * before the private constructor unpacks it.
     */
    public ProductReviewsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    /**
     * Each index cast here must match the slot the layout, sIncludes or sViewsWithIds gives that
     * view; a wrong type at an index throws ClassCastException.
     */
    private ProductReviewsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. Field 0 is reviewSummary, which is registered
        // below and handled in onFieldChange.
        super(bindingComponent, root, 1
                , (ConstraintLayout) bindings[17]
                , (ConstraintLayout) bindings[18]
                , (ImageView) bindings[4]
                , (ProgressBar) bindings[13]
                , (ProgressBar) bindings[7]
                , (ProgressBar) bindings[10]
                , (RatingBar) bindings[19]
                , (ProductReviewBinding) bindings[16]
                , (View) bindings[21]
                , (RecyclerView) bindings[20]
                , (TextView) bindings[15]
                , (RecyclerView) bindings[23]
                , (View) bindings[1]
                , (TextView) bindings[3]
                , (Group) bindings[22]
                , (TextView) bindings[14]
                , (TextView) bindings[12]
                , (TextView) bindings[5]
                , (TextView) bindings[8]
                , (TextView) bindings[6]
                , (TextView) bindings[11]
                , (TextView) bindings[9]
        );
        // Views with binding expressions carry layout tags that mapBindings used to find them;
        // nulling the tags after mapping leaves them free.
        this.arrowIcon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.progressOne.setTag(null);
        this.progressTwo.setTag(null);
        this.progressThree.setTag(null);
        // Registers reviewSummary as a child, so its rebind requests go through this binding.
        setContainedBinding(this.reviewSummary);
        this.headerText.setTag(null);
        this.reviewEntry.setTag(null);
        this.captionText.setTag(null);
        this.thirdSizeText.setTag(null);
        this.thirdPercentText.setTag(null);
        this.starLevelText.setTag(null);
        this.firstSizeText.setTag(null);
        this.firstPercentText.setTag(null);
        this.secondSizeText.setTag(null);
        this.secondPercentText.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Runs last because it touches reviewSummary and schedules the first full pass over fields
        // assigned above.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The binding is pending if either flag word is non-zero here or if the included
            // reviewSummary still has work.
            if (mDirtyFlags != 0 || mDirtyFlags_1 != 0) {
                return true;
            }
        }
        return reviewSummary.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is covered by both masks. reviewSummary is invalidated separately because it keeps
            // its own flags.
            mDirtyFlags = 8;
            mDirtyFlags_1 = 0;
        }
        reviewSummary.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 2 and 3 go to the typed setters; a value of the wrong type throws
        // ClassCastException. Any other id returns false and changes nothing.
        boolean variableSet = true;
        if (2 == variableId) {
            setLunaStyle((Boolean) variable);
        } else if (3 == variableId) {
            setReviewInfo((ProductDetailResponse.Review_info) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLunaStyle(@Nullable Boolean lunaStyle) {
        // Stores the value, marks bit 2, notifies property observers, then schedules a rebind; the
        // views change only in a later executeBindings.
        this.lunaStyle = lunaStyle;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setReviewInfo(@Nullable ProductDetailResponse.Review_info reviewInfo) {
        // Same sequence as setLunaStyle, but with bit 4 and property id 3.
        this.reviewInfo = reviewInfo;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the owner down so the included binding observes with the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        reviewSummary.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, reviewSummary, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onReviewBarChange((ProductReviewBinding) object, fieldId);
        }
        return false;
    }

    private boolean onReviewBarChange(ProductReviewBinding binding, int fieldId) {
        // Only fieldId 0 sets bit 1. Bit 1 is in neither mask, so it marks the binding pending
        // without re-running either pass here; reviewSummary rebinds through executeBindingsOn.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a setter called during this pass
            // sets new bits and triggers another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            mDirtyFlags_1 = 0;
        }
        // Read once into locals so both passes and the reviewSummary hand-off use the same values.
        Boolean lunaStyle = this.lunaStyle;
        ProductDetailResponse.Review_info reviewInfo = this.reviewInfo;
        // These defaults reach views only when their pass runs, because each apply block uses the
        // same mask as its compute block.
        Drawable arrowDrawable = null;
        Drawable progressOneDrawable = null;
        Drawable progressTwoDrawable = null;
        Drawable progressThreeDrawable = null;
        int containerColor = 0;
        int reviewsTextColor = 0;
        int headerTextColor = 0;
        int captionTextColor = 0;
        int starLevelTextColor = 0;
        int firstSizeTextColor = 0;
        int firstPercentTextColor = 0;
        int secondSizeTextColor = 0;
        int secondPercentTextColor = 0;
        int thirdSizeTextColor = 0;
        int thirdPercentTextColor = 0;
        String reviewsString = null;
        String starLevelString = null;
        String firstSizeString = null;
        String firstPercentString = null;
        int firstProgress = 0;
        String secondSizeString = null;
        String secondPercentString = null;
        int secondProgress = 0;
        String thirdSizeString = null;
        String thirdPercentString = null;
        int thirdProgress = 0;

        // Style pass. safeUnbox turns a null lunaStyle into false, so null gets the non-luna
        // resources. Example: setLunaStyle(true) sets bit 2, and 2 & 0xa = 2 runs this pass, while
        // 2 & 0xc = 0 skips the data pass.
        if ((dirtyFlags & 0xaL) != 0) {
            final boolean luna = safeUnbox(lunaStyle);
            progressThreeDrawable = luna ? AppCompatResources.getDrawable(this.progressThree.getContext(), R.drawable.product_detail_rating_progress_luna) : AppCompatResources.getDrawable(this.progressThree.getContext(), R.drawable.product_detail_rating_progress_new_style);
            progressTwoDrawable = luna ? AppCompatResources.getDrawable(this.progressTwo.getContext(), R.drawable.product_detail_rating_progress_luna) : AppCompatResources.getDrawable(this.progressTwo.getContext(), R.drawable.product_detail_rating_progress_new_style);
            arrowDrawable = luna ? AppCompatResources.getDrawable(this.arrowIcon.getContext(), R.drawable.right_arrow_luna_22) : AppCompatResources.getDrawable(this.arrowIcon.getContext(), R.drawable.right_arrow_2_22);
            containerColor = luna ? getColorFromResource(this.reviewEntry, R.color.pat_luna_black) : getColorFromResource(this.reviewEntry, R.color.pat_black_3);
            reviewsTextColor = luna ? getColorFromResource(this.mboundView2, R.color.white) : getColorFromResource(this.mboundView2, R.color.pat_black_1);
            firstSizeTextColor = luna ? getColorFromResource(this.firstSizeText, R.color.pat_black_2_) : getColorFromResource(this.firstSizeText, R.color.pat_black_2);
            secondPercentTextColor = luna ? getColorFromResource(this.secondPercentText, R.color.pat_black_2_) : getColorFromResource(this.secondPercentText, R.color.pat_black_2);
            secondSizeTextColor = luna ? getColorFromResource(this.secondSizeText, R.color.pat_black_2_) : getColorFromResource(this.secondSizeText, R.color.pat_black_2);
            starLevelTextColor = luna ? getColorFromResource(this.starLevelText, R.color.white) : getColorFromResource(this.starLevelText, R.color.pat_black_1);
            thirdSizeTextColor = luna ? getColorFromResource(this.thirdSizeText, R.color.pat_black_2_) : getColorFromResource(this.thirdSizeText, R.color.pat_black_2);
            thirdPercentTextColor = luna ? getColorFromResource(this.thirdPercentText, R.color.pat_black_2_) : getColorFromResource(this.thirdPercentText, R.color.pat_black_2);
            headerTextColor = luna ? getColorFromResource(this.headerText, R.color.white) : getColorFromResource(this.headerText, R.color.pat_black_1);
            captionTextColor = luna ? getColorFromResource(this.captionText, R.color.pat_black_2_) : getColorFromResource(this.captionText, R.color.pat_black_2);
            progressOneDrawable = luna ? AppCompatResources.getDrawable(this.progressOne.getContext(), R.drawable.product_detail_rating_progress_luna) : AppCompatResources.getDrawable(this.progressOne.getContext(), R.drawable.product_detail_rating_progress_new_style);
            firstPercentTextColor = luna ? getColorFromResource(this.firstPercentText, R.color.pat_black_2_) : getColorFromResource(this.firstPercentText, R.color.pat_black_2);
        }
        // Data pass. A null reviewInfo leaves count 0, starLevel 0.0 and no size list, so the
        // label ends in "(0)", the star text is "0.0" and all size rows are blank.
        if ((dirtyFlags & 0xcL) != 0) {
            int count = 0;
            float starLevel = 0.0F;
            ArrayList<ProductDetailResponse.sizeInfo> sizePercents = null;
            if (reviewInfo != null) {
                count = reviewInfo.count;
                starLevel = reviewInfo.star_level;
                sizePercents = reviewInfo.size_percent;
            }
            // For example, a count of 12 appends "(12)" to the localized reviews string.
            reviewsString = this.mboundView2.getResources().getString(R.string.reviews) + "(" + count + ")";
            // Float concatenation uses Float.toString, so 4.5f gives "4.5" and 4f gives "4.0".
            starLevelString = "" + starLevel;

            // a size row is filled only when the list has a non-empty entry at its index
            int sizeCount = sizePercents != null ? sizePercents.size() : 0;

            // Each row is reset to empty strings with progress 0, so a shorter list overwrites
            // values left from a longer one.
            firstSizeString = "";
            firstPercentString = "";
            if (sizeCount > 0 && sizePercents.get(0) != null) {
                ProductDetailResponse.sizeInfo first = sizePercents.get(0);
                String percent = first != null ? first.percent : null;
                firstPercentString = percent + "%";
                // parseInt needs a plain decimal integer: "33" gives 33, while a null or "33.5"
                // throws NumberFormatException out of executeBindings.
                firstProgress = Integer.parseInt(percent);
                firstSizeString = "" + (first != null ? first.size : null);
            }

            secondSizeString = "";
            secondPercentString = "";
            // The second row needs at least two entries; a null entry at index 1 leaves it blank
            // with progress 0.
            if (sizeCount >= 2) {
                ProductDetailResponse.sizeInfo second = sizePercents.get(1);
                if (second != null) {
                    secondSizeString = "" + second.size;
                    secondPercentString = second.percent + "%";
                    secondProgress = Integer.parseInt(second.percent);
                }
            }

            thirdSizeString = "";
            thirdPercentString = "";
            // The third row works the same way for index 2; entries past index 2 are never read.
            if (sizeCount >= 3) {
                ProductDetailResponse.sizeInfo third = sizePercents.get(2);
                if (third != null) {
                    thirdProgress = Integer.parseInt(third.percent);
                    thirdPercentString = third.percent + "%";
                    thirdSizeString = "" + third.size;
                }
            }
        }

        // Writes the style values computed above under the same mask.
        if ((dirtyFlags & 0xaL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.arrowIcon, arrowDrawable);
            this.mboundView2.setTextColor(reviewsTextColor);
            this.progressOne.setProgressDrawable(progressOneDrawable);
            this.progressTwo.setProgressDrawable(progressTwoDrawable);
            this.progressThree.setProgressDrawable(progressThreeDrawable);
            // Receives the raw Boolean, which can be null, not the unboxed value used for the
            // resource choices.
            this.reviewSummary.setShowRating(lunaStyle);
            this.headerText.setTextColor(headerTextColor);
            // Converts the colour int to a ColorDrawable for the background.
            ViewBindingAdapter.setBackground(this.reviewEntry, Converters.convertColorToDrawable(containerColor));
            this.captionText.setTextColor(captionTextColor);
            this.thirdSizeText.setTextColor(thirdSizeTextColor);
            this.thirdPercentText.setTextColor(thirdPercentTextColor);
            this.starLevelText.setTextColor(starLevelTextColor);
            this.firstSizeText.setTextColor(firstSizeTextColor);
            this.firstPercentText.setTextColor(firstPercentTextColor);
            this.secondSizeText.setTextColor(secondSizeTextColor);
            this.secondPercentText.setTextColor(secondPercentTextColor);
        }
        // Writes the data values computed above under the same mask.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, reviewsString);
            this.progressOne.setProgress(thirdProgress);
            this.progressTwo.setProgress(firstProgress);
            this.progressThree.setProgress(secondProgress);
            // reviewSummary receives the same reviewInfo here and the same lunaStyle above.
            this.reviewSummary.setReviewInfo(reviewInfo);
            TextViewBindingAdapter.setText(this.thirdSizeText, thirdSizeString);
            TextViewBindingAdapter.setText(this.thirdPercentText, thirdPercentString);
            TextViewBindingAdapter.setText(this.starLevelText, starLevelString);
            TextViewBindingAdapter.setText(this.firstSizeText, firstSizeString);
            TextViewBindingAdapter.setText(this.firstPercentText, firstPercentString);
            TextViewBindingAdapter.setText(this.secondSizeText, secondSizeString);
            TextViewBindingAdapter.setText(this.secondPercentText, secondPercentString);
        }
        // Runs after this binding has pushed its variables to reviewSummary, so the included layout
        // applies the new values in the same pass.
        executeBindingsOn(this.reviewSummary);
    }
}
