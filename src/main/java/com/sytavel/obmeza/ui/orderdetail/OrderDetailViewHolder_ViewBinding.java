/*
 * Connects an OrderDetailViewHolder to the views of its inflated row for ButterKnife. The
 * constructor looks up each view by id under source and writes it into the holder's
 * package-private field, and unbind clears those fields again. Every lookup is required, so a
 * layout that lacks one of these ids, or holds a view of another type under it, makes the
 * constructor throw instead of leaving a null field. unbind may run only once per binding, because
 * it drops the holder reference before clearing.
 */
package com.sytavel.obmeza.ui.orderdetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.CountDownTextView;

public class OrderDetailViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, which is how a second unbind is detected.
   */
  private OrderDetailViewHolder target;

  /**
   * Reads the view tree, so it must run on the UI thread. Each quoted field description is used in
   * the error message when that lookup fails.
   */
  @UiThread
  public OrderDetailViewHolder_ViewBinding(OrderDetailViewHolder target, View source) {
    this.target = target;

    target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
    target.tv_order_date = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tv_order_date'", TextView.class);
    target.hrv = Utils.findRequiredViewAsType(source, R.id.hrv, "field 'hrv'", RecyclerView.class);
    target.vrv = Utils.findRequiredViewAsType(source, R.id.vrv, "field 'vrv'", RecyclerView.class);
    target.tv_fold = Utils.findRequiredViewAsType(source, R.id.tv_fold, "field 'tv_fold'", TextView.class);
    target.ll_fold = Utils.findRequiredViewAsType(source, R.id.ll_fold, "field 'll_fold'", LinearLayout.class);
    target.ll_product = Utils.findRequiredViewAsType(source, R.id.ll_product, "field 'll_product'", LinearLayout.class);
    target.tv_tracking = Utils.findRequiredViewAsType(source, R.id.tv_tracking, "field 'tv_tracking'", TextView.class);
    target.tv_local_hotline = Utils.findRequiredViewAsType(source, R.id.tv_local_hotline, "field 'tv_local_hotline'", TextView.class);
    target.ll_local_hotline = Utils.findRequiredViewAsType(source, R.id.ll_local_hotline, "field 'll_local_hotline'", LinearLayout.class);
    target.rv_tracks = Utils.findRequiredViewAsType(source, R.id.rv_tracks, "field 'rv_tracks'", RecyclerView.class);
    target.tv_show_more = Utils.findRequiredViewAsType(source, R.id.tv_show_more, "field 'tv_show_more'", TextView.class);
    target.ll_tracking = Utils.findRequiredViewAsType(source, R.id.ll_tracking, "field 'll_tracking'", LinearLayout.class);
    // divide_v is declared as a plain View, so the untyped lookup is used and no type is checked.
    target.divide_v = Utils.findRequiredView(source, R.id.divide_v, "field 'divide_v'");
    target.tvLogisticsTitle = Utils.findRequiredViewAsType(source, R.id.tv_logistics_title, "field 'tvLogisticsTitle'", TextView.class);
    target.view_package_track_status = Utils.findRequiredViewAsType(source, R.id.view_package_track_status, "field 'view_package_track_status'", ViewGroup.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.ivPlaced = Utils.findRequiredViewAsType(source, R.id.iv_placed, "field 'ivPlaced'", ImageView.class);
    target.tvPlaced = Utils.findRequiredViewAsType(source, R.id.tv_placed, "field 'tvPlaced'", TextView.class);
    target.ivProcessing = Utils.findRequiredViewAsType(source, R.id.iv_processing, "field 'ivProcessing'", ImageView.class);
    target.tvProcessing = Utils.findRequiredViewAsType(source, R.id.tv_processing, "field 'tvProcessing'", TextView.class);
    target.ivPacking = Utils.findRequiredViewAsType(source, R.id.iv_packing, "field 'ivPacking'", ImageView.class);
    target.tvPacking = Utils.findRequiredViewAsType(source, R.id.tv_packing, "field 'tvPacking'", TextView.class);
    target.ivIntransit = Utils.findRequiredViewAsType(source, R.id.iv_intransit, "field 'ivIntransit'", ImageView.class);
    target.tvIntransit = Utils.findRequiredViewAsType(source, R.id.tv_intransit, "field 'tvIntransit'", TextView.class);
    target.ivDelivered = Utils.findRequiredViewAsType(source, R.id.iv_delivered, "field 'ivDelivered'", ImageView.class);
    target.tvDelivered = Utils.findRequiredViewAsType(source, R.id.tv_delivered, "field 'tvDelivered'", TextView.class);
    // The layout must use the CountDownTextView widget for this id, or the typed lookup fails.
    target.countDownTextView = Utils.findRequiredViewAsType(source, R.id.tv_count_down_tips, "field 'countDownTextView'", CountDownTextView.class);
    target.ll_count_down = Utils.findRequiredViewAsType(source, R.id.ll_count_down, "field 'll_count_down'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call it, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailViewHolder target = this.target;
    // A second call finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any use of these fields in the holder sees null.
    target.tv_order_number = null;
    target.tv_order_date = null;
    target.hrv = null;
    target.vrv = null;
    target.tv_fold = null;
    target.ll_fold = null;
    target.ll_product = null;
    target.tv_tracking = null;
    target.tv_local_hotline = null;
    target.ll_local_hotline = null;
    target.rv_tracks = null;
    target.tv_show_more = null;
    target.ll_tracking = null;
    target.divide_v = null;
    target.tvLogisticsTitle = null;
    target.view_package_track_status = null;
    target.progressBar = null;
    target.ivPlaced = null;
    target.tvPlaced = null;
    target.ivProcessing = null;
    target.tvProcessing = null;
    target.ivPacking = null;
    target.tvPacking = null;
    target.ivIntransit = null;
    target.tvIntransit = null;
    target.ivDelivered = null;
    target.tvDelivered = null;
    target.countDownTextView = null;
    target.ll_count_down = null;
  }
}
