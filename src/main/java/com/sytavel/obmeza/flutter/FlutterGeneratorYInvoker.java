/*
 * AspectJ around-advice closure whose run calls FlutterGenerator.showProductPopup with the
 * instance, string and join point stored in state, in that index order.
 */
package com.sytavel.obmeza.flutter;

import org.aspectj.lang.JoinPoint;

public class FlutterGeneratorYInvoker
  extends org.aspectj.runtime.internal.AroundClosure
{
  public FlutterGeneratorYInvoker(Object[] state)
  {
    super(state);
  }
  
  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    FlutterGenerator.showProductPopup((FlutterGenerator)state[0], (String)state[1], (JoinPoint)state[2]);
    return null;
  }
}
