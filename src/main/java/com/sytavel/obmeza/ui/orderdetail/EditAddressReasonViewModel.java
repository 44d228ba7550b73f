/*
 * Loads the edit-address reasons for one order and exposes them as LiveData:
 * loadEditAddressReasons sets loading to true, requests the order's reasons with "edit_address",
 * then sets loading back to false on success or on error and publishes the response's reason list.
 */
package com.sytavel.obmeza.ui.orderdetail;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sytavel.obmeza.bean.OrderReasonBean;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;

import api2.ApiServices;

import java.util.List;

public class EditAddressReasonViewModel extends ViewModel {
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(null);
    public final MutableLiveData<List<OrderReasonBean.EditAddressReasonV1>> editAddressReasons = new MutableLiveData<>(null);

    public void loadEditAddressReasons(long orderId) {
        loading.setValue(true);
        ApiServices.getOrderService().getOrderReasons(orderId, "edit_address").compose(ApiServices.mainThreadTransformer()).subscribe(new BaseObserver<OrderReasonBean>(ObmezaApplication.getInstance()) {
            @Override
            public void onResponse(OrderReasonBean s) {
                loading.setValue(false);
                // A null response leaves editAddressReasons at its previous value, which is still
                // null before the first load.
                if (s != null) {
                    editAddressReasons.setValue(s.edit_address_reasons_v1);
                }
            }

            @Override
            public void onErrors(Throwable t) {
                loading.setValue(false);
            }
        });
    }
}
