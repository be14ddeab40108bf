/*
 * Centered dialog holding a boxed numeric entry field whose characters are masked, sized to its
 * content and not closed by touches outside it. showPayDialog inflates the layout and stores the
 * field in editText. showKeyboard then uses that field to focus it and raise the soft keyboard, so
 * it must be called after showPayDialog.
 */
package cn.dallafen.user.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import cn.dallafen.user.R;
import cn.dallafen.user.util.Finder;
import cn.dallafen.user.view.RectangleBoxEditText;

public class PayPswDialog extends MyDialog {

    private Context context;

    public PayPswDialog(Context context) {
        super(context);
        this.context = context;
    }

    public PayPswDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Null until showPayDialog runs; each call replaces it with the newly inflated field.
     */
    RectangleBoxEditText editText;

    public void showPayDialog() {

        final View view = Finder.inflate(context, R.layout.dialog_pay_psw);
        editText = (RectangleBoxEditText) Finder.find(view, R.id.et_rectangle);
        // The phone input type brings up a numeric keypad, and the password transformation then
        // masks each typed character.
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        setContentView(view);

        // Touches outside do not close the dialog, so a stray tap does not discard a partly typed
        // entry.
        setCanceledOnTouchOutside(false);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Both dimensions wrap the content, so the box row sets the dialog's size.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置高度
        lp.dimAmount = 0.6f;// 背景透明度
        getWindow().setAttributes(lp);
        show();
    }


    /**
     * Does nothing until showPayDialog has created editText. May be called from any thread: the
     * work is posted to the view's thread. Focus is requested first because the soft keyboard is
     * shown only for a focused view.
     */
    public void showKeyboard() {
        if (editText != null) {
            editText.post(new Runnable() {
                @Override
                public void run() {
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();

                    // Type and masking are applied again in the same order as in showPayDialog, so
                    // masking is the last setting applied to the field.
                    editText.setInputType(InputType.TYPE_CLASS_PHONE);
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());

                    //获取InputMethodManager，显示软键盘
                    InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Passing 0 requests the keyboard with no extra flags.
                    inputManager.showSoftInput(editText, 0);
                }
            });
        }
    }
}
