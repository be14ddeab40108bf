package cn.dallafen.user.util;

/**
 * Double-tap guard: isFastClick() returns true within 1 second of the last tap.
 */
public class NoFastClickUtils {

    private static final long MIN_DELAY_TIME = 1000;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_DELAY_TIME;
        lastClickTime = now;
        return fast;
    }
}
