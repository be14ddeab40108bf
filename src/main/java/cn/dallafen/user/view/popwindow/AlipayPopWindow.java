/*
 * Shows a full-width drop-down list of Alipay accounts under an anchor view and reports the tapped
 * account over EventBus. The constructor builds the adapter once from the given list. Each call to
 * showSortPopwindow inflates a fresh layout, attaches that same adapter, and shows the window
 * below the parent. It then registers a click handler that posts event 118 with the item at the
 * tapped position and closes the window. The handler indexes the constructor's list, so that list
 * must keep the order the adapter displays.
 */
package cn.dallafen.user.view.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.ALipaySelAdapter;
import cn.dallafen.user.bean.ALipayBean;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.Finder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AlipayPopWindow extends PopupWindow{
    private Context context;
    private ALipaySelAdapter adapter;
    private List<ALipayBean.Ali> stringList;

    public ALipaySelAdapter getAdapter() {
        return adapter;
    }

    public AlipayPopWindow(Context context, List<ALipayBean.Ali> stringList) {
        this.context = context;
        this.stringList = stringList;
        // The adapter is built here rather than at show time, so callers can reach it through
        // getAdapter before the window is first shown.
        adapter = new ALipaySelAdapter(stringList);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
    }
    public void showSortPopwindow(View parent) {
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        View view = Finder.inflate(context, R.layout.popwindow_alipay);
        RecyclerView recyclerView = (RecyclerView) Finder.find(view,R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        setWidth(AppUtils.getScreenWidth(context));
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // PopupWindow only closes on outside touches and the back key when it has a background, so
        // an empty drawable is set.
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(view);
        setOutsideTouchable(true);
        showAsDropDown(parent);
        // Each show builds a new RecyclerView, so this listener is attached once per inflated list
        // and is never stacked on an old one.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 118: the selected Alipay account
                EventBus.getDefault().post(new EventTypeBundle(118, stringList.get(position)));
                // Posting comes before closing, so subscribers receive the choice even though the
                // window goes away at once.
                dismiss();
            }
        });
    }



}
