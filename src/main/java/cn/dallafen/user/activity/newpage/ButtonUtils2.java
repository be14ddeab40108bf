package cn.dallafen.user.activity.newpage;

/**
 * 防重复点击，与 ButtonUtils 分开计时（分类列表左栏用）。
 */
public class ButtonUtils2 {

    private static final ButtonUtils CLICKS = new ButtonUtils();

    public static boolean isFastDoubleClick(int buttonId) {
        return CLICKS.isFast(buttonId);
    }
}
