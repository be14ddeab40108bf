/*
 * Shows a centered dialog for editing the quantity of one NewOrderBean.Items, with the same window
 * setup and keyboard handling as CountDialog. Minus and plus change the field by exactly 1 with no
 * bounds. Confirm accepts only values from 1 up to the item's getAllNumber, writes the number into
 * the item in place, and posts event 134 with the item on the default EventBus. No network request
 * is made.
 */
package cn.dallafen.user.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.NewOrderBean;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.Finder;
import cn.dallafen.user.util.KeyUtils;

import org.greenrobot.eventbus.EventBus;

public class CountDialogSS extends Dialog {

    @BindView(R.id.edtCount)
    EditText edtCount; // 数量
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvSure)
    TextView tvSure;
    private Context context;
    private int count;
    /**
     * The only bean this dialog edits; showCountDialog must run first, since it also binds the
     * views the click handler uses.
     */
    private NewOrderBean.Items sopbean;
    @BindView(R.id.layJian)
    LinearLayout layJian;
    @BindView(R.id.layJia)
    LinearLayout layJia;
    private int type;

    public CountDialogSS(Context context) {
        super(context);
        this.context = context;
    }

    public CountDialogSS(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    private int minQuantity;
    /**
     * Makes the field focusable and focused, then asks the input method manager to show the soft
     * keyboard; a null field does nothing.
     */
    public void showKeyboard(EditText editText) {
        if (editText != null) {
            //设置可获得焦点
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            //请求获得焦点
            editText.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
        }
    }

    /**
     * Seeds count and the text field from the item's getNumber and places the cursor at the end.
     */
    public void showCountDialog(final NewOrderBean.Items bean) {
        View v = Finder.inflate(context, R.layout.dialog_count);
        ButterKnife.bind(this, v);
        sopbean = bean;
        count = bean.getNumber();
        edtCount.setText(bean.getNumber() + "");
        edtCount.setSelection(edtCount.getText().length());
        setContentView(v);
        setCanceledOnTouchOutside(true);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.6f;
        getWindow().setAttributes(lp);
        setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                showKeyboard(edtCount);
            }
        });
        show();
    }


    @OnClick({R.id.layJian, R.id.layJia, R.id.tvCancel, R.id.tvSure})
    public void onViewClicked(View view) {

        String countStr = edtCount.getText().toString();
        // An empty field counts as 1 here, so minus yields 0 and plus yields 2.
        if (TextUtils.isEmpty(countStr)) {
            count=1;
        } else {
            try {
                count = Integer.parseInt(countStr);
            } catch (NumberFormatException e) {
                if (view.getId() != R.id.tvCancel) {
                    AppUtils.showToast(context, "输入有误！");
                    return;
                }
            }
        }
        switch (view.getId()) {
            case R.id.layJian:
                // No lower or upper bound while stepping; a count of 0 becomes -1. Confirm later
                // rejects anything outside the allowed range.
                count -= 1;
                edtCount.setText(count + "");
                edtCount.setSelection(edtCount.getText().length());
                break;
            case R.id.layJia:
                count += 1;
                 edtCount.setText(count + "");
                edtCount.setSelection(edtCount.getText().length());
                break;
            case R.id.tvCancel:
                dismiss();
                // toggleSoftInput flips the keyboard state, so it runs only when KeyUtils reports
                // the keyboard as showing.
                if (KeyUtils.isSoftShowing(context)) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
                }

                break;

            case R.id.tvSure:
                if (TextUtils.isEmpty(edtCount.getText().toString())) {
                    AppUtils.showToast(context, "输入有误！");
                    return;
                }
                int count = Integer.parseInt(edtCount.getText().toString());
              // With getAllNumber of 5, an entry of 6 is rejected as too many, 0 is rejected as
              // below the minimum of 1, and 3 passes.
              if (sopbean != null && count > sopbean.getAllNumber()) {
                    AppUtils.showToast(context, "超过最大数量！");
                    return;
                }
              if (sopbean != null && count <=0) {
                    AppUtils.showToast(context, "最小数量为1");
                    return;
                }
                dismiss();

                // The text is trimmed and parsed again, then stored on the item before event 134
                // hands that same item to subscribers.
                String edit=edtCount.getText().toString().trim();
                sopbean.setNumber(Integer.parseInt(edit));
                EventBus.getDefault().post(new EventTypeBundle(134, sopbean));

                break;
            default:
                break;
        }
    }
}
