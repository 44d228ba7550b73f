/*
 * Finds by id in a source view the ten views that HomeFlashSaleHolderA declares with @BindView,
 * stores them in the holder's fields, and clears those fields on unbind.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

import pullrefresh.lizhiyun.com.baselibrary.imageHelp.customImageViews.RoundCornerImageView;

public class HomeFlashSaleHolderA_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private HomeFlashSaleHolderA target;

    @UiThread
    public HomeFlashSaleHolderA_ViewBinding(HomeFlashSaleHolderA target, View source) {
        this.target = target;

        target.tvCountdownSuffix = Utils.findRequiredViewAsType(source, R.id.tv_countdown_suffix, "field 'tvCountdownSuffix'", TextView.class);
        target.tvCountdownPrex = Utils.findRequiredViewAsType(source, R.id.tv_countdown_prex, "field 'tvCountdownPrex'", TextView.class);
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle_id, "field 'recycle'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivFlashsaleIcon = Utils.findRequiredViewAsType(source, R.id.iv_flashsale_icon, "field 'ivFlashsaleIcon'", ImageView.class);
        target.llViewMoreContainer = Utils.findRequiredViewAsType(source, R.id.ll_view_more_container, "field 'llViewMoreContainer'", LinearLayout.class);
        target.tvViewMore = Utils.findRequiredViewAsType(source, R.id.tv_view_more, "field 'tvViewMore'", TextView.class);
        target.tvViewMoreArrow = Utils.findRequiredViewAsType(source, R.id.tv_view_more_arrow, "field 'tvViewMoreArrow'", TextView.class);
        target.clFlashsaleContainer = Utils.findRequiredViewAsType(source, R.id.cl_flash_sale_container, "field 'clFlashsaleContainer'", ConstraintLayout.class);
        target.ivFlashsaleBackground = Utils.findRequiredViewAsType(source, R.id.iv_flashsale_background, "field 'ivFlashsaleBackground'", RoundCornerImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFlashSaleHolderA target = this.target;
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.tvCountdownSuffix = null;
        target.tvCountdownPrex = null;
        target.recycle = null;
        target.tvTitle = null;
        target.ivFlashsaleIcon = null;
        target.llViewMoreContainer = null;
        target.tvViewMore = null;
        target.tvViewMoreArrow = null;
        target.clFlashsaleContainer = null;
        target.ivFlashsaleBackground = null;
    }
}
