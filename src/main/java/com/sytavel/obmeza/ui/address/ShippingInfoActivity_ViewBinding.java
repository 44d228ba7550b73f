/*
 * Binds the views of a shipping-address layout to fields of ShippingInfoActivity, and sends clicks
 * on seven of them to the activity's single onClick handler. The constructor looks up each view by
 * id under a root view, casts it to the field's declared type and assigns it to the activity. Each
 * clickable view is also kept in a private field of this binder. unbind can then detach its
 * listener without finding the view again. unbind may run only once: it clears this binder's
 * target reference, nulls every bound activity field, then removes the listeners.
 */
package com.sytavel.obmeza.ui.address;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import pullrefresh.lizhiyun.com.baselibrary.view.button.StateButton;

public class ShippingInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views. It is set to null by unbind, and that null is how a
   * second unbind call is detected.
   */
  private ShippingInfoActivity target;

  /**
   * This and the six View fields below hold the views that got click listeners, so unbind can call
   * setOnClickListener(null) on each. They are kept as plain View because nothing more is needed
   * from them.
   */
  private View citySpinnerView;
  private View btnDoneView;
  private View setAsDefaultAddressView;
  private View saveButtonView;
  private View aptView;
  private View countryView;
  private View statesView;

  /**
   * Uses the window's decor view as the lookup root. The activity's content must already be set,
   * or the required lookups below will not find their ids.
   */
  @UiThread
  public ShippingInfoActivity_ViewBinding(final ShippingInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }
  /**
   * Main binding constructor. source can be any root whose subtree holds every id used here, and a
   * missing id or a view of the wrong type makes the lookup throw. Views are bound in order, so a
   * failure part way leaves the fields before it already assigned.
   */
  @UiThread
  public ShippingInfoActivity_ViewBinding(final ShippingInfoActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view. Each one is needed both as the typed field
    // and as the object the listener is attached to.
    View view;
    // The quoted string only describes the binding in the exception message raised when the view
    // is missing or has the wrong type.
    target.firstNameEtWT = Utils.findRequiredViewAsType(source, R.id.firstNameEtWT, "field 'firstNameEtWT'", EditTextWithTitle.class);
    target.lastNameEtWT = Utils.findRequiredViewAsType(source, R.id.lastNameEtWT, "field 'lastNameEtWT'", EditTextWithTitle.class);
    target.addressLine1EtWT = Utils.findRequiredViewAsType(source, R.id.addressLine1EtWT, "field 'addressLine1EtWT'", EditTextWithTitle.class);
    target.addressLine2EtWT = Utils.findRequiredViewAsType(source, R.id.addressLine2EtWT, "field 'addressLine2EtWT'", EditTextWithTitle.class);
    target.landmarkEtWT = Utils.findRequiredViewAsType(source, R.id.landmarkEtWT, "field 'landmarkEtWT'", EditTextWithTitle.class);
    target.zipCodeEtWT = Utils.findRequiredViewAsType(source, R.id.zipCodeEtWT, "field 'zipCodeEtWT'", EditTextWithTitle.class);
    target.llCity = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", FrameLayout.class);
    // Each clickable view follows the same steps: find it untyped, cast it into the activity
    // field, remember the raw view in this binder, then attach the listener. The message names
    // both the field and the method, since either could fail.
    view = Utils.findRequiredView(source, R.id.citySpinner, "field 'citySpinner' and method 'onClick'");
    target.citySpinner = Utils.castView(view, R.id.citySpinner, "field 'citySpinner'", TextView.class);
    citySpinnerView = view;
    // DebouncingOnClickListener ignores rapid repeat taps before passing the click to doClick.
    // Every clickable view forwards to the same target.onClick, which gets the clicked View and
    // must tell the seven apart, for example by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the constructor parameter captured by the anonymous class, not this.target, so the
        // call does not depend on whether unbind has nulled this binder's field.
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
    // Bound with findRequiredView and no cast, so the activity field only needs to accept a plain
    // View. The same holds for flPhone, emergencyPhoneLayout, emailLayout, othersLayout,
    // smsSubscribeRewardLayout and smsSubscribeRewardIcon.
    target.zipCodeLayout = Utils.findRequiredView(source, R.id.zipCodeLayout, "field 'zipCodeLayout'");
    target.llStreetAddress = Utils.findRequiredViewAsType(source, R.id.ll_street_address, "field 'llStreetAddress'", FrameLayout.class);
    target.flApt = Utils.findRequiredViewAsType(source, R.id.fl_apt, "field 'flApt'", FrameLayout.class);
    target.flLandMark = Utils.findRequiredViewAsType(source, R.id.fl_landmark, "field 'flLandMark'", FrameLayout.class);
    target.flPhone = Utils.findRequiredView(source, R.id.fl_phone, "field 'flPhone'");
    target.emergencyPhoneLayout = Utils.findRequiredView(source, R.id.emergencyPhoneLayout, "field 'emergencyPhoneLayout'");
    target.emailLayout = Utils.findRequiredView(source, R.id.emailLayout, "field 'emailLayout'");
    target.othersLayout = Utils.findRequiredView(source, R.id.othersLayout, "field 'othersLayout'");
    // The field tvAddHide is bound to the id tv_street_hint. Binding goes by the id and not by the
    // field name.
    target.tvAddHide = Utils.findRequiredViewAsType(source, R.id.tv_street_hint, "field 'tvAddHide'", TextView.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onClick'");
    target.btnDone = Utils.castView(view, R.id.btn_done, "field 'btnDone'", TextView.class);
    btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_as_default_address, "field 'rl_set_as_default_address' and method 'onClick'");
    target.rl_set_as_default_address = Utils.castView(view, R.id.rl_set_as_default_address, "field 'rl_set_as_default_address'", RelativeLayout.class);
    setAsDefaultAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Despite its prefix, iv_default must be a ToggleButton in the layout, because the cast here
    // checks against ToggleButton.
    target.iv_default = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'iv_default'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClick'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", StateButton.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apt, "field 'tv_apt' and method 'onClick'");
    target.tv_apt = Utils.castView(view, R.id.tv_apt, "field 'tv_apt'", TextView.class);
    aptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flagIcon = Utils.findRequiredViewAsType(source, R.id.flagIcon, "field 'flagIcon'", RoundImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_country, "field 'tv_country' and method 'onClick'");
    target.tv_country = Utils.castView(view, R.id.tv_country, "field 'tv_country'", TextView.class);
    countryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_states, "field 'tv_states' and method 'onClick'");
    target.tv_states = Utils.castView(view, R.id.tv_states, "field 'tv_states'", TextView.class);
    statesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.addressLabelDiv = Utils.findRequiredViewAsType(source, R.id.addressLabelDiv, "field 'addressLabelDiv'", LinearLayout.class);
    target.tv_privacy_policy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tv_privacy_policy'", TextView.class);
    // The step indicator lives under the id stepview and must be a StepView for the cast to
    // succeed.
    target.horizontalStepsViewIndicator = Utils.findRequiredViewAsType(source, R.id.stepview, "field 'horizontalStepsViewIndicator'", StepView.class);
    target.stepTitle = Utils.findRequiredViewAsType(source, R.id.steptitle, "field 'stepTitle'", TextView.class);
    target.indicateTitle = Utils.findRequiredViewAsType(source, R.id.indicate_title, "field 'indicateTitle'", TextView.class);
    target.smsSubscribeRewardLayout = Utils.findRequiredView(source, R.id.smsSubscribeRewardLayout, "field 'smsSubscribeRewardLayout'");
    target.smsSubscribeRewardText = Utils.findRequiredViewAsType(source, R.id.smsSubscribeRewardText, "field 'smsSubscribeRewardText'", TextView.class);
    target.smsSubscribeRewardIcon = Utils.findRequiredView(source, R.id.smsSubscribeRewardIcon, "field 'smsSubscribeRewardIcon'");
    target.smsSubscribeRewardSwitch = Utils.findRequiredViewAsType(source, R.id.smsSubscribeRewardSwitch, "field 'smsSubscribeRewardSwitch'", ToggleButton.class);
    target.stateTitle = Utils.findRequiredViewAsType(source, R.id.state_title, "field 'stateTitle'", TextView.class);
    target.cityTitle = Utils.findRequiredViewAsType(source, R.id.city_title, "field 'cityTitle'", TextView.class);
    // mIvAddressLine is looked up under the id address_b_title and must be an ImageView.
    target.mIvAddressLine = Utils.findRequiredViewAsType(source, R.id.address_b_title, "field 'mIvAddressLine'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShippingInfoActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder's own reference is cleared first. The local copy is still used to null the
    // activity's fields below.
    this.target = null;

    // Nulling every bound field means the activity keeps no references to views in the bound
    // hierarchy once unbinding is done. A field added to the constructor needs a matching line
    // here.
    target.firstNameEtWT = null;
    target.lastNameEtWT = null;
    target.addressLine1EtWT = null;
    target.addressLine2EtWT = null;
    target.landmarkEtWT = null;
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
    target.flLandMark = null;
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
    target.stateTitle = null;
    target.cityTitle = null;
    target.mIvAddressLine = null;

    // Removing each listener drops the anonymous listener objects, which hold the activity
    // captured from the constructor. The holder fields are then nulled so this binder keeps no
    // views either.
    citySpinnerView.setOnClickListener(null);
    citySpinnerView = null;
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
    setAsDefaultAddressView.setOnClickListener(null);
    setAsDefaultAddressView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    aptView.setOnClickListener(null);
    aptView = null;
    countryView.setOnClickListener(null);
    countryView = null;
    statesView.setOnClickListener(null);
    statesView = null;
  }
}
