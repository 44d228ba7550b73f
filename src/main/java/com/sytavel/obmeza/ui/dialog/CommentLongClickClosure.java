/*
 * Continuation for the long-press login check: run unpacks the listener, boxed position, comment,
 * extra string and JoinPoint in the order onItemLongClick stores them, calls performItemLongClick
 * and boxes its boolean for the advice to return.
 */
package com.sytavel.obmeza.ui.dialog;

import org.aspectj.lang.JoinPoint;

import com.sytavel.obmeza.bean.CommentInfo;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CommentLongClickClosure extends AroundClosure {


    public CommentLongClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        boolean result = PatLifeCommentDialog$2.performItemLongClick((PatLifeCommentDialog$2) state[0], Conversions.intValue(state[1]), (CommentInfo) state[2], (String) state[3], (JoinPoint) state[4]);
        return Conversions.booleanObject(result);
    }
}
