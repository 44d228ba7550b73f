/*
 * Shows one redeemable voucher in a list row and handles exchanging points for it. bind stores the
 * voucher and the user's points, fills in the value, minimum purchase and point cost, and enables
 * or greys out the redeem button. Two layout listeners size the value and point texts so they stop
 * short of the button in both text directions. A click runs the first callback, then either warns
 * that the points are too low or asks for confirmation and calls the redeem API.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CheckInResponse;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.dialog.ConfirmDialog;
import com.sytavel.obmeza.network.retrofit.base.ResponseCallback;
import event.CartChangedEvent;
import com.sytavel.obmeza.ui.account.view.NewDailyCheckInActivity;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.callback.ResultCallback;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.widget.CheckInButton;
import com.luck.picture.lib.tools.ScreenUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import com.selvenor.rxbus.RxBus;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

public class VoucherH extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
  private final TextView valueView;
  private final TextView contentView;
  private final TextView pointView;

  /**
   * The voucher and points are read later by RedeemClickListener, so bind must run before a click
   * can redeem anything.
   */
  protected CheckInButton redeemButton;
  protected CheckInResponse.Voucher voucher;
  long userPoints;

  @SafeVarargs
  public VoucherH(View itemView, ResultCallback<CheckInResponse.Voucher, Integer, Integer, Integer>... callbacks) {
    super(itemView);
    redeemButton = (CheckInButton) itemView.findViewById(R.id.redeem);
    this.valueView = (TextView) itemView.findViewById(R.id.tv_voucher_value);
    this.contentView = (TextView) itemView.findViewById(R.id.tv_voucher_content);
    this.pointView = (TextView) itemView.findViewById(R.id.tv_voucher_point);

    // The width depends on where the button lands, so it is recalculated each time the button is
    // laid out.
    redeemButton.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
      adjustValueWidth(itemView, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
    });

    redeemButton.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
      adjustPointWidth(itemView, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
    });


    // Any callbacks passed in are handed to the listener, which only ever calls the first one.
    redeemButton.setOnClickListener(new RedeemClickListener(this, callbacks));
  }

  final String getString(int strId) {
    return itemView.getContext().getString(strId);
  }

  final Context getContext() {
    return itemView.getContext();
  }

  /**
   * Makes the value text span from its start edge to 20 dp short of the button. Example: if dp2px
   * gives 40 px and the button's left edge is at 600 px, the width in left-to-right mode is 600 -
   * 40 = 560. In right-to-left mode, on a 1080 px screen with the button's right edge at 480, it
   * is 1080 - 480 - 40 = 560. Other kinds of layout params are passed back unchanged.
   */
  private void adjustValueWidth(View itemView, View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    boolean isRtl = ViewCompat.getLayoutDirection(itemView.getRootView()) == ViewCompat.LAYOUT_DIRECTION_RTL;
    int paddingStart = DensityUtils.dp2px(itemView.getContext(), 20.0F);


    ViewGroup.LayoutParams layoutParams = valueView.getLayoutParams();
    if (layoutParams instanceof LinearLayout.LayoutParams) {
      if (isRtl) {
        layoutParams.width = ScreenUtils.getScreenWidth(itemView.getContext()) - redeemButton.getRight() - paddingStart;
      } else {
        layoutParams.width = redeemButton.getLeft() - paddingStart;
      }
    }
    valueView.setLayoutParams(layoutParams);
  }

  /**
   * Uses the same width rule as adjustValueWidth, but for the point-cost text.
   */
  private void adjustPointWidth(View itemView, View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    boolean isRtl = ViewCompat.getLayoutDirection(itemView.getRootView()) == ViewCompat.LAYOUT_DIRECTION_RTL;
    int paddingStart = DensityUtils.dp2px(itemView.getContext(), 20.0F);


    ViewGroup.LayoutParams layoutParams = pointView.getLayoutParams();
    if (layoutParams instanceof LinearLayout.LayoutParams) {
      if (isRtl) {
        layoutParams.width = ScreenUtils.getScreenWidth(itemView.getContext()) - redeemButton.getRight() - paddingStart;
      } else {
        layoutParams.width = redeemButton.getLeft() - paddingStart;
      }
    }
    pointView.setLayoutParams(layoutParams);
  }

  public void bind(int index, int total,
                   CheckInResponse.Voucher voucher, long points) {
    // The fields are saved before the check, so a null voucher or negative points leaves the old
    // text on screen but still updates what a click will see.
    this.voucher = voucher;
    this.userPoints = points;
    if (voucher == null || points < 0) return;

    valueView.setText(CommonUtils.formatString(itemView.getResources(), R.string.double_space_off,
            CommonUtils.formatPrice(voucher.voucher_price)));
    contentView.setText(CommonUtils.formatString(itemView.getResources(), R.string.for_a_purchase_over,
            CommonUtils.formatPrice(voucher.reach_amount)));

    pointView.setText(String.format(itemView.getContext().getString(R.string.points_to_redeem), voucher.voucher_points + ""));

    // Example: 500 points against a cost of 300 enables the button and makes the value red; 200
    // points disables it and uses the grey colour.
    boolean enabled = points >= voucher.voucher_points;
    redeemButton.setMyChecked(enabled, true);
    valueView.setTextColor(ContextCompat.getColor(itemView.getContext(), enabled ? R.color.text_price_red : R.color.text_daily_special_product_more));
  }

  /**
   * A static class that holds the holder explicitly, so a listener made once in the constructor
   * always reads the voucher most recently bound.
   */
  static class RedeemClickListener implements View.OnClickListener {
    final VoucherH holder;
    final ResultCallback[] callbacks;

    RedeemClickListener(VoucherH holder, ResultCallback[] callbacks) {
      this.holder = holder;
      this.callbacks = callbacks;
    }

    @CheckIfLoginAndLoginAndBackToContinue
    @Override
    public void onClick(final View view) {
      final CheckInResponse.Voucher voucher = holder.voucher;
      if (null == voucher) return;

      // The first callback is told about the click before the points check, so it runs even when
      // the points are too low.
      if (callbacks != null && callbacks.length > 0 && callbacks[0] != null) {
        callbacks[0].onCall(voucher, null, null);
      }
      if (holder.userPoints < holder.voucher.voucher_points) {
        ToastUtils.showIconPromptToast(holder.getContext(), "", holder.getString(R.string.Your_Pat_Point_is_not_enough), R.drawable.icon_existfreegift);
        return;
      }

      ConfirmDialog.show(holder.getString(R.string.cancel), holder.getString(R.string.redeem),
              holder.getContext(),
              holder.getString(R.string.are_you_sure_to_exchange_this_voucher), null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // The request needs a BaseAct for the loading dialog and lifecycle binding; in
                  // any other context the confirmation does nothing.
                  BaseAct context = null;
                  if (view.getContext() instanceof BaseAct) {
                    context = (BaseAct) view.getContext();
                  }
                  if (null == context) return;
                  context.showLoadingDialog();
                  final BaseAct host = context;
                  // bindUntilEvent ends the request when the activity is destroyed, and
                  // applySchedulers sets the threads the request runs on and delivers its results
                  // on.
                  ApiClient.getService().redeemVoucher(voucher.voucher_id).compose(context.bindUntilEvent(ActivityEvent.DESTROY)).compose(ApiClient.applySchedulers()).subscribe(new ResponseCallback<NothingBean>(context.getApplicationContext()) {
                    @Override
                    public void onResponse(NothingBean response) {
                      // A response can arrive after the page has closed, so the UI is only touched
                      // while the page is still alive.
                      if (host.isPageDestroyed()) return;
                      host.dismissDialog();
                      // The shared voucher count goes up by one locally, and an event is posted so
                      // other screens refresh; the server is not asked again.
                      ObmezaApplication.getInstance().getNoticeInfo().voucher_count += 1;
                      RxBus.getDefault().post(new CartChangedEvent(4));
                      ToastUtils.showIconPromptToast(host, "", host.getString(R.string.you_have_got_a_voucher,
                              CommonUtils.formatPrice(voucher.voucher_price)), R.drawable.hub_success);
                      if (host instanceof NewDailyCheckInActivity) {
                        ((NewDailyCheckInActivity)host).hideLoading();
                      }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                      // On failure only the loading dialog is closed; no message is shown here.
                      if (host.isPageDestroyed()) return;
                      host.dismissDialog();
                    }
                  });
                }
              });
    }
  }
}
