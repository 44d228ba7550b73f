/*
 * Binds the HomeSettingActivity layout to the activity using ButterKnife helpers. The constructor
 * finds each row by id under a root view, stores typed references in the activity's fields, and
 * attaches a debounced click listener to 25 views. The listeners call one of three activity
 * methods: onUserClick for four rows, clickLogout for the logout button, and onSetClick for the
 * other twenty. Each clickable view is also kept in a field here so that unbind() can later remove
 * its listener. unbind() may run only once per instance, and a second call throws.
 */
package com.sytavel.obmeza.ui.homeaccount;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.SettingRowStyle;
import com.obmeza.lib_patui.widget.button.PatStateButton;

/** HomeSettingActivity bindings. */
public class HomeSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind() clears it to null, which is how
   * a repeated unbind() is detected.
   */
  private HomeSettingActivity target;

  /**
   * There is one field per view that got a click listener, 25 in all, including views with no
   * matching activity field. unbind() reads each one to remove its listener, so every one must be
   * set by the constructor.
   */
  private View viewPersonLayout;
  private View viewCountryLayout;
  private View viewLangLayout;
  private View viewCurrencyLayout;
  private View viewTvChangeServer;
  private View viewLogoutBtn;
  private View viewPrivacyPolicy;
  private View viewTvOldApk;
  private View viewImprint;
  private View viewTvProxyIpSave;
  private View viewTvProfile;
  private View viewTvAddress;
  private View viewTvPayment;
  private View viewTvService;
  private View viewTvRateApp;
  private View viewTvFeedback;
  private View viewTvAboutUs;
  private View viewTvSustainability;
  private View viewOpenAWebsite;
  private View viewDemoList;
  private View viewTvShippingInfo;
  private View viewTvEasyReturn;
  private View viewTvDmca;
  private View viewTvGuideline;
  private View viewTvDeleteAccount;

  @UiThread
  public HomeSettingActivity_ViewBinding(HomeSettingActivity target) {
    // Uses the window's decor view as the search root. The activity's content view must therefore
    // already be set, or the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeSettingActivity_ViewBinding(final HomeSettingActivity target, View source) {
    // source is the root under which every id is searched. target is final because the anonymous
    // listeners below capture it and call it directly, not through this.target.
    this.target = target;

    // findRequiredView throws IllegalStateException when the id is absent under source. The
    // description string names the field and method that needed the view and goes into that error
    // message.
    View viewOnPersonLayout =
        Utils.findRequiredView(source, R.id.person_layout, "field 'personLayout' and method 'onUserClick'");
    // castView checks that the found view is a SettingRowStyle and throws if the layout uses
    // another class. A layout change that swaps the row type therefore fails here at bind time
    // rather than on first use.
    target.personLayout = Utils.castView(viewOnPersonLayout, R.id.person_layout, "field 'personLayout'", SettingRowStyle.class);
    // Kept apart from target.personLayout so that unbind() can reach the view without the
    // activity's field, which unbind() nulls first.
    viewPersonLayout = viewOnPersonLayout;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, until a re-enable posted to the main thread runs. That flag is shared by all
    // such listeners, so a fast tap on a second row can also be dropped.
    viewOnPersonLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped view through, so onUserClick receives the row that fired. The same
        // handler also serves tv_profile, tv_address and tv_payment.
        target.onUserClick(v);
      }
    });
    View viewOnCountryLayout =
        Utils.findRequiredView(source, R.id.country_layout, "field 'countryLayout' and method 'onSetClick'");
    target.countryLayout = Utils.castView(viewOnCountryLayout, R.id.country_layout, "field 'countryLayout'", SettingRowStyle.class);
    viewCountryLayout = viewOnCountryLayout;
    viewOnCountryLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetClick(v);
      }
    });
    View viewOnLangLayout =
        Utils.findRequiredView(source, R.id.lang_layout, "field 'langLayout' and method 'onSetClick'");
    target.langLayout = Utils.castView(viewOnLangLayout, R.id.lang_layout, "field 'langLayout'", SettingRowStyle.class);
    viewLangLayout = viewOnLangLayout;
    viewOnLangLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetClick(v);
      }
    });
    View viewOnCurrencyLayout =
        Utils.findRequiredView(source, R.id.currency_layout, "field 'currencyLayout' and method 'onSetClick'");
    target.currencyLayout = Utils.castView(viewOnCurrencyLayout, R.id.currency_layout, "field 'currencyLayout'", SettingRowStyle.class);
    viewCurrencyLayout = viewOnCurrencyLayout;
    viewOnCurrencyLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetClick(v);
      }
    });
    View viewOnTvChangeServer;
    viewOnTvChangeServer = Utils.findRequiredView(source, R.id.tv_change_server, "field 'tvChangeServer' and method 'onSetClick'");
    // tvChangeServer is a TextView rather than a SettingRowStyle, so castView checks a different
    // class here.
    target.tvChangeServer = Utils.castView(viewOnTvChangeServer, R.id.tv_change_server, "field 'tvChangeServer'", TextView.class);
    viewTvChangeServer = viewOnTvChangeServer;
    viewOnTvChangeServer.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetClick(v);
      }
    });
    // The logout button is the only view routed to clickLogout. Its field type is PatStateButton,
    // which castView checks below.
    View viewOnLogoutBtn =
        Utils.findRequiredView(source, R.id.btn_log_out, "field 'logoutBtn' and method 'clickLogout'");
    target.logoutBtn = Utils.castView(viewOnLogoutBtn, R.id.btn_log_out, "field 'logoutBtn'", PatStateButton.class);
    viewLogoutBtn = viewOnLogoutBtn;
    viewOnLogoutBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLogout(v);
      }
    });
    // tv_about is bound into the field tvVersion. It gets no listener and no stored view here, so
    // unbind() only nulls the activity field.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvVersion'", TextView.class);
    View viewOnPrivacyPolicy =
        Utils.findRequiredView(source, R.id.privacy_policy, "field 'privacyPolicy' and method 'onSetClick'");
    target.privacyPolicy = Utils.castView(viewOnPrivacyPolicy, R.id.privacy_policy, "field 'privacyPolicy'", TextView.class);
    viewPrivacyPolicy = viewOnPrivacyPolicy;
    viewOnPrivacyPolicy.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetClick(v);
      }
    });
    // anchor_group is looked up as a constraint-layout Group and gets no listener.
    target.anchorGroup = Utils.findRequiredViewAsType(source, R.id.anchor_group, "field 'anchorGroup'", Group.class);
    View viewOnTvOldApk =
        Utils.findRequiredView(source, R.id.tv_old_apk, "field 'tvOldApk' and method 'onSetClick'");
    target.tvOldApk = Utils.castView(viewOnTvOldApk, R.id.tv_old_apk, "field 'tvOldApk'", TextView.class);
    viewTvOldApk = viewOnTvOldApk;
    viewOnTvOldApk.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetClick(v);
      }
    });
    View viewOnImprint =
        Utils.findRequiredView(source, R.id.imprint, "field 'imprint' and method 'onSetClick'");
    target.imprint = Utils.castView(viewOnImprint, R.id.imprint, "field 'imprint'", TextView.class);
    viewImprint = viewOnImprint;
    viewOnImprint.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetClick(v);
      }
    });
    // outView and etProxyId are field-only bindings with no click handling. A missing id, or a
    // type other than ScrollView or EditText, throws here.
    target.outView = Utils.findRequiredViewAsType(source, R.id.out_view, "field 'outView'", ScrollView.class);
    target.etProxyId = Utils.findRequiredViewAsType(source, R.id.etProxyId, "field 'etProxyId'", EditText.class);
    View viewOnTvProxyIpSave =
        Utils.findRequiredView(source, R.id.tvProxyIpSave, "field 'tvProxyIpSave' and method 'onSetClick'");
    target.tvProxyIpSave = Utils.castView(viewOnTvProxyIpSave, R.id.tvProxyIpSave, "field 'tvProxyIpSave'", TextView.class);
    viewTvProxyIpSave = viewOnTvProxyIpSave;
    viewOnTvProxyIpSave.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetClick(v);
      }
    });
    // From here on, each row is bound only for its click method and the activity gets no field for
    // it. The view field here is the only reference kept, and unbind() clears just its listener.
    View viewOnTvProfile;
    viewOnTvProfile = Utils.findRequiredView(source, R.id.tv_profile, "method 'onUserClick'");
    viewTvProfile = viewOnTvProfile;
    viewOnTvProfile.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserClick(v);
      }
    });
    View viewOnTvAddress;
    viewOnTvAddress = Utils.findRequiredView(source, R.id.tv_address, "method 'onUserClick'");
    viewTvAddress = viewOnTvAddress;
    viewOnTvAddress.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserClick(v);
      }
    });
    View viewOnTvPayment;
    viewOnTvPayment = Utils.findRequiredView(source, R.id.tv_payment, "method 'onUserClick'");
    viewTvPayment = viewOnTvPayment;
    viewOnTvPayment.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserClick(v);
      }
    });
    // The twelve rows from tv_service through tv_delete_account all route to onSetClick, each
    // passing its own view.
    View viewOnTvService;
    viewOnTvService = Utils.findRequiredView(source, R.id.tv_service, "method 'onSetClick'");
    viewTvService = viewOnTvService;
    viewOnTvService.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetClick(v);
      }
    });
    View viewOnTvRateApp;
    viewOnTvRateApp = Utils.findRequiredView(source, R.id.tv_rate_app, "method 'onSetClick'");
    viewTvRateApp = viewOnTvRateApp;
    viewOnTvRateApp.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetClick(v);
      }
    });
    View viewOnTvFeedback;
    viewOnTvFeedback = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onSetClick'");
    viewTvFeedback = viewOnTvFeedback;
    viewOnTvFeedback.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetClick(v);
      }
    });
    View viewOnTvAboutUs;
    viewOnTvAboutUs = Utils.findRequiredView(source, R.id.tv_about_us, "method 'onSetClick'");
    viewTvAboutUs = viewOnTvAboutUs;
    viewOnTvAboutUs.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetClick(v);
      }
    });
    View viewOnTvSustainability;
    viewOnTvSustainability = Utils.findRequiredView(source, R.id.tv_sustainability, "method 'onSetClick'");
    viewTvSustainability = viewOnTvSustainability;
    viewOnTvSustainability.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetClick(v);
      }
    });
    View viewOnOpenAWebsite;
    viewOnOpenAWebsite = Utils.findRequiredView(source, R.id.open_a_website, "method 'onSetClick'");
    viewOpenAWebsite = viewOnOpenAWebsite;
    viewOnOpenAWebsite.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetClick(v);
      }
    });
    View viewOnDemoList;
    viewOnDemoList = Utils.findRequiredView(source, R.id.demo_list, "method 'onSetClick'");
    viewDemoList = viewOnDemoList;
    viewOnDemoList.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetClick(v);
      }
    });
    View viewOnTvShippingInfo;
    viewOnTvShippingInfo = Utils.findRequiredView(source, R.id.tv_shipping_info, "method 'onSetClick'");
    viewTvShippingInfo = viewOnTvShippingInfo;
    viewOnTvShippingInfo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetClick(v);
      }
    });
    View viewOnTvEasyReturn;
    viewOnTvEasyReturn = Utils.findRequiredView(source, R.id.tv_easy_return, "method 'onSetClick'");
    viewTvEasyReturn = viewOnTvEasyReturn;
    viewOnTvEasyReturn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetClick(v);
      }
    });
    View viewOnTvDmca;
    viewOnTvDmca = Utils.findRequiredView(source, R.id.tv_dmca, "method 'onSetClick'");
    viewTvDmca = viewOnTvDmca;
    viewOnTvDmca.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetClick(v);
      }
    });
    View viewOnTvGuideline;
    viewOnTvGuideline = Utils.findRequiredView(source, R.id.tv_guideline, "method 'onSetClick'");
    viewTvGuideline = viewOnTvGuideline;
    viewOnTvGuideline.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetClick(v);
      }
    });
    View viewOnTvDeleteAccount;
    viewOnTvDeleteAccount = Utils.findRequiredView(source, R.id.tv_delete_account, "method 'onSetClick'");
    viewTvDeleteAccount = viewOnTvDeleteAccount;
    viewOnTvDeleteAccount.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetClick(v);
      }
    });
  }

  /**
   * Detaches the activity: first it nulls the activity's view fields, then it removes every stored
   * listener, so no bound view calls back into the activity afterwards.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so that this.target can be cleared at once while the fields below are
    // still reached through the copy.
    HomeSettingActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls only the 14 activity fields the constructor assigned. Click-only rows such as
    // tv_profile never had a field.
    target.personLayout = null;
    target.countryLayout = null;
    target.langLayout = null;
    target.currencyLayout = null;
    target.tvChangeServer = null;
    target.logoutBtn = null;
    target.tvVersion = null;
    target.privacyPolicy = null;
    target.anchorGroup = null;
    target.tvOldApk = null;
    target.imprint = null;
    target.outView = null;
    target.etProxyId = null;
    target.tvProxyIpSave = null;

    // Setting the listener to null drops the anonymous listener, which holds the final target
    // captured in the constructor. Nulling only the field would leave the view still calling into
    // the activity.
    viewPersonLayout.setOnClickListener(null);
    viewPersonLayout = null;
    viewCountryLayout.setOnClickListener(null);
    viewCountryLayout = null;
    viewLangLayout.setOnClickListener(null);
    viewLangLayout = null;
    viewCurrencyLayout.setOnClickListener(null);
    viewCurrencyLayout = null;
    viewTvChangeServer.setOnClickListener(null);
    viewTvChangeServer = null;
    viewLogoutBtn.setOnClickListener(null);
    viewLogoutBtn = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
    viewTvOldApk.setOnClickListener(null);
    viewTvOldApk = null;
    viewImprint.setOnClickListener(null);
    viewImprint = null;
    viewTvProxyIpSave.setOnClickListener(null);
    viewTvProxyIpSave = null;
    viewTvProfile.setOnClickListener(null);
    viewTvProfile = null;
    viewTvAddress.setOnClickListener(null);
    viewTvAddress = null;
    viewTvPayment.setOnClickListener(null);
    viewTvPayment = null;
    viewTvService.setOnClickListener(null);
    viewTvService = null;
    viewTvRateApp.setOnClickListener(null);
    viewTvRateApp = null;
    viewTvFeedback.setOnClickListener(null);
    viewTvFeedback = null;
    viewTvAboutUs.setOnClickListener(null);
    viewTvAboutUs = null;
    viewTvSustainability.setOnClickListener(null);
    viewTvSustainability = null;
    viewOpenAWebsite.setOnClickListener(null);
    viewOpenAWebsite = null;
    viewDemoList.setOnClickListener(null);
    viewDemoList = null;
    viewTvShippingInfo.setOnClickListener(null);
    viewTvShippingInfo = null;
    viewTvEasyReturn.setOnClickListener(null);
    viewTvEasyReturn = null;
    viewTvDmca.setOnClickListener(null);
    viewTvDmca = null;
    viewTvGuideline.setOnClickListener(null);
    viewTvGuideline = null;
    // Last of the 25 listeners. A new clickable row needs a view field, a listener in the
    // constructor and a matching line here.
    viewTvDeleteAccount.setOnClickListener(null);
    viewTvDeleteAccount = null;
  }
}
