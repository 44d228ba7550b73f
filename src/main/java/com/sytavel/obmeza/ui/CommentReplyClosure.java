package com.sytavel.obmeza.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Calls CommentClickListener.replyToComment with state[0] as the listener, state[1] as the view
 * and state[2] as the join point. args is ignored.
 */
public class CommentReplyClosure extends AroundClosure {

  public CommentReplyClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    CommentClickListener.replyToComment((CommentClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
