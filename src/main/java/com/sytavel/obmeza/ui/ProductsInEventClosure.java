/*
 * State holds a ProductsInEventAct, the clicked View and the JoinPoint; run ignores its args,
 * passes them to ProductsInEventAct.handleClick and returns null.
 */
package com.sytavel.obmeza.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class ProductsInEventClosure extends AroundClosure {

  public ProductsInEventClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    ProductsInEventAct.handleClick((ProductsInEventAct) state[0], (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
