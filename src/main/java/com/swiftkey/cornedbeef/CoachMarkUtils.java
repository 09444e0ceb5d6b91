package com.swiftkey.cornedbeef;

import android.graphics.Point;

/**
 * Utilities class for popular tip related calculations
 */

public class CoachMarkUtils {
    /**
     * Returns the width of the coach mark
     *
     * @param width Natural width of the coach mark content
     * @param maxWidth Maximal width for the coach mark
     * @param minWidth Minimal width for the coach mark
     * @param differentialPadding Additional view's natural width added depending on the position on the screen
     * @param factor Relative horizontal position of the target on the screen
     * @return The actual width
     */
    public static int getPopupWidth(int width, int maxWidth, int minWidth, int differentialPadding, float factor) {
        // The extra padding is scaled by how far the target sits from the centre. For example,
        // width 200, padding 40 and factor 0.25 give 200 + 40*0.5 = 220. Factor 0.5 adds nothing,
        // and factors 0 or 1 add the full padding. The cast truncates toward zero.
        int popupWidth = (int) (differentialPadding * (2 * Math.abs(0.5 - factor))) + width;

        if (popupWidth > minWidth) {
            minWidth = popupWidth;
        }

        // This check runs after the minimum, so maxWidth wins when minWidth exceeds maxWidth.
        if (minWidth > maxWidth) {
            minWidth = maxWidth;
        }

        return minWidth;
    }

    /**
     * Returns the position of the coach mark
     *
     * @param coachMarkDimens Dimensions of the view which is the base for the coach mark
     * @param width Actual width of the coach mark
     * @param height Actual height of the coach mark
     * @param screenWidth Actual width of the screen
     * @param screenHeight Actual height of the screen
     * @param screenMargin Minimal distance between the coach mark and the left or right screen edge
     * @param drawAtBottom Flag which indicates if the coach mark should be drawn at the bottom of the specified view
     * @return The actual position of the coach mark
     */
    public static Point getPopupPosition(CoachMark.CoachMarkDimens<Integer> coachMarkDimens, int width, int height, int screenWidth, int screenHeight, int screenMargin, boolean drawAtBottom) {
        // This centres the coach mark horizontally over the target view.
        int x = (coachMarkDimens.width - width) / 2 + coachMarkDimens.x;
        int y = coachMarkDimens.y - height;
        // Each side falls back to the other once, and the fallback position is not rechecked
        // against the screen.
        if (drawAtBottom) {
            y = coachMarkDimens.y + coachMarkDimens.height;
            if (y + height > screenHeight) {
                y = coachMarkDimens.y - height;
            }
        } else if (y < 0) {
            y = coachMarkDimens.y + coachMarkDimens.height;
        }

        // The left margin is checked first, so a coach mark wider than the space between margins
        // is pinned left and may overflow right.
        if (x < screenMargin) {
            x = screenMargin;
        } else if (x + width > screenWidth - screenMargin) {
            x = screenWidth - width - screenMargin;
        }

        return new Point(x, y);
    }

    public static int getArrowLeftMargin(float pointer, int baseWidth, int arrowWidth, int leftMargin,
                                         int rightMargin, int minMargin, int maxMargin) {
        // For example, pointer 0.5, baseWidth 300, arrowWidth 20 and zero margins give 150 - 10 =
        // 140. The minimum is checked first, so minMargin wins if it exceeds maxMargin.
        int margin = (int) (pointer * baseWidth) - arrowWidth / 2 + leftMargin - rightMargin;
        if (margin < minMargin) {
            margin = minMargin;
        } else if (margin > maxMargin) {
            margin = maxMargin;
        }
        return margin;
    }
}
