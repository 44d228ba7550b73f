/*
 * Lets AspectJ proceed with the captured call: run casts state[0] to the activity and state[1] to
 * the join point, passes them to finishWithKeyboardHidden, and ignores args.
 */
package com.sytavel.obmeza.ui;

import org.aspectj.runtime.internal.AroundClosure;

public class ProductSearchCategoryInvoker extends AroundClosure {
   public ProductSearchCategoryInvoker(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      ProductSearchCategoryAct.finishWithKeyboardHidden((ProductSearchCategoryAct)state[0], (org.aspectj.lang.JoinPoint)state[1]);
      return null;
   }
}
