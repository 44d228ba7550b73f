/*
 * Hosts EditAddressReasonFragment under the edit-address title. The launching intent's extras,
 * including the order_id set by start, become the fragment's arguments. The screen finishes on any
 * ToggleState event posted to RxBus, such as the one CancelOrderActivity posts after a
 * cancellation.
 */
package com.sytavel.obmeza.ui.orderdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.selvenor.view.CommonHeaderView;
import com.sytavel.obmeza.R;

import event.ToggleState;

public class EditAddressReasonActivity extends BaseAct {
    private void finishOnOrderChanged(ToggleState event) throws Exception {
        // A page that is already destroyed is not finished a second time.
        if (!isPageDestroyed()) {
            finish();
        }
    }

    public static void start(Activity context, long orderId) {
        Intent intent = new Intent(context, EditAddressReasonActivity.class);
        intent.putExtra("order_id", orderId);
        // On Android a negative request code gives no result back to the caller, so this works
        // like a plain startActivity.
        context.startActivityForResult(intent, -1);
    }

    @Override
    public String getPageUrl() {
        return "obmeza://edit_address/select_reason";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonHeaderView titleBar = getCommonHeaderView();
        if (titleBar != null) titleBar.setTitle(R.string.edit_address);
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, so no second copy is added. commitNow applies the change at once.
        if (savedInstanceState == null) {
            Fragment fragment = EditAddressReasonFragment.newInstance();
            Intent intent = getIntent();
            if (intent != null) fragment.setArguments(intent.getExtras());
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment)
                    .commitNow();
        }
        RxBus.getInstance().toObservable(ToggleState.class)
                .compose(bindToLifecycle())
                .subscribe(event -> {
                    finishOnOrderChanged(event);
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_address_reason;
    }
}
