package com.calbedor.plugin.buynewcar;

public final class R {
	public static final class string {
		public static final int app_name = 0x31060000;
	}
	public static final class drawable {
		public static final int ic_launcher = 0x31020000;
	}
	public static final class style {
		public static final int variable_height_style_rn = 0x31070000;
	}
	public static final class layout {
		public static final int activity_main = 0x31030000;
	}
	public static final class id {
		public static final int alwaysHide = 0x31080000;
		public static final int alwaysShow = 0x31080001;
		public static final int defaultMode = 0x31080002;
		public static final int number = 0x31080004;
		public static final int other = 0x31080005;
		public static final int range = 0x31080006;
		public static final int single = 0x31080007;
		public static final int range_seek_bar = 0x31080008;
		public static final int touchAlwaysShow = 0x31080003;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin = 0x31040000;
	}
	public static final class color {
		public static final int color_cccccc = 0x31050000;
		public static final int color_fa5b20 = 0x31050001;
	}
	public static final class attr {
		public static final int rsb_max = 0x31010000;
		public static final int rsb_min = 0x31010001;
		public static final int rsb_reserve = 0x31010002;
		public static final int rsb_cells = 0x31010003;
		public static final int rsb_progressHintMode = 0x31010004;
		public static final int rsb_lineColorSelected = 0x31010005;
		public static final int rsb_lineColorEdge = 0x31010006;
		public static final int rsb_thumbPrimaryColor = 0x31010007;
		public static final int rsb_thumbSecondaryColor = 0x31010008;
		public static final int rsb_markTextArray = 0x31010009;
		public static final int rsb_thumbResId = 0x3101000a;
		public static final int rsb_progressHintResId = 0x3101000b;
		public static final int rsb_textPadding = 0x3101000c;
		public static final int rsb_textSize = 0x3101000d;
		public static final int rsb_hintBGHeight = 0x3101000e;
		public static final int rsb_hintBGWith = 0x3101000f;
		public static final int rsb_seekBarHeight = 0x31010011;
		public static final int rsb_hintBGPadding = 0x31010010;
		public static final int rsb_thumbSize = 0x31010012;
		public static final int rsb_cellMode = 0x31010013;
		public static final int rsb_seekBarMode = 0x31010014;
		public static final int rsb_lineRadius = 0x31010015;
	}
	public static final class styleable {
		public static final int[] RangeSeekBar = { 0x31010000, 0x31010001, 0x31010002, 0x31010003, 0x31010004, 0x31010005, 0x31010006, 0x31010007, 0x31010008, 0x31010009, 0x3101000a, 0x3101000b, 0x3101000c, 0x3101000d, 0x3101000e, 0x3101000f, 0x31010010, 0x31010011, 0x31010012, 0x31010013, 0x31010014, 0x31010015 };
		public static final int RangeSeekBar_rsb_max = 0;
		public static final int RangeSeekBar_rsb_min = 1;
		public static final int RangeSeekBar_rsb_reserve = 2;
		public static final int RangeSeekBar_rsb_cells = 3;
		public static final int RangeSeekBar_rsb_progressHintMode = 4;
		public static final int RangeSeekBar_rsb_lineColorSelected = 5;
		public static final int RangeSeekBar_rsb_lineColorEdge = 6;
		public static final int RangeSeekBar_rsb_thumbPrimaryColor = 7;
		public static final int RangeSeekBar_rsb_thumbSecondaryColor = 8;
		public static final int RangeSeekBar_rsb_markTextArray = 9;
		public static final int RangeSeekBar_rsb_thumbResId = 10;
		public static final int RangeSeekBar_rsb_progressHintResId = 11;
		public static final int RangeSeekBar_rsb_textPadding = 12;
		public static final int RangeSeekBar_rsb_textSize = 13;
		public static final int RangeSeekBar_rsb_hintBGHeight = 14;
		public static final int RangeSeekBar_rsb_hintBGWith = 15;
		public static final int RangeSeekBar_rsb_seekBarHeight = 17;
		public static final int RangeSeekBar_rsb_hintBGPadding = 16;
		public static final int RangeSeekBar_rsb_thumbSize = 18;
		public static final int RangeSeekBar_rsb_cellMode = 19;
		public static final int RangeSeekBar_rsb_seekBarMode = 20;
		public static final int RangeSeekBar_rsb_lineRadius = 21;

	}

}
