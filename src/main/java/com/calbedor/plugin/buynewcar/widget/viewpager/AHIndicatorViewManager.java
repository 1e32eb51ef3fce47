/*
 * Exposes AHIndicatorView to JS as "AHIndicatorView" with count, colour and current-index props.
 * Invalid values are ignored, so the view keeps its previous state.
 */
package com.calbedor.plugin.buynewcar.widget.viewpager;

import android.graphics.Color;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class AHIndicatorViewManager extends SimpleViewManager<AHIndicatorView> {

    @Override
    public String getName() {
        return "AHIndicatorView";
    }

    @Override protected AHIndicatorView createViewInstance(ThemedReactContext themedReactContext) {
        return new AHIndicatorView(themedReactContext);
    }

    @ReactProp(name = "count")
    public void setCount(AHIndicatorView view, int count) {
        // Zero or negative counts are ignored, so this prop cannot reduce the dot count to zero.
        if (view == null || count <= 0) {
            return;
        }
        view.setCount(count);
    }

    @ReactProp(name = "normalColor")
    public void setNormalColor(AHIndicatorView view, String color) {
        if (view == null) {
            return;
        }
        // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" and named colours; a null
        // or unparseable string throws, the exception is caught, and the previous colour is kept.
        try {
            view.setNormalColor(Color.parseColor(color));
        } catch (Exception e) {
        }
    }

    @ReactProp(name = "activeColor")
    public void setActiveColor(AHIndicatorView view, String color) {
        if (view == null) {
            return;
        }
        try {
            view.setActiveColor(Color.parseColor(color));
        } catch (Exception e) {
        }
    }

    @ReactProp(name = "currentindex")
    public void setCurrentIndex(AHIndicatorView view, int currentIndex) {
        // Negative indices are ignored; no upper bound is checked here.
        if (view == null || currentIndex < 0) {
            return;
        }
        view.setCurrentIndex(currentIndex);
    }

}
