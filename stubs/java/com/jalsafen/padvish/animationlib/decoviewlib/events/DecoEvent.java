// Stand-in for the DecoView library's DecoEvent: only the members this app calls.
package com.jalsafen.padvish.animationlib.decoviewlib.events;

/** Moves the series at {@code index} to {@code endPosition} over {@code duration} ms, after {@code delay} ms. */
public class DecoEvent {
    public final float endPosition;
    public final int index;
    public final long duration;
    public final long delay;

    DecoEvent(Builder builder) {
        endPosition = builder.endPosition;
        index = builder.index;
        duration = builder.duration;
        delay = builder.delay;
    }

    public static class Builder {
        private final float endPosition;
        private int index;
        private long duration = 1000;
        private long delay;

        public Builder(float endPosition) {
            this.endPosition = endPosition;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public DecoEvent build() {
            return new DecoEvent(this);
        }
    }
}
