/*
 * Shows the user's group-purchase orders as a paged list and runs payment for an order. Each
 * response is flattened by getDataList into a run of row objects per order. The shared
 * httpCallBack then either sets those rows as new data (type 0, from onRefresh) or appends them
 * (type 1, from onLoadMoreRequested). Payment is driven by EventBus events handled in
 * eventSubscriber: an order id and the chosen pay method arrive as events, a request goes to
 * Api.httpPayDeal, and httpCallBack2 passes the result to PayUtils.alipay or PayUtils.wxPay or,
 * for balance payment, reloads the list. Events reach the subscriber only between the register in
 * onCreate and the unregister in onDestroy.
 */
package cn.dallafen.user.activity.self;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.CollectGoodZoneActivity;
import cn.dallafen.user.adapter.MyCollectAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.pay.PayUtils;
import cn.dallafen.user.pay.alipay.IAliPayCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.util.StringUtils;
import cn.dallafen.user.view.DividerItemDecoration;
import cn.dallafen.user.view.dialog.PayDialog;
import cn.dallafen.user.view.dialog.PayPswDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的集采
 */

public class MyCollectGoodsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, IAliPayCallBack {


    @BindView(R.id.rv_lists)
    RecyclerView rvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    MyCollectAdapter myCollectAdapter;
    /**
     * Page number for the next request; it is incremented on load-more and decremented again when
     * that page fails.
     */
    int pageNo = 1;
    /**
     * 第一页，其他页
     */
    int type = 0;


