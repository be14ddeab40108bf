package cn.dallafen.user.util;

/**
 * 防重复点击：isFastClick() 在距上次点击不足 1 秒时返回 true。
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
