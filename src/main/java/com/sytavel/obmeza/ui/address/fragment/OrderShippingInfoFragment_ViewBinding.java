/*
 * Binds the views of a shipping-address form layout to a fragment's fields and sends clicks from
 * six views to the fragment's single onClick method. The constructor looks up each view by
 * resource id under the source view, casts it to the field's type and assigns it to the fragment.
 * For each clickable view it also keeps its own reference, so the listener can be removed later.
 * unbind reverses this by nulling the fragment's fields and detaching the listeners, and it throws
 * if called a second time. Construct it on the UI thread once the layout exists, and call unbind
 * before the views are dropped.
 */
package com.sytavel.obmeza.ui.address.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.checkout.widget.CheckoutStateButton;
import com.sytavel.obmeza.widget.EditTextWithTitle;
import com.sytavel.obmeza.widget.stepview.StepView;
import com.obmeza.lib_patui.widget.imageview.PatCircleImageView;

/**
 * Holds the bound fragment and the click-target views; the fragment reference also serves as the
 * flag that says whether unbind has already run.
 */
public class OrderShippingInfoFragment_ViewBinding implements Unbinder {
    private OrderShippingInfoFragment fragment;
    /**
     * Click targets are stored here as well as on the fragment. qcc_code_q has no fragment field,
     * and unbind must still reach each view to clear its listener after the fragment fields are
     * nulled.
     */
    private View citySpinnerView;
    private View btnDoneView;
    private View btnSaveView;
    private View tvAptView;
    private View pccClickView;
    private View qccCodeQView;

