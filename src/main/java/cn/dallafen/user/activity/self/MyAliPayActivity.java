/*
 * Shows the user's Alipay entries loaded with Api.httpWdInit and opens AddAlipayActivity to add
 * another. onRefresh fills stringList in place, and the adapter was built on that same list, so
 * notifyDataSetChanged is enough to redraw it. A refresh runs at start-up and again whenever an
 * EventBus event of type 117 arrives. Registration in onCreate is matched by unregistering in
 * onDestroy.
 */
package cn.dallafen.user.activity.self;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.ALipayAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.bean.ALipayBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.ParserUtil;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyAliPayActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.btnAdd)
    Button btnAdd;
    /**
     * Shared with aLipayAdapter and never reassigned; it is only cleared and refilled.
     */
    List<ALipayBean.Ali> stringList=new ArrayList<>();
    ALipayAdapter aLipayAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initActionBar();
        // initAdapter runs before initViews so that aLipayAdapter exists before the refresh
        // callback notifies it.
        initAdapter();
        initViews();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_alipay_list;
    }

    private void initAdapter() {
        aLipayAdapter = new ALipayAdapter(stringList);
        aLipayAdapter.openLoadAnimation(1);
        aLipayAdapter.setEmptyView(notDataView);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(aLipayAdapter);

    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
        onRefresh();
    }
    private void onRefresh(){
        Api.httpWdInit(new HttpCallBack(this,true,false,0) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseBean<ALipayBean> workListBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<ALipayBean>>() {
                }.getType());
                // Only code 0 replaces the entries, using the list inside the response data; other
                // codes keep the current rows.
                if(workListBeanBaseBean.getCode()==0){
                    stringList.clear();
                    stringList.addAll(workListBeanBaseBean.getData().getList());
                    aLipayAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    @Subscribe
    public void eventSubscriber(EventTypeBundle bundle) {
        switch (bundle.getType()) {
            // Type 117 triggers a reload; other event types are ignored.
            case 117:
                onRefresh();
                break;
        }
    }
    @Override
    public void onLeftClick(View view) {
        finish();
    }
    @OnClick(R.id.btnAdd)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnAdd:
                startActivity(new Intent(this,AddAlipayActivity.class));
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

}
