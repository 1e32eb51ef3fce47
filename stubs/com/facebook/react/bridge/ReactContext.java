// Stand-in for React Native's ReactContext: events for JS are written to the log, as the JS side
// is not here.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * Unlike React Native, getJSModule gives null for all but RCTEventEmitter, whose events just go to
 * the log.
 */
public class ReactContext extends ContextWrapper {
    public static final String EVENT_LOG_TAG = "RCTEventEmitter";
    private final Activity mCurrentActivity;
    private final RCTEventEmitter mEventEmitter = new RCTEventEmitter() {
        @Override
        public void receiveEvent(int targetTag, String eventName, WritableMap event) {
            Log.i(EVENT_LOG_TAG, targetTag + " " + eventName + " " + event);
        }
    };

    public ReactContext(Context base) {
        super(base);
        mCurrentActivity = base instanceof Activity ? (Activity) base : null;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        return jsInterface == RCTEventEmitter.class ? jsInterface.cast(mEventEmitter) : null;
    }
}
