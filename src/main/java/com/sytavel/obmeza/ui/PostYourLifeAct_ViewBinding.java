/*
 * Binds PostYourLifeAct's view fields and three click handlers under ButterKnife's Unbinder
 * contract. The constructor finds each view by id in the source view and assigns it, typed, to the
 * target, sending clicks on the check icon, the submit button and the product row to
 * clickBtnInvoked. unbind clears those fields and detaches the listeners, and it can run only
 * once.
 */
package com.sytavel.obmeza.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.patlife.model.TagEditText;
import com.sytavel.obmeza.ui.view.SelectionListenerEditText;
import com.sytavel.obmeza.widget.PatAutoLinefeedViewGroup;
import com.sytavel.obmeza.widget.ratingbar.CustomRatingBar;
import pullrefresh.lizhiyun.com.baselibrary.view.reveal.RevealButton;

public class PostYourLifeAct_ViewBinding implements Unbinder {
    private PostYourLifeAct target;

    /**
     * Views that hold click listeners, kept so unbind can remove them; viewLlGetproduct has no
     * matching target field.
     */
    private View viewIvCheck;
    private View viewSubmit;
    private View viewLlGetproduct;

    @UiThread
    public PostYourLifeAct_ViewBinding(PostYourLifeAct target) {
        // Uses the window's decor view as the search root, so the activity's content view must be
        // set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PostYourLifeAct_ViewBinding(final PostYourLifeAct target, View source) {
        this.target = target;

        // R.id.rb fills mRatingBar, R.id.et_title fills mLifeTitle and R.id.content fills
        // mLifeContent; a missing id or a view of another class throws during binding.
        target.mAddPictureContainer = Utils.findRequiredViewAsType(source, R.id.mAddPictureContainer, "field 'mAddPictureContainer'", RecyclerView.class);
        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rb, "field 'mRatingBar'", CustomRatingBar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_check, "field 'iv_check' and method 'clickBtnInvoked'");
        target.iv_check = Utils.castView(view, R.id.iv_check, "field 'iv_check'", ImageView.class);
        viewIvCheck = view;
        // All three listeners pass the clicked view to the same clickBtnInvoked method, and the
        // debouncing drops a second click until the main thread has handled the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtnInvoked(p0);
            }
        });
        target.iv_product = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'iv_product'", ImageView.class);
        target.mProductName = Utils.findRequiredViewAsType(source, R.id.mProductName, "field 'mProductName'", TextView.class);
        target.mLifeTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mLifeTitle'", SelectionListenerEditText.class);
        target.mLifeContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mLifeContent'", TagEditText.class);
        target.tv_contentlength = Utils.findRequiredViewAsType(source, R.id.tv_contentlength, "field 'tv_contentlength'", TextView.class);
        target.ll_lifetitle = Utils.findRequiredViewAsType(source, R.id.ll_lifetitle, "field 'll_lifetitle'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'clickBtnInvoked'");
        target.submit = Utils.castView(view, R.id.submit, "field 'submit'", RevealButton.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtnInvoked(p0);
            }
        });
        target.tv_policy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'tv_policy'", TextView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
        target.tagGroup = Utils.findRequiredViewAsType(source, R.id.tag_group, "field 'tagGroup'", PatAutoLinefeedViewGroup.class);
        view = Utils.findRequiredView(source, R.id.ll_getproduct, "method 'clickBtnInvoked'");
        viewLlGetproduct = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtnInvoked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PostYourLifeAct target = this.target;
        // target is nulled on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAddPictureContainer = null;
        target.mRatingBar = null;
        target.iv_check = null;
        target.iv_product = null;
        target.mProductName = null;
        target.mLifeTitle = null;
        target.mLifeContent = null;
        target.tv_contentlength = null;
        target.ll_lifetitle = null;
        target.submit = null;
        target.tv_policy = null;
        target.status = null;
        target.tagGroup = null;

        // Detaching the listeners releases the anonymous listener objects, which each hold a
        // reference to the target.
        viewIvCheck.setOnClickListener(null);
        viewIvCheck = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewLlGetproduct.setOnClickListener(null);
        viewLlGetproduct = null;
    }
}
