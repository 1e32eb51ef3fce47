// Stand-in for React Native's ReadableArray, backed by a Java list; numbers read as int.
package com.facebook.react.bridge;

import java.util.ArrayList;

public class ReadableArray {
    protected final ArrayList<Object> mValues = new ArrayList<>();

    public int size() {
        return mValues.size();
    }

    public int getInt(int index) {
        return ((Number) mValues.get(index)).intValue();
    }

    public ReadableMap getMap(int index) {
        return (ReadableMap) mValues.get(index);
    }

    public void pushInt(int value) {
        mValues.add(value);
    }

    public void pushMap(ReadableMap value) {
        mValues.add(value);
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}
