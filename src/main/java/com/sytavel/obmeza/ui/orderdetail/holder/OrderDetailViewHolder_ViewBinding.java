/*
 * Wires the view fields of OrderDetailViewHolder from a single root view and clears them again on
 * unbind, as ButterKnife's Unbinder contract requires. The constructor looks up each id in the
 * source view, casts it where a concrete type is needed, and assigns it to the matching field of
 * the target. unbind then sets those same fields back to null. A second call to unbind throws
 * instead of running twice.
 */
package com.sytavel.obmeza.ui.orderdetail.holder;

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

import com.google.android.material.tabs.TabLayout;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.CountDownTextView;
import com.sytavel.obmeza.widget.OrderDeliveryStatusBar2;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class OrderDetailViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards, which is how a repeated unbind is
   * detected.
   */
  private OrderDetailViewHolder target;

  /**
   * Every lookup is required, so source must contain each id below with a matching view type. A
   * missing id or wrong type throws IllegalStateException, and the quoted field description
   * appears in the message. When a layout id is renamed or a widget type changes, this constructor
   * must change with it.
   */
  @UiThread
  public OrderDetailViewHolder_ViewBinding(OrderDetailViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType also casts the found view to the class given, so the field type must
    // accept that class.
    target.mRvProductsExpand = Utils.findRequiredViewAsType(source, R.id.rv_products_expand, "field 'mRvProductsExpand'", RecyclerView.class);
    // The field name and the id differ here: ll_product_line is bound to R.id.line.
    // findRequiredView returns a plain View with no cast.
    target.ll_product_line = Utils.findRequiredView(source, R.id.line, "field 'll_product_line'");
    target.ll_product = Utils.findRequiredView(source, R.id.ll_product, "field 'll_product'");
    target.tv_tracking = Utils.findRequiredViewAsType(source, R.id.tv_tracking, "field 'tv_tracking'", TextView.class);
    target.tracking_logo = Utils.findRequiredView(source, R.id.tracking_logo, "field 'tracking_logo'");
    target.rv_tracks = Utils.findRequiredViewAsType(source, R.id.rv_tracks, "field 'rv_tracks'", RecyclerView.class);
    target.tvShowMore = Utils.findRequiredViewAsType(source, R.id.tv_show_more, "field 'tvShowMore'", TextView.class);
    target.ll_tracking = Utils.findRequiredView(source, R.id.ll_tracking, "field 'll_tracking'");
    target.tvLogisticsTitle = Utils.findRequiredViewAsType(source, R.id.tv_logistics_title, "field 'tvLogisticsTitle'", TextView.class);
    target.logistics_title_container = Utils.findRequiredView(source, R.id.logistics_title_container, "field 'logistics_title_container'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.orderDeliveryStatusBar2 = Utils.findRequiredViewAsType(source, R.id.orderDeliveryStatusBar2, "field 'orderDeliveryStatusBar2'", OrderDeliveryStatusBar2.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    // The field name again differs from the id: countDownTextView is bound to
    // R.id.tv_count_down_tips, which must be a CountDownTextView.
    target.countDownTextView = Utils.findRequiredViewAsType(source, R.id.tv_count_down_tips, "field 'countDownTextView'", CountDownTextView.class);
    target.ll_count_down = Utils.findRequiredView(source, R.id.ll_count_down, "field 'll_count_down'");
    target.btnCheckout = Utils.findRequiredViewAsType(source, R.id.btnCheckout, "field 'btnCheckout'", PatStateButton.class);
    target.tvPaymentAmount = Utils.findRequiredViewAsType(source, R.id.tvPaymentAmount, "field 'tvPaymentAmount'", TextView.class);
    target.mLlDeliverTimeContainer = Utils.findRequiredViewAsType(source, R.id.ll_deliver_time_container, "field 'mLlDeliverTimeContainer'", LinearLayout.class);
    target.mTvDeliverTimePrex = Utils.findRequiredViewAsType(source, R.id.tv_deliver_time_prex, "field 'mTvDeliverTimePrex'", TextView.class);
    target.mTvDeliverTime = Utils.findRequiredViewAsType(source, R.id.tv_deliver_time, "field 'mTvDeliverTime'", TextView.class);
    target.mIvExceptionIcon = Utils.findRequiredViewAsType(source, R.id.iv_exception_icon, "field 'mIvExceptionIcon'", ImageView.class);
    target.cl_reship = Utils.findRequiredViewAsType(source, R.id.cl_reship, "field 'cl_reship'", ConstraintLayout.class);
    target.iv_reship = Utils.findRequiredViewAsType(source, R.id.iv_reship, "field 'iv_reship'", ImageView.class);
    target.tv_reship = Utils.findRequiredViewAsType(source, R.id.tv_reship, "field 'tv_reship'", TextView.class);
    target.ivReshipArrow = Utils.findRequiredView(source, R.id.ivReshipArrow, "field 'ivReshipArrow'");
    target.whatsapp_container = Utils.findRequiredView(source, R.id.whatsapp_container, "field 'whatsapp_container'");
    target.whatsapp_icon = Utils.findRequiredViewAsType(source, R.id.whatsapp_icon, "field 'whatsapp_icon'", ImageView.class);
    target.whatsapp_text = Utils.findRequiredViewAsType(source, R.id.whatsapp_text, "field 'whatsapp_text'", TextView.class);
    target.cl_delay = Utils.findRequiredViewAsType(source, R.id.cl_delay, "field 'cl_delay'", ConstraintLayout.class);
    target.tv_delay = Utils.findRequiredViewAsType(source, R.id.tv_delay, "field 'tv_delay'", TextView.class);
    // ll_product_title is bound and cast as a TextView, so the view with that id must be a
    // TextView.
    target.ll_product_title = Utils.findRequiredViewAsType(source, R.id.ll_product_title, "field 'll_product_title'", TextView.class);
    target.black_friday_gift_prompt_container = Utils.findRequiredView(source, R.id.black_friday_gift_prompt_container, "field 'black_friday_gift_prompt_container'");
    target.black_friday_gift_prompt_content = Utils.findRequiredViewAsType(source, R.id.black_friday_gift_prompt_content, "field 'black_friday_gift_prompt_content'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvOrderNo'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tvCopy, "field 'tvCopy'", TextView.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tvOrderDate, "field 'tvOrderDate'", TextView.class);
    target.ivExpand = Utils.findRequiredViewAsType(source, R.id.ivExpand, "field 'ivExpand'", ImageView.class);
    // The last required lookup; any failure above stops the constructor before later fields are
    // assigned.
    target.rvCanceledProgress = Utils.findRequiredViewAsType(source, R.id.rvCanceledProgress, "field 'rvCanceledProgress'", RecyclerView.class);
  }

  /**
   * Subclasses that override unbind must call super, because this method is what releases the view
   * references.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailViewHolder target = this.target;
    // Throws on the second call so that a double unbind shows up as an error instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later call hits the check above.
    this.target = null;

    // Each field assigned in the constructor is nulled here. A new binding needs a line in both
    // places, or the holder keeps a reference to its view after unbind.
    target.mRvProductsExpand = null;
    target.ll_product_line = null;
    target.ll_product = null;
    target.tv_tracking = null;
    target.tracking_logo = null;
    target.rv_tracks = null;
    target.tvShowMore = null;
    target.ll_tracking = null;
    target.tvLogisticsTitle = null;
    target.logistics_title_container = null;
    target.tabLayout = null;
    target.orderDeliveryStatusBar2 = null;
    target.tv_tip = null;
    target.countDownTextView = null;
    target.ll_count_down = null;
    target.btnCheckout = null;
    target.tvPaymentAmount = null;
    target.mLlDeliverTimeContainer = null;
    target.mTvDeliverTimePrex = null;
    target.mTvDeliverTime = null;
    target.mIvExceptionIcon = null;
    target.cl_reship = null;
    target.iv_reship = null;
    target.tv_reship = null;
    target.ivReshipArrow = null;
    target.whatsapp_container = null;
    target.whatsapp_icon = null;
    target.whatsapp_text = null;
    target.cl_delay = null;
    target.tv_delay = null;
    target.ll_product_title = null;
    target.black_friday_gift_prompt_container = null;
    target.black_friday_gift_prompt_content = null;
    target.tvOrderStatus = null;
    target.tvOrderNo = null;
    target.tvCopy = null;
    target.tvOrderDate = null;
    target.ivExpand = null;
    // After this line the holder's bound view fields are all null, and any use of them will throw
    // NullPointerException.
    target.rvCanceledProgress = null;
  }
}
