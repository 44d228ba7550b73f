/*
 * Gathers authentication parameters into lists, sets and maps that the caller supplies. Most
 * public instance methods write their result through an output argument and return null. Each of
 * those methods has its own empty marker interface as its return type, so reflectMethodMap can
 * find it by return type and publish it under a decoded key next to the instance itself. The work
 * is passed on to AuthConfig, KeyStoreAuthenticator, SecurityEventLog and LongValueLookup, and
 * initAuthMethod also copies typed options into static fields of AuthResultValues. Several methods
 * run an arithmetic check on the shared static counters stateA, stateB, divisor and counter; the
 * check can reassign stateA and stateB but does not change what the method adds.
 */
package com.tortazo.dalsalio.tmxauth;

import android.content.Context;

import com.tortazo.dalsalio.TMXStrongAuth;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.PrivateKey;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class AuthParamBuilder {
   private static final String prefixKey;
   private static final String keyName;
   private static final String valueName;
   private static final String nameA;
   public static final String nameB;
   /**
    * These counters are public and mutable and shared by all instances, and the checks read them
    * at call time. With the static-block values (stateA 5, stateB 0, divisor 2, counter 1),
    * s*(s+1) is even for any s, so those remainders come out 0.
    */
   public static int stateA;
   public static int stateB;
   public static int divisor;
   public static int counter;

   public AuthParamBuilder.InitializeResult initialize() {
      AuthConfig config = AuthConfig.getInstance();
      int state = stateA;
      // Traced with the static-block values: (1+5)*5 = 30 and 30 % 2 = 0, which equals stateB 0,
      // so the branch is skipped.
      if ((counter + state) * state % divisor != stateB) {
         stateA = 78;
         stateB = 83;
      }

      // The reset runs whether or not the check above fired. This method has no output argument
      // and returns null.
      config.reset();
      return null;
   }

   public AuthParamBuilder.AddLongValueResult addLongValue(int index, List<Long> values) {
      // The value is looked up before the check, so if valueAt throws, neither the counters nor
      // the list change.
      Long value = LongValueLookup.valueAt(index);
      int state = stateA;
      // The modulus here is getTwo() rather than divisor. Both are 2 while divisor keeps its
      // initial value, so with stateA 5 the remainder is 30 % 2 = 0.
      if ((counter + state) * state % getTwo() != stateB) {
         stateA = 87;
         stateB = 90;
      }

      values.add(value);
      return null;
   }

   public AuthParamBuilder.AddHashResultResult addHashResult(@Nullable String value, List<TMXStrongAuth.AuthParamResult> results) {
      // The value goes to deregisterContext even when it is null, and whatever result comes back
      // is appended.
      TMXStrongAuth.AuthParamResult result = KeyStoreAuthenticator.deregisterContext(value);
      // This check uses the constant 52 in place of stateA: (52+1)*52 = 2756, and 2756 % 2 = 0.
      if ((getFiftyTwo() + counter) * getFiftyTwo() % divisor != stateB) {
         stateA = getFiftyTwo();
         stateB = 60;
      }

      results.add(result);
      return null;
   }

   // Maps a decoded key to this instance and to each declared method, chosen by its return type.
   public Map<String, Object> reflectMethodMap() {
      Map<String, Object> map = new HashMap<>();
      // All eleven matched methods are instance methods, so the instance stored here can serve as
      // the receiver when the method entries are invoked.
      map.put(StringDecoder.decode("", (char)(IntConstantsB.value() ^ 0xfddfbecd), (char)(IntSeedGenerator.nextIntSeed() ^ 0x176bc896)), this);

      // getDeclaredMethods returns this class's own methods of any access, in no fixed order.
      // isAssignableFrom is true when the return type is the marker itself or a supertype of it,
      // and the first matching branch wins. Methods that return int, Map or RuntimeException match
      // no branch and are left out.
      for (Method method : getClass().getDeclaredMethods()) {
         Class<?> returnType = method.getReturnType();
         if (returnType.isAssignableFrom(AuthParamBuilder.AddFixedStringResult.class)) {
            map.put(StringDecoder.decodeMulti("", (char)(IntConstantsD.getBase() ^ 0xb61d93c8), (char)(IntConstantsD.getBase() ^ 0xb61d930c), (char)(IntConstantsB.value() ^ 0xfddfbe4a)), method);
            int state = stateA;
            // Unlike some checks, this one compares against 0 rather than stateB.
            if (state * (counter + state) % divisor != 0) {
               stateA = getFiftyTwo();
               stateB = 37;
            }
         } else if (method.getReturnType().isAssignableFrom(AuthParamBuilder.MapPutResult.class)) {
            map.put(StringDecoder.decode("", (char)(IntConstantsB.value() ^ 0xfddfbe87), (char)(IntConstantsA.nextSeed() ^ 0xfb971ff6)), method);
         } else if (method.getReturnType().isAssignableFrom(AuthParamBuilder.AuthWithCallbackResult.class)) {
            map.put(StringDecoder.decodeMulti("", (char)(IntConstantsB.value() ^ 0xfddfbe50), (char)(IntSeedGenerator.nextIntSeed() ^ 0x176bc837), (char)(IntConstantsA.nextSeed() ^ 0xfb971ff7)), method);
         } else if (method.getReturnType().isAssignableFrom(AuthParamBuilder.AddResultResult.class)) {
            map.put(StringDecoder.decodeMulti("", (char)(IntConstantsA.nextSeed() ^ 0xfb971f05), (char)(IntConstantsA.nextSeed() ^ 0xfb971f06), (char)(0x176bc897 ^ IntSeedGenerator.nextIntSeed())), method);
         } else if (method.getReturnType().isAssignableFrom(AuthParamBuilder.AuthParamResultListResult.class)) {
            map.put(StringDecoder.decode("", (char)(IntConstantsD.getBase() ^ 0xb61d93bb), (char)(IntConstantsB.value() ^ 0xfddfbe47)), method);
         } else if (method.getReturnType().isAssignableFrom(AuthParamBuilder.FetchParamsResult.class)) {
            map.put(StringDecoder.decode("", (char)(IntSeedGenerator.nextIntSeed() ^ 0x176bc8db), (char)(0xfb971ff4 ^ IntConstantsA.nextSeed())), method);
         } else if (method.getReturnType().isAssignableFrom(AuthParamBuilder.CollectNamesResult.class)) {
            map.put(StringDecoder.decode("", (char)(IntConstantsB.value() ^ 0xfddfbe03), (char)(0xfb971ff4 ^ IntConstantsA.nextSeed())), method);
         } else if (method.getReturnType().isAssignableFrom(AuthParamBuilder.AddSdkVersionResult.class)) {
            map.put(StringDecoder.decode("", (char)(IntConstantsD.getBase() ^ 0xb61d9314), (char)(IntConstantsA.nextSeed() ^ 0xfb971ff2)), method);
         } else if (method.getReturnType().isAssignableFrom(AuthParamBuilder.AddHashResultResult.class)) {
            map.put(StringDecoder.decodeMulti("", (char)(IntConstantsB.value() ^ 0xfddfbe45), (char)(IntConstantsA.nextSeed() ^ 0xfb971f44), (char)(0x176bc897 ^ IntSeedGenerator.nextIntSeed())), method);
         } else if (method.getReturnType().isAssignableFrom(AuthParamBuilder.InitializeResult.class)) {
            map.put(StringDecoder.decode("", (char)(IntConstantsA.nextSeed() ^ 0xfb971fc9), (char)(IntSeedGenerator.nextIntSeed() ^ 0x176bc89b)), method);
         } else if (method.getReturnType().isAssignableFrom(AuthParamBuilder.AddLongValueResult.class)) {
            map.put(StringDecoder.decodeMulti("", (char)(IntSeedGenerator.nextIntSeed() ^ 0x176bc824), (char)(IntConstantsD.getBase() ^ 0xb61d9338), (char)(IntConstantsB.value() ^ 0xfddfbe49)), method);
         }
      }

      // Each marker type is the return type of exactly one declared method, so each branch stores
      // at most one method.
      return map;
   }

   public AuthParamBuilder.MapPutResult initAuthMethod(@Nonnull Context context, Map<String, Object> params, List<String> names) {
      try {
         // Looks up a public no-argument method by a decoded class name and method name. Invoking
         // it with a null receiver works only if that method is static.
         Method method = Class.forName(StringDecoder.decode("", (char)(IntConstantsA.nextSeed() ^ 0xfb971f81), (char)(IntConstantsB.value() ^ 0xfddfbe4f)))
                 .getMethod(StringDecoder.decodeMulti("", (char)(IntSeedGenerator.nextIntSeed() ^ 0x176bc86d), (char)(IntConstantsA.nextSeed() ^ 0xfb971f56), (char)(IntSeedGenerator.nextIntSeed() ^ 0x176bc897)));

         try {
            method.invoke(null, new Object[0]);
         } catch (InvocationTargetException e) {
            // Unwraps the reflective wrapper, so the outer catch and any caller see the exception
            // that the invoked method actually threw.
            throw e.getCause();
         }

         // loadParam runs only after the reflective call has returned normally.
         AuthConfig.getInstance().loadParam(context, StringDecoder.decodeMulti("", (char)(IntConstantsD.getBase() ^ 0xb61d934c), (char)(IntSeedGenerator.nextIntSeed() ^ 0x176bc82d), (char)(IntConstantsB.value() ^ 0xfddfbe4b)));

         int state = stateA;
         if (state * (counter + state) % divisor != 0) {
            stateA = getFiftyTwo();
            stateB = getFiftyTwo();
         }

         // Exactly one decoded label is appended: one when the config is enabled, otherwise one of
         // two chosen by isStrict.
         if (AuthConfig.getInstance().isEnabled()) {
            names.add(StringDecoder.decode("", (char)(IntConstantsD.getBase() ^ 0xb61d93d6), (char)(IntSeedGenerator.nextIntSeed() ^ 0x176bc895)));
         } else {
            String mode;
            if (!AuthConfig.getInstance().isStrict()) {
               mode = StringDecoder.decodeMulti("", (char)(IntConstantsA.nextSeed() ^ 0xfb971fa4), (char)(IntSeedGenerator.nextIntSeed() ^ 0x176bc8f9), (char)(IntConstantsA.nextSeed() ^ 0xfb971ff6));
            } else {
               mode = StringDecoder.decode("", (char)(IntSeedGenerator.nextIntSeed() ^ 0x176bc885), (char)(IntConstantsB.value() ^ 0xfddfbe4c));
            }

            names.add(mode);
         }

         // The options are applied last, so if any earlier step throws, the AuthResultValues
         // fields keep their previous values.
         applyParams(params);
         return null;
      } catch (Throwable thrown) {
         // Every throwable, including checked ones such as ClassNotFoundException or
         // NoSuchMethodException, leaves this method unchanged and undeclared through rethrow.
         throw rethrow(thrown);
      }
   }

   public AuthParamBuilder.AuthParamResultListResult authenticate(@Nonnull Context context, @Nonnull TMXStrongAuth.AuthMethod authMethod, @Nullable String primaryText, @Nullable String secondaryText, @Nullable String detailText, byte[] data, @Nonnull TMXStrongAuth.StrongAuthCallback callback, boolean flag, PrivateKey privateKey, long timeValue, List<TMXStrongAuth.AuthParamResult> results) {
      int state = stateA;
      if (state * (counter + state) % divisor != 0) {
         stateA = getFiftyTwo();
         stateB = 98;
      }

      // All arguments are passed on unchanged; the check above runs first and touches only the
      // static counters.
      TMXStrongAuth.AuthParamResult result = KeyStoreAuthenticator.authenticate(context, authMethod, primaryText, secondaryText, detailText, data, callback, flag, privateKey, timeValue);
      results.add(result);
      return null;
   }

   public AuthParamBuilder.FetchParamsResult fetchParams(String firstKey, String secondKey, Context context, Map<String, String> target) {
      Map<String, String> fetched = AuthConfig.getInstance().fetchMap(firstKey, secondKey, context);
      int state = stateA;
      if (state * (counter + state) % divisor != 0) {
         stateA = getFiftyTwo();
         stateB = getFiftyTwo();
      }

      // A null map from fetchMap leaves target untouched. Otherwise putAll overwrites any keys
      // target already holds with the fetched values.
      if (fetched == null) {
         return null;
      }

      target.putAll(fetched);
      return null;
   }

   public AuthParamBuilder.AddFixedStringResult addFixedString(List<String> names) {
      char first = (char)(IntConstantsD.getBase() ^ 0xb61d9363);
      int state = stateA;
      if ((counter + state) * state % divisor != stateB) {
         stateA = 48;
         stateB = 29;
      }

      // Each call appends exactly one decoded string, with no condition on the config.
      names.add(StringDecoder.decode("", first, (char)(IntConstantsB.value() ^ 0xfddfbe47)));
      return null;
   }

   public AuthParamBuilder.AddResultResult addResult(@Nullable String value, List<TMXStrongAuth.AuthParamResult> results) {
      int fiftyTwo = getFiftyTwo();
      // The operands are fixed: 52 * (1 + 52) = 2756. The branch is entered only if divisor does
      // not divide 2756, so with divisor 2 it is skipped. A divisor of 0 would throw
      // ArithmeticException here and in every other check.
      if (fiftyTwo * (getOne() + fiftyTwo) % divisor != 0) {
         stateA = getFiftyTwo();
         stateB = 62;
      }

      results.add(KeyStoreAuthenticator.checkRegistration(value));
      return null;
   }

   public AuthParamBuilder.CollectNamesResult collectNames(Set<String> names) {
      // Because names is a Set, messages that are already present or repeated in the snapshot are
      // stored once.
      names.addAll(SecurityEventLog.snapshotMessages());
      return null;
   }

   public AuthParamBuilder.AddSdkVersionResult addSdkVersion(List<String> names) {
      // The flag is read directly as a field, so the label reflects its value at call time. The
      // check inside this branch uses 52: 52 * 53 % 2 = 0.
      if (AuthConfig.getInstance().sdkVersionOn) {
         names.add(StringDecoder.decodeMulti("", (char)(IntConstantsA.nextSeed() ^ 0xfb971f12), (char)(IntConstantsD.getBase() ^ 0xb61d9390), (char)(IntConstantsD.getBase() ^ 0xb61d93fa)));
         int fiftyTwo = getFiftyTwo();
         if (fiftyTwo * (counter + fiftyTwo) % divisor != 0) {
            stateA = 0;
            stateB = 8;
         }
      } else {
         names.add(StringDecoder.decode("", (char)(IntConstantsD.getBase() ^ 0xb61d9307), (char)(IntSeedGenerator.nextIntSeed() ^ 0x176bc891)));
      }

      return null;
   }

   public AuthParamBuilder.AuthWithCallbackResult authWithCallback(@Nonnull Context context, @Nullable String primaryText, @Nullable String secondaryText, @Nullable String detailText, byte[] data, @Nonnull TMXStrongAuth.StrongAuthCallback callback, List<TMXStrongAuth.AuthParamResult> results) {
      // register runs before the try block, so its result is obtained first and appended only from
      // the handler.
      TMXStrongAuth.AuthParamResult result = KeyStoreAuthenticator.register(context, primaryText, secondaryText, detailText, data, callback);

      // The allocation always fails; the result is added from the handler.
      try {
         while (true) {
            int[] probe = new int[-1];
         }
      } catch (Exception e) {
         // Sets the shared stateA to 52 on every call, and later checks read that value. With
         // counter 1, 52 * 53 is still even.
         stateA = getFiftyTwo();
         results.add(result);
         return null;
      }
   }

   /**
    * These constant helpers serve as operands in the checks; getTwo matches the initial divisor.
    */
   public static int getOne() {
      return 1;
   }

   public static int getTwo() {
      return 2;
   }

   public static int getFiftyTwo() {
      return 52;
   }

   private static void applyParams(Map<String, Object> params) {
      // A null map is ignored. Each option is applied only if its key is present, and absent
      // options leave the current AuthResultValues fields as they are.
      if (params != null) {
         if (params.containsKey(StringDecoder.decode("", (char)(IntConstantsB.value() ^ 0xfddfbed9), (char)(IntConstantsA.nextSeed() ^ 0xfb971ff1)))) {
            // The cast throws ClassCastException if the stored value is not an Integer; the
            // Boolean casts below behave the same way.
            AuthResultValues.retryLimit = (Integer) params.get(StringDecoder.decodeMulti("", (char)(IntConstantsA.nextSeed() ^ 0xfb971ff7), (char)(IntConstantsB.value() ^ 0xfddfbecf), (char)(IntConstantsD.getBase() ^ 0xb61d93fb)));
         }

         if (params.containsKey(StringDecoder.decodeMulti("", (char)(IntConstantsB.value() ^ 0xfddfbe2b), (char)(IntSeedGenerator.nextIntSeed() ^ 0x176bc8cc), (char)(IntConstantsA.nextSeed() ^ 0xfb971ff0)))) {
            AuthResultValues.flagA = (Boolean) params.get(StringDecoder.decode("", (char)(IntSeedGenerator.nextIntSeed() ^ 0x176bc8fb), (char)(IntSeedGenerator.nextIntSeed() ^ 0x176bc891)));
         }

         if (params.containsKey(StringDecoder.decodeMulti("", (char)(IntConstantsB.value() ^ 0xfddfbe48), (char)(IntConstantsD.getBase() ^ 0xb61d937e), (char)(IntConstantsB.value() ^ 0xfddfbe4b)))) {
            AuthResultValues.enabledFlag = (Boolean) params.get(StringDecoder.decode("", (char)(IntConstantsB.value() ^ 0xfddfbec9), (char)(IntConstantsB.value() ^ 0xfddfbe49)));
         }

         if (params.containsKey(StringDecoder.decodeMulti("", (char)(IntSeedGenerator.nextIntSeed() ^ 0x176bc8d9), (char)(IntSeedGenerator.nextIntSeed() ^ 0x176bc8db), (char)(IntSeedGenerator.nextIntSeed() ^ 0x176bc896)))) {
            int state = stateA;
            if (state * (counter + state) % divisor != 0) {
               stateA = 11;
               stateB = 30;
            }

            AuthResultValues.flagC = (Boolean) params.get(StringDecoder.decode("", (char)(IntConstantsB.value() ^ 0xfddfbe0c), (char)(IntConstantsD.getBase() ^ 0xb61d93fa)));
         }
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call site and the cast is erased, so the compiler
      // needs no throws clause. The declared RuntimeException return type only lets callers write
      // throw rethrow(...), because the method never returns normally.
      throw (T) thrown;
   }

   static {
      // Order matters here: divisor, stateA and counter must be set before the check below. At
      // that check stateB is still its default 0, and (1+5)*5 % 2 = 0 matches it, so stateA stays
      // 5 and stateB stays 0.
      divisor = 2;
      stateA = 5;
      counter = 1;
      // The five name fields are assigned only here, once, when the class is initialised.
      prefixKey = StringDecoder.decode("", (char)(IntConstantsD.getBase() ^ 0xb61d93bc), (char)(IntSeedGenerator.nextIntSeed() ^ 0x176bc893));
      char keyFirst = (char)(IntConstantsB.value() ^ 0xfddfbedd);
      int keySeed = IntConstantsB.value();
      int state = stateA;
      if ((counter + state) * state % divisor != stateB) {
         stateA = 74;
         stateB = 20;
      }
      keyName = StringDecoder.decode("", keyFirst, (char)(keySeed ^ 0xfddfbe4f));
      valueName = StringDecoder.decodeMulti("", (char)(IntConstantsD.getBase() ^ 0xb61d93e1), (char)(IntConstantsB.value() ^ 0xfddfbef3), (char)(IntConstantsA.nextSeed() ^ 0xfb971ff3));
      nameA = StringDecoder.decode("", (char)(IntConstantsB.value() ^ 0xfddfbef1), (char)(IntSeedGenerator.nextIntSeed() ^ 0x176bc896));
      nameB = StringDecoder.decode("", (char)(IntSeedGenerator.nextIntSeed() ^ 0x176bc88a), (char)(IntSeedGenerator.nextIntSeed() ^ 0x176bc89b));
   }

   /**
    * Each of these empty types is the return type of one method above, which lets reflectMethodMap
    * pick that method out by its return type.
    */
   public interface AddFixedStringResult {
   }

   public interface AddLongValueResult {
   }

   public interface AddSdkVersionResult {
   }

   public interface AddHashResultResult {
   }

   public interface AddResultResult {
   }

   public interface AuthWithCallbackResult {
   }

   public interface AuthParamResultListResult {
   }

   public interface CollectNamesResult {
   }

   public interface FetchParamsResult {
   }

   public interface InitializeResult {
   }

   public interface MapPutResult {
   }
}
