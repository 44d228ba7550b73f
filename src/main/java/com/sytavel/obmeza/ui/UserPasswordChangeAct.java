/*
 * Lets the user change the account password. onCreate binds the layout and enables the submit
 * button only while the validator reports valid data in all three fields. A tap on the button goes
 * through AntiShakeOnClickAspect as a closure, and btnChangeAdvice then calls
 * submitPasswordChange. That method checks the entries locally, sends the old and new passwords to
 * the account service and, on success, posts two RxBus events and opens the success screen.
 */
package com.sytavel.obmeza.ui;

import android.os.Bundle;
import android.widget.EditText;

import org.aspectj.lang.JoinPoint;

import butterknife.OnClick;

import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.selvenor.rxbus.RxBusBase;
import com.selvenor.utils.EditTextValidator;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.databinding.ChangePasswordBinding;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.utils.Util;
import com.trello.rxlifecycle2.android.ActivityEvent;

import event.CountedText;

import api2.ApiServices;

import org.aspectj.runtime.reflect.Factory;

import vp.aspectjlibrary.aspect.AntiShakeOnClickAspect;

/**
 * 改登陆密码。
 */
public class UserPasswordChangeAct extends BaseAct {

    /**
     * Static description of btn_change, built once in the static block and reused for every tap.
     */
    private static JoinPoint.StaticPart btnChangeJoinPoint;
    /**
     * Set in onCreate; every handler here reads the fields through it.
     */
    private ChangePasswordBinding binding;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UserPasswordChangeAct.java", UserPasswordChangeAct.class);
        btnChangeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "btn_change", "com.sytavel.obmeza.ui.UserPasswordChangeAct", "", "", "", "void"),
                57);
    }

    /**
     * Holds the real click work; it is reached through the closure handed to the aspect, not
     * called directly from btn_change.
     */
    static final void btnChangeAdvice(UserPasswordChangeAct act, JoinPoint joinPoint) {
        act.submitPasswordChange();
    }

    @Override
    public String getPageName() {
        return "change_password";
    }

    @Override
    public String getPageUrl() {
        return "obmeza://change_password";
    }


    @OnClick
    public void btn_change() {
        try {
            JoinPoint joinPoint = Factory.makeJP(btnChangeJoinPoint, this, this);
            AntiShakeOnClickAspect aspect = AntiShakeOnClickAspect.aspectOf();
            Object[] closureArgs = {this, joinPoint};
            // The closure goes to the aspect instead of the method body running here.
            aspect.beforeJoinPoint(new UserPasswordChangeInvoker(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private void submitPasswordChange() {
        // Inputs are trimmed before checking, so "  abc  " counts as three characters and fails
        // the six-character minimum.
        final String pwd_old = binding.oldPassword.getText().trim();
        final String pwd_new = binding.newPassword.getText().trim();
        String pwd_repeated = binding.passwordRepeat.getText().trim();

        // Checks stop at the first failure and show one error on the field involved; an empty old
        // password and a short one get the same message.
        if (Util.isNullString(pwd_old)) {
            binding.oldPassword.showError(getString(R.string.fill_current_password));
            return;
        }
        if (pwd_old.length() < 6) {
            binding.oldPassword.showError(getString(R.string.fill_current_password));
            return;
        }

        if (Util.isNullString(pwd_new)) {
            binding.newPassword.showError(getString(R.string.provide_new_password));
            return;
        }
        if (pwd_new.length() < 6) {
            binding.newPassword.showError(getString(R.string.newpassword_atleast_six));
            return;
        }
        if (!pwd_new.equals(pwd_repeated)) {
            binding.passwordRepeat.showError(getString(R.string.both_passwords_must_match));
            return;
        }
        // Runs last, so a new password equal to the old one is reported only after the length and
        // repeat checks pass; for example, old "abc123" with new "abc123" typed twice fails here.
        if (pwd_new.equals(pwd_old)) {
            binding.newPassword.showError(getString(R.string.your_new_password_must_be_different));
            return;
        }
        showLoadingDialog();

        ApiServices.getAccountService().updatePassword(pwd_old, pwd_new)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<NothingBean>(getApplicationContext()) {
                    @Override
                    public void onResponse(NothingBean dataBean) {
                        if (isFinishingOrDestroyed())
                            return;
                        dismissDialog();
                        // Two events go out on the RxBus to any subscribers before the success
                        // screen opens.
                        RxBus.getInstance().post(new RxBusBase());
                        RxBus.getInstance().post(new CountedText(true));
                        // Posting to the root view runs the navigation on a later pass of the main
                        // message queue instead of inside the observer callback.
                        binding.getRoot().post(new Runnable() {
                            @Override
                            public void run() {
                                ResetPasswordSuccessfullyActivity.start(UserPasswordChangeAct.this,
                                        getString(R.string.done), -1);
                            }
                        });
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isFinishingOrDestroyed())
                            return;
                        dismissDialog();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.lo_change_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getCommonHeaderView().setTitle(R.string.change_password);
        binding = ChangePasswordBinding.bind(findViewById(R.id.container));

        EditTextValidator.ValidityListener listener = new EditTextValidator.ValidityListener() {
            @Override
            public void onValidityChanged(boolean hasValidDataInAllEditTexts) {
                binding.btnChange.setEnabled(hasValidDataInAllEditTexts);
            }
        };

        // The validator watches the three inner EditTexts and reports through listener, which
        // toggles btnChange.
        new EditTextValidator(new EditText[]{
                binding.oldPassword.getEditText(),
                binding.newPassword.getEditText(),
                binding.passwordRepeat.getEditText()
        }, listener);
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast does nothing at run time, so the original throwable is thrown
        // unchanged.
        throw (T) thrown;
    }
}
