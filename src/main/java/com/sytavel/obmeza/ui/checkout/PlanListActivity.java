/*
 * A screen that hosts PlanListFragment. On create it sets the title, copies all intent extras into
 * the fragment's arguments and places the fragment in fragment_container under its class name as
 * tag. A page-view event is sent each time onCreate runs.
 */
package com.sytavel.obmeza.ui.checkout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.track.EventTracker;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.checkout.fragment.PlanListFragment;

import org.json.JSONObject;

public class PlanListActivity extends BaseAct {


    /**
     * Built when the field is initialized, with this activity, so trackEvent always has a tracker.
     */
    private final EventTracker tracker = new EventTracker(this);

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public String getPageName() {
        return "checkout_payment_installment";
    }

    private void trackEvent(String id, String referer, String widId, JSONObject window_params) {
        if(tracker == null) return;
        tracker.trackEventWithObject(id, referer, widId, window_params);
    }

    public String getDeepLink() {
        return "obmeza://installment_plan";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_plan_list;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCommonHeaderView().setTitle(getString(R.string.installment_plan));
        Bundle bundle = new Bundle();
        // An empty bundle is still passed when there are no extras, so the fragment never receives
        // null arguments.
        if(getIntent() != null && getIntent().getExtras() != null) {
            bundle.putAll(getIntent().getExtras());
        }
        Fragment fragment = new PlanListFragment();
        fragment.setArguments(bundle);
        // replace removes whatever occupies the container, so onCreate running again after
        // recreation still leaves one fragment there. commit applies the change asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, PlanListFragment.class.getSimpleName()).commit();
        // Sends the same event ids as PlanListDialog, so both entry points report the same page
        // view.
        trackEvent("checkout_payment_installment_pw", "checkout_payment_installment-ins-pw-001", "checkout-ins-pw-001", new JSONObject());
    }
}
