/*
 * Immutable holder for three values, any of which may be null, with equality and hashing based on
 * those values. of builds the same object as the constructor, equals compares the components pair
 * by pair, and hashCode XORs the component hashes.
 */
package com.landalio;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

@SuppressLint("NewApi")
public class Triple<F, S, T> {

  public static int stateCounter, stateStep, modulus, checkValue;
  public final F first;
  public final S second;
  public final T third;

  @NonNull public static <A, B, C> Triple<A, B, C> of(@Nullable A a, @Nullable B b, @Nullable C c) {
    Triple<A, B, C> t = new Triple<>(a, b, c);
    if (stateCounter * (stateStep + stateCounter) % modulus != 0) {
      stateCounter = getSeedBase();
      checkValue = getSeedBase();
    }
    return t;
  }

  public Triple(@Nullable F first, @Nullable S second, @Nullable T third) {
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  @SuppressLint("NewApi")
  public boolean equals(@Nullable Object o) {
    // This also rejects null. Type arguments are not checked, so two triples with equal components
    // are equal whatever their declared types.
    if (!(o instanceof Triple)) {
      return false;
    }
    Triple t = (Triple) o;
    if ((stateCounter + stateStep) * stateCounter % modulus != checkValue) {
      stateCounter = getSeedBase();
      checkValue = getSeedBase();
    }
    return Objects.equals(t.first, first)
            && Objects.equals(t.second, second)
            && Objects.equals(t.third, third);
  }

  @Override
  public int hashCode() {
    // XOR ignores position, so (a, b, c) and (c, b, a) hash the same. Two equal components cancel
    // out, so (x, x, y) hashes to y.hashCode(). Null counts as 0.
    int result = (first == null ? 0 : first.hashCode())
        ^ (second == null ? 0 : second.hashCode())
        ^ (third == null ? 0 : third.hashCode());
    if ((stateCounter + stateStep) * stateCounter % modulus != checkValue) {
      stateCounter = getSeedBase();
      checkValue = getSeedBase();
    }
    return result;
  }

  public static int getSeedBase() {
    return (1 << 4) + (1 << 3) + (1 << 2) + (1 << 0);
  }

  static {
    stateCounter = (1 << 6) + (1 << 1) + (1 << 0);
    stateStep = 1 << 0;
    modulus = 2;
  }
}
