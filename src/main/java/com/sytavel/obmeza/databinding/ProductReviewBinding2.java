/*
 * Binds a product review summary to its views: an overall star rating, review counts and up to
 * three size rows, each with a size label, a percentage and a progress bar. setReviewInfo, or
 * setVariable with id 3, stores the review info, marks the binding dirty and requests a rebind.
 * executeBindings then snapshots and clears the dirty flags, derives every text and progress value
 * from that review info and writes them to the views. The dirty flags are the only shared state
 * and are guarded by synchronizing on the binding, so each set and each read-and-clear happens
 * atomically.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductDetailResponse;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class ProductReviewBinding2 extends ProductReviewBaseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps four view ids to the fixed slots 23 to 26 of the bindings array. These slots hold views
     * that are found by id and receive no bound values; the views that do receive values sit in
     * the lower slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.total_rating, 23);
        sViewsWithIds.put(R.id.icon, 24);
        sViewsWithIds.put(R.id.icon2, 25);
        sViewsWithIds.put(R.id.rating_bar, 26);
    }
    // 0x1 marks a new reviewInfo, 0x2 a full invalidation; higher bits record which branches need evaluating
    private long mDirtyFlags = -1L;
    /**
     * Slots 1, 2 and 4 receive bound text but have no field in the base binding, so they are kept
     * here. mboundView1 gets the star level text, mboundView2 the customer reviews count and
     * mboundView4 the reviews count.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;

    /**
     * Entry point for a layout with several root views. mapBindings fills a 27-slot array (indexes
     * 0 to 26) from those roots, and the private constructor then unpacks it.
     */
    public ProductReviewBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 27, sIncludes, sViewsWithIds));
    }

    /**
     * The first root becomes the binding's root view. The local field count of 0 matches
     * onFieldChange, which never tracks observable fields. Each cast assumes its slot holds that
     * view type, so the slot numbers must stay in step with sViewsWithIds and the layout.
     */
    private ProductReviewBinding2(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (android.view.View) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ProgressBar) bindings[14]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.RatingBar) bindings[26]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (androidx.constraintlayout.widget.Group) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[20]
            , (android.widget.RatingBar) bindings[23]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
        );
        this.divider.setTag(null);
        this.diffLayout.setTag(null);
        this.ratingInfoLayout.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.progressThird.setTag(null);
        this.progressFirst.setTag(null);
        this.progressSecond.setTag(null);
        this.reviewImages.setTag(null);
        this.reviewImagesNum.setTag(null);
        this.sizeRecycler.setTag(null);
        this.sizeRecyclerTitle.setTag(null);
        this.ss.setTag(null);
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        this.txtSizeThird.setTag(null);
        this.txtValueThird.setTag(null);
        this.txtValue.setTag(null);
        this.txtSizeFirst.setTag(null);
        this.txtValueFirst.setTag(null);
        this.txtSizeSecond.setTag(null);
        this.txtValueSecond.setTag(null);
        // invalidateAll queues the first full bind, so every view is filled even if reviewInfo is
        // never set; a null review info binds a count and rating of 0 with blank size rows.
        setRootTag(roots);
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x2 instead of OR-ing it in. This is enough because every
     * derived bit is recomputed from 0x3 during executeBindings, so 0x2 alone forces a complete
     * pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit remains, that is, between a setter or invalidateAll and the
     * next executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 3 is recognised. Its value is cast to Review_info, so a value of another
     * type throws ClassCastException; any other id is ignored and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setReviewInfo((com.sytavel.obmeza.bean.ProductDetailResponse.Review_info) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the new value before raising bit 0x1, so the pass triggered by requestRebind reads
     * it. Null is accepted and binds as zero counts with blank size rows.
     */
    public void setReviewInfo(@Nullable com.sytavel.obmeza.bean.ProductDetailResponse.Review_info ReviewInfo) {
        this.reviewInfo = ReviewInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * No observable fields are registered (the local field count is 0), so there is nothing to
     * react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs in stages: review-level texts, then whether size data exists, then which of the three
     * rows to show, then each row's values, then the view updates. Each stage sets higher bits in
     * the local dirtyFlags to choose which later branches run. Those bits never reach mDirtyFlags,
     * so each pass starts only from 0x1 and 0x2.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Because the flags are read and cleared under the lock, a setter called during this pass
        // raises a fresh bit and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once into a local, so every stage works from the same review info.
        ProductDetailResponse.Review_info reviewInfo = this.reviewInfo;
        // Bit 0x1 or 0x2 means the review info must be derived again. Bit 0x8 then records a
        // non-null review info, which gates reading size_percent below.
        long reviewInfoDirty = dirtyFlags & 0x3L;
        boolean reviewInfoNotNull;
        String starLevelText;
        String reviewsCountText;
        String customerReviewsText;
        String ratingDescription;
        if (reviewInfoDirty != 0) {
            reviewInfoNotNull = reviewInfo != null;
            if (reviewInfoDirty != 0) {
                if (reviewInfoNotNull) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // A null review info falls back to a count of 0 and a star level of 0.
            int count;
            float starLevel;
            if (reviewInfo != null) {
                count = reviewInfo.count;
                starLevel = reviewInfo.star_level;
            } else {
                starLevel = 0f;
                count = 0;
            }
            // Example: count 12 and star_level 4.5 give reviewsCountText as the reviews string
            // followed by "(12)", the customer reviews count in full-width parentheses,
            // starLevelText "4.5" and ratingDescription "Rating,4.5 out of 5 stars". A whole star
            // level still prints with a decimal, such as "4.0".
            String reviewsPrefix = mboundView4.getResources().getString(R.string.reviews) + "(" + count;
            String customerReviewsPrefix = mboundView2.getResources().getString(R.string.customer_reviews) + "\uff08" + count;
            starLevelText = "" + starLevel;
            String ratingPrefix = "Rating," + starLevel;
            reviewsCountText = reviewsPrefix + ")";
            customerReviewsText = customerReviewsPrefix + "\uff09";
            ratingDescription = ratingPrefix + " out of 5 stars";
        } else {
            customerReviewsText = null;
            starLevelText = null;
            ratingDescription = null;
            reviewsCountText = null;
            reviewInfoNotNull = false;
        }

        // size_percent is read only when 0x8 marks a non-null review info. hasSizePercent is true
        // for any non-null list, including an empty one.
        ArrayList<ProductDetailResponse.sizeInfo> sizePercent;
        boolean hasSizePercent;
        if ((dirtyFlags & 0x8L) != 0) {
            if (reviewInfo != null) {
                sizePercent = reviewInfo.size_percent;
            } else {
                sizePercent = null;
            }
            hasSizePercent = sizePercent != null;
        } else {
            sizePercent = null;
            hasSizePercent = false;
        }
        // Picks one of two bit triples: 0x8000, 0x80000 and 0x800000 when size data exists, or
        // 0x4000, 0x40000 and 0x400000 when it does not. As a result, the row checks below run
        // only when there is a list to measure.
        long sizePercentDirty = dirtyFlags & 0x3L;
        if (sizePercentDirty != 0) {
            if (!reviewInfoNotNull) {
                hasSizePercent = false;
            }
            if (sizePercentDirty != 0) {
                if (hasSizePercent) {
                    dirtyFlags |= 0x8000L | 0x80000L | 0x800000L;
                } else {
                    dirtyFlags |= 0x4000L | 0x40000L | 0x400000L;
                }
            }
        } else {
            hasSizePercent = false;
        }

        // Row visibility follows the list length. With 2 entries, showFirst and showSecond are
        // true and showThird is false. With 0 entries all three are false, so get is never called
        // on an empty list.
        boolean showFirst;
        boolean showSecond;
        boolean showThird;
        if ((dirtyFlags & 0x888000L) != 0) {
            if (reviewInfo != null) {
                sizePercent = reviewInfo.size_percent;
            }
            int size;
            if (sizePercent != null) {
                size = sizePercent.size();
            } else {
                size = 0;
            }
            showFirst = (dirtyFlags & 0x800000L) != 0 && size > 0;
            showSecond = (dirtyFlags & 0x80000L) != 0 && size >= 2;
            showThird = (dirtyFlags & 0x8000L) != 0 && size >= 3;
        } else {
            showThird = false;
            showFirst = false;
            showSecond = false;
        }
        // Turns the three show flags into row bits: 0x20 for the third row, 0x80000000 for the
        // second, and 0x800, 0x200000 and 0x2000000 for the first. The opposite bits are set when
        // a row is hidden, and only the set bits decide which entries are fetched below.
        long showDirty = dirtyFlags & 0x3L;
        if (showDirty != 0) {
            if (!hasSizePercent) {
                showThird = false;
                showSecond = false;
                showFirst = false;
            }
            if (showDirty != 0) {
                if (showThird) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (showSecond) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (showFirst) {
                    dirtyFlags |= 0x800L | 0x200000L | 0x2000000L;
                } else {
                    dirtyFlags |= 0x400L | 0x100000L | 0x1000000L;
                }
            }
        } else {
            showThird = false;
            showFirst = false;
            showSecond = false;
        }

        // Entries at index 0, 1 and 2 are fetched only for rows marked visible, since get would
        // throw IndexOutOfBoundsException on a shorter list. The visibility bits vouch for the
        // length.
        int firstProgress;
        String firstSizeText;
        String firstPercentText;
        ProductDetailResponse.sizeInfo secondInfo;
        boolean hasSecondInfo;
        ProductDetailResponse.sizeInfo thirdInfo;
        boolean hasThirdInfo;
        if ((dirtyFlags & 0x82200820L) != 0) {
            if (reviewInfo != null) {
                sizePercent = reviewInfo.size_percent;
            }
            if ((dirtyFlags & 0x2200800L) != 0) {
                ProductDetailResponse.sizeInfo firstInfo;
                if (sizePercent != null) {
                    firstInfo = sizePercent.get(0);
                } else {
                    firstInfo = null;
                }
                if ((dirtyFlags & 0x200800L) != 0) {
                    String percent;
                    if (firstInfo != null) {
                        percent = firstInfo.percent;
                    } else {
                        percent = null;
                    }
                    // percent must be a whole-number string. "45" gives the text "45%" and
                    // progress 45, while null or a value such as "45.5" makes Integer.parseInt
                    // throw NumberFormatException.
                    firstPercentText = (dirtyFlags & 0x800L) != 0 ? percent + "%" : null;
                    if ((dirtyFlags & 0x200000L) != 0) {
                        firstProgress = Integer.parseInt(percent);
                    } else {
                        firstProgress = 0;
                    }
                } else {
                    firstPercentText = null;
                    firstProgress = 0;
                }
                if ((dirtyFlags & 0x2000000L) != 0) {
                    // String concatenation turns a null size, or a null entry, into the text
                    // "null".
                    firstSizeText = "" + (firstInfo != null ? firstInfo.size : null);
                } else {
                    firstSizeText = null;
                }
            } else {
                firstPercentText = null;
                firstProgress = 0;
                firstSizeText = null;
            }
            // The second and third entries are only fetched and null-checked here. Their texts are
            // built in a later stage, once hasSecondInfo and hasThirdInfo are settled.
            if ((dirtyFlags & 0x80000000L) != 0) {
                if (sizePercent != null) {
                    secondInfo = sizePercent.get(1);
                } else {
                    secondInfo = null;
                }
                hasSecondInfo = secondInfo != null;
            } else {
                hasSecondInfo = false;
                secondInfo = null;
            }
            if ((dirtyFlags & 0x20L) != 0) {
                if (sizePercent != null) {
                    thirdInfo = sizePercent.get(2);
                } else {
                    thirdInfo = null;
                }
                hasThirdInfo = thirdInfo != null;
            } else {
                hasThirdInfo = false;
                thirdInfo = null;
            }
        } else {
            hasThirdInfo = false;
            firstProgress = 0;
            firstSizeText = null;
            hasSecondInfo = false;
            secondInfo = null;
            firstPercentText = null;
            thirdInfo = null;
        }
        // Hidden rows are normalised here: a hidden first row gets empty texts and progress 0, and
        // a hidden second or third row is treated as having no entry. The resulting hasSecondInfo
        // and hasThirdInfo pick the bit triples that decide whether each row's size, percent and
        // progress are computed.
        long firstDirty = dirtyFlags & 0x3L;
        if (firstDirty != 0) {
            if (!showThird) {
                hasThirdInfo = false;
            }
            if (!showFirst) {
                firstPercentText = "";
                firstProgress = 0;
                firstSizeText = "";
            }
            if (!showSecond) {
                hasSecondInfo = false;
            }
            if (firstDirty != 0) {
                if (hasThirdInfo) {
                    dirtyFlags |= 0x80L | 0x200L | 0x20000L;
                } else {
                    dirtyFlags |= 0x40L | 0x100L | 0x10000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasSecondInfo) {
                    dirtyFlags |= 0x2000L | 0x8000000L | 0x20000000L;
                } else {
                    dirtyFlags |= 0x1000L | 0x4000000L | 0x10000000L;
                }
            }
        } else {
            hasThirdInfo = false;
            firstProgress = 0;
            firstSizeText = null;
            firstPercentText = null;
            hasSecondInfo = false;
        }

        String secondPercentText;
        String secondSizeText;
        String thirdPercentText;
        String thirdSizeText;
        int secondProgress;
        int thirdProgress;
        // Runs only when the second or third row has an entry to display, using the same text and
        // parseInt rules as the first row.
        if ((dirtyFlags & 0x28022280L) != 0) {
            if (reviewInfo != null) {
                sizePercent = reviewInfo.size_percent;
            }
            if ((dirtyFlags & 0x28002000L) != 0) {
                // The entry is fetched again from the list. secondInfo is used only when the list
                // is absent, and in that case it is also null.
                ProductDetailResponse.sizeInfo second = sizePercent != null ? sizePercent.get(1) : secondInfo;
                if ((dirtyFlags & 0x2000L) != 0) {
                    secondSizeText = "" + (second != null ? second.size : null);
                } else {
                    secondSizeText = null;
                }
                if ((dirtyFlags & 0x28000000L) != 0) {
                    String percent;
                    if (second != null) {
                        percent = second.percent;
                    } else {
                        percent = null;
                    }
                    if ((dirtyFlags & 0x20000000L) != 0) {
                        secondPercentText = percent + "%";
                    } else {
                        secondPercentText = null;
                    }
                    if ((dirtyFlags & 0x8000000L) != 0) {
                        // Same whole-number rule as the first row: a percent that is not an
                        // integer throws here.
                        secondProgress = Integer.parseInt(percent);
                    } else {
                        secondProgress = 0;
                    }
                } else {
                    secondProgress = 0;
                    secondPercentText = null;
                }
            } else {
                secondProgress = 0;
                secondSizeText = null;
                secondPercentText = null;
            }
            if ((dirtyFlags & 0x20280L) != 0) {
                ProductDetailResponse.sizeInfo third = sizePercent != null ? sizePercent.get(2) : thirdInfo;
                if ((dirtyFlags & 0x280L) != 0) {
                    String percent;
                    if (third != null) {
                        percent = third.percent;
                    } else {
                        percent = null;
                    }
                    thirdProgress = (dirtyFlags & 0x80L) != 0 ? Integer.parseInt(percent) : 0;
                    if ((dirtyFlags & 0x200L) != 0) {
                        thirdPercentText = percent + "%";
                    } else {
                        thirdPercentText = null;
                    }
                } else {
                    thirdPercentText = null;
                    thirdProgress = 0;
                }
                if ((dirtyFlags & 0x20000L) != 0) {
                    thirdSizeText = "" + (third != null ? third.size : null);
                } else {
                    thirdSizeText = null;
                }
            } else {
                thirdSizeText = null;
                thirdPercentText = null;
                thirdProgress = 0;
            }
        } else {
            thirdSizeText = null;
            thirdPercentText = null;
            secondSizeText = null;
            secondPercentText = null;
            secondProgress = 0;
            thirdProgress = 0;
        }
        // Rows without an entry get empty text and progress 0, so a row that showed data in an
        // earlier bind is cleared.
        long textDirty = dirtyFlags & 0x3L;
        if (textDirty != 0) {
            if (!hasThirdInfo) {
                thirdProgress = 0;
                thirdPercentText = "";
                thirdSizeText = "";
            }
            if (!hasSecondInfo) {
                secondSizeText = "";
                secondProgress = 0;
                secondPercentText = "";
            }
        } else {
            thirdSizeText = null;
            thirdPercentText = null;
            thirdProgress = 0;
            secondSizeText = null;
            secondProgress = 0;
            secondPercentText = null;
        }

        // All views are written together whenever 0x1 or 0x2 was set. The star level text goes to
        // both mboundView1 and txtValue. The content description is set only when the build SDK
        // level is at least 4.
        if (textDirty != 0) {
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.mboundView1.setContentDescription(ratingDescription);
            }
            TextViewBindingAdapter.setText(this.mboundView1, starLevelText);
            TextViewBindingAdapter.setText(this.mboundView2, customerReviewsText);
            TextViewBindingAdapter.setText(this.mboundView4, reviewsCountText);
            this.progressThird.setProgress(thirdProgress);
            this.progressFirst.setProgress(firstProgress);
            this.progressSecond.setProgress(secondProgress);
            TextViewBindingAdapter.setText(this.txtSizeThird, thirdSizeText);
            TextViewBindingAdapter.setText(this.txtValueThird, thirdPercentText);
            TextViewBindingAdapter.setText(this.txtValue, starLevelText);
            TextViewBindingAdapter.setText(this.txtSizeFirst, firstSizeText);
            TextViewBindingAdapter.setText(this.txtValueFirst, firstPercentText);
            TextViewBindingAdapter.setText(this.txtSizeSecond, secondSizeText);
            TextViewBindingAdapter.setText(this.txtValueSecond, secondPercentText);
        }
    }

}
