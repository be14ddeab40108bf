package cn.dallafen.user.util;

/**
 * 触发节流：isFastClick() 在距上次放行满 1 秒时返回 true（放行），否则返回 false。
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
