package cn.dallafen.user.activity.newpage;

/**
 * 防重复点击，与 ButtonUtils 分开计时（分类列表左栏用）：同一个控件 id 在 1 秒内再次点击视为快速点击。
 */
public class ButtonUtils2 {

    private static final long DIFF = 1000;
    private static long lastClickTime;
    private static int lastButtonId = -1;

    public static boolean isFastDoubleClick(int buttonId) {
        long now = System.currentTimeMillis();
        boolean fast = buttonId == lastButtonId && now - lastClickTime < DIFF;
        lastClickTime = now;
        lastButtonId = buttonId;
        return fast;
    }
}
