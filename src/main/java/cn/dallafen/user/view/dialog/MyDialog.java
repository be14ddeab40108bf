package cn.dallafen.user.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 应用自有对话框（PayDialog、PayPswDialog）的基类：无标题的 Dialog，由子类设置内容和窗口。
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public MyDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
