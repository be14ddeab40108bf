/*
 * Drives a category browsing screen: a left list of first-level categories, a grid of their
 * second-level categories, a brand grid that collapses to six entries, a rotating banner, a search
 * box and a cart-count badge. Each HttpCallBack field parses its JSON reply into a BaseBean
 * wrapper and acts only on code 0. The banner, first-level and second-level callbacks replace an
 * adapter's backing list and notify it. The first-level list is requested only when an EventBus
 * event of type 98 or 112 arrives. Binding the selected first-level row then requests that
 * category's second-level items and brands, so the selection drives the rest of the page. The
 * index choice, the id oneId and the two brand lists are shared by the adapters, the click handler
 * and the callbacks.
 */
package cn.dallafen.user.fragment.index;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.CouponsActivity;
import cn.dallafen.user.activity.ShoppingCartActivity;
import cn.dallafen.user.activity.newpage.ButtonUtils;
import cn.dallafen.user.activity.newpage.ButtonUtils2;
import cn.dallafen.user.activity.newpage.CommodityListActivity;
import cn.dallafen.user.adapter.SortBannerAdapter;
import cn.dallafen.user.base.BaseApplication;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BaseLazyFragment;
import cn.dallafen.user.bean.jsonbean.BrandListBean;
import cn.dallafen.user.bean.jsonbean.OneClassifyBean;
import cn.dallafen.user.bean.jsonbean.ShoppingNumBean;
import cn.dallafen.user.bean.jsonbean.SortPageUpBeanBanner;
import cn.dallafen.user.bean.jsonbean.TwoClassifyBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.KeyUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.util.StringUtils;
import cn.dallafen.user.util.Utils;
import cn.dallafen.user.view.IconHintView;
import cn.dallafen.user.view.RoundCornersTransformation;
import cn.dallafen.user.view.XRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.RollPagerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.DensityUtil;
import org.xutils.x;

public class SortFragment2 extends BaseLazyFragment {


    @BindView(R.id.ll_search)
    LinearLayout ll_search;


    @BindView(R.id.edtSearch)
    EditText edtSearch;

    @BindView(R.id.roll_view_pager)
    RollPagerView header;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;             //左侧一级分类列表
    @BindView(R.id.refresh_lyt)
    XRefreshLayout refreshLyt;
    @BindView(R.id.iv_more_brand)
    ImageView iv_more_brand;
    @BindView(R.id.rv_brand)
    RecyclerView rv_brand;                 //品牌列表
    @BindView(R.id.rv_list)
    RecyclerView rv_list;                //二级分类列表
    @BindView(R.id.tv_name)
    TextView tv_name;             //分类名字


    private BaseQuickAdapter<OneClassifyBean,BaseViewHolder> OneClassifyAdapter;
    private List<OneClassifyBean> OneClassifyList;

    private BaseQuickAdapter<TwoClassifyBean,BaseViewHolder> TwoClassifyAdapter;
    private List<TwoClassifyBean> TwoClassifyList;
    private BaseQuickAdapter<BrandListBean.BrandList,BaseViewHolder> brandAdapter;
    private List<BrandListBean.BrandList> brandList;

    @BindView(R.id.tv_count)
    TextView tv_count;

    /**
     * Holds every brand returned for the current first-level category; brandList, which the brand
     * adapter shows, is either all of it or its first six entries, depending on ZHANKAI_TAG.
     */
    List<BrandListBean.BrandList> brandWholeList=new ArrayList<>();//品牌集合
    /**
     * Adapter position of the highlighted first-level row. Starting at 0 means the first row is
     * selected as soon as the list is filled, and an event of type 98 can move it to the row whose
     * name matches sortName.
     */
    private int choice = 0;

    /**
     * True while the brand grid is collapsed, so the next tap on iv_more_brand expands it; a brand
     * reply with six or more entries resets it to true when it shows the collapsed six.
     */
    private boolean ZHANKAI_TAG = true;//品牌的展开收起
    /**
     * Category name carried by an event of type 98; it is set to an empty string once a row with
     * that name is found, so a later reload of the list does not move the selection again.
     */
    private String sortName;
    /**
     * Id of the selected first-level category, written when that row is bound; pull-to-refresh and
     * both grid click handlers reuse it.
     */
    private Long oneId;

    @Override
    protected void initDataAgain() {


    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_second2;
    }

