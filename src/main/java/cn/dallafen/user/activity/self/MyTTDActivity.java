/*
 * Shows the user's list of TTDBean records in a RecyclerView, fetched once per onCreate with
 * Api.httpMyTTD. initAdapter runs before the request so the adapter exists when the callback
 * updates it. A reply with a non-zero code leaves the list empty, and the inherited empty view
 * stays in place.
 */
package cn.dallafen.user.activity.self;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.TTDAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.bean.jsonbean.TTDBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.view.DividerItemDecoration;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MyTTDActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    TTDAdapter ttdAdapter;
    /**
     * This is the single list handed to the adapter. It is cleared and refilled in place rather
     * than reassigned.
     */
    List<TTDBean> ttdBeanList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initViews();
        initAdapter();
        Api.httpMyTTD(new HttpCallBack(MyTTDActivity.this, true, false, 0) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseBean<List<TTDBean>> ttdbListBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<List<TTDBean>>>() {
                }.getType());
                if (ttdbListBaseBean.getCode() == 0) {
                    // Clearing first means a reply replaces the rows instead of appending to them.
                    ttdBeanList.clear();
                    ttdBeanList.addAll(ttdbListBaseBean.getData());
                    ttdAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_ttd;
    }

    private void initAdapter() {
        ttdAdapter = new TTDAdapter(ttdBeanList);
        ttdAdapter.openLoadAnimation(1);
        // notDataView is inherited from BaseActivity and is set as the empty view shown while the
        // list has no rows.
        ttdAdapter.setEmptyView(notDataView);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvList.setAdapter(ttdAdapter);
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }
}
