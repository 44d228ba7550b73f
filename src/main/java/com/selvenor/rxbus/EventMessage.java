/*
 * Event payload holding a key, a value and a string attribute map; all three are stored as passed,
 * so the caller's map stays shared and mutable.
 */
package com.selvenor.rxbus;

import androidx.annotation.NonNull;

import java.util.HashMap;

/**
 * Rxbus事件消息封装类
 */
public class EventMessage {
    public final String key;
    public final String value;
    public final HashMap<String, String> attributes;
    public EventMessage(@NonNull String key, @NonNull String value, @NonNull HashMap<String, String> attributes) {
        this.key = key;
        this.value = value;
        this.attributes = attributes;
    }
}
