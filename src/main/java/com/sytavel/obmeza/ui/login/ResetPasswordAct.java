/*
 * Runs a password-reset screen: the user asks for a verification code by email, then submits that
 * code with a new password. Sending a code first passes a reCAPTCHA step, then calls
 * requestVerifyCode, which may open a further captcha challenge through showCaptchaChallenge and
 * repeat the request. The sending flag blocks overlapping code requests across all these
 * callbacks. Submitting goes from btn_submit through the anti-shake aspect and runSubmit into
 * submitResetPassword, which validates email, code and password into fields before calling the
 * reset service. Network calls are bound to the activity's destroy event, and each response and
 * error callback checks isPageDestroyed before touching views.
 */
package com.sytavel.obmeza.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api2.ApiServices;

import butterknife.OnClick;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.bean.ResetPasswordBean;
import com.sytavel.obmeza.databinding.LoginFormBinding;
import com.sytavel.obmeza.dialog.SuccessPromptDialog;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.GoogleRecaptchaHelper;
import com.sytavel.obmeza.utils.TokenCallback;
import com.sytavel.obmeza.utils.ResultCallback;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.CaptchaVerifier;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.widget.countdown.CountDownTimerUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.obmeza.lib_patui.layout.PatEditText;
import com.obmeza.lib_patui.utils.TextStyleUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.track.TrackDispatcher;

import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

import vp.aspectjlibrary.aspect.AntiShakeOnClickAspect;

/**
 * 重置密码
 */
public class ResetPasswordAct extends BaseAct {

    // Join point metadata for the click on btn_submit, handed to the anti-shake aspect.
    private static org.aspectj.lang.JoinPoint.StaticPart submitStaticPart;
    /**
     * Filled as a side effect of checkEmail, checkVerifyCode and checkPassword;
     * submitResetPassword reads them only after all three checks pass in the same call.
     */
    private String email, verifyCode, password;
    /**
     * Set in onCreate; initView and every later handler read through it, so none of them can run
     * before onCreate.
     */
    private LoginFormBinding binding;
    /**
     * Guards against a second verification-code request while one is in flight. It is set in
     * onCaptchaPassed and cleared in requestVerifyCode's success path without a challenge
     * URL, in its error path, or when a challenge is cancelled.
     */
    private boolean sending = false;

