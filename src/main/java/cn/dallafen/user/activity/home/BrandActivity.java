/*
 * Shows a brand screen with a horizontal strip of top-level categories above a three-column grid
 * of shops for the selected category. onCreate binds the views, builds both lists and requests the
 * categories. The category response fills the strip, puts an "all" entry with id 0 first, and
 * requests shops for the entry at topPosition. Tapping a category requests shops again for that
 * category, and each shop response replaces the grid's contents. Tapping a shop opens
 * BusinessWebActivity with that shop's id.
 */
package cn.dallafen.user.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.newpage.BusinessWebActivity;
import cn.dallafen.user.adapter.BrandRightAdapter;
import cn.dallafen.user.adapter.FirstCateAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.bean.jsonbean.BrandBean;
import cn.dallafen.user.bean.jsonbean.FirstCateBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.ParserUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：品牌分类</p>
 */
public class BrandActivity extends BaseActivity {
    @BindView(R.id.rv_list1)
    RecyclerView rvList1;
    @BindView(R.id.rvList3)
    RecyclerView rvList3;


    FirstCateAdapter sortTop;
    /**
     * Index of the selected category in the strip. It starts at 0, which after the category
     * response is the "all" entry.
     */
    int topPosition = 0;

    /**
     * Backing list for the grid adapter. The shop callback refills this same list in place, so the
     * adapter sees the new rows after notifyDataSetChanged.
     */
    List<BrandBean> brandBeanList = new ArrayList<>();
    BrandRightAdapter brandRightAdapter;

    /**
     * Set in onCreate and released in onDestroy.
     */
    private Unbinder unbinder = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        initActionBar();
        initViews();
        initAdapter1();
        initAdapter3();
        Api.httpGetFirstCate(httpCallBack);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_brand;
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
    }

    private void initAdapter1() {
        sortTop = new FirstCateAdapter(false,null);
        sortTop.openLoadAnimation(1);
        rvList1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));//设置RecyclerView 布局
        rvList1.setAdapter(sortTop);
        rvList1.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The highlight, topPosition and the request all use the tapped index, so the
                // selected category and the loaded shops stay in step.
                sortTop.changeSelected(position);
                topPosition = position;
                Api.httpShops(true,sortTop.getData().get(topPosition).getId(), httpCallBack2);
            }
        });
    }

    private void initAdapter3() {
        brandRightAdapter = new BrandRightAdapter(brandBeanList);
        brandRightAdapter.openLoadAnimation(1);
        brandRightAdapter.setEmptyView(notDataView);
        rvList3.setLayoutManager(new GridLayoutManager(this,3));//设置RecyclerView 布局
        rvList3.setAdapter(brandRightAdapter);
        rvList3.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from brandBeanList by position, which is the list the grid shows. The id
                // is cast to long before it goes into the "shopId" extra.
                startActivity(new Intent(BrandActivity.this,BusinessWebActivity.class).putExtra("shopId",(long)brandBeanList.get(position).getId()));
            }
        });
    }

    HttpCallBack httpCallBack = new HttpCallBack(this, true, false, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            BaseBean<List<FirstCateBean>> sortBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<List<FirstCateBean>>>() {
            }.getType());
            // A non-zero code leaves the strip empty, and no shop request is made.
            if (sortBeanBaseBean.getCode() == 0) {
                //循环拿出 一级分类
                for (int i = 0; i < sortBeanBaseBean.getData().size(); i++) {
                    // Only level 1 entries are kept. For example, levels [1, 2, 1] add two
                    // categories, and with the "all" entry the strip ends up with three.
                    if (sortBeanBaseBean.getData().get(i).getLevel()==1) {
                        sortTop.addData(sortBeanBaseBean.getData().get(i));
                    }
                }
                FirstCateBean firstCateBean = new FirstCateBean();
                firstCateBean.setId(0);
                firstCateBean.setName("全部");
                // Inserted at index 0 after the loop, so it sits before every fetched category
                // whatever order the response uses.
                sortTop.addData(0,firstCateBean);
                // On first load topPosition is still 0, so this asks for id 0, the "all" entry.
                Api.httpShops(true,sortTop.getData().get(topPosition).getId(), httpCallBack2);
            }
        }
    };

    HttpCallBack httpCallBack2 = new HttpCallBack(this, true, false, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            BaseBean<List<BrandBean>> branListBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<List<BrandBean>>>() {
            }.getType());
            if (branListBaseBean.getCode() == 0) {
                // Clearing before addAll drops the previous category's shops. A non-zero code
                // keeps whatever the grid showed before.
                brandBeanList.clear();
                brandBeanList.addAll(branListBaseBean.getData());
                brandRightAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}
