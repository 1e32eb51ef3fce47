/*
 * Checks the AHIndicatorView React view manager by setting props through updateProperties and
 * reading the drawn indicator back pixel by pixel. createIndicator lays the unattached view out at
 * 100 × 20 px, then sets three squares: blue normal, red active, index 1. squares() renders that
 * state and sums up the middle row as text for a single assertion.
 */
package com.calbedor.plugin.buynewcar.widget.viewpager;

import static com.calbedor.plugin.buynewcar.ReactHost.map;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.calbedor.plugin.buynewcar.ReactHost;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics makes Canvas write real pixels for squares() to read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AHIndicatorViewManagerTest {
    private ViewManager manager;
    private AHIndicatorView indicator;

    @Before
    public void createIndicator() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = ReactHost.viewManager("AHIndicatorView");
        indicator = (AHIndicatorView) manager.createView(ReactHost.context(activity));
        indicator.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
        indicator.layout(0, 0, 100, 20);
        manager.updateProperties(indicator,
                map("count", 3, "normalColor", "#0000ff", "activeColor", "#ff0000", "currentindex", 1));
    }

    /** The squares along the middle row, as "left:colour" runs, with the space right of the last. */
    private String squares() {
        Bitmap bitmap = Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(bitmap));
        StringBuilder runs = new StringBuilder();
        int previous = Color.TRANSPARENT;
        int right = 0;
        for (int x = 0; x < 100; x++) {
            int pixel = bitmap.getPixel(x, 10);
            // A run opens wherever the colour changes to a non-transparent value, printed as
            // aarrggbb hex. A transparent gap between two squares of one colour still splits them
            // into two runs.
            if (pixel != previous && pixel != Color.TRANSPARENT) {
                runs.append(x).append(':').append(Integer.toHexString(pixel)).append(' ');
            }
            // Holds the last drawn column; with nothing drawn it stays 0 and the text ends "| 99".
            right = pixel != Color.TRANSPARENT ? x : right;
            previous = pixel;
        }
        return runs.append("| ").append(99 - right).toString();
    }

    @Test
    public void drawsCountSquaresCentredWithTheActiveOneInItsColour() {
        // Runs open at 39, 47 and 56, with 40 empty columns after the last. The row therefore
        // spans 39 to 59, centred to within one pixel, with red in the middle.
        assertEquals("39:ff0000ff 47:ffff0000 56:ff0000ff | 40", squares());
    }

    @Test
    public void badValuesAreIgnored() {
        String before = squares();
        // A zero count, an unparsable colour, a null colour and a negative index must each leave
        // the earlier value in force.
        manager.updateProperties(indicator,
                map("count", 0, "normalColor", "blue-ish", "activeColor", null, "currentindex", -1));
        assertEquals(before, squares());
    }

    @Test
    public void newPropsKeepAPaddedIndicatorInPlace() {
        indicator.setPadding(4, 2, 4, 2);
        manager.updateProperties(indicator, map("count", 4, "normalColor", "#00ff00"));
        // The view is never attached to a window, so only the manager's own code laying it out
        // could change these values.
        assertEquals("0,0 100", indicator.getLeft() + "," + indicator.getTop() + " " + indicator.getWidth());
    }
}
