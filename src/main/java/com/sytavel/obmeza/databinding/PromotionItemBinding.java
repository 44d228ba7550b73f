/*
 * Binds a promotion list item to two variables, a Promotion and a selected flag, and writes them
 * into the views on rebind. Each setter stores its value, sets its own dirty bit (selected 1,
 * promotion 2) and requests a rebind; invalidateAll sets bit 4, which counts for both.
 * executeBindings snapshots and clears the bits, then recomputes only what changed: the title
 * colour from selected, and the price and subtitle texts and visibilities from the promotion.
 */
package com.sytavel.obmeza.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Promotion;
import com.sytavel.obmeza.utils.Util;

public class PromotionItemBinding extends PromotionBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public PromotionItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Six slots. Only R.id.icon has an id entry (slot 5); slots 0 to 4 are the root and the
        // bound views, whose tags the constructor clears.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private PromotionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView)bindings[2], (TextView)bindings[1], (ImageView)bindings[5], (TextView)bindings[3], (AppCompatTextView)bindings[4]);
        this.icon.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.price.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void setPromotion(@Nullable Promotion promotion) {
        this.promotion = promotion;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setSelected(@Nullable Boolean selected) {
        this.selected = selected;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(7);
        super.requestRebind();

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is part of both masks used by executeBindings (5 and 6), so one full rebind
            // recomputes both the colour and the promotion texts.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 7 and 3 match the ones the setters notify. Any other id returns false, telling the
        // caller the variable is not used here.
        if (7 == variableId) {
            this.setSelected((Boolean) variable);
        } else if (3 == variableId) {
            this.setPromotion((Promotion) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Boolean selected = this.selected;
        Promotion promotion = this.promotion;
        // Mask 5 is the selected bit plus the full-invalidate bit. For example, after setSelected
        // alone the flags are 1: 1 & 5 = 1, so the colour is recomputed, while 1 & 6 = 0 leaves
        // the texts alone.
        long titleColor = dirtyFlags & 5L;
        int actionVisibility = 0;
        int colorText;
        if (titleColor != 0L) {
            // safeUnbox turns a null selected into false, so an unset flag gives the unselected
            // pat_black_1 text colour.
            boolean isSeleted = ViewDataBinding.safeUnbox(selected);
            if (titleColor != 0L) {
                dirtyFlags |= isSeleted ? 256L : 128L;
            }

            int textColor = isSeleted ? R.color.pat_luna_white : R.color.pat_black_1;
            colorText = getColorFromResource(this.title, textColor);
        } else {
            colorText = 0;
        }

        // Mask 6 is the promotion bit plus bit 4. When it is clear, strSubtitle and strTitle stay
        // null but are never written, because the view updates below test the same mask.
        long subtitle = dirtyFlags & 6L;
        String strSubtitle = null;
        String strTitle;
        int titleVisibility;
        int subtitleVisibility;
        if (subtitle != 0L) {
            String strPromotionTitle = null;
            String strPromotionText = null;
            String strAction = null;
            // A null promotion leaves all three strings null, which the emptiness checks treat as
            // empty, so the price, subtitle and icon are all hidden.
            if (promotion != null) {
                strPromotionTitle = promotion.getTitle();
                strPromotionText = promotion.getPromotion_text();
                strAction = promotion.getAction();
            }

            // Emptiness is tested on the raw strings before formatting, so visibility does not
            // depend on what formatCurrencyDefault returns.
            boolean isTitleEmpty = TextUtils.isEmpty(strPromotionTitle);
            strTitle = Util.formatCurrencyDefault(strPromotionTitle);
            boolean isSubtitleEmpty = TextUtils.isEmpty(strPromotionText);
            strSubtitle = Util.formatCurrencyDefault(strPromotionText);
            boolean isActionEmpty = TextUtils.isEmpty(strAction);
            if (subtitle != 0L) {
                dirtyFlags |= isTitleEmpty ? 64L : 32L;
            }

            if ((dirtyFlags & 6L) != 0L) {
                dirtyFlags |= isSubtitleEmpty ? 16L : 8L;
            }

            if ((dirtyFlags & 6L) != 0L) {
                dirtyFlags |= isActionEmpty ? 1024L : 512L;
            }

            // 8 and 0 are View.GONE and View.VISIBLE.
            titleVisibility = isTitleEmpty ? 8 : 0;
            subtitleVisibility = isSubtitleEmpty ? 8 : 0;
            if (isActionEmpty) {
                actionVisibility = 8;
            }
        } else {
            subtitleVisibility = 0;
            titleVisibility = 0;
            strTitle = null;
        }

        if ((dirtyFlags & 6L) != 0L) {
            // The promotion title is shown in the price view, and the action string only decides
            // whether the icon is visible; the title view itself gets no text here.
            this.icon.setVisibility(actionVisibility);
            TextViewBindingAdapter.setText(this.subtitle, strSubtitle);
            this.subtitle.setVisibility(subtitleVisibility);
            TextViewBindingAdapter.setText(this.price, strTitle);
            this.price.setVisibility(titleVisibility);
        }

        if ((dirtyFlags & 5L) != 0L) {
            this.title.setTextColor(colorText);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 5);
    }
}
