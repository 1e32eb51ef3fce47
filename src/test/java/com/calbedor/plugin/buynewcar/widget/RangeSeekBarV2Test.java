/*
 * Drives RangeSeekBarV2 under Robolectric with synthetic touches and checks the exact listener
 * calls they produce. One test also renders the slider inside MainActivity and reads its pixels.
 * slider() gives every touch test the same 200 px track, from x 10 to x 210. With the 0 to 100
 * range the tests expect, that makes 2 px per unit, so a touch at x reads (x - 10) / 2. Recorder
 * turns each callback into a string, so whole call sequences compare as text.
 */
package com.calbedor.plugin.buynewcar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calbedor.plugin.buynewcar.MainActivity;
import com.calbedor.plugin.buynewcar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RangeSeekBarV2Test {

    /** Records what the slider tells its listener, one line a call. */
    static class Recorder implements RangeSeekBarV2.OnRangeChangedListener {
        /**
         * Never trimmed, so tests that compare an exact sequence clear it first or take a sublist.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onRangeChanged(RangeSeekBarV2 view, float left, float right, boolean isFromUser) {
            // Float.toString prints whole values as "50.0", so expected strings carry the ".0".
            // isFromUser is true for drags and false for setValue and setValueArray in every
            // assertion here.
            calls.add("changed " + left + " " + right + " " + isFromUser);
        }

        @Override
        public void onStartTrackingTouch(RangeSeekBarV2 view, boolean isLeft) {
            calls.add("start " + isLeft);
        }

        @Override
        public void onStopTrackingTouch(RangeSeekBarV2 view, boolean isLeft) {
            calls.add("stop " + isLeft);
        }

        String last() {
            return calls.get(calls.size() - 1);
        }

        /** The last change of a drag, reported just before its stop. */
        String lastChange() {
            // Valid after drag(), whose up event the tests expect to end with a "stop" entry, so
            // the entry before it is the final change.
            return calls.get(calls.size() - 2);
        }
    }

    /** A slider 220 px wide with 20 px thumbs: the track runs from x 10 to x 210. */
    private static RangeSeekBarV2 slider(Recorder recorder) {
        RangeSeekBarV2 seekBar = new RangeSeekBarV2(RuntimeEnvironment.getApplication());
        seekBar.setThumbSize(20);
        seekBar.setOnRangeChangedListener(recorder);
        // The width is exactly 220 px and the height unspecified, so the bar picks its own height,
        // and layout() then uses that measured height.
        seekBar.measure(View.MeasureSpec.makeMeasureSpec(220, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        seekBar.layout(0, 0, 220, seekBar.getMeasuredHeight());
        return seekBar;
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 20, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void drag(View view, float fromX, float toX) {
        touch(view, MotionEvent.ACTION_DOWN, fromX);
        // A single move straight to toX, with no points between, so each drag yields one change
        // report.
        touch(view, MotionEvent.ACTION_MOVE, toX);
        touch(view, MotionEvent.ACTION_UP, toX);
    }

    private static boolean isOrange(int pixel) {
        // Matches colours near red 0xfa, green 0x5b and blue 0x20 with wide tolerances and more
        // than half opacity, so anti-aliased pixels partly blended with the background still
        // count.
        return Math.abs(Color.red(pixel) - 0xfa) < 40 && Math.abs(Color.green(pixel) - 0x5b) < 60
                && Math.abs(Color.blue(pixel) - 0x20) < 60 && Color.alpha(pixel) > 128;
    }

    private static Bitmap draw(View view) {
        // The view must already be laid out, because Bitmap.createBitmap throws
        // IllegalArgumentException for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int orangeIn(Bitmap bitmap, int y) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            count += isOrange(bitmap.getPixel(x, y)) ? 1 : 0;
        }
        return count;
    }

    /**
     * NATIVE graphics makes Canvas write real pixels for this test to read, and the qualifiers fix
     * the screen at 640 by 480 dp.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w640dp-h480dp")
    public void mainActivityShowsElevenLabelsAndTheFullRange() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RangeSeekBarV2 seekBar = (RangeSeekBarV2) activity.findViewById(R.id.range_seek_bar);
        Bitmap bitmap = draw(seekBar);
        int trackY = 0;
        // The row with the most matching pixels is taken as the track; the strict comparison keeps
        // the earliest row on a tie.
        for (int y = 0; y < bitmap.getHeight(); y++) {
            trackY = orangeIn(bitmap, y) > orangeIn(bitmap, trackY) ? y : trackY;
        }
        // the selected colour runs the whole track, between thumbs at both ends
        assertTrue(orangeIn(bitmap, trackY) > bitmap.getWidth() * 8 / 10);
        // dp2px(13) in from either edge lands on a thumb at the track row, where the test expects
        // pure white.
        assertEquals(Color.WHITE, bitmap.getPixel(seekBar.dp2px(13), trackY));
        assertEquals(Color.WHITE, bitmap.getPixel(bitmap.getWidth() - seekBar.dp2px(13), trackY));
        // eleven orange labels side by side under the thumbs
        boolean[] columns = new boolean[bitmap.getWidth()];
        // Every row from 14 dp below the track to the bottom is folded into one flag per column.
        for (int y = trackY + seekBar.dp2px(14); y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                columns[x] |= isOrange(bitmap.getPixel(x, y));
            }
        }
        int labels = 0;
        // Starting at -100 makes the first matching column always open a label. After that, a
        // column more than 8 px right of the previous match opens a new one. For example, columns
        // 3 to 5 and then 20 count as two labels (20 - 5 = 15).
        int lastOrange = -100;
        for (int x = 0; x < columns.length; x++) {
            if (columns[x]) {
                labels += x - lastOrange > 8 ? 1 : 0;
                lastOrange = x;
            }
        }
        assertEquals(11, labels);
        // the edge colour shows outside the selected span
        seekBar.setValue(50, 100);
        // A quarter of the width lies left of the span 50 to 100. That pixel must be exactly
        // 0xffcccccc, with no tolerance.
        assertEquals(0xffcccccc, draw(seekBar).getPixel(bitmap.getWidth() / 4, trackY));
    }

    @Test
    public void dragMovesTheNearestThumbAndReportsItsValue() {
        Recorder recorder = new Recorder();
        RangeSeekBarV2 seekBar = slider(recorder);
        recorder.calls.clear();
        // x 200 is nearer the right thumb at x 210 than the left one at x 10, so the right thumb
        // moves to (110 - 10) / 2 = 50.
        drag(seekBar, 200, 110);
        assertEquals("[start false, changed 0.0 50.0 true, stop false]", recorder.calls.toString());
        // With the right thumb now at x 110, x 30 is nearer the left thumb, which moves to (60 -
        // 10) / 2 = 25.
        drag(seekBar, 30, 60);
        assertEquals("[start true, changed 25.0 50.0 true, stop true]", recorder.calls.subList(3, 6).toString());
    }

    @Test
    public void valueArrayMapsMarksToItsValuesAndInterpolatesInsideCells() {
        Recorder recorder = new Recorder();
        RangeSeekBarV2 seekBar = slider(recorder);
        // Five marks split the track into four cells, and the range becomes 0 to 51, the first and
        // last marks.
        seekBar.setValueArray(new float[]{0, 10, 20, 50, 51});
        assertEquals("changed 0.0 51.0 false", recorder.last());
        // four cells of 50 px: 60 % through the last cell reads 50.6
        drag(seekBar, 210, 190);
        assertEquals("changed 0.0 50.6 true", recorder.lastChange());
        // and setValue puts a thumb back by the inverse: 35 lies half way through the cell 20..50
        seekBar.setValue(35, 51);
        assertEquals("changed 35.0 51.0 false", recorder.last());
        // 35 maps to 100 + 0.5 × 50 = 125 px, which is x 135. The left thumb there is nearer than
        // the right one at x 210, so a still drag reads 35 back.
        drag(seekBar, 135, 135);
        assertEquals("changed 35.0 51.0 true", recorder.lastChange());
    }

    @Test
    public void dragsStopAtTheReserveAndAtTheEnds() {
        Recorder recorder = new Recorder();
        RangeSeekBarV2 seekBar = slider(recorder);
        seekBar.setReserveValue(20);
        seekBar.setValue(40, 60);
        // x 50 is nearer the left thumb at x 90 than the right one at x 130. The left thumb is
        // held at 60 - 20 = 40 by the reserve.
        drag(seekBar, 50, 190);
        assertEquals("changed 40.0 60.0 true", recorder.lastChange());
        drag(seekBar, 130, 300);
        assertEquals("changed 40.0 100.0 true", recorder.lastChange());
        // The right thumb, now at 100, dragged to x 0 stops at 40 + 20 = 60.
        drag(seekBar, 210, 0);
        assertEquals("changed 40.0 60.0 true", recorder.lastChange());
        drag(seekBar, 90, -50);
        assertEquals("changed 0.0 60.0 true", recorder.lastChange());
        seekBar.setValue(-5, 500);
        assertEquals("changed 0.0 100.0 false", recorder.last());
    }

    @Test
    public void singleModeDragsOneThumbAndReportsItTwice() {
        Recorder recorder = new Recorder();
        RangeSeekBarV2 seekBar = slider(recorder);
        seekBar.setSeekBarMode(1);
        seekBar.setValue(10, 10);
        assertEquals("changed 10.0 10.0 false", recorder.last());
        // The touch at x 200 is far from the thumb at x 30. Even so, the test expects that one
        // thumb, reported as left, to follow to (170 - 10) / 2 = 80.
        drag(seekBar, 200, 170);
        assertEquals("[start true, changed 80.0 80.0 true, stop true]",
                recorder.calls.subList(recorder.calls.size() - 3, recorder.calls.size()).toString());
    }
}
