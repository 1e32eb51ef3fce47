/*
 * Each createViewManagers call returns a new list and passes the inherited mInstanceManager to the
 * banner manager so its pages can start React applications; createNativeModules returns an
 * immutable empty list.
 */
package com.calbedor.plugin.buynewcar.widget.viewpager;

import android.util.Log;

import com.calbedor.mainlib.business.reactnative.base.core.AHBaseReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Provides no native modules. Registers the banner view manager and its indicator view manager.
 */
public class BannerViewPackage extends AHBaseReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(
        ReactApplicationContext reactContext) {
        List<ViewManager> viewManagers = new ArrayList<>();
        Log.d("BuyCarBannerview", "注册banner管理器");
        viewManagers.add(new AHBuyCarBannerViewManager(mInstanceManager));
        viewManagers.add(new AHIndicatorViewManager());
        return viewManagers;
    }
}
