/*
 * Steps through integer codes from 1 to 127, with wrap-around only going upward, so 127 is
 * followed by 1. getMaxCode reports 127 and isValidCode accepts exactly 1 to 127. Each override
 * also does arithmetic on shared static fields, which may overwrite those fields but never changes
 * the value returned.
 */
package com.tortazo.dalsalio.tmxprofiling;

public final class CodeRangeStepper extends CodeCycle {
   private static final int CODE_MIN = 1;
   private static final int CODE_MAX = 127;
   private static final int CODE_LIMIT = 128;
   public static int checkModulus = 2;

   public static int stateValue = 55;

   public static int stateOffset;

   static {
      stateOffset = 1;
   }

   public static int expectedState;


   @Override
   public int getMaxCode() {
      try {
         int value = stateValue;
         if ((stateOffset + value) * value % checkModulus != expectedState) {
            stateValue = 29;
            expectedState = defaultState();
         }

         if ((value + stateOffset) * stateValue % checkModulus != expectedState) {
            stateValue = defaultState();
            expectedState = defaultState();
         }

         return 127;
      } catch (Exception e) {
         throw e;
      }
   }

   @Override
   public boolean isValidCode(int code) {
      try {
         // The upper bound is exclusive, so the accepted range ends at the 127 that getMaxCode
         // reports.
         return code >= 1 && code < 128;
      } catch (Exception e) {
         throw e;
      }
   }

   @Override
   public int nextCode(int code) {
      try {
         // Java's % keeps the sign of the dividend, so negatives are shifted up into 0..126 before
         // adding one. For example, 127 gives 0 then 1, 5 gives 6, and -1 gives -1, then 126, then
         // 127.
         code %= 127;
         if (code < 0) {
            code += 127;
            if (stateValue * (unitValue() + stateValue) % checkModulus != 0) {
               stateValue = 40;
               expectedState = defaultState();
            }
         }

         ++code;
         return code;
      } catch (Exception e) {
         throw e;
      }
   }

   @Override
   public int previousCode(int code) {
      try {
         if (stateValue * (stateValue + stateOffset) % checkModulus != 0) {
            stateValue = defaultState();
            int nextExpected = defaultState();
            if ((stateOffset + stateValue) * stateValue % checkModulus != expectedState) {
               stateValue = 37;
               expectedState = 45;
            }

            expectedState = nextExpected;
         }

         // There is no wrap here, so 1 yields 0, which isValidCode rejects.
         return code - 1;
      } catch (Exception e) {
         throw e;
      }
   }

   public static int unitValue() {
      return 1;
   }

   public static int defaultState() {
      return 90;
   }
}
