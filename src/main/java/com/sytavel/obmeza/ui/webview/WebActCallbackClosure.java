/*
 * An AspectJ around-closure whose run ignores its argument and calls
 * BaseWebAct.shareWithRewardAdvice with the activity at state index 0 and the join point at index
 * 1. It returns null.
 */
package com.sytavel.obmeza.ui.webview;

import org.aspectj.runtime.internal.AroundClosure;

public class WebActCallbackClosure extends AroundClosure {
    public WebActCallbackClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] ajc$para) {
        Object[] ajc$state = (Object[]) this.state;
        BaseWebAct.shareWithRewardAdvice((BaseWebAct) ajc$state[0], (org.aspectj.lang.JoinPoint) ajc$state[1]);
        return null;
    }
}
