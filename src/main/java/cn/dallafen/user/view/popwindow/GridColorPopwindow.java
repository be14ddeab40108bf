/*
 * Shows a color grid three quarters of the screen wide under an anchor view; a single tap chooses
 * a color. The tap flips that item's flag, posts event 82 with the item's color, and closes the
 * window. Closing the window in any way posts event 83 when the list is not empty, then sets the
 * host window alpha to 1.0. Nothing here dims the host when the window is shown; the reset only
 * matters if a caller dimmed it.
 */
package cn.dallafen.user.view.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.GridColorAdapter;
import cn.dallafen.user.bean.ColorBean;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.Finder;
import cn.dallafen.user.view.MyGridView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GridColorPopwindow extends PopupWindow {
    private Context context;
    private List<ColorBean> stringList;
    private GridColorAdapter adapter;

    public GridColorPopwindow(Context context, List<ColorBean> stringList) {
        this.context = context;
        this.stringList = stringList;
        // The item layout is the same one the brand and spec grids use.
        adapter = new GridColorAdapter(context, stringList, R.layout.item_girdview_sort);
    }

    public void showSortPopwindow(View parent) {
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        View view = Finder.inflate(context, R.layout.popwindow_sort);

        MyGridView myGridView = (MyGridView) Finder.find(view,R.id.gridview);
        myGridView.setSelector(new ColorDrawable(0));

        myGridView.setAdapter(adapter);
        setWidth(AppUtils.getScreenWidth(context) * 3 / 4);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(view);
        setOutsideTouchable(true);
        showAsDropDown(parent);


        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The flag is flipped even when the item is already selected, and its color is
                // still posted in that case.
                if(stringList.get(i).isSelcet()){
                    stringList.get(i).setSelcet(false);
                }else{
                    stringList.get(i).setSelcet(true);
                }

                adapter.notifyDataSetChanged();
                // 82: the clicked color
                EventBus.getDefault().post(new EventTypeBundle(82, stringList.get(i).getColor()));
                // Closing the window runs the dismiss listener, so event 82 always reaches
                // subscribers before event 83.
                dismiss();

            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // An empty list means no color could have been tapped, so event 83 is skipped.
                if(stringList.size()>0){
                    // 83: color window closed
                    EventBus.getDefault().post(new EventTypeBundle(83));
                }
                backgroundAlpha(1.0f);
            }
        });

    }


    /**
     * Only changes the window when the context is an Activity. For example, 1.0f makes the host
     * window fully opaque.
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
