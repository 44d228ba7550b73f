/*
 * An AspectJ around-closure that stores the advised call's arguments and, when run, passes them in
 * stored order to the method body in CustomShareUtil: the activity, three strings and the join
 * point. run always returns null.
 */
package com.sytavel.obmeza.utils;

import android.app.Activity;

public class ShareTwitterClosure extends org.aspectj.runtime.internal.AroundClosure
 { 

	 public ShareTwitterClosure(Object[] _aVars) {
		super(_aVars);
	}
 
	@Override
	public Object run(Object[] _args) {
		Object[] state = this.state;
		CustomShareUtil.shareTwitterSdk_aroundBody2((Activity) (state[0]), (java.lang.String) (state[1]), (java.lang.String) (state[2]), (java.lang.String) (state[3]), (org.aspectj.lang.JoinPoint) state[4]);
		return null;
	}
}
