/*
 * Shows a Promotion in a title text, a count text and an icon, and hides each one when its source
 * string is empty. setPromotion stores the object, sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets the full-refresh bit 0x2 instead. executeBindings takes and clears the flags
 * under the lock and, if either bit is set, reads title, promotion_text and action. It formats the
 * two texts with Util.formatCurrencyDefault and sets text and visibility on the three views. The
 * icon's visibility follows action, not title or text.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class PromotionBinding6 extends PromotionBinding5 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // temp_line and icon have ids but no expressions; they go into slots 4 and 5 and reach the
        // parent as plain views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.temp_line, 4);
        sViewsWithIds.put(R.id.icon, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

        // dirty flag
        private long dirtyFlags = -1;
        /**
         * mapBindings fills six slots from the view tree. Slot 0 is the root layout, and the other
         * slots hold the child views passed on to the parent constructor.
         */
        public PromotionBinding6(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6
                , sIncludes, sViewsWithIds));
    }
    private PromotionBinding6(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.icon.setTag(null);
        this.countText.setTag(null);
        // The root ConstraintLayout in slot 0 stays in this class's own field.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so the first pass fills the views even when no promotion has been set.
        // With a null promotion every view is hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than ORed, which drops a pending 0x1, but the 0x3
                // mask in executeBindings still fires on 0x2, so no update is skipped.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the only one accepted. Any other id returns false, and a value that is
        // not a Promotion throws ClassCastException.
        if (3 == variableId) {
            setPromotion((com.sytavel.obmeza.bean.Promotion) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPromotion(@Nullable com.sytavel.obmeza.bean.Promotion promotion) {
        this.mPromotion = promotion;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 3, the same id setVariable accepts, before the rebind is
        // queued.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setPromotion that arrives during the
            // pass leaves its bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.sytavel.obmeza.bean.Promotion promotion = mPromotion;
        java.lang.String countTextPromotionGetPromotionText = null;
        java.lang.String titleTextAndroidTextUtilsIsEmptyTitleTextPromotionGetTitleTitleTextTitleTextTitleText = null;
        int countTextViewVISIBLECountTextViewGONE = 0;
        int titleTextViewVISIBLETitleTextViewGONE = 0;
        int iconViewVISIBLEIconViewGONE = 0;

        boolean titleTextBooleanIsEmptyTitleText = false;
        java.lang.String promotionPromotionText = null;
        boolean countTextBooleanIsEmptyPromotionText = false;
        java.lang.String promotionTitle = null;
        java.lang.String promotionAction = null;
        boolean iconViewBooleanIsEmptyAction = false;


        if ((dirtyFlags & 0x3L) != 0) {
            // A null promotion leaves all three strings null. TextUtils.isEmpty treats null as
            // empty, so every view in the row becomes GONE.
            if(promotion != null) {
                // read promotion.title
                promotionTitle = promotion.getTitle();
                // read promotion.promotion_text
                promotionPromotionText = promotion.getPromotion_text();
                // read promotion.action
                promotionAction = promotion.getAction();
            }

            // Emptiness is tested on the raw strings before they pass through Util.formatCurrencyDefault. Visibility
            // and displayed text are worked out separately.
            titleTextBooleanIsEmptyTitleText = android.text.TextUtils.isEmpty(promotionTitle);
            titleTextAndroidTextUtilsIsEmptyTitleTextPromotionGetTitleTitleTextTitleTextTitleText = com.sytavel.obmeza.utils.Util.formatCurrencyDefault(promotionTitle);
            countTextBooleanIsEmptyPromotionText = android.text.TextUtils.isEmpty(promotionPromotionText);
            countTextPromotionGetPromotionText = com.sytavel.obmeza.utils.Util.formatCurrencyDefault(promotionPromotionText);
            iconViewBooleanIsEmptyAction = android.text.TextUtils.isEmpty(promotionAction);

                // Bits 0x4 to 0x80 only note which branch each emptiness test took; nothing below
                // reads them.
                if((dirtyFlags & 0x3L) != 0) {
                    if(titleTextBooleanIsEmptyTitleText) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(countTextBooleanIsEmptyPromotionText) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(iconViewBooleanIsEmptyAction) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                // Example: title "Spring", promotion_text "" and action "open" give a VISIBLE
                // title, a GONE count text and a VISIBLE icon.
                titleTextViewVISIBLETitleTextViewGONE = titleTextBooleanIsEmptyTitleText ? android.view.View.GONE : android.view.View.VISIBLE;
                countTextViewVISIBLECountTextViewGONE = countTextBooleanIsEmptyPromotionText ? android.view.View.GONE : android.view.View.VISIBLE;
                iconViewVISIBLEIconViewGONE = iconViewBooleanIsEmptyAction ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.icon.setVisibility(iconViewVISIBLEIconViewGONE);
            // setText runs on each text view even when that view is about to be hidden, so a GONE
            // view still holds whatever formatCurrencyDefault returned.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleTextAndroidTextUtilsIsEmptyTitleTextPromotionGetTitleTitleTextTitleTextTitleText);
            this.titleText.setVisibility(titleTextViewVISIBLETitleTextViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, countTextPromotionGetPromotionText);
            this.countText.setVisibility(countTextViewVISIBLECountTextViewGONE);
        }
    }
}
