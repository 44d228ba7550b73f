package com.sytavel.obmeza.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CommentInfo;
import com.sytavel.obmeza.bean.PatLifeCommentResponse;
import com.sytavel.obmeza.bean.UserInfo;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;

import api2.ApiServices;
import pullrefresh.lizhiyun.com.baselibrary.base.DialogController;
import pullrefresh.lizhiyun.com.baselibrary.base.ToolbarHost;

/**
 * The comment box of the older post list and post page: asks for the text, sends it as a comment
 * on the post (or a reply to the named comment) and hands back the new comment with the post's
 * new comment count from the server.
 */
public final class CommentDialogUtil {

    /** Told about a comment the server accepted, with the post's comment count after it. */
    public interface CommentSubmitListener {
        void finishSubmit(CommentInfo commentInfo, int commentCount);
    }

    private CommentDialogUtil() {
    }

    /**
     * Opens the comment box on an activity context; commentId and toUserId are 0 for a comment
     * on the post itself. host is the screen the box belongs to (unused here); an empty text sends
     * nothing.
     */
    public static void showCommentDialog(String hint, Context context, ToolbarHost host, long postId, long commentId,
                                         long toUserId, String toUserName, CommentSubmitListener listener,
                                         DialogController dialogController) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        final EditText input = new EditText(context);
        input.setHint(hint);
        new AlertDialog.Builder(context)
                .setView(input)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.submit, (dialog, which) -> {
                    String text = input.getText().toString().trim();
                    if (TextUtils.isEmpty(text)) return;
                    postComment(text, context, postId, commentId, toUserId, toUserName, listener, dialogController);
                })
                .show();
    }

    private static void postComment(String text, Context context, long postId, long commentId, long toUserId,
                                    String toUserName, CommentSubmitListener listener,
                                    DialogController dialogController) {
        if (dialogController != null) dialogController.showLoadingDialog();
        final long fromUserId = ObmezaApplication.getUid();
        ApiServices.getHomeService()
                .getPatLifeComment(postId, commentId, fromUserId, toUserId, commentId, text)
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<PatLifeCommentResponse>(context) {
                    @Override
                    public void onResponse(PatLifeCommentResponse response) {
                        if (dialogController != null) dialogController.dismissDialog();
                        CommentInfo info = new CommentInfo();
                        info.comment_id = response.comment_id;
                        info.parent_id = commentId;
                        info.comment_text = text;
                        info.comment_fromUserId = fromUserId;
                        UserInfo user = ObmezaApplication.getLoginResponse() == null
                                ? null : ObmezaApplication.getLoginResponse().getUserInfo();
                        if (user != null) {
                            info.comment_fromUserName = user.getName();
                            info.comment_fromUserAvator = user.avatar;
                        }
                        info.comment_toUserId = toUserId;
                        info.comment_toUserName = toUserName;
                        info.created_at_timestamp = System.currentTimeMillis() / 1000L;
                        if (listener != null) listener.finishSubmit(info, response.comment_totalCount);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (dialogController != null) dialogController.dismissDialog();
                    }
                });
    }
}
