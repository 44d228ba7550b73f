/*
 * Connects PatLifeDetailCommentHolder's view fields to views in its item layout, in the shape
 * ButterKnife.bind expects. The constructor looks up each view by id and assigns it to the holder;
 * unbind clears every field and the target reference so the views can be released. Binding must
 * happen before the holder reads its fields, and unbind may run only once.
 */
package com.sytavel.obmeza.ui.patlife.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.view.ReviewPraiseTextView;

public class PatLifeDetailCommentHolder_ViewBinding implements Unbinder {
  private PatLifeDetailCommentHolder target;

  @UiThread
  public PatLifeDetailCommentHolder_ViewBinding(PatLifeDetailCommentHolder target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException if the layout has no view with that id or,
    // for typed lookups, if the view is of a different class; the quoted field name appears in
    // that message.
    target.commentAvatar = Utils.findRequiredViewAsType(source, R.id.comment_avatar, "field 'commentAvatar'", ImageView.class);
    target.commentName = Utils.findRequiredViewAsType(source, R.id.comment_name, "field 'commentName'", TextView.class);
    target.commentTime = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'commentTime'", TextView.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", TextView.class);
    target.replyComment = Utils.findRequiredViewAsType(source, R.id.reply_comment, "field 'replyComment'", TextView.class);
    target.praise = Utils.findRequiredViewAsType(source, R.id.praise, "field 'praise'", ReviewPraiseTextView.class);
    target.commentMore = Utils.findRequiredViewAsType(source, R.id.comment_more, "field 'commentMore'", ImageView.class);
    target.replyList = Utils.findRequiredViewAsType(source, R.id.reply_list, "field 'replyList'", RecyclerView.class);
    // The delete area and bottom line are used only as plain Views, so they are looked up without
    // a type check.
    target.deleteArea = Utils.findRequiredView(source, R.id.delete_area, "field 'deleteArea'");
    target.bottomLine = Utils.findRequiredView(source, R.id.ll_bottom_line, "field 'bottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PatLifeDetailCommentHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentAvatar = null;
    target.commentName = null;
    target.commentTime = null;
    target.commentContent = null;
    target.replyComment = null;
    target.praise = null;
    target.commentMore = null;
    target.replyList = null;
    target.deleteArea = null;
    target.bottomLine = null;
  }
}
