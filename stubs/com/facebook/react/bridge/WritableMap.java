// Stand-in for React Native's WritableMap, backed by a Java map.
package com.facebook.react.bridge;

/**
 * Lacks the putDouble and putNull of React Native's WritableMap.
 */
public class WritableMap extends ReadableMap {
    public void putInt(String key, int value) {
        mValues.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        mValues.put(key, value);
    }

    public void putString(String key, String value) {
        mValues.put(key, value);
    }

    public void putMap(String key, ReadableMap value) {
        mValues.put(key, value);
    }

    public void putArray(String key, ReadableArray value) {
        mValues.put(key, value);
    }
}
