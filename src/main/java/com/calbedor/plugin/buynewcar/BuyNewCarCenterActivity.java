/*
 * Hosts a React Native screen and, on the first onCreate while the class is loaded, registers a
 * package provider with the shared RNPreloadConfig, which makes the banner view and range seek bar
 * React packages available. The static field is the only guard, so later instances skip
 * registration. Registration runs after the base onCreate.
 */
package com.calbedor.plugin.buynewcar;

import android.os.Bundle;
import android.util.Log;

import com.calbedor.mainlib.business.reactnative.base.AHCommRNActivity;
import com.calbedor.mainlib.business.reactnative.base.core.IAdditionalPackages;
import com.calbedor.mainlib.business.reactnative.base.instance.RNPreloadConfig;
import com.calbedor.plugin.buynewcar.widget.RangeSeekBarPackage;
import com.calbedor.plugin.buynewcar.widget.viewpager.BannerViewPackage;
import com.facebook.react.ReactPackage;

import java.util.ArrayList;
import java.util.List;

public class BuyNewCarCenterActivity extends AHCommRNActivity {

    /**
     * Provider handed to RNPreloadConfig; each call builds a new list with the banner package
     * first and the range seek bar package second.
     */
    public static class BuynewcarAdditionalPackage implements IAdditionalPackages {

        @Override
        public List<ReactPackage> getAdditionalPackages() {
            Log.d("BuyCarBannerview","静态注册管理器");
            List<ReactPackage> packages = new ArrayList<>();
            packages.add(new BannerViewPackage());
            packages.add(new RangeSeekBarPackage());
            return packages;
        }

    }
    /**
     * Static, so every instance of this activity shares it; null until the first onCreate
     * registers it.
     */
    static BuynewcarAdditionalPackage mIAdditionalPackages;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Register the plugin's native view packages only once per process
        if(mIAdditionalPackages==null){
            mIAdditionalPackages=new BuynewcarAdditionalPackage();
            RNPreloadConfig.getInstance().registerPluginAdditionalPackages(mIAdditionalPackages);
        }
    }
}
