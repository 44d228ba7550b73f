/*
 * Handles a tap on one of a post's shown comments by opening a reply dialog aimed at that
 * comment's author. A ReplySubmitHandler built from this handler later appends the reply to the
 * same PostInfo.
 */
package com.sytavel.obmeza.ui.holders;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CommentInfo;
import com.sytavel.obmeza.bean.PostInfo;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.view.CommentTextViewContainer;
import com.sytavel.obmeza.utils.CommentUtil;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

class CommentClickHandler implements CommentTextViewContainer.OnCommentClickListener {
    final PostInfo info;
    final int position;

    final LifeViewHolder holder;

    CommentClickHandler(LifeViewHolder holder,PostInfo info, int position) {
        this.holder = holder;
        this.info = info;
        this.position = position;
    }

    @Override
    @CheckIfLoginAndLoginAndBackToContinue
    public void onCommentClick(int index) {
        // The tapped index is stored as the container's tag first, so it is set even when the
        // method returns early below.
        holder.tv_comments.setTag(index);
        final CommentInfo commentInfo = info.comments_info.get(index);


        // Tapping one of your own comments does nothing, so no dialog ever offers a reply to
        // yourself.
        if (ObmezaApplication.isCurrentUser(commentInfo.comment_fromUserId)) {
            return;
        }


        // The hint names the author being replied to. The post id is read from the holder's data
        // list at the bound position. The comment id and author id are what mark this submission
        // as a reply.
        CommentUtil.showCommentDialog(holder.context.getResources().getString(R.string.reply_hint, commentInfo.comment_fromUserName), holder.context, holder.mGetBaseWindowInterface,
                holder.mDataList.get(position).id, commentInfo.comment_id, commentInfo.comment_fromUserId, commentInfo.comment_fromUserName, new ReplySubmitHandler(this),
                holder.mOpenOrCloseDialogInterface);
    }
}
