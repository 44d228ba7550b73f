/*
 * Connects ShippingInfoAct's address form fields to their views. The constructor looks up each id
 * under a root view, stores the result in the activity's fields and attaches click handlers, and
 * unbind undoes both. Six clickable views forward to target.onClick(v), which must tell them apart
 * by id, and the default-address row calls clickIvDefault() instead. Each handler is wrapped in
 * DebouncingOnClickListener, so a rapid second tap is dropped. unbind may be called only once per
 * binding.
 */
package com.sytavel.obmeza.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.EditTextWithTitle;
import com.sytavel.obmeza.widget.stepview.StepView;

import pullrefresh.lizhiyun.com.baselibrary.imageHelp.customImageViews.RoundImageView;

/**
 * Holds the target only until unbind, plus every view that received a click handler, so those
 * handlers can be removed later.
 */
public class ShippingInfoAct_ViewBinding implements Unbinder {
  private ShippingInfoAct target;

  /**
   * Kept only so unbind can detach its listener. The same holds for the six view fields below.
   */
  private View citySpinnerView;

  private View btnDoneView;

  private View defaultAddressView;

  private View btnSaveView;

  private View tvAptView;

  private View tvCountryView;

  private View tvStatesView;

  @UiThread
  public ShippingInfoAct_ViewBinding(ShippingInfoAct target) {
    // The one-argument form binds against the window's decor view, so the activity's layout must
    // already be in place when it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShippingInfoAct_ViewBinding(final ShippingInfoAct target, View source) {
    // The parameter is final so the anonymous click handlers can call back into this activity.
    this.target = target;

    // Reused scratch variable for each view that is both stored in a field and given a click
    // handler.
    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is absent under
    // source or the view has a different type. A layout change that drops or retypes a view
    // therefore fails here at bind time.
    target.firstNameEtWT = Utils.findRequiredViewAsType(source, R.id.firstNameEtWT, "field 'firstNameEtWT'", EditTextWithTitle.class);
    target.lastNameEtWT = Utils.findRequiredViewAsType(source, R.id.lastNameEtWT, "field 'lastNameEtWT'", EditTextWithTitle.class);
    target.addressLine1EtWT = Utils.findRequiredViewAsType(source, R.id.addressLine1EtWT, "field 'addressLine1EtWT'", EditTextWithTitle.class);
    target.addressLine2EtWT = Utils.findRequiredViewAsType(source, R.id.addressLine2EtWT, "field 'addressLine2EtWT'", EditTextWithTitle.class);
    target.zipCodeEtWT = Utils.findRequiredViewAsType(source, R.id.zipCodeEtWT, "field 'zipCodeEtWT'", EditTextWithTitle.class);
    target.llCity = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", FrameLayout.class);
    // The description names the click method too, so a missing view reports both the field and the
    // handler that could not be wired.
    view = Utils.findRequiredView(source, R.id.citySpinner, "field 'citySpinner' and method 'onClick'");
    target.citySpinner = Utils.castView(view, R.id.citySpinner, "field 'citySpinner'", TextView.class);
    citySpinnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view through so onClick can branch on its id.
        target.onClick(v);
      }
    });
    target.cityEtWT = Utils.findRequiredViewAsType(source, R.id.cityEtWT, "field 'cityEtWT'", EditTextWithTitle.class);
    target.stateEtWT = Utils.findRequiredViewAsType(source, R.id.stateEtWT, "field 'stateEtWT'", EditTextWithTitle.class);
    target.emailEtWT = Utils.findRequiredViewAsType(source, R.id.emailEtWT, "field 'emailEtWT'", EditTextWithTitle.class);
    target.phoneEtWT = Utils.findRequiredViewAsType(source, R.id.phoneEtWT, "field 'phoneEtWT'", EditTextWithTitle.class);
    target.emergencyPhoneEtWT = Utils.findRequiredViewAsType(source, R.id.emergencyPhoneEtWT, "field 'emergencyPhoneEtWT'", EditTextWithTitle.class);
    target.otherEtWT = Utils.findRequiredViewAsType(source, R.id.otherEtWT, "field 'otherEtWT'", EditTextWithTitle.class);
    target.llBelowCountry = Utils.findRequiredViewAsType(source, R.id.ll_below_country, "field 'llBelowCountry'", LinearLayout.class);
    // Stored as a plain View with no cast, so any view type in the layout is accepted. The same
    // goes for flPhone, the three layouts after it, and the SMS reward layout and icon.
    target.zipCodeLayout = Utils.findRequiredView(source, R.id.zipCodeLayout, "field 'zipCodeLayout'");
    target.llStreetAddress = Utils.findRequiredViewAsType(source, R.id.ll_street_address, "field 'llStreetAddress'", FrameLayout.class);
    target.flApt = Utils.findRequiredViewAsType(source, R.id.fl_apt, "field 'flApt'", FrameLayout.class);
    target.flPhone = Utils.findRequiredView(source, R.id.fl_phone, "field 'flPhone'");
    target.emergencyPhoneLayout = Utils.findRequiredView(source, R.id.emergencyPhoneLayout, "field 'emergencyPhoneLayout'");
    target.emailLayout = Utils.findRequiredView(source, R.id.emailLayout, "field 'emailLayout'");
    target.othersLayout = Utils.findRequiredView(source, R.id.othersLayout, "field 'othersLayout'");
    // The field name differs from its id: tvAddHide is looked up as tv_street_hint, so renaming
    // that id in the layout means editing this line.
    target.tvAddHide = Utils.findRequiredViewAsType(source, R.id.tv_street_hint, "field 'tvAddHide'", TextView.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    // btnDone and btn_save both go to onClick, which can only separate them by R.id.btn_done
    // versus R.id.btn_save.
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onClick'");
    target.btnDone = Utils.castView(view, R.id.btn_done, "field 'btnDone'", TextView.class);
    btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The only handler that does not go through onClick. It calls clickIvDefault() with no view
    // argument.
    view = Utils.findRequiredView(source, R.id.rl_set_as_default_address, "field 'rl_set_as_default_address' and method 'clickIvDefault'");
    target.rl_set_as_default_address = Utils.castView(view, R.id.rl_set_as_default_address, "field 'rl_set_as_default_address'", RelativeLayout.class);
    defaultAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickIvDefault();
      }
    });
    // The toggle itself gets no handler from this binding. Only the surrounding row is made
    // clickable here.
    target.iv_default = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'iv_default'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClick'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apt, "field 'tv_apt' and method 'onClick'");
    target.tv_apt = Utils.castView(view, R.id.tv_apt, "field 'tv_apt'", TextView.class);
    tvAptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flagIcon = Utils.findRequiredViewAsType(source, R.id.flagIcon, "field 'flagIcon'", RoundImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_country, "field 'tv_country' and method 'onClick'");
    target.tv_country = Utils.castView(view, R.id.tv_country, "field 'tv_country'", TextView.class);
    tvCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_states, "field 'tv_states' and method 'onClick'");
    target.tv_states = Utils.castView(view, R.id.tv_states, "field 'tv_states'", TextView.class);
    tvStatesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.addressLabelDiv = Utils.findRequiredViewAsType(source, R.id.addressLabelDiv, "field 'addressLabelDiv'", LinearLayout.class);
    target.tv_privacy_policy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tv_privacy_policy'", TextView.class);
    // Another renamed binding: horizontalStepsViewIndicator is looked up by the id stepview.
    target.horizontalStepsViewIndicator = Utils.findRequiredViewAsType(source, R.id.stepview, "field 'horizontalStepsViewIndicator'", StepView.class);
    target.stepTitle = Utils.findRequiredViewAsType(source, R.id.steptitle, "field 'stepTitle'", TextView.class);
    target.indicateTitle = Utils.findRequiredViewAsType(source, R.id.indicate_title, "field 'indicateTitle'", TextView.class);
    // The SMS reward views are bound as fields only, with no handlers attached by this class.
    target.smsSubscribeRewardLayout = Utils.findRequiredView(source, R.id.smsSubscribeRewardLayout, "field 'smsSubscribeRewardLayout'");
    target.smsSubscribeRewardText = Utils.findRequiredViewAsType(source, R.id.smsSubscribeRewardText, "field 'smsSubscribeRewardText'", TextView.class);
    target.smsSubscribeRewardIcon = Utils.findRequiredView(source, R.id.smsSubscribeRewardIcon, "field 'smsSubscribeRewardIcon'");
    target.smsSubscribeRewardSwitch = Utils.findRequiredViewAsType(source, R.id.smsSubscribeRewardSwitch, "field 'smsSubscribeRewardSwitch'", ToggleButton.class);
  }

  /**
   * Clears target first so that a repeated call fails fast. It then nulls every bound field and
   * finally detaches the seven click handlers.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShippingInfoAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code in the activity that touches these fields sees null rather than the old
    // views.
    target.firstNameEtWT = null;
    target.lastNameEtWT = null;
    target.addressLine1EtWT = null;
    target.addressLine2EtWT = null;
    target.zipCodeEtWT = null;
    target.llCity = null;
    target.citySpinner = null;
    target.cityEtWT = null;
    target.stateEtWT = null;
    target.emailEtWT = null;
    target.phoneEtWT = null;
    target.emergencyPhoneEtWT = null;
    target.otherEtWT = null;
    target.llBelowCountry = null;
    target.zipCodeLayout = null;
    target.llStreetAddress = null;
    target.flApt = null;
    target.flPhone = null;
    target.emergencyPhoneLayout = null;
    target.emailLayout = null;
    target.othersLayout = null;
    target.tvAddHide = null;
    target.llAll = null;
    target.btnDone = null;
    target.rl_set_as_default_address = null;
    target.iv_default = null;
    target.btn_save = null;
    target.tv_apt = null;
    target.flagIcon = null;
    target.tv_country = null;
    target.stateLayout = null;
    target.tv_states = null;
    target.addressLabelDiv = null;
    target.tv_privacy_policy = null;
    target.horizontalStepsViewIndicator = null;
    target.stepTitle = null;
    target.indicateTitle = null;
    target.smsSubscribeRewardLayout = null;
    target.smsSubscribeRewardText = null;
    target.smsSubscribeRewardIcon = null;
    target.smsSubscribeRewardSwitch = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // handlers that call into the activity.
    citySpinnerView.setOnClickListener(null);
    citySpinnerView = null;
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
    defaultAddressView.setOnClickListener(null);
    defaultAddressView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    tvAptView.setOnClickListener(null);
    tvAptView = null;
    tvCountryView.setOnClickListener(null);
    tvCountryView = null;
    tvStatesView.setOnClickListener(null);
    tvStatesView = null;
  }
}
