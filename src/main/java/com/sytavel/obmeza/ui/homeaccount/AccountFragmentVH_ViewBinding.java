/*
 * Connects AccountFragmentVH to its inflated layout. The constructor looks up each required view
 * by resource id, casts it into the matching field of the target, and for clickable views attaches
 * a debounced listener that calls a handler on the target. Every clickable view is also kept in a
 * field of the binder, including five that the target never stores, so that unbind can detach
 * their listeners. unbind clears the target's view fields and those listeners, and it may succeed
 * only once per binder.
 */
package com.sytavel.obmeza.ui.homeaccount;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.AccountTool;
import com.sytavel.obmeza.widget.CircleImageView;

public class AccountFragmentVH_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the binding as already
   * released.
   */
  private AccountFragmentVH target;

  /**
   * Each View field of this binder holds one view that got a click listener. It is kept so unbind
   * can remove that listener.
   */
  private View circleAvatarView;

  private View signinView;

  private View membershipLevelView;

  private View myFavesView;

  private View myFaves2View;

  private View membershipEntryView;

  private View deliveredView;

  private View shippedView;

  private View reviewsView;

  private View checkInView;

  private View shareView;

  private View shareContainerView;

  private View progressView;

  private View viewAllView;

  private View walletView;

  private View rewardsView;

  private View patPointsView;

  /**
   * Must be given a source view that contains every id below. A missing id, or a view of the wrong
   * class, makes the Utils lookup throw, and the quoted description names the field or method that
   * needed it. Those description strings serve only as that error text.
   */
  @UiThread
  public AccountFragmentVH_ViewBinding(AccountFragmentVH target, View source) {
    this.target = target;

    View view;
    // circleAvatar is found once as a plain View and then cast. The same object becomes the
    // target's field and the host of the click listener.
    view = Utils.findRequiredView(source, R.id.circle_avatar, "field 'circleAvatar' and method 'clickCircleAvatar'");
    target.circleAvatar = Utils.castView(view, R.id.circle_avatar, "field 'circleAvatar'", CircleImageView.class);
    circleAvatarView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run the re-enable
    // step it posts after a click. That switch is shared by all such listeners, so a fast second
    // tap on any bound view is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCircleAvatar(v);
      }
    });
    // These views are only used by the target and get no listener, so the binder keeps no
    // reference of its own to them.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvWallet = Utils.findRequiredViewAsType(source, R.id.tv_wallet, "field 'tvWallet'", TextView.class);
    target.tvPatPoints = Utils.findRequiredViewAsType(source, R.id.tv_pat_points, "field 'tvPatPoints'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_signin, "field 'btSignin' and method 'onClickSign'");
    target.btSignin = Utils.castView(view, R.id.bt_signin, "field 'btSignin'", TextView.class);
    signinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSign(v);
      }
    });
    // The membership level text is also a click target. Its handler clickLevelIcon takes no
    // argument, unlike the others, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.tv_membershiplv, "field 'tvMembershiplv' and method 'clickLevelIcon'");
    target.tvMembershiplv = Utils.castView(view, R.id.tv_membershiplv, "field 'tvMembershiplv'", TextView.class);
    membershipLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLevelIcon();
      }
    });
    target.tv_check_in = Utils.findRequiredViewAsType(source, R.id.tv_check_in, "field 'tv_check_in'", TextView.class);
    target.tv_check_in_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_check_in_subtitle, "field 'tv_check_in_subtitle'", TextView.class);
    target.iv_check_in = Utils.findRequiredViewAsType(source, R.id.iv_check_in, "field 'iv_check_in'", ImageView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.tv_share_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_share_subtitle, "field 'tv_share_subtitle'", TextView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.tv_share2 = Utils.findRequiredViewAsType(source, R.id.tv_share2, "field 'tv_share2'", TextView.class);
    target.tv_share_subtitle2 = Utils.findRequiredViewAsType(source, R.id.tv_share_subtitle2, "field 'tv_share_subtitle2'", TextView.class);
    target.iv_share2 = Utils.findRequiredViewAsType(source, R.id.iv_share2, "field 'iv_share2'", ImageView.class);
    // ll_my_faves and ll_my_faves2 both call btn_saved. The handler receives the clicked view as v
    // if it needs to tell them apart.
    view = Utils.findRequiredView(source, R.id.ll_my_faves, "field 'll_my_faves' and method 'btn_saved'");
    target.ll_my_faves = Utils.castView(view, R.id.ll_my_faves, "field 'll_my_faves'", LinearLayout.class);
    myFavesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_saved(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_faves2, "field 'll_my_faves2' and method 'btn_saved'");
    target.ll_my_faves2 = Utils.castView(view, R.id.ll_my_faves2, "field 'll_my_faves2'", LinearLayout.class);
    myFaves2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_saved(v);
      }
    });
    target.tv_my_faves = Utils.findRequiredViewAsType(source, R.id.tv_my_faves, "field 'tv_my_faves'", TextView.class);
    target.tv_faves_num = Utils.findRequiredViewAsType(source, R.id.tv_faves_num, "field 'tv_faves_num'", TextView.class);
    target.tv_faves_num2 = Utils.findRequiredViewAsType(source, R.id.tv_faves_num2, "field 'tv_faves_num2'", TextView.class);
    target.ll_fave_photos = Utils.findRequiredViewAsType(source, R.id.ll_fave_photos, "field 'll_fave_photos'", LinearLayout.class);
    target.accountTool = Utils.findRequiredViewAsType(source, R.id.accountTool, "field 'accountTool'", AccountTool.class);
    target.tools = Utils.findRequiredViewAsType(source, R.id.tools, "field 'tools'", TextView.class);
    // faves_line is stored as a plain View, so no class is checked for it.
    target.faves_line = Utils.findRequiredView(source, R.id.faves_line, "field 'faves_line'");
    view = Utils.findRequiredView(source, R.id.membership_entry, "field 'membership_entry' and method 'clickMemberShip'");
    // membership_entry only has to be some kind of ViewGroup.
    target.membership_entry = Utils.castView(view, R.id.membership_entry, "field 'membership_entry'", ViewGroup.class);
    membershipEntryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMemberShip(v);
      }
    });
    target.tv_discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tv_discount'", TextView.class);
    target.tv_member = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tv_member'", TextView.class);
    target.tv_discount_content = Utils.findRequiredViewAsType(source, R.id.tv_discount_content, "field 'tv_discount_content'", TextView.class);
    // The fields tv_cash and tv_cash_content are bound to the ids tv_dollor and tv_dollor_content.
    // Renaming either side means updating this mapping.
    target.tv_cash = Utils.findRequiredViewAsType(source, R.id.tv_dollor, "field 'tv_cash'", TextView.class);
    target.tv_cash_content = Utils.findRequiredViewAsType(source, R.id.tv_dollor_content, "field 'tv_cash_content'", TextView.class);
    target.tv_rewards = Utils.findRequiredViewAsType(source, R.id.tv_rewards, "field 'tv_rewards'", TextView.class);
    target.tv_view_all = Utils.findRequiredViewAsType(source, R.id.tv_view_all, "field 'tv_view_all'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_delivered, "field 'll_delivered' and method 'onClickDeliver'");
    target.ll_delivered = Utils.castView(view, R.id.ll_delivered, "field 'll_delivered'", LinearLayout.class);
    deliveredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDeliver(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shipped, "field 'll_shipped' and method 'onClickShipped'");
    target.ll_shipped = Utils.castView(view, R.id.ll_shipped, "field 'll_shipped'", LinearLayout.class);
    shippedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShipped(v);
      }
    });
    target.iv_reviews = Utils.findRequiredViewAsType(source, R.id.iv_reviews, "field 'iv_reviews'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_reviews, "field 'll_reviews' and method 'onClickReviews'");
    target.ll_reviews = Utils.castView(view, R.id.ll_reviews, "field 'll_reviews'", LinearLayout.class);
    reviewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickReviews(v);
      }
    });
    target.ll_old_sign = Utils.findRequiredViewAsType(source, R.id.ll_old_sign, "field 'll_old_sign'", LinearLayout.class);
    // The check-in row rl_check_in is clickable, while the check-in text and icon above were bound
    // without listeners.
    view = Utils.findRequiredView(source, R.id.rl_check_in, "field 'rl_check_in' and method 'onProfileCheckInButtonClicked'");
    target.rl_check_in = Utils.castView(view, R.id.rl_check_in, "field 'rl_check_in'", RelativeLayout.class);
    checkInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProfileCheckInButtonClicked(v);
      }
    });
    // rl_share and cl_share both open the same onClickInvite handler, each through its own
    // listener and binder field.
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'rl_share' and method 'onClickInvite'");
    target.rl_share = Utils.castView(view, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInvite(v);
      }
    });
    target.cl_check_and_share = Utils.findRequiredViewAsType(source, R.id.cl_check_and_share, "field 'cl_check_and_share'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_share, "field 'cl_share' and method 'onClickInvite'");
    target.cl_share = Utils.castView(view, R.id.cl_share, "field 'cl_share'", ConstraintLayout.class);
    shareContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInvite(v);
      }
    });
    // The flipper and the status images are bound as typed fields only, with no click handling
    // here.
    target.view_flipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'view_flipper'", ViewFlipper.class);
    target.iv_progress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'iv_progress'", ImageView.class);
    target.iv_red_dot = Utils.findRequiredViewAsType(source, R.id.iv_red_dot, "field 'iv_red_dot'", ImageView.class);
    target.iv_shipped = Utils.findRequiredViewAsType(source, R.id.iv_shipped, "field 'iv_shipped'", ImageView.class);
    // ll_progress and the four containers below exist here only as click targets. The target has
    // no field for them, so the binder's own fields are how unbind reaches them again.
    view = Utils.findRequiredView(source, R.id.ll_progress, "method 'onClickOrder'");
    progressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOrder(v);
      }
    });
    // The progress row and the view-all container both lead to onClickOrder.
    view = Utils.findRequiredView(source, R.id.rl_view_all_container, "method 'onClickOrder'");
    viewAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOrder(v);
      }
    });
    // The wallet, rewards and points containers call clickWallet, clickVoucher and clickMyPoints,
    // each passing the clicked view.
    view = Utils.findRequiredView(source, R.id.ll_wallet_container, "method 'clickWallet'");
    walletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickWallet(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rewards_container, "method 'clickVoucher'");
    rewardsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickVoucher(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pat_points_container, "method 'clickMyPoints'");
    patPointsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMyPoints(v);
      }
    });
  }

  /**
   * Releases in two passes. First the target's view fields are cleared, so the holder no longer
   * refers to the views. Then each listener is removed, so the views no longer hold listeners that
   * call back into the holder.
   */
  @Override
  @CallSuper
  public void unbind() {
    AccountFragmentVH target = this.target;
    // A second unbind throws IllegalStateException instead of failing on the already-nulled
    // fields. this.target is cleared before anything else, so the check still holds if a later
    // step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each target field the constructor assigned is reset here, in the same order. Any field added
    // to the constructor needs a matching line here.
    target.circleAvatar = null;
    target.tvName = null;
    target.tvEmail = null;
    target.tvWallet = null;
    target.tvPatPoints = null;
    target.btSignin = null;
    target.tvMembershiplv = null;
    target.tv_check_in = null;
    target.tv_check_in_subtitle = null;
    target.iv_check_in = null;
    target.tv_share = null;
    target.tv_share_subtitle = null;
    target.iv_share = null;
    target.tv_share2 = null;
    target.tv_share_subtitle2 = null;
    target.iv_share2 = null;
    target.ll_my_faves = null;
    target.ll_my_faves2 = null;
    target.tv_my_faves = null;
    target.tv_faves_num = null;
    target.tv_faves_num2 = null;
    target.ll_fave_photos = null;
    target.accountTool = null;
    target.tools = null;
    target.faves_line = null;
    target.membership_entry = null;
    target.tv_discount = null;
    target.tv_member = null;
    target.tv_discount_content = null;
    target.tv_cash = null;
    target.tv_cash_content = null;
    target.tv_rewards = null;
    target.tv_view_all = null;
    target.ll_delivered = null;
    target.ll_shipped = null;
    target.iv_reviews = null;
    target.ll_reviews = null;
    target.ll_old_sign = null;
    target.rl_check_in = null;
    target.rl_share = null;
    target.cl_check_and_share = null;
    target.cl_share = null;
    target.view_flipper = null;
    target.iv_progress = null;
    target.iv_red_dot = null;
    target.iv_shipped = null;

    // Removing the listener drops the anonymous object that captured target. Each of the 17
    // clickable View fields is then nulled.
    circleAvatarView.setOnClickListener(null);
    circleAvatarView = null;
    signinView.setOnClickListener(null);
    signinView = null;
    membershipLevelView.setOnClickListener(null);
    membershipLevelView = null;
    myFavesView.setOnClickListener(null);
    myFavesView = null;
    myFaves2View.setOnClickListener(null);
    myFaves2View = null;
    membershipEntryView.setOnClickListener(null);
    membershipEntryView = null;
    deliveredView.setOnClickListener(null);
    deliveredView = null;
    shippedView.setOnClickListener(null);
    shippedView = null;
    reviewsView.setOnClickListener(null);
    reviewsView = null;
    checkInView.setOnClickListener(null);
    checkInView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    shareContainerView.setOnClickListener(null);
    shareContainerView = null;
    progressView.setOnClickListener(null);
    progressView = null;
    viewAllView.setOnClickListener(null);
    viewAllView = null;
    walletView.setOnClickListener(null);
    walletView = null;
    rewardsView.setOnClickListener(null);
    rewardsView = null;
    patPointsView.setOnClickListener(null);
    patPointsView = null;
  }
}
