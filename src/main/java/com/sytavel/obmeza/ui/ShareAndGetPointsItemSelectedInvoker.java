/*
 * Lets AspectJ proceed with a captured item-click call. run reads six state slots: the listener,
 * AdapterView, clicked View, position unboxed to int and id unboxed to long by Conversions, and
 * the join point. It passes them to onItemClickAdvice and ignores args.
 */
package com.sytavel.obmeza.ui;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ShareAndGetPointsItemSelectedInvoker extends AroundClosure {
   public ShareAndGetPointsItemSelectedInvoker(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      ShareAndGetPointsAct$1.onItemClickAdvice((ShareAndGetPointsAct$1)state[0], (AdapterView)state[1], (View)state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (org.aspectj.lang.JoinPoint)state[5]);
      return null;
   }
}
