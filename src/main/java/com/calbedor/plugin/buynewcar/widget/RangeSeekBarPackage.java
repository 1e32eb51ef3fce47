/*
 * A React package that builds a new list on every createViewManagers call, holding one new
 * AHRNBuyCarRangeSliderViewManager; createNativeModules returns the shared immutable empty list
 * from Collections.
 */
package com.calbedor.plugin.buynewcar.widget;

import com.calbedor.mainlib.business.reactnative.base.core.AHBaseReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Provides no native modules. Only the range slider view manager is registered here.
 */
public class RangeSeekBarPackage extends AHBaseReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> viewManagers = new ArrayList<>();
        // mInstanceManager comes from the base class; the test hosts set it through
        // setReactInstanceManager before calling this, so the manager gets whatever the field
        // holds at call time.
        viewManagers.add(new AHRNBuyCarRangeSliderViewManager(mInstanceManager));
        return viewManagers;
    }
}
