package com.sytavel.obmeza.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CommentInfo;
import com.sytavel.obmeza.bean.LifeNewCommentBean;
import com.sytavel.obmeza.bean.PatLifeCommentResponse;
import com.sytavel.obmeza.bean.UserInfo;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;

import api2.ApiServices;
import inflater.DialogController;
import pullrefresh.lizhiyun.com.baselibrary.base.ToolbarHost;

/**
 * The comment box of a community post: asks for the text, sends it as a comment on the post (or
 * as a reply when a comment is named) and hands the new comment back, filled from the text, the
 * signed-in user and the server's comment id. The older post list's holders use the same box
 * through showCommentDialog, which hands back the comment with the post's new comment count.
 */
public final class CommentUtil {

    /** Told about a comment the server accepted. */
    public interface SubmitCommentInterface {
        void onCommentSubmitted(LifeNewCommentBean comment, int statusCode);
    }

    /** Told about a comment the server accepted, with the post's comment count after it. */
    public interface CommentSubmitListener {
        void finishSubmit(CommentInfo commentInfo, int commentCount);
    }

    /** What postComment hands on: the server's reply and the comment built from it. */
    private interface Submitted {
        void onSubmitted(PatLifeCommentResponse response, LifeNewCommentBean comment);
    }

    private CommentUtil() {
    }

    /**
     * Opens the comment box of the older post list on an activity context; commentId and toUserId
     * are 0 for a comment on the post itself, else the reply goes under commentId. host is the
     * screen the box belongs to (unused here).
     */
    public static void showCommentDialog(String hint, Context context, ToolbarHost host, long postId, long commentId,
                                         long toUserId, String toUserName, CommentSubmitListener listener,
                                         pullrefresh.lizhiyun.com.baselibrary.base.DialogController dialogController) {
        if (!(context instanceof Activity)) return;
        DialogController loading = dialogController == null ? null : new DialogController() {
            @Override
            public void dismissDialog() {
                dialogController.dismissDialog();
            }

            @Override
            public void showLoadingDialog() {
                dialogController.showLoadingDialog();
            }
        };
        open(hint, (Activity) context, context, postId, commentId, commentId, toUserId, toUserName, (response, comment) -> {
            if (listener == null) return;
            CommentInfo info = new CommentInfo();
            info.comment_id = comment.getComment_id();
            info.parent_id = comment.getParent_id();
            info.comment_text = comment.getComment_text();
            info.comment_fromUserId = comment.getComment_fromUserId();
            info.comment_fromUserName = comment.getComment_fromUserName();
            info.comment_fromUserAvator = comment.getComment_fromUserAvator();
            info.comment_toUserId = comment.getComment_toUserId();
            info.comment_toUserName = comment.getComment_toUserName();
            info.created_at_timestamp = comment.getCreated_at_timestamp();
            listener.finishSubmit(info, response.comment_totalCount);
        }, loading);
    }

    /**
     * Opens the comment box. commentId, parentId and toUserId are 0 (and toUserName empty) for a
     * comment on the post itself; an empty text sends nothing.
     */
    public static void comment(String hint, Activity host, Context context, long postId, long commentId,
                               long parentId, long toUserId, String toUserName,
                               SubmitCommentInterface callback, DialogController dialogController) {
        open(hint, host, context, postId, commentId, parentId, toUserId, toUserName, (response, comment) -> {
            if (callback != null) callback.onCommentSubmitted(comment, comment.getComment_status());
        }, dialogController);
    }

    private static void open(String hint, Activity host, Context context, long postId, long commentId, long parentId,
                             long toUserId, String toUserName, Submitted callback, DialogController dialogController) {
        if (host == null || host.isFinishing()) return;
        final EditText input = new EditText(host);
        input.setHint(hint);
        new AlertDialog.Builder(host)
                .setView(input)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.submit, (dialog, which) -> {
                    String text = input.getText().toString().trim();
                    if (TextUtils.isEmpty(text)) return;
                    postComment(text, context, postId, commentId, parentId, toUserId, toUserName,
                            callback, dialogController);
                })
                .show();
    }

    /**
     * The body the AspectJ closure CommentUtilCall runs: posts the comment as comment() does (host
     * is not read).
     */
    static void postComment(String text, Context context, page.LoadingHost host, long postId, long commentId,
                            long parentId, long toUserId, String toUserName, SubmitCommentInterface callback,
                            DialogController dialogController, org.aspectj.lang.JoinPoint joinPoint) {
        postComment(text, context, postId, commentId, parentId, toUserId, toUserName, (response, comment) -> {
            if (callback != null) callback.onCommentSubmitted(comment, comment.getComment_status());
        }, dialogController);
    }

    private static void postComment(String text, Context context, long postId, long commentId, long parentId,
                                    long toUserId, String toUserName, Submitted callback,
                                    DialogController dialogController) {
        if (dialogController != null) dialogController.showLoadingDialog();
        final long fromUserId = ObmezaApplication.getUid();
        ApiServices.getHomeService()
                .getPatLifeComment(postId, commentId, fromUserId, toUserId, parentId, text)
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<PatLifeCommentResponse>(context) {
                    @Override
                    public void onResponse(PatLifeCommentResponse response) {
                        if (dialogController != null) dialogController.dismissDialog();
                        LifeNewCommentBean comment = new LifeNewCommentBean();
                        comment.setComment_id(response.comment_id);
                        comment.setComment_text(text);
                        comment.setComment_fromUserId(fromUserId);
                        UserInfo user = ObmezaApplication.getLoginResponse() == null
                                ? null : ObmezaApplication.getLoginResponse().getUserInfo();
                        if (user != null) {
                            comment.setComment_fromUserName(user.getName());
                            comment.setComment_fromUserAvator(user.avatar);
                        }
                        comment.setComment_toUserId(toUserId);
                        comment.setComment_toUserName(toUserName);
                        comment.setParent_id(parentId);
                        comment.setCreated_at_timestamp(System.currentTimeMillis() / 1000L);
                        callback.onSubmitted(response, comment);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (dialogController != null) dialogController.dismissDialog();
                    }
                });
    }
}
