/*
 * Exposes the banner to JS as "AHBuyCarBannerView". One "bannerdata" map prop sets margins, items,
 * looping, indicator style and rounded corners in that order, then forces an immediate relayout.
 * JS can also send setIndex, startScroll and stopScroll commands, and can listen for onItemPress,
 * which is registered as a bubbling event.
 */
package com.calbedor.plugin.buynewcar.widget.viewpager;

import android.util.Log;
import android.view.View;

import com.calbedor.mainlib.business.reactnative.base.core.AHBaseViewManager;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class AHBuyCarBannerViewManager extends AHBaseViewManager<AHBuyCarBanner> {

    public AHBuyCarBannerViewManager(ReactInstanceManager reactInstanceManager) {
        super(reactInstanceManager);
    }

    @Override
    public String getName() {
        return "AHBuyCarBannerView";
    }



    @Override
    protected AHBuyCarBanner createViewInstance(ThemedReactContext themedReactContext) {
        Log.d("tinker", "sampledev 2018-7-19");
        Log.d("BuyCarBannerview", "AHBuyCarBannerViewManager createViewInstance:");
        return new AHBuyCarBanner(themedReactContext, mInstanceManager);
    }

    @ReactProp(name = "bannerdata")
    public void setBannerData(AHBuyCarBanner view, ReadableMap bannerData) {
        Log.d("BuyCarBannerview", "AHBuyCarBannerViewManager setBannerData:" + bannerData);
        // With a null view or map, nothing is applied.
        if (view == null || bannerData == null) {
            return;
        }
        //设置banner边距
        boolean isPageMargin = false;
        // Defaults are margins off, 10 and 20; JS supplies ints, which are widened to float.
        float pageMargin = 10;
        float pagePadding = 20;
        if (bannerData.hasKey("isPageMargin")) {
            isPageMargin = bannerData.getBoolean("isPageMargin");
        }
        if (bannerData.hasKey("pageMargin")) {
            pageMargin = bannerData.getInt("pageMargin");
        }
        if (bannerData.hasKey("pagePadding")) {
            pagePadding = bannerData.getInt("pagePadding");
        }
        // Called on every prop update, so keys missing from the map reset the margins to the
        // defaults above.
        view.setSourcePageMargin(isPageMargin, pageMargin, pagePadding);


        //设置banner轮播图数组
        ReadableArray bannersReadableArray = null;
        // A missing "itemarray" passes null to setData, which leaves the current pages in place.
        if (bannerData.hasKey("itemarray")) {
            bannersReadableArray = bannerData.getArray("itemarray");
        }
        // Looping defaults to off when "isloop" is absent.
        boolean isloop = false;
        if (bannerData.hasKey("isloop")) {
            isloop = bannerData.getBoolean("isloop");
        }
        view.setData(bannersReadableArray, isloop);
        //设置指示器样式
        if (bannerData.hasKey("indicatorstyle")) {
            ReadableMap indicatorStyle = bannerData.getMap("indicatorstyle");
            // Defaults: hidden indicator, position 0 (right) and style 0 (grey).
            boolean isShow = false;
            int position = 0;
            int style = 0;
            if (indicatorStyle.hasKey("show")) {
                isShow = indicatorStyle.getBoolean("show");
            }
            if (indicatorStyle.hasKey("position")) {
                position = indicatorStyle.getInt("position");
            }
            if (indicatorStyle.hasKey("style")) {
                style = indicatorStyle.getInt("style");
            }
            view.setIndicatorStyle(isShow, position, style);
        }
        if (bannerData.hasKey("enableRoundCorner")) {
            boolean enableRoundCorner = bannerData.getBoolean("enableRoundCorner");
            view.setEnableRoundCorner(enableRoundCorner);
        }
        // Runs last so the new settings take effect at once when the view already has a size.
        view.reLayout();
    }

    @Override
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        MapBuilder.Builder<String, Object> builder = MapBuilder.builder();
        // Only onItemPress is exported; JS receives it through a prop of the same name.
        builder.put("onItemPress", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onItemPress"))
        );
        return builder.build();
    }

    // 0:跳转 1:自动滚动 2：停止滚动
    @Nullable @Override public Map<String, Integer> getCommandsMap() {
        // A new map is built on each call; the ids must match the cases in receiveCommand.
        Map<String, Integer> map = new HashMap<>();
        map.put("setIndex", 0);
        map.put("startScroll", 1);
        map.put("stopScroll", 2);
        return map;
    }

    @Override public void receiveCommand(View root, int commandId, @Nullable ReadableArray args) {
        super.receiveCommand(root, commandId, args);
        Log.d("BuyCarBannerview", "AHBuyCarBannerViewManager receiveCommand:" + commandId);
        switch (commandId) {
            // When args holds an int, it is incremented, so [2] calls setCurrentItem(3). If args
            // is null or getInt fails, the exception is swallowed before the increment and
            // setCurrentItem(0) is called.
            case 0:
                if (root instanceof AHBuyCarBanner) {
                    int index = 0;
                    try {
                        index = args.getInt(0);
                        index++;
                    } catch (Exception e) {
                    }
                    ((AHBuyCarBanner) root).setCurrentItem(index);
                }
                break;
            // Enables auto-scroll before starting it.
            case 1:
                if (root instanceof AHBuyCarBanner) {
                    ((AHBuyCarBanner) root).setAutoScrollEnable(true);
                    ((AHBuyCarBanner) root).startScroll();
                }
                break;
            // Disables auto-scroll and stops it.
            case 2:
                if (root instanceof AHBuyCarBanner) {
                    ((AHBuyCarBanner) root).setAutoScrollEnable(false);
                    ((AHBuyCarBanner) root).stopScroll();
                }
                break;
        }
    }
}
