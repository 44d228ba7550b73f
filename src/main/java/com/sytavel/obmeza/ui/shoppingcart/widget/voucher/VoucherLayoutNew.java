/*
 * A ConstraintLayout that fills itself with a data-bound layout as soon as it is built and hides
 * that layout's progress bar. Every constructor runs super first and then init, so the binding
 * exists before any caller can touch it. Besides that, foldAndShowMore only switches two boolean
 * flags on; the class holds them but never acts on them itself.
 */
package com.sytavel.obmeza.ui.shoppingcart.widget.voucher;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartResponse;
import com.sytavel.obmeza.bean.CartRuleProducts;
import com.sytavel.obmeza.databinding.EditFormBinding;

import io.reactivex.disposables.Disposable;

public class VoucherLayoutNew extends ConstraintLayout {

    private boolean mIsFoldNow = false;
    /**
     * Public, so outside code reaches the inflated child views through it; it is set in init and
     * is non-null once a constructor has returned.
     */
    public EditFormBinding binding;
    private static final int FIRST_SHOW_COUNT = 2;

    public boolean mShowAllVoucher = false;
    private CartRuleProducts.RuleInfo mRuleInfoMayUse;
    private CartResponse mCartResponse;
    private Handler mHandler = new Handler();
    private Disposable mApplyUseCodeDisposable;


    public VoucherLayoutNew(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // With attachToRoot set to true, the inflated layout is added as a child of this view
        // rather than returned detached.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.shoppingcart_widget_cart_voucher, this, true);
        binding.progressBar.setVisibility(GONE);
    }

    /**
     * 展开
     */
    public void foldAndShowMore() {
        // Both flags go to true together, and this class never sets either back to false, so
        // calling this again changes nothing.
        mIsFoldNow = true;
        mShowAllVoucher = true;
    }

    public VoucherLayoutNew(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoucherLayoutNew(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }



}
