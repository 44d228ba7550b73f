/*
 * Waits on RxBus for ParamMap events and turns each into LoginRegisterParams for
 * LoginRegisterHelper. It then starts email or phone login according to the params' type; any
 * other type only sets the params.
 */
package com.sytavel.obmeza.ui.login;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.base.BaseFlutterBoostActivity;
import com.sytavel.obmeza.ui.login.helper.LoginRegisterHelper;
import com.sytavel.obmeza.ui.login.helper.LoginRegisterParams;

import event.ParamMap;

import io.reactivex.disposables.Disposable;

public class EmailAndPhoneActivity extends BaseFlutterBoostActivity {

    private Disposable paramsSubscription;
    private LoginRegisterHelper presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribeRxBus();
        presenter = new LoginRegisterHelper(this);
    }


    @Override
    protected void onDestroy() {
        if (paramsSubscription != null) {
            // Disposing here ends the subscription directly, in addition to the bindToLifecycle
            // tie to the activity's lifecycle.
            paramsSubscription.dispose();
        }
        super.onDestroy();
    }

    public void subscribeRxBus() {
        paramsSubscription = RxBus.getInstance().toObservable(ParamMap.class).compose(bindToLifecycle()).subscribe(this::onParamsReceived);
    }

    /**
     * Declared to throw Exception so the method reference fits the subscribe Consumer, whose
     * accept may throw.
     */
    private void onParamsReceived(ParamMap param) throws Exception {
        LoginRegisterParams registerParams = LoginRegisterParams.parseFromMap(param.params);
        presenter.setLoginParams(registerParams);
        if (LoginRegisterParams.emailKey.equals(registerParams.type)){
            presenter.emailLogin(0,null);
        }else if (LoginRegisterParams.phoneKey.equals(registerParams.type)){
            presenter.phoneLogin(0,null);
        }
    }

}
