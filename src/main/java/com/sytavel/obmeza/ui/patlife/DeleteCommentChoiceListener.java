/*
 * Acts on the choice made in the bottom dialog that opens on a long press of a comment. The first
 * item asks the home service to delete that comment. On success, the comment is removed from the
 * loaded post, the post's count is replaced by the total in the response, and the comment list is
 * redrawn. Both callbacks return early once the page is destroyed and otherwise call the
 * activity's dismissDialog. The second item does nothing beyond closing the bottom dialog.
 */
package com.sytavel.obmeza.ui.patlife;

import com.sytavel.obmeza.bean.DeleteCommentResponse;
import com.sytavel.obmeza.bean.patlife.PostInfoBean;
import com.sytavel.obmeza.network.retrofit.apiservice.HomeService;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.dialog.BottomSelectDialog;
import com.selvenor.rxbus.RxBus;
import com.trello.rxlifecycle2.android.ActivityEvent;

import api2.ApiServices;

import event.DelayValue;

/**
 * Handling the results of delete-comment bottom dialog.
 */
class DeleteCommentChoiceListener implements BottomSelectDialog.OnItemSelectListener {
    /**
     * Long-press listener for one comment row; through it the code reaches the activity
     * (listener.adapter.activity) and the comment being deleted (listener.info).
     */
    final LifeDetailAct$7$2  listener;
    final BottomSelectDialog dialog;

    DeleteCommentChoiceListener(LifeDetailAct$7$2 listener, BottomSelectDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int position, String item) {

        // The bottom dialog is closed before the switch, so it closes whichever item was picked.
        dialog.dismiss();
        switch (position) {
            // First item of R.array.delete_or_cancel, which LifeDetailAct$7$2 also preselects.
            case 0:
                HomeService service = ApiServices.getHomeService();
                // The request is bound to the activity's DESTROY event, so the stream stops with
                // the page.
                service
                        .deleteComment(listener.adapter.activity.postId, listener.info.comment_id)
                        .compose(listener.adapter.activity.bindUntilEvent(ActivityEvent.DESTROY))
                        .compose(ApiServices.mainThreadTransformer())
                        .subscribe(new BaseObserver<DeleteCommentResponse>(listener.adapter.activity.getApplicationContext()) {
                            @Override
                            public void onResponse(DeleteCommentResponse b) {
                                // The page can be destroyed while the request is in flight; in
                                // that case nothing is touched.
                                if (listener.adapter.activity.isPageDestroyed()) return;
                                //删除评论后关掉弹窗
                                listener.adapter.activity.dismissDialog();
                                // Subscribers on the bus receive the deleted comment's id wrapped
                                // in a DelayValue.
                                RxBus.getInstance().post(new DelayValue(listener.info.comment_id));
                                // Removes the long-pressed comment by equality, not by position.
                                // The count is taken from the server's total, not decremented
                                // locally.
                                listener.adapter.activity.detail.post_info.comments_info.remove(listener.info);
                                // Both the removal and the new count go into the shared detail, so
                                // showComments below redraws from the updated list.
                                PostInfoBean post_info = listener.adapter.activity.detail.post_info;
                                post_info.comment_count = b.comment_totalCount;
                                listener.adapter.activity.showComments(post_info.comments_info);
                            }

                            @Override
                            public void onErrors(Throwable e) {
                                if (listener.adapter.activity.isPageDestroyed()) return;
                                listener.adapter.activity.dismissDialog();
                            }
                        });
                break;
            case 1:
                // The cancel item needs no work because the dialog was already dismissed above.
                break;
        }
    }
}
