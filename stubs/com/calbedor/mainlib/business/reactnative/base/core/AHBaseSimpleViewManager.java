// Stand-in for the host app's typed view manager base: keeps the host's ReactInstanceManager and
// answers the host's launch parameters, of which there are none here.
package com.calbedor.mainlib.business.reactnative.base.core;

import android.view.View;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.uimanager.SimpleViewManager;

public abstract class AHBaseSimpleViewManager<T extends View> extends SimpleViewManager<T> {
    protected ReactInstanceManager mInstanceManager;

    public AHBaseSimpleViewManager(ReactInstanceManager instanceManager) {
        mInstanceManager = instanceManager;
    }

    protected Object getParamValue(String key) {
        return null;
    }
}
