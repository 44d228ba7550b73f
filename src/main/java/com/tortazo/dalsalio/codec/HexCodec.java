/*
 * Converts between byte arrays and hexadecimal text. decodeHex reads the string two characters at
 * a time, turns each character into a digit value through a method found by reflection at runtime,
 * and packs each pair into one byte. encodeHex splits each byte into two 4-bit halves and looks
 * each one up in the hexDigits table, which the static block builds once when the class loads. All
 * methods share the public static ints modulus, addend, counter and expected: they test an
 * arithmetic expression over them and, on a mismatch, overwrite them with values returned by
 * reflectively invoked methods. Any failure is passed to the caller as it was thrown, through
 * rethrow.
 */
package com.tortazo.dalsalio.codec;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HexCodec{
   /**
    * Indexed by a 4-bit value in encodeHex, so it must hold at least 16 characters; it is final
    * and assigned only in the static block.
    */
   private static final char[] hexDigits;

   public static byte[] decodeHex(String hexString) {
      try {
         int length = hexString.length();
         // Integer division floors: for an odd length such as 5, the array gets 2 slots, and at i
         // = 4 the charAt(i + 1) below throws StringIndexOutOfBoundsException, which reaches the
         // caller unchanged. A null argument fails here with NullPointerException.
         byte[] bytes = new byte[length / 2];
         int i = 0;
         while (true) {
            if (i >= length) {
               return bytes;
            }
            int current = counter;
            // state check; on mismatch the state is reloaded through reflection
            if ((addend + current) * current % modulus != expected) {
               counter = 12;
               expected = (Integer) invokeStatic(Class.forName(StringDecoder.decodeTwo("",
                     (char) (LookupTable.getLookupValue() ^ 0x98c4adbc),
                     (char) (CharKeyTable.getCharKey() ^ 0x97cc9020)))
                     .getMethod(StringDecoder.decodeThree("",
                     (char) (SeedTable.getSeed() ^ 0x92cb8ec7),
                     (char) (LookupTable.getLookupValue() ^ 0x98c4ad52),
                     (char) (CharKeyTable.getCharKey() ^ 0x97cc9028))));
            }
            // each digit is converted by a method looked up at runtime
            char highChar = hexString.charAt(i);
            // The class and method names are rebuilt by StringDecoder from keyed characters on
            // every pass, and the lookup is repeated for each digit pair.
            Method highMethod = Class.forName(StringDecoder.decodeTwo("",
                  (char) (CharKeyTable.getCharKey() ^ 0x97cc90fb),
                  (char) (LookupTable.getLookupValue() ^ 0x98c4addc)))
                  .getDeclaredMethod(StringDecoder.decodeTwo("",
                  (char) (CharKeyTable.getCharKey() ^ 0x97cc9061),
                  (char) (MaskTable.getMask() ^ 0xf421e901)), char.class);
            int high = (Integer) invokeStatic(highMethod, highChar);
            char lowChar = hexString.charAt(i + 1);
            Method lowMethod = Class.forName(StringDecoder.decodeThree("",
                  (char) (SeedTable.getSeed() ^ 0x92cb8ef7),
                  (char) (MaskTable.getMask() ^ 0xf421e9d3),
                  (char) (LookupTable.getLookupValue() ^ 0x98c4add9)))
                  .getDeclaredMethod(StringDecoder.decodeThree("",
                  (char) (CharKeyTable.getCharKey() ^ 0x97cc90f6),
                  (char) (SeedTable.getSeed() ^ 0x92cb8e5a),
                  (char) (CharKeyTable.getCharKey() ^ 0x97cc902d)), char.class);
            int low = (Integer) invokeStatic(lowMethod, lowChar);
            // Digit values 3 and 15 give 3 * 16 + 15 = 63; values 15 and 15 give 255, which the
            // byte cast stores as -1.
            bytes[i / 2] = (byte) (high * 16 + low);
            // Steps over the pair just consumed, so the exit test at the top sees i equal to
            // length after the last pair.
            i += 2;
            int currentCounter = counter;
            int currentAddend = addend;
            int product = (currentAddend + currentCounter) * currentCounter;
            // The divisor comes from a reflected call; if it returned 0, the % below would throw
            // ArithmeticException.
            int divisor = (Integer) invokeStatic(Class.forName(StringDecoder.decodeTwo("",
                  (char) (LookupTable.getLookupValue() ^ 0x98c4ad67),
                  (char) (MaskTable.getMask() ^ 0xf421e904)))
                  .getMethod(StringDecoder.decodeTwo("",
                  (char) (LookupTable.getLookupValue() ^ 0x98c4ad40),
                  (char) (0xf421e904 ^ MaskTable.getMask()))));
            int remainder = product % divisor;
            int target = (Integer) invokeStatic(Class.forName(StringDecoder.decodeTwo("",
                  (char) (MaskTable.getMask() ^ 0xf421e9de),
                  (char) (SeedTable.getSeed() ^ 0x92cb8e65)))
                  .getMethod(StringDecoder.decodeThree("",
                  (char) (CharKeyTable.getCharKey() ^ 0x97cc9004),
                  (char) (CharKeyTable.getCharKey() ^ 0x97cc908b),
                  (char) (MaskTable.getMask() ^ 0xf421e900))));
            if (remainder != target) {
               counter = 38;
               addend = (Integer) invokeStatic(Class.forName(StringDecoder.decodeThree("",
                     (char) (CharKeyTable.getCharKey() ^ 0x97cc9066),
                     (char) (SeedTable.getSeed() ^ 0x92cb8e7a),
                     (char) (LookupTable.getLookupValue() ^ 0x98c4adde)))
                     .getMethod(StringDecoder.decodeTwo("",
                     (char) (LookupTable.getLookupValue() ^ 0x98c4ad3b),
                     (char) (MaskTable.getMask() ^ 0xf421e903))));
            }
         }
      } catch (Throwable thrown) {
         // Reports the original throwable, unwrapped, without declaring it.
         throw rethrow(thrown);
      }
   }

   public static String encodeHex(byte[] bytes) {
      try {
         // Each byte yields exactly two characters, so the builder is sized to its final length;
         // an empty array gives an empty string.
         StringBuilder encoded = new StringBuilder(bytes.length * 2);
         int currentCounter = counter;
         int currentAddend = addend;
         int product = (currentAddend + currentCounter) * currentCounter;
         Class<?> divisorClass = Class.forName(StringDecoder.decodeThree("",
               (char) (SeedTable.getSeed() ^ 0x92cb8ec9),
               (char) (CharKeyTable.getCharKey() ^ 0x97cc90cb),
               (char) (MaskTable.getMask() ^ 0xf421e901)));
         String divisorName = StringDecoder.decodeThree("",
               (char) (LookupTable.getLookupValue() ^ 0x98c4ad2a),
               (char) (MaskTable.getMask() ^ 0xf421e92c),
               (char) (MaskTable.getMask() ^ 0xf421e902));
         int i = 0;
         Method divisorMethod = divisorClass.getMethod(divisorName);
         int divisor = (Integer) invokeStatic(divisorMethod);
         // Same state test as in decodeHex, run once before encoding starts rather than once per
         // byte.
         if (product % divisor != expected) {
            int current = counter;
            if (current * (addend + current) % modulus != 0) {
               counter = (Integer) invokeStatic(Class.forName(StringDecoder.decodeTwo("",
                     (char) (CharKeyTable.getCharKey() ^ 0x97cc90cf),
                     (char) (SeedTable.getSeed() ^ 0x92cb8e6a)))
                     .getMethod(StringDecoder.decodeTwo("",
                     (char) (CharKeyTable.getCharKey() ^ 0x97cc9058),
                     (char) (LookupTable.getLookupValue() ^ 0x98c4addb))));
               expected = (Integer) invokeStatic(Class.forName(StringDecoder.decodeThree("",
                     (char) (LookupTable.getLookupValue() ^ 0x98c4adcc),
                     (char) (SeedTable.getSeed() ^ 0x92cb8e21),
                     (char) (CharKeyTable.getCharKey() ^ 0x97cc902e)))
                     .getMethod(StringDecoder.decodeTwo("",
                     (char) (LookupTable.getLookupValue() ^ 0x98c4ad05),
                     (char) (MaskTable.getMask() ^ 0xf421e901))));
            }
            // After a mismatch, these fixed values replace whatever the inner branch may have
            // loaded.
            counter = 34;
            expected = 44;
         }
         int length = bytes.length;
         // The index i was declared before the state test and is still 0 here.
         for (; i < length; i++) {
            byte b = bytes[i];
            char[] digits = hexDigits;
            // The shift sign-extends negative bytes, and the mask removes that extension: for b =
            // -1, b >> 4 is -1, and -1 & 0xf is 15.
            encoded.append(digits[(b >> 4) & 0xf]);
            encoded.append(digits[b & 0xf]);
         }
         return encoded.toString();
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Static initializers run in textual order, so modulus and addend are set before the static
    * block below uses them; a modulus of 0 would make every % check throw ArithmeticException.
    */
   public static int modulus = 2;

   public static int addend = 1;

   public static int counter;

   /**
    * Starts at 0 and is overwritten only by the recovery branches.
    */
   public static int expected;

   static{
      try {
         // Any throwable that escapes this block makes class initialization fail, so no method of
         // this class can then be used.
         counter = 36;
         // This key is computed before the state check and is used only when hexDigits is built at
         // the end of the block.
         char firstKey = (char) (LookupTable.getLookupValue() ^ 0x98c4ad05);
         int current = counter;
         if((addend + current) * current % modulus != expected){
            counter = 75;

            int reloaded = expected = (Integer) invokeStatic(Class.forName(StringDecoder.decodeThree("",
                  (char) (CharKeyTable.getCharKey() ^ 0x97cc90cc),
                  (char) (MaskTable.getMask() ^ 0xf421e9a9),
                  (char) (MaskTable.getMask() ^ 0xf421e904)))
                  .getMethod(StringDecoder.decodeTwo("",
                  (char) (MaskTable.getMask() ^ 0xf421e981),
                  (char) (SeedTable.getSeed() ^ 0x92cb8e6b))));

            int updated = counter;
            if((addend + updated) * updated % modulus != reloaded){
               counter = (Integer) invokeStatic(Class.forName(StringDecoder.decodeTwo("",
                     (char) (LookupTable.getLookupValue() ^ 0x98c4ad4a),
                     (char) (SeedTable.getSeed() ^ 0x92cb8e6a)))
                     .getMethod(StringDecoder.decodeTwo("",
                     (char) (LookupTable.getLookupValue() ^ 0x98c4ad68),
                     (char) (SeedTable.getSeed() ^ 0x92cb8e64))));

               expected = (Integer) invokeStatic(Class.forName(StringDecoder.decodeThree("",
                     (char) (LookupTable.getLookupValue() ^ 0x98c4ad3e),
                     (char) (SeedTable.getSeed() ^ 0x92cb8ef9),
                     (char) (SeedTable.getSeed() ^ 0x92cb8e60)))
                     .getMethod(StringDecoder.decodeThree("",
                     (char) (CharKeyTable.getCharKey() ^ 0x97cc9031),
                     (char) (CharKeyTable.getCharKey() ^ 0x97cc909f),
                     (char) (LookupTable.getLookupValue() ^ 0x98c4add8))));
            }
         }

         // Built last, after the state fields are settled, from two keyed characters.
         hexDigits = StringDecoder.decodeTwo("", firstKey, (char) (LookupTable.getLookupValue() ^ 0x98c4add9)).toCharArray();
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Returns the value 0 to 15 of one hexadecimal digit in either case, or -1 for any other
    * character.
    */
   private static int hexValue(char c) {
      try {
         int first = (Integer) invokeStatic(Class.forName(StringDecoder.decodeTwo("",
               (char) (CharKeyTable.getCharKey() ^ 0x97cc900f),
               (char) (LookupTable.getLookupValue() ^ 0x98c4add5)))
               .getMethod(StringDecoder.decodeTwo("",
               (char) (CharKeyTable.getCharKey() ^ 0x97cc90b2),
               (char) (LookupTable.getLookupValue() ^ 0x98c4add9))));
         int second = (Integer) invokeStatic(Class.forName(StringDecoder.decodeThree("",
               (char) (MaskTable.getMask() ^ 0xf421e981),
               (char) (CharKeyTable.getCharKey() ^ 0x97cc909e),
               (char) (CharKeyTable.getCharKey() ^ 0x97cc902d)))
               .getMethod(StringDecoder.decodeThree("",
               (char) (MaskTable.getMask() ^ 0xf421e9e8),
               (char) (MaskTable.getMask() ^ 0xf421e9d0),
               (char) (MaskTable.getMask() ^ 0xf421e907))));
         int sum = first + second;
         int factor = (Integer) invokeStatic(Class.forName(StringDecoder.decodeThree("",
               (char) (MaskTable.getMask() ^ 0xf421e9ac),
               (char) (SeedTable.getSeed() ^ 0x92cb8ea0),
               (char) (MaskTable.getMask() ^ 0xf421e900)))
               .getMethod(StringDecoder.decodeTwo("",
               (char) (SeedTable.getSeed() ^ 0x92cb8e53),
               (char) (SeedTable.getSeed() ^ 0x92cb8e66))));
         // The sum, factor and target all come from reflected calls, so the branch taken depends
         // on what those methods return.
         int remainder = sum * factor % modulus;
         int target = (Integer) invokeStatic(Class.forName(StringDecoder.decodeTwo("",
               (char) (SeedTable.getSeed() ^ 0x92cb8e72),
               (char) (LookupTable.getLookupValue() ^ 0x98c4adda)))
               .getMethod(StringDecoder.decodeThree("",
               (char) (LookupTable.getLookupValue() ^ 0x98c4ad02),
               (char) (CharKeyTable.getCharKey() ^ 0x97cc90da),
               (char) (SeedTable.getSeed() ^ 0x92cb8e62))));
         if (remainder != target) {
            // The new counter is fetched before the inner check but written only afterwards,
            // replacing any value the inner branch set.
            int newCounter = (Integer) invokeStatic(Class.forName(StringDecoder.decodeTwo("",
                  (char) (LookupTable.getLookupValue() ^ 0x98c4ad53),
                  (char) (CharKeyTable.getCharKey() ^ 0x97cc902c)))
                  .getMethod(StringDecoder.decodeTwo("",
                  (char) (LookupTable.getLookupValue() ^ 0x98c4ad34),
                  (char) (MaskTable.getMask() ^ 0xf421e902))));
            int current = counter;
            if ((addend + current) * current % modulus != expected) {
               counter = (Integer) invokeStatic(Class.forName(StringDecoder.decodeTwo("",
                     (char) (MaskTable.getMask() ^ 0xf421e927),
                     (char) (CharKeyTable.getCharKey() ^ 0x97cc9020)))
                     .getMethod(StringDecoder.decodeThree("",
                     (char) (0x98c4add9 ^ LookupTable.getLookupValue()),
                     (char) (MaskTable.getMask() ^ 0xf421e90f),
                     (char) (SeedTable.getSeed() ^ 0x92cb8e60))));
               expected = 76;
            }
            counter = newCounter;
            expected = (Integer) invokeStatic(Class.forName(StringDecoder.decodeThree("",
                  (char) (CharKeyTable.getCharKey() ^ 0x97cc90d3),
                  (char) (MaskTable.getMask() ^ 0xf421e968),
                  (char) (CharKeyTable.getCharKey() ^ 0x97cc902c)))
                  .getMethod(StringDecoder.decodeThree("",
                  (char) (CharKeyTable.getCharKey() ^ 0x97cc90f7),
                  (char) (CharKeyTable.getCharKey() ^ 0x97cc9040),
                  (char) (MaskTable.getMask() ^ 0xf421e902))));
         }
         // 48 is the code of '0', so '7' gives 55 - 48 = 7.
         if ('0' <= c && c <= '9') {
            return c - 48;
         }
         if ('A' <= c && c <= 'F') {
            return c - 'A' + 10;
         }
         if ('a' <= c && c <= 'f') {
            // 97 is the code of 'a', so 'b' gives 98 - 97 + 10 = 11.
            return c - 97 + 10;
         }
         // Characters outside the three ranges, such as 'g' or a space, all map to -1.
         return -1;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * These four methods return fixed values and are public; no line of this class calls them by
    * name.
    */
   public static int getOne() {
      return 1;
   }

   public static int getTwo() {
      return 2;
   }

   public static int getZero() {
      return 0;
   }

   public static int getEightyTwo() {
      return 82;
   }

   // calls a static method and rethrows what the method itself threw
   private static Object invokeStatic(Method method, Object... args) throws Throwable {
      try {
         // A null receiver is used because the target is static; access or argument errors from
         // invoke propagate as they are.
         return method.invoke(null, args);
      } catch (InvocationTargetException e) {
         // Unwrapping gives the caller the target's own exception instead of the reflection
         // wrapper.
         throw e.getCause();
      }
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

}
