/*
 * Package provider that supplies only the range seek bar React package, as a one-item list built
 * anew on every call.
 */
package com.calbedor.plugin.buynewcar.widget;

import com.calbedor.mainlib.business.reactnative.base.core.IAdditionalPackages;
import com.facebook.react.ReactPackage;

import java.util.ArrayList;
import java.util.List;

public class BuyNewCarRangeSeekBarPackage implements IAdditionalPackages {

    @Override
    public List<ReactPackage> getAdditionalPackages() {
        List<ReactPackage> packages = new ArrayList<>();
        packages.add(new RangeSeekBarPackage());
        return packages;
    }
}
