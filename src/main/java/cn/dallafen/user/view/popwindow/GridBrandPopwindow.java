/*
 * Shows a brand grid as a side panel, three quarters of the screen wide, pinned to the right, and
 * dims the host activity while it is open. A tap toggles the tapped brand's selection flag, Cancel
 * clears every flag but leaves the panel open, and Confirm only closes it. The result is built in
 * the dismiss listener, so it is delivered however the panel closes. When type is
 * TYPE_FOR_STOREORDERACTIVITY, it posts event 121 with the ids joined by commas and the names
 * joined by slashes; otherwise it posts event 22 with the ids only. Selection lives on the list
 * items themselves, so it is kept between showings.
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
import cn.dallafen.user.adapter.GridBrandAdapter;
import cn.dallafen.user.bean.SelectBrandResult;
import cn.dallafen.user.bean.jsonbean.SortBean;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.Finder;
import cn.dallafen.user.view.MyGridView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GridBrandPopwindow extends PopupWindow {
    /**
     * The type value that switches the dismiss result from an ids-only string to a
     * SelectBrandResult.
     */
    public static final int TYPE_FOR_STOREORDERACTIVITY=1;
    private Context context;
    /**
     * The default of 0 takes the event-22 path; callers must call setType before the panel is
     * dismissed to get event 121.
     */
    private int type = 0;
    private GridBrandAdapter adapter;
    /**
     * The items carry their own selection flags, which the handlers change in place and the
     * dismiss listener reads back.
     */
    private List<SortBean.BrandList> stringList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public GridBrandAdapter getAdapter() {
        return adapter;
    }

    /**
     * The handlers call notifyDataSetChanged on whatever adapter this field holds when they run,
     * but they always read and write stringList. A replacement adapter therefore has to show that
     * same list.
     */
    public void setAdapter(GridBrandAdapter adapter) {
        this.adapter = adapter;
    }

    public GridBrandPopwindow(Context context, List<SortBean.BrandList> stringList) {
        this.context = context;
        this.stringList = stringList;
        adapter = new GridBrandAdapter(context, stringList, R.layout.item_girdview_sort);


    }

    public void showSortPopwindow(View parent) {
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        View view = Finder.inflate(context, R.layout.popwindow_sort_brand);


        MyGridView myGridView = (MyGridView) Finder.find(view,R.id.gridview);
        TextView tv_cancel = (TextView) Finder.find(view,R.id.tv_cancel);
        TextView tv_confirm = (TextView) Finder.find(view,R.id.tv_confirm);
        // A transparent color replaces the grid's default press highlight.
        myGridView.setSelector(new ColorDrawable(0));

        myGridView.setAdapter(adapter);
        // The panel is three quarters of the screen wide; for example, a 1080-pixel screen gives
        // 810.
        setWidth(AppUtils.getScreenWidth(context) * 3 / 4);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(view);
        setOutsideTouchable(true);
        // The panel is placed at the right edge of the parent's window, not below the anchor,
        // which is why its width is fixed.
        showAtLocation(parent, Gravity.RIGHT, 0, 0);
        // The host is dimmed only after the panel is shown; the dismiss listener restores it to
        // 1.0.
        backgroundAlpha(0.5f);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing runs the dismiss listener, which builds and posts the result; Confirm
                // itself adds nothing.
                dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every flag is cleared but the panel stays open, so the user can pick again
                // before confirming.
                if(stringList.size()>0){
                    for (int i = 0; i < stringList.size(); i++) {
                        stringList.get(i).setIsselcet(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });



        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tap flips the flag, so tapping a brand twice deselects it.
                if(stringList.get(i).isselcet()){
                    stringList.get(i).setIsselcet(false);
                }else{
                    stringList.get(i).setIsselcet(true);
                }
                adapter.notifyDataSetChanged();

            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                Log.d("popwindow","stringList.size():"+stringList.size());
                StringBuffer sb = new StringBuffer();
                StringBuffer sbName = new StringBuffer();
                String msg = "";
                // With an empty list nothing is posted, but the window alpha is still restored.
                if (stringList.size() > 0) {
                    if(type==TYPE_FOR_STOREORDERACTIVITY){
                        SelectBrandResult result = new SelectBrandResult();
                        for (int i = 0; i < stringList.size(); i++) {
                            if (stringList.get(i).isselcet()) {
                                // Each selected id is followed by a comma, and the last comma is
                                // removed below. For example, ids 3 and 7 give "3,7,", which
                                // becomes "3,7".
                                sb.append(stringList.get(i).getId() + ",");
                                sbName.append(stringList.get(i).getName()+"/");
                            }
                        }
                        // When nothing is selected, setIds and setNames are never called, so the
                        // result keeps whatever defaults SelectBrandResult has.
                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                            result.setIds(sb.toString());
                        }
                        if (sbName.length() > 0) {
                            sbName.deleteCharAt(sbName.length() - 1);
                            result.setNames(sbName.toString());
                        }
                        // 121: selected brand ids and names
                        EventBus.getDefault().post(new EventTypeBundle(121, result));
                    }else{
                        for (int i = 0; i < stringList.size(); i++) {
                            if (stringList.get(i).isselcet()) {
                                sb.append(stringList.get(i).getId() + ",");
                            }
                        }
                        // When nothing is selected, msg stays "" and event 22 is still posted with
                        // it.
                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                            msg = sb.toString();
                            sb.delete(0, sb.length());
                        }
                        // 22: comma-separated selected brand ids
                        EventBus.getDefault().post(new EventTypeBundle(22, msg));
                    }

                }
                // This runs whether or not an event was posted, which undoes the 0.5 dimming.
                backgroundAlpha(1.0f);
            }
        });

    }


    /**
     * Does nothing unless the context is an Activity. showSortPopwindow passes 0.5f and the
     * dismiss listener passes 1.0f.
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
