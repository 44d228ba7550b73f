/*
 * Receives a submitted reply and appends it to the end of the post's comment list. It then stores
 * the server's count and redraws the whole list, reaching the post and adapter through the
 * CommentClickHandler it wraps.
 */
package com.sytavel.obmeza.ui.holders;

import com.sytavel.obmeza.bean.CommentInfo;
import com.sytavel.obmeza.utils.CommentUtil;

class ReplySubmitHandler implements CommentUtil.CommentSubmitListener {
    final CommentClickHandler handler;

    ReplySubmitHandler(CommentClickHandler handler) {
        this.handler = handler;
    }

    @Override
    public void finishSubmit(CommentInfo commentInfo, int commentCount) {
        handler.info.comments_info.add(commentInfo);
        handler.info.comment_count = commentCount;
        handler.holder.adapter.notifyDataSetChanged();
    }
}
