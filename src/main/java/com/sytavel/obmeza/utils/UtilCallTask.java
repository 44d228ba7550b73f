/*
 * Around-advice closure from the AspectJ runtime whose run passes the stored join point, state[0],
 * to Util.open13PushBody and returns null.
 */
package com.sytavel.obmeza.utils;

public class UtilCallTask extends org.aspectj.runtime.internal.AroundClosure {

	public UtilCallTask(java.lang.Object[] arguments) {
		super(arguments);
	}

	@Override
	public java.lang.Object run(java.lang.Object[] args) {
		Util.open13PushBody((org.aspectj.lang.JoinPoint) state[0]);
		return null;
	}

}