    /**
     * Both view lookup and listener setup touch views, so this must run on the main thread. source
     * must be the root that contains every id used below.
     */
    @UiThread
    public OrderShippingInfoFragment_ViewBinding(final OrderShippingInfoFragment fragment, View source) {
        this.fragment = fragment;
        // A required lookup fails with an exception whose message includes the quoted description.
        // That happens when the id is absent from source or the view is not the requested class,
        // so a layout change surfaces here as a named field.
        fragment.clContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'clContainer'", ConstraintLayout.class);
        fragment.firstNameEtWT = Utils.findRequiredViewAsType(source, R.id.firstNameEtWT, "field 'firstNameEtWT'", EditTextWithTitle.class);
        fragment.lastNameEtWT = Utils.findRequiredViewAsType(source, R.id.lastNameEtWT, "field 'lastNameEtWT'", EditTextWithTitle.class);
        fragment.addressLine1EtWT = Utils.findRequiredViewAsType(source, R.id.addressLine1EtWT, "field 'addressLine1EtWT'", EditTextWithTitle.class);
        fragment.addressLine2EtWT = Utils.findRequiredViewAsType(source, R.id.addressLine2EtWT, "field 'addressLine2EtWT'", EditTextWithTitle.class);
        fragment.landmarkEtWT = Utils.findRequiredViewAsType(source, R.id.landmarkEtWT, "field 'landmarkEtWT'", EditTextWithTitle.class);
        fragment.zipCodeEtWT = Utils.findRequiredViewAsType(source, R.id.zipCodeEtWT, "field 'zipCodeEtWT'", EditTextWithTitle.class);
        fragment.llCity = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", FrameLayout.class);
        // A view that is both a field and a click target is fetched once untyped and then cast.
        // That way the field and the listener refer to the same instance.
        View view = Utils.findRequiredView(source, R.id.citySpinner, "field 'citySpinner' and method 'onClick'");
        fragment.citySpinner = Utils.castView(view, R.id.citySpinner, "field 'citySpinner'", TextView.class);
        citySpinnerView = view;
        // A debouncing listener drops further clicks until the first has been handled and clicks
        // are re-enabled on the main thread. A quick double tap therefore reaches onClick only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed through, so the fragment's handler can tell the six
                // targets apart by the view's id.
                fragment.onClick(v);
            }
        });
        fragment.cityEtWT = Utils.findRequiredViewAsType(source, R.id.cityEtWT, "field 'cityEtWT'", EditTextWithTitle.class);
        fragment.stateEtWT = Utils.findRequiredViewAsType(source, R.id.stateEtWT, "field 'stateEtWT'", EditTextWithTitle.class);
        fragment.emailEtWT = Utils.findRequiredViewAsType(source, R.id.emailEtWT, "field 'emailEtWT'", EditTextWithTitle.class);
        fragment.phoneEtWT = Utils.findRequiredViewAsType(source, R.id.phoneEtWT, "field 'phoneEtWT'", EditTextWithTitle.class);
        fragment.emergencyPhoneEtWT = Utils.findRequiredViewAsType(source, R.id.emergencyPhoneEtWT, "field 'emergencyPhoneEtWT'", EditTextWithTitle.class);
        fragment.otherEtWT = Utils.findRequiredViewAsType(source, R.id.otherEtWT, "field 'otherEtWT'", EditTextWithTitle.class);
        fragment.llBelowCountry = Utils.findRequiredViewAsType(source, R.id.ll_below_country, "field 'llBelowCountry'", LinearLayout.class);
        // Bound as a plain View with no cast, so any widget class at this id is accepted.
        fragment.zipCodeLayout = Utils.findRequiredView(source, R.id.zipCodeLayout, "field 'zipCodeLayout'");
        fragment.llStreetAddress = Utils.findRequiredViewAsType(source, R.id.ll_street_address, "field 'llStreetAddress'", FrameLayout.class);
        fragment.flApt = Utils.findRequiredViewAsType(source, R.id.fl_apt, "field 'flApt'", FrameLayout.class);
        fragment.flLandMark = Utils.findRequiredViewAsType(source, R.id.fl_landmark, "field 'flLandMark'", FrameLayout.class);
        fragment.flPhone = Utils.findRequiredView(source, R.id.fl_phone, "field 'flPhone'");
        fragment.emergencyPhoneLayout = Utils.findRequiredView(source, R.id.emergencyPhoneLayout, "field 'emergencyPhoneLayout'");
        fragment.emailLayout = Utils.findRequiredView(source, R.id.emailLayout, "field 'emailLayout'");
        fragment.othersLayout = Utils.findRequiredView(source, R.id.othersLayout, "field 'othersLayout'");
        // The field name and the id differ here: tvAddHide comes from tv_street_hint.
        fragment.tvAddHide = Utils.findRequiredViewAsType(source, R.id.tv_street_hint, "field 'tvAddHide'", TextView.class);
        fragment.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
        View view1 = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onClick'");
        fragment.btnDone = Utils.castView(view1, R.id.btn_done, "field 'btnDone'", TextView.class);
        btnDoneView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });
        // The description names field btn_save, so a missing id is reported under that name.
        View view2 = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClick'");
        // The layout must place a CheckoutStateButton at btn_save, or the cast fails while the
        // fragment is being bound.
        fragment.btn_save = Utils.castView(view2, R.id.btn_save, "field 'btn_save'", CheckoutStateButton.class);
        btnSaveView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tv_apt, "field 'tv_apt' and method 'onClick'");
        fragment.tv_apt = Utils.castView(view3, R.id.tv_apt, "field 'tv_apt'", TextView.class);
        tvAptView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });
        fragment.flagIcon = Utils.findRequiredViewAsType(source, R.id.flagIcon, "field 'flagIcon'", PatCircleImageView.class);
        fragment.tv_country = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tv_country'", TextView.class);
        fragment.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", FrameLayout.class);
        fragment.tv_states = Utils.findRequiredViewAsType(source, R.id.tv_states, "field 'tv_states'", TextView.class);
        fragment.addressLabelDiv = Utils.findRequiredViewAsType(source, R.id.addressLabelDiv, "field 'addressLabelDiv'", LinearLayout.class);
        fragment.tv_privacy_policy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tv_privacy_policy'", TextView.class);
        // horizontalStepsViewIndicator is read from id stepview and must be a StepView.
        fragment.horizontalStepsViewIndicator = Utils.findRequiredViewAsType(source, R.id.stepview, "field 'horizontalStepsViewIndicator'", StepView.class);
        fragment.stepTitle = Utils.findRequiredViewAsType(source, R.id.steptitle, "field 'stepTitle'", TextView.class);
        fragment.indicateTitle = Utils.findRequiredViewAsType(source, R.id.indicate_title, "field 'indicateTitle'", TextView.class);
        fragment.smsSubscribeRewardLayout = Utils.findRequiredView(source, R.id.smsSubscribeRewardLayout, "field 'smsSubscribeRewardLayout'");
        fragment.smsSubscribeRewardText = Utils.findRequiredViewAsType(source, R.id.smsSubscribeRewardText, "field 'smsSubscribeRewardText'", TextView.class);
        fragment.smsSubscribeRewardIcon = Utils.findRequiredView(source, R.id.smsSubscribeRewardIcon, "field 'smsSubscribeRewardIcon'");
        fragment.smsSubscribeRewardSwitch = Utils.findRequiredViewAsType(source, R.id.smsSubscribeRewardSwitch, "field 'smsSubscribeRewardSwitch'", ToggleButton.class);
        fragment.stateTitle = Utils.findRequiredViewAsType(source, R.id.state_title, "field 'stateTitle'", TextView.class);
        fragment.cityTitle = Utils.findRequiredViewAsType(source, R.id.city_title, "field 'cityTitle'", TextView.class);
        // mIvAddressLine comes from address_b_title and must be an ImageView, not a TextView.
        fragment.mIvAddressLine = Utils.findRequiredViewAsType(source, R.id.address_b_title, "field 'mIvAddressLine'", ImageView.class);
        fragment.flPccCode = Utils.findRequiredViewAsType(source, R.id.fl_pcc_code, "field 'flPccCode'", ConstraintLayout.class);
        fragment.qccCodeEwt = Utils.findRequiredViewAsType(source, R.id.qcc_code_ewt, "field 'qccCodeEwt'", EditTextWithTitle.class);
        View view4 = Utils.findRequiredView(source, R.id.pcc_click, "field 'pccClick' and method 'onClick'");
        fragment.pccClick = Utils.castView(view4, R.id.pcc_click, "field 'pccClick'", TextView.class);
        pccClickView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });
        fragment.mFlLoadingContainer = Utils.findRequiredViewAsType(source, R.id.loading_layer, "field 'mFlLoadingContainer'", FrameLayout.class);
        // This view is a click target only. It has no fragment field, so the description mentions
        // just the method, and qccCodeQView is the only reference unbind can use to detach it.
        View cCodeNameTwtTitleView = Utils.findRequiredView(source, R.id.qcc_code_q, "method 'onClick'");
        qccCodeQView = cCodeNameTwtTitleView;
        cCodeNameTwtTitleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the fragment into a local so its fields can still be cleared after the member is
        // set to null.
        OrderShippingInfoFragment target = this.fragment;
        // A null fragment means unbind already ran. A repeat call throws instead of quietly doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the member first marks the binding as used, even if a later step throws.
        this.fragment = null;
        // Nulling the fields drops the fragment's references into the view tree, so a fragment
        // that outlives its view does not keep the tree reachable. Code that reads these fields
        // afterwards sees null.
        target.clContainer = null;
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
        target.flPccCode = null;
        target.qccCodeEwt = null;
        target.pccClick = null;
        target.mFlLoadingContainer = null;

        // Each listener captures the fragment. Detaching it from the view stops a view kept alive
        // elsewhere from calling onClick on a fragment whose fields are now null.
        citySpinnerView.setOnClickListener(null);
        citySpinnerView = null;
        btnDoneView.setOnClickListener(null);
        btnDoneView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
        tvAptView.setOnClickListener(null);
        tvAptView = null;
        pccClickView.setOnClickListener(null);
        pccClickView = null;
        // The click-only view is cleared the same way as the others, which is why it was kept in a
        // member.
        qccCodeQView.setOnClickListener(null);
        qccCodeQView = null;
    }
}
