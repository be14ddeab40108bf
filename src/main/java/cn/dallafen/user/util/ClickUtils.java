package cn.dallafen.user.util;

/**
 * Throttle: isFastClick() returns true (let through) once 1 second has passed since the last one let through, else false.
 */
public class ClickUtils {

    private static final long MIN_DELAY_TIME = 1000;
    private static long lastTime;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastTime >= MIN_DELAY_TIME) {
            lastTime = now;
            return true;
        }
        return false;
    }
}
