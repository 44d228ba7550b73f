/*
 * Runs after a new top-level comment is submitted: puts it at the top of the activity's comment
 * adapter, adds one to the shared commentCount and redraws the count label, so the list and the
 * counter stay in step.
 */
package com.sytavel.obmeza.ui.patlife;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.LifeNewCommentBean;
import com.sytavel.obmeza.utils.CommentUtil;

class PatLifeDetailActivity$CommentAddedCallback implements CommentUtil.SubmitCommentInterface {
    final PatLifeDetailActivity activity;

    PatLifeDetailActivity$CommentAddedCallback(PatLifeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommentSubmitted(LifeNewCommentBean comment, int statusCode) {
        activity.commentAdapter.addToTop(comment);
        activity.commentCount++;
        activity.commentCountView.setText(activity.getString(R.string.num_comment, String.valueOf(activity.commentCount)));
    }
}
