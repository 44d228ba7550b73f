/*
 * Handles the server's reply to a comment delete. On both paths nothing in the UI is touched when
 * the hosting window reports its activity invalid. Otherwise the holder's dialog is dismissed. On
 * success, the comment also leaves the post's list and the count is replaced before the adapter
 * redraws.
 */
package com.sytavel.obmeza.ui.holders;

import android.content.Context;

import com.sytavel.obmeza.bean.DeleteCommentResponse;
import com.sytavel.obmeza.network.retrofit.base.ResponseCallback;

class DeleteCommentCallback extends ResponseCallback<DeleteCommentResponse> {
    final DeleteChoiceListener listener;

    DeleteCommentCallback(DeleteChoiceListener deleteChoiceListener, Context context) {
        super(context);
        this.listener = deleteChoiceListener;
    }

    @Override
    public void onErrors(Throwable e) {
        // A null window interface does not stop the handler; only a non-null one that reports an
        // invalid activity does.
        if (listener.handler.holder.mGetBaseWindowInterface != null && listener.handler.holder.mGetBaseWindowInterface.isActivityInvalid()) {
            return;
        }
        listener.handler.holder.dismissDialog();
    }

    @Override
    public void onResponse(DeleteCommentResponse deleteCommentResponse) {
        if (listener.handler.holder.mGetBaseWindowInterface != null && listener.handler.holder.mGetBaseWindowInterface.isActivityInvalid()) {
            return;
        }
        listener.handler.holder.dismissDialog();
        // The comment that was long-pressed is removed by equality, not by position.
        listener.handler.info.comments_info.remove(listener.commentInfo);
        // The local count is replaced with the server's total rather than decremented.
        listener.handler.info.comment_count = deleteCommentResponse.comment_totalCount;
        listener.handler.holder.adapter.notifyDataSetChanged();
    }
}
