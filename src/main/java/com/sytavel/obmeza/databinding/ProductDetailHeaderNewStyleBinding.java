/*
 * Binds the product detail header layout to one variable, planVisible, and switches 24 views
 * between two palettes depending on its value. The static tables let mapBindings find each view by
 * tag or id and place it in a 77-slot array, which the private constructor casts into the
 * superclass's view fields. Changes reach executeBindings through mDirtyFlags. setPlanVisible and
 * invalidateAll set bits and request a rebind, and executeBindings takes a snapshot of the flags,
 * clears them and applies colours only when the planVisible bit or the full-invalidate bit is set.
 * The nested priceSection binding also receives the rebinds, the invalidation, the pending checks
 * and the lifecycle owner.
 */
package com.sytavel.obmeza.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.view.banner.CustomBanner;
import com.google.android.flexbox.FlexboxLayout;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.productdetail.widget.ProductDetailPlanView;
import com.sytavel.obmeza.ui.productdetail.widget.ProductDetailPromotion;
import com.sytavel.obmeza.ui.productdetail.widget.ProductDetailShipping;
import com.sytavel.obmeza.ui.productdetail.widget.ProductMaterial;
import com.sytavel.obmeza.widget.ColorView;
import com.sytavel.obmeza.widget.GroupView_2;
import com.sytavel.obmeza.widget.ProductNameNewStyle;
import com.sytavel.obmeza.widget.SizeView_2;
import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.obmeza.lib_patui.widget.imageview.PatProportionImageView;

/**
 * Adds only the dirty-flag state and one divider view to the superclass, which holds the other
 * view fields and mPlanVisible.
 */