    static {
        // Runs once at class load, so submitStaticPart exists before any btn_submit call builds a
        // join point from it.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ResetPasswordAct.java", ResetPasswordAct.class);
        // Describes btn_submit as a public (modifier flag "1"), no-argument void method of this
        // class, for use as the aspect's static join point.
        submitStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "btn_submit", "com.sytavel.obmeza.ui.login.ResetPasswordAct", "", "", "", "void"), 151);
    }

    /**
     * Called by ResetPasswordSubmitClosure once the aspect lets the click proceed; the join point
     * argument is not used here.
     */
    static final void runSubmit(ResetPasswordAct act, org.aspectj.lang.JoinPoint joinPoint) {
        act.submitResetPassword();
    }

    /**
     * Click handler of the send-code button: does nothing while a code request is in flight, or
     * when checkEmail fails, which also shows the error on the email field.
     */
    private void onSendCodeClicked(View v) {
        if (sending) {
            return;
        }
        if (!checkEmail()) {
            return;
        }
        // Both outcomes of the reCAPTCHA step continue to onCaptchaPassed; on error both tokens
        // are null and the code request is still sent without them.
        GoogleRecaptchaHelper.INSTANCE.executeSmsAction(this, new ResultCallback() {
            @Override
            public void onResult(@Nullable String token, @Nullable String recaptchaToken) {
                ResetPasswordAct.this.onCaptchaPassed(token, recaptchaToken);
            }

            @Override
            public void onError(@NonNull Throwable t) {
                ResetPasswordAct.this.onCaptchaPassed(null, null);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the reset-password scene request code is handled; resultCode and data are ignored,
        // and the screen closes with RESULT_OK.
        if(requestCode == EventCode.SCENE_CODE_RESET_PASSWORD.getRequestCode()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCommonHeaderView().setTitle(R.string.reset_password);
        // findViewById needs the content view to exist, so the binding is made after
        // super.onCreate.
        binding=LoginFormBinding.bind(findViewById(R.id.container));
        initView();
    }


    /**
     * Wires the eye icon of a password field: the icon starts hidden, is visible only while the
     * text has focus, and its clicks go to togglePasswordVisible. Returns without wiring anything
     * if the view, its EditText or its icon is missing.
     */
    private void setupPasswordToggle(PatEditText inputView) {
        if (inputView == null) {
            return;
        }
        inputView.hideRightIcon();
        final EditText editText = inputView.getEditText();
        final ImageView rightIcon = inputView.getRightIcon();
        if (editText == null || rightIcon == null) {
            return;
        }
        RxView.clicks(rightIcon).subscribe(value -> togglePasswordVisible(editText, rightIcon, value));
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (v.hasFocus()){
                    rightIcon.setVisibility(View.VISIBLE);
                }else{
                    rightIcon.setVisibility(View.GONE);
                }
            }
        });
        // The starting input type follows the tag: im_visible starts as visible text, any other
        // tag, including none, starts masked.
        if("im_visible".equals(editText.getTag())){
            editText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }else{
            editText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        Editable editable = editText.getText();
        // Style 16 when there is text and style 14 when empty; togglePasswordVisible reapplies the
        // same rule after each toggle.
        if (editable != null && !TextUtils.isEmpty(editable)) {
            TextStyleUtils.setDefaultStyle16(editText);
        } else {
            TextStyleUtils.setDefaultStyle14(editText);
        }
    }

    private void initView() {
        binding.codeInput.getRightButton().setOnClickListener(this::onSendCodeClicked);
        // An empty email disables the send-code button; a non-empty email enables it only while
        // its text equals the send_code label, and otherwise leaves its state unchanged.
        binding.emailInput.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(binding.emailInput.getText())){
                    binding.codeInput.getRightButton().setEnabled(false);
                }else if(getActivity().getString(R.string.send_code)
                        .equals(binding.codeInput.getRightButton().getText().toString())){
                    binding.codeInput.getRightButton().setEnabled(true);
                }
            }
        });
        setupPasswordToggle(binding.passwordInput);
    }

    private boolean checkEmail() {
        String text = binding.emailInput.getText();
        // Stores the raw, untrimmed text in email before checking; null, empty or malformed input
        // shows the error and returns false.
        if (Util.isNullString(email = text) || !Util.isValidEmail(email)) {
            binding.emailInput.showError(getString(R.string.enter_correct_email));
            return false;
        }
        return true;
    }

    @Override
    public String getPageName() {
        return "forget_password";
    }

    private void togglePasswordVisible(EditText editText, ImageView icon, Object v1) throws Exception {
        // Relies on the tag being non-null, unlike the null-tolerant check in setupPasswordToggle;
        // any tag other than im_visible counts as masked.
        boolean isCurrentVisible = editText.getTag().equals("im_visible");
        if(isCurrentVisible){
            editText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
            icon.setImageResource(R.drawable.password_invisible);
            editText.setTag("im_invisible");
        }else{
            editText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            icon.setImageResource(R.drawable.password_visible);
            editText.setTag("im_visible");
        }
        // Puts the cursor at the trimmed length of the text: for "abc  " (5 characters) it lands
        // at 3, before the trailing spaces.
        editText.setSelection(editText.getText().toString().trim().length());

        // The description names the next action: after switching to visible it reads hide_psw,
        // after masking it reads show_psw.
        icon.setContentDescription(getString(isCurrentVisible ? R.string.show_psw :R.string.hide_psw ));

        Editable editable = editText.getText();
        if (editable != null && !TextUtils.isEmpty(editable)) {
            TextStyleUtils.setDefaultStyle16(editText);
        } else {
            TextStyleUtils.setDefaultStyle14(editText);
        }
    }


    /**
     * 点击提交按钮, 重置密码
     */
    @OnClick
    public void btn_submit() {
        try {
            // Does not submit directly: it wraps this activity and a join point for btn_submit in
            // a closure and hands it to AntiShakeOnClickAspect, which decides whether runSubmit
            // runs.
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(submitStaticPart, this, this);
            AntiShakeOnClickAspect aspect = AntiShakeOnClickAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.beforeJoinPoint(new ResetPasswordSubmitClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable, checked or not, is thrown on unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    private void submitResetPassword() {
        // Short-circuits in order email, code, password, so only the first failing field shows an
        // error and later fields stay unread.
        if(!checkEmail() || !checkVerifyCode() || !checkPassword()){
            return;
        }
        showLoadingDialog();
        // The same verifyCode value fills both code parameters, and the two leading arguments are
        // empty strings.
        ApiServices.getAccountService().resetPassword("", "", email, password, verifyCode, verifyCode)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<ResetPasswordBean>(getApplicationContext()) {
                    @Override
                    public void onResponse(ResetPasswordBean resetPasswordBean) {
                        if (isPageDestroyed()) return;
                        ResetPasswordAct.this.dismissDialog();
                        // Shows the success prompt, puts the email into the result intent, and
                        // posts finishAct to run 1500 ms later on the code input view.
                        SuccessPromptDialog.showSuccess(ResetPasswordAct.this,getString(R.string.password_change_successd),null);
                        Intent intent = new Intent();
                        intent.putExtra("email",email);
                        setResult(RESULT_OK,intent);
                        binding.codeInput.postDelayed(() -> finishAct(), 1500);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isPageDestroyed()) return;
                        // Only the loading dialog is dismissed; this observer shows no message of
                        // its own.
                        ResetPasswordAct.this.dismissDialog();
                    }

                    private void finishAct() {
                        // The page may be destroyed during the 1500 ms delay, so finish is skipped
                        // in that case.
                        if (isPageDestroyed()) {
                            return;
                        }
                        ResetPasswordAct.this.finish();
                    }
                });

    }


    /**
     * Asks the server to send a code to email. from is 0 for a plain request and 1 when cfToken
     * carries a token from showCaptchaChallenge. The loading dialog shown in onCaptchaPassed is
     * dismissed in both outcomes.
     */
    private void requestVerifyCode(TextView verifyBtn,
                                   final String email,
                                   String smsToken,
                                   String smsSign,
                                   int from,
                                   String cfToken) {

        ApiServices.getAccountService().forgotPassword("", "", email, smsToken, smsSign, from, cfToken)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<NothingBean>(this) {
                    @Override
                    public void onResponse(NothingBean object) {
                        if (isPageDestroyed()) return;
                        ResetPasswordAct.this.dismissDialog();
                        if (TextUtils.isEmpty(object.check_cf_url)) {
                            sending = false;
                            SuccessPromptDialog.showSuccess(ResetPasswordAct.this, getString(R.string.send_verify_success), null);
                            // 60 * 1000 ms with 1000 ms ticks gives a 60-second countdown on the
                            // send button, with send_code set as its original text.
                            CountDownTimerUtil countDownTimer = new CountDownTimerUtil(verifyBtn, 60 * 1000, 1000);
                            countDownTimer.setOriginText(getString(R.string.send_code));
                            countDownTimer.start();
                        } else {
                            // A non-empty check_cf_url means a further challenge is required.
                            // sending stays set until the follow-up request finishes or the
                            // challenge is cancelled.
                            showCaptchaChallenge(object.check_cf_url, verifyBtn, email, smsToken, smsSign);
                        }

                    }

                    @Override
                    public boolean isSelfErrorHandle() {
                        return true;
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isPageDestroyed()) return;
                        ResetPasswordAct.this.dismissDialog();
                        sending = false;
                        // Only an ApiException produces a toast with its error message; any other
                        // failure clears sending without a message.
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            ToastUtils.showPromptToast(mContext, null, apiException.getErrorMessage(), Toast.LENGTH_SHORT, 0);
                        }
                    }
                });
    }

    @Override
    public String getPageUrl() {
        return "obmeza://forget_password";
    }

    /**
     * Runs after the reCAPTCHA step with its tokens, possibly null. sending is set before the
     * request, so further clicks are ignored until requestVerifyCode or a cancelled challenge
     * clears it.
     */
    private void onCaptchaPassed(String smsToken, String smsSign) {
        showLoadingDialog();
        sending = true;
        TrackDispatcher.trackClick(new TrackClickBean(this, "register_verification_code", "register-verification_code-default-001", "click_sign_up_send_email", new JSONObject()));
        // Reads the field again and trims it, unlike the email field, which checkEmail stores
        // untrimmed.
        String email = binding.emailInput.getText().trim();
        requestVerifyCode(binding.codeInput.getRightButton(), email, smsToken, smsSign, 0,null);
    }

    private boolean checkVerifyCode() {
        String text = binding.codeInput.getText();
        if (Util.isNullString(verifyCode = text)) {
            binding.codeInput.showError(getString(R.string.sign_but_verify_code_empty));
            return false;
        }
        return true;
    }

    private boolean checkPassword() {
        String text = binding.passwordInput.getText();
        // Requires at least 6 characters as typed: "abc12" (5) fails, "abc123" passes.
        if (Util.isNullString(password = text) || password.length() < 6) {
            binding.passwordInput.showError(getString(R.string.password_atleast_six));
            return false;
        }
        return true;
    }

    /**
     * Opens the challenge at url. A token repeats the request with from 1 and that token, a
     * failure repeats it with from 0 and no token, and a cancel only clears sending.
     */
    private void showCaptchaChallenge(String url, TextView verifyBtn, String email, String smsToken, String smsSign) {
        CaptchaVerifier.INSTANCE.verify(this, url, new TokenCallback() {
            @Override
            public void onToken(@NonNull String token) {
                requestVerifyCode(verifyBtn, email, smsToken, smsSign, 1, token);
            }

            @Override
            public void onFailure() {
                requestVerifyCode(verifyBtn, email, smsToken, smsSign, 0, null);
            }

            @Override
            public void onCancel() {
                sending = false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.lo_reset_password;
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred at the call site, so the cast is unchecked and the original throwable
        // leaves as is; the RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
