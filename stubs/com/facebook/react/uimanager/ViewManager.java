// Stand-in for React Native's ViewManager: creates views and applies props to the @ReactProp
// methods by name, as React Native's UI manager does.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike React Native, updateProperties converts only int props, turning null into 0, and hands
 * other values to the setter unconverted, so a float or double setter fails on an int value.
 */
public abstract class ViewManager<T extends View> {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public T createView(ThemedReactContext reactContext) {
        return createViewInstance(reactContext);
    }

    /**
     * Calls the @ReactProp method of each prop, in the order of the props.
     */
    public void updateProperties(T viewToUpdate, ReadableMap props) {
        Map<String, Method> setters = new HashMap<>();
        for (Method method : getClass().getMethods()) {
            ReactProp prop = method.getAnnotation(ReactProp.class);
            if (prop != null) {
                setters.put(prop.name(), method);
            }
        }
        for (Map.Entry<String, Object> entry : props.toHashMap().entrySet()) {
            Method method = setters.get(entry.getKey());
            if (method == null) {
                continue;
            }
            Object value = entry.getValue();
            if (method.getParameterTypes()[1] == int.class) {
                value = value == null ? 0 : ((Number) value).intValue();
            }
            try {
                method.invoke(this, viewToUpdate, value);
            } catch (Exception e) {
                throw new RuntimeException("Error while updating property '" + entry.getKey() + "' of " + getName(), e);
            }
        }
    }

    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return null;
    }

    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        return null;
    }

    public Map<String, Integer> getCommandsMap() {
        return null;
    }

    public void receiveCommand(T root, int commandId, ReadableArray args) {
    }
}
