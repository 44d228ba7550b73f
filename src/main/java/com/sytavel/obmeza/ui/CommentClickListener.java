/*
 * Handles a tap on a comment row by opening the reply dialog behind a login check. For each tap,
 * onClick builds an AspectJ join point from the static descriptor set up when the class loads. It
 * then hands this listener, the view and that join point to DoCheckIfLoginBeforeAspect inside a
 * CommentReplyClosure; replyToComment takes the same three arguments. A submitted reply comes back
 * through CommentSubmitListener, which appends it to the activity's list and redraws the comments.
 */
package com.sytavel.obmeza.ui;

import android.view.View;

import vp.aspectjlibrary.aspect.DoCheckIfLoginBeforeAspect;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CommentInfo;
import com.sytavel.obmeza.utils.CommentUtil;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

class CommentClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final CommentInfo info;
    final int position;

    CommentClickListener(final CommentAdapter adapter, final CommentInfo info, final int position) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
    }

    private static JoinPoint.StaticPart joinPointOnClick = null;
    static final void replyToComment(CommentClickListener listener, View view, JoinPoint joinPoint) {
        // No dialog opens when the tapped item reports isEqualUserId.
        if (listener.info.isEqualUserId()) {
            return;
        }
        // The comment is read again from the activity's full list by position. Collapsed rows are
        // the first two entries of that same list, so their positions match.
        CommentInfo commentInfo = listener.adapter.activity.detail.post_info.comments_info.get(listener.position);
        if (commentInfo.isEqualUserId()) {
            return;
        }
        // The hint is the reply_hint string formatted with the target author's name.
        String reply_comment_hint = listener.adapter.activity.getResources().getString(R.string.reply_hint,
            commentInfo.comment_fromUserName);

        BaseAct act = listener.adapter.activity;
        act.getAct();
        LifeDetailAct activity = listener.adapter.activity;
        // act and activity are the same object. The reply carries the post id plus the target
        // comment's id, author id and author name, and finishSubmit is routed to
        // CommentSubmitListener.
        CommentUtil.showCommentDialog(reply_comment_hint, act, activity,
            activity.detail.post_info.id, commentInfo.comment_id,
            commentInfo.comment_fromUserId, commentInfo.comment_fromUserName, new CommentSubmitListener(listener), activity);
    }

    static {
        // The descriptor must exist before the first onClick, because makeJP reads it on every
        // tap.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory =
            new Factory("LifeDetailAct.java", CommentClickListener.class);
        joinPointOnClick =
            factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sytavel.obmeza.ui.LifeDetailAct$9$1", "android.view.View", "v", "", "void"), 551);
    }

    @Override
    @CheckIfLoginAndLoginAndBackToContinue
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointOnClick, this, this, view);
            DoCheckIfLoginBeforeAspect aspectOf = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] objArray = new Object[]{this, view, joinPoint};
            // Whether and when replyToComment runs is decided by the aspect through the closure,
            // not by this method.
            aspectOf.beforeJoinPoint(new CommentReplyClosure(objArray).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspect is rethrown unchanged, including checked ones that
            // onClick cannot declare.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so the unchecked cast has no effect at
     * run time and the original throwable propagates. The return type exists only so that callers
     * can write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
