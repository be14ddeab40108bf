package cn.dallafen.user.activity.newpage;

/**
 * Double-tap guard: a second tap on the same view id within 1 second is a fast click.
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
