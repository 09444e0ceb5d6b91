package com.swiftkey.cornedbeef;

/**
 * Coach mark: a tip shown next to a view. CoachMarkUtils places it from the view's dimensions.
 */
public class CoachMark {

    /**
     * Position and size of the view a coach mark points at
     */
    public static class CoachMarkDimens<T extends Number> {
        public final T x;
        public final T y;
        public final T width;
        public final T height;

        public CoachMarkDimens(T x, T y, T width, T height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }
}
