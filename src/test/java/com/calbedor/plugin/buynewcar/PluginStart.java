/*
 * Runs both activities, then does React Native's part by hand: for every package held by
 * RNPreloadConfig it gives base packages an instance manager and prints each view manager's name
 * and command map. Nothing is asserted; the printed lines are the result.
 */
package com.calbedor.plugin.buynewcar;

import com.calbedor.mainlib.business.reactnative.base.core.AHBaseReactPackage;
import com.calbedor.mainlib.business.reactnative.base.core.IAdditionalPackages;
import com.calbedor.mainlib.business.reactnative.base.instance.RNPreloadConfig;
import com.calbedor.plugin.buynewcar.widget.RangeSeekBarV2;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the plug-in the way its hosts do, with Robolectric as the Android host: the host app
 * launches both activities, then React Native takes the packages that RNPreloadConfig holds and
 * lists their view managers. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginStart {

    @Test
    public void start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cast holds only if R.id.range_seek_bar in MainActivity's layout is a RangeSeekBarV2;
        // otherwise it throws ClassCastException.
        RangeSeekBarV2 seekBar = (RangeSeekBarV2) main.findViewById(R.id.range_seek_bar);
        System.out.println("MainActivity up, showing " + seekBar);
        // Its setup is what fills RNPreloadConfig with the plugin's packages read below.
        Robolectric.buildActivity(BuyNewCarCenterActivity.class).setup();
        System.out.println("BuyNewCarCenterActivity up");
        ReactInstanceManager instanceManager = new ReactInstanceManager();
        ReactApplicationContext reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        for (IAdditionalPackages additionalPackages : RNPreloadConfig.getInstance().getPluginAdditionalPackages()) {
            for (ReactPackage reactPackage : additionalPackages.getAdditionalPackages()) {
                // The instance manager must be set before createViewManagers, since
                // RangeSeekBarPackage hands it to the slider manager it builds; other package
                // types are asked as they are.
                if (reactPackage instanceof AHBaseReactPackage) {
                    ((AHBaseReactPackage) reactPackage).setReactInstanceManager(instanceManager);
                }
                for (ViewManager viewManager : reactPackage.createViewManagers(reactContext)) {
                    System.out.println("view manager " + viewManager.getName() + ", commands " + viewManager.getCommandsMap());
                }
            }
        }
    }
}
