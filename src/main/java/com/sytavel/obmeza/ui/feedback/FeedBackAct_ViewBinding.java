/*
 * Connects FeedBackAct to its layout. The constructor looks up each required view by id and fills
 * the activity's seven view fields. It also attaches listeners that send the three radio buttons'
 * changes to viewOnChenck and send-button clicks to submitFeedBack. unbind reverses this, clearing
 * the view fields and detaching the listeners, and may run only once. Each lookup passes a
 * description naming the field or method, which findRequiredView uses in its error when the id is
 * absent.
 */
package com.sytavel.obmeza.ui.feedback;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class FeedBackAct_ViewBinding implements Unbinder {
    /**
     * Held so unbind can reach the activity; set to null by unbind, which is how a second call is
     * detected.
     */
    private FeedBackAct target;
    /**
     * The four views with listeners are kept only so unbind can detach those listeners.
     */
    private View viewRbWeb;
    private View viewRbClothing;
    private View viewRbOther;
    private View viewSendFeedback;

    @UiThread
    public FeedBackAct_ViewBinding(FeedBackAct target) {
        // With only an activity, lookups run against the window's decor view, so the content view
        // must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedBackAct_ViewBinding(final FeedBackAct target, View source) {
        this.target = target;

        View view;
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        target.edFeedbkContent = Utils.findRequiredViewAsType(source, R.id.ed_feedbk_content, "field 'edFeedbkContent'", EditText.class);
        target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
        target.edEmail = Utils.findRequiredViewAsType(source, R.id.ed_email, "field 'edEmail'", EditText.class);
        target.tvFdBackContent = Utils.findRequiredViewAsType(source, R.id.tv_feedbk_content, "field 'tvFdBackContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rb_web, "method 'viewOnChenck'");
        viewRbWeb = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.viewOnChenck(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_clothing, "method 'viewOnChenck'");
        viewRbClothing = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.viewOnChenck(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_other, "method 'viewOnChenck'");
        viewRbOther = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.viewOnChenck(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.send_feedback, "method 'submitFeedBack'");
        viewSendFeedback = view;
        // DebouncingOnClickListener ignores clicks on debounced views until the main thread has
        // handled the current one, so a fast double tap reaches submitFeedBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitFeedBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedBackAct target = this.target;
        // A second unbind throws instead of passing quietly, because the first call set target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvEmail = null;
        target.rg = null;
        target.edFeedbkContent = null;
        target.edName = null;
        target.edEmail = null;
        target.tvFdBackContent = null;

        ((CompoundButton) viewRbWeb).setOnCheckedChangeListener(null);
        viewRbWeb = null;
        ((CompoundButton) viewRbClothing).setOnCheckedChangeListener(null);
        viewRbClothing = null;
        ((CompoundButton) viewRbOther).setOnCheckedChangeListener(null);
        viewRbOther = null;
        viewSendFeedback.setOnClickListener(null);
        viewSendFeedback = null;
    }
}
