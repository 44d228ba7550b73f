/*
 * Handles a tap on a comment row by opening a reply box addressed to that comment's author.
 * onClick wraps the tap in a join point and hands it to the login-check aspect. The static
 * onClickAdvice holds the reply logic and receives the listener as its explicit first argument. A
 * sent reply is appended to the post's comments, the count is replaced by the server's figure, and
 * the list is redrawn. Taps on the current user's own comments open nothing.
 */
package com.sytavel.obmeza.ui.patlife;

import android.view.View;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CommentInfo;
import com.sytavel.obmeza.utils.CommentUtil;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.aspect.DoCheckIfLoginBeforeAspect;

class LifeDetailAct$7$1 implements View
        .OnClickListener {
    /**
     * Comment adapter; its activity field holds the loaded detail that the reply updates.
     */
    final LifeDetailAct$7 adapter;
    final CommentInfo info;
    /**
     * Row index at bind time. Index i of the adapter's rows is also index i in comments_info,
     * because showComments fills the rows with either the first two comments or all of them, in
     * order.
     */
    final int position;

    LifeDetailAct$7$1(LifeDetailAct$7 adapter, CommentInfo info, int position) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
    }

    static {
        // The join-point data is built once, when the class loads. The field is declared below
        // without an initializer, so the value assigned here is kept.
        Factory factory = new Factory("LifeDetailAct.java", LifeDetailAct$7$1.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sytavel.obmeza.ui.patlife.LifeDetailAct$7$1", "android.view.View", "v", "", "void"), 580);
    }

    private static JoinPoint.StaticPart onClickJoinPoint;

    static final void onClickAdvice(final LifeDetailAct$7$1 lifeDetailAct$7$1, View v, JoinPoint joinPoint) {
        // 标记是当前登陆用户的评论，就不要回复了
        if (lifeDetailAct$7$1.info.isEqualUserId()) return;
        // Fetches the row again from the live comments_info by position, rather than relying only
        // on the object bound earlier.
        CommentInfo commentInfo = lifeDetailAct$7$1.adapter.activity.detail.post_info.comments_info.get(lifeDetailAct$7$1.position);
        // 标记是当前登陆用户的评论，就不要回复了
        if (commentInfo.isEqualUserId()) return;
        // Opens the reply box, hinted with the commenter's name; the sent reply is appended and
        // the post's count taken from the server.
        LifeDetailAct activity = lifeDetailAct$7$1.adapter.activity;
        CommentUtil.showCommentDialog(activity.getResources().getString(R.string.reply_hint,
                commentInfo.comment_fromUserName), activity, null, activity.detail.post_info.id,
                commentInfo.comment_id, commentInfo.comment_fromUserId, commentInfo.comment_fromUserName,
                (info, commentCount) -> {
                    activity.detail.post_info.comments_info.add(info);
                    activity.detail.post_info.comment_count = commentCount;
                    activity.showComments(activity.detail.post_info.comments_info);
                }, null);
    }

    @Override
    @CheckIfLoginAndLoginAndBackToContinue
    public void onClick(View v) {
        try {
            // Each tap builds a new join point over this listener and the tapped view.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            DoCheckIfLoginBeforeAspect aspectOf = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] objects = new Object[3];
            objects[0] = this;
            objects[1] = v;
            objects[2] = joinPoint;
            AroundClosure closureOfAdvice = new LifeDetailItemClickClosure(objects);
            org.aspectj.lang.ProceedingJoinPoint advice = closureOfAdvice.linkClosureAndJoinPoint(69648);
            // The closure carries this listener, the view and the join point; whether the reply
            // logic runs is up to the aspect's beforeJoinPoint.
            aspectOf.beforeJoinPoint(advice);
        } catch (Throwable throwable) {
            // Any throwable, checked or not, propagates unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
