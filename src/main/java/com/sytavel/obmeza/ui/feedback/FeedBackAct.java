/*
 * Shows a feedback form with name, email, a feedback type picked from three radio buttons and free
 * text, then posts it to the account service. A tap on send calls submitFeedBack, which passes a
 * SubmitFeedbackAction to the anti-shake aspect. That action's run calls doSubmitFeedBack for this
 * activity. doSubmitFeedBack validates the fields, shows a loading dialog and subscribes a
 * FeedbackSubmitCallback, which clears the form or shows a failure toast and closes the dialog.
 * feedbackType holds the label of the checked radio button; initView sets it to the web label
 * first.
 */
package com.sytavel.obmeza.ui.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Keep;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.StringUtil;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.Util;
import com.trello.rxlifecycle2.android.ActivityEvent;

import api2.ApiServices;

import java.util.HashMap;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;
import vp.aspectjlibrary.aspect.AntiShakeOnClickAspect;

public class FeedBackAct extends BaseAct {

    /**
     * Static description of the submitFeedBack execution. The static initializer builds it once,
     * before any click, and each click pairs it with this activity in a new JoinPoint.
     */
    private static JoinPoint.StaticPart submitFeedBackJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("FeedBackAct.java", FeedBackAct.class);
        submitFeedBackJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "submitFeedBack", "com.sytavel.obmeza.ui.feedback.FeedBackAct", "", "", "", "void"),
                101);
    }

    @Override
    public String getPageUrl() {
        return "obmeza://undefined";
    }

    @Override
    public String getPageName() {
        return "feedback";
    }

    @Override
    public int getLayoutId() {
        return R.layout.lo_feedback;
    }

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.ed_feedbk_content)
    EditText edFeedbkContent;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ed_email)
    EditText edEmail;
    @BindView(R.id.tv_feedbk_content)
    TextView tvFdBackContent;

    private String feedbackType;
    private String feedbackContent;
    private String userName;
    private String userEmail;

    /**
     * Returns the intent unchanged, so opening this page adds no extras and ignores the map, URLs
     * and content.
     */
    @Keep
    public static Object handleAction(Intent intent, Context context, HashMap<String, String> map, String preUrl, String pitPosition,
            String content) {
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCommonHeaderView().setTitle(R.string.feedback_title);
        initView();
    }


    private void initView() {
        // Each label gets a leading asterisk colored through an HTML snippet, and Html.fromHtml
        // turns the markup into styled text; the three marks flag the fields doSubmitFeedBack
        // requires.
        tvName.setText(Html.fromHtml(StringUtil.toColorHtml("*  ", "#f1435a") + getString(R.string.Name)));
        tvEmail.setText(Html.fromHtml(StringUtil.toColorHtml("*  ", "#f1435a") + getString(R.string.email)));
        tvFdBackContent.setText(Html.fromHtml(StringUtil.toColorHtml("*  ", "#f1435a") + getString(R.string.write_feedback)));
        // Gives feedbackType a value before any radio event, so doSubmitFeedBack never reads null
        // even if the user never touches the group.
        feedbackType = getString(R.string.web_feedback);
    }

    @OnCheckedChanged({R.id.rb_web, R.id.rb_clothing, R.id.rb_other})
    public void viewOnChenck(CompoundButton compoundButton, boolean b) {
        // When the checked button changes, the button being unchecked also reports here with b
        // false; only the newly checked one writes feedbackType, so the last selection wins.
        switch (compoundButton.getId()) {
            case R.id.rb_web:
                if (b) feedbackType = getString(R.string.web_feedback);
                break;
            case R.id.rb_clothing:
                if (b) feedbackType = getString(R.string.clothing_feedbak);

                break;
            case R.id.rb_other:
                if (b) feedbackType = getString(R.string.other_feedback);

                break;
        }

    }

    // Runs through the anti-shake aspect, which invokes doSubmitFeedBack.
    @OnClick(R.id.send_feedback)
    public void submitFeedBack() {
        // The order of the state array matters: SubmitFeedbackAction.run casts index 0 to
        // FeedBackAct and index 1 to JoinPoint.
        try {
            JoinPoint joinPoint = Factory.makeJP(submitFeedBackJoinPoint, this, this);
            AntiShakeOnClickAspect aspect = AntiShakeOnClickAspect.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.beforeJoinPoint(new SubmitFeedbackAction(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, leaves through rethrow unchanged; the throw
            // keyword only ends the branch for the type checker, since rethrow itself throws.
            throw rethrow(throwable);
        }
    }

    /**
     * Checks run as name, email, content. The first failure shows its toast and stops, so only one
     * message appears. Content and email are trimmed before sending; the name goes out as typed.
     */
    static final void doSubmitFeedBack(FeedBackAct act, JoinPoint joinPoint) {
        // The fields are stored on the activity before any check, so a failed attempt still leaves
        // them holding the latest input.
        act.feedbackContent = act.edFeedbkContent.getText().toString().trim();
        act.userName = act.edName.getText().toString();
        act.userEmail = act.edEmail.getText().toString().trim();
        // A name made only of spaces trims to empty and shows the name prompt, e.g. "  " fails
        // here.
        if (TextUtils.isEmpty(act.userName.trim())) {
            ToastUtils.showPromptToastNoIcon(act.getActivity(), "", act.getString(R.string.privide_name));
            return;
        }
        // A whitespace-only email fails the empty check. Otherwise the trimmed value must pass
        // isValidEmail, and the trimmed value is the one sent.
        if (TextUtils.isEmpty(act.userEmail.trim()) || !Util.isValidEmail(act.userEmail.trim())) {
            ToastUtils.showPromptToastNoIcon(act.getActivity(), "", act.getString(R.string.privide_email));
            return;
        }
        if (TextUtils.isEmpty(act.feedbackContent.trim())) {
            ToastUtils.showPromptToastNoIcon(act.getActivity(), "", act.getString(R.string.privide_feedback));
            return;
        }

        // FeedbackSubmitCallback closes this loading dialog on success or error. The title string
        // is fixed, and bindUntilEvent(DESTROY) stops delivery of results once the activity is
        // destroyed.
        act.showLoadingDialog();
        ApiServices.getAccountService()
                .feedback("ObmeZa Android Feedback", act.userName, act.userEmail, act.feedbackType, act.feedbackContent)
                .compose(act.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new FeedbackSubmitCallback(act, act.getApplicationContext()));
    }

    /**
     * An unchecked generic cast lets a checked Throwable be thrown from a method that declares
     * none; the cast is not checked at runtime, so the same exception object propagates. It never
     * returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
