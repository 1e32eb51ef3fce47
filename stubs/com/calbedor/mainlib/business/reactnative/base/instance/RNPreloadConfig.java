// Stand-in for the host app's React Native setup: keeps the packages that plug-ins register, for the
// host to read back when it builds its React instance.
package com.calbedor.mainlib.business.reactnative.base.instance;

import com.calbedor.mainlib.business.reactnative.base.core.IAdditionalPackages;

import java.util.ArrayList;
import java.util.List;

public class RNPreloadConfig {
    private static final RNPreloadConfig INSTANCE = new RNPreloadConfig();
    private final List<IAdditionalPackages> mPluginAdditionalPackages = new ArrayList<>();

    public static RNPreloadConfig getInstance() {
        return INSTANCE;
    }

    public void registerPluginAdditionalPackages(IAdditionalPackages additionalPackages) {
        mPluginAdditionalPackages.add(additionalPackages);
    }

    public List<IAdditionalPackages> getPluginAdditionalPackages() {
        return mPluginAdditionalPackages;
    }
}
