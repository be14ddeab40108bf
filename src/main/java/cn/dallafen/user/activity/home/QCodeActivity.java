/*
 * Runs a three-pane product browser: a horizontal list of level-1 categories, a vertical list of
 * the level-2 children of the selected top item, and a paged product list with pull-to-refresh and
 * load-more. On create it registers with EventBus and requests the category tree, and httpCallBack
 * fills both category lists and builds the spec and colour popups. Category clicks and EventBus
 * events set the `search` mode and call onRefresh, which fetches page 1 through httpCallBack2.
 * onLoadMoreRequested fetches later pages through the same callback, and `type` tells that
 * callback whether to replace or append. Checkout loads the shop's cart, marks every item chosen
 * and opens OrderActivity.
 */
package cn.dallafen.user.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.SortLeftAdapter;
import cn.dallafen.user.adapter.SortRightAdapter;
import cn.dallafen.user.adapter.SortTopAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseApplication;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BaseListBean;
import cn.dallafen.user.bean.ColorBean;
import cn.dallafen.user.bean.jsonbean.ProductBean;
import cn.dallafen.user.bean.jsonbean.ShopCartBean;
import cn.dallafen.user.bean.jsonbean.SortBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.CommonParam;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.view.DividerItemDecoration;
import cn.dallafen.user.view.popwindow.GridColorPopwindow;
import cn.dallafen.user.view.popwindow.GridSpecPopwindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements both listeners so that a pull on mSwipeRefreshLayout and the adapter's load-more both
 * end in this class's request methods.
 */
