/*
 * Holds one static test for whether an integer equals 17, and cannot be instantiated.
 */
package com.tortazo.dalsalio.tmxprofiling;

import android.annotation.TargetApi;

public class ValueCheck {
   @TargetApi(21)
   public static boolean isCodeSeventeen(int code) {
      return code == 17;
   }

   private ValueCheck() {
   }
}
