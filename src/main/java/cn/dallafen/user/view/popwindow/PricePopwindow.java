/*
 * Shows a price-range popup with minimum and maximum fields and reports the chosen range through
 * EventBus. showSortPopwindow builds, sizes and shows the window, prefills the fields and dims the
 * host Activity. The confirm and cancel handlers each post an EventTypeBundle of type 1 and then
 * dismiss. backgroundAlpha is shared by showing, both buttons and the dismiss listener, so the
 * Activity stays dimmed while the popup is open and is restored however it closes.
 */
package cn.dallafen.user.view.popwindow;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dallafen.user.R;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.Finder;
import cn.dallafen.user.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class PricePopwindow extends PopupWindow {
    private OnDissTroy onDissTroy;
    private Context context;

    public OnDissTroy getOnDissTroy() {
        return onDissTroy;
    }


    public void setOnDissTroy(OnDissTroy onDissTroy) {
        this.onDissTroy = onDissTroy;
    }


    public interface OnDissTroy {
        void onDistroy(String item);
    }


    public PricePopwindow(Context context) {
        this.context = context;
    }

    /**
     * Each call inflates a fresh layout and replaces the content view and listeners, so earlier
     * input is not kept; min and max prefill the fields only when both are non-null.
     */
    public void showSortPopwindow(View view, Double min, Double max) {
        // 获取屏幕的位置
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        //获取控件
        View convertView = Finder.inflate(context, R.layout.popwindow_price);
        final EditText et_min = Finder.find(convertView, R.id.et_min);
        final EditText et_max = Finder.find(convertView, R.id.et_max);
        final TextView tv_cancel = Finder.find(convertView, R.id.tv_cancel);
        final TextView tv_confirm = Finder.find(convertView, R.id.tv_confirm);


        //设置弹窗显示的内容
        this.setWidth(((AppUtils.getScreenWidth(context) * 3) / 4));
        this.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());

        this.setContentView(convertView);
        this.setOutsideTouchable(true);

        // Gravity.RIGHT with zero offsets pins the window to the right edge rather than beside the
        // anchor; the anchor only supplies the window token.
        this.showAtLocation(view, Gravity.RIGHT, 0, 0);

        if (min != null && max != null) {
            et_min.setText(StringUtils.intConversionDouble(min) + "");
            et_max.setText(StringUtils.intConversionDouble(max) + "");
        }
        backgroundAlpha(0.5f);

        // The cursor stays hidden until the field is touched; returning false lets the EditText
        // still handle the touch and open the keyboard.
        et_min.setCursorVisible(false);
        et_min.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                    et_min.setCursorVisible(true);
                }
                return false;
            }
        });


        et_max.setCursorVisible(false);
        et_max.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                    et_max.setCursorVisible(true);
                }
                return false;
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Maximum is required, but an empty minimum becomes 0, so an empty min with max
                // 300 posts 0 and 300.
                if (StringUtils.isEmptyEditString(et_max)) {
                    AppUtils.showToast(context, "请输入最大价格");
                } else {
                    if (StringUtils.isEmptyEditString(et_min)) {
                        et_min.setText("0");
                    }
                    // If min reads 500 and max 200, the texts swap, so the fields show the ordered
                    // range and the event carries 200 and 500.
                    if (StringUtils.StringConversionInt(StringUtils.getEditString(et_min)) > StringUtils.StringConversionInt(StringUtils.getEditString(et_max))) {
                        // swap so that the smaller value is the minimum
                        String minText = StringUtils.getEditString(et_min);
                        et_min.setText(StringUtils.getEditString(et_max));
                        et_max.setText(minText);
                    }
                    EventBus.getDefault().post(new EventTypeBundle(1, StringUtils.StringConversionInt(StringUtils.getEditString(et_min)), StringUtils.StringConversionInt(StringUtils.getEditString(et_max))));
                    PricePopwindow.this.dismiss();
                    backgroundAlpha(1f);
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                et_max.setText("");
                et_min.setText("");
                // Cancel posts -1 for both bounds after clearing the fields, in place of a real
                // range.
                EventBus.getDefault().post(new EventTypeBundle(1, -1, -1));
                PricePopwindow.this.dismiss();
                backgroundAlpha(1f);
            }
        });
        // Restores full opacity when the popup closes by outside touch or the back key, which the
        // button handlers do not cover.
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Does nothing unless the context is an Activity; otherwise it sets the window alpha, adds the
     * dim-behind flag and reapplies the attributes so the change takes effect.
     */
    public void backgroundAlpha(float bgAlpha) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = bgAlpha; //0.0-1.0
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

}
