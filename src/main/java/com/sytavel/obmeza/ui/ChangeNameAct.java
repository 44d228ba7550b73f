package com.sytavel.obmeza.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.LoginAndRegisterResponse;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.bean.UserInfo;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.ToastUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import event.ProfileRefreshEvent;

import api2.ApiServices;

import org.aspectj.lang.JoinPoint;

import java.util.List;

/**
 * Changes the signed-in user's first and last name, opened from the profile screens. Save checks
 * the input (saveNameBody, run through ChangeNameSaveClosure), then submits it (submitNameBody,
 * run through ChangeNameSubmitClosure). Gender and birthday are sent as stored, so only the names
 * change.
 */
public class ChangeNameAct extends BaseAct {

  EditText et_first_name;
  EditText et_last_name;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getCommonHeaderView().setTitle(getString(R.string.change_name));
    et_first_name = findViewById(R.id.et_first_name);
    et_last_name = findViewById(R.id.et_last_name);
    UserInfo userInfo = currentUser();
    if (userInfo != null) {
      et_first_name.setText(userInfo.first_name);
      et_last_name.setText(userInfo.last_name);
    }
    findViewById(R.id.btn_save).setOnClickListener(view -> saveNameBody(this, null));
  }

  @Nullable
  private static UserInfo currentUser() {
    LoginAndRegisterResponse login = ObmezaApplication.getLoginResponse();
    return login == null ? null : login.getUserInfo();
  }

  /** Both names are required; with either empty a prompt is shown and nothing is sent. */
  static final void saveNameBody(ChangeNameAct act, JoinPoint joinPoint) {
    String first = act.et_first_name.getText().toString().trim();
    String last = act.et_last_name.getText().toString().trim();
    if (TextUtils.isEmpty(first) || TextUtils.isEmpty(last)) {
      ToastUtils.showToast(act, act.getString(R.string.name_cannot_be_empty));
      return;
    }
    submitNameBody(act, joinPoint);
  }

  static final void submitNameBody(ChangeNameAct act, JoinPoint joinPoint) {
    final String first = act.et_first_name.getText().toString().trim();
    final String last = act.et_last_name.getText().toString().trim();
    UserInfo userInfo = currentUser();
    int gender = 0;
    String birthday = "";
    if (userInfo != null) {
      try {
        gender = Integer.parseInt(userInfo.gender);
      } catch (NumberFormatException e) {
        gender = 0;
      }
      birthday = userInfo.birthday == null ? "" : userInfo.birthday;
    }
    act.showDefaultLoadingDialog();
    ApiServices.getAccountService().updateName(first, last, gender, birthday)
        .compose(act.bindUntilEvent(ActivityEvent.DESTROY))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<List<NothingBean>>(act.getApplicationContext()) {
          @Override
          public void onErrors(Throwable e) {
            if (act.isPageDestroyed()) {
              return;
            }
            act.dismissDialog();
          }

          @Override
          public void onResponse(List<NothingBean> response) {
            if (act.isPageDestroyed()) {
              return;
            }
            act.dismissDialog();
            UserInfo user = currentUser();
            if (user != null) {
              user.first_name = first;
              user.last_name = last;
              PrefStore.saveLoginResponse(ObmezaApplication.getLoginResponse());
            }
            RxBus.getInstance().post(new ProfileRefreshEvent());
            act.finish();
          }
        });
  }

  @Override
  public String getPageUrl() {
    return "obmeza://profile/name";
  }

  @Override
  protected int getLayoutId() {
    return R.layout.act_change_name;
  }
}
