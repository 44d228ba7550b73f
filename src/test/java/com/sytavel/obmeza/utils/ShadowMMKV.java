package com.sytavel.obmeza.utils;

import com.tencent.mmkv.MMKV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Test stand-in for MMKV's native store (the served com.tencent:mmkv cannot load its native library in
 * the JVM). Only the JNI members that the app's MMKV calls reach are given here; MMKV's own Java code
 * (SharedPreferences view, Parcelable marshalling, SharedPreferences import) runs as served. Values live
 * in memory, one map per MMKV id, and are dropped when a new test application initialises MMKV.
 * Registered for all tests in robolectric.properties.
 */
@Implements(MMKV.class)
public class ShadowMMKV {

    private static final Map<String, Long> handles = new HashMap<>();
    private static final Map<Long, Map<String, Object>> stores = new HashMap<>();

    @RealObject
    private MMKV realMmkv;

    private static synchronized Map<String, Object> store(long handle) {
        Map<String, Object> store = stores.get(handle);
        if (store == null) {
            store = new LinkedHashMap<>();
            stores.put(handle, store);
        }
        return store;
    }

    private static boolean put(long handle, String key, Object value) {
        if (value == null) {
            store(handle).remove(key);
        } else {
            store(handle).put(key, value);
        }
        return true;
    }

    private static Object get(long handle, String key) {
        return store(handle).get(key);
    }

    @Implementation
    protected static synchronized void jniInitialize(String rootDir, String cacheDir, int logLevel) {
        // Each test's application initialises MMKV: it starts with empty stores. (Asking Robolectric
        // for the application from here would deadlock with threads of an earlier test.)
        stores.clear();
    }

    @Implementation
    protected static synchronized long getMMKVWithID(String mmapID, int mode, String cryptKey, String rootPath) {
        String id = rootPath == null ? mmapID : rootPath + "/" + mmapID;
        Long handle = handles.get(id);
        if (handle == null) {
            handle = (long) handles.size() + 1;
            handles.put(id, handle);
        }
        return handle;
    }

    @Implementation
    protected static boolean checkProcessMode(long handle) {
        return true;
    }

    @Implementation
    protected boolean encodeBool(long handle, String key, boolean value) {
        return put(handle, key, value);
    }

    @Implementation
    protected boolean decodeBool(long handle, String key, boolean defaultValue) {
        Object v = get(handle, key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    @Implementation
    protected boolean encodeInt(long handle, String key, int value) {
        return put(handle, key, value);
    }

    @Implementation
    protected int decodeInt(long handle, String key, int defaultValue) {
        Object v = get(handle, key);
        return v instanceof Number ? ((Number) v).intValue() : defaultValue;
    }

    @Implementation
    protected boolean encodeLong(long handle, String key, long value) {
        return put(handle, key, value);
    }

    @Implementation
    protected long decodeLong(long handle, String key, long defaultValue) {
        Object v = get(handle, key);
        return v instanceof Number ? ((Number) v).longValue() : defaultValue;
    }

    @Implementation
    protected boolean encodeFloat(long handle, String key, float value) {
        return put(handle, key, value);
    }

    @Implementation
    protected float decodeFloat(long handle, String key, float defaultValue) {
        Object v = get(handle, key);
        return v instanceof Number ? ((Number) v).floatValue() : defaultValue;
    }

    @Implementation
    protected boolean encodeDouble(long handle, String key, double value) {
        return put(handle, key, value);
    }

    @Implementation
    protected double decodeDouble(long handle, String key, double defaultValue) {
        Object v = get(handle, key);
        return v instanceof Number ? ((Number) v).doubleValue() : defaultValue;
    }

    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        return put(handle, key, value);
    }

    @Implementation
    protected String decodeString(long handle, String key, String defaultValue) {
        Object v = get(handle, key);
        return v instanceof String ? (String) v : defaultValue;
    }

    @Implementation
    protected boolean encodeSet(long handle, String key, String[] value) {
        return put(handle, key, value == null ? null : value.clone());
    }

    @Implementation
    protected String[] decodeStringSet(long handle, String key) {
        Object v = get(handle, key);
        return v instanceof String[] ? ((String[]) v).clone() : null;
    }

    @Implementation
    protected boolean encodeBytes(long handle, String key, byte[] value) {
        return put(handle, key, value == null ? null : value.clone());
    }

    @Implementation
    protected byte[] decodeBytes(long handle, String key) {
        Object v = get(handle, key);
        return v instanceof byte[] ? ((byte[]) v).clone() : null;
    }

    @Implementation
    protected boolean containsKey(long handle, String key) {
        return store(handle).containsKey(key);
    }

    @Implementation
    protected void removeValueForKey(long handle, String key) {
        store(handle).remove(key);
    }

    @Implementation
    protected long count(long handle) {
        return store(handle).size();
    }

    @Implementation
    protected String[] allKeys() {
        return store(nativeHandle()).keySet().toArray(new String[0]);
    }

    @Implementation
    protected void clearAll() {
        store(nativeHandle()).clear();
    }

    @Implementation
    protected void sync(boolean sync) {
    }

    private long nativeHandle() {
        return ReflectionHelpers.getField(realMmkv, "nativeHandle");
    }
}
