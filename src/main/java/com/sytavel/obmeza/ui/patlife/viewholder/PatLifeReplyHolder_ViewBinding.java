/*
 * Connects PatLifeReplyHolder's view fields to the views of an inflated row and later clears them.
 * The constructor looks up each field by resource id in the source view. unbind nulls the same
 * fields and drops the holder reference, so a second unbind finds no holder and throws.
 */
package com.sytavel.obmeza.ui.patlife.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.view.ReviewPraiseTextView;

public class PatLifeReplyHolder_ViewBinding implements Unbinder {
    private PatLifeReplyHolder target;

    @UiThread
    public PatLifeReplyHolder_ViewBinding(PatLifeReplyHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when an id is missing or has
        // the wrong view type, so the layout and the field types must match.
        target.replyAvatar = Utils.findRequiredViewAsType(source, R.id.reply_avatar, "field 'replyAvatar'", ImageView.class);
        target.commentName = Utils.findRequiredViewAsType(source, R.id.comment_name, "field 'commentName'", TextView.class);
        target.replyCenter = Utils.findRequiredViewAsType(source, R.id.reply_center, "field 'replyCenter'", ImageView.class);
        target.replyName = Utils.findRequiredViewAsType(source, R.id.reply_name, "field 'replyName'", TextView.class);
        target.replyTime = Utils.findRequiredViewAsType(source, R.id.reply_time, "field 'replyTime'", TextView.class);
        target.replyContent = Utils.findRequiredViewAsType(source, R.id.reply_content, "field 'replyContent'", TextView.class);
        target.replyReply = Utils.findRequiredViewAsType(source, R.id.reply_reply, "field 'replyReply'", TextView.class);
        target.replyMore = Utils.findRequiredViewAsType(source, R.id.reply_more, "field 'replyMore'", ImageView.class);
        target.praise = Utils.findRequiredViewAsType(source, R.id.praise, "field 'praise'", ReviewPraiseTextView.class);
        target.replyShowMore = Utils.findRequiredViewAsType(source, R.id.reply_show_more, "field 'replyShowMore'", TextView.class);
        target.userGroup = Utils.findRequiredViewAsType(source, R.id.user_group, "field 'userGroup'", Group.class);
        // deleteArea is a plain View, so it is looked up without a type check.
        target.deleteArea = Utils.findRequiredView(source, R.id.delete_area, "field 'deleteArea'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PatLifeReplyHolder target = this.target;
        // Clearing target before the fields makes any repeated unbind throw instead of silently
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.replyAvatar = null;
        target.commentName = null;
        target.replyCenter = null;
        target.replyName = null;
        target.replyTime = null;
        target.replyContent = null;
        target.replyReply = null;
        target.replyMore = null;
        target.praise = null;
        target.replyShowMore = null;
        target.userGroup = null;
        target.deleteArea = null;
    }
}