public class QCodeActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


    /**
     * A first page with fewer than 20 rows is taken as the whole result, and load-more is switched
     * off.
     */
    private static int PAGE_SIZE = 20;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    /**
     * sortTopAdapter holds level-1 categories; sortLeftAdapter holds the level-2 categories whose
     * parent is the selected top item.
     */
    SortTopAdapter sortTopAdapter;
    SortLeftAdapter sortLeftAdapter;
    /**
     * Flat category list from the init request, filtered by level and parent to fill both
     * adapters; null until that request succeeds with code 0.
     */
    List<SortBean> sortBeanList;
    GridSpecPopwindow specPopwindow;
    GridColorPopwindow colorPopwindow;
    @BindView(R.id.imgSpec)
    ImageView imgSpec;
    @BindView(R.id.tvSpec)
    TextView tvSpec;
    @BindView(R.id.imgColor)
    ImageView imgColor;
    @BindView(R.id.tvColor)
    TextView tvColor;
    /**
     * The same list instance is cleared and refilled from the selected category's "|"-separated
     * colours, then handed to each new GridColorPopwindow; event 82 does not touch it, but event
     * 21 resets its selection flags.
     */
    List<ColorBean> colorListList=new ArrayList<>();
    /**
     * Replaced by the selected category's own spec list, so event 82 clears the selection flags
     * directly on those category objects.
     */
    List<SortBean.SpecList>specListList=new ArrayList<>();
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Rows currently shown; httpCallBack2 compares it with TOTAL_COUNTER to decide whether another
     * page exists.
     */
    private int mCurrentCounter = 0;
    private static int TOTAL_COUNTER;
    /**
     * 1-based page number: onRefresh resets it to 1, onLoadMoreRequested adds one, and
     * onLoadMoreFailed takes one back.
     */
    int page=1;
    List<ProductBean>productBeen=new ArrayList<>();
    SortRightAdapter pullToRefreshAdapter;
    /**
     * Payload of the last event 21 or 82, sent as the spec filter (mode 1) or the colour filter
     * (mode 8).
     */
    String result="";
    /**
     * 0 while a refresh is pending, so httpCallBack2 replaces the list; 1 while a load-more is
     * pending, so it appends.
     */
    int type=0;
    /**
     * Filter mode sent to the server, which also picks the arguments in onRefresh: 0 after a left
     * click, 1 after a spec choice, 3 after a top click, 8 after a colour choice.
     */
    int search=0;
    @BindView(R.id.layout_cart_empty)
    LinearLayout layout_cart_empty;
    @BindView(R.id.layYanse)
    LinearLayout layYanse;
    @BindView(R.id.layGuige)
    LinearLayout layGuige;
    /**
     * Running item total shown in tvCount; only events 17, 18 and 19 change it.
     */
    int count=0;
    String shopId="";
    String fromId="";
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tvJieSun)
    TextView tvJieSun;
    @BindView(R.id.tvCount)
    TextView tvCount;

    /**
     * Selected indices into the left and top lists; onRefresh and onLoadMoreRequested use them to
     * pick the category id to query.
     */
    int positionLeft;
    int positonTop;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initActionBar();
        initViews();
    }


    @Override
    public int getLayout() {
        return R.layout.activity_q_code;
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
        // Both come from the launching Intent and are null if it lacks them; shopId keys the
        // checkout cart request, and both are passed on to OrderActivity.
        shopId=getIntent().getStringExtra("shopId");
        fromId=getIntent().getStringExtra("fromId");
        pActionBar.setActionBarTitleText("辅材");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 1, 0, 0);//4个参数按顺序分别是左上右下
        layout_cart_empty.setLayoutParams(layoutParams);
        // The adapters must exist before the init request, because httpCallBack adds its rows
        // straight into sortTopAdapter and sortLeftAdapter.
        initRecyclerView();
        initRecyclerView2();
        initAdapter();
        // No product request is made here; the product list stays empty until a click or an event
        // calls onRefresh.
        Api.httpProductInit(httpCallBack);
    }

    private void initRecyclerView() {
        // Starts with no data; httpCallBack adds the level-1 rows once the category request
        // returns.
        sortTopAdapter = new SortTopAdapter(null);
        sortTopAdapter.openLoadAnimation(1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(sortTopAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                topClick(position);
            }
        });
    }
    /**
     * Rebuilds the left list from sortBeanList with every level-2 bean whose parent equals the
     * clicked top item's id (top id 5 gives every level-2 bean with parent 5). It then resets the
     * left selection to 0 and rebuilds the popups, and refreshes in mode 3.
     */
    private void topClick(int position) {
        sortLeftAdapter.getData().clear();
        for (int i = 0; i < sortBeanList.size(); i++) {
            if (sortBeanList.get(i).getLevel() == 2 && sortBeanList.get(i).getParent() == sortTopAdapter.getData().get(position).getId()) {
                sortLeftAdapter.addData(sortBeanList.get(i));
            }
        }
        sortTopAdapter.changeSelected(position);
        sortLeftAdapter.changeSelected(0);
        positionLeft=0;
        positonTop=position;
        if(sortLeftAdapter.getData().size()>0){
            specListList=sortLeftAdapter.getData().get(0).getSpecList();
            specPopwindow=new GridSpecPopwindow(QCodeActivity.this,specListList);
            // split takes a regex, so "|" is escaped; a colours string "a|b|c" gives three
            // unselected ColorBeans.
            String[] strings=sortLeftAdapter.getData().get(0).getColors().split("\\|");
            colorListList.clear();
            for(int k=0;k<strings.length;k++){
                colorListList.add(new ColorBean(strings[k],false));
            }
            colorPopwindow=new GridColorPopwindow(QCodeActivity.this,colorListList);
        }else{
            specListList=sortTopAdapter.getData().get(position).getSpecList();
            specPopwindow=new GridSpecPopwindow(QCodeActivity.this,specListList);
            if(!TextUtils.isEmpty(sortTopAdapter.getData().get(position).getColors())){
                String[] strings=sortTopAdapter.getData().get(position).getColors().split("\\|");
                colorListList.clear();
                for(int k=0;k<strings.length;k++){
                    colorListList.add(new ColorBean(strings[k],false));
                }
                colorPopwindow=new GridColorPopwindow(QCodeActivity.this,colorListList);
            }

        }
        // Mode 3 makes onRefresh query the first left row, matching positionLeft = 0 above, or the
        // top item itself when the left list is empty.
        search=3;
        onRefresh();
    }

    private void initRecyclerView2() {
        sortLeftAdapter = new SortLeftAdapter(null);
        sortLeftAdapter.openLoadAnimation(1);
        recyclerView2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView2.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView2.setAdapter(sortLeftAdapter);
        // A left click records the index, rebuilds the popups from that row and refreshes in mode
        // 0; as in topClick, an empty colours string keeps the previous colour popup.
        recyclerView2.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                positionLeft=position;
                sortLeftAdapter.changeSelected(position);
                // When the mode is 9, the top selection is also reset to index 0.
                if(search==9&&sortTopAdapter.getData().size()>0){
                    sortTopAdapter.changeSelected(0);
                }
                specListList=sortLeftAdapter.getData().get(position).getSpecList();
                specPopwindow=new GridSpecPopwindow(QCodeActivity.this,specListList);
                if(!TextUtils.isEmpty(sortLeftAdapter.getData().get(position).getColors())){
                    String[] strings=sortLeftAdapter.getData().get(position).getColors().split("\\|");
                    colorListList.clear();
                    for(int k=0;k<strings.length;k++){
                        colorListList.add(new ColorBean(strings[k],false));
                    }
                    colorPopwindow=new GridColorPopwindow(QCodeActivity.this,colorListList);
                }
                search=0;
                onRefresh();
            }
        });
    }

    /**
     * productBeen is the list backing the right adapter; httpCallBack2 clears and refills it on
     * each refresh. Load-more is attached to mRecyclerView, so scrolling to its end calls
     * onLoadMoreRequested.
     */
    private void initAdapter() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // rgb(1, 159, 232) is the same blue as "#019fe8", which marks an open spec or colour
        // filter label.
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(1, 159, 232));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        pullToRefreshAdapter = new SortRightAdapter(productBeen, this);
        pullToRefreshAdapter.setOnLoadMoreListener(this, mRecyclerView);
        pullToRefreshAdapter.openLoadAnimation(1);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        mCurrentCounter = pullToRefreshAdapter.getData().size();
    }


    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @OnClick({R.id.tvJieSun, R.id.layYanse, R.id.layGuige})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tvJieSun://结算
                // Fetches the shop's cart and, on code 0, sets every item of every returned shop
                // as chosen before passing the whole list to OrderActivity; a non-zero code does
                // nothing.
                Api.httpGetByShop(shopId, new HttpCallBack(this, true, false, 0){
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        BaseBean<List<ShopCartBean>> shopListBaseBean= ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<List<ShopCartBean>>>(){}.getType());
                        if(shopListBaseBean.getCode()==0) {
                        for(int m=0;m<shopListBaseBean.getData().size();m++){
                            for(int n=0;n<shopListBaseBean.getData().get(m).getItems().size();n++){
                                shopListBaseBean.getData().get(m).getItems().get(n).setChoosed(true);
                            }
                        }
                            for(int j=0;j<CommonParam.cityList.size();j++){
                                if(CommonParam.city.equals(CommonParam.cityList.get(j).getText())){
                                    break;
                                }
                            }
                            // The order screen opens only while CommonParam.TAGS is true;
                            // otherwise a toast is shown instead.
                            if(CommonParam.TAGS ){
                                startActivity(new Intent(QCodeActivity.this, OrderActivity.class).putExtra("fromId",fromId).putExtra("shopids",shopId).putExtra("paylist", (ArrayList)shopListBaseBean.getData()));
                            }else {
                                AppUtils.showToast(QCodeActivity.this,"当前城市未开通业务");
                            }
                        }
                    }
                });
                break;
            case R.id.layGuige://规格
                // A popup opens only when it has been built and its list has rows; opening turns
                // the arrow and label blue, and events 23, 21, 83 and 82 turn them grey again.
                if (specPopwindow != null&&specListList.size()>0) {
                    specPopwindow.showSortPopwindow(view);
                    imgSpec.setImageResource(R.drawable.shang_bule);
                    tvSpec.setTextColor(Color.parseColor("#019fe8"));
                }
                break;
            case R.id.layYanse://颜色
                if (colorPopwindow != null&&colorListList.size()>0) {
                    colorPopwindow.showSortPopwindow(view);
                    imgColor.setImageResource(R.drawable.shang_bule);
                    tvColor.setTextColor(Color.parseColor("#019fe8"));
                }
                break;
        }
    }

    /**
     * Handles bus events by type. 17 adds one to count and 18 removes one; 19 adds the Integer
     * payload (count 3 plus payload 2 shows "共：5件"). 21 and 82 apply a spec or colour filter and
     * clear the other's selection flags, so only one filter is active. 23 and 83 only restore the
     * grey icons. 32, 38 and 113 refresh with the current mode, 85 closes the activity, and any
     * other type is ignored.
     */
    @Subscribe
    public void eventSubscriber(EventTypeBundle eventTypeBundle) {
        switch (eventTypeBundle.getType()) {
            case 17:
                count++;
                tvCount.setText("共："+count+"件");
                break;
            case 18:
                count--;
                tvCount.setText("共："+count+"件");
                break;
            case 19:
                // The payload must be an Integer; any other type makes this cast throw
                // ClassCastException.
                Integer allcount=(Integer) eventTypeBundle.getText();
                count+=allcount;
                tvCount.setText("共："+count+"件");
                break;
            case 21:
                for(int i=0;i<colorListList.size();i++){
                    colorListList.get(i).setSelcet(false);
                }
                search=1;
                imgSpec.setImageResource(R.drawable.xia);
                tvSpec.setTextColor(Color.parseColor("#666666"));
                result = (String) eventTypeBundle.getText();
                onRefresh();
                break;
            case 23:
                imgSpec.setImageResource(R.drawable.xia);
                tvSpec.setTextColor(Color.parseColor("#666666"));
                break;
            case 32:
                onRefresh();
                break;
            case 82:
                for(int i=0;i<specListList.size();i++){
                    specListList.get(i).setIsselect(false);
                }
                search=8;
                imgColor.setImageResource(R.drawable.xia);
                tvColor.setTextColor(Color.parseColor("#666666"));
                result = (String) eventTypeBundle.getText();
                onRefresh();
                break;
            case 83:
                imgColor.setImageResource(R.drawable.xia);
                tvColor.setTextColor(Color.parseColor("#666666"));
                break;
            case 38:
                onRefresh();
                break;
            case 113:
                onRefresh();
                break;
            case 85:
                finish();
                break;
            default:
        }
    }


    /**
     * clearCart and fullCart switch between the empty-state layout and the product list.
     */
    private void clearCart() {
        mSwipeRefreshLayout.setVisibility(View.GONE);
        layout_cart_empty.setVisibility(View.VISIBLE);
    }
    private void fullCart() {
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        layout_cart_empty.setVisibility(View.GONE);
    }
    /**
     * On code 0, adds the level-1 beans to the top list and the children of the first top item to
     * the left list, then builds the popups from the first left row. No selection is set and no
     * products are requested; a non-zero code leaves both lists empty.
     */
    HttpCallBack httpCallBack=new HttpCallBack(this,false,false,0){
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            BaseBean<List<SortBean>> sortBeanBaseBean= ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<List<SortBean>>>(){}.getType());
            if(sortBeanBaseBean.getCode()==0){
                sortBeanList=sortBeanBaseBean.getData();
                for (int i = 0; i < sortBeanList.size(); i++) {
                    if (sortBeanList.get(i).getLevel() ==1) {
                        sortTopAdapter.addData(sortBeanList.get(i));
                    }
                }
                for (int i = 0; i < sortBeanList.size(); i++) {
                    if (sortBeanList.get(i).getLevel() == 2 && sortBeanList.get(i).getParent() == sortTopAdapter.getData().get(0).getId()) {
                        sortLeftAdapter.addData(sortBeanList.get(i));
                    }
                }
                if(sortLeftAdapter.getData().size()>0){
                    specListList=sortLeftAdapter.getData().get(0).getSpecList();
                    specPopwindow=new GridSpecPopwindow(QCodeActivity.this,specListList);
                    String[] strings=sortLeftAdapter.getData().get(0).getColors().split("\\|");
                    colorListList.clear();
                    for(int k=0;k<strings.length;k++){
                        colorListList.add(new ColorBean(strings[k],false));
                    }
                    colorPopwindow=new GridColorPopwindow(QCodeActivity.this,colorListList);
                }
            }
        }
    };

    /**
     * Built with the application context rather than the activity. The spinner is stopped before
     * parsing, so it stops whatever the response code.
     */
    HttpCallBack httpCallBack2=new HttpCallBack(BaseApplication.getInstance(),false,false,0){
        @Override
        public void onSuccess(String result) {
            mSwipeRefreshLayout.setRefreshing(false);
            super.onSuccess(result);
            BaseBean<BaseListBean<ProductBean>> orderListBaseBean= ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<BaseListBean<ProductBean>>>(){}.getType());
            if(orderListBaseBean.getCode()==0) {
                TOTAL_COUNTER=orderListBaseBean.getData().getTotal();
                // On refresh the page replaces the list: 12 rows (under PAGE_SIZE 20) ends
                // load-more at once, and 20 rows enables it.
                if(type==0){
                    mCurrentCounter = orderListBaseBean.getData().getList().size();
                    productBeen.clear();
                    productBeen.addAll(orderListBaseBean.getData().getList());
                    pullToRefreshAdapter.setNewData(productBeen);
                    if (mCurrentCounter < PAGE_SIZE) {
                        pullToRefreshAdapter.setEnableLoadMore(false);
                        pullToRefreshAdapter.loadMoreEnd(false);
                    } else {
                        pullToRefreshAdapter.setEnableLoadMore(true);
                    }
                }else if(type==1){
                    // The end check uses the count from before this page is added. With 45 in
                    // total and 40 shown, the next five are appended, making 45; the following
                    // load-more finds 45 >= 45 and ends without appending.
                    if (pullToRefreshAdapter.getData().size() < PAGE_SIZE) {
                        pullToRefreshAdapter.loadMoreEnd(true);
                    } else {
                        if (mCurrentCounter >= TOTAL_COUNTER) {
                            pullToRefreshAdapter.loadMoreEnd(false);
                        } else {
                            pullToRefreshAdapter.addData(orderListBaseBean.getData().getList());
                            mCurrentCounter = pullToRefreshAdapter.getData().size();
                            pullToRefreshAdapter.loadMoreComplete();
                        }
                    }
                    // Swipe refresh is re-enabled after a load-more, undoing onLoadMoreRequested.
                    mSwipeRefreshLayout.setEnabled(true);
                }
                // After either kind of load, an empty list shows the empty layout and any rows
                // show the list.
                if(pullToRefreshAdapter.getData().size()==0){
                    clearCart();
                }else{
                    fullCart();
                }
            } else {
                // A non-zero code is handled like a network error.
                onLoadMoreFailed();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
            mSwipeRefreshLayout.setRefreshing(false);
            onLoadMoreFailed();
        }
    };

    /** A load-more that failed or was refused gives its page back and can be tried again. */
    private void onLoadMoreFailed() {
        // Only a load-more is rolled back; after a failed refresh, page stays at 1 and the list
        // keeps its old rows.
        if (type == 1) {
            page--;
            pullToRefreshAdapter.loadMoreFail();
            mSwipeRefreshLayout.setEnabled(true);
        }
    }




    @Override
    public void onRefresh() {
        type=0;
        page = 1;
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setRefreshing(true);
        if (pullToRefreshAdapter != null) {
            pullToRefreshAdapter.setEnableLoadMore(false);
        }
        // The left item's id is used when the left list has rows; the top item's id is the
        // fallback for 1, 3 and 8. The spec value goes in the second argument and the colour value in
        // the fourth.
        if(search==1){//右
            if(sortLeftAdapter.getData().size()>0){
                Api.httpProductList(""+sortLeftAdapter.getData().get(positionLeft).getId(), result, "","",search,"", page,httpCallBack2);
            }else{
                Api.httpProductList(""+sortTopAdapter.getData().get(positonTop).getId(), result, "","",search,"", page,httpCallBack2);
            }
        }else if(search==8){
            if(sortLeftAdapter.getData().size()>0){
                Api.httpProductList(""+sortLeftAdapter.getData().get(positionLeft).getId(), "", "",result,search,"", page,httpCallBack2);
            }else{
                Api.httpProductList(""+sortTopAdapter.getData().get(positonTop).getId(), "", "",result,search,"", page,httpCallBack2);
            }
        } else if(search==0){//二
            if(sortLeftAdapter.getData().size()>0){
                Api.httpProductList(""+sortLeftAdapter.getData().get(positionLeft).getId(), "", "","",search,"", page,httpCallBack2);
            }
        }else if(search==3){//顶部
            if(sortLeftAdapter.getData().size()>0){
                Api.httpProductList(""+sortLeftAdapter.getData().get(0).getId(), "", "","",search,"", page,httpCallBack2);
            }else{
                Api.httpProductList(""+sortTopAdapter.getData().get(positonTop).getId(), "", "","",search,"", page,httpCallBack2);
            }
        }

    }
    @Override
    public void onLoadMoreRequested() {
        type=1;
        page++;
        mSwipeRefreshLayout.setEnabled(false);
        if(search==1){//右
            if(sortLeftAdapter.getData().size()>0){
                Api.httpProductList(""+sortLeftAdapter.getData().get(positionLeft).getId(), result, "","",search,"", page,httpCallBack2);
            }else{
                Api.httpProductList(""+sortTopAdapter.getData().get(positonTop).getId(), result, "","",search,"", page,httpCallBack2);
            }
        }else if(search==8){
            if(sortLeftAdapter.getData().size()>0){
                Api.httpProductList(""+sortLeftAdapter.getData().get(positionLeft).getId(), "", "",result,search,"", page,httpCallBack2);
            }else{
                Api.httpProductList(""+sortTopAdapter.getData().get(positonTop).getId(), "", "",result,search,"", page,httpCallBack2);
            }
        } else if(search==0){//二
            if(sortLeftAdapter.getData().size()>0){
                Api.httpProductList(""+sortLeftAdapter.getData().get(positionLeft).getId(), "", "","",search,"", page,httpCallBack2);
            }
        }else if(search==3){//顶部
            if(sortLeftAdapter.getData().size()>0){
                Api.httpProductList(""+sortLeftAdapter.getData().get(0).getId(), "", "","",search,"", page,httpCallBack2);
            }else{
                Api.httpProductList(""+sortTopAdapter.getData().get(positonTop).getId(), "", "","",search,"", page,httpCallBack2);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
