/*
 * An AspectJ AroundClosure that replays an intercepted CommentUtil.postComment call. The
 * constructor keeps the captured arguments as the closure state, and run casts each slot back to
 * its parameter type before invoking postComment.
 */
package com.sytavel.obmeza.utils;

import android.content.Context;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import org.aspectj.lang.JoinPoint;

public class CommentUtilCall extends AroundClosure {
    public CommentUtilCall(Object[] objects) {
        super(objects);
    }

    /**
     * The args parameter is ignored: every argument comes from state, and run returns null.
     */
    @Override
    public java.lang.Object run(java.lang.Object[] args) {
        java.lang.Object[] state = this.state;
        // Slots 3 to 6 go through Conversions.longValue, and slot 10 is the join point.
        CommentUtil.postComment((java.lang.String) state[0], (Context) state[1], (page.LoadingHost) state[2], Conversions.longValue(state[3]), Conversions.longValue(state[4]), Conversions.longValue(state[5]), Conversions.longValue(state[6]), (java.lang.String) state[7], (CommentUtil.SubmitCommentInterface) state[8], (inflater.DialogController) state[9], (JoinPoint) state[10]);
        return null;
    }
}
