// Stand-in for the host app's view manager base: a SimpleViewManager of View that keeps the host's
// ReactInstanceManager.
package com.calbedor.mainlib.business.reactnative.base.core;

import android.view.View;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.uimanager.SimpleViewManager;

public abstract class AHBaseViewManager<T extends View> extends SimpleViewManager<View> {
    protected ReactInstanceManager mInstanceManager;

    public AHBaseViewManager(ReactInstanceManager instanceManager) {
        mInstanceManager = instanceManager;
    }
}
