/*
 * Fetches all shop categories and shows them in a ListView through BrandAllParentAdapter, with any
 * category named "水电" moved to the front. onCreate builds the adapter over brandAllBeens before
 * requesting data. The callback then refills that same list in place and notifies the adapter. The
 * callback is built with the application instance rather than the activity.
 */
package cn.dallafen.user.activity.self;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.BrandAllParentAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseApplication;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.bean.jsonbean.BrandAllBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.ParserUtil;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部品牌
 * */
public class BrandAllActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    ListView rvList;
    BrandAllParentAdapter adapter;
    /**
     * The adapter holds this same list, so it is refilled in place rather than replaced.
     */
    List<BrandAllBean> brandAllBeens = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initViews();
        initAdapter();
        // Runs after initAdapter, so the adapter exists when the callback calls
        // notifyDataSetChanged.
        initData();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_brand_all;
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
    }

    private void initData() {
        Api.shopCategory(httpCallBack);
    }

    HttpCallBack httpCallBack = new HttpCallBack(BaseApplication.getInstance(), false, true, 0) {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            BaseBean<List<BrandAllBean>> brandAllBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<List<BrandAllBean>>>() {
            }.getType());
            if (brandAllBean.getCode() == 0) {
                brandAllBean.getData();
                // Clearing first keeps a repeated response from duplicating rows.
                brandAllBeens.clear();
                for (BrandAllBean item:brandAllBean.getData()) {
                    // Each matching item is inserted at index 0, so if several share the name, the
                    // last one received ends up first.
                    if (item.getName().equals("水电")) {
                        brandAllBeens.add(0, item);
                    } else {
                        brandAllBeens.add(item);
                    }
                }
                // Needed because the list was changed directly, not through the adapter.
                adapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
        }
    };

    private void initAdapter() {
        adapter = new BrandAllParentAdapter(brandAllBeens, this);
        rvList.setAdapter(adapter);
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightTitleClick(View view) {

    }
}
