/*
 * Wraps HomeNewFragment.openOnlineCustomer as an AspectJ around-closure: state[0] holds the
 * HomeNewFragment and state[1] its JoinPoint, while run ignores args and returns null.
 */
package com.sytavel.obmeza.ui.home_new.fragment;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class HomeNewOnlineCustomerAction extends AroundClosure {
    public HomeNewOnlineCustomerAction(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HomeNewFragment.openOnlineCustomer((HomeNewFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
