/*
 * Handles the server reply to a comment delete: it broadcasts the deleted id on the RxBus, copies
 * the new total into the post's comment count, removes the row at the remembered position and
 * shows the empty view once no comments remain.
 */
package com.sytavel.obmeza.ui.dialog;

import android.content.Context;
import android.view.View;

import com.sytavel.obmeza.bean.CommentInfo;
import com.sytavel.obmeza.bean.DeleteCommentResponse;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;

import event.DelayValue;

import com.selvenor.rxbus.RxBus;

class DeleteCommentCallback extends BaseObserver<DeleteCommentResponse> {

    final CommentInfo info;
    final int position;
    final PatLifeCommentDialog$2 owner;

    DeleteCommentCallback(PatLifeCommentDialog$2 owner, Context context, CommentInfo info, int position) {
        super(context);
        this.owner = owner;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onResponse(DeleteCommentResponse response) {
        // Drops the reply when the host activity is gone or closing, so no views of a dead dialog
        // are touched.
        if (owner.dialog.isUnavailable())
            return;
        RxBus.getInstance().post(new DelayValue(info.comment_id));
        owner.dialog.postInfo.comment_count = response.comment_totalCount;
        owner.dialog.adapter.removeData(position);
        owner.dialog.loadMoreAdapter.notifyDataSetChanged();
        if (owner.dialog.adapter.isEmpty()) {
            owner.dialog.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onErrors(Throwable e) {

    }
}
