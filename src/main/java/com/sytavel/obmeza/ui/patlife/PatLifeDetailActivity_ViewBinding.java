/*
 * Binds views of PatLifeDetailActivity's layout into the activity's fields and routes clicks on
 * seven of them to its onViewClick, in the ButterKnife style. The constructor looks up each id
 * under the source view, casts it to the field's type and keeps the clickable views in its own
 * fields. Keeping them lets unbind later clear both the activity's references and every listener.
 * Construction needs the activity's content to be in place already, and unbind may be called only
 * once.
 */
package com.sytavel.obmeza.ui.patlife;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvenor.view.loadmore.LoadMoreRecyclerView;
import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class PatLifeDetailActivity_ViewBinding implements Unbinder {
  private PatLifeDetailActivity target;

  private View viewActivityBack;

  private View viewUserAvatar;

  private View viewUserName;

  private View viewLifeFollow;

  private View viewDetailMore;

  private View viewSharePost;

  private View viewReplyEdit;

  @UiThread
  public PatLifeDetailActivity_ViewBinding(PatLifeDetailActivity target) {
    // Uses the window's decor view as the lookup root, so ids anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatLifeDetailActivity_ViewBinding(final PatLifeDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the quoted description names the field and
    // method in that error; the view is cast to ImageView only after it is found.
    view = Utils.findRequiredView(source, R.id.activity_back, "field 'activityBack' and method 'onViewClick'");
    target.activityBack = Utils.castView(view, R.id.activity_back, "field 'activityBack'", ImageView.class);
    viewActivityBack = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // reaches onViewClick once; every clickable view calls the same method, which receives the
    // clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'onViewClick'");
    target.userAvatar = Utils.castView(view, R.id.user_avatar, "field 'userAvatar'", ImageView.class);
    viewUserAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_name, "field 'userName' and method 'onViewClick'");
    target.userName = Utils.castView(view, R.id.user_name, "field 'userName'", TextView.class);
    viewUserName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Views without click handling are looked up and cast in one step and need no kept reference.
    target.lifeTime = Utils.findRequiredViewAsType(source, R.id.life_time, "field 'lifeTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.life_follow, "field 'lifeFollow' and method 'onViewClick'");
    target.lifeFollow = Utils.castView(view, R.id.life_follow, "field 'lifeFollow'", PatStateButton.class);
    viewLifeFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.lifeDetailList = Utils.findRequiredViewAsType(source, R.id.life_detail_list, "field 'lifeDetailList'", LoadMoreRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.detail_more, "field 'detailMore' and method 'onViewClick'");
    target.detailMore = Utils.castView(view, R.id.detail_more, "field 'detailMore'", ImageView.class);
    viewDetailMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.meAvatar = Utils.findRequiredViewAsType(source, R.id.me_avatar, "field 'meAvatar'", ImageView.class);
    target.pointTipView = Utils.findRequiredViewAsType(source, R.id.point_tip_view, "field 'pointTipView'", TextView.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", ViewGroup.class);
    // share_post and reply_edit only get click handling and no activity field is set for them, but
    // the views are kept here so their listeners can be removed.
    view = Utils.findRequiredView(source, R.id.share_post, "method 'onViewClick'");
    viewSharePost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reply_edit, "method 'onViewClick'");
    viewReplyEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatLifeDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields twice;
    // @CallSuper requires any subclass override to call this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityBack = null;
    target.userAvatar = null;
    target.userName = null;
    target.lifeTime = null;
    target.lifeFollow = null;
    target.lifeDetailList = null;
    target.detailMore = null;
    target.meAvatar = null;
    target.pointTipView = null;
    target.errorView = null;

    // Listeners are detached from the kept views so these views no longer reach the activity
    // through their click handlers.
    viewActivityBack.setOnClickListener(null);
    viewActivityBack = null;
    viewUserAvatar.setOnClickListener(null);
    viewUserAvatar = null;
    viewUserName.setOnClickListener(null);
    viewUserName = null;
    viewLifeFollow.setOnClickListener(null);
    viewLifeFollow = null;
    viewDetailMore.setOnClickListener(null);
    viewDetailMore = null;
    viewSharePost.setOnClickListener(null);
    viewSharePost = null;
    viewReplyEdit.setOnClickListener(null);
    viewReplyEdit = null;
  }
}
