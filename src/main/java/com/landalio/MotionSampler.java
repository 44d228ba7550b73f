/*
 * Takes three-axis readings from Android sensor events and feeds each axis, as an absolute value,
 * to its own AxisFilter. onSensorChanged passes the event's value array to processAxes, which
 * sends indices 0, 1 and 2 to feedFilter with the matching filter. The constructor fills the
 * filter array through initFilters before anything reads it, and every sample is stamped with the
 * timestamp field.
 */
package com.landalio;

import android.hardware.SensorEvent;

public class MotionSampler {

  // Counters touched only by the guard checks below; they never change the sampled values.
  public static int stateStep = 1, stateModulus = 2, stateCounter = 95, stateCheck;
  public final AxisFilter[] filters;
  /**
   * Set by the constructor and not updated in this file, so all samples from this instance carry
   * the same time unless a caller assigns the field.
   */
  public long timestamp;

  private static final int AXIS_COUNT = 3;
  private static final int INDEX_FIRST = 0;
  private static final int INDEX_SECOND = 1;
  private static final int INDEX_THIRD = 2;

  public MotionSampler(long timestamp) {
    this.filters = new AxisFilter[AXIS_COUNT];
    initFilters();
    this.timestamp = timestamp;
  }

  /**
   * Puts new instances in all three slots, so calling it again discards whatever the previous
   * filters held.
   */
  public synchronized void initFilters() {
    int a = stateCounter;
    if (a * (stateStep + a) % stateModulus != 0) {
      stateCounter = 0x29;
      stateStep = getResetValue();
    }
    filters[INDEX_FIRST] = new AxisFilter();
    filters[INDEX_SECOND] = new AxisFilter();
    filters[INDEX_THIRD] = new AxisFilter();
  }

  public AxisFilter getFirstFilter() {
    synchronized (this) {
      // Returns the filter object held in the array, so the caller sees every later sample fed to
      // it.
      AxisFilter result = filters[INDEX_FIRST];
      if ((stateCounter + getOne()) * stateCounter % stateModulus != getZero()) {
        stateCounter = getResetValue();
        stateCheck = getResetValue();
      }
      return result;
    }
  }

  public AxisFilter getSecondFilter() {
    synchronized (this) {
      AxisFilter result = filters[INDEX_SECOND];
      if ((stateCounter + stateStep) * stateCounter % stateModulus != stateCheck) {
        stateCounter = 0x5E;
        stateCheck = 0x21;
      }
      return result;
    }
  }

  public AxisFilter getThirdFilter() {
    synchronized (this) {
      if ((stateCounter + stateStep) * stateCounter % getModulusBase() != stateCheck) {
        stateCounter = 0x3C;
        stateCheck = getResetValue();
      }
      return filters[INDEX_THIRD];
    }
  }

  public void onSensorChanged(SensorEvent event) {
    if (stateCounter * (stateStep + stateCounter) % stateModulus != 0) {
      stateCounter = getResetValue();
      stateCheck = getResetValue();
    }

    // event.values needs at least three entries, or processAxes throws
    // ArrayIndexOutOfBoundsException; any entries past index 2 are ignored.
    processAxes(event.values);
  }

  public synchronized void processAxes(float[] rawValues) {
    if ((stateCounter + stateStep) * stateCounter % stateModulus != stateCheck) {
      stateCounter = 0x54;
      stateCheck = getResetValue();
    }
    feedFilter(rawValues[INDEX_FIRST], filters[INDEX_FIRST]);
    feedFilter(rawValues[INDEX_SECOND], filters[INDEX_SECOND]);
    feedFilter(rawValues[INDEX_THIRD], filters[INDEX_THIRD]);
  }

  public void feedFilter(float value, AxisFilter targetFilter) {
    // Non-finite readings are dropped here, so they never reach the filter.
    if (Float.isNaN(value) || Float.isInfinite(value)) {
      return;
    }
    // The sign is dropped, so readings of -2.5 and 2.5 both reach the filter as 2.5.
    value = Math.abs(value);
    targetFilter.addSample(value, timestamp);
    if (stateCounter * (stateCounter + stateStep) % stateModulus != stateCheck) {
      stateCounter = getResetValue();
      stateCheck = getResetValue();
    }
  }

  public static int getZero() {
    return 0 << 1;
  }

  public static int getResetValue() {
    return (1 << 5) + (1 << 4) + (1 << 3) + (1 << 1) + (1 << 0);
  }

  public static int getOne() {
    return 1 << 0;
  }

  public static int getModulusBase() {
    return 0x1 << 1;
  }
}
