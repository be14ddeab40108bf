/*
 * Centered dialog listing payment options given as strings; tapping an option closes it and posts
 * the choice on the default EventBus for any subscriber. showPayDialog sets up and shows the
 * window first, then fills the list and attaches the click handler.
 */
package cn.dallafen.user.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.PayAdapter;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.util.Finder;
import cn.dallafen.user.view.MyListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PayDialog extends MyDialog {
    private Context context;

    public PayDialog(Context context) {
        super(context);
        this.context = context;
    }

    public PayDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }


    public void showPayDialog(List<String> datas) {

        View view = Finder.inflate(context, R.layout.dialog_pay);
        setContentView(view);

        setCanceledOnTouchOutside(true);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置高度
        // Dims the content behind the dialog to 60 percent.
        lp.dimAmount = 0.6f;// 背景透明度
        // This later call decides the behaviour: taps outside the window do not close the dialog.
        setCanceledOnTouchOutside(false); // 外部点击不取消
        getWindow().setAttributes(lp);
        show();



        MyListView lst_banks = (MyListView) Finder.find(view, R.id.lst_bank);
        lst_banks.setAdapter(new PayAdapter(context, datas, R.layout.item_pay));

        lst_banks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // The position is sent one-based: tapping the first row posts 0 + 1 = 1, together
                // with 16.
                EventBus.getDefault().post(new EventTypeBundle(16, position + 1));
            }
        });
    }

}
