/*
 * Inflates a header layout into itself and forwards title, back-icon, right-side icon, text and
 * view, and click-listener calls to the CommonHeaderView held in the binding. Every constructor
 * calls init before returning, so binding is set before any public method can be called. The
 * setters keep no state of their own and only delegate.
 */
package com.sytavel.obmeza.ui.checkout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.selvenor.view.CommonHeaderView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.CheckoutWidgetDialogHeaderBinding;

public class CheckoutDialogHeaderView extends LinearLayout {
    private CheckoutWidgetDialogHeaderBinding binding;

    public CheckoutDialogHeaderView(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * With attachToRoot set to true, the inflated layout becomes a child of this view rather than
     * a detached tree.
     */
    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.checkout_widget_dialog_header, this, true);
    }

    public void backVisible(boolean visible) {
        binding.headerView.setLeftIconVisible(visible);
    }

    /**
     * The margin is written into the existing params object in place. The cast requires the
     * header's parent in the inflated layout to be a LinearLayout; otherwise it throws
     * ClassCastException.
     */
    public void setHeaderMarginTop(int top) {
        ((LinearLayout.LayoutParams) binding.headerView.getLayoutParams()).topMargin = top;
    }

    public void setOnClickLeftViewListener(CommonHeaderView.BackClickListener listener) {
        binding.headerView.setOnClickLeftViewListener(listener);
    }

    public void setOnClickRightViewListener(CommonHeaderView.HeaderClickListener listener) {
        binding.headerView.setOnClickRightViewListener(listener);
    }

    public void setRightImg(int res) {
        binding.headerView.setRightImg(res);
    }

    public void setRightSpecialView(int res) {
        binding.headerView.setRightSpecialView(res);
    }

    public void setRightText(int res) {
        binding.headerView.setRightText(res);
    }

    public void setTitle(int res) {
        binding.headerView.setTitle(res);
    }

    public void setTitle(String title) {
        binding.headerView.setTitle(title);
    }

    public CheckoutDialogHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CheckoutDialogHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
