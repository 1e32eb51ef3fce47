// Stand-in for React Native's ReadableMap, backed by a Java map instead of native memory. Numbers
// are read as int the way JS numbers are; keys keep the order they were put in, like a JS object's.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ReadableMap {
    protected final LinkedHashMap<String, Object> mValues = new LinkedHashMap<>();

    public boolean hasKey(String name) {
        return mValues.containsKey(name);
    }

    public int getInt(String name) {
        return ((Number) mValues.get(name)).intValue();
    }

    public boolean getBoolean(String name) {
        return (Boolean) mValues.get(name);
    }

    public String getString(String name) {
        return (String) mValues.get(name);
    }

    public ReadableArray getArray(String name) {
        return (ReadableArray) mValues.get(name);
    }

    public ReadableMap getMap(String name) {
        return (ReadableMap) mValues.get(name);
    }

    public HashMap<String, Object> toHashMap() {
        return new LinkedHashMap<>(mValues);
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}