    private static final int PAGE_SIZE = 20;
    /**
     * Static, so one total is shared by every instance of this activity; it is overwritten by each
     * successful response.
     */
    private static int TOTAL_COUNTER;
    /**
     * Counts orders, not rows: getDataList turns each order into several rows, so the adapter
     * holds more rows than this number.
     */
    private int mCurrentCounter = 0;
    /**
     * Flattened rows of mixed types from getDataList; the field is reassigned on every load, so it
     * does not stay the list the adapter was built with.
     */
    private List<Object> myFocousOrderList = new ArrayList<>();
    /**
     * Order id used by the next pay request; it is set by event 64, or by an event 16 that carries
     * a non-empty order id.
     */
    private String orderIds;
    private PayDialog payDialog;
    private PayPswDialog payPswDialog;
    /**
     * Read from the user_id extra (0 if missing) and sent with every httpFocusOrder request and to
     * the adapter.
     */
    private int userId;
    @Override
    public int getLayout() {
        return R.layout.my_collect_good;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initActionBar();
        initViews();
        // onRefresh uses the adapter built in initViews, so it must run after it; it loads page 1
        // with type 0.
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Emits rows for each order in a fixed order: a top row (shop id, shop name, state), an
     * order-number row, one row per item, a money row, and a state row with the order id and
     * payment amounts. An order with 2 items therefore gives 6 rows.
     */
    private List<Object> getDataList(MyCollectGoodsBean  myCollectGoodsBean) {
        List<Object> dataList = new ArrayList<>();
        dataList.clear();
        for (MyCollectGoodsBean.MyCollectGoodsData.MyCollectBean myFocusOrderListBeans : myCollectGoodsBean.getData().getList()) {
            MyCollectTopBean myCollectTopBean = null;
            MyCollectOrderNumBean myCollectOrderNumBean = null;
            MyCollectOrderItemBean myCollectOrderItemBean = null;
            MyCollectMoneyBean myCollectMoneyBean = null;
            MyCollectOrderStateBean myCollectOrderStateBean = null;
            myCollectTopBean = new MyCollectTopBean();
            myCollectTopBean.setShopId(myFocusOrderListBeans.getShopId());
            myCollectTopBean.setName(myFocusOrderListBeans.getUserShop().getName());
            myCollectTopBean.setState(myFocusOrderListBeans.getState());
            dataList.add(myCollectTopBean);
            myCollectOrderNumBean = new MyCollectOrderNumBean();
            myCollectOrderNumBean.setOrderNum(myFocusOrderListBeans.getOrderNum());
            dataList.add(myCollectOrderNumBean);
            List<MyCollectGoodsBean.MyCollectGoodsData.MyCollectBean.FocusOrderItemList> itemLists = myFocusOrderListBeans.getFocusOrderItemList();

            // The money row is summed here from number times single price, not from each item's
            // total price: items of 3 at 2.5 and 1 at 10 give number 4 and price 7.5 + 10 = 17.5.
            int orderProNum = 0;
            double orderProPrice = 0;
            for (MyCollectGoodsBean.MyCollectGoodsData.MyCollectBean.FocusOrderItemList itemList : itemLists) {
                myCollectOrderItemBean = new MyCollectOrderItemBean();
                myCollectOrderItemBean.setNumber(itemList.getNumber());
                myCollectOrderItemBean.setSinglePrice(itemList.getSinglePrice());
                myCollectOrderItemBean.setTotalPrice(itemList.getTotalPrice());
                myCollectOrderItemBean.setName(itemList.getProduct().getName());
                myCollectOrderItemBean.setSize(itemList.getProduct().getSize());
                myCollectOrderItemBean.setUnit(itemList.getProduct().getUnit());
                myCollectOrderItemBean.setColor(itemList.getProduct().getColor());
                myCollectOrderItemBean.setRemain(itemList.getProduct().getRemain());
                myCollectOrderItemBean.setSurplusNumber(itemList.getFocusActivityItem().getSurplusNumber());
                myCollectOrderItemBean.setPic(itemList.getProduct().getPic());
                myCollectOrderItemBean.setComposeNo(itemList.getFocusActivityItem().getComposeNo());
                myCollectOrderItemBean.setAdvanceRatio(itemList.getFocusActivityItem().getAdvanceRatio());
                myCollectOrderItemBean.setMaxNumber(itemList.getFocusActivityItem().getMaxNumber());
                myCollectOrderItemBean.setSendDate(itemList.getFocusActivityItem().getSendDate());
                myCollectOrderItemBean.setFocusActivityStatus(itemList.getFocusActivityStatus());
                dataList.add(myCollectOrderItemBean);
                orderProNum += itemList.getNumber();
                orderProPrice += itemList.getNumber() * itemList.getSinglePrice();
            }
            myCollectMoneyBean = new MyCollectMoneyBean();
            myCollectMoneyBean.setNumber(orderProNum);
            myCollectMoneyBean.setTotalPrice(orderProPrice);
            dataList.add(myCollectMoneyBean);
            myCollectOrderStateBean = new MyCollectOrderStateBean();
            myCollectOrderStateBean.setState(myFocusOrderListBeans.getState());
            myCollectOrderStateBean.setId(myFocusOrderListBeans.getId());
            myCollectOrderStateBean.setBeforePayMoney(myFocusOrderListBeans.getBeforePayMoney());
            myCollectOrderStateBean.setUserMoney(myFocusOrderListBeans.getUserMoney());
            dataList.add(myCollectOrderStateBean);
        }
        return dataList;
    }

    private void initViews() {
        userId = getIntent().getIntExtra("user_id",0);
        pActionBar.setActionBarLeftVisible();
        pActionBar.setActionBarTitleText("我的集采");
        pActionBar.setActionBarRightTitleVisible();
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(1, 159, 232));
        swipeLayout.setRefreshing(true);
        myCollectAdapter = new MyCollectAdapter(userId, myFocousOrderList);
        myCollectAdapter.setOnLoadMoreListener(this, rvList);
        /**
         *
         * 上向滚动加载数据项的动画效果
         * ALPHAIN    SCALEIN SLIDEIN_BOTTOM SLIDEIN_LEFT SLIDEIN_RIGHT
         */
        myCollectAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        myCollectAdapter.setEmptyView(notDataView);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvList.setAdapter(myCollectAdapter);
        // The list is still empty here, so the counter starts at 0.
        mCurrentCounter = myCollectAdapter.getData().size();
        payPswDialog = new PayPswDialog(this, R.style.dialog);
        payDialog = new PayDialog(this, R.style.dialog);
        // These names are the choices later passed to the pay dialog when event 64 arrives.
        payStyle.add("支付宝");
        payStyle.add("微信");
    }

