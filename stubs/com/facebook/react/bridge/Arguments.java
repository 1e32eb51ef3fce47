// Stand-in for React Native's Arguments: its maps are native (JNI) on a device, plain Java here.
package com.facebook.react.bridge;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Map;

public class Arguments {
    public static WritableMap createMap() {
        return new WritableMap();
    }

    public static ReadableArray createArray() {
        return new ReadableArray();
    }

    /**
     * Copies the map into a Bundle: numbers as doubles, nested maps as Bundles, arrays as lists.
     */
    public static Bundle toBundle(ReadableMap readableMap) {
        if (readableMap == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : readableMap.mValues.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Number) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof ReadableMap) {
                bundle.putBundle(key, toBundle((ReadableMap) value));
            } else if (value instanceof ReadableArray) {
                bundle.putSerializable(key, new ArrayList<>(((ReadableArray) value).mValues));
            } else {
                bundle.putString(key, (String) value);
            }
        }
        return bundle;
    }
}
