/*
 * Connects the settings activity's layout to the activity. The constructor looks up each required
 * view by id, stores it in the matching activity field and attaches a debounced click listener
 * that forwards to an activity handler; unbind undoes that work. The binding keeps its own
 * reference to every view that got a listener, because unbind must detach those listeners after
 * the activity's fields are cleared. Build it only after the activity's content view is set, since
 * a missing id fails the lookup, and call unbind only once.
 */
package com.sytavel.obmeza.ui.homeaccount;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.SettingRow;

/**
 * Holds the activity and the clickable views from construction until unbind; an instance allows
 * only one unbind call.
 */
public class HomeSettingsAct_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is set to null on unbind and doubles as the already-unbound marker.
     */
    private HomeSettingsAct target;
    /**
     * One view for each click handler, kept only so unbind can remove each listener; the last two
     * belong to rows that have no activity field.
     */
    private View viewCountryLayout;
    private View viewAboutus;
    private View viewRateApp;
    private View viewEmail;
    private View viewPush;
    private View viewPrivacyPolicy;
    private View viewPrivacyPolicyMgr;
    private View viewTermsService;
    private View viewClose;
    private View viewHighContrast;
    private View viewChangeServer;
    private View viewLogOut;
    private View viewLanguage;
    private View viewCurrency;

    @UiThread
    public HomeSettingsAct_ViewBinding(HomeSettingsAct target) {
        // Searches from the window's decor view, so the activity's content must already be
        // inflated and set.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Takes an explicit root, so any view tree that contains all the ids can be bound.
     */
    @UiThread
    public HomeSettingsAct_ViewBinding(final HomeSettingsAct act, View source) {
        this.target = act;

        // Required lookup: a missing id raises an exception that names the field and method from
        // the description string. A layout without this id therefore fails at binding time and
        // never leaves a null field.
        View view = Utils.findRequiredView(source, R.id.countryLayout, "field 'countryLayout' and method 'onCountryLayoutClick'");

        // The cast is checked against SettingRow; a view of another type fails here with the same
        // kind of descriptive error.
        act.countryLayout = Utils.castView(view, R.id.countryLayout, "field 'countryLayout'", SettingRow.class);

        this.viewCountryLayout = view;

        // Debouncing listeners share one enabled flag, so a second tap on any debounced view
        // before the first has been handled is dropped, and rapid double taps reach the handler
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View param1View) {
                act.onCountryLayoutClick(param1View);
            }
        });

        // Display-only text views get a typed lookup with no listener and no extra reference in
        // the binding.
        act.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
        act.tvLanguageSelected = Utils.findRequiredViewAsType(source, R.id.tv_language_selected, "field 'tvLanguageSelected'", TextView.class);
        act.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'tvCurrency'", TextView.class);
        act.tvCurrencySelected = Utils.findRequiredViewAsType(source, R.id.tv_currency_selected, "field 'tvCurrencySelected'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_aboutus, "field 'tvAboutus' and method 'onClickAboutUs'");
        act.tvAboutus = Utils.castView(view, R.id.tv_aboutus, "field 'tvAboutus'", TextView.class);
        this.viewAboutus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View param1View) {
                act.onClickAboutUs(param1View);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rate_app, "field 'tvRateApp' and method 'onClickRateApp'");
        act.tvRateApp = Utils.castView(view, R.id.tv_rate_app, "field 'tvRateApp'", TextView.class);
        this.viewRateApp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View param1View) {
                act.onClickRateApp(param1View);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_email, "field 'tvEmail' and method 'onClickEmail'");
        act.tvEmail = Utils.castView(view, R.id.tv_email, "field 'tvEmail'", TextView.class);
        this.viewEmail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View param1View) {
                act.onClickEmail(param1View);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_push, "field 'tvPush' and method 'onClickPush'");
        act.tvPush = Utils.castView(view, R.id.tv_push, "field 'tvPush'", TextView.class);
        this.viewPush = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View param1View) {
                act.onClickPush(param1View);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy' and method 'onClickPrivacyPolicy'");
        act.tvPrivacyPolicy = Utils.castView(view, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
        this.viewPrivacyPolicy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View param1View) {
                act.onClickPrivacyPolicy(param1View);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy_policy_mgr, "field 'tvPrivacyPolicyMgr' and method 'onClickPrivacyPolicyMgr'");
        act.tvPrivacyPolicyMgr = Utils.castView(view, R.id.tv_privacy_policy_mgr, "field 'tvPrivacyPolicyMgr'", TextView.class);
        this.viewPrivacyPolicyMgr = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View param1View) {
                act.onClickPrivacyPolicyMgr(param1View);
            }
        });
        // Stored as a plain View, with no cast and no listener.
        act.line_privatePolicyMgr = Utils.findRequiredView(source, R.id.__temp_line_8, "field 'line_privatePolicyMgr'");
        view = Utils.findRequiredView(source, R.id.tv_terms_service, "field 'tvTermsService' and method 'onClickTermsService'");
        act.tvTermsService = Utils.castView(view, R.id.tv_terms_service, "field 'tvTermsService'", TextView.class);
        this.viewTermsService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View param1View) {
                act.onClickTermsService(param1View);
            }
        });
        // The view with id tv_about is the one stored in tvVersion; a change to either side must
        // keep the pair matched.
        act.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClickClose'");
        act.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        this.viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View param1View) {
                act.onClickClose(param1View);
            }
        });
        view = Utils.findRequiredView(source, R.id.highContrast, "field 'highContrast' and method 'onHighContrastClicked'");
        act.highContrast = Utils.castView(view, R.id.highContrast, "field 'highContrast'", TextView.class);
        this.viewHighContrast = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View param1View) {
                act.onHighContrastClicked(param1View);
            }
        });
        act.line_highContrast = Utils.findRequiredView(source, R.id.line_highContrast, "field 'line_highContrast'");
        view = Utils.findRequiredView(source, R.id.tv_change_server, "field 'tvChangeServer' and method 'onClickChangeServer'");
        act.tvChangeServer = Utils.castView(view, R.id.tv_change_server, "field 'tvChangeServer'", TextView.class);
        this.viewChangeServer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View param1View) {
                act.onClickChangeServer(param1View);
            }
        });
        act.line_changeServer = Utils.findRequiredView(source, R.id.__temp_line_10, "field 'line_changeServer'");
        // The field tvLogOut is filled from id btn_log_out; the cast only needs a TextView, so any
        // TextView subclass in the layout passes.
        view = Utils.findRequiredView(source, R.id.btn_log_out, "field 'tvLogOut' and method 'clickLogout'");
        act.tvLogOut = Utils.castView(view, R.id.btn_log_out, "field 'tvLogOut'", TextView.class);
        this.viewLogOut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View param1View) {
                act.clickLogout(param1View);
            }
        });

        // This row only gets a click handler and has no activity field, so the binding alone holds
        // the reference.
        view = Utils.findRequiredView(source, R.id.rl_language, "method 'onClickLanguage'");
        this.viewLanguage = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View param1View) {
                act.onClickLanguage(param1View);
            }
        });

        // Same as the language row: listener only, with the reference held here for unbind.
        view = Utils.findRequiredView(source, R.id.rl_currency, "method 'onClickCurrency'");
        this.viewCurrency = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View param1View) {
                act.onClickCurrency(param1View);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeSettingsAct homeSettingsAct = this.target;

        // A second call fails here, because the first call nulled target.
        if (homeSettingsAct == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        homeSettingsAct.countryLayout = null;
        homeSettingsAct.tvLanguage = null;
        homeSettingsAct.tvLanguageSelected = null;
        homeSettingsAct.tvCurrency = null;
        homeSettingsAct.tvCurrencySelected = null;
        homeSettingsAct.tvAboutus = null;
        homeSettingsAct.tvRateApp = null;
        homeSettingsAct.tvEmail = null;
        homeSettingsAct.tvPush = null;
        homeSettingsAct.tvPrivacyPolicy = null;
        homeSettingsAct.tvPrivacyPolicyMgr = null;
        homeSettingsAct.line_privatePolicyMgr = null;
        homeSettingsAct.tvTermsService = null;
        homeSettingsAct.tvVersion = null;
        homeSettingsAct.ivClose = null;
        homeSettingsAct.highContrast = null;
        homeSettingsAct.line_highContrast = null;
        homeSettingsAct.tvChangeServer = null;
        homeSettingsAct.line_changeServer = null;
        homeSettingsAct.tvLogOut = null;
        // Each stored view first loses its listener and then the binding drops its reference; the
        // reference is needed to reach the view, so the order cannot be swapped.
        this.viewCountryLayout.setOnClickListener(null);
        this.viewCountryLayout = null;
        this.viewAboutus.setOnClickListener(null);
        this.viewAboutus = null;
        this.viewRateApp.setOnClickListener(null);
        this.viewRateApp = null;
        this.viewEmail.setOnClickListener(null);
        this.viewEmail = null;
        this.viewPush.setOnClickListener(null);
        this.viewPush = null;
        this.viewPrivacyPolicy.setOnClickListener(null);
        this.viewPrivacyPolicy = null;
        this.viewPrivacyPolicyMgr.setOnClickListener(null);
        this.viewPrivacyPolicyMgr = null;
        this.viewTermsService.setOnClickListener(null);
        this.viewTermsService = null;
        this.viewClose.setOnClickListener(null);
        this.viewClose = null;
        this.viewHighContrast.setOnClickListener(null);
        this.viewHighContrast = null;
        this.viewChangeServer.setOnClickListener(null);
        this.viewChangeServer = null;
        this.viewLogOut.setOnClickListener(null);
        this.viewLogOut = null;
        this.viewLanguage.setOnClickListener(null);
        this.viewLanguage = null;
        this.viewCurrency.setOnClickListener(null);
        this.viewCurrency = null;
    }
}
