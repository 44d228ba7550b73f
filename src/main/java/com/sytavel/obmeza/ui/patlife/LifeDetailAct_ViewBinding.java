/*
 * Binds the post-detail views of a LifeDetailAct. Each required view is found by id under a root
 * view, cast to its declared type and stored in the activity's fields, and tappable views get
 * debounced listeners that call the activity's handlers. Four views (rl_getthisdetail, btn_delete,
 * portrait and the R.id.title view) share clickBtnInvoked and pass the clicked view, so that
 * handler has to branch on it. unbind undoes the constructor: it nulls the activity's fields,
 * removes the listeners through the view references kept here, and refuses to run twice.
 */
package com.sytavel.obmeza.ui.patlife;

import android.view.View;
import android.widget.Button;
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
import com.sytavel.obmeza.widget.PatLifeJzVideoView;
import com.sytavel.obmeza.widget.PostTitleTextView;
import pullrefresh.lizhiyun.com.baselibrary.view.reveal.SelfRevealLayout;

public class LifeDetailAct_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; while it is null, unbind throws.
   */
  private LifeDetailAct target;

  /**
   * Views that got click listeners, kept so unbind can detach each listener after the activity's
   * fields are cleared.
   */
  private View viewGetThisDetail;

  private View viewBtnDelete;

  private View viewPortrait;

  private View viewZan;

  private View viewViewAll;

  private View viewBtnFollow;

  private View viewTitle;

  private View viewComment;

  /**
   * Searches from the window's decor view, so it must be called after the activity's content view
   * is set.
   */
  @UiThread
  public LifeDetailAct_ViewBinding(LifeDetailAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LifeDetailAct_ViewBinding(final LifeDetailAct target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of the wrong class, makes these lookups throw IllegalStateException
    // naming the field in the message.
    target.ll_recomments = Utils.findRequiredViewAsType(source, R.id.ll_recomments, "field 'll_recomments'", LinearLayout.class);
    // rl_getthisdetail is cast to SelfRevealLayout but still gets a plain click listener; the
    // clicked view is forwarded so clickBtnInvoked can recognise it among the views that share it.
    view = Utils.findRequiredView(source, R.id.rl_getthisdetail, "field 'rl_getthisdetail' and method 'clickBtnInvoked'");
    target.rl_getthisdetail = Utils.castView(view, R.id.rl_getthisdetail, "field 'rl_getthisdetail'", SelfRevealLayout.class);
    viewGetThisDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtnInvoked(v);
      }
    });
    target.tv_product_decription = Utils.findRequiredViewAsType(source, R.id.tv_product_decription, "field 'tv_product_decription'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'clickBtnInvoked'");
    target.btn_delete = Utils.castView(view, R.id.btn_delete, "field 'btn_delete'", Button.class);
    viewBtnDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtnInvoked(v);
      }
    });
    // The field and the handler are both named ll_zan; the field holds a PraiseTextView and the
    // handler takes no argument.
    view = Utils.findRequiredView(source, R.id.ll_zan, "field 'll_zan' and method 'll_zan'");
    target.ll_zan = Utils.castView(view, R.id.ll_zan, "field 'll_zan'", PraiseTextView.class);
    viewZan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_zan();
      }
    });
    // The field named title is bound from R.id.tv_title; a separate R.id.title view is bound
    // further down for clicks only.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", PostTitleTextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    // The portrait view is stored as mIvPortrait and also routes its tap to clickBtnInvoked.
    view = Utils.findRequiredView(source, R.id.portrait, "field 'mIvPortrait' and method 'clickBtnInvoked'");
    target.mIvPortrait = Utils.castView(view, R.id.portrait, "field 'mIvPortrait'", ImageView.class);
    viewPortrait = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtnInvoked(v);
      }
    });
    target.iv_ispatpat = Utils.findRequiredViewAsType(source, R.id.iv_ispatpat, "field 'iv_ispatpat'", ImageView.class);
    target.mRvComments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'mRvComments'", InsideListView.class);
    target.mCommentPictures = Utils.findRequiredViewAsType(source, R.id.rv_pictures, "field 'mCommentPictures'", HorizontalPictureContainer.class);
    target.ll_images = Utils.findRequiredViewAsType(source, R.id.ll_images, "field 'll_images'", DetailImageContainer.class);
    target.iv_smallpicture = Utils.findRequiredViewAsType(source, R.id.iv_smallpicture, "field 'iv_smallpicture'", ImageView.class);
    target.mSv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'mSv'", NestedScrollView.class);
    // clickViewAll receives the clicked view, unlike onBtnFollowClicked and tv_comment, which take
    // none.
    view = Utils.findRequiredView(source, R.id.tv_view_all, "field 'tvViewAll' and method 'clickViewAll'");
    target.tvViewAll = Utils.castView(view, R.id.tv_view_all, "field 'tvViewAll'", TextView.class);
    viewViewAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickViewAll(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'mBtnFollow' and method 'onBtnFollowClicked'");
    target.mBtnFollow = Utils.castView(view, R.id.btn_follow, "field 'mBtnFollow'", Button.class);
    viewBtnFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnFollowClicked();
      }
    });
    target.tvRecommended = Utils.findRequiredViewAsType(source, R.id.tv_recommended, "field 'tvRecommended'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", PatLifeJzVideoView.class);
    // Click-only binding: no field of the target is set for tv_comment, only the listener and
    // viewComment.
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'tv_comment'");
    viewComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_comment();
      }
    });
    // R.id.title differs from the R.id.tv_title used for the title field; this view is kept only
    // in viewTitle, and its tap goes to clickBtnInvoked.
    view = Utils.findRequiredView(source, R.id.title, "method 'clickBtnInvoked'");
    viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtnInvoked(v);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call, because target is cleared first. It then nulls
   * every field the constructor assigned, so the activity no longer holds the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    LifeDetailAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.tvViewAll = null;
    target.mBtnFollow = null;
    target.tvRecommended = null;
    target.rvList = null;
    target.videoPlayer = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // capture the activity and would keep it reachable from the views.
    viewGetThisDetail.setOnClickListener(null);
    viewGetThisDetail = null;
    viewBtnDelete.setOnClickListener(null);
    viewBtnDelete = null;
    viewZan.setOnClickListener(null);
    viewZan = null;
    viewPortrait.setOnClickListener(null);
    viewPortrait = null;
    viewViewAll.setOnClickListener(null);
    viewViewAll = null;
    viewBtnFollow.setOnClickListener(null);
    viewBtnFollow = null;
    viewComment.setOnClickListener(null);
    viewComment = null;
    viewTitle.setOnClickListener(null);
    viewTitle = null;
  }
}
