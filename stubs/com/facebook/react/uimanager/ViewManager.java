// Stand-in for React Native's ViewManager: creates views and applies props to the @ReactProp
// methods by name, as React Native's UI manager does.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class ViewManager<T extends View> {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public T createView(ThemedReactContext reactContext) {
        return createViewInstance(reactContext);
    }

    public void updateProperties(T viewToUpdate, ReadableMap props) {
        Map<String, Object> values = props.toHashMap();
        for (Method method : getClass().getMethods()) {
            ReactProp prop = method.getAnnotation(ReactProp.class);
            if (prop == null || !values.containsKey(prop.name())) {
                continue;
            }
            Object value = values.get(prop.name());
            Class<?> type = method.getParameterTypes()[1];
            if (type == int.class) {
                value = value == null ? 0 : ((Number) value).intValue();
            } else if (type == float.class) {
                value = value == null ? 0f : ((Number) value).floatValue();
            } else if (type == boolean.class) {
                value = value != null && (Boolean) value;
            }
            try {
                method.invoke(this, viewToUpdate, value);
            } catch (Exception e) {
                throw new RuntimeException("Error while updating property '" + prop.name() + "' of " + getName(), e);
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
