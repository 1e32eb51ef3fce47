/*
 * Starts BuyNewCarCenterActivity twice under Robolectric and checks RNPreloadConfig's plugin list,
 * a singleton that lives for the whole test process: it must hold one entry, whose packages are
 * the banner package and then the slider package, in that order.
 */
package com.calbedor.plugin.buynewcar;

import static org.junit.Assert.assertEquals;

import com.calbedor.mainlib.business.reactnative.base.core.IAdditionalPackages;
import com.calbedor.mainlib.business.reactnative.base.instance.RNPreloadConfig;
import com.calbedor.plugin.buynewcar.widget.RangeSeekBarPackage;
import com.calbedor.plugin.buynewcar.widget.viewpager.BannerViewPackage;
import com.facebook.react.ReactPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BuyNewCarCenterActivityTest {

    @Test
    public void registersTheBannerAndSliderPackagesOncePerProcess() {
        Robolectric.buildActivity(BuyNewCarCenterActivity.class).setup();
        // The repeat setup is what tests the once-per-process rule: registering again on each
        // start would make the list size 2.
        Robolectric.buildActivity(BuyNewCarCenterActivity.class).setup();
        List<IAdditionalPackages> registered = RNPreloadConfig.getInstance().getPluginAdditionalPackages();
        assertEquals(1, registered.size());
        List<ReactPackage> packages = registered.get(0).getAdditionalPackages();
        assertEquals(2, packages.size());
        assertEquals(BannerViewPackage.class, packages.get(0).getClass());
        assertEquals(RangeSeekBarPackage.class, packages.get(1).getClass());
    }
}
