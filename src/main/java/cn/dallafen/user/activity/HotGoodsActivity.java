/*
 * Shows a paged, pull-to-refresh list of products fetched through Api.httpMore, with the product
 * category taken from the launching intent. onRefresh and onLoadMoreRequested both set flag and
 * page and then call initData; the shared httpCallback reads flag to either replace the list (flag
 * 0) or append to it (flag 1). The counters TOTAL_COUNTER and mCurrentCounter, which the callback
 * keeps updated, decide whether the adapter's load-more footer stays enabled. Tapping a row opens
 * GoodDetailActivity with that product's id.
 */
package cn.dallafen.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import butterknife.BindView;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.CommonGoodsAdapter;
import cn.dallafen.user.app.AppManager;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.bean.jsonbean.HomeBean;
import cn.dallafen.user.bean.jsonbean.HotsBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.ParserUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class HotGoodsActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.ib_left)
    ImageButton ib_left;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    @BindView(R.id.recle_view)
    RecyclerView recle_view;

    CommonGoodsAdapter commonGoodsAdapter;
    /**
     * These counters belong to this instance of the screen. A refresh resets
     * mCurrentCounter from the first page.
     */
    private static int PAGE_SIZE = 20;
    /**
     * Server-reported total number of products, rewritten on every successful response and
     * compared with mCurrentCounter to stop paging.
     */
    private int TOTAL_COUNTER=0;
    private int mCurrentCounter = 0;
    /**
     * One-based page index sent to the server; load-more increments it before the request and
     * onError rolls it back.
     */
    int page=1;
    int type=1;
    /**
     * 0 means the pending request is a refresh (replace the list), 1 means a load-more (append);
     * set just before each request.
     */
    int flag=0;
    private List<HomeBean.Product> hotsBeans=new ArrayList<>();
    private HttpCallBack httpCallback = new HttpCallBack(this,false,true,0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            swipeLayout.setRefreshing(false);
            // The anonymous TypeToken subclass carries the full generic type BaseBean<HotsBean> so
            // the parser can build the nested list items.
            BaseBean<HotsBean> recListBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<HotsBean>>() {}.getType());
            TOTAL_COUNTER=recListBaseBean.getData().getTotal();
            // Refresh path, for example a first page of 12 items: mCurrentCounter becomes 12,
            // which is below PAGE_SIZE 20, so load-more is switched off and the end state is shown
            // without the "no more" view.
            if (flag==0){
                mCurrentCounter = recListBaseBean.getData().getList().size();
                hotsBeans.clear();
                hotsBeans.addAll(recListBaseBean.getData().getList());
                commonGoodsAdapter.setNewData(hotsBeans);
                if (mCurrentCounter < PAGE_SIZE) {
                    //第一页如果不够一页就不显示没有更多数据布局
                    commonGoodsAdapter.setEnableLoadMore(false);
                    commonGoodsAdapter.loadMoreEnd(false);
                } else {
                    commonGoodsAdapter.setEnableLoadMore(true);
                }
            }else{
                swipeLayout.setEnabled(false);
                // Load-more path, traced with total 45: page 2 sees 20 items already shown (not
                // under 20) and 20 < 45, so it appends 20 for 40; page 3 appends 5 for 45; a later
                // request finds 45 >= 45 and ends paging without appending.
                if (commonGoodsAdapter.getData().size() < PAGE_SIZE) {
                    //第一页如果不够一页就不显示没有更多数据布局
                    commonGoodsAdapter.loadMoreEnd(true);
                } else {
                    if (mCurrentCounter >= TOTAL_COUNTER){
                        commonGoodsAdapter.loadMoreEnd(false);
                    }else {
                        commonGoodsAdapter.addData(recListBaseBean.getData().getList());
                        // Recounted from the adapter after appending, so the next response
                        // compares the real shown count with the total.
                        mCurrentCounter=commonGoodsAdapter.getData().size();
                        commonGoodsAdapter.loadMoreComplete();
                    }
                    swipeLayout.setEnabled(true);
                }
            }

        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled(true);
            // A failed load-more undoes the page increment, so the retry asks for the same page
            // again (page 3 fails, page returns to 2, next retry requests 3).
            if (flag==1){
                page--;
                commonGoodsAdapter.loadMoreFail();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        AppManager.getInstance().addActivity(this);
        // The extra key is read exactly as "tpye"; when it is absent, type stays 1.
        type=intent.getIntExtra("tpye",1);
        initViews();
        initAdapter();
        // The first page is requested only after initAdapter, because the callback writes into
        // commonGoodsAdapter.
        onRefresh();
        setStatusBarFullTransparent();
    }

    @Override
    protected void setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //21表示5.0
            Window window = getWindow();
            //添加Flag把状态栏设为可绘制模式
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // Both setSystemUiVisibility calls replace the whole flag set, so after this branch
            // the decor view keeps only LAYOUT_FULLSCREEN and LIGHT_STATUS_BAR.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //19表示4.4
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
    }

    private void initAdapter() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(1, 159, 232));
        recle_view.setLayoutManager(new LinearLayoutManager(this));
        commonGoodsAdapter =new CommonGoodsAdapter(hotsBeans);
        commonGoodsAdapter.setOnLoadMoreListener(this,recle_view);
        commonGoodsAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        commonGoodsAdapter.setEmptyView(notDataView);
        recle_view.setAdapter(commonGoodsAdapter);
        // hotsBeans is still empty here, so the counter starts at 0 until the first response
        // arrives.
        mCurrentCounter = commonGoodsAdapter.getData().size();
        recle_view.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes hotsBeans, the list handed to the adapter here and again in
                // setNewData.
                startActivity(new Intent(HotGoodsActivity.this,GoodDetailActivity.class).putExtra("id",hotsBeans.get(position).getId()));

            }
        });

    }

    @Override
    public int getLayout() {
        return R.layout.activity_hot_goods;
    }

    private void initData() {
        // The same request serves refresh and load-more; only page differs, and flag tells the
        // callback how to merge the result.
        Api.httpMore(type,page,httpCallback);
    }

    private void initViews() {
        ib_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ib_left:
                finish();
                break;
        }
    }
    @Override
    public void onRefresh() {
        flag=0;
        page=1;
        swipeLayout.setRefreshing(true);
        if(commonGoodsAdapter !=null) {
            // Load-more is disabled while a refresh is in flight so the two requests cannot
            // overlap; the refresh response re-enables it when a full page comes back.
            commonGoodsAdapter.setEnableLoadMore(false);
        }
        initData();
    }
    @Override
    public void onLoadMoreRequested() {
        flag=1;
        page++;
        // Pull-to-refresh is blocked during a load-more and re-enabled by the callback on error or
        // after a full-page response.
        swipeLayout.setEnabled(false);
        initData();

    }
}
