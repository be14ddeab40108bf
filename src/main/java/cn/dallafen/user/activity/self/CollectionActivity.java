/*
 * Shows a two-column grid of favourite categories built locally from the icons array, and opens
 * CollectionDetailActivity with the tapped entry's id. onCreate must run initAdapter before
 * initData, because initData refills resList and then notifies the adapter that initAdapter
 * wrapped around that same list. SpaceItemDecoration adds a left gap only to the right column.
 */
package cn.dallafen.user.activity.self;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.MyCollectionAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.bean.jsonbean.ShouCangBean;
import cn.dallafen.user.util.Util;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    MyCollectionAdapter collectionAdapter;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place, never replaced.
     */
    List<ShouCangBean> resList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initViews();
        initAdapter();
        initData();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_collection;
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
    }

    /**
     * Rebuilds resList from icons and gives each entry its array position plus one as id, so the
     * six icons get ids 1 to 6 in order; the clear stops entries doubling if this runs again.
     */
    private void initData() {
        resList.clear();
        for (int i = 0; i < icons.length; i++) {
            ShouCangBean shouCangBean = new ShouCangBean();
            shouCangBean.setIcon(icons[i]);
            shouCangBean.setId(i+1);
            resList.add(shouCangBean);
        }
        collectionAdapter.notifyDataSetChanged();
    }

    /**
     * The order here fixes each category's id, so reordering changes which id the detail screen
     * receives.
     */
    int[] icons = new int[]{
            R.drawable.shui_wodeshoucang_icon,
            R.drawable.dian_wodeshoucang_icon,
            R.drawable.mu_wodeshoucang_icon,
            R.drawable.you_wodeshoucang_icon,
            R.drawable.wa_wodeshoucang_icon,
            R.drawable.wujin_wodeshoucang_icon};

    private void initAdapter() {
        collectionAdapter = new MyCollectionAdapter(resList,this);
        //第一次加载
        collectionAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        collectionAdapter.setEmptyView(notDataView);
        // Two columns, which is what the % 2 test in SpaceItemDecoration assumes.
        rvList.setLayoutManager(new GridLayoutManager(this, 2));
        rvList.addItemDecoration(new SpaceItemDecoration(Util.dip2px
                (this, 5), Util.dip2px(this, 7)));
        rvList.setAdapter(collectionAdapter);
        rvList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CollectionActivity.this, CollectionDetailActivity.class);
                // Passes the id that initData stored; CollectionDetailActivity reads it as the
                // "id" extra.
                intent.putExtra("id", resList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightTitleClick(View v) {
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int leftRight;
        private int topBottom;

        public SpaceItemDecoration(int leftRight, int topBottom) {
            this.leftRight = leftRight;
            this.topBottom = topBottom;
        }

        /**
         * Every cell gets a bottom gap of topBottom. Cells at odd layout positions, the right
         * column of the two-column grid, also get leftRight on the left. For example position 3
         * gives 3 % 2 = 1 and a 5dp left gap, while position 2 gets none.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = 0;
            outRect.right = 0;
            outRect.bottom = topBottom;
            if (parent.getChildLayoutPosition(view) % 2 == 1) {
                outRect.left = leftRight;
            } else {
                outRect.left = 0;
            }
        }
    }
}
