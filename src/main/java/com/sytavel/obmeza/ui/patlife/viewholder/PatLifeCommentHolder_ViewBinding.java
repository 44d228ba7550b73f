/*
 * Looks up the comment row's eight views by ID in the item view and assigns them to the holder's
 * fields. unbind clears all of them and works only once.
 */
package com.sytavel.obmeza.ui.patlife.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.view.lottie.PraiseTextView;

public class PatLifeCommentHolder_ViewBinding implements Unbinder {
  private PatLifeCommentHolder target;

  @UiThread
  public PatLifeCommentHolder_ViewBinding(PatLifeCommentHolder target, View source) {
    this.target = target;

    // topLine is looked up as a plain View, so its type is not checked.
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.commentAvatar = Utils.findRequiredViewAsType(source, R.id.comment_avatar, "field 'commentAvatar'", ImageFilterView.class);
    target.commentName = Utils.findRequiredViewAsType(source, R.id.comment_name, "field 'commentName'", TextView.class);
    target.commentTime = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'commentTime'", TextView.class);
    target.commentBtn = Utils.findRequiredViewAsType(source, R.id.comment_btn, "field 'commentBtn'", ImageView.class);
    // praise must be a PraiseTextView, because the holder calls its comment-specific methods.
    target.praise = Utils.findRequiredViewAsType(source, R.id.praise, "field 'praise'", PraiseTextView.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", TextView.class);
    target.commentMore = Utils.findRequiredViewAsType(source, R.id.comment_more, "field 'commentMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatLifeCommentHolder target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the holder's fields are nulled.
    this.target = null;

    target.topLine = null;
    target.commentAvatar = null;
    target.commentName = null;
    target.commentTime = null;
    target.commentBtn = null;
    target.praise = null;
    target.commentContent = null;
    target.commentMore = null;
  }
}
