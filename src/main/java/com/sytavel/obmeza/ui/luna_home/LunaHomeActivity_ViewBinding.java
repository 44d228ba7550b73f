/*
 * Binds LunaHomeActivity's annotated view fields by looking up each id in a source view, which
 * defaults to the window's decor view. Each lookup is required and typed, so a missing or wrongly
 * typed view fails at bind time with the field name in the message. unbind clears the same fields
 * and can be called only once.
 */
package com.sytavel.obmeza.ui.luna_home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.track.ExposureLoadMoreRecycleView;

public class LunaHomeActivity_ViewBinding implements Unbinder {
  private LunaHomeActivity target;

  @UiThread
  public LunaHomeActivity_ViewBinding(LunaHomeActivity target) {
    // Uses the activity window's decor view as the root for all lookups, so setContentView must
    // have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LunaHomeActivity_ViewBinding(LunaHomeActivity target, View source) {
    this.target = target;

    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.ivTopLogo = Utils.findRequiredViewAsType(source, R.id.iv_top_logo, "field 'ivTopLogo'", ImageView.class);
    target.ivTopCart = Utils.findRequiredViewAsType(source, R.id.iv_top_cart, "field 'ivTopCart'", ImageView.class);
    target.btnShopNow = Utils.findRequiredViewAsType(source, R.id.btn_shop_now, "field 'btnShopNow'", Button.class);
    // These two fields are typed as plain View, so they are looked up without a cast.
    target.btnScrollTop = Utils.findRequiredView(source, R.id.btn_scroll_top, "field 'btnScrollTop'");
    target.viewChat = Utils.findRequiredView(source, R.id.chat, "field 'viewChat'");
    target.chatLogo = Utils.findRequiredViewAsType(source, R.id.chat_logo, "field 'chatLogo'", ImageView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'mRootView'", ConstraintLayout.class);
    target.mTitleContainer = Utils.findRequiredViewAsType(source, R.id.luna_home_title, "field 'mTitleContainer'", ConstraintLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_luna_home, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLunaHomeRv = Utils.findRequiredViewAsType(source, R.id.rv_luna_home, "field 'mLunaHomeRv'", ExposureLoadMoreRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LunaHomeActivity target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference first makes any later unbind fail fast at the check above.
    this.target = null;

    target.ivTopBack = null;
    target.ivTopLogo = null;
    target.ivTopCart = null;
    target.btnShopNow = null;
    target.btnScrollTop = null;
    target.viewChat = null;
    target.chatLogo = null;
    target.mRootView = null;
    target.mTitleContainer = null;
    target.mSwipeRefreshLayout = null;
    target.mLunaHomeRv = null;
  }
}