    @Override
    public void onRefresh() {
        type = 0;
        pageNo = 1;
        swipeLayout.setRefreshing(true);
        // Load-more stays off until the first-page response decides whether a second page exists.
        myCollectAdapter.setEnableLoadMore(false);
        Api.httpFocusOrder(userId,pageNo, httpCallBack);
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightTitleClick(View view) {
        startActivity(new Intent(MyCollectGoodsActivity.this, CollectGoodZoneActivity.class));
    }

    HttpCallBack httpCallBack = new HttpCallBack(this, false, false, 0) {
        @Override
        public void onSuccess(String result) {

            super.onSuccess(result);
            swipeLayout.setRefreshing(false);
            Log.e("httpFocusOrder", result);
            MyCollectGoodsBean myCollectGoodsBean = ParserUtil.fromJsonBase(result, new TypeToken<MyCollectGoodsBean>() {
            }.getType());
            if (myCollectGoodsBean.getCode() == 0) {
                TOTAL_COUNTER = myCollectGoodsBean.getData().getTotal();
                MultiMyCollItemEntity item1 = new MultiMyCollItemEntity();
                item1.type = 1;
                MultiMyCollItemEntity item2 = new MultiMyCollItemEntity();
                item2.type = 2;
                MultiMyCollItemEntity item3 = new MultiMyCollItemEntity();
                item3.type = 3;
                MultiMyCollItemEntity item4 = new MultiMyCollItemEntity();
                item4.type = 4;
                MultiMyCollItemEntity item5 = new MultiMyCollItemEntity();
                item5.type = 5;
                if (type == 0) {
                    // Counts the orders in the response; the adapter receives their flattened
                    // rows.
                    mCurrentCounter = myCollectGoodsBean.getData().getList().size();
                    // clear empties the list the adapter held until now, and the new list from
                    // getDataList then replaces it through setNewData.
                    myFocousOrderList.clear();
                    myFocousOrderList = getDataList(myCollectGoodsBean);
                    myCollectAdapter.setNewData(myFocousOrderList);
                    /**数据大于等于分页的大小就设置成true*/
                    if (mCurrentCounter < PAGE_SIZE) {
                        myCollectAdapter.setEnableLoadMore(false);
                        /**不加third显示：
                         * No more data
                         */
                        myCollectAdapter.loadMoreEnd(false);
                    } else {
                        myCollectAdapter.setEnableLoadMore(true);
                    }
                } else {
                    swipeLayout.setEnabled(false);
                    // This check counts adapter rows, not orders. Every order adds at least four
                    // rows, so five orders already reach PAGE_SIZE, and fewer rows end loading
                    // with the footer hidden.
                    if (myCollectAdapter.getData().size() < PAGE_SIZE) {
                        myCollectAdapter.loadMoreEnd(true);
                    } else {
                        // Compares orders shown so far with the total before this page is added.
                        // With 30 orders, page 1 gives 20 and enables load-more, page 2 finds 20 <
                        // 30 and appends 10, and the next request finds 30 >= 30 and ends loading.
                        if (mCurrentCounter >= TOTAL_COUNTER) {
                            myCollectAdapter.loadMoreEnd(false);
                        } else {
                            myFocousOrderList = getDataList(myCollectGoodsBean);
                            myCollectAdapter.addData(myFocousOrderList);
                            // The counter holds orders shown so far, and TOTAL_COUNTER is
                            // compared with that.
                            mCurrentCounter += myCollectGoodsBean.getData().getList().size();
                            myCollectAdapter.loadMoreComplete();
                        }
                        swipeLayout.setEnabled(true);
                    }
                }
            } else if (type != 0) {
                pageNo--;
                myCollectAdapter.loadMoreFail();
                swipeLayout.setEnabled(true);
            }
        }
    };

    @Override
    public void onLoadMoreRequested() {
        // Disables pull-to-refresh while the page loads, so a refresh cannot reset pageNo in
        // between.
        type = 1;
        pageNo++;
        swipeLayout.setEnabled(false);
        Api.httpFocusOrder(userId,pageNo, httpCallBack);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    private boolean JCTAG = true;
    /**
     * Set before each httpPayDeal call: 0 for Alipay, 1 for WeChat, 2 for balance payment.
     * httpCallBack2 branches on a requestCode with these same values.
     */
    int requestCode = 0;
    //支付方式 1余额 2支付宝3微信
    int payway = 1;
    @Subscribe
    public void eventSubscriber(EventTypeBundle bundle) {
        // Event 64 stores the order id from its text and opens the pay-method dialog. Event 16
        // carries the chosen method in its text (0 balance, 1 Alipay, 2 WeChat). Event 65 carries
        // the entered pay password, and event 66 reloads the list.
        switch (bundle.getType()) {
            case 16:
                if ((int) bundle.getText() == 0) {
                    // Balance payment needs a pay password: the Hawk flag paypsw, false when never
                    // stored, must be true before the password dialog opens. The payment itself is
                    // sent later, when event 65 brings the password.
                    if (!Hawk.get("paypsw", false)) {
                        AppUtils.showToast(this, "你还没有设置支付密码");
                        return;
                    }
                    if (!StringUtils.isEmpty(bundle.getOrderId())) {
                        orderIds = bundle.getOrderId();
                    }
                    payway = 1;
                    requestCode = 2;
                    payPswDialog.showPayDialog();
                    // showKeyboard is called from the Timer's own thread, 300 ms after the dialog
                    // is shown, and posts its work to the view's thread.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        public void run() {
                            // Cancelling ends the Timer's thread once its single delayed task has
                            // run.
                            timer.cancel();
                            payPswDialog.showKeyboard();
                        }
                    }, 300);
                    // With an order id known, handling stops here; otherwise it falls through to
                    // the checks below, which do not match text 0, and reaches break.
                    if (!TextUtils.isEmpty(orderIds))
                        return;
                }
                if ((int) bundle.getText() == 1) {
                    payway = 2;
                    requestCode = 0;
                    // Third-party payments send an empty password; the response is passed on to
                    // the matching PayUtils method.
                    Api.httpPayDeal(JCTAG, orderIds, payway, "", httpCallBack2);
                } else if ((int) bundle.getText() == 2) {
                    payway = 3;
                    requestCode = 1;
                    Api.httpPayDeal(JCTAG, orderIds, payway, "", httpCallBack2);
                }
                break;
            case 64:
                orderIds = String.valueOf(bundle.getText());
                payDialog.showPayDialog(payStyle);
                break;
            case 65:
                payPswDialog.dismiss();
                // The password from the event text is sent with pay method 1, and requestCode 2
                // makes a success reload the list.
                requestCode = 2;
                Api.httpPayDeal(JCTAG, orderIds, 1, (String) bundle.getText(), httpCallBack2);
                break;
            case 66:
                onRefresh();
                break;
        }
    }

    /**
     * Parses the pay response as BaseBean<String>. For Alipay and WeChat, the data string goes to
     * PayUtils with this activity as the callback. For balance payment, a success reloads at once
     * and posts event 49, and the server message is toasted either way.
     */
    HttpCallBack httpCallBack2 = new HttpCallBack(this, true, true, requestCode) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            BaseBean<String> baseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<String>>() {
            }.getType());
            if (requestCode == 0) {
                if (baseBean.getCode() == 0) {
                    PayUtils.alipay(MyCollectGoodsActivity.this, baseBean.getData(), MyCollectGoodsActivity.this);
                }
            } else if (requestCode == 1) {
                if (baseBean.getCode() == 0) {
                    PayUtils.wxPay(MyCollectGoodsActivity.this, baseBean.getData(), MyCollectGoodsActivity.this);
                }
            } else if (requestCode == 2) {
                if (baseBean.getCode() == 0) {
                    onRefresh();
                    EventBus.getDefault().post(new EventTypeBundle(49));
                }
                AppUtils.showToast(MyCollectGoodsActivity.this, baseBean.getMsg());
            }

        }
    };
    List<String> payStyle = new ArrayList<>();

    @Override
    public void onCancel() {
    }

    @Override
    public void onSuccess() {
        // Reloads from page 1 once a payment is reported successful, so the shown order states are
        // refreshed.
        onRefresh();
    }

    @Override
    public void onFail(String message) {
    }

    @Override
    public void onError(String message) {
    }
}
