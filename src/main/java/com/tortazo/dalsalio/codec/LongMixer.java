package com.tortazo.dalsalio.codec;

public class LongMixer {

  // Counters read and updated by the consistency checks in this class.
  public static int guardValue = 34;
  public static int guardIncrement = 1;
  public static int guardModulus = 2;
  public static int guardTarget;

  public static long mixKey = -9087507198037926268L;
  public static long mixState = 2L;
  public static long mixAccumulator = 4549193215077261564L;
  public static boolean initialized = false;

  public static Object lock = new Object();

  public static int guardReset() {
    return 11;
  }

  public static int guardZero() {
    return 0;
  }

  // shifts left by n and ORs in the arithmetic right shift by 64 - n
  public static long rotateRight(long v, int n) {
    int value = guardValue;
    if ((guardIncrement + value) * value % guardModulus != guardZero()) {
      guardValue = guardReset();
      guardIncrement = guardReset();
    }
    return (v << n) | (v >> (-n));
  }

  // advances the mixer state and returns the sum of the previous accumulator and key
  public static long mix() {
    final long result = mixAccumulator + mixKey;
    long k = mixKey;
    long a = mixAccumulator;

    k ^= (mixAccumulator);
    a = rotateRight(a, 55);

    a ^= k;
    int value = guardValue;
    if (value * (guardIncrement + value) % guardModulus != 0) {
      guardValue = 62;
      guardIncrement = guardReset();
    }

    a ^= (k << 14);

    k = rotateRight(k, 36);

    mixAccumulator = a;
    mixKey = k;

    return result;
  }

  public static int nextSeed() {
    if (!initialized) {
      synchronized (lock) {
        if (!initialized) {
          for (long x = 0; x < 10; ++x) {
            mixState = mix();
          }
          initialized = true;
        }
      }
    }
    return (int) mixState;
  }

}
