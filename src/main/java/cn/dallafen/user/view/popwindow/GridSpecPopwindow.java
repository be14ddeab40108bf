/*
 * Shows a spec grid as a side panel, three quarters of the screen wide, pinned to the right, and
 * dims the host to half alpha. A tap toggles the tapped spec's flag, Cancel clears all flags, and
 * Confirm closes the panel. On any dismiss with a non-empty list, the selected spec names are
 * joined with commas. The joined names go to the OnDissTroy callback when one is set; otherwise
 * they are posted as event 21 on EventBus. The alpha is restored afterwards in every case.
 */
package cn.dallafen.user.view.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.GridSpecAdapter;
import cn.dallafen.user.bean.jsonbean.SortBean;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.Finder;
import cn.dallafen.user.view.MyGridView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GridSpecPopwindow extends PopupWindow {
    /**
     * Receives the comma-joined names of the selected specs, or an empty string when none are
     * selected.
     */
    public interface  OnDissTroy{
        void onDistroy(String message);
    }
    /**
     * Stays null unless set; while it is null, the result goes out as event 21 instead.
     */
    private OnDissTroy onDissTroy;


    public OnDissTroy getOnDissTroy() {
        return onDissTroy;
    }

    public void setOnDissTroy(OnDissTroy onDissTroy) {
        this.onDissTroy = onDissTroy;
    }

    private Context context;
    /**
     * The selection flags live on these items and persist across showings, because nothing resets
     * them on show.
     */
    private List<SortBean.SpecList> stringList;
    private GridSpecAdapter adapter;

    public GridSpecPopwindow(Context context, List<SortBean.SpecList> stringList) {
        this.context = context;
        this.stringList = stringList;
        adapter = new GridSpecAdapter(context, stringList, R.layout.item_girdview_sort);
    }

    public GridSpecAdapter getAdapter() {
        return adapter;
    }

    /**
     * The handlers call notifyDataSetChanged on the adapter this field holds when they run, but
     * they always change stringList. A replacement adapter must therefore display that list.
     */
    public void setAdapter(GridSpecAdapter adapter) {
        this.adapter = adapter;
    }

    public void showSortPopwindow(View parent) {
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // Uses the same panel layout as the color grid; this code requires it to contain the
        // cancel and confirm views.
        View view = Finder.inflate(context, R.layout.popwindow_sort);


        MyGridView myGridView = (MyGridView) Finder.find(view,R.id.gridview);
        TextView tv_cancel = (TextView) Finder.find(view,R.id.tv_cancel);
        TextView tv_confirm = (TextView) Finder.find(view,R.id.tv_confirm);
        myGridView.setSelector(new ColorDrawable(0));

        myGridView.setAdapter(adapter);
        // For example, a 720-pixel-wide screen gives 720 * 3 / 4 = 540.
        setWidth(AppUtils.getScreenWidth(context) * 3 / 4);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(view);
        setOutsideTouchable(true);
        // The panel is pinned to the right edge of the parent's window rather than dropped below
        // the anchor.
        showAtLocation(parent, Gravity.RIGHT, 0, 0);
        // The dimming is applied after showing and is undone at the end of the dismiss listener.
        backgroundAlpha(0.5f);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The names are gathered in the dismiss listener, so outside touches and the back
                // key deliver them just as Confirm does.
                dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the flags are cleared and the panel stays open; nothing is sent until it is
                // dismissed.
                if(stringList.size()>0){
                    for (int i = 0; i < stringList.size(); i++) {
                        stringList.get(i).setIsselect(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });



        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A second tap on the same spec deselects it.
                if(stringList.get(i).isselect()){
                    stringList.get(i).setIsselect(false);
                }else{
                    stringList.get(i).setIsselect(true);
                }
                adapter.notifyDataSetChanged();

            }
        });

        // Runs on every dismiss, so the result is delivered even when the user closes the panel
        // without confirming.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                Log.d("popwindow","stringList.size():"+stringList.size());
                StringBuffer sb = new StringBuffer();
                if (stringList.size() > 0) {
                    for (int i = 0; i < stringList.size(); i++) {
                        if (stringList.get(i).isselect()) {
                            // Names are joined with a trailing comma that is trimmed below. For
                            // example, the selected specs "S" and "M" give "S,M,", which becomes
                            // "S,M".
                            sb.append(stringList.get(i).getName() + ",");
                        }
                    }
                    String msg = "";
                    // When nothing is selected, msg stays "" and is still delivered.
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                        msg = sb.toString();
                        sb.delete(0, sb.length());
                    }

                    // The callback and the event are exclusive: setting OnDissTroy stops event 21
                    // from being posted.
                    if (onDissTroy != null) {
                        onDissTroy.onDistroy(msg);
                    } else {
                        // 21: comma-separated selected spec names
                        EventBus.getDefault().post(new EventTypeBundle(21, msg));
                    }
                }
                // The alpha is restored even when the list was empty and nothing was delivered.
                backgroundAlpha(1.0f);
            }
        });

    }


    /**
     * Has no effect unless the context is an Activity; the dismiss listener passes 1.0f to undo
     * the 0.5f set on show.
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
