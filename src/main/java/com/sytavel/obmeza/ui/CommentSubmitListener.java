/*
 * Receives a newly submitted reply from the comment dialog, appends it to the end of the
 * activity's full comment list, stores the count reported with it and redraws the list through
 * refreshComments.
 */
package com.sytavel.obmeza.ui;

import com.sytavel.obmeza.bean.CommentInfo;
import com.sytavel.obmeza.bean.patlife.PostInfoBean;
import com.sytavel.obmeza.utils.CommentUtil;

class CommentSubmitListener implements CommentUtil.CommentSubmitListener {
    final CommentClickListener listener;

    CommentSubmitListener(final CommentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void finishSubmit(CommentInfo info, int newCommentCount) {
        // The reply goes at the end, so it stays out of view while more than two comments exist
        // and they are still collapsed.
        listener.adapter.activity.detail.post_info.comments_info.add(info);
        LifeDetailAct activity = listener.adapter.activity;
        PostInfoBean postInfoBean = activity.detail.post_info;
        postInfoBean.comment_count = newCommentCount;
        activity.refreshComments(postInfoBean.comments_info);
    }
}
