// Stand-in for the host app's hook through which a plug-in adds React packages.
package com.calbedor.mainlib.business.reactnative.base.core;

import com.facebook.react.ReactPackage;

import java.util.List;

public interface IAdditionalPackages {
    List<ReactPackage> getAdditionalPackages();
}