public class ProductDetailHeaderNewStyleBinding extends ProductDetailBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 marks a change reported by the nested binding, bit 2 a new planVisible, and bit 4 a
     * full invalidation. The starting -1 is replaced with 4 by the invalidateAll call at the end
     * of the constructor.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final View mDividerView;

    static {
        // Slot 26 is filled by the product_detail_banner include found inside root slot 0, and
        // mapBindings creates a separate binding for it.
        sIncludes = new ViewDataBinding.IncludedLayouts(77);
        sIncludes.setIncludes(0, new String[]{"product_detail_banner"}, new int[]{26}, new int[]{R.layout.product_detail_banner});
        // Slots 25 and 27 to 75 are located by view id. The remaining slots are located through
        // the binding tags in the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.product_detail_member, 25);
        sViewsWithIds.put(R.id.product_banner, 27);
        sViewsWithIds.put(R.id.banner_bottom_edge, 28);
        sViewsWithIds.put(R.id.iv_badge, 29);
        sViewsWithIds.put(R.id.fl_activity_bar, 30);
        sViewsWithIds.put(R.id.price_area, 31);
        sViewsWithIds.put(R.id.flPriceContainer, 32);
        sViewsWithIds.put(R.id.discount, 33);
        sViewsWithIds.put(R.id.review_container, 34);
        sViewsWithIds.put(R.id.star_rating, 35);
        sViewsWithIds.put(R.id.tv_point_tips, 36);
        sViewsWithIds.put(R.id.sub_price, 37);
        sViewsWithIds.put(R.id.plan_group, 38);
        sViewsWithIds.put(R.id.planText, 39);
        sViewsWithIds.put(R.id.level, 40);
        sViewsWithIds.put(R.id.tv_product_brand, 41);
        sViewsWithIds.put(R.id.product_name_full, 42);
        sViewsWithIds.put(R.id.llProductsContainer, 43);
        sViewsWithIds.put(R.id.llItemContainer, 44);
        sViewsWithIds.put(R.id.newColorView, 45);
        sViewsWithIds.put(R.id.newGroupView, 46);
        sViewsWithIds.put(R.id.newSizeView, 47);
        sViewsWithIds.put(R.id.recyclerview_model, 48);
        sViewsWithIds.put(R.id.material, 49);
        sViewsWithIds.put(R.id.description_arrow, 50);
        sViewsWithIds.put(R.id.product_material, 51);
        sViewsWithIds.put(R.id.brand, 52);
        sViewsWithIds.put(R.id.empty_top, 53);
        sViewsWithIds.put(R.id.security_list, 54);
        sViewsWithIds.put(R.id.security_warn_img, 55);
        sViewsWithIds.put(R.id.center_empty, 56);
        sViewsWithIds.put(R.id.price_from_label, 57);
        sViewsWithIds.put(R.id.security_space, 58);
        sViewsWithIds.put(R.id.security_divider, 59);
        sViewsWithIds.put(R.id.security_title, 60);
        sViewsWithIds.put(R.id.original_price_text, 61);
        sViewsWithIds.put(R.id.member_tag_layout, 62);
        sViewsWithIds.put(R.id.member_tag_text, 63);
        sViewsWithIds.put(R.id.member_tag_content, 64);
        sViewsWithIds.put(R.id.model_title, 65);
        sViewsWithIds.put(R.id.combo_layout, 66);
        sViewsWithIds.put(R.id.combo_container, 67);
        sViewsWithIds.put(R.id.security_layout, 68);
        sViewsWithIds.put(R.id.instalment_info_text, 69);
        sViewsWithIds.put(R.id.product_tag_text, 70);
        sViewsWithIds.put(R.id.tax_info_text, 71);
        sViewsWithIds.put(R.id.bottom_chat_layout, 72);
        sViewsWithIds.put(R.id.chat_available_time, 73);
        sViewsWithIds.put(R.id.online_chat_layout, 74);
        sViewsWithIds.put(R.id.online_chat_title, 75);
    }


    /**
     * Public entry point: mapBindings walks the root once and fills the slot array, which the
     * private constructor then unpacks.
     */
    public ProductDetailHeaderNewStyleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 77 matches the largest slot index, 76 (the material container), plus one. Any new
        // slot means raising this count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 77, sIncludes, sViewsWithIds));
    }

    /**
     * Handles a change reported by the nested binding. Field id 0 sets bit 1 and reports the
     * change as handled, and any other field id is ignored. Bit 1 alone does not refresh colours,
     * because executeBindings tests only bits 2 and 4, so only the nested binding is re-executed.
     */
    private boolean onStateChanged(BannerBinding5 BannerBinding5, int fieldId) {
        if (fieldId == 0) {
            // The flag is updated under the lock so that a concurrent snapshot in executeBindings
            // never loses a bit.
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Stores the value, marks bit 2, notifies listeners of id 7 and schedules a rebind. The
     * colours change on the next executeBindings, not right away.
     */
    @Override
    public void setPlanVisible(@Nullable Boolean planVisible) {
        this.mPlanVisible = planVisible;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking the snapshot and clearing under the lock means any bits a setter adds while
        // colours are being applied survive until the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Boolean planVisible = this.mPlanVisible;
        int priceTextColor;
        Drawable shippingContainerBackground;
        int shippingTitleColor;
        int shippingDividerColor;
        Drawable promotionContainerBackground;
        int promotionTextColor;
        int couponTitleColor;
        int tagsTitleColor;
        int tagsDividerColor;
        int stockTextColor;
        int sizeDividerColor;
        int dividerColor;
        int groupLayoutColor;
        int groupTitleColor;
        int colorTitleColor;
        int planTitleColor;
        int planLayoutColor;
        Drawable promotionLayoutBackground;
        Drawable promotionViewBackground;
        int labelTextColor;
        int bottomDividerColor;
        int ratingTextColor;
        int salesTextColor;
        int wishCountTextColor;
        // Mask 6 covers bits 2 and 4. Flags 2 after setPlanVisible or 4 after invalidateAll pass
        // the test. Flags 1 from a banner change alone give 1 & 6 = 0, so the colour work is
        // skipped and only the nested rebind runs.
        if ((dirtyFlags & 6L) != 0L) {
            // A null planVisible unboxes to false, so null gets the white and pat_black palette.
            boolean safeUnplanVisible = ViewDataBinding.safeUnbox(planVisible);
            if ((dirtyFlags & 6L) != 0L) {
                if (safeUnplanVisible) {
                    dirtyFlags |= 16L | 64L | 256L | 1024L | 4096L | 16384L | 65536L | 262144L | 1048576L | 4194304L | 16777216L | 67108864L | 268435456L | 1073741824L | 4294967296L | 17179869184L | 68719476736L | 274877906944L | 1099511627776L | 4398046511104L | 17592186044416L | 70368744177664L | 281474976710656L;
                    dirtyFlags |= 1125899906842624L;
                }
                else {
                    dirtyFlags |= 8L | 32L | 128L | 512L | 2048L | 8192L | 32768L | 131072L | 524288L | 2097152L | 8388608L | 33554432L | 134217728L | 536870912L | 2147483648L | 8589934592L | 34359738368L | 137438953472L | 549755813888L | 2199023255552L | 8796093022208L | 35184372088832L | 140737488355328L;
                    dirtyFlags |= 562949953421312L;
                }
            }

            // Each value takes the luna resource when planVisible is true and the white or black
            // resource otherwise. For example, true gives groupLayout pat_luna_black and false
            // gives white. Colours are resolved through each target view.
            groupLayoutColor = safeUnplanVisible ? ViewDataBinding.getColorFromResource(this.groupLayout, R.color.pat_luna_black) : ViewDataBinding.getColorFromResource(this.groupLayout, R.color.white);
            sizeDividerColor = safeUnplanVisible ? ViewDataBinding.getColorFromResource(this.sizeDivider, R.color.pat_luna_white_2) : ViewDataBinding.getColorFromResource(this.sizeDivider, R.color.pat_black_3);
            salesTextColor = safeUnplanVisible ? ViewDataBinding.getColorFromResource(this.salesText, R.color.pat_luna_white) : ViewDataBinding.getColorFromResource(this.salesText, R.color.pat_black_1);
            bottomDividerColor = safeUnplanVisible ? ViewDataBinding.getColorFromResource(this.bottomDivider, R.color.pat_luna_white_2) : ViewDataBinding.getColorFromResource(this.bottomDivider, R.color.pat_black_3);
            promotionTextColor = safeUnplanVisible ? ViewDataBinding.getColorFromResource(this.promotionText, R.color.pat_luna_white) : ViewDataBinding.getColorFromResource(this.promotionText, R.color.pat_black_1);
            Context shippingContainerContext = shippingContainer.getContext();
            // Background drawables are loaded through AppCompatResources from the target view's
            // own context, with one ripple for each state.
            shippingContainerBackground = safeUnplanVisible ? AppCompatResources.getDrawable(shippingContainerContext, R.drawable.ripple_normal_luna) : AppCompatResources.getDrawable(shippingContainerContext, R.drawable.ripple_normal_white);
            Context promotionViewContext = promotionView.getContext();
            promotionViewBackground = safeUnplanVisible ? AppCompatResources.getDrawable(promotionViewContext, R.drawable.ripple_normal_luna) : AppCompatResources.getDrawable(promotionViewContext, R.drawable.ripple_normal_white);
            planTitleColor = safeUnplanVisible ? ViewDataBinding.getColorFromResource(this.planTitle, R.color.pat_luna_white) : ViewDataBinding.getColorFromResource(this.planTitle, R.color.pat_black_1);
            tagsDividerColor = ViewDataBinding.getColorFromResource(this.tagsDivider, safeUnplanVisible ? R.color.pat_luna_white_2 : R.color.pat_black_3);
            couponTitleColor = safeUnplanVisible ? ViewDataBinding.getColorFromResource(this.couponTitle, R.color.pat_luna_white) : ViewDataBinding.getColorFromResource(this.couponTitle, R.color.pat_black_1);
            promotionLayoutBackground = AppCompatResources.getDrawable(promotionLayout.getContext(), safeUnplanVisible ? R.drawable.ripple_normal_luna : R.drawable.ripple_normal_white);
            tagsTitleColor = safeUnplanVisible ? ViewDataBinding.getColorFromResource(this.tagsTitle, R.color.pat_luna_white) : ViewDataBinding.getColorFromResource(this.tagsTitle, R.color.pat_black_2);
            colorTitleColor = ViewDataBinding.getColorFromResource(this.colorTitle, safeUnplanVisible ? R.color.pat_luna_white : R.color.pat_black_1);
            stockTextColor = safeUnplanVisible ? ViewDataBinding.getColorFromResource(this.stockText, R.color.pat_luna_white) : ViewDataBinding.getColorFromResource(this.stockText, R.color.pat_black_2);
            shippingTitleColor = safeUnplanVisible ? ViewDataBinding.getColorFromResource(this.shippingTitle, R.color.pat_luna_white) : ViewDataBinding.getColorFromResource(this.shippingTitle, R.color.pat_black_2);
            labelTextColor = safeUnplanVisible ? ViewDataBinding.getColorFromResource(this.labelText, R.color.pat_luna_white) : ViewDataBinding.getColorFromResource(this.labelText, R.color.pat_black_1);
            shippingDividerColor = safeUnplanVisible ? ViewDataBinding.getColorFromResource(this.shippingDivider, R.color.pat_luna_white_2) : ViewDataBinding.getColorFromResource(this.shippingDivider, R.color.pat_black_3);
            groupTitleColor = safeUnplanVisible ? ViewDataBinding.getColorFromResource(this.groupTitle, R.color.pat_luna_white) : ViewDataBinding.getColorFromResource(this.groupTitle, R.color.pat_black_2);
            wishCountTextColor = safeUnplanVisible ? ViewDataBinding.getColorFromResource(this.wishCountText, R.color.pat_luna_white) : ViewDataBinding.getColorFromResource(this.wishCountText, R.color.pat_black_2);
            dividerColor = ViewDataBinding.getColorFromResource(this.mDividerView, safeUnplanVisible ? R.color.pat_luna_white_2 : R.color.pat_black_3);
            promotionContainerBackground = safeUnplanVisible ? AppCompatResources.getDrawable(promotionContainer.getContext(), R.drawable.ripple_normal_luna) : AppCompatResources.getDrawable(promotionContainer.getContext(), R.drawable.ripple_normal_white);
            planLayoutColor = safeUnplanVisible ? ViewDataBinding.getColorFromResource(planLayout, R.color.pat_luna_black) : ViewDataBinding.getColorFromResource(planLayout, android.R.color.white);
            ratingTextColor = safeUnplanVisible ? ViewDataBinding.getColorFromResource(ratingText, R.color.pat_luna_white) : ViewDataBinding.getColorFromResource(ratingText, R.color.pat_black_1);
            // The price text is the only colour taken from a green pair rather than from a white
            // or black one.
            priceTextColor = ViewDataBinding.getColorFromResource(priceText, safeUnplanVisible ? R.color.pat_luna_green : R.color.pat_green_1);
        } else {
            // These zeros and nulls are placeholders. The apply block below uses the same mask, so
            // they are never written to views. They exist because Java requires every local
            // variable to be assigned before it is used.
            promotionContainerBackground = null;
            stockTextColor = 0;
            promotionLayoutBackground = null;
            shippingContainerBackground = null;
            promotionViewBackground = null;
            priceTextColor = 0;
            groupTitleColor = 0;
            couponTitleColor = 0;
            shippingTitleColor = 0;
            tagsTitleColor = 0;
            colorTitleColor = 0;
            promotionTextColor = 0;
            tagsDividerColor = 0;
            planTitleColor = 0;
            wishCountTextColor = 0;
            groupLayoutColor = 0;
            planLayoutColor = 0;
            dividerColor = 0;
            ratingTextColor = 0;
            bottomDividerColor = 0;
            sizeDividerColor = 0;
            labelTextColor = 0;
            shippingDividerColor = 0;
            salesTextColor = 0;
        }
        // Solid colours for dividers and layouts become backgrounds through
        // convertColorToDrawable. The ripple drawables are set directly.
        if ((dirtyFlags & 6L) != 0L) {
            this.priceText.setTextColor(priceTextColor);
            ViewBindingAdapter.setBackground(shippingContainer, shippingContainerBackground);
            this.shippingTitle.setTextColor(shippingTitleColor);
            ViewBindingAdapter.setBackground(shippingDivider, Converters.convertColorToDrawable(shippingDividerColor));
            ViewBindingAdapter.setBackground(promotionContainer, promotionContainerBackground);
            this.promotionText.setTextColor(promotionTextColor);
            this.couponTitle.setTextColor(couponTitleColor);
            this.tagsTitle.setTextColor(tagsTitleColor);
            ViewBindingAdapter.setBackground(tagsDivider, Converters.convertColorToDrawable(tagsDividerColor));
            this.stockText.setTextColor(stockTextColor);
            ViewBindingAdapter.setBackground(sizeDivider, Converters.convertColorToDrawable(sizeDividerColor));
            ViewBindingAdapter.setBackground(this.mDividerView, Converters.convertColorToDrawable(dividerColor));
            ViewBindingAdapter.setBackground(groupLayout, Converters.convertColorToDrawable(groupLayoutColor));
            groupTitle.setTextColor(groupTitleColor);
            this.colorTitle.setTextColor(colorTitleColor);
            this.planTitle.setTextColor(planTitleColor);
            ViewBindingAdapter.setBackground(planLayout, Converters.convertColorToDrawable(planLayoutColor));
            ViewBindingAdapter.setBackground(promotionLayout, promotionLayoutBackground);
            ViewBindingAdapter.setBackground(promotionView, promotionViewBackground);
            labelText.setTextColor(labelTextColor);
            ViewBindingAdapter.setBackground(bottomDivider, Converters.convertColorToDrawable(bottomDividerColor));
            ratingText.setTextColor(ratingTextColor);
            salesText.setTextColor(salesTextColor);
            wishCountText.setTextColor(wishCountTextColor);
        }
        // Runs on every pass regardless of the mask, so a banner-only change (bit 1) still
        // re-executes the nested binding.
        ViewDataBinding.executeBindingsOn(priceSection);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (priceSection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 4 alone passes the mask in executeBindings, so every
            // colour is recomputed, and the full pass covers whatever the dropped bits marked.
            this.mDirtyFlags = 4L;
        }
        // The nested binding is invalidated as well, so the next pass rebinds it fully.
        priceSection.invalidateAll();
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field, which matches the count of 1 passed to the
        // superclass. The object is cast to BannerBinding5, so registering any other type at index
        // 0 would throw ClassCastException.
        if (localFieldId != 0) {
            return false;
        }
        return onStateChanged((com.sytavel.obmeza.databinding.BannerBinding5) object, fieldId);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so that the nested binding observes with the same owner as this one.
        priceSection.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 7 is the variable id that setPlanVisible notifies. Any other id returns false, telling
        // the caller this layout has no such variable. A value that is not a Boolean throws
        // ClassCastException.
        if (7 == variableId) {
            setPlanVisible((Boolean) variable);
            return true;
        }
        return false;
    }


    private ProductDetailHeaderNewStyleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at that slot in the layout. Slot 25 is optional, so
        // its IconTextArrowBinding is null when the view is absent. The 1 is the number of
        // observed local fields.
        super(bindingComponent, root, 1, (TextView) bindings[23], (Barrier) bindings[28], (ProductDetailShipping) bindings[52], (View) bindings[56], (ConstraintLayout) bindings[20], (TextView) bindings[24], (View) bindings[12], (ConstraintLayout) bindings[13], (ImageView) bindings[50], (TextView) bindings[14], (PatStateButton) bindings[33], (View) bindings[53], (TextView) bindings[3], (FrameLayout) bindings[30], (FlexboxLayout) bindings[32], (TextView) bindings[2], (View) bindings[19], (ImageView) bindings[29], (PatStateButton) bindings[40], (TextView) bindings[8], (LinearLayout) bindings[44], (LinearLayout) bindings[43], (View) bindings[15], (TextView) bindings[49], (LinearLayout) bindings[7], (TextView) bindings[4], (TextView) bindings[18], (ColorView) bindings[45], (GroupView_2) bindings[46], (SizeView_2) bindings[47], (TextView) bindings[22], (LinearLayout) bindings[9], (ConstraintLayout) bindings[76], (ConstraintLayout) bindings[38], (PatStateButton) bindings[39], (ConstraintLayout) bindings[31], (CustomBanner) bindings[27], (BannerBinding5) bindings[26], bindings[25] != null ? IconTextArrowBinding.bind((View) bindings[25]) : null, (ProductMaterial) bindings[51], (ProductNameNewStyle) bindings[42], (LinearLayout) bindings[17], (ProductDetailPromotion) bindings[10], (TextView) bindings[6], (RecyclerView) bindings[48], (LinearLayout) bindings[34], (RecyclerView) bindings[54], (View) bindings[16], (PatProportionImageView) bindings[55], (RatingBar) bindings[35], (ProductDetailPlanView) bindings[37], (TextView) bindings[1], (TextView) bindings[11], (TextView) bindings[36], (TextView) bindings[41], (TextView) bindings[5], (TextView) bindings[57], (View) bindings[58], (View) bindings[59], (TextView) bindings[60], (TextView) bindings[61], (LinearLayout) bindings[62], (TextView) bindings[63], (TextView) bindings[64], (TextView) bindings[65], (LinearLayout) bindings[66], (LinearLayout) bindings[67], (ConstraintLayout) bindings[68], (TextView) bindings[69], (TextView) bindings[70], (TextView) bindings[71], (ConstraintLayout) bindings[72], (TextView) bindings[73], (ConstraintLayout) bindings[74], (TextView) bindings[75]);
        // Clears the binding tags that mapBindings used to find these views, leaving each tag
        // null.
        this.priceText.setTag(null);
        this.shippingContainer.setTag(null);
        this.shippingTitle.setTag(null);
        this.shippingDivider.setTag(null);
        this.promotionContainer.setTag(null);
        this.promotionText.setTag(null);
        this.couponTitle.setTag(null);
        this.tagsTitle.setTag(null);
        this.tagsDivider.setTag(null);
        this.stockText.setTag(null);
        this.sizeDivider.setTag(null);
        // Slot 21 is read here rather than passed to the superclass, so this class owns the field.
        this.mDividerView = (View) bindings[21];
        this.mDividerView.setTag(null);
        this.groupLayout.setTag(null);
        this.groupTitle.setTag(null);
        this.colorTitle.setTag(null);
        this.planTitle.setTag(null);
        this.planLayout.setTag(null);
        this.materialContainer.setTag(null);
        // Links the nested binding to this one so that it is handled as a binding contained in
        // this layout.
        setContainedBinding(this.priceSection);
        this.promotionLayout.setTag(null);
        this.promotionView.setTag(null);
        this.labelText.setTag(null);
        this.bottomDivider.setTag(null);
        this.ratingText.setTag(null);
        this.salesText.setTag(null);
        this.wishCountText.setTag(null);
        // Stores this binding on the root view so that it can be retrieved from the view later.
        setRootTag(root);
        // Final step. It sets the full-invalidate bit and requests a rebind, so the first pass
        // applies the palette for whatever planVisible holds, with null giving the white palette.
        invalidateAll();
    }
}
