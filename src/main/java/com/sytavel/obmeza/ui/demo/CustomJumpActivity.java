/*
 * Opens an activity chosen by id through the app's deep-link handler, and also shows one sample
 * text three times with different FontLeadingSpan values. onCreate builds three SpannableStrings
 * from the same string resource, with span arguments 0, 10 and 15, and stacks them in testText
 * separated by newlines. A click on the jump button does not act directly. It goes through a
 * CustomJumpClickAdvice closure handed to the anti-shake aspect, and the closure's run calls
 * openCustomActivity with the activity, the view and the join point.
 */
package com.sytavel.obmeza.ui.demo;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.FontLeadingSpan;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import vp.aspectjlibrary.aspect.AntiShakeOnClickAspect;

public class CustomJumpActivity extends BaseAct {
    /**
     * Set once by initStaticParts when the class loads, and reused for the join point built on
     * every click.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    @BindView(R.id.activity_id_input)
    EditText activityIdInput;
    @BindView(R.id.test_text)
    TextView testText;

    // The click is routed through the anti-shake aspect, which then runs openCustomActivity.
    @OnClick({R.id.jump_activity})
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            AntiShakeOnClickAspect aspect = AntiShakeOnClickAspect.aspectOf();
            // The index order must match CustomJumpClickAdvice.run: activity at 0, view at 1, join
            // point at 2.
            Object[] state = {this, view, joinPoint};
            aspect.beforeJoinPoint(new CustomJumpClickAdvice(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_jump;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // testText must be non-null once super.onCreate returns, or the setText below throws
        // NullPointerException.
        super.onCreate(savedInstanceState);
        SpannableString spannableString = new SpannableString(getString(R.string.email_settings_content));
        // The span covers the whole string. Because it is exclusive at both ends, text inserted at
        // either edge does not take the span on.
        spannableString.setSpan(new FontLeadingSpan(0), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setText replaces any earlier content. The second and third copies are then appended,
        // each after a newline.
        testText.setText(spannableString);
        testText.append("\n");

        SpannableString spannableString2 = new SpannableString(getString(R.string.email_settings_content));
        spannableString2.setSpan(new FontLeadingSpan(10), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        testText.append(spannableString2);
        testText.append("\n");

        SpannableString spannableString3 = new SpannableString(getString(R.string.email_settings_content));
        spannableString3.setSpan(new FontLeadingSpan(15), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        testText.append(spannableString3);

    }

    @Override
    public String getPageId() {
        return "custom_jump";
    }

    @Override
    public String getPageName() {
        return "custom_jump";
    }

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("CustomJumpActivity.java", CustomJumpActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sytavel.obmeza.ui.demo.CustomJumpActivity", "android.view.View", "view", "", "void"), 62);
    }

    static final void openCustomActivity(CustomJumpActivity customJumpActivity, View view, JoinPoint joinPoint) {
        // TextUtils.isEmpty catches null or zero-length input and returns before any deep link is
        // built. Input made only of spaces still passes this check.
        if (TextUtils.isEmpty(customJumpActivity.activityIdInput.getText())) {
            return;
        }
        // The field text is appended exactly as typed. For example, the input 42 ends the link
        // with activity_id=42 after action=custom_activity.
        DeepLinkUtils.handleAction(customJumpActivity, "obmeza://?action=custom_activity&activity_id=" + customJumpActivity.activityIdInput.getText().toString());
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
