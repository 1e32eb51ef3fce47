// Stand-in for the host app's React package base: the host hands in its ReactInstanceManager.
package com.calbedor.mainlib.business.reactnative.base.core;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;

public abstract class AHBaseReactPackage implements ReactPackage {
    protected ReactInstanceManager mInstanceManager;

    public void setReactInstanceManager(ReactInstanceManager instanceManager) {
        mInstanceManager = instanceManager;
    }
}
