package cn.dallafen.user.activity.newpage;

/**
 * Double-tap guard timed apart from ButtonUtils (for the category list's left column).
 */
public class ButtonUtils2 {

    private static final ButtonUtils CLICKS = new ButtonUtils();

    public static boolean isFastDoubleClick(int buttonId) {
        return CLICKS.isFast(buttonId);
    }
}
