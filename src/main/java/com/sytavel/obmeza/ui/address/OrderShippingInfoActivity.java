/*
 * Hosts OrderShippingInfoFragment for editing the shipping address of an order, using
 * ShippingInfoParams read from the launch intent. launchForOrder fills new params with the order
 * id and the cancel reason id, then hands them to launchWithParams. That method starts the
 * activity for a result with the params' request code. onCreate secures the window, reads the
 * params, sets the fixed edit-address title and places the fragment, and activity results are then
 * forwarded to that fragment.
 */
package com.sytavel.obmeza.ui.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.selvenor.base.BaseAct;
import com.selvenor.view.CommonHeaderView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.address.bean.ShippingInfoParams;
import com.sytavel.obmeza.ui.address.fragment.OrderShippingInfoFragment;

public class OrderShippingInfoActivity extends BaseAct {

    @BindView(R.id.fg_container)
    FrameLayout mFragmentContainer;

    private ShippingInfoParams params;
    private OrderShippingInfoFragment fragment;

    /**
     * Creates the fragment only when the field is null, passing params, possibly null, under
     * EXTRA_PARAMS. It then always replaces whatever is in fg_container with that fragment.
     */
    private void initFragment() {
        if (fragment == null) {
            fragment = new OrderShippingInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("EXTRA_PARAMS", params);
            fragment.setArguments(bundle);
        }
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.fg_container, fragment);
        beginTransaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.address_activity_shipping_info;
    }

    private void setupTitle() {
        CommonHeaderView headerView = getCommonHeaderView();
        if (headerView == null) {
            return;
        }
        headerView.setTitle(R.string.edit_address);
    }

    public static void launchForOrder(Activity activity, long orderId, int cancelReasonId) {
        ShippingInfoParams params = new ShippingInfoParams();
        params.setOrder_id(orderId);
        params.setCancelReasonId(cancelReasonId);
        launchWithParams(activity, params);
    }

    public static void launchWithParams(Activity activity, ShippingInfoParams params) {
        Intent intent = new Intent(activity, OrderShippingInfoActivity.class);
        intent.putExtra("EXTRA_PARAMS", params);
        // Nothing is started when params is null, so the request code always comes from a real
        // params object.
        if (params != null) {
            activity.startActivityForResult(intent, params.getRequestCode());
        }
    }

    private void parseParams() {
        if (getIntent() == null) return;

        // params stays null when the extra is missing or is of another type.
        if (getIntent().getSerializableExtra("EXTRA_PARAMS") != null && getIntent().getSerializableExtra("EXTRA_PARAMS") instanceof ShippingInfoParams) {
            params = (ShippingInfoParams) getIntent().getSerializableExtra("EXTRA_PARAMS");
        }
    }

    @Override
    public String getPageUrl() {
        return "obmeza://shipping_address/edit/order_detail";
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            fragment.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        // Must run before initFragment, which copies params into the fragment's arguments.
        parseParams();
        setupTitle();
        initFragment();
    }
}
