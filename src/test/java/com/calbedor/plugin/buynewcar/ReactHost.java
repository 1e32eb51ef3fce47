/*
 * Static helpers for Robolectric tests: viewManager starts BuyNewCarCenterActivity so its packages
 * sit in RNPreloadConfig, then searches them through find. map and array turn plain Java values
 * into bridge arguments, and events drains the lines ReactContext logs under its event tag,
 * through ShadowLog.
 */
package com.calbedor.plugin.buynewcar;

import android.app.Activity;

import com.calbedor.mainlib.business.reactnative.base.core.AHBaseReactPackage;
import com.calbedor.mainlib.business.reactnative.base.core.IAdditionalPackages;
import com.calbedor.mainlib.business.reactnative.base.instance.RNPreloadConfig;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Does React Native's part for the tests: packages, view contexts, props and events. */
public class ReactHost {
    public static final ReactInstanceManager INSTANCE_MANAGER = new ReactInstanceManager();

    /** The view managers of the packages that BuyNewCarCenterActivity registers, by name. */
    public static ViewManager viewManager(String name) {
        // The activity is set up on every call so its packages are registered;
        // BuyNewCarCenterActivityTest shows that repeated setups still leave one entry.
        Robolectric.buildActivity(BuyNewCarCenterActivity.class).setup();
        for (IAdditionalPackages additionalPackages : RNPreloadConfig.getInstance().getPluginAdditionalPackages()) {
            // The first package group with a matching name wins; null means no registered manager
            // has that name.
            ViewManager found = find(additionalPackages, name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static ViewManager find(IAdditionalPackages additionalPackages, String name) {
        // Each call makes a new context and new manager instances, so two lookups of one name
        // return different objects.
        ReactApplicationContext reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // Every package here must extend AHBaseReactPackage, since each is cast to it to receive
        // the instance manager before its managers are built.
        for (ReactPackage reactPackage : additionalPackages.getAdditionalPackages()) {
            ((AHBaseReactPackage) reactPackage).setReactInstanceManager(INSTANCE_MANAGER);
            for (ViewManager viewManager : reactPackage.createViewManagers(reactContext)) {
                if (viewManager.getName().equals(name)) {
                    return viewManager;
                }
            }
        }
        return null;
    }

    public static ThemedReactContext context(Activity activity) {
        return new ThemedReactContext(new ReactApplicationContext(activity.getApplicationContext()), activity);
    }

    /** Keys and values in turn; lists of maps or ints become arrays. */
    public static ReadableMap map(Object... keysAndValues) {
        WritableMap map = Arguments.createMap();
        // Arguments come in key, value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String key = (String) keysAndValues[i];
            Object value = keysAndValues[i + 1];
            // Only Integer, Boolean, ReadableMap and ReadableArray get typed puts; every other
            // value is cast to String, so a Long or Double throws ClassCastException.
            if (value instanceof Integer) {
                map.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof ReadableMap) {
                map.putMap(key, (ReadableMap) value);
            } else if (value instanceof ReadableArray) {
                map.putArray(key, (ReadableArray) value);
            } else {
                map.putString(key, (String) value);
            }
        }
        return map;
    }

    public static ReadableArray array(Object... values) {
        ReadableArray array = Arguments.createArray();
        for (Object value : values) {
            if (value instanceof ReadableMap) {
                array.pushMap((ReadableMap) value);
            } else {
                // Anything but a map must be an Integer, or the cast throws.
                array.pushInt((Integer) value);
            }
        }
        return array;
    }

    /** What the views sent to JS so far, as "viewId name {map}", clearing the log. */
    public static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ReactContext.EVENT_LOG_TAG)) {
            events.add(item.msg);
        }
        // ShadowLog.clear drops every log, not just this tag, so the next call returns only events
        // logged after this one.
        ShadowLog.clear();
        return events;
    }
}
