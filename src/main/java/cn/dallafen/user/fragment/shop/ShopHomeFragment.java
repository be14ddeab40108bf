/*
 * Shows a shop's home screen: a main vertical list whose header holds an auto-playing banner pager
 * and two nested product lists, all filled from the fragment arguments rather than fetched here.
 * onCreateView inflates the layout and binds mRecyclerView. Once the activity exists, initView
 * reads the arguments, creates the empty main adapter, then builds the header and attaches it to
 * that adapter.
 */
package cn.dallafen.user.fragment.shop;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.GoodsAdapter;
import cn.dallafen.user.adapter.ShopHomeBannerAdapter;
import cn.dallafen.user.adapter.ShopNewGoodsAdapter;
import cn.dallafen.user.base.BaseFragment;
import cn.dallafen.user.bean.jsonbean.HomeBean;
import cn.dallafen.user.bean.jsonbean.ShopHomeBean;
import cn.dallafen.user.util.Finder;
import cn.dallafen.user.util.Utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.util.ArrayList;
import java.util.List;

public class ShopHomeFragment extends BaseFragment {

    /**
     * Main list, bound in onCreateView, so it can only be used after that call.
     */
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;

    private long shopId;

    /**
     * Adapter of the main list. It starts with an empty list and here only carries the header
     * view.
     */
    private GoodsAdapter pullToRefreshAdapter;

    List<ShopHomeBean.Banners> bannersList;
    List<ShopHomeBean.Product> newProducts;
    List<ShopHomeBean.Product> hotSells;
    ShopHomeBannerAdapter homeBannerAdapter;
    ShopNewGoodsAdapter newGoodsAdapter;
    ShopNewGoodsAdapter toolGoodsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout root's own layout parameters are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.fragment_shop_index, null);
        ButterKnife.bind(this, view);
        return view;
    }

    private void initAdapter() {
        List<HomeBean.ShopNews> list = new ArrayList<>();
        pullToRefreshAdapter = new GoodsAdapter(list);
        pullToRefreshAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(pullToRefreshAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * Order matters. initAdapter creates pullToRefreshAdapter, which initHeadView needs for
     * addHeaderView. initArgs runs first so the header adapters receive the argument lists instead
     * of null fields.
     */
    private void initView() {
        initArgs();
        initAdapter();
        initHeadView();
        initData();
    }

    private void initArgs() {
        Bundle bundle = getArguments();
        // The fragment must be given an arguments Bundle, because it is read here without a null
        // check.
        shopId = bundle.getLong("shopId");
        // Each key is expected to hold a serializable List of the named element type; a missing
        // key yields null.
        newProducts = (List<ShopHomeBean.Product>) bundle.getSerializable("newProducts");
        hotSells = (List<ShopHomeBean.Product>) bundle.getSerializable("hotSells");
        bannersList = (List<ShopHomeBean.Banners>) bundle.getSerializable("bannersList");
    }

    private void initData() {
    }

    private void initHeadView() {
        View view = Finder.inflate(getActivity(), R.layout.view_shop_home_head);
        pullToRefreshAdapter.addHeaderView(view);
        RollPagerView banner2 = (RollPagerView) Finder.find(view, R.id.roll_view_pager2);
        // Dots use the given blue for the current page and gray for the rest.
        banner2.setHintView(new ColorPointHintView(getActivity(), Color.parseColor("#019fe8"), Color.GRAY));
        // 8 dp is converted to pixels for the screen density, so the dots keep the same physical
        // gap above the bottom edge.
        banner2.setHintPadding(0, 0, 0, (int) Utils.convertDpToPixel(8, getActivity()));
        // The banner advances every 3000 ms, and each page change is animated over 500 ms.
        banner2.setPlayDelay(3000);
        banner2.setAnimationDurtion(500);
        homeBannerAdapter = new ShopHomeBannerAdapter(getActivity(), bannersList);
        banner2.setAdapter(homeBannerAdapter);
        // Both nested lists scroll vertically inside the header with the same adapter type, one
        // fed newProducts and the other hotSells.
        RecyclerView newRecyclerView = (RecyclerView) Finder.find(view, R.id.newList);
        newRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        newGoodsAdapter = new ShopNewGoodsAdapter(newProducts);
        newGoodsAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        newRecyclerView.setAdapter(newGoodsAdapter);

        RecyclerView toolRecyclerView = (RecyclerView) Finder.find(view, R.id.toolList);
        toolRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        toolGoodsAdapter = new ShopNewGoodsAdapter(hotSells);
        toolGoodsAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        toolRecyclerView.setAdapter(toolGoodsAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
