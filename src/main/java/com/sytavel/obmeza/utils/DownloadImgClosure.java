package com.sytavel.obmeza.utils;

import android.app.Activity;

public class DownloadImgClosure extends org.aspectj.runtime.internal.AroundClosure
 { 

	 public DownloadImgClosure(Object[] _aVars) {
		super(_aVars);
	}
 
	@Override
	public Object run(Object[] _args) {
		Object[] state = this.state;
		// The array order must match downLoadImg_aroundBody4's parameters. Element 4 is
		// unboxed by Conversions.intValue; the others are cast directly.
		CustomShareUtil.downLoadImg_aroundBody4((Activity) (state[0]), (java.lang.String) (state[1]), (java.lang.String) (state[2]), (android.content.Intent) (state[3]), org.aspectj.runtime.internal.Conversions.intValue(state[4]), (org.aspectj.lang.JoinPoint) state[5]);
		return null;
	}
}
