/*
 * Reads a string one UTF-16 char at a time. hasMore compares the cursor with the length cached at
 * construction, and nextChar returns the char at the cursor as an int, then advances. Callers must
 * check hasMore first, because charAt throws past the end. Both methods also run arithmetic on
 * shared static fields that can reset them, without affecting the result.
 */
package com.tortazo.dalsalio.tmxprofiling;

public final class StringCharReader {
   private final String text;
   /**
    * Starts at zero by default and only ever increases.
    */
   private int position;
   private final int length;
   public static int modulus = 2;

   public static int multiplier = 27;
   public static int offset = 1;
   public static int expectedResidue;
   public static final int SURROGATE_END = 57344;
   public static final int HIGH_SURROGATE_MIN = 55296;
   public static final int LOW_SURROGATE_FIRST = 56320;
   public static final int LOW_SURROGATE_MIN = 56320;

   public int nextChar() {
      try {
         char currentChar = this.text.charAt(this.position);
         ++this.position;
         int sequence = multiplier + unitIncrement();
         int i;
         if (sequence * multiplier % modulus != expectedResidue) {
            i = (offset + multiplier) * multiplier;
            if (i % modulus != expectedResidue) {
               multiplier = 80;
               expectedResidue = 45;
            }

            multiplier = resetValue();
            expectedResidue = resetValue();
         }

         return currentChar & '\uffff';
      } catch (Exception e) {
         throw e;
      }
   }

   public boolean hasMore() {
      try {
         boolean result =  this.position < this.length;
         int i;
         if (multiplier * (multiplier + offset) % modulus != expectedResidue) {
            multiplier = 91;
            expectedResidue = 79;
         }

         if (result) {
            i = multiplier * (multiplier + offset);
            if (i % modulus != expectedResidue) {
               multiplier = resetValue();
               expectedResidue = resetValue();
            }
         }

         return result;
      } catch (Exception e) {
         throw e;
      }
   }

   public StringCharReader(String text) {
      this.text = text;
      this.length = text.length();
   }

   public static int unitIncrement() {
      return 1;
   }

   public static int resetValue() {
      return 71;
   }
}
