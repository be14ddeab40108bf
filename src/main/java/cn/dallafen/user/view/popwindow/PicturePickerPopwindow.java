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
 * The bottom pop-up asking where a picture comes from: 拍照 (R.id.btnPickByTake),
 * 从相册选择 (R.id.btnPickBySelect) or 取消. A camera or gallery tap closes it and posts the tapped
 * button as EventTypeBundle(type, view), which the screen hands to CustomHelper.onClick: type 1
 * for the screens, type 2 (HomeActivity's) when built with homeEvent true.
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

    /** Shows the pop-up at the bottom of the window that holds anchor. */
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
