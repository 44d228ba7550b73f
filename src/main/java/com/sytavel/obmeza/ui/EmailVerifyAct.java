/*
 * Runs an email-verification screen whose page is chosen by an int verify type read from the
 * launching intent: an editable address, a fixed address, an already-verified notice, or an
 * immediate finish. Intents are built by start2 or handleAction, or come from launch, which hands
 * its arguments to a login-check aspect. Pressing Done sends a verification mail, and a successful
 * send starts a 60-second countdown on the button during which the server is polled. A reply with
 * push_email_type 1 switches the ViewAnimator to the complete page and posts an
 * EmailVerifiedEvent. The countDownTimer field is shared by the countdown, the complete page and
 * onDestroy, and each of them may cancel it.
 */
package com.sytavel.obmeza.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.IdRes;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import api2.ApiServices;

import butterknife.BindView;

import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.EmailRegisterParams;
import com.sytavel.obmeza.bean.LoginAndRegisterResponse;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.account.bean.EmailBean;
import com.sytavel.obmeza.utils.KeyboardUtil;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.DensityUtils;
import com.obmeza.lib_patui.layout.PatEditText;
import com.trello.rxlifecycle2.android.ActivityEvent;

import event.EmailVerifiedEvent;

import app.ui.NumberFormatter;

import io.reactivex.Observable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.HashMap;
import java.util.Locale;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.aspect.DoCheckIfLoginBeforeAspect;

public class EmailVerifyAct extends BaseAct {
    /**
     * Join point descriptors are built once by initJoinPoints from the static block, and launch
     * reads launchSpannableJoinPoint.
     */
    private static JoinPoint.StaticPart launchJoinPoint;
    private static JoinPoint.StaticPart launchSpannableJoinPoint;

    static {
        EmailVerifyAct.initJoinPoints();
    }

    /**
     * Null whenever no countdown runs; cancelTimer both stops and clears it, so a later
     * startCountdown never leaves two timers ticking.
     */
    private CountDownTimer countDownTimer;
    /**
     * True in the editable-address mode and false in the fixed-address mode; it picks the source
     * used by getEmailInput and decides whether an error or timeout unlocks the edit field again.
     */
    private boolean emailEditable;
    @BindView(value=R.id.btn_done)
    Button doneBtnView;
    @BindView(value=R.id.cant_change_email_group)
    Group cantChangeEmailGroup;
    @BindView(value=R.id.email_view)
    TextView emailView;
    @BindView(value=R.id.complete_result_view)
    TextView completeResultView;
    @BindView(value=R.id.cl)
    ConstraintLayout hintContainer;
    @BindView(value=R.id.tv_hint1)
    TextView hint1View;
    @BindView(value=R.id.change_email_group)
    Group changeEmailGroup;
    @BindView(value=R.id.auto_address_edit)
    PatEditText emailEditView;
    @BindView(value=R.id.complete_done_btn)
    View completeDoneBtn;
    @BindView(value=R.id.has_verified_result_view)
    TextView hasVerifiedResultView;
    @BindView(value=R.id.tip_view)
    TextView tipView;
    @BindView(value=R.id.tip_view_2)
    TextView tipView2;
    @BindView(value=R.id.root)
    ViewAnimator rootView;
    private String pushEmail;
    /**
     * Read from the intent with -1 when the extra is absent; setupByVerifyType acts only on 0, 1
     * and 2.
     */
    private int verifyType;
    /**
     * May arrive as plain text or as styled text from handleAction; getBenefitSpannable adapts it
     * for the text views.
     */
    private CharSequence benefitText;

    public EmailVerifyAct() {
        this.emailEditable = true;
    }

