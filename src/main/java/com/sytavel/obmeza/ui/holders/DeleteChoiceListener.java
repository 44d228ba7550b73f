/*
 * Acts on the item picked in a comment's action sheet. The sheet is dismissed whatever the choice,
 * and only item 0 sends a delete request for this post and comment. DeleteCommentCallback handles
 * the result.
 */
package com.sytavel.obmeza.ui.holders;

import com.sytavel.obmeza.bean.CommentInfo;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.dialog.ActionSheetDialog;
import com.sytavel.obmeza.remote.api.ApiClient;

class DeleteChoiceListener implements ActionSheetDialog.ActionItemListener{
    final CommentLongClickHandler handler;
    final ActionSheetDialog dialog;
    final CommentInfo commentInfo;
    final int index;

    DeleteChoiceListener(CommentLongClickHandler commentLongClickHandler, ActionSheetDialog actionSheetDialog, CommentInfo commentInfo, int index) {
        this.handler = commentLongClickHandler;
        this.dialog = actionSheetDialog;
        this.commentInfo = commentInfo;
        this.index = index;
    }

    @Override
    public void itemClick(int id, String text) {
        dialog.dismiss();
        if (id == 0) {
            // The call is composed with ApiClient.ioToMain() before subscribing. The callback is
            // given the application context, not the holder's context.
            ApiClient.getApi().deleteComment(handler.info.id, commentInfo.comment_id).compose(ApiClient.ioToMain()).subscribe(
                    new DeleteCommentCallback(this, ObmezaApplication.getAppContext()));
        }
    }
}
