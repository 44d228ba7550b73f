/*
 * Shows a bottom-sheet dialog that hosts an address-selection fragment between a header with a
 * back button and a confirm button. The two-argument constructor stores the checkout flag and the
 * address id to preselect. onCreateView inflates the layout, wires the header, places the fragment
 * in its container and wires the confirm click, then records a page view. Confirm hands the work
 * to the fragment's setDefaultAndClose, passing this dialog so the fragment can close it.
 */
package com.sytavel.obmeza.ui.checkout.dialog;

import dialog.DialogConstants;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.track.EventTracker;

import com.selvenor.view.CommonHeaderView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.CheckoutDialogBinding2;
import com.sytavel.obmeza.ui.checkout.fragment.SelectAddressFragment;
import com.luck.picture.lib.tools.DoubleUtils;

public class SelectAddressDialog extends BaseCheckoutBottomSheetDialog {

    private static final String FRAGMENT_TAG = "SelectAddressDialog";
    private CheckoutDialogBinding2 binding;

    private SelectAddressFragment addressFragment;
    private boolean fromCheckout;
    /**
     * Stays 0 when the no-argument constructor is used; it reaches the fragment boxed as a Long
     * under "addressIdToSelTemp".
     */
    private long addressId = 0;
    
    private final EventTracker pageTracker = new EventTracker(this);

    public SelectAddressDialog() {
    }

    @Override
    public String getPageUrl() {
        return "shopapp://shipping_address/list/checkout";
    }

    @Override
    public int getDialogStyle() {
        return DialogConstants.STYLE_DEFAULT;
    }

    @Override
    public int getDialogHeightMode() {
        return DialogConstants.HEIGHT_DEFAULT;
    }

    @Override
    public String getFragmentTag() {
        return FRAGMENT_TAG;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The supplied inflater and container are not used: the layout comes from the dialog's own
        // context with no parent, and binding must be set before the three calls below, which all
        // dereference it.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.checkout_dialog_checkout_select_address, null, false);
         
        setupHeader();
        
        showAddressFragment();
        
        bindConfirmClick();
        
        pageTracker.trackPageOnly("address-list-pw-001");
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        
    }

    private void showAddressFragment() {
        // The fragment is built once and reused, so its arguments hold the flag and id as they
        // were at first creation, even if the view is later recreated.
        if (addressFragment == null) {
            addressFragment = new SelectAddressFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFromCheckout", fromCheckout);
            bundle.putSerializable("addressIdToSelTemp", addressId);
            addressFragment.setArguments(bundle);
        }
        // replace() drops whatever the container already holds, and commit() is asynchronous, so
        // the fragment attaches after onCreateView has returned.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, addressFragment, FRAGMENT_TAG).commit();
    }

    private void bindConfirmClick() {
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap within the fast-double-click window is ignored, so
                // setDefaultAndClose does not run twice.
                if (DoubleUtils.isFastDoubleClick())
                    return;
                
                if (addressFragment != null)
                    addressFragment.setDefaultAndClose(SelectAddressDialog.this);
            }
        });
    }

    private void setupHeader() {
        binding.headerView.setTitle(R.string.address);
        binding.headerView.setOnClickLeftViewListener(new CommonHeaderView.BackClickListener() {
            @Override
            public void onBackClick() {
                SelectAddressDialog.this.dismiss();

            }
        });
    }

    /**
     * Both values must be set before onCreateView copies them into the fragment. They are not
     * saved in arguments, so a dialog the system recreates through the no-argument constructor has
     * false and 0.
     */
    public SelectAddressDialog(boolean fromCheckout, long addressId) {
        this.fromCheckout = fromCheckout;
        this.addressId = addressId;
    }

    @Override
    public String getTrackPageName() {
        return "shipping_list";
    }
}
