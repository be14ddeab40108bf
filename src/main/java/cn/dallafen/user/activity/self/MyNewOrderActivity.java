/*
 * Shows the user's orders as a paged, pull-to-refresh list filtered by a row of status tabs, and
 * lets selected orders be paid by balance, Alipay or WeChat. onCreate reads the starting status
 * from the intent, builds the tabs and the list adapter, then onRefresh requests page 1.
 * httpCallBack turns each returned order into several list rows and either replaces or appends
 * them, depending on the shared type field. Payment runs through EventBus events and the pay
 * button, which set orderIds, payway and requestCode; httpCallBack2 then reads requestCode to
 * decide how to handle the server's answer.
 */
package cn.dallafen.user.activity.self;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.MyNewOrderAdapter;
import cn.dallafen.user.adapter.OrderStateAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BaseListBean;
import cn.dallafen.user.bean.jsonbean.NewOrderBean;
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
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//订单列表
public class MyNewOrderActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, IAliPayCallBack {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.rv_list_top)
    RecyclerView rv_list_top;
    @BindView(R.id.tvJieSun)
    TextView tvJieSun;

    @BindView(R.id.tvDaiZhifuTip)
    LinearLayout tvDaiZhifuTip;

    MyNewOrderAdapter myNewOrderAdapter;
    OrderStateAdapter orderStateAdapter;
    /**
     * Total order count reported by the latest successful list response. Because it is static,
     * every instance of this activity shares it; load-more compares mCurrentCounter against it.
     */
    private static int TOTAL_COUNTER = 0;

    /**
     * Number of orders per page expected from the server. A first page with fewer orders than this
     * turns load-more off.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Tab labels. Their positions map to state values as shown in the click listener in
     * initTopAdapter.
     */
    List<String> orderStateList = new ArrayList<>();
    /**
     * Flattened rows backing the order adapter. Each order adds a header row, a shop row, one row
     * per item, then a pay row, a fee row and a state row. The adapter holds this same list, so
     * clearing or appending here changes its data.
     */
    List<MultiItemEntity> orderBeen = new ArrayList<>();
    /**
     * pageNo is the page last requested. type is 0 for a refresh that replaces rows and 1 for a
     * load-more that appends them. state is the status filter sent with every list request.
     */
    int pageNo = 1,
            type = 0,
            state = -1;//订单状态
    /**
     * Counts orders, not rows, loaded so far.
     */
    private int mCurrentCounter = 0;
    /**
     * Read from the intent and passed unchanged into every payment request.
     */
    private boolean JCTAG;
    PayPswDialog payPswDialog;
    PayDialog payDialog;
    /**
     * Option labels handed to payDialog each time it is shown.
     */
    List<String> payStyle = new ArrayList<>();//支付方式


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so eventSubscriber only runs while the
        // activity is alive.
        EventBus.getDefault().register(this);
        initActionBar();
        // Starting status filter; -1 when the caller passed no "type" extra.
        state = getIntent().getIntExtra("type", -1);
        JCTAG = getIntent().getBooleanExtra("JCTAG", false);
        initTopAdapter();
        // Must run before onRefresh, which calls setEnableLoadMore on myNewOrderAdapter.
        initAdapter();
        initViews();
        // Issues the first page request in replace mode.
        onRefresh();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_new_order;
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
        // Both dialogs are created once and reused for every payment.
        payPswDialog = new PayPswDialog(this, R.style.dialog);
        payDialog = new PayDialog(this, R.style.dialog);
        payStyle.add("支付宝");
        payStyle.add("微信");
    }

    private void initTopAdapter() {
        // Clearing first keeps the labels from being added twice if this runs again.
        orderStateList.clear();
        orderStateList.add("已取消");
        orderStateList.add("待支付");
        orderStateList.add("待发货");
        orderStateList.add("待收货");
        orderStateList.add("待评价");
        orderStateList.add("已完成");
        orderStateAdapter = new OrderStateAdapter(orderStateList);
        orderStateAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rv_list_top.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_list_top.setAdapter(orderStateAdapter);
        // Maps the status to a tab position: -1 selects tab 0 and 0 selects tab 1, while any other
        // value is used directly as the position. So state 1 also selects tab 1, and state 3
        // selects tab 3.
        if (state < 1) {
            rv_list_top.scrollToPosition(state + 1);
            orderStateAdapter.changeSelected(state + 1);
        } else {
            rv_list_top.scrollToPosition(state);
            orderStateAdapter.changeSelected(state);
        }
        // Shows the pay bar only when the filter is 0.
        updatePayBar();
        rv_list_top.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                orderStateAdapter.changeSelected(position);
                // Reverse of the mapping above: tab 0 gives -1, tab 1 gives 0, and tab n gives n.
                // For example, tapping tab 4 sends state 4.
                if (position == 0) {
                    state = -1;
                } else if (position == 1) {
                    state = 0;
                } else {
                    state = position;
                }
                // The adapter gets the new filter before the refresh, so the new rows render for
                // it.
                myNewOrderAdapter.setState(state);
                updatePayBar();
                // Restarts at page 1 with the new filter and replaces all rows.
                onRefresh();
            }
        });
    }

    private void initAdapter() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(1, 159, 232));
        // The spinner starts immediately; httpCallBack stops it on both success and error.
        swipeLayout.setRefreshing(true);
        // The adapter takes orderBeen itself plus the starting filter.
        myNewOrderAdapter = new MyNewOrderAdapter(getSupportFragmentManager(), orderBeen, state);
        myNewOrderAdapter.setOnLoadMoreListener(this, rvList);
        myNewOrderAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);//设置加载动画
        // hasSetEmptyView ensures the empty page view is attached only once.
        if (!hasSetEmptyView) {//设置空白页面
            hasSetEmptyView = true;
            myNewOrderAdapter.setEmptyView(notDataView);
        }
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvList.setAdapter(myNewOrderAdapter);
        // Zero at this point, because orderBeen is still empty.
        mCurrentCounter = myNewOrderAdapter.getData().size();
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // order goods entry, opens the order detail
                if (orderBeen.get(position).getItemType() == MyNewOrderAdapter.ORDER_ITEM_GOODS) {
                    NewOrderBean.Items items = (NewOrderBean.Items) orderBeen.get(position);
                    // The item's order id is passed under the "id" extra.
                    MyNewOrderActivity.this.startActivity(new Intent(MyNewOrderActivity.this, OrderDetailActivity.class)
                            .putExtra("id", items.getOrderId()));
                }
            }
        });
    }

    /**
     * One callback serves both refresh and load-more. onRefresh or onLoadMoreRequested sets type
     * just before each request, and type decides whether rows are replaced or appended.
     */
    HttpCallBack httpCallBack = new HttpCallBack(this, false, false, 0) {

        @Override
        public void onSuccess(String result) {
            // Stops the pull-to-refresh spinner before parsing, whatever the outcome.
            swipeLayout.setRefreshing(false);
            super.onSuccess(result);
            BaseBean<BaseListBean<NewOrderBean>> orderListBeanBaseBean = (BaseBean<BaseListBean<NewOrderBean>>) ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<BaseListBean<NewOrderBean>>>() {
            }.getType());
            // A nonzero code is treated as a failure, which only has an effect in load-more mode.
            if (orderListBeanBaseBean.getCode() == 0) {
                // Stored on every success, including refreshes, so later load-more checks use the
                // newest total.
                TOTAL_COUNTER = orderListBeanBaseBean.getData().getTotal();
                if (type == 0) {
                    /**reset data*/
                    mCurrentCounter = orderListBeanBaseBean.getData().getList().size();
                    orderBeen.clear();
                    for (int i = 0; i < orderListBeanBaseBean.getData().getList().size(); i++) {
                        orderBeen.add(new NewOrderBean(orderListBeanBaseBean.getData().getList().get(i).getId(),
                                orderListBeanBaseBean.getData().getList().get(i).getOrderNum(),
                                orderListBeanBaseBean.getData().getList().get(i).getState(),
                                orderListBeanBaseBean.getData().getList().get(i).getRealpay(),
                                orderListBeanBaseBean.getData().getList().get(i).getUserMoney(),
                                orderListBeanBaseBean.getData().getList().get(i).getUserDriver()));
                        // The shop row always follows the order's header row.
                        orderBeen.add(new NewOrderBean.Shop(orderListBeanBaseBean.getData().getList().get(i).getShop().getName()));
                        for (int k = 0; k < orderListBeanBaseBean.getData().getList().get(i).getItems().size(); k++) {
                            orderBeen.add(orderListBeanBaseBean.getData().getList().get(i).getItems().get(k));
                        }
                        // The pay row carries the order's item list along with the paid and
                        // balance amounts.
                        NewOrderBean payRow = new NewOrderBean(orderListBeanBaseBean.getData().getList().get(i).getRealpay(),
                                orderListBeanBaseBean.getData().getList().get(i).getItems(), orderListBeanBaseBean.getData().getList().get(i).getUserMoney());
                        payRow.setUserDriver(orderListBeanBaseBean.getData().getList().get(i).getUserDriver());
                        orderBeen.add(payRow);
                        NewOrderBean feeRow = new NewOrderBean(
                                orderListBeanBaseBean.getData().getList().get(i).getCarryFee(),
                                orderListBeanBaseBean.getData().getList().get(i).getFreightFee(),
                                orderListBeanBaseBean.getData().getList().get(i).getEmergFee(),
                                orderListBeanBaseBean.getData().getList().get(i).getRealpay(), orderListBeanBaseBean.getData().getList().get(i).getUserMoney());
                        feeRow.setUserDriver(orderListBeanBaseBean.getData().getList().get(i).getUserDriver());
                        orderBeen.add(feeRow);
                        // The state row carries what the adapter needs for per-order actions: id,
                        // state, pay type, payment flag, shop phone, delivery and send date/time.
                        NewOrderBean stateRow = new NewOrderBean(orderListBeanBaseBean.getData().getList().get(i).getId(),
                                orderListBeanBaseBean.getData().getList().get(i).getState(),
                                orderListBeanBaseBean.getData().getList().get(i).getPayType(),
                                orderListBeanBaseBean.getData().getList().get(i).getIsPayment(),
                                orderListBeanBaseBean.getData().getList().get(i).getShop().getOwnPhone(),
                                orderListBeanBaseBean.getData().getList().get(i).getDelivery(),
                                orderListBeanBaseBean.getData().getList().get(i).getSendDate(),
                                orderListBeanBaseBean.getData().getList().get(i).getSendTime(),
                                orderListBeanBaseBean.getData().getList().get(i).getRealpay(), orderListBeanBaseBean.getData().getList().get(i).getUserMoney());
                        stateRow.setUserDriver(orderListBeanBaseBean.getData().getList().get(i).getUserDriver());
                        orderBeen.add(stateRow);
                    }
                    myNewOrderAdapter.setNewData(orderBeen);
                    // For example, a first page of 12 orders (12 < 20) disables load-more and
                    // shows the end footer, while exactly 20 orders enables it.
                    if (mCurrentCounter < PAGE_SIZE) {
                        myNewOrderAdapter.setEnableLoadMore(false);
                        //Load the complete date display"
                        myNewOrderAdapter.loadMoreEnd(false);
                    } else {
                        myNewOrderAdapter.setEnableLoadMore(true);
                    }
                } else {
                    // Pull-to-refresh stays off while a page is appended. It is switched back on
                    // at the end of this branch or by handleLoadMoreFailure.
                    swipeLayout.setEnabled(false);
                    // Compares the adapter's row count, not the order count, with PAGE_SIZE.
                    if (myNewOrderAdapter.getData().size() < PAGE_SIZE) {
                        myNewOrderAdapter.loadMoreEnd(true);
                    } else {
                        // mCurrentCounter is the number of orders loaded so far, compared here
                        // against the server total.
                        if (mCurrentCounter >= TOTAL_COUNTER) {
                            //没有更多了"
                            myNewOrderAdapter.loadMoreEnd(false);
                        } else {
                            //分页******************************
                            for (int i = 0; i < orderListBeanBaseBean.getData().getList().size(); i++) {
                                orderBeen.add(new NewOrderBean(orderListBeanBaseBean.getData().getList().get(i).getId(),
                                        orderListBeanBaseBean.getData().getList().get(i).getOrderNum(),
                                        orderListBeanBaseBean.getData().getList().get(i).getState(),
                                        orderListBeanBaseBean.getData().getList().get(i).getRealpay(),
                                        orderListBeanBaseBean.getData().getList().get(i).getUserMoney(),
                                        orderListBeanBaseBean.getData().getList().get(i).getUserDriver()));
                                orderBeen.add(new NewOrderBean.Shop(orderListBeanBaseBean.getData().getList().get(i).getShop().getName()));
                                for (int k = 0; k < orderListBeanBaseBean.getData().getList().get(i).getItems().size(); k++) {
                                    orderBeen.add(orderListBeanBaseBean.getData().getList().get(i).getItems().get(k));
                                }
                                NewOrderBean totals = new NewOrderBean(orderListBeanBaseBean.getData().getList().get(i).getRealpay()
                                        , orderListBeanBaseBean.getData().getList().get(i).getItems()
                                        , orderListBeanBaseBean.getData().getList().get(i).getUserMoney());
                                totals.setUserDriver(orderListBeanBaseBean.getData().getList().get(i).getUserDriver());
                                orderBeen.add(totals);
                                orderBeen.add(new NewOrderBean(orderListBeanBaseBean.getData().getList().get(i).getCarryFee(),
                                        orderListBeanBaseBean.getData().getList().get(i).getFreightFee(),
                                        orderListBeanBaseBean.getData().getList().get(i).getEmergFee(),
                                        orderListBeanBaseBean.getData().getList().get(i).getRealpay(), orderListBeanBaseBean.getData().getList().get(i).getUserMoney()));
                                NewOrderBean buttons = new NewOrderBean(orderListBeanBaseBean.getData().getList().get(i).getId(),
                                        orderListBeanBaseBean.getData().getList().get(i).getState(),
                                        orderListBeanBaseBean.getData().getList().get(i).getPayType(),
                                        orderListBeanBaseBean.getData().getList().get(i).getIsPayment(),
                                        orderListBeanBaseBean.getData().getList().get(i).getShop().getOwnPhone(),
                                        orderListBeanBaseBean.getData().getList().get(i).getDelivery(),
                                        orderListBeanBaseBean.getData().getList().get(i).getSendDate(),
                                        orderListBeanBaseBean.getData().getList().get(i).getSendTime(),
                                        orderListBeanBaseBean.getData().getList().get(i).getRealpay(), orderListBeanBaseBean.getData().getList().get(i).getUserMoney());
                                buttons.setUserDriver(orderListBeanBaseBean.getData().getList().get(i).getUserDriver());
                                orderBeen.add(buttons);
                            }
                            // A full notify is needed because rows were appended straight into the
                            // adapter's own list.
                            myNewOrderAdapter.notifyDataSetChanged();
                            // Updated only after appending, so the next request compares the new
                            // order count with the total.
                            mCurrentCounter += orderListBeanBaseBean.getData().getList().size();
                            myNewOrderAdapter.loadMoreComplete();
                        }
                        swipeLayout.setEnabled(true);
                    }
                }
            } else {
                // Nonzero response code: only load-more is rolled back.
                handleLoadMoreFailure();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
            swipeLayout.setRefreshing(false);
            // The same rollback as a nonzero code, so a failed load-more can be retried for the
            // same page.
            handleLoadMoreFailure();
        }
    };
    private boolean hasSetEmptyView = false;


    @Subscribe
    public void eventSubscriber(EventTypeBundle bundle) {
        switch (bundle.getType()) {
            case 40:
                onRefresh();
                break;
            case 64://选择支付方式
                orderIds = String.valueOf(bundle.getText());
                payDialog.showPayDialog(payStyle);
                break;
            case 65:
                payPswDialog.dismiss();
                // requestCode tells httpCallBack2 how to treat the response; 2 means balance.
                requestCode = 2;
                Api.httpPayDeal(JCTAG, orderIds, 1, (String) bundle.getText(), httpCallBack2);
                break;
            case 16:
                // Balance payment is only offered once the "paypsw" flag stored in Hawk is true;
                // otherwise a toast asks the user to set a password.
                if (((Integer) bundle.getText()) == 0) {
                    /**余额支付*/
                    if (!Hawk.get("paypsw", false)) {
                        AppUtils.showToast(this, "你还没有设置支付密码");
                    } else {
                        // An order id carried in the event replaces any ids stored earlier.
                        if (!StringUtils.isEmpty(bundle.getOrderId())) {
                            orderIds = bundle.getOrderId();
                        }
                        // Nothing is sent here: the balance request waits for event 65 with the
                        // password.
                        payway = 1;
                        requestCode = 2;
                        payPswDialog.showPayDialog();
                        // The keyboard is requested 300 ms after the dialog is shown, from a Timer
                        // thread.
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                payPswDialog.showKeyboard();
                            }
                        }, 300);
                        // With value 0, the checks for 1 and 2 below cannot match, so returning or
                        // falling through ends the same way.
                        if (!TextUtils.isEmpty(orderIds)) {
                            return;
                        }
                    }
                }
                if (((Integer) bundle.getText()) == 1) {
                    /**支付宝支付*/
                    payway = 2;
                    requestCode = 0;
                    // Alipay and WeChat send an empty password.
                    Api.httpPayDeal(JCTAG, orderIds, payway, "", httpCallBack2);
                } else if (((Integer) bundle.getText()) == 2) {
                    /**微信支付*/
                    payway = 3;
                    requestCode = 1;
                    Api.httpPayDeal(JCTAG, orderIds, payway, "", httpCallBack2);
                }
                break;
        }
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    /**
     * Chooses how httpCallBack2 handles a pay response: 0 Alipay, 1 WeChat, 2 balance. It is set
     * just before each payment request.
     */
    int requestCode = 0;
    int payway = 1;//1余额 2支付宝 3微信

    private void updatePayBar() {
        // Only the pending-payment filter (state 0) shows the pay button and its tip.
        if (state == 0) {
            tvJieSun.setVisibility(View.VISIBLE);
            tvDaiZhifuTip.setVisibility(View.VISIBLE);
        } else {
            tvJieSun.setVisibility(View.GONE);
            tvDaiZhifuTip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 in replace mode. Load-more stays off until the response decides whether
        // another page exists.
        type = 0;
        pageNo = 1;
        swipeLayout.setRefreshing(true);
        myNewOrderAdapter.setEnableLoadMore(false);
        Api.httpOrderList(pageNo, state, httpCallBack);
    }

    @Override
    public void onLoadMoreRequested() {
        // Switches httpCallBack to append mode.
        type = 1;
        // pageNo advances before the request and is rolled back if the request fails.
        pageNo += 1;
        // Blocks pull-to-refresh so a refresh cannot reset type and pageNo while this page is in
        // flight.
        swipeLayout.setEnabled(false);
        Api.httpOrderList(pageNo, state, httpCallBack);
    }

    private void handleLoadMoreFailure() {
        // Only load-more failures roll back: pageNo goes back one so a retry asks for the same
        // page, pull-to-refresh is re-enabled, and the adapter shows its failure footer. A failed
        // refresh changes nothing here.
        if (type == 1) {
            pageNo -= 1;
            swipeLayout.setEnabled(true);
            myNewOrderAdapter.loadMoreFail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }


    @OnClick({R.id.tvJieSun})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvJieSun://支付
                // getIds returns the selected orders as a string; an empty string means none are
                // selected.
                if (myNewOrderAdapter.getIds().length() == 0) {
                    AppUtils.showToast(this, "至少选择一个订单支付");
                    return;
                }
                orderIds = myNewOrderAdapter.getIds();
                // When getMoneyCha returns 0, event 16 with value 0 is posted, which
                // eventSubscriber handles as a balance payment. Any other value opens the method
                // dialog instead.
                if (myNewOrderAdapter.getMoneyCha() == 0) {
                    EventBus.getDefault().post(new EventTypeBundle(16, 0));
                } else {
                    myNewOrderAdapter.getData();
                    payDialog.showPayDialog(payStyle);
                }
                break;
        }
    }

    /**
     * Ids of the orders being paid, set by the pay button, event 64 or event 16, and sent in every
     * payment request.
     */
    String orderIds = "";

    /**
     * 回调
     */
    HttpCallBack httpCallBack2 = new HttpCallBack(this, true, true, requestCode) {
        // Reads the activity's requestCode when the response arrives, so the path chosen matches
        // the last payment request sent.
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            BaseBean<String> baseBean = (BaseBean<String>) ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<String>>() {
            }.getType());
            if (MyNewOrderActivity.this.requestCode == 0) {// 支付宝支付
                if (baseBean.getCode() == 0) {
                    // The server data goes to PayUtils.alipay with this activity as callback; on
                    // success, onSuccess below reloads the list.
                    PayUtils.alipay(MyNewOrderActivity.this, baseBean.getData(), MyNewOrderActivity.this);
                }
            } else if (MyNewOrderActivity.this.requestCode == 1) {// 微信支付
                if (baseBean.getCode() == 0) {
                    // WeChat also reports back through this activity's callback methods.
                    PayUtils.wxPay(MyNewOrderActivity.this, baseBean.getData(), MyNewOrderActivity.this);
                }
            } else if (MyNewOrderActivity.this.requestCode == 2) {// 余额支付
                if (baseBean.getCode() == 0) {
                    // Balance success reloads the list with the current filter and posts event 49
                    // to other subscribers.
                    onRefresh();
                    EventBus.getDefault().post(new EventTypeBundle(49));
                }
                // The server message is shown whether the code is 0 or not.
                AppUtils.showToast(MyNewOrderActivity.this, baseBean.getMsg());
            }
        }
    };

    @Override
    public void onCancel() {

    }

    @Override
    public void onSuccess() {
        // Called on payment success from PayUtils; reloads with the current filter.
        onRefresh();
    }

    @Override
    public void onFail(String message) {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result 1010 with RESULT_OK switches the filter to 4 and selects tab 4, which the tab
        // mapping also gives state 4. It then updates the pay bar and reloads.
        if (requestCode == 1010 && resultCode == Activity.RESULT_OK) {
            state = 4;
            orderStateAdapter.changeSelected(4);
            myNewOrderAdapter.setState(state);
            updatePayBar();
            onRefresh();
        }
    }
}
