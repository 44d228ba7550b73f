/*
 * Receives a submitted top-level comment and appends it to the end of the post's comment list. It
 * then stores the server's comment count and redraws the whole list through the holder's adapter.
 */
package com.sytavel.obmeza.ui.holders;

import com.sytavel.obmeza.bean.CommentInfo;
import com.sytavel.obmeza.utils.CommentUtil;

class CommentSubmitHandler implements CommentUtil.CommentSubmitListener {
    final CommentButtonListener handler;

    CommentSubmitHandler(CommentButtonListener handler) {
        this.handler = handler;
    }

    @Override
    public void finishSubmit(CommentInfo commentInfo, int commentCount) {
        handler.info.comments_info.add(commentInfo);
        handler.info.comment_count = commentCount;
        handler.holder.adapter.notifyDataSetChanged();
    }
}
