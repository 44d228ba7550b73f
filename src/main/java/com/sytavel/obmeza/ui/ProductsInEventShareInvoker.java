/*
 * Lets AspectJ proceed with the captured call: run casts state[0] to the activity and state[1] to
 * the join point, calls shareEventStatic, and returns null.
 */
package com.sytavel.obmeza.ui;

import org.aspectj.runtime.internal.AroundClosure;

public class ProductsInEventShareInvoker extends AroundClosure {
   public ProductsInEventShareInvoker(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      ProductsInEventAct.shareEventStatic((ProductsInEventAct)state[0], (org.aspectj.lang.JoinPoint)state[1]);
      return null;
   }
}