    @Override
    protected void initView() {
        // Registration pairs with the unregister calls in onDestroyView and onDestroy; the
        // first-level categories load only through the events received here.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this,getConvertView());
        // mutate gives this view its own drawable state, so setting alpha 150 of 255 does not
        // change other views that share the same background drawable.
        ll_search.getBackground().mutate().setAlpha(150);
        initAdapter();
        // setHeader wraps bannersList, which its field initializer has already created, and stores
        // the adapter that httpSortBanner later notifies.
        setHeader();
        //隐藏光标，按下时再显示
        edtSearch.setCursorVisible(false);
        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    edtSearch.setCursorVisible(true);
                }
                // Returning false leaves the touch to the EditText's own handling, so focus and
                // the keyboard still work; the listener only turns the cursor back on.
                return false;
            }
        });

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //  判断是否是搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //点击搜搜时候的判断搜索栏内容没有的情况
                    if (StringUtils.isEmptyEditString(edtSearch)) {
                        AppUtils.showToast(getContext(), "输入内容不能为空");
                    } else {
                        KeyUtils.hideKeyboard(getContext());
                        getContext().startActivity(new Intent(getContext(), CommodityListActivity.class).
                                putExtra("name", StringUtils.getEditString(edtSearch)));
                        // Clearing the box, restoring the hint and hiding the cursor return the
                        // bar to its idle look once the product list screen has been started.
                        edtSearch.setText("");
                        edtSearch.setHint("输入您要搜索的商品");
                        edtSearch.setCursorVisible(false);

                    }

                    // True consumes the search action; every other IME action returns false and
                    // keeps its default handling.
                    return true;
                }
                return false;
            }
        });

    }



    private void setHeader() {
        header.setHintView(new IconHintView(getActivity(), R.drawable.banner_yilunbo, R.drawable.banner_weilunbo));
        header.setHintPadding(0, 0, 0, (int) Utils.convertDpToPixel(8, getActivity()));//与下面指示灯之间的距离
        // Pages change every 3000 ms with a 500 ms transition.
        header.setPlayDelay(3000);
        header.setAnimationDurtion(500);
        sortBannerAdapter=new SortBannerAdapter(getActivity(),bannersList);
        header.setAdapter(sortBannerAdapter);

    }

    private void initAdapter() {
        OneClassifyList=new ArrayList<>();
        OneClassifyAdapter=new BaseQuickAdapter<OneClassifyBean, BaseViewHolder>(R.layout.item_one_classify,OneClassifyList) {
            @Override
            protected void convert(BaseViewHolder helper, OneClassifyBean item) {
                LinearLayout ll_item = (LinearLayout) helper.getView(R.id.ll_item);
                View view_type = helper.getView(R.id.view_type);
                TextView tvSortLeft = (TextView) helper.getView(R.id.tvSortLeft);
                tvSortLeft.setText(item.getName());
                // Only the row at position choice takes this branch, and it does more than style:
                // each time it is bound it records oneId, retitles the page, empties both brand
                // lists and requests this category's second-level items and brands. A click
                // therefore reloads the right side by rebinding, and any rebind of the selected
                // row, such as after the first-level list is reloaded, repeats those requests.
                if (choice == helper.getAdapterPosition()) {
                    tvSortLeft.setTextColor(Color.parseColor("#019fe8"));
                    view_type.setVisibility(View.VISIBLE);
                    ll_item.setBackgroundColor(Color.parseColor("#f8f8f8"));
                    tvSortLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                    oneId=item.getId();
                    Api.httpTwoClassify(httpCallBack2,item.getId(),"",0L,"");
                    tv_name.setText(item.getName()+"分类");
                    // Both brand lists are emptied before the request so the previous category's
                    // brands are not shown while waiting; if the reply carries no brands they stay
                    // empty.
                    brandWholeList.clear();
                    brandList.clear();
                    brandAdapter.notifyDataSetChanged();
                    Api.httpBrand("",item.getId(),0L,httpBrandList); //品牌
                } else {
                    tvSortLeft.setTextColor(Color.parseColor("#666666"));
                    view_type.setVisibility(View.GONE);
                    ll_item.setBackgroundColor(Color.parseColor("#ffffff"));
                    tvSortLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                }

                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps for which isFastDoubleClick reports true are dropped, and the same
                        // row id is passed for every row. Otherwise the tapped position becomes
                        // choice and a full notify restyles the old and new rows, and binding the
                        // new one loads its data.
                        if (!ButtonUtils2.isFastDoubleClick(R.id.ll_item)) {
                            choice = helper.getAdapterPosition();
                            notifyDataSetChanged();
                        }
                    }
                });

            }
        };
        recyclerView2.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView2.setAdapter(OneClassifyAdapter);

        /**
         * 二级分类
         */
        TwoClassifyList=new ArrayList<>() ;

        TwoClassifyAdapter=new BaseQuickAdapter<TwoClassifyBean,BaseViewHolder>(R.layout.item_two_classify,TwoClassifyList) {
            @Override
            protected void convert(BaseViewHolder helper, TwoClassifyBean item) {
                ImageView img = (ImageView) helper.getView(R.id.iv_img);
                helper.setText(R.id.tv_name, StringUtils.avoidNull(item.getName()));

                x.image().bind(img, item.getImg(), BaseApplication.imageOptions_goods);
            }
        };
        // Second-level categories are laid out three per row.
        rv_list.setLayoutManager(new GridLayoutManager(getActivity(),3));
        rv_list.setAdapter(TwoClassifyAdapter);
        TwoClassifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               // A tap opens the product list for that second-level id, passing oneId as
               // firstCateId for the parent category.
               if (!ButtonUtils.isFastDoubleClick(view.getId())) {
                    startActivity(new Intent(getContext(), CommodityListActivity.class).
                            putExtra("id",TwoClassifyList.get(position).getId()).putExtra("firstCateId",oneId));
               }
            }
        });
        /**
         * 品牌
         */
        brandList=new ArrayList<>();
        brandAdapter = new BaseQuickAdapter<BrandListBean.BrandList, BaseViewHolder>(R.layout.item_sort_brand,brandList) {
            @Override
            protected void convert(BaseViewHolder helper, BrandListBean.BrandList item) {
                ImageView iv_brand = (ImageView) helper.getView(R.id.iv_brand);
                new RoundCornersTransformation(getContext(), DensityUtil.dip2px(4), RoundCornersTransformation.CornerType.ALL);
                x.image().bind(iv_brand, item.getLogo() , BaseApplication.imageOptions_goods);

            }
        };
        rv_brand.setLayoutManager(new GridLayoutManager(getActivity(),3));
        rv_brand.setAdapter(brandAdapter);

        brandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
             // Brand taps open the product list with the brand id under brandIds, again with oneId
             // as firstCateId.
             if (!ButtonUtils.isFastDoubleClick(R.id.iv_brand)) {
                    startActivity(new Intent(getContext(), CommodityListActivity.class).
                            putExtra("brandIds",brandList.get(position).getId()).putExtra("firstCateId",oneId));
                }
            }
        });

        // All three lists get a fixed size and have nested scrolling turned off through HasFixed.
        HasFixed(recyclerView2);
        HasFixed(rv_list);
        HasFixed(rv_brand);
        // A pull reloads the banner and, for the category in oneId, the second-level items and
        // brands; the spinner is stopped by httpCallBack2 on success or on error, or by
        // httpBrandList on error.
        refreshLyt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Api.httpSortBanner(httpSortBanner);
                Api.httpTwoClassify(httpCallBack2,oneId,"",0L,"");
                //品牌
                Api.httpBrand("",oneId,0L,httpBrandList); //品牌

            }
        });

    }


    @OnClick({R.id.rl_action_image, R.id.iv_coupon,R.id.iv_more_brand})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_action_image:
                startActivity(new Intent(getActivity(), ShoppingCartActivity.class));
                break;
            case R.id.iv_coupon:
                startActivity(new Intent(getActivity(), CouponsActivity.class));
                break;
            case R.id.iv_more_brand:
              // Expanding copies the whole list into the displayed one; collapsing shows at most
              // six. For example, with 9 brands the grid goes from 6 to 9 on one tap and back to 6
              // on the next, the icon switching between brand_retract and brand_more.
              if(ZHANKAI_TAG){
                    brandList.clear();
                    brandList.addAll(brandWholeList);
                    brandAdapter.notifyDataSetChanged();
                    iv_more_brand.setBackgroundResource(R.mipmap.brand_retract);
                   ZHANKAI_TAG = false;
                }else{
                  //小于六个就不变
                  brandList.clear();
                  if(brandWholeList.size()<6){
                      brandList.addAll(brandWholeList);
                  }else {
                      brandList.addAll(brandWholeList.subList(0,6));
                  }

                  brandAdapter.notifyDataSetChanged();
                    iv_more_brand.setBackgroundResource(R.mipmap.brand_more);
                  ZHANKAI_TAG = true;
                }


                break;
            default:
                break;
        }
    }

    private void HasFixed(RecyclerView rv){
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);
    }

    /**
     * 一级分类
     */
    HttpCallBack httpCallBack = new HttpCallBack(BaseApplication.getInstance(),false,false,0){
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Log.e("shuaxinle",result);
            // Parses the reply as a list of first-level categories. On code 0 the list is
            // replaced, or emptied when data is null or empty, and the notify below rebinds the
            // row at choice, which loads its second-level items and brands.
            BaseBean<List<OneClassifyBean>> sortBeanBaseBean = (BaseBean<List<OneClassifyBean>>) ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<List<OneClassifyBean>>>() {}.getType());
            if (sortBeanBaseBean.getCode() == 0) {
                OneClassifyList.clear();
                if(sortBeanBaseBean.getData()!=null&&sortBeanBaseBean.getData().size()>0){
                 OneClassifyList.addAll(sortBeanBaseBean.getData());
                    if (!StringUtils.isEmpty(sortName)) {
                        // Picks the first row whose name equals sortName; with rows A, B, C and
                        // sortName "B", choice becomes 1 and sortName is cleared. When no row
                        // matches, choice and sortName keep their values.
                        for (int i = 0; i < OneClassifyList.size(); i++) {
                            if (sortName.equals(OneClassifyList.get(i).getName())) {
                                Log.e("数据sortName","1");
                                choice = i;
                                sortName = "";
                                break;
                            }
                        }
                    }


                }

              OneClassifyAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * 二级分类
     */
    HttpCallBack httpCallBack2 = new HttpCallBack(BaseApplication.getInstance(),false,false,0){
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // The spinner is stopped before parsing, since this reply is one of those a refresh
            // waits on.
            if(refreshLyt.isRefreshing()){
                refreshLyt.setRefreshing(false); // 关闭刷新
            }
            Log.e("shuaxinle",result);
            BaseBean<List<TwoClassifyBean>> sortBeanBaseBean = (BaseBean<List<TwoClassifyBean>>) ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<List<TwoClassifyBean>>>() {}.getType());
            if (sortBeanBaseBean.getCode() == 0) {
                // On code 0 the grid is replaced by the new items, or emptied when none arrive;
                // other codes leave the previous grid in place.
                TwoClassifyList.clear();
                if(sortBeanBaseBean.getData()!=null&&sortBeanBaseBean.getData().size()>0){
                    TwoClassifyList.addAll(sortBeanBaseBean.getData());

                }
             TwoClassifyAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
            if(refreshLyt.isRefreshing()){
                refreshLyt.setRefreshing(false); // 关闭刷新
            }

        }
    };

    HttpCallBack httpBrandList = new HttpCallBack(BaseApplication.getInstance(),false,false,0){
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Log.e("shuaxinle",result);
            BaseBean<BrandListBean> sortBeanBaseBean = (BaseBean<BrandListBean>) ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<BrandListBean>>() {}.getType());
            // Only a code 0 reply with at least one brand changes anything; otherwise both brand
            // lists and the toggle keep their current state.
            if (sortBeanBaseBean.getCode() == 0 && sortBeanBaseBean.getData()!=null && sortBeanBaseBean.getData().getBrandList().size()>0) {
                brandWholeList.clear();
                brandWholeList.addAll(sortBeanBaseBean.getData().getBrandList());
                brandList.clear();
                // Fewer than six brands are all shown and the toggle is hidden; six or more show
                // the first six with the toggle in its collapsed state. For example, 4 brands
                // shows 4 with no toggle, and 10 shows entries 0 to 5 with brand_more visible.
                if(brandWholeList.size()<6){
                    brandList.addAll(sortBeanBaseBean.getData().getBrandList());
                    iv_more_brand.setVisibility(View.GONE);
                }else {
                    brandList.addAll(brandWholeList.subList(0,6));
                    iv_more_brand.setVisibility(View.VISIBLE);
                    iv_more_brand.setBackgroundResource(R.mipmap.brand_more);
                    ZHANKAI_TAG = true;
                }
                brandAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
            if(refreshLyt.isRefreshing()){
                refreshLyt.setRefreshing(false); // 关闭刷新

            }
        }
    };
    /**
     * 分类页的banner轮播接口
     */
    List<SortPageUpBeanBanner> bannersList=new ArrayList<>();
    HttpCallBack httpSortBanner = new HttpCallBack(BaseApplication.getInstance(), false,true,0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Log.e("homeBeanBaseBean",result);
            BaseBean<List<SortPageUpBeanBanner>> sortBeanBaseBean = (BaseBean<List<SortPageUpBeanBanner>>) ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<List<SortPageUpBeanBanner>>>() {
            }.getType());
            // On code 0 the pages are replaced wholesale; other codes leave the current pages
            // rotating.
            if (sortBeanBaseBean.getCode() == 0) {
                bannersList.clear();
                bannersList.addAll(sortBeanBaseBean.getData());
                sortBannerAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);


        }
    };
    SortBannerAdapter sortBannerAdapter;
    @Override
    protected void initData() {
        Api.httpSortBanner(httpSortBanner);
    }

    @Override
    public void onLeftClick(View view) {

    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onRightTitleClick(View view) {

    }


    /**
     * Counts down the cool-down that keeps clickable non-zero after an event of type 112 has been
     * handled.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Message 2 reschedules itself every 1000 ms while duration stays above 0. From 2 it
            // runs twice, setting clickable to 0 when duration reaches 0, then stops.
            if (msg.what == 2) {
                if (duration > 0) {
                    duration--;
                    clickable++;
                    if (duration == 0) {
                        clickable = 0;
                    } else {
                        updateHandler.sendEmptyMessageDelayed(2, 1000);
                    }
                }

            }
        }
    };
    /**
     * duration counts the remaining ticks of that cool-down; clickable is 0 when a type 112 event
     * may run and non-zero while one is cooling down.
     */
    private int duration=2;
    private int clickable=0;

    /**
     *eventBus 接收刷新商品
     */
    @Subscribe
    public void eventSubscriber(EventTypeBundle bundle) {
        switch (bundle.getType()) {
            // Type 98 carries a category name; it is stored before the first-level request so
            // httpCallBack can match it when the reply arrives. Types other than 98 and 112 do
            // nothing.
            case 98:
            {
                Log.e("查看名称3", (String) bundle.getText());
                sortName = StringUtils.avoidNull((String) bundle.getText());
                Api.httpProduct(httpCallBack);
            }

                break;
            case 112:
            {
                try {
                    // Throttle: with clickable at 0 the three reloads run, clickable is set to 1
                    // and message 2 is sent at once. It ticks immediately and again after 1000 ms,
                    // when clickable returns to 0, so further type 112 events within about that
                    // second are dropped.
                    if(clickable==0){
                        clickable = 1;
                        duration = 2;
                        updateHandler.sendEmptyMessage(2);
                        Api.httpProduct(httpCallBack);
                        Api.httpSortBanner(httpSortBanner);
                        Api.httpShoppingNum(httpShoppingNum);
                    }
                }catch (Exception e){
                 e.printStackTrace();
                    // If anything in the throttled path throws, the same three requests are still
                    // issued, without the throttle.
                    Api.httpProduct(httpCallBack);
                    Api.httpSortBanner(httpSortBanner);
                    Api.httpShoppingNum(httpShoppingNum);
                }

            }

                break;
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge count is requested again each time the fragment resumes, so it reflects
        // changes made while another screen was in front.
        Api.httpShoppingNum(httpShoppingNum);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering is wrapped so a failure is only printed, and pending handler messages are
        // removed so the cool-down does not keep ticking after the fragment is destroyed.
        try {
            EventBus.getDefault().unregister(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            if (updateHandler != null) {
                updateHandler.removeCallbacksAndMessages(null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // The view teardown also unregisters, matching the register call made in initView next
            // to binding the views.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 购物车数量
     */
    HttpCallBack httpShoppingNum = new HttpCallBack(BaseApplication.getInstance(), false,true,0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Log.e("homeBeanBaseBean",result);
            Log.e("shuaxinle",result);
            BaseBean<ShoppingNumBean> ShoppingNum = (BaseBean<ShoppingNumBean>) ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<ShoppingNumBean>>() {}.getType());
            if (ShoppingNum.getCode() == 0&&ShoppingNum.getData()!=null) {
                   // A count of zero or less hides the badge; otherwise it shows the number as
                   // text, e.g. 3 becomes "3".
                   if(ShoppingNum.getData().getCount()<=0){
                       tv_count.setVisibility(View.GONE);
                   }else{
                       tv_count.setText(""+ShoppingNum.getData().getCount());
                       tv_count.setVisibility(View.VISIBLE);
                   }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);

        }
    };
}
