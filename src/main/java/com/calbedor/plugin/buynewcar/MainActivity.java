/*
 * Standalone activity that inflates activity_main and sets up its RangeSeekBarV2 from code: two
 * line colours, eleven scale labels, a scale text colour and an initial selection. initView must
 * run after setContentView, because findViewById finds nothing before the layout is inflated.
 */
package com.calbedor.plugin.buynewcar;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.calbedor.framework.ui.PBaseFragmentActivity;
import com.calbedor.plugin.buynewcar.widget.RangeSeekBarV2;

public class MainActivity extends PBaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
    }

    private void initView() {
        RangeSeekBarV2 rangeSeekBarV2 = findViewById(R.id.range_seek_bar);
        rangeSeekBarV2.setLineColor(ContextCompat.getColor(this, R.color.color_cccccc), ContextCompat.getColor(this, R.color.color_fa5b20));
        // Eleven labels from 0 to 100 in steps of 10.
        String[] values = {"0", "10", "20", "30", "40", "50", "60", "70", "80", "90", "100"};
        rangeSeekBarV2.setTextArray(values);
        rangeSeekBarV2.setScaleTextColor(ContextCompat.getColor(this, R.color.color_fa5b20));
        // The initial selection runs from 0 to 100, the first and last label values.
        rangeSeekBarV2.setValue(0, 100);
    }
}
