/*
 * Acts on the choice made in the comment long-press menu. The sheet is dismissed whatever is
 * picked, and only index 0 sends a delete request for the long-pressed comment. The request is
 * bound to the activity until DESTROY, and both callbacks return early once the activity is
 * destroyed. On success the handler posts a DelayValue event with the comment id, removes the
 * comment from the activity's detail list, stores the server's new total and redraws the comments.
 */
package com.sytavel.obmeza.ui;

import lib.common.rx.event.bus.EventBus;

import com.sytavel.obmeza.bean.DeleteCommentResponse;
import com.sytavel.obmeza.bean.patlife.PostInfoBean;
import event.DelayValue;
import com.sytavel.obmeza.network.retrofit.base.ApiCallback;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.ui.dialog.ActionSheetDialog;

class CommentMenuListener implements ActionSheetDialog.ActionItemListener {
    final CommentLongClickListener listener;
    final ActionSheetDialog menu;

    CommentMenuListener(final CommentLongClickListener listener, final ActionSheetDialog menu) {
        this.listener = listener;
        this.menu = menu;
    }

    @Override
    public void itemClick(int index, String name) {
        menu.dismiss();
        // Any other index, such as cancel, does nothing beyond closing the sheet.
        if (index == 0) {
            //点击删除的处理
            ApiClient.getHomeService().deleteComment(listener.adapter.activity.postId, listener.info.comment_id)
                .compose(listener.adapter.activity.bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers()).subscribe(new ApiCallback<DeleteCommentResponse>
                (listener.adapter.activity.getApplicationContext()) {
                @Override
                public void onErrors(Throwable message) {
                    if (listener.adapter.activity.isActivityDestroyed()) {
                        return;
                    }
                    // On failure the loading dialog closes and the local list is left unchanged.
                    listener.adapter.activity.dismissDialog();
                }

                @Override
                public void onResponse(DeleteCommentResponse response) {
                    if (listener.adapter.activity.isActivityDestroyed()) {
                        return;
                    }
                    listener.adapter.activity.dismissDialog();
                    // DelayValue is posted before the local list changes.
                    EventBus.getInstance().post(new DelayValue(listener.info
                        .comment_id));
                    // The long-pressed comment is removed by equality, not by position. The
                    // count comes from the server response.
                    listener.adapter.activity.detail.post_info.comments_info.remove(listener.info);
                    PostInfoBean postInfo = listener.adapter.activity.detail.post_info;
                    // The stored count feeds the "view all" label that refreshComments builds.
                    postInfo.comment_count = response.comment_totalCount;
                    // refreshComments chooses again between the collapsed and the full view. For
                    // example, deleting one of 3 collapsed comments leaves 2, so the "view all"
                    // link hides.
                    listener.adapter.activity.refreshComments(postInfo.comments_info);
                }
            });
        }
    }
}
