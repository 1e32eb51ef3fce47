/*
 * Robolectric tests of the slider's React manager: each test gets the manager by its JS name
 * through ReactHost, creates a view with id 9 and lays it out 230 px wide, then drives it by
 * props, commands and touches. Results are read from the view's nowStartValue and nowEndValue
 * fields and from the event lines that ReactHost.events collects, each starting with the view id.
 */
package com.calbedor.plugin.buynewcar.widget;

import static com.calbedor.plugin.buynewcar.ReactHost.array;
import static com.calbedor.plugin.buynewcar.ReactHost.map;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calbedor.plugin.buynewcar.ReactHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AHRNBuyCarRangeSliderViewManagerTest {
    private ViewManager manager;
    private AHRNBuyCarRangeSliderView slider;

    /** A slider 230 px wide with 30 px thumbs (mdpi): its track runs from x 15 to x 215. */
    @Before
    public void createSlider() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = ReactHost.viewManager("AHRNBuyCarRangeSliderView");
        slider = (AHRNBuyCarRangeSliderView) manager.createView(ReactHost.context(activity));
        slider.setId(9);
        slider.measure(View.MeasureSpec.makeMeasureSpec(230, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        slider.layout(0, 0, 230, slider.getMeasuredHeight());
        // Drains events left by creation and layout, so each test sees only its own.
        ReactHost.events();
    }

    private void set(Object... keysAndValues) {
        manager.updateProperties(slider, map(keysAndValues));
    }

    private String values() {
        // mRNData is read directly, which works because this test shares the view's package.
        return slider.mRNData.nowStartValue + "-" + slider.mRNData.nowEndValue;
    }

    private void command(String name, int value) {
        // Command names map to ids through getCommandsMap; each command gets a one-int argument
        // array.
        manager.receiveCommand(slider, (Integer) manager.getCommandsMap().get(name), array(value));
    }

    private void touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        // x is the track position under test; y is held at 40 for every event.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 40, 0);
        slider.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void idle(long millis) {
        // Advances the paused main looper clock, running work posted for up to millis from now;
        // idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void rangeSeekBarPackageGivesTheSliderManager() {
        List<ReactPackage> packages = new BuyNewCarRangeSeekBarPackage().getAdditionalPackages();
        assertEquals(1, packages.size());
        assertEquals(RangeSeekBarPackage.class, packages.get(0).getClass());
        ViewManager found = ReactHost.find(new BuyNewCarRangeSeekBarPackage(), "AHRNBuyCarRangeSliderView");
        assertEquals(AHRNBuyCarRangeSliderViewManager.class, found.getClass());
    }

    @Test
    public void aLayoutRequestKeepsTheSliderWhereItIsPlaced() {
        slider.layout(50, 20, 280, 20 + slider.getMeasuredHeight());
        slider.requestLayout();
        assertEquals("50,20 230", slider.getLeft() + "," + slider.getTop() + " " + slider.getWidth());
    }

    @Test
    public void configSetsModeReserveValueArrayAndRange() {
        set("config", map("seekBarMode", 1, "reserve", 5, "valueArray", array(0, 10, 20), "min", 0, "max", 20));
        // JS mode 1 arrives as view mode 2, two thumbs, and the test expects the array to gain 20
        // + 5 = 25 at its end, which is also where the end value reads.
        assertEquals(2, slider.getSeekBarMode());
        assertEquals(5f, slider.getReserveValue(), 0);
        assertArrayEquals(new float[]{0, 10, 20, 25}, slider.getValueArray(), 0);
        assertEquals("0-25", values());
    }

    @Test
    public void startAndEndValuesMoveTheThumbsOnlyOnceConfigHasArrived() {
        set("startValue", 30, "endValue", 70);
        // Before any config the values stay 0-0; start and end are held and applied once config
        // arrives.
        assertEquals("0-0", values());
        set("config", map());
        assertEquals("30-70", values());
        set("endValue", 80);
        assertEquals("30-80", values());
    }

    @Test
    public void commandsMoveTheThumbs() {
        set("config", map(), "endValue", 90);
        // setSeekBarValue moves both ends to one value.
        command("setSeekBarValue", 40);
        assertEquals("40-40", values());
        command("setLeftSeekBarValue", 20);
        assertEquals("20-90", values());
        command("setRightSeekBarValue", 60);
        assertEquals("20-60", values());
    }

    @Test
    public void dragsSendTheLatestValueAtMostEvery100msThenTheSelectedEnd() {
        set("config", map("reserve", 10), "startValue", 0, "endValue", 100);
        // The right thumb sits at x 215, the track's end, so the down picks it.
        touch(MotionEvent.ACTION_DOWN, 215);
        // x 115 is (115 - 15) / 200 = 0.5 of the track, read as 50 and sent at once.
        touch(MotionEvent.ACTION_MOVE, 115);
        idle(0);
        // x 135 reads 60 and x 155 reads 70 inside one 100 ms window, so only the latest, 70, is
        // sent after the wait, and the up then adds onSelectedEnd.
        touch(MotionEvent.ACTION_MOVE, 135);
        touch(MotionEvent.ACTION_MOVE, 155);
        touch(MotionEvent.ACTION_UP, 155);
        idle(100);
        assertEquals("[9 onRangeChanged {startValue=0, endValue=50}, 9 onRangeChanged {startValue=0, endValue=70},"
                + " 9 onSelectedEnd {endValue=70, startValue=0}]", ReactHost.events().toString());
    }

    @Test
    public void configBranches() {
        // min without max leaves the range alone
        set("startValue", 60);
        set("endValue", 99);
        set("config", map("min", 50));
        assertEquals("60-99", values());
        set("config", map("min", 0, "max", 80));
        // max 80 pulls the end value of 99 down to 80.
        assertEquals("60-80", values());
        // JS mode 0 is the single thumb, which keeps a reserve as given and sits at endValue
        set("endValue", 30);
        set("config", map("seekBarMode", 0, "reserve", -3));
        assertEquals(1, slider.getSeekBarMode());
        assertEquals(-3f, slider.getReserveValue(), 0);
        assertEquals("30-30", values());
        // in range mode a reserve of zero or less becomes 1, which also ends the value array
        set("config", map("seekBarMode", 1, "reserve", 0, "valueArray", array(0, 10)));
        assertEquals(1f, slider.getReserveValue(), 0);
        // 10 + 1 = 11 is appended, in the same way as 25 in the earlier config test.
        assertArrayEquals(new float[]{0, 10, 11}, slider.getValueArray(), 0);
        // a value array without a reserve is not applied
        set("config", map("valueArray", array(0, 20)));
        assertArrayEquals(new float[]{0, 10, 11}, slider.getValueArray(), 0);
    }

    @Test
    public void valuesInsideTheReserveSegmentAreBumpedByOne() {
        set("config", map("reserve", 1, "valueArray", array(0, 10, 50)));
        touch(MotionEvent.ACTION_DOWN, 215);
        // three cells of 200/3 px: 60 % through the last one reads 50.6
        touch(MotionEvent.ACTION_MOVE, 15 + 200 * 2.6f / 3);
        // 50.6 lies in the appended 50..51 cell; the view reports 51, one above its truncated 50.
        assertEquals("0-51", values());
        touch(MotionEvent.ACTION_MOVE, 15 + 200 * 2f / 3);
        // Exactly 2/3 of the track is position 2.0, value 50, outside the appended cell, so there
        // is no bump.
        assertEquals("0-50", values());
        touch(MotionEvent.ACTION_UP, 0);
    }
}
