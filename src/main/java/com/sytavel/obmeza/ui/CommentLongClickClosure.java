package com.sytavel.obmeza.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Calls CommentLongClickListener.showCommentMenu with state[0] as the listener, state[1] as the
 * view and state[2] as the join point. args is ignored.
 */
public class CommentLongClickClosure extends AroundClosure {

  public CommentLongClickClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    return Conversions.booleanObject(CommentLongClickListener.showCommentMenu((CommentLongClickListener) state[0], (View) state[1], (JoinPoint) state[2]));
  }
}
