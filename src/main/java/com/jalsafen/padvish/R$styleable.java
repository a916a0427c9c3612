package com.jalsafen.padvish;

/** Attribute resources. */
public final class R$styleable {
    /** Attributes that can be used with a ArcLayout. */
    public static final int[] ArcLayout = {2130968634, 2130968641, 2130968643, 2130968698, 2130968699, 2130968899,
            2130969418, 2130969419};
    /** Attributes that can be used with a ArcProgress. */
    public static final int[] ArcProgress = {2130968630, 2130968631, 2130968632, 2130968633, 2130968635, 2130968636,
            2130968637, 2130968638, 2130968639, 2130968640, 2130968642, 2130968644, 2130968645, 2130968646, 2130968647,
            2130968648, 2130968649, 2130968650};
    /** Attributes that can be used with a DateRangeCalendarView. */
    public static final int[] DateRangeCalendarView = {2130968877, 2130968884, 2130968930, 2130969011, 2130969025,
            2130969292, 2130969293, 2130969412, 2130969413, 2130969416, 2130969559, 2130969560, 2130969561, 2130969590,
            2130969591, 2130969634};
    /** Attributes that can be used with a DecoView. */
    public static final int[] DecoView = {2130968919, 2130968920, 2130968921, 2130968922, 2130968923};
    /** Attributes that can be used with a HeartBeatView. */
    public static final int[] HeartBeatView = {2130968918, 2130969388};
    /** Attributes that can be used with a InkPageIndicator. */
    public static final int[] InkPageIndicator = {2130968625, 2130968857, 2130968892, 2130968893, 2130969252};
    /** Attributes that can be used with a MKLoader. */
    public static final int[] MKLoader = {2130969212, 2130969213};
    /** Attributes that can be used with a ParallaxLayout_Layout. */
    public static final int[] ParallaxLayout_Layout = {2130969153};
    /** Attributes that can be used with a RippleBackground. */
    public static final int[] RippleBackground = {2130969297, 2130969298, 2130969299, 2130969300, 2130969301,
            2130969302, 2130969303};
    /** Attributes that can be used with a ShowcaseView. */
    public static final int[] ShowcaseView = {2130969478, 2130969479, 2130969480, 2130969481, 2130969482, 2130969483,
            2130969484, 2130969485, 2130969486, 2130969487};
    /** Attributes that can be used with a SpinKitView. */
    public static final int[] SpinKitView = {2130968577, 2130968578};
    /** Attributes that can be used with a ViewAdapter. */
    public static final int[] ViewAdapter = {2130969425};
}
