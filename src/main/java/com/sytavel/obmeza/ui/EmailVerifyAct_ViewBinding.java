/*
 * Connects the views of EmailVerifyAct's layout to its package-private fields through
 * ButterKnife's required lookups, and clears them again in unbind. The one-argument constructor
 * searches the window's decor view, so the content view must already be set; the two-argument form
 * searches any given root. A lookup throws when its id is absent or the view has another type, and
 * unbind may run only once.
 */
package com.sytavel.obmeza.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.layout.PatEditText;

public class EmailVerifyAct_ViewBinding implements Unbinder {
    private EmailVerifyAct target;

    @UiThread public EmailVerifyAct_ViewBinding(EmailVerifyAct target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread public EmailVerifyAct_ViewBinding(EmailVerifyAct target, View source) {
        super();
        this.target = target;
        // Fields are assigned only by these lines, so each @BindView field in the activity must
        // appear both here and in unbind.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root, "field \'rootView\'", ViewAnimator.class);
        target.cantChangeEmailGroup = Utils.findRequiredViewAsType(source, R.id.cant_change_email_group, "field \'cantChangeEmailGroup\'", Group.class);
        target.emailView = Utils.findRequiredViewAsType(source, R.id.email_view, "field \'emailView\'", TextView.class);
        target.tipView = Utils.findRequiredViewAsType(source, R.id.tip_view, "field \'tipView\'", TextView.class);
        target.changeEmailGroup = Utils.findRequiredViewAsType(source, R.id.change_email_group, "field \'changeEmailGroup\'", Group.class);
        target.emailEditView = Utils.findRequiredViewAsType(source, R.id.auto_address_edit, "field \'emailEditView\'", PatEditText.class);
        target.tipView2 = Utils.findRequiredViewAsType(source, R.id.tip_view_2, "field \'tipView2\'", TextView.class);
        target.doneBtnView = Utils.findRequiredViewAsType(source, R.id.btn_done, "field \'doneBtnView\'", Button.class);
        target.hint1View = Utils.findRequiredViewAsType(source, R.id.tv_hint1, "field \'hint1View\'", TextView.class);
        target.hintContainer = Utils.findRequiredViewAsType(source, R.id.cl, "field \'hintContainer\'", ConstraintLayout.class);
        target.completeResultView = Utils.findRequiredViewAsType(source, R.id.complete_result_view, "field \'completeResultView\'", TextView.class);
        // completeDoneBtn is held as a plain View, so no type check is made for it.
        target.completeDoneBtn = Utils.findRequiredView(source, R.id.complete_done_btn, "field \'completeDoneBtn\'");
        target.hasVerifiedResultView = Utils.findRequiredViewAsType(source, R.id.has_verified_result_view, "field \'hasVerifiedResultView\'", TextView.class);
    }

    @Override
    @CallSuper public void unbind() {
        EmailVerifyAct target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target first makes a second unbind call throw.
        this.target = null;
        target.rootView = null;
        target.cantChangeEmailGroup = null;
        target.emailView = null;
        target.tipView = null;
        target.changeEmailGroup = null;
        target.emailEditView = null;
        target.tipView2 = null;
        target.doneBtnView = null;
        target.hint1View = null;
        target.hintContainer = null;
        target.completeResultView = null;
        target.completeDoneBtn = null;
        target.hasVerifiedResultView = null;
    }
}
