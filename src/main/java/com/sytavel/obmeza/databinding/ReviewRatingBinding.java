/*
 * Shows a product review's star level as text and switches that text's colour according to a
 * rating flag. setReviewInfo and setShowRating store their value in superclass fields, set one
 * dirty bit each and request a rebind. executeBindings then takes and clears the bits under the
 * lock and updates only the parts whose bits are set. invalidateAll sets a third bit that both
 * update masks include, so every bound property is refreshed after construction.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductDetailResponse;

public class ReviewRatingBinding extends ProductReviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.review_without_size_percent_rating_bar, 2);
        sViewsWithIds.put(R.id.by_people, 3);
    }

    /**
     * Bits are 0x1 for a reviewInfo change, 0x2 for a showRating change and 0x4 for a full
     * invalidate; starting at -1 keeps hasPendingBindings true before the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ReviewRatingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }

    private ReviewRatingBinding(DataBindingComponent bindingComponent, View roots, Object[] bindings) {
        super(bindingComponent, roots, 0
                , (android.widget.TextView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.RatingBar) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.containerLayout.setTag(null);
        this.reviewContent.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes variable id 3 to setReviewInfo and id 2 to setShowRating, casting the value. Any
        // other id returns false so the caller knows nothing was applied, and a value of the wrong
        // type throws ClassCastException.
        boolean variableSet = true;
        if (3 == variableId) {
            setReviewInfo((ProductDetailResponse.Review_info) variable);
        }
        else if (2 == variableId) {
            setShowRating((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setReviewInfo(@Nullable ProductDetailResponse.Review_info ReviewInfo) {
        this.reviewInfo = ReviewInfo;
        // ORing keeps a bit already set by the other setter, and the lock stops a concurrent
        // executeBindings from clearing this bit between its read and its reset.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setShowRating(@Nullable Boolean ShowRating) {
        this.showRating = ShowRating;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under one lock means a change arriving during the rest of
            // this method sets fresh bits and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProductDetailResponse.Review_info reviewInfo = this.reviewInfo;
        java.lang.String reviewInfoStarLevelJavaLangObjectNull = null;
        int colorColorAdded = 0;
        java.lang.Boolean showRatingJavaLangObjectNull = this.showRating;

        // Mask 0x5 covers a reviewInfo change or an invalidate; a null reviewInfo gives "0.0", and
        // a star_level of 4.5 gives "4.5" through string concatenation.
        if ((dirtyFlags & 0x5L) != 0) {
                // read reviewInfo != null ? reviewInfo.star_level : 0.0f
                reviewInfoStarLevelJavaLangObjectNull = ("" + ((reviewInfo != null) ? reviewInfo.star_level : 0.0f));
        }

        if ((dirtyFlags & 0x6L) != 0) {



                // read ShowRating == true
                boolean showRatingJavaLangObjectTrue = false;
                // read ShowRating == true
                showRatingJavaLangObjectTrue = (ViewDataBinding.safeUnbox(showRatingJavaLangObjectNull)) == (true);
                if((dirtyFlags & 0x6L) != 0) {
                    if(showRatingJavaLangObjectTrue) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // read ShowRating == true ? @color/white : @color/pat_black_1
                colorColorAdded = ((showRatingJavaLangObjectTrue) ? (getColorFromResource(reviewContent, R.color.white)) : (ViewDataBinding.getColorFromResource(reviewContent, R.color.pat_black_1)));
        }
        // Views are written only when their input bit is set: after setShowRating alone dirtyFlags
        // is 0x2, and 0x2 & 0x5 is 0, so the text keeps its value and only the colour is
        // reapplied.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.reviewContent, reviewInfoStarLevelJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.reviewContent.setTextColor(colorColorAdded);
        }
    }

    /* flag mapping
        flag 0 (0x1L): reviewInfo
        flag 1 (0x2L): showRating
        flag 2 (0x4L): null
        flag 3 (0x8L): showRating == true ? @color/white : @color/pat_black_1
        flag 4 (0x10L): showRating == true ? @color/white : @color/pat_black_1
    flag mapping end*/
}
