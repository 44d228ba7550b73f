/*
 * Binds LifeDetailAct's view fields and click handlers under ButterKnife's Unbinder contract. The
 * constructor looks up each view by id in the source view, casts it to the field's type and
 * assigns it to the target. Views that get a click listener are also kept in private fields so
 * unbind can detach them. unbind reverses all of this once: it clears the target fields, removes
 * the listeners, drops the references, and throws on a second call.
 */
package com.sytavel.obmeza.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.view.HorizontalPictureContainer;
import com.sytavel.obmeza.ui.view.lottie.PraiseTextView;
import com.sytavel.obmeza.widget.DetailImageContainer;
import com.sytavel.obmeza.widget.InsideListView;
import com.sytavel.obmeza.widget.PostTitleTextView;
import pullrefresh.lizhiyun.com.baselibrary.view.reveal.SelfRevealLayout;

public class LifeDetailAct_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the binding as already cleared.
     */
    private LifeDetailAct target;

    /**
     * Views holding click listeners, kept only so unbind can remove them; viewTitle and
     * viewTvComment are not assigned to any target field.
     */
    private View viewRlGetthisdetail;
    private View viewBtnDelete;
    private View viewLlZan;
    private View viewPortrait;
    private View viewBtnFollow;
    private View viewVideoThumb;
    private View viewTvViewAll;
    private View viewTitle;
    private View viewTvComment;

    @UiThread
    public LifeDetailAct_ViewBinding(LifeDetailAct target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LifeDetailAct_ViewBinding(final LifeDetailAct target, View source) {
        this.target = target;

        target.ll_recomments = Utils.findRequiredViewAsType(source, R.id.ll_recomments, "field 'll_recomments'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_getthisdetail, "field 'rl_getthisdetail' and method 'clickBtnInvoked'");
        target.rl_getthisdetail = Utils.castView(view, R.id.rl_getthisdetail, "field 'rl_getthisdetail'", SelfRevealLayout.class);
        viewRlGetthisdetail = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // previous one, so a rapid double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtnInvoked(p0);
            }
        });
        target.tv_product_decription = Utils.findRequiredViewAsType(source, R.id.tv_product_decription, "field 'tv_product_decription'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        // The delete button, the reveal layout, the portrait, the video thumbnail and the
        // R.id.title view all call clickBtnInvoked and pass the clicked view as its argument.
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'clickBtnInvoked'");
        target.btn_delete = Utils.castView(view, R.id.btn_delete, "field 'btn_delete'", Button.class);
        viewBtnDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtnInvoked(p0);
            }
        });
        // Unlike clickBtnInvoked, the ll_zan and tv_comment handlers take no argument.
        view = Utils.findRequiredView(source, R.id.ll_zan, "field 'll_zan' and method 'll_zan'");
        target.ll_zan = Utils.castView(view, R.id.ll_zan, "field 'll_zan'", PraiseTextView.class);
        viewLlZan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_zan();
            }
        });
        // The field named title is bound to R.id.tv_title, while R.id.title is a separate view
        // that is bound further down only for its click.
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", PostTitleTextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        view = Utils.findRequiredView(source, R.id.portrait, "field 'mIvPortrait' and method 'clickBtnInvoked'");
        target.mIvPortrait = Utils.castView(view, R.id.portrait, "field 'mIvPortrait'", ImageView.class);
        viewPortrait = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtnInvoked(p0);
            }
        });
        target.iv_ispatpat = Utils.findRequiredViewAsType(source, R.id.iv_ispatpat, "field 'iv_ispatpat'", ImageView.class);
        target.mRvComments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'mRvComments'", InsideListView.class);
        target.mCommentPictures = Utils.findRequiredViewAsType(source, R.id.rv_pictures, "field 'mCommentPictures'", HorizontalPictureContainer.class);
        target.ll_images = Utils.findRequiredViewAsType(source, R.id.ll_images, "field 'll_images'", DetailImageContainer.class);
        target.iv_smallpicture = Utils.findRequiredViewAsType(source, R.id.iv_smallpicture, "field 'iv_smallpicture'", ImageView.class);
        target.mSv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'mSv'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.video_thumb, "field 'videoThumb' and method 'clickBtnInvoked'");
        target.videoThumb = Utils.castView(view, R.id.video_thumb, "field 'videoThumb'", ImageView.class);
        viewVideoThumb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtnInvoked(p0);
            }
        });
        target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
        // The "view all" text has its own handler, clickViewAll, which receives the clicked view.
        view = Utils.findRequiredView(source, R.id.tv_view_all, "field 'tvViewAll' and method 'clickViewAll'");
        target.tvViewAll = Utils.castView(view, R.id.tv_view_all, "field 'tvViewAll'", TextView.class);
        viewTvViewAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickViewAll(p0);
            }
        });
        // The follow button calls onBtnFollowClicked without passing the view.
        view = Utils.findRequiredView(source, R.id.btn_follow, "field 'mBtnFollow' and method 'onBtnFollowClicked'");
        target.mBtnFollow = Utils.castView(view, R.id.btn_follow, "field 'mBtnFollow'", Button.class);
        viewBtnFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnFollowClicked();
            }
        });
        target.tvRecommended = Utils.findRequiredViewAsType(source, R.id.tv_recommended, "field 'tvRecommended'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        // Bound for its click only; no field of the target receives this view.
        view = Utils.findRequiredView(source, R.id.tv_comment, "method 'tv_comment'");
        viewTvComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_comment();
            }
        });
        view = Utils.findRequiredView(source, R.id.title, "method 'clickBtnInvoked'");
        viewTitle = view;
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
        LifeDetailAct target = this.target;
        // The target is nulled before any clearing, so a repeated unbind hits this check and
        // throws IllegalStateException instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field the constructor set so that the activity keeps no views after
        // unbinding.
        target.ll_recomments = null;
        target.rl_getthisdetail = null;
        target.tv_product_decription = null;
        target.tv_price = null;
        target.btn_delete = null;
        target.ll_zan = null;
        target.title = null;
        target.content = null;
        target.name = null;
        target.time = null;
        target.mIvPortrait = null;
        target.iv_ispatpat = null;
        target.mRvComments = null;
        target.mCommentPictures = null;
        target.ll_images = null;
        target.iv_smallpicture = null;
        target.mSv = null;
        target.videoThumb = null;
        target.flVideo = null;
        target.tvViewAll = null;
        target.mBtnFollow = null;
        target.tvRecommended = null;
        target.rvList = null;

        // Listeners are removed before the references are dropped; each anonymous listener holds
        // the target, so detaching them stops the views from keeping the activity reachable.
        viewRlGetthisdetail.setOnClickListener(null);
        viewRlGetthisdetail = null;
        viewBtnDelete.setOnClickListener(null);
        viewBtnDelete = null;
        viewLlZan.setOnClickListener(null);
        viewLlZan = null;
        viewPortrait.setOnClickListener(null);
        viewPortrait = null;
        viewVideoThumb.setOnClickListener(null);
        viewVideoThumb = null;
        viewTvViewAll.setOnClickListener(null);
        viewTvViewAll = null;
        viewBtnFollow.setOnClickListener(null);
        viewBtnFollow = null;
        viewTvComment.setOnClickListener(null);
        viewTvComment = null;
        viewTitle.setOnClickListener(null);
        viewTitle = null;
    }
}
