/*
 * Product detail screen whose intent "type" picks one of two layouts: 1 shows the flash-sale block
 * with its title, 2 shows the plain block, and any other value changes neither. initViews strikes
 * through tvXie, then initAdapter sets up a two-column grid whose adapter starts without data, so
 * its empty view shows.
 */
package cn.dallafen.user.activity.home;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.CommandGoodAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.view.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * 限时抢购详情 Activity
 */

public class LimitGoodDetailActivity extends BaseActivity {

    @BindView(R.id.tvXie)
    TextView tvXie;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.layoutNoLimit)
    LinearLayout layoutNoLimit;
    @BindView(R.id.layoutLimit)
    LinearLayout layoutLimit;
    CommandGoodAdapter commandGoodAdapter;

    /**
     * Defaults to 0 when the extra is absent, leaving both layouts as inflated and the title
     * unchanged.
     */
    int type=0;//1为抢购商品详情 2为商品详情

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initViews();
        initAdapter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_limitgoods_detail;
    }

    private void initViews() {
        type=getIntent().getIntExtra("type",0);
        pActionBar.setActionBarLeftVisible();
        // setFlags adds strike-through to the paint's existing flags rather than
        // replacing them.
        tvXie.getPaint().setFlags(tvXie.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间加横线

        // Exactly one of the two blocks becomes visible for type 1 or 2.
        if (type==1){
            pActionBar.setActionBarTitleText("抢购商品详情");
            layoutLimit.setVisibility(View.VISIBLE);
            layoutNoLimit.setVisibility(View.GONE);
        }else if (type==2){
            pActionBar.setActionBarTitleText("商品详情");
            layoutLimit.setVisibility(View.GONE);
            layoutNoLimit.setVisibility(View.VISIBLE);
        }


    }


    private void initAdapter() {

        // Built without data, so the list is empty and notDataView is what shows.
        commandGoodAdapter = new CommandGoodAdapter();
        commandGoodAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        commandGoodAdapter.setEmptyView(notDataView);
        // Two columns per row, with horizontal dividers added below.
        rvList.setLayoutManager(new GridLayoutManager(this,2));
        rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));
        rvList.setAdapter(commandGoodAdapter);
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }
}
