/*
 * Handles the server reply to a comment deletion. It removes either a whole top-level comment or a
 * single reply from the activity's list, then lowers the shared commentCount by the number of
 * comments that disappeared.
 */
package com.sytavel.obmeza.ui.patlife;

import android.content.Context;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.DeleteCommentResponse;
import com.sytavel.obmeza.bean.LifeNewCommentBean;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;

import java.util.ArrayList;
import java.util.List;

class PatLifeDetailActivity$DeleteCommentCallback extends BaseObserver<DeleteCommentResponse> {
    final PatLifeDetailActivity activity;
    final int replyIndex;
    final LifeNewCommentBean bean;
    final int position;

    PatLifeDetailActivity$DeleteCommentCallback(PatLifeDetailActivity activity, Context context, int replyIndex, LifeNewCommentBean bean, int position) {
        super(context);
        this.activity = activity;
        this.replyIndex = replyIndex;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onResponse(DeleteCommentResponse deleteCommentResponse) {
        // Once the page is destroyed, the adapter and views are left untouched.
        if(activity.isPageDestroyed()) return;
        // A replyIndex of -1 marks a top-level comment; any other value is a position in that
        // comment's reply list.
        if (replyIndex == -1) {
            // A top-level comment takes its replies with it, so a comment with 2 replies lowers
            // the count by 3.
            int totalCount = bean.getReplySize() + 1;
            activity.commentAdapter.removeData(position);
            activity.commentCount = activity.commentCount - totalCount;
            activity.commentCountView.setText(activity.getString(R.string.num_comment, String.valueOf(activity.commentCount)));

        } else {
            LifeNewCommentBean origin = activity.commentAdapter.getValue(position);
            // Removes the reply from a copy of the reply list, writes the copy back and rebinds
            // the row; the count drops by one.
            List<LifeNewCommentBean> replies = new ArrayList<>(origin.getSecondary_comment_list());
            replies.remove(replyIndex);
            origin.setSecondary_comment_list(replies);
            activity.commentAdapter.set(origin, position);
            activity.commentCount--;
            activity.commentCountView.setText(activity.getString(R.string.num_comment, String.valueOf(activity.commentCount)));
        }
    }

    @Override
    public void onErrors(Throwable th) {
    }
}
