/*
 * Carries the arguments of PatLifeCommentDialog.comment through the login-check advice; run
 * unboxes the two ids in state[1] and state[2] as longs, so the state order must match the array
 * comment builds.
 */
package com.sytavel.obmeza.ui.dialog;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CommentBodyClosure extends AroundClosure {


    public CommentBodyClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PatLifeCommentDialog.performComment((PatLifeCommentDialog) state[0], Conversions.longValue(state[1]), Conversions.longValue(state[2]), (String) state[3], (JoinPoint) state[4]);
        return null;
    }
}