    private void cancelTimer() {
        if(this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }

    private SpannableString getBenefitSpannable() {
        // An existing SpannableString is returned as the same object so its spans survive, null
        // stays null, and any other text is wrapped in a new SpannableString.
        return this.benefitText instanceof SpannableString ? ((SpannableString)this.benefitText) : (this.benefitText == null ? null : new SpannableString(this.benefitText));
    }

    /**
     * Searches the animator's children in order by view id and returns -1 when none matches, in
     * which case every caller leaves the displayed page unchanged.
     */
    private int findChildIndex(@IdRes int childId) {
        int index;
        for(index = 0; index < this.rootView.getChildCount(); ++index) {
            if(this.rootView.getChildAt(index).getId() == childId) {
                return index;
            }
        }

        return -1;
    }

    private void loadIntentExtras() {
        Intent intent = this.getIntent();
        if(intent != null) {
            this.verifyType = intent.getIntExtra("verify_type", -1);
            this.benefitText = intent.getCharSequenceExtra("benefit_text");
            this.pushEmail = intent.getStringExtra("push_email");
        }
    }

    /**
     * An invalid address shows an inline error and sends nothing; otherwise the keyboard is hidden
     * and both the field and the button are locked, so the address cannot change while the request
     * is out.
     */
    private void onDoneClick(View view) {
        if(!this.isEmailValid()) {
            this.emailEditView.showError(this.getString(R.string.enter_correct_email));
            return;
        }

        KeyboardUtil.hideKeyboard(((Activity)this), this.emailEditView);
        this.setEmailEditable(false);
        this.disableDoneButton();
        this.sendVerifyEmail();
    }

    /**
     * Fixed-address variant with no validation and no field locking, since getEmailInput then
     * returns the pushed email rather than typed text.
     */
    private void onFixedEmailDoneClick(View view) {
        KeyboardUtil.hideKeyboard(((Activity)this), this.emailEditView);
        this.disableDoneButton();
        this.sendVerifyEmail();
    }

    private void onCompleteDoneClick(View view) {
        this.finish();
    }

    /**
     * forRegister picks the registration subclass; params are attached only when non-null, so the
     * plain screen opened by launchAfterLoginCheck gets none.
     */
    public static void start2(Context context, EmailRegisterParams params, int verifyType, CharSequence benefitText, String pushEmail, boolean forRegister, int requestCode) {
        Class targetClass;
        if(forRegister) {
            targetClass = EmailVerifyAct2.class;
        }
        else {
            targetClass = EmailVerifyAct.class;
        }

        Intent intent = new Intent(context, targetClass);
        intent.putExtra("verify_type", verifyType);
        intent.putExtra("benefit_text", benefitText);
        intent.putExtra("push_email", pushEmail);
        if(params != null) {
            intent.putExtra("BUNDLE_KEY_EMAIL_REGISTER_API_PARAMS", params);
        }

        // Only an Activity context can receive a result; with requestCode -1 Android treats this
        // as a start with no result expected.
        if((context instanceof Activity)) {
            ((Activity)context).startActivityForResult(intent, requestCode);
        }
        else {
            // Starting an activity from a non-Activity context requires the new-task flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Ignores the join point and opens the plain screen with no register params and request code
     * -1.
     */
    static final void launchAfterLoginCheck(Context context, int verifyType, SpannableString benefitText, String pushEmail, JoinPoint joinPoint) {
        EmailVerifyAct.start2(context, null, verifyType, benefitText, pushEmail, false, -1);
    }

    /**
     * Re-enables Done, and unlocks the field only in editable mode, so a fixed address stays
     * read-only; the message is null on network errors and empty replies.
     */
    private void showSendError(String message) {
        this.enableDoneButton();
        if(this.emailEditable) {
            this.setEmailEditable(true);
        }

        ToastUtils.showToast(this, message);
    }

    private void sendVerifyEmail() {
        // The subscription ends at the activity's DESTROY event. A reply with push_email_type 1
        // jumps straight to the complete page; otherwise send_status 0 is a failure carrying a
        // server message and 1 starts the countdown, while any other status leaves Done disabled.
        this.buildSendRequest().compose(this.bindUntilEvent(ActivityEvent.DESTROY)).compose(ApiServices.mainThreadTransformer()).subscribe(new BaseObserver<EmailBean>(this) {
            @Override public void onErrors(Throwable e) {
                EmailVerifyAct.this.showSendError(null);
            }

            @Override public void onResponse(EmailBean bean) {
                if(EmailVerifyAct.this.isPageDestroyed()) {
                    return;
                }

                if(bean == null) {
                    EmailVerifyAct.this.showSendError(null);
                    return;
                }

                if(bean.getPush_email_type() == 1) {
                    EmailVerifyAct.this.showCompleteResult(bean.getSpanBenefitText());
                }
                else if(bean.getSend_status() == 0) {
                    EmailVerifyAct.this.showSendError(bean.getMessage());
                }
                else if(bean.getSend_status() == 1) {
                    EmailVerifyAct.this.startCountdown();
                }
            }
        });
    }

    private void enableDoneButton() {
        this.doneBtnView.setEnabled(true);
    }

    private void disableDoneButton() {
        this.doneBtnView.setEnabled(false);
    }

    /**
     * Fills the given intent with the same three extras that loadIntentExtras reads, taking string
     * values from params. The benefit text is highlighted in the price-red color only when both
     * benefit_text and highlight_text are non-empty; otherwise the raw benefit text, possibly
     * null, is stored.
     */
    @Keep public static Object handleAction(Intent intent, Context context, HashMap<String, String> params, String url, String source, String tag) {
        String highlightText = params.get("highlight_text");
        String benefitText = params.get("benefit_text");
        CharSequence text = !TextUtils.isEmpty(highlightText) && !TextUtils.isEmpty(benefitText) ? DensityUtils.highlightText(ContextCompat.getColor(ObmezaApplication.getInstance(), R.color.text_price_red), 16, benefitText, highlightText) : benefitText;
        intent.putExtra("verify_type", NumberFormatter.parseIntSafe(params.get("verify_type")));
        intent.putExtra("benefit_text", text);
        intent.putExtra("push_email", params.get("push_email"));
        return intent;
    }

    /**
     * verify_type 0 shows the fixed-address page when push_email is a valid address and the
     * editable page otherwise; 1 shows the verified page; 2 closes with a toast. Any other value,
     * including -1 for a missing extra, sets up no page.
     */
    private void setupByVerifyType() {
        if(this.verifyType == 0) {
            if(!TextUtils.isEmpty(this.pushEmail) && Util.isValidEmail(this.pushEmail)) {
                this.setupFixedEmailView();
                return;
            }

            this.setupChangeEmailView();
            return;
        }

        if(this.verifyType == 1) {
            this.setupVerifiedView();
            return;
        }

        if(this.verifyType == 2) {
            ToastUtils.showToast(this, "This account does not need to verify email.");
            this.finish();
        }
    }

    private void setupChangeEmailView() {
        this.emailEditable = true;
        int index = this.findChildIndex(R.id.verify_container);
        if(index != -1) {
            this.rootView.setDisplayedChild(index);
        }

        this.tipView2.setText(this.getBenefitSpannable());
        this.cantChangeEmailGroup.setVisibility(View.GONE);
        this.changeEmailGroup.setVisibility(View.VISIBLE);
        // Done starts disabled; the watcher below enables it only while the field holds text.
        this.disableDoneButton();
        this.emailEditView.setText(this.pushEmail);
        // The watcher is attached after setText, so a prefilled address does not by itself enable
        // Done; the first edit does.
        this.emailEditView.addTextWatcher(new TextWatcher() {
            @Override public void afterTextChanged(Editable editable) {
                if(!TextUtils.isEmpty(EmailVerifyAct.this.emailEditView.getText())) {
                    EmailVerifyAct.this.enableDoneButton();
                }
                else {
                    EmailVerifyAct.this.disableDoneButton();
                }
            }

            @Override public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence text, int start, int before, int count) {
            }
        });
        this.doneBtnView.setOnClickListener(view -> this.onDoneClick(view));
    }

    /**
     * Shows the pushed address read-only; setting emailEditable to false makes getEmailInput
     * return pushEmail and keeps the field locked after errors or timeouts.
     */
    private void setupFixedEmailView() {
        this.emailEditable = false;
        int index = this.findChildIndex(R.id.verify_container);
        if(index != -1) {
            this.rootView.setDisplayedChild(index);
        }

        this.cantChangeEmailGroup.setVisibility(View.VISIBLE);
        this.changeEmailGroup.setVisibility(View.GONE);
        this.emailView.setText(this.pushEmail);
        this.tipView.setText(this.getBenefitSpannable());
        this.doneBtnView.setOnClickListener(view -> this.onFixedEmailDoneClick(view));
    }

    /**
     * The login check runs in the aspect with a closure over these arguments, and any throwable it
     * raises is rethrown unchanged through sneakyThrow.
     */
    @CheckIfLoginAndLoginAndBackToContinue public static void launch(Context context, int verifyType, SpannableString benefitText, String pushEmail) {
        try {
            JoinPoint joinPoint = Factory.makeJP(EmailVerifyAct.launchSpannableJoinPoint, null, null, new Object[]{context, Conversions.intObject(verifyType), benefitText, pushEmail});
            // the aspect checks the login state before the woven body runs
            DoCheckIfLoginBeforeAspect.aspectOf().beforeJoinPoint(new EmailVerifyClosure(new Object[]{context, Conversions.intObject(verifyType), benefitText, pushEmail, joinPoint}).linkClosureAndJoinPoint(65536));
        }
        catch(Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private void setupVerifiedView() {
        // Only fills in the benefit text on the verified page; no button handler is set here.
        int index = this.findChildIndex(R.id.has_verified_container);
        if(index != -1) {
            this.rootView.setDisplayedChild(index);
        }

        this.hasVerifiedResultView.setText(this.getBenefitSpannable());
    }

    protected void checkPushEmail() {
        // Called by countdown ticks. Errors, a null reply and any other type are ignored, so
        // polling simply continues; push_email_type 1 posts the optional point toast, passing its
        // type 1 as a boolean flag, and then shows the complete page.
        ApiServices.getAccountService().getPushEmail().compose(this.bindUntilEvent(ActivityEvent.DESTROY)).compose(ApiServices.mainThreadTransformer()).subscribe(new BaseObserver<EmailBean>(this) {
            @Override public void onErrors(Throwable e) {
            }

            @Override public void onResponse(EmailBean bean) {
                if(EmailVerifyAct.this.isPageDestroyed()) {
                    return;
                }

                if(bean == null) {
                    return;
                }

                if(bean.getPush_email_type() == 1) {
                    LoginAndRegisterResponse.PatPointToast pointToast = bean.pat_point_toast;
                    if(pointToast != null) {
                        ToastUtils.postPointToastWithLink(((Context)EmailVerifyAct.this), pointToast.text, pointToast.action, pointToast.type == 1);
                    }

                    EmailVerifyAct.this.showCompleteResult(bean.getSpanBenefitText());
                }
            }
        });
    }

    protected String getEmailInput() {
        // Editable mode uses the trimmed typed text; fixed mode uses the pushed email, which may
        // be null.
        return this.emailEditable ? this.emailEditView.getText().trim() : this.pushEmail;
    }

    protected Observable<EmailBean> buildSendRequest() {
        // The second argument is null here, while the registration subclass passes 1.
        return ApiServices.getAccountService().sendPushEmail(this.getEmailInput(), null);
    }

    @Override
    public String getLandingPage() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_email_verify;
    }

    protected boolean isEmailValid() {
        // Both modes validate through getEmailInput, so in fixed mode this checks the pushed
        // address.
        String email = this.getEmailInput();
        return !Util.isNullString(email) && Util.isValidEmail(email);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(this.getSupportActionBar() != null) {
            this.getSupportActionBar().setTitle(R.string.email_verify);
        }

        // Extras must be loaded before setupByVerifyType, which reads all three fields.
        this.loadIntentExtras();
        this.setupByVerifyType();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no ticks or polls run after destruction.
        this.cancelTimer();
    }

    protected void startCountdown() {
        // Done stays disabled for the whole countdown, and any earlier timer is cancelled before
        // the new one is created.
        this.disableDoneButton();
        this.doneBtnView.setText(String.format(Locale.getDefault(), "%ds", Integer.valueOf(60)));
        this.hint1View.setVisibility(View.VISIBLE);
        this.cancelTimer();
        // With 60999 ms and 1000 ms ticks, the first tick sees about 60999 ms remaining, so
        // integer division gives 60 seconds left and 0 elapsed.
        this.countDownTimer = new CountDownTimer(60999L, 1000L) {
            @Override public void onFinish() {
                // Restores Done and its label, unlocks the field only in editable mode, and clears
                // the timer field.
                if(EmailVerifyAct.this.isPageDestroyed()) {
                    return;
                }

                if(EmailVerifyAct.this.emailEditable) {
                    EmailVerifyAct.this.setEmailEditable(true);
                }

                EmailVerifyAct.this.enableDoneButton();
                EmailVerifyAct.this.doneBtnView.setText(EmailVerifyAct.this.getString(R.string.verify));
                EmailVerifyAct.this.cancelTimer();
            }

            @Override public void onTick(long millisUntilFinished) {
                if(EmailVerifyAct.this.isPageDestroyed()) {
                    return;
                }

                // Elapsed seconds are 60 minus the seconds left. For example, 41 left gives 19
                // elapsed, a poll point in the base class, and 40 left gives 20, when the hint
                // container appears.
                int secondsLeft = ((int)(millisUntilFinished / 1000L));
                if(EmailVerifyAct.this.shouldCheckPushAt(60 - secondsLeft)) {
                    EmailVerifyAct.this.checkPushEmail();
                }

                if(60 - secondsLeft == 20) {
                    EmailVerifyAct.this.hintContainer.setVisibility(View.VISIBLE);
                }

                EmailVerifyAct.this.doneBtnView.setText(String.format(Locale.getDefault(), "%ds", Integer.valueOf(secondsLeft)));
            }
        };
        this.countDownTimer.start();
    }

    protected void setEmailEditable(boolean editable) {
        this.emailEditView.setEnabled(editable);
    }

    // elapsed seconds at which the verification state is polled
    protected boolean shouldCheckPushAt(int elapsedSeconds) {
        // Across the 0 to 60 elapsed range this is true at 0, 19, 38 and 57.
        return elapsedSeconds % 19 == 0;
    }

    protected void showCompleteResult(CharSequence resultText) {
        // Cancelling first stops further ticks and polls on this page.
        this.cancelTimer();
        int index = this.findChildIndex(R.id.verification_complete_container);
        if(index != -1) {
            this.rootView.setDisplayedChild(index);
        }

        this.completeResultView.setText(resultText);
        // Done on this page finishes the activity, and the up arrow is no longer offered.
        this.completeDoneBtn.setOnClickListener(view -> this.onCompleteDoneClick(view));
        if(this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        // Every call posts one EmailVerifiedEvent on the shared bus.
        RxBus.getInstance().post(new EmailVerifiedEvent());
    }

    private static void initJoinPoints() {
        // Builds descriptors for two launch signatures, one with a String and one with a
        // SpannableString benefit text; because this runs from the static block, they exist before
        // launch is called.
        Factory factory = new Factory("EmailVerifyAct.java", EmailVerifyAct.class);
        EmailVerifyAct.launchJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "launch", "com.sytavel.obmeza.ui.EmailVerifyAct", "android.content.Context:int:java.lang.String:java.lang.String", "context:verifyType:benefitText:pushEmail", "", "void"), 121);
        EmailVerifyAct.launchSpannableJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "launch", "com.sytavel.obmeza.ui.EmailVerifyAct", "android.content.Context:int:android.text.SpannableString:java.lang.String", "context:verifyType:benefitText:pushEmail", "", "void"), 126);
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so checked exceptions pass out undeclared. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...); the method
        // never returns.
        throw (T) thrown;
    }
}
