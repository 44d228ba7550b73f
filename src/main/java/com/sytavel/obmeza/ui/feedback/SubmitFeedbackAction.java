/*
 * Wraps the {activity, joinPoint} pair as a closure whose run ignores its argument, calls
 * FeedBackAct.doSubmitFeedBack with the stored pair and returns null.
 */
package com.sytavel.obmeza.ui.feedback;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class SubmitFeedbackAction extends AroundClosure {

	public SubmitFeedbackAction(Object[] stateIn) {
		super(stateIn);
	}

	@Override
	public Object run(Object[] objectsIn) {
		Object[] state = this.state;
		FeedBackAct.doSubmitFeedBack((FeedBackAct) state[0], (JoinPoint) state[1]);
		return null;
	}
}
