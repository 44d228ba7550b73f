/*
 * Binds a payment method row to BankCardBinding and drives its one data-bound view, imageLeft,
 * from two Boolean variables. setVariable or the typed setters store stateOne or stateTwo, set a
 * dirty bit and request a rebind. executeBindings then reads both values, picks a drawable and
 * sets it on imageLeft. The other views are passed to the superclass untouched.
 */
package com.sytavel.obmeza.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.BankView;
import com.sytavel.obmeza.widget.CardLogoList;
import com.sytavel.obmeza.widget.SelectAndShowItem;

public class PaymentMethodItemBinding extends BankCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids map to slots 2 to 19. Slot 0 is the root and slot 1 is filled from a binding tag
        // rather than an id, which is why the count below is 20.
        sViewsWithIds.put(R.id.main_line, 2);
        sViewsWithIds.put(R.id.checkout_add_card, 3);
        sViewsWithIds.put(R.id.right_part_left_edge, 4);
        sViewsWithIds.put(R.id.icon, 5);
        sViewsWithIds.put(R.id.name, 6);
        sViewsWithIds.put(R.id.payment_method_intro, 7);
        sViewsWithIds.put(R.id.second_bank_logo, 8);
        sViewsWithIds.put(R.id.benefitPoint, 9);
        sViewsWithIds.put(R.id.cardLogoListContainer, 10);
        sViewsWithIds.put(R.id.cardLogoList, 11);
        sViewsWithIds.put(R.id.discount_notice_list, 12);
        sViewsWithIds.put(R.id.tips, 13);
        sViewsWithIds.put(R.id.plan, 14);
        sViewsWithIds.put(R.id.selectBank, 15);
        sViewsWithIds.put(R.id.additional_input_list, 16);
        sViewsWithIds.put(R.id.line, 17);
        sViewsWithIds.put(R.id.mask, 18);
        sViewsWithIds.put(R.id.not_available_reason, 19);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Bit 1 marks stateOne, bit 2 stateTwo and bit 4 a full invalidation; executeBindings reads
     * them through the mask 0x7.
     */
    private long mDirtyFlags = -1L;

    public PaymentMethodItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private PaymentMethodItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[16], (TextView) bindings[9], (CardLogoList) bindings[11], (HorizontalScrollView) bindings[10], (ImageView) bindings[1], (ImageView) bindings[3], (LinearLayout) bindings[12], (ImageView) bindings[5], (View) bindings[17], (Guideline) bindings[2], (View) bindings[18], (TextView) bindings[6], (TextView) bindings[19], (ImageView) bindings[7], (SelectAndShowItem) bindings[14], (Guideline) bindings[4], (ImageView) bindings[8], (BankView) bindings[15], (TextView) bindings[13]);
        imageLeft.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L)
                return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 12 and 16 are the ones the setters pass to notifyPropertyChanged. Other ids return
        // false so the caller knows the variable is not bound here. A non-Boolean value for a
        // matching id throws ClassCastException.
        if (12 == variableId) {
            setStateOne((Boolean) variable);
        } else if (16 == variableId) {
            setStateTwo((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStateOne(@Nullable Boolean stateOne) {
        this.stateOne = stateOne;
        // The bit is OR-ed in so an earlier pending change to the other variable is kept. The lock
        // keeps this from interleaving with executeBindings reading and clearing the flags.
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setStateTwo(@Nullable Boolean stateTwo) {
        this.stateTwo = stateTwo;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setter call that lands during
            // the view work below sets a fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Boolean stateOne = this.stateOne;
        Boolean stateTwo = this.stateTwo;
        boolean stateOneValue = false;
        Drawable stateTwoDrawable = null;
        Drawable imageDrawable = null;

        // Any of the three bits re-evaluates both variables, so a change to stateTwo alone still
        // recomputes the image. safeUnbox turns null into false. Bits 0x40 and 0x20 exist only in
        // the local copy and record which branch stateOne took.
        if ((dirtyFlags & 0x7L) != 0) {
            stateOneValue = ViewDataBinding.safeUnbox(stateOne);
            if (stateOneValue) {
                dirtyFlags |= 0x40L;
            } else {
                dirtyFlags |= 0x20L;
            }
        }
        // Runs only when stateOne is true. Example: stateOne true and stateTwo null gives
        // stateTwoValue false and payment_method_normal_4; stateTwo true gives
        // payment_method_selected_4.
        if ((dirtyFlags & 0x40L) != 0) {
            boolean stateTwoValue = ViewDataBinding.safeUnbox(stateTwo);
            dirtyFlags |= stateTwoValue ? 0x10L : 0x8L;
            Context context = imageLeft.getContext();
            int drawableId = stateTwoValue ? R.drawable.payment_method_selected_4 : R.drawable.payment_method_normal_4;
            stateTwoDrawable = AppCompatResources.getDrawable(context, drawableId);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // stateOne picks the selected/normal icon from stateTwo, otherwise the add icon
            imageDrawable = stateOneValue ? stateTwoDrawable : AppCompatResources.getDrawable(imageLeft.getContext(), R.drawable.add_black_4);
            ImageViewBindingAdapter.setImageDrawable(this.imageLeft, imageDrawable);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
