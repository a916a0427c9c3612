// Stand-in for the DecoView library's SeriesItem: only the members this app calls.
package com.jalsafen.padvish.animationlib.decoviewlib.charts;

/** One ring of a DecoView: its colour, range, line width and the value it shows now. */
public class SeriesItem {
    public final int color;
    public final float minValue;
    public final float maxValue;
    public final float lineWidth;
    public final boolean showPointWhenEmpty;
    /** Current value and visibility; DecoView changes them as events run. */
    public float value;
    public boolean visible;

    SeriesItem(Builder builder) {
        color = builder.color;
        minValue = builder.minValue;
        maxValue = builder.maxValue;
        lineWidth = builder.lineWidth;
        showPointWhenEmpty = builder.showPointWhenEmpty;
        value = builder.initialValue;
        visible = builder.initialVisibility;
    }

    public static class Builder {
        private final int color;
        private float minValue = 0f;
        private float maxValue = 100f;
        private float initialValue = 0f;
        private float lineWidth = 30f;
        private boolean initialVisibility = true;
        private boolean showPointWhenEmpty = true;

        public Builder(int color) {
            this.color = color;
        }

        public Builder setRange(float minValue, float maxValue, float initialValue) {
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.initialValue = initialValue;
            return this;
        }

        public Builder setInitialVisibility(boolean visible) {
            this.initialVisibility = visible;
            return this;
        }

        public Builder setLineWidth(float lineWidth) {
            this.lineWidth = lineWidth;
            return this;
        }

        public Builder setShowPointWhenEmpty(boolean showPointWhenEmpty) {
            this.showPointWhenEmpty = showPointWhenEmpty;
            return this;
        }

        public SeriesItem build() {
            return new SeriesItem(this);
        }
    }
}
