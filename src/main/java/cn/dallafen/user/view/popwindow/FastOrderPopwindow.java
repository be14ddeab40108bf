/*
 * Shows a full-width, full-height sheet under an anchor view that offers a close button and two
 * shortcuts. Each shortcut closes the sheet and then starts either the store-order or the
 * photo-order activity through the stored context. The photo shortcut starts its activity
 * directly; the PhotoOrderLensener held in the field is only stored and returned by its accessors
 * here. backgroundAlpha is a separate public helper that changes the host activity's window alpha,
 * and showPopwindow does not call it.
 */
package cn.dallafen.user.view.popwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.home.StoreOrderActivity;
import cn.dallafen.user.activity.self.PhotoOrderActivity;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.Finder;

public class FastOrderPopwindow extends PopupWindow{

    /**
     * Callback type with one no-argument method; an instance is kept in photoOrderLensener.
     */
    public interface PhotoOrderLensener{
        void onPhotoOder();
    }
    private Context context;
    private ImageView cancelBtn;
    private TextView storeOrder;
    private TextView photoOrder;
    private PhotoOrderLensener photoOrderLensener;

    public PhotoOrderLensener getPhotoOrderLensener() {
        return photoOrderLensener;
    }

    public void setPhotoOrderLensener(PhotoOrderLensener photoOrderLensener) {
        this.photoOrderLensener = photoOrderLensener;
    }

    /**
     * Only the context is kept; all views and listeners are created in showPopwindow.
     */
    public FastOrderPopwindow(Context context) {
        this.context = context;

    }

    /**
     * Every call inflates a new layout and binds all three click handlers again. The context both
     * inflates views and starts activities, so it needs to be one that can launch an activity.
     */
    public void showPopwindow(View parent) {

        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        View view = Finder.inflate(context, R.layout.popwindow_fast_order);

        cancelBtn = (ImageView) Finder.find(view,R.id.cancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        storeOrder = (TextView) Finder.find(view,R.id.storeOrder);
        storeOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is closed before the next screen starts, so it does not stay over the
                // activity that is launched.
                dismiss();
                context.startActivity(new Intent(context, StoreOrderActivity.class));
            }
        });

        photoOrder = (TextView) Finder.find(view,R.id.photoOrder);
        photoOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                context.startActivity(new Intent(context, PhotoOrderActivity.class));
            }
        });


        setWidth(AppUtils.getScreenWidth(context));
        // MATCH_PARENT makes the sheet fill the height available below the anchor, unlike the
        // other windows here, which wrap their content.
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(view);
        setOutsideTouchable(true);
        showAsDropDown(parent);
        setAnimationStyle(R.style.picture_picker_animstyle);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });
    }


    /**
     * Only acts when the context is an Activity; any other context leaves the window unchanged.
     * For example, 0.5f makes the activity window half transparent and 1.0f makes it opaque again.
     * FLAG_DIM_BEHIND is added on every call and is never cleared here.
     */
    public void backgroundAlpha(float bgAlpha) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = bgAlpha;
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }
}
