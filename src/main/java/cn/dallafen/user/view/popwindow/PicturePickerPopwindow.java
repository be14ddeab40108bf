package cn.dallafen.user.view.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import org.greenrobot.eventbus.EventBus;

import cn.dallafen.user.R;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.util.Finder;

/**
 * 底部选图弹窗：拍照（R.id.btnPickByTake）、从相册选择（R.id.btnPickBySelect）或取消。点拍照或相册后关闭，
 * 并以 EventTypeBundle(type, view) 发出所点按钮，由页面交给 CustomHelper.onClick：一般页面 type 为 1，
 * homeEvent 为 true 时（HomeActivity）为 2。
 */
public class PicturePickerPopwindow extends PopupWindow implements View.OnClickListener {
    private final int eventType;

    public PicturePickerPopwindow(Context context, boolean homeEvent) {
        super(Finder.inflate(context, R.layout.pop_picture_picker),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        eventType = homeEvent ? 2 : 1;
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = getContentView();
        view.findViewById(R.id.btnPickByTake).setOnClickListener(this);
        view.findViewById(R.id.btnPickBySelect).setOnClickListener(this);
        view.findViewById(R.id.btnCancel).setOnClickListener(this);
    }

    /** 在 anchor 所在窗口底部显示弹窗。 */
    public void showPickerWindow(View anchor) {
        showAtLocation(anchor.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() != R.id.btnCancel) {
            EventBus.getDefault().post(new EventTypeBundle(eventType, v));
        }
    }
}
