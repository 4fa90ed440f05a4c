/*
 * Throttles repeated clicks with one static timestamp shared by all callers. A click accepted
 * anywhere therefore blocks the next one everywhere until the interval has passed.
 */
package com.cynemex.ai1.util;

public class ClickUtil {
    public static long lastClickTime;
    private static final long INTERVAL = 800;

    /**
     * @return 返回是否可以点击
     */
    public static boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowed = false;
        // Only accepted clicks update the timestamp. For example, clicks at 0, 500 and 900 ms
        // after an accepted one give true, false and true.
        if (currentTime - lastClickTime >= INTERVAL) {
            isAllowed = true;
            lastClickTime = currentTime;
        }
        return isAllowed;
    }

    /**
     * Makes the same check with an interval in milliseconds chosen by the caller, using the same
     * shared timestamp.
     */
    public static boolean isClickAllowedAfter(int interval) {
        long currentTime = System.currentTimeMillis();
        boolean isAllowed = false;
        if (currentTime - lastClickTime >= interval) {
            isAllowed = true;
            lastClickTime = currentTime;
        }
        return isAllowed;
    }
}
