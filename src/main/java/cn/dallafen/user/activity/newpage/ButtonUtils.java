package cn.dallafen.user.activity.newpage;

/**
 * 防重复点击：同一个控件 id 在 1 秒内再次点击视为快速点击。
 */
public class ButtonUtils {

    private static final long DIFF = 1000;
    private static final ButtonUtils CLICKS = new ButtonUtils();
    private long lastClickTime;
    private int lastButtonId = -1;

    public static boolean isFastDoubleClick(int buttonId) {
        return CLICKS.isFast(buttonId);
    }

    boolean isFast(int buttonId) {
        long now = System.currentTimeMillis();
        boolean fast = buttonId == lastButtonId && now - lastClickTime < DIFF;
        lastClickTime = now;
        lastButtonId = buttonId;
        return fast;
    }
}
