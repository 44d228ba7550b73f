/*
 * Process-wide singleton holding one int, 0 until set; getInstance creates it lazily under a class
 * lock with a volatile double check.
 */
package com.selvenor.utils;

public class ValueHolder {
    private static volatile ValueHolder instance;
    private int value;

    private ValueHolder() {
    }

    public static ValueHolder getInstance() {
        if (instance == null) {
            synchronized (ValueHolder.class) {
                if (instance == null) {
                    instance = new ValueHolder();
                }
            }
        }
        return instance;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
