/*
 * Drives a checkout screen: it turns the cart passed in the intent into an order, works out what
 * the user still has to pay, submits the order and hands off to payment. initDates fills `data`
 * with shop headers, chosen items and shop-level ShopCartBeans that hold prices. calcuteSingle
 * sets one shop's total after coupons and Ious credit. reCalcute writes freight and carrying fees
 * into two text views, and calcute reads them back and applies the platform coupon and the
 * userMoney balance to produce totalPrice. Radio changes, activity results, EventBus events,
 * network replies and keyboard hide all rerun these calculations. Submission goes doSubmitOrder →
 * Api.httpPayDeal, and the shared requestCode field picks how httpCallBack and iAliPayCallBack
 * continue.
 */
package cn.dallafen.user.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.MyNormalQuanActivity;
import cn.dallafen.user.activity.WebActivity;
import cn.dallafen.user.activity.newview.SoftKeyBoardListener;
import cn.dallafen.user.activity.self.AroundStoreActivity;
import cn.dallafen.user.activity.self.ExchangeQuanSelectActivity;
import cn.dallafen.user.activity.self.MyAddressActivity;
import cn.dallafen.user.activity.self.MyCollectGoodsActivity;
import cn.dallafen.user.activity.self.MyNewOrderActivity;
import cn.dallafen.user.activity.self.YouHuiQuanSelectActivity;
import cn.dallafen.user.adapter.NewOrderGoodAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.bean.AroundStoreBean;
import cn.dallafen.user.bean.FreightBean;
import cn.dallafen.user.bean.jsonbean.AddressBean;
import cn.dallafen.user.bean.jsonbean.CouponBean;
import cn.dallafen.user.bean.jsonbean.DisCountBean;
import cn.dallafen.user.bean.jsonbean.IousBean;
import cn.dallafen.user.bean.jsonbean.OrderInitBean;
import cn.dallafen.user.bean.jsonbean.ShopCartBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.pay.PayUtils;
import cn.dallafen.user.pay.alipay.IAliPayCallBack;
import cn.dallafen.user.util.AppSharePreferenceMgr;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.CommonParam;
import cn.dallafen.user.util.ComputeUtil;
import cn.dallafen.user.util.EditInputFilter;
import cn.dallafen.user.util.LogUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.util.ProductUtil;
import cn.dallafen.user.util.StringUtils;
import cn.dallafen.user.util.Utils;
import cn.dallafen.user.view.DividerItemDecoration;
import cn.dallafen.user.view.dialog.DialogFactory;
import cn.dallafen.user.view.dialog.PayDialog;
import cn.dallafen.user.view.dialog.PayPswDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One onCheckedChanged serves all five radio groups registered in initViews, and it switches on
 * the group's checked button id, so each button id needs its own case.
 */
public class OrderActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private static final String TAG = OrderActivity.class.getSimpleName();
    @BindView(R.id.rl_activity_order)
    LinearLayout activityRootView;

    /**
     * Holds the chosen items from the incoming cart, filled in initDates; reCalcute and the
     * stair-style cases compute carrying fees from this list.
     */
    List<ShopCartBean.Items> selOrderGoodsList = new ArrayList<ShopCartBean.Items>();
    @BindView(R.id.rgPeisongStyle)
    RadioGroup rgPeisongStyle;
    @BindView(R.id.rbPeisongStyle1)
    RadioButton rbPeisongStyle1;
    @BindView(R.id.rbPeisongStyle2)
    RadioButton rbPeisongStyle2;
    @BindView(R.id.rbDxStyle1)
    RadioButton rbDxStyle1;
    @BindView(R.id.rbDxStyle2)
    RadioButton rbDxStyle2;
    @BindView(R.id.nornalQuanLay)
    RelativeLayout nornalQuanLay;
    @BindView(R.id.tvNormalQuan)
    TextView tvNormalQuan;
    @BindView(R.id.rgBanyunStyle)
    RadioGroup rgBanyunStyle;
    @BindView(R.id.rbBanyunStyle1)
    RadioButton rbBanyunStyle1;
    @BindView(R.id.rbBanyunStyle2)
    RadioButton rbBanyunStyle2;
    @BindView(R.id.rgDxStyle)
    RadioGroup rgDxStyle;

    @BindView(R.id.rgPayStyle)
    RadioGroup rgPayStyle;
    @BindView(R.id.rbPayStyle1)
    RadioButton rbPayStyle1;
    @BindView(R.id.rbPayStyle2)
    RadioButton rbPayStyle2;
    @BindView(R.id.edtLou)
    EditText edtLou;
    @BindView(R.id.layoutZiti)
    LinearLayout layoutZiti;
    @BindView(R.id.llyt_select_ziti_addr)
    LinearLayout llyt_select_ziti_addr;
    @BindView(R.id.llyt_select_ziti_time)
    LinearLayout llyt_select_ziti_time;
    @BindView(R.id.llyt_nextday_devely)
    LinearLayout llyt_nextday_devely;
    @BindView(R.id.llyt_address)
    LinearLayout llyt_address;
    @BindView(R.id.tv_ziti_time)
    TextView tv_ziti_time;
    @BindView(R.id.tv_ziti_addr)
    TextView tv_ziti_addr;
    @BindView(R.id.llyt_select_addr)
    LinearLayout llyt_select_addr;
    @BindView(R.id.llyt_select_ziti_noti)
    LinearLayout llyt_select_ziti_noti;
    @BindView(R.id.iv_time_pick)
    ImageView iv_time_pick;
    @BindView(R.id.layoutCeng)
    LinearLayout layoutCeng;
    @BindView(R.id.edtLou2)
    EditText edtLou2;
    @BindView(R.id.layoutCeng2)
    LinearLayout layoutCeng2;
    @BindView(R.id.rv_list1)
    RecyclerView rv_list1;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvYUnFei)
    TextView tvYUnFei;
    @BindView(R.id.tvBanYunFei)
    TextView tvBanYunFei;
    @BindView(R.id.tvJinE)
    TextView tvJinE;
    @BindView(R.id.layoutDx)
    LinearLayout layoutDx;
    @BindView(R.id.layoutBan)
    LinearLayout layoutBan;
    /**
     * Comes from the "paylist" intent extra, and initDates reads it with no null check, so the
     * activity needs that extra to start.
     */
    ArrayList<ShopCartBean> orderGoodsList;
    @BindView(R.id.ll)
    NestedScrollView ll;
    @BindView(R.id.rbLouStyle1)
    RadioButton rbLouStyle1;
    @BindView(R.id.rbLouStyle2)
    RadioButton rbLouStyle2;
    @BindView(R.id.rbLouStyle3)
    RadioButton rbLouStyle3;
    @BindView(R.id.rgLouStyle1)
    RadioGroup rgLouStyle1;
    @BindView(R.id.tvFindAllOrder)
    TextView tvFindAllOrder;
    NewOrderGoodAdapter orderGoodAdapter;
    /**
     * Amount still to pay after fees, coupons and the entered balance; calcute rebuilds it from
     * zero on each call, and the payment result pages read it.
     */
    double totalPrice;
    @BindView(R.id.imgWen2)
    ImageView imgWen2;
    /**
     * Set by httpCallBackMore from the freight reply and copied into yunfei when the FeeType extra
     * is 1; it starts at 0, so a total computed before that reply carries no freight.
     */
    private double freight;
    boolean isDx;
    /**
     * The four fields below keep the -1 or the values they get from initViews.
     */
    int dateSel = -1;
    List<OrderInitBean.Times> timesList = new ArrayList<OrderInitBean.Times>();
    List<String> timeListSel = new ArrayList<String>();
    List<String> payStyle = new ArrayList<String>();
    DialogFactory dialogBuilder;
    /**
     * Set to 1 by a shop coupon result (101) and 2 by an exchange coupon result (102), then copied
     * onto the shop bean that calcuteSingle reads.
     */
    private int curUseQuanType = 0;  //0:normal;1:youhui;2:exchange

    /**
     * Platform coupon amount from result 103; calcute subtracts it once from the whole order, and
     * results 101 and 102 reset it to 0.
     */
    double normalquan_monry = 0.0;
    int normalquan_id = 0;
    double jiaji = 0.0;
    String shopids = "";//，分割的商家ID
    String shopId;
    String strZitiTime;
    double yunfei;
    double banyunfei;
    /**
     * Comma-joined cart ids of the chosen items, built in initDates with its trailing comma
     * removed, e.g. carts 5 and 9 give "5,9"; sent for freight and for submission.
     */
    StringBuffer cartIds = new StringBuffer();
    StringBuffer iouShops = new StringBuffer();
    int addrId = 0;
    int delivery = 1; //1:送货到户，2：自提
    boolean isCarry = false;
    /**
     * 1 for stair styles 1 and 3, which use carryfee1, and 2 for style 2, which uses carryfee2;
     * sent with the order.
     */
    int carryType = 1;
    boolean isEmerg = false;
    /**
     * 1 after rbPayStyle1 and 2 after rbPayStyle2; sent as the order's pay type.
     */
    int payType = 1;
    /**
     * rbPayStyle2 sets this to 4, but doSubmitOrder takes its own payway parameter, which shadows
     * this field inside that method.
     */
    int payway = 1;
    @BindView(R.id.et_input_gongqian)
    EditText et_input_gongqian;
    /**
     * Flat adapter list built per shop: a two-argument ShopCartBean, the chosen items whose number
     * is not 0, then a nine-argument ShopCartBean. Totals are summed from ShopCartBean entries
     * whose type is ORDER_SHOP_BOTTOM.
     */
    List<MultiItemEntity> data = new ArrayList<>();

    /**
     * Floor count sent with the order; stays 1 unless stair style 3 is checked and edtLou holds a
     * number.
     */
    int stairs = 1;
    int areaId = 0;
    String orderIds = "";
    /**
     * Last position returned by the shop coupon picker, sent back when event 81 reopens it.
     */
    int couponPosition = -1;

    String fromId = "";
    CouponBean couponBean;
    /**
     * Balance fetched by getUserMoney; calcute caps the amount typed in et_input_gongqian at this
     * value.
     */
    double userMoney = 0.0;
    double total_Price = 0.0;
    /**
     * Set when the fromId extra is non-empty and sent with the order.
     */
    boolean isfrom = false;
    private String storeId = "";
    private int user_id;

    PayDialog dialogPay;
    PayPswDialog payPswDialog;
    TimePickerView pvTime;
    /**
     * Set once a submit reply arrives; from then on cancelListener sends the user to the order
     * list.
     */
    private boolean payFlag = false;
    /**
     * From the intent. When true, prices use each item's advance ratio, cash on delivery is
     * hidden, the platform coupon is refused and failed payments lead to MyCollectGoodsActivity.
     */
    private boolean JCTAG ;

    private int screenHeight = 0;//屏幕高度
    /**
     * Kept so onResume can remove the previous listener before adding a new one, so repeated
     * resumes do not stack listeners on the decor view.
     */
    private View.OnLayoutChangeListener layoutChangeListener;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for eventSubscriber to receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);

        initActionBar();
        // initViews runs initDates first, which sets orderGoodsList and JCTAG; initAdapter hands
        // both to the adapter, so it has to come after.
        initViews();
        getUserMoney();
        initAdapter();
        initView();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_order;
    }

    int requestCode;

    @Override
    protected void onResume() {
        super.onResume();
        screenHeight = this.getWindow().getDecorView().getHeight();
        if (layoutChangeListener != null) {
            this.getWindow().getDecorView().removeOnLayoutChangeListener(layoutChangeListener);
        }
        // Each layout pass compares the decor view's bottom with the visible frame to tell that
        // the keyboard is closed, then recalculates.
        layoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //获取当前界面可视部分
                Rect rect = new Rect();
                OrderActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int mScreenHeight2 = rect.bottom;
                // Zero bottoms skip the first layout pass. Example: bottom 1920 and visible bottom
                // 1920 give 0 ≤ 0, so it recalculates; with the keyboard open the visible bottom
                // is 1100, the difference is 820 and nothing happens.
                if (bottom != 0 && oldBottom != 0 && (bottom - mScreenHeight2) <= 0) {
                    // 监听布局高度判断键盘收起
                    reCalcute();
                    calcute();
                }
            }
        };
        this.getWindow().getDecorView().addOnLayoutChangeListener(layoutChangeListener);
    }

    /**
     * Converts dp to pixels with the display metrics, e.g. 16 dp at density 2.0 gives 32 px.
     */
    public static float dpToPx(Context context, float valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
    }

    /**
     * Recalculates when the keyboard closes so edits to the balance or floor fields reach the
     * total; an exception while registering is printed and the screen still opens.
     */
    private void initView() {
        try {
            SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(int height) {
                }

                @Override
                public void keyBoardHide(int height) {
                    reCalcute();
                    calcute();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 使EditText获取焦点，并显示软键盘
     */
    private void showSoftInput(final EditText etIpAddress) {
        // Focuses the field first, then shows the keyboard after a 200 ms delay on a
        // java.util.Timer thread.
        etIpAddress.setFocusable(true);
        etIpAddress.setFocusableInTouchMode(true);
        etIpAddress.requestFocus();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {//弹出键盘
                InputMethodManager inputManager = (InputMethodManager) etIpAddress.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etIpAddress, 0);
            }
        }, 200);
    }

    /**
     * 查询用户的工钱
     */
    private void getUserMoney() {
        // The user id comes from shared preferences with 0 as default; initViews reads the same
        // key into a local variable.
        user_id = (int) AppSharePreferenceMgr.get(OrderActivity.this, "USER_ID", 0);
        Api.getUserMoney(user_id, new HttpCallBack(OrderActivity.this, true, false, 0) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                JSONObject jsonObject = JSON.parseObject(result);
                int code = jsonObject.getInteger("code");
                if (code == 0) {
                    // The balance is sent to handler as message 1, which writes it into
                    // tvGongMoney.
                    userMoney = jsonObject.getDouble("data");
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    message.obj = userMoney;
                    handler.sendMessage(message);
                    // Fills the balance field with what can be used. Example: totalPrice 80,
                    // yunfei 10, userMoney 100 gives 90 − 100 = −10, so the field shows 100 +
                    // (−10) = 90 and the total is 0; with userMoney 50 the field shows 50 and 40
                    // remains.
                    if (userMoney > 0) {
                        totalPrice = ComputeUtil.sub(totalPrice + yunfei, userMoney);
                        if (totalPrice < 0) {
                            et_input_gongqian.setText(ComputeUtil.add(userMoney, totalPrice) + "");
                            totalPrice = 0.00;
                            tvTotalPrice.setText("￥" + Utils.formatDouble(totalPrice));
                            et_input_gongqian.setSelection(et_input_gongqian.getText().length());
                        } else {
                            tvTotalPrice.setText("￥" + Utils.formatDouble(totalPrice));
                            et_input_gongqian.setText(Utils.formatDouble(userMoney) + "");
                        }
                    } else if (userMoney == 0) {
                        et_input_gongqian.setText("0.0");
                        tvTotalPrice.setText("￥" + Utils.formatDouble(totalPrice));
                        et_input_gongqian.setSelection(et_input_gongqian.getText().length());
                    }
                } else {
                    // Any non-zero code shows the server's message, and userMoney stays 0.
                    String msg = jsonObject.getString("msg");
                    AppUtils.showToast(OrderActivity.this, msg);
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    double user_money = (double) msg.obj;
                    tvGongMoney.setText(user_money + "");
                    break;
                case 2:
                    reCalcute();
                    calcute();
                    break;
            }
        }
    };

    /**
     * After a submit reply (payFlag), cancelling a dialog that uses this listener opens the order
     * list and closes this screen; before that, cancelling does nothing.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            if (payFlag) {
                AppUtils.showToast(OrderActivity.this, "订单已生成，请查看订单列表！");
                startActivity(new Intent(OrderActivity.this, MyNewOrderActivity.class).putExtra("type", 0).putExtra("JCTAG", JCTAG));
                finish();
            }
        }
    };

    private void initAdapter() {
        // The adapter gets both the flat data list and the original cart, plus JCTAG for its price
        // display.
        orderGoodAdapter = new NewOrderGoodAdapter(data, orderGoodsList, JCTAG);
        orderGoodAdapter.openLoadAnimation(1);
        // Disables the list's own nested scrolling so it moves with the outer NestedScrollView.
        rv_list1.setNestedScrollingEnabled(false);
        rv_list1.setLayoutManager(new LinearLayoutManager(this));
        rv_list1.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rv_list1.setAdapter(orderGoodAdapter);
    }

    private void initViews() {
        // initDates must run first because the requests below use shopids and cartIds, which it
        // sets.
        initDates();
        pActionBar.setActionBarLeftVisible();
        rgPeisongStyle.setOnCheckedChangeListener(this);
        rgBanyunStyle.setOnCheckedChangeListener(this);
        rgLouStyle1.setOnCheckedChangeListener(this);
        rgPayStyle.setOnCheckedChangeListener(this);
        rgDxStyle.setOnCheckedChangeListener(this);
        edtLou.addTextChangedListener(new MyTextWatch());
        edtLou2.addTextChangedListener(new MyTextWatch2());
        dialogBuilder = DialogFactory.getInstance();
        // With JCTAG the second pay option is hidden and the amount label changes to the
        // advance-payment wording.
        if (JCTAG) {
            rbPayStyle2.setVisibility(View.GONE);
            tvJinE.setText("预付款：");
        } else {
            rbPayStyle2.setVisibility(View.VISIBLE);
            tvJinE.setText("总金额：");
        }
        final int user_id = (int) AppSharePreferenceMgr.get(this, "USER_ID", 0);
        Api.getDefualtAddr(user_id, new HttpCallBack(this, true, false,0) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                JSONObject jsonObject = JSON.parseObject(result);
                int code = jsonObject.getInteger("code");
                // Freight is requested only when a default address exists; otherwise freight stays
                // 0 until an address is picked (result 100).
                if (code == 0) {
                    JSONObject jsonObj = jsonObject.getJSONObject("data");
                    if (jsonObj != null) {
                        JSONObject addrJson = jsonObj.getJSONObject("addr");
                        if (addrJson != null) {
                            tvAddress.setText(addrJson.getString("addr") + addrJson.getString("addrDetail"));
                            addrId = addrJson.getInteger("id");
                            areaId = addrJson.getInteger("areaId");
                            Api.httpMoreProducts(user_id, cartIds.toString(), addrId, 1, httpCallBackMore);
                        }
                    }
                } else {
                    String msg = jsonObject.getString("msg");
                    AppUtils.showToast(OrderActivity.this, msg);
                }
            }
        });

        // isCarry is false again here, matching the zeroed banyunfei initDates leaves behind.
        isCarry = false;
        banyunfei = 0.0;
        Api.httpOrderInit(shopids, new HttpCallBack(this, true, false,0) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseBean<OrderInitBean> orderInitBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<OrderInitBean>>() {
                }.getType());
                // Pickup times are stored in timesList; a non-zero code leaves it empty.
                if (orderInitBeanBaseBean.getCode() == 0) {
                    List<OrderInitBean.Times> times = orderInitBeanBaseBean.getData().getTimes();
                    timesList.addAll(times);
                }
            }
        });
        tv_ziti_addr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OrderActivity.this, AroundStoreActivity.class));
            }
        });
        Api.httpGetCloudStore("", CommonParam.longitude,
                CommonParam.latitude, new HttpCallBack(this, false, false,0) {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        AroundStoreBean aroundStoreBean = ParserUtil.fromJson(result, new TypeToken<AroundStoreBean>() {
                        }.getType());
                        // The first store returned becomes the pickup store and its address; an
                        // empty list shows the contact-service text and storeId stays "", and
                        // event 34068 can replace both later.
                        if (aroundStoreBean.getCode() == 0) {
                            List<AroundStoreBean.AroundStoreData> list = aroundStoreBean.getData();
                            if (list.size() > 0) {
                                storeId = list.get(0).getId() + "";
                                tv_ziti_addr.setText(list.get(0).getAddr() + " " + list.get(0).getAddrDetail());
                            } else {
                                tv_ziti_addr.setText("请联系客服");
                            }
                        }
                    }
                }, this);
        // Losing focus on the balance field schedules a recalculation through handler;
        // EditInputFilter limits what can be typed there.
        et_input_gongqian.setOnFocusChangeListener(focusChangeListener);
        InputFilter[] filters = {new EditInputFilter()};
        et_input_gongqian.setFilters(filters);
    }

    @SuppressLint("SetTextI18n")
    private void initDates() {
        fromId = getIntent().getStringExtra("fromId");
        shopids = getIntent().getStringExtra("shopids");
        JCTAG = getIntent().getBooleanExtra("JCTAG", false);
        orderGoodsList = (ArrayList<ShopCartBean>) getIntent().getSerializableExtra("paylist");
        data.clear();
        if (!TextUtils.isEmpty(fromId)) {
            isfrom = true;
        }
        for (int i = 0; i < orderGoodsList.size(); i++) {//遍历店铺
            data.add(new ShopCartBean(orderGoodsList.get(i).getId(), orderGoodsList.get(i).getName()));
            double shopPrice = 0.0;
            double truePrice = 0.0;
            for (int j = 0; j < orderGoodsList.get(i).getItems().size(); j++) {//遍历店铺的商品
                // Only chosen items count; a chosen item with number 0 still joins
                // selOrderGoodsList and cartIds but is not shown in the list.
                if (orderGoodsList.get(i).getItems().get(j).isChoosed()) {//如果选中，则加到结算商品集合
                    selOrderGoodsList.add(orderGoodsList.get(i).getItems().get(j));
                    if (orderGoodsList.get(i).getItems().get(j).getNumber() != 0) {
                        data.add(orderGoodsList.get(i).getItems().get(j));
                    }
                    ProductUtil productUtil = new ProductUtil();
                    // The role price comes back as a string and is parsed here; a non-numeric
                    // value throws NumberFormatException.
                    double price = Double.parseDouble(productUtil.getRolePrice(productUtil.buildProduct(orderGoodsList.get(i).getItems().get(j))));
                    if (!JCTAG) {
                        shopPrice = ComputeUtil.add(shopPrice, ComputeUtil.mul(price, orderGoodsList.get(i).getItems().get(j).getNumber()));
                    } else {
                        shopPrice = ComputeUtil.add(shopPrice, ComputeUtil.mul(ComputeUtil.mul(price, orderGoodsList.get(i).getItems().get(j).getNumber()), orderGoodsList.get(i).getItems().get(j).getAdvanceRatio()));
                    }
                    truePrice = ComputeUtil.add(truePrice, ComputeUtil.mul(price, orderGoodsList.get(i).getItems().get(j).getNumber()));
                    cartIds.append(orderGoodsList.get(i).getItems().get(j).getCartId() + ",");
                    // isCarry is still false at this point, so this carrying sum is zeroed further
                    // down.
                    banyunfei = ComputeUtil.add(banyunfei, ComputeUtil.mul(orderGoodsList.get(i).getItems().get(j).getCarryfee1(), orderGoodsList.get(i).getItems().get(j).getNumber()));
                }
            }
            // Each shop starts with Ious credit use 0 and a coupon worth 0.0, so calcuteSingle and
            // getConponMoney have objects to read before anything is picked.
            IousBean.Ious ious = new IousBean.Ious();
            ious.setUseMoney(0);
            CouponBean bean = new CouponBean();
            CouponBean.Coupon coupon = new CouponBean.Coupon();
            coupon.setMoney(0.0);
            bean.setCoupon(coupon);

            ShopCartBean shopCartBean = new ShopCartBean(orderGoodsList.get(i).getId(), orderGoodsList.get(i).getName(), ious, bean, "", shopPrice, shopPrice, truePrice, 1.0);
            shopCartBean.setItems(orderGoodsList.get(i).getItems());
            data.add(shopCartBean);
        }

        //再次计算折扣
        Api.getDiscounts(shopids, new HttpCallBack(this, true, false,0) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseBean<List<DisCountBean>> disListBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<List<DisCountBean>>>() {
                }.getType());
                if (disListBaseBean.getCode() == 0) {
                    // Discounts multiply item prices in place, so this pass must run only once per
                    // item list or the prices compound. Example: 20 at 0.9 becomes 18, and a
                    // second pass would make it 16.2. Afterwards each shop's true and total prices
                    // are reset to the discounted sum of its chosen items (their advance share with
                    // JCTAG), and calcute refreshes the order total.
                    for (int i = 0; i < data.size(); i++) {
                        double shopMoney = 0.0;
                        if (data.get(i) instanceof ShopCartBean) {
                            ShopCartBean shopCartBean = (ShopCartBean) data.get(i);
                            List<ShopCartBean.Items> items = shopCartBean.getItems();
                            for (int j = 0; j < disListBaseBean.getData().size(); j++) {
                                DisCountBean disCountBean = disListBaseBean.getData().get(j);
                                if (shopCartBean.getItemType() == NewOrderGoodAdapter.ORDER_SHOP_BOTTOM) {
                                    // A discount applies only to the shop whose numeric id equals
                                    // its shopId; ids listed in productIds are left out, and a
                                    // null list applies to every item. Example: productIds "4,7"
                                    // on items 4 and 5 discounts only item 5.
                                    if (Integer.parseInt(shopCartBean.getId()) == disCountBean.getShopId()) {
                                        for (ShopCartBean.Items item : items) {
                                            if (disCountBean.getProductIds() != null) {
                                                if (!Arrays.asList(disCountBean.getProductIds().split(",")).contains(item.getId() + "")) {
                                                    item.setTradePrice(ComputeUtil.mul(item.getTradePrice(), disCountBean.getDiscount()));
                                                    item.setCurPrice(ComputeUtil.mul(item.getCurPrice(), disCountBean.getDiscount()));
                                                    item.setMemberPrice(ComputeUtil.mul(item.getMemberPrice(), disCountBean.getDiscount()));
                                                }
                                            } else {
                                                item.setTradePrice(ComputeUtil.mul(item.getTradePrice(), disCountBean.getDiscount()));
                                                item.setCurPrice(ComputeUtil.mul(item.getCurPrice(), disCountBean.getDiscount()));
                                                item.setMemberPrice(ComputeUtil.mul(item.getMemberPrice(), disCountBean.getDiscount()));
                                            }
                                            ProductUtil productUtil = new ProductUtil();
                                            double price = Double.parseDouble(productUtil.getRolePrice(productUtil.buildProduct(item)));
                                            if (item.isChoosed()) {
                                                if (!JCTAG) {
                                                    shopMoney = ComputeUtil.add(shopMoney, ComputeUtil.mul(price, item.getNumber()));
                                                } else {
                                                    shopMoney = ComputeUtil.add(shopMoney, ComputeUtil.mul(ComputeUtil.mul(price, item.getNumber()), item.getAdvanceRatio()));
                                                }
                                            }
                                        }
                                        shopCartBean.setTruePrice(shopMoney);
                                        shopCartBean.setTotalPrice(shopMoney);
                                    }
                                }
                            }
                        }
                    }
                    orderGoodAdapter.notifyDataSetChanged();
                    calcute();
                }
            }
        });


        // Starts the order total from the shop-level ShopCartBean totals just built.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof ShopCartBean) {
                if (data.get(i).getItemType() == NewOrderGoodAdapter.ORDER_SHOP_BOTTOM) {
                    totalPrice = ComputeUtil.add(totalPrice, (((ShopCartBean) data.get(i)).getTotalPrice()));
                }
            }
        }
        // FeeType 2 means no freight and 1 means freight; any other value leaves yunfei at 0.
        // freight is still 0 here, because its reply comes later.
        if (getIntent().getIntExtra("FeeType", 0) == 2) {
            yunfei = 0.0;
        } else if (getIntent().getIntExtra("FeeType", 0) == 1) {
            yunfei = freight;
        }

        // Removes the trailing comma added after each cart id.
        if (cartIds.length() > 0)
            cartIds.deleteCharAt(cartIds.length() - 1);
        if (!isCarry)
            banyunfei = 0.0;

        // Adds freight, carrying fee and jiaji (0 here) to the shop totals for the first display.
        totalPrice = ComputeUtil.add(totalPrice, ComputeUtil.add(ComputeUtil.add(yunfei, banyunfei), jiaji));
        tvYUnFei.setText(Utils.formatDouble(yunfei) + "");
        tvBanYunFei.setText(Utils.formatDouble(banyunfei) + "");
        tvTotalPrice.setText("￥" + Utils.formatDouble(totalPrice));

        // Both dialogs are created here; onDestroy dismisses payPswDialog, so it must exist by
        // then.
        payPswDialog = new PayPswDialog(this, R.style.dialog);
        dialogPay = new PayDialog(this, R.style.dialog);

        // These labels are the choices passed to dialogPay.showPayDialog.
        payStyle.add("支付宝");
        payStyle.add("微信");
    }

    /**
     * 重新查询折扣并刷新价格
     */
    private void clipCoupons() {
        Api.getDiscounts(shopids, new HttpCallBack(this, true, false,0) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseBean<List<DisCountBean>> disListBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<List<DisCountBean>>>() {
                }.getType());
                if (disListBaseBean.getCode() == 0) {
                    orderGoodAdapter.notifyDataSetChanged();
                    calcute();
                }
            }
        });
    }

    @BindView(R.id.tvGongMoney)
    TextView tvGongMoney;

    @SuppressLint("SetTextI18n")
    private void calcute() {
        totalPrice = 0.0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof ShopCartBean) {
                if (data.get(i).getItemType() == NewOrderGoodAdapter.ORDER_SHOP_BOTTOM) {
                    totalPrice = ComputeUtil.add(totalPrice, (((ShopCartBean) data.get(i)).getTotalPrice()));
                }
            }
        }
        // The fees come from the text views, so callers must write them there first (reCalcute or
        // the pickup case), and the text must parse as a number.
        yunfei = Double.parseDouble(tvYUnFei.getText().toString());
        banyunfei = Double.parseDouble(tvBanYunFei.getText().toString());
        totalPrice = ComputeUtil.add(totalPrice, ComputeUtil.add(yunfei, banyunfei));
        totalPrice = ComputeUtil.sub(totalPrice, normalquan_monry);
        totalPrice = ComputeUtil.round(totalPrice, 2);
        String str_input_gongqian = et_input_gongqian.getText().toString();
        if (!StringUtils.isEmpty(str_input_gongqian)) {
            double d_input_gongqian = Double.parseDouble(str_input_gongqian);
            // temp > 0 means the balance exceeds the total plus freight. Example: userMoney 200,
            // totalPrice 90, yunfei 10 give temp 100.
            double temp = ComputeUtil.sub(userMoney, totalPrice + yunfei);
            if (temp > 0) {
                // Typing more than the total is cut back to the total, and nothing remains to pay.
                // Example: total 90 and input 150 give an input of 90 and a total of 0.
                if (d_input_gongqian > totalPrice) {
                    if (et_input_gongqian != null) {
                        et_input_gongqian.setText(Utils.formatDouble(totalPrice) + "");
                        totalPrice = 0.0;
                        tvTotalPrice.setText("￥" + Utils.formatDouble(totalPrice));
                        et_input_gongqian.setSelection(et_input_gongqian.getText().length());
                    }
                } else {
                    if (et_input_gongqian != null) {
                        if (totalPrice == ComputeUtil.add(d_input_gongqian, yunfei)) {
                            et_input_gongqian.setText(ComputeUtil.add(d_input_gongqian, yunfei) + "");
                            totalPrice = Utils.formatDouble(ComputeUtil.sub(totalPrice, d_input_gongqian) < 0 ? 0 : ComputeUtil.sub(totalPrice, d_input_gongqian));
                            if (Double.valueOf(et_input_gongqian.getText().toString()) > ComputeUtil.add(d_input_gongqian, yunfei)) {
                                tvTotalPrice.setText("￥" + totalPrice);
                            } else {
                                tvTotalPrice.setText("￥0.0");
                            }
                            et_input_gongqian.setSelection(et_input_gongqian.getText().length());
                        } else {
                            // Otherwise the typed amount is subtracted, floored at 0. Example:
                            // total 90 and input 30 leave 60.
                            totalPrice = Utils.formatDouble(ComputeUtil.sub(totalPrice, d_input_gongqian) < 0 ? 0 : ComputeUtil.sub(totalPrice, d_input_gongqian));
                            tvTotalPrice.setText("￥" + totalPrice);
                            et_input_gongqian.setSelection(et_input_gongqian.getText().length());
                        }
                    }
                }
            } else {
                // When the balance is no larger than the total plus freight, input above the
                // balance is cut to the balance. Example: userMoney 50, total 90, input 70 become
                // 50 and leave 40.
                if (d_input_gongqian > userMoney) {
                    AppUtils.showToast(OrderActivity.this, "输入工钱不能大于剩余工钱");
                    et_input_gongqian.setText(Utils.formatDouble(userMoney) + "");
                    totalPrice = Utils.formatDouble(ComputeUtil.sub(totalPrice, userMoney) < 0 ? 0 : ComputeUtil.sub(totalPrice, userMoney));
                    et_input_gongqian.setSelection(et_input_gongqian.getText().length());
                } else {
                    et_input_gongqian.setText(Utils.formatDouble(d_input_gongqian) + "");
                    totalPrice = Utils.formatDouble(ComputeUtil.sub(totalPrice, d_input_gongqian) < 0 ? 0 : ComputeUtil.sub(totalPrice, d_input_gongqian));
                    et_input_gongqian.setSelection(et_input_gongqian.getText().length());
                }
                tvTotalPrice.setText("￥" + totalPrice);
            }
        } else {
            // An empty field is filled with as much balance as the total needs. Example: balance
            // 30 on a total of 90 fills 30 and leaves 60; balance 120 gives −30, so the field gets
            // 90 and the total 0.
            if (userMoney >= 0 && StringUtils.isEmpty(str_input_gongqian)) {
                totalPrice = ComputeUtil.sub(totalPrice, userMoney);
                if (totalPrice < 0) {
                    et_input_gongqian.setText(ComputeUtil.add(userMoney, totalPrice) + "");
                    totalPrice = 0;
                    tvTotalPrice.setText("￥" + Utils.formatDouble(totalPrice));
                    et_input_gongqian.setSelection(et_input_gongqian.getText().length());
                } else {
                    tvTotalPrice.setText("￥" + Utils.formatDouble(totalPrice));
                    et_input_gongqian.setText(Utils.formatDouble(userMoney) + "");
                    et_input_gongqian.setSelection(et_input_gongqian.getText().length());
                }
            }
        }
    }

    /**
     * Sets one shop's total to truePrice minus its coupon deduction and its Ious credit use,
     * floored at 0; shopId is compared as an int, so shop ids must be numeric.
     */
    private void calcuteSingle(int shopId, boolean isFromBaitiao) {//单个店铺价格计算
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof ShopCartBean) {
                if (data.get(i).getItemType() == NewOrderGoodAdapter.ORDER_SHOP_BOTTOM) {
                    ShopCartBean shopCartBean = (ShopCartBean) data.get(i);
                    if (Integer.parseInt(shopCartBean.getId()) == shopId) {
                        double dcoutMoney = 0.0;
                        // Type 1 deducts the single coupon's money and drops any exchange coupons;
                        // type 2 drops the single coupon and deducts amount minus caculatedRemain
                        // for each exchange coupon. Example: amounts 50 and 30 with remains 10 and
                        // 0 deduct 70; type 0 deducts nothing.
                        if (shopCartBean.getCurUseQuanType() == 1) {//如果是普通优惠券
                            dcoutMoney = shopCartBean.getCouponBean().getCoupon().getMoney();
                            shopCartBean.setCouponBeens(null);
                        } else if (shopCartBean.getCurUseQuanType() == 2) {//如果是兑换优惠券
                            shopCartBean.setCouponBean(null);
                            List<CouponBean> couponBeens = shopCartBean.getCouponBeens();
                            if (couponBeens != null && couponBeens.size() > 0) {
                                for (CouponBean couponBean : couponBeens) {
                                    dcoutMoney = ComputeUtil.add(dcoutMoney, ComputeUtil.sub(couponBean.getAmount(), couponBean.getCaculatedRemain()));
                                }
                            }
                        }

                        // Selected credit is used only when its remaining amount covers the whole
                        // rest of the shop's price, which then becomes 0. Example: truePrice 100,
                        // coupon 20, remaining 90 uses 80; remaining 50 uses 0 and shows a toast
                        // when isFromBaitiao.
                        if (shopCartBean.getIous().isSelect()) {
                            if (shopCartBean.getIous().getRemainMoney() >= ComputeUtil.sub(shopCartBean.getTruePrice(), dcoutMoney)) {
                                shopCartBean.getIous().setUseMoney(ComputeUtil.sub(shopCartBean.getTruePrice(), dcoutMoney));
                            } else {
                                shopCartBean.getIous().setUseMoney(0);
                                if (isFromBaitiao) {
                                    AppUtils.showToast(OrderActivity.this, "白条余额不足了");
                                }
                            }
                        } else {
                            shopCartBean.getIous().setUseMoney(0);
                        }
                        if (ComputeUtil.sub(ComputeUtil.sub(((ShopCartBean) data.get(i)).getTruePrice(), dcoutMoney), ((ShopCartBean) data.get(i)).getIous().getUseMoney()) > 0) {
                            ((ShopCartBean) data.get(i)).setTotalPrice(ComputeUtil.sub(ComputeUtil.sub(((ShopCartBean) data.get(i)).getTruePrice(), dcoutMoney), ((ShopCartBean) data.get(i)).getIous().getUseMoney()));
                        } else {
                            ((ShopCartBean) data.get(i)).setTotalPrice(0);
                        }
                    }
                }
            }
        }
    }


    /**
     * 方法描述：重新计算价格
     */
    private void reCalcute() {
        yunfei = 0;
        banyunfei = 0;
        if (rbPeisongStyle1.isChecked()) {
            for (int i = 0; i < selOrderGoodsList.size(); i++) {
                // banyunfei is summed per item from the stair style. Style 1 uses carryfee1 ×
                // number, style 2 carryfee2 × number, style 3 carryfee1 × number × floors.
                // Example: carryfee1 2, number 3 and 5 floors give 30, and rbDxStyle2 with edtLou2
                // "4" adds 4 per item for 34.
                if (rbBanyunStyle1.isChecked()) {
                    if (rbLouStyle1.isChecked()) {
                        banyunfei = ComputeUtil.add(banyunfei, ComputeUtil.mul(selOrderGoodsList.get(i).getCarryfee1(), selOrderGoodsList.get(i).getNumber()));
                    } else if (rbLouStyle2.isChecked()) {
                        banyunfei = ComputeUtil.add(banyunfei, ComputeUtil.mul(selOrderGoodsList.get(i).getCarryfee2(), selOrderGoodsList.get(i).getNumber()));
                    } else if (rbLouStyle3.isChecked()) {
                        if (rbDxStyle1.isChecked()) {
                            if (!TextUtils.isEmpty(edtLou.getText().toString().trim())) {
                                // Integer.parseInt needs whole numbers in the floor fields; empty
                                // fields add nothing for that item.
                                banyunfei = ComputeUtil.add(banyunfei, ComputeUtil.mul(ComputeUtil.mul(selOrderGoodsList.get(i).getCarryfee1(), selOrderGoodsList.get(i).getNumber()), Integer.parseInt(edtLou.getText().toString().trim())));
                            }
                        } else if (rbDxStyle2.isChecked()) {
                            if (!TextUtils.isEmpty(edtLou.getText().toString().trim()) && !TextUtils.isEmpty(edtLou2.getText().toString().trim())) {
                                banyunfei = ComputeUtil.add(banyunfei, ComputeUtil.add(ComputeUtil.mul(ComputeUtil.mul(selOrderGoodsList.get(i).getCarryfee1(), selOrderGoodsList.get(i).getNumber()), Integer.parseInt(edtLou.getText().toString().trim())), Integer.parseInt(edtLou2.getText().toString().trim())));
                            }
                        }
                    }
                } else {
                    banyunfei = 0;
                }
            }


            // Freight follows the same FeeType rule as in initDates, now using the freight from
            // the latest reply.
            if (getIntent().getIntExtra("FeeType", 0) == 2) {
                yunfei = 0.0;
            } else if (getIntent().getIntExtra("FeeType", 0) == 1) {
                yunfei = freight;
            }

        } else {
            yunfei = 0;
            banyunfei = 0;
        }
        // Carrying off (isCarry false) cancels whatever the loop summed.
        if (!isCarry) {
            banyunfei = 0;
        }

        tvYUnFei.setText(Utils.formatDouble(yunfei) + "");
        tvBanYunFei.setText(Utils.formatDouble(banyunfei) + "");
    }

    @OnClick({R.id.tvAddress, R.id.tvPay, R.id.nornalQuanLay, R.id.iv_time_pick, R.id.imgWen2, R.id.tvFindAllOrder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvAddress:
                startActivityForResult(new Intent(this, MyAddressActivity.class).putExtra("type", 1), 100);
                break;
            case R.id.tvPay:
                // A delivery address is required only for home delivery; for pickup, a missing
                // area or address falls back to the CommonParam values.
                if (rbPeisongStyle1.isChecked() && addrId == 0) {
                    AppUtils.showToast(this, "请选择收货地址");
                } else {
                    if (areaId == 0)
                        areaId = CommonParam.areaId;
                    if (addrId == 0)
                        addrId = CommonParam.addrId;
                    // The floor count is taken from edtLou only for stair style 3, otherwise it is
                    // 1.
                    if (rbLouStyle3.isChecked()) {
                        if (!TextUtils.isEmpty(edtLou.getText().toString().trim()))
                            stairs = Integer.parseInt(edtLou.getText().toString().trim());
                    } else {
                        stairs = 1;
                    }
                    if (!TextUtils.isEmpty(fromId)) {
                        isfrom = true;
                    }
                    // A chosen pickup time is written in yyyy-MM-dd form, so its text starts with
                    // "2"; any other text in the field counts as no time chosen and stops the
                    // submit.
                    strZitiTime = tv_ziti_time.getText().toString().trim();
                    if (rbPeisongStyle2.isChecked()) {
                        if (!strZitiTime.startsWith("2")) {
                            strZitiTime = "";
                            AppUtils.showToast(this, "请选择拿货时间！");
                            return;
                        }
                    } else {
                        strZitiTime = "";
                    }

                    // A zero total skips the payment chooser: event 34064 with 0 leads through
                    // event 65 and doCheckPwd to doSubmitOrder(1). Math.abs also matches −0.0.
                    if (rbPayStyle1.isChecked()) {
                        tvPay.setText("去付款");
                        if (Math.abs(totalPrice) == 0) {
                            EventBus.getDefault().post(new EventTypeBundle(34064, 0));
                        } else {
                            dialogPay.showPayDialog(payStyle);
                        }
                    } else if (rbPayStyle2.isChecked()) {
                        tvPay.setText("确认订单");
                        String s = et_input_gongqian.getText().toString();
                        // With no balance entered, the order is submitted straight away; otherwise
                        // it takes the same 34064 → 65 → doCheckPwd path, and both end in
                        // doSubmitOrder with payway 1.
                        if (StringUtils.isEmpty(s) || Double.parseDouble(s) == 0){
                            doSubmitOrder(1, "");
                        }else {
                            EventBus.getDefault().post(new EventTypeBundle(34064, 0));
                        }
                    }
                }
                break;
            case R.id.nornalQuanLay:
                if (!JCTAG){
                // Builds "id-act," for each chosen item, with act 1 kept as "-1" and any other act
                // sent as "-0". Example: item 3 with act 1 and item 8 with act 2 give "3-1,8-0,".
                StringBuilder str = new StringBuilder("");
                for (int i = 0; i < orderGoodsList.size(); i++) {
                    List<ShopCartBean.Items> items = orderGoodsList.get(i).getItems();
                    int id;
                    int act;
                    for (int j = 0; j < items.size(); j++) {
                        if (items.get(j).isChoosed()) {
                            act = items.get(j).getAct();
                            id = items.get(j).getId();
                            if(act == 0){
                                str.append(id + "-0,");
                            }else if(act == 1){
                                str.append(id + "-1,");
                            }else {
                                str.append(id + "-0,");
                            }
                        }
                    }
                }
                startActivityForResult(new Intent(this, MyNormalQuanActivity.class).putExtra("productIds", str.toString()).putExtra("orderGoodsList", new Gson().toJson(orderGoodsList)), 103);
                }else {
                    AppUtils.showToast(this, "该订单不能使用通用券");
                }
                break;
            case R.id.iv_time_pick://时间选择器
                // The picker opens at now plus 2 h 1 min, which is also its earliest date. The
                // check below repeats the 2 h rule at selection time: opened at 10:00 and picking
                // 12:01 at 10:30 is 1 h 31 min ahead and is refused.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime (new Date());
                calendar.add(Calendar.HOUR_OF_DAY,2);
                calendar.add(Calendar.MINUTE, 1);
                pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        if (date.getTime() - new Date().getTime() < 2 * 60 * 60 * 1000){
                            AppUtils.showToast(OrderActivity.this, "请选择两小时后的时间！");
                        }else {
                            tv_ziti_time.setText(sdf.format(date));
                        }
                    }
                }).setLabel("年", "月", "日", "时", "分", "").setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setRangDate(calendar,null)
                        .build();
                pvTime.setDate(calendar);
                pvTime.show();
                break;
            case R.id.imgWen2:
                startActivity(new Intent(this, WebActivity.class).putExtra("type", 12).putExtra("JCTAG", JCTAG));
                break;
            case R.id.tvFindAllOrder:
                // Clicking tvFindAllOrder does nothing.
                break;
        }
    }


    @Override
    public void onLeftClick(View view) {
        // Closes the screen from the action bar's left button.
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Switches on the group's checked id, not on checkedId; clearing a group gives −1, which
        // matches no case.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rbPeisongStyle1:
                delivery = 1;
                // Clearing the balance field makes calcute refill it with as much balance as the
                // new total needs.
                et_input_gongqian.setText("");
                reCalcute();
                calcute();
                layoutZiti.setVisibility(View.VISIBLE);
                llyt_address.setVisibility(View.VISIBLE);
                llyt_select_addr.setVisibility(View.VISIBLE);
                llyt_nextday_devely.setVisibility(View.VISIBLE);
                llyt_select_ziti_time.setVisibility(View.GONE);
                llyt_select_ziti_addr.setVisibility(View.GONE);
                llyt_select_ziti_noti.setVisibility(View.GONE);
                break;

            // Pickup zeroes freight, carrying fee and jiaji and writes the zeros straight into the
            // views, so calcute can run without reCalcute.
            case R.id.rbPeisongStyle2:
                delivery = 2;
                yunfei = 0;
                banyunfei = 0;
                jiaji = 0;
                tvYUnFei.setText(Utils.formatDouble(yunfei) + "");
                tvBanYunFei.setText(Utils.formatDouble(banyunfei) + "");
                calcute();
                layoutZiti.setVisibility(View.GONE);
                llyt_address.setVisibility(View.GONE);
                llyt_select_addr.setVisibility(View.GONE);
                llyt_nextday_devely.setVisibility(View.GONE);
                llyt_select_ziti_time.setVisibility(View.VISIBLE);
                llyt_select_ziti_addr.setVisibility(View.VISIBLE);
                llyt_select_ziti_noti.setVisibility(View.VISIBLE);
                break;
            case R.id.rbBanyunStyle1:
                // isCarry must be set before reCalcute, which zeroes the carrying fee while it is
                // false.
                isCarry = true;
                et_input_gongqian.setText("");
                reCalcute();
                calcute();
                layoutBan.setVisibility(View.VISIBLE);
                layoutDx.setVisibility(View.VISIBLE);
                break;
            case R.id.rbBanyunStyle2:
                isCarry = false;
                banyunfei = 0;
                tvBanYunFei.setText(Utils.formatDouble(banyunfei) + "");
                calcute();
                layoutBan.setVisibility(View.GONE);
                layoutDx.setVisibility(View.GONE);
                break;
            case R.id.rbLouStyle1:
                // An empty floor field gets "2"; setText fires MyTextWatch, which posts event 39
                // and recalculates once more.
                if (TextUtils.isEmpty(edtLou.getText().toString().trim()))
                    edtLou.setText("2");
                carryType = 1;
                stairs = 1;
                banyunfei = 0;
                // The total adjusted in this case by swapping the old fee for the new one is
                // rebuilt by the reCalcute and calcute calls at the end.
                double before1 = Double.parseDouble(tvBanYunFei.getText().toString().trim());
                for (int i = 0; i < selOrderGoodsList.size(); i++) {
                    banyunfei += selOrderGoodsList.get(i).getCarryfee1() * selOrderGoodsList.get(i).getNumber();
                }
                tvBanYunFei.setText(Utils.formatDouble(banyunfei) + "");
                totalPrice = totalPrice - before1 + banyunfei;
                tvTotalPrice.setText("￥" + Utils.formatDouble(totalPrice));
                layoutCeng.setVisibility(View.GONE);
                layoutDx.setVisibility(View.GONE);
                et_input_gongqian.setText("");
                reCalcute();
                calcute();
                break;
            case R.id.rbLouStyle2:
                if (TextUtils.isEmpty(edtLou.getText().toString().trim()))
                    edtLou.setText("2");
                carryType = 2;
                banyunfei = 0;
                double before2 = Double.parseDouble(tvBanYunFei.getText().toString().trim());
                for (int i = 0; i < selOrderGoodsList.size(); i++) {
                    banyunfei += ComputeUtil.mul(selOrderGoodsList.get(i).getCarryfee2(), selOrderGoodsList.get(i).getNumber());
                }
                tvBanYunFei.setText(Utils.formatDouble(banyunfei) + "");
                totalPrice = ComputeUtil.add(ComputeUtil.sub(totalPrice, before2), banyunfei);
                tvTotalPrice.setText("￥" + Utils.formatDouble(totalPrice));
                layoutCeng.setVisibility(View.GONE);
                layoutDx.setVisibility(View.GONE);
                et_input_gongqian.setText("");
                reCalcute();
                calcute();
                break;
            case R.id.rbLouStyle3:
                if (TextUtils.isEmpty(edtLou.getText().toString().trim()))
                    edtLou.setText("2");
                // Style 3 charges carryfee1 per floor, so carryType goes back to 1.
                carryType = 1;
                banyunfei = 0;
                if (!TextUtils.isEmpty(edtLou.getText().toString().trim()))
                    stairs = Integer.parseInt(edtLou.getText().toString().trim());
                double before3 = Double.parseDouble(tvBanYunFei.getText().toString().trim());
                for (int i = 0; i < selOrderGoodsList.size(); i++) {
                    if (rbDxStyle1.isChecked()) {
                        if (!TextUtils.isEmpty(edtLou.getText().toString().trim())) {
                            banyunfei = ComputeUtil.add(banyunfei, ComputeUtil.mul(ComputeUtil.mul(selOrderGoodsList.get(i).getCarryfee1(), selOrderGoodsList.get(i).getNumber()), Integer.parseInt(edtLou.getText().toString().trim())));
                        }
                    } else if (rbDxStyle2.isChecked()) {
                        if (!TextUtils.isEmpty(edtLou.getText().toString().trim()) && !TextUtils.isEmpty(edtLou2.getText().toString().trim())) {
                            banyunfei = ComputeUtil.add(banyunfei, ComputeUtil.add(ComputeUtil.mul(ComputeUtil.mul(selOrderGoodsList.get(i).getCarryfee1(), selOrderGoodsList.get(i).getNumber()), Integer.parseInt(edtLou.getText().toString().trim())), Integer.parseInt(edtLou2.getText().toString().trim())));
                        }
                    }
                }
                tvBanYunFei.setText(Utils.formatDouble(banyunfei) + "");
                totalPrice = ComputeUtil.add(ComputeUtil.sub(totalPrice, before3), banyunfei);
                tvTotalPrice.setText("￥" + Utils.formatDouble(totalPrice));
                layoutCeng.setVisibility(View.VISIBLE);
                layoutDx.setVisibility(View.VISIBLE);
                et_input_gongqian.setText("");
                reCalcute();
                calcute();
                break;
            // rbDxStyle1 hides the second floor input; the default "1" keeps edtLou2 parseable for
            // doSubmitOrder.
            case R.id.rbDxStyle1:
                if (TextUtils.isEmpty(edtLou2.getText().toString().trim()))
                    edtLou2.setText("1");
                isDx = false;
                layoutCeng2.setVisibility(View.GONE);
                et_input_gongqian.setText("");
                reCalcute();
                calcute();
                break;
            case R.id.rbDxStyle2:
                if (TextUtils.isEmpty(edtLou2.getText().toString().trim()))
                    edtLou2.setText("1");
                // isDx is sent with the order, and the per-item edtLou2 value joins the fee only
                // in this style.
                isDx = true;
                layoutCeng2.setVisibility(View.VISIBLE);
                et_input_gongqian.setText("");
                reCalcute();
                calcute();
                break;
            case R.id.rbPayStyle1:
                tvPay.setText("去付款");
                // Pay style 1 shows the pay-now label and sets payType to 1.
                payType = 1;
                break;
            case R.id.rbPayStyle2:
                tvPay.setText("确认订单");
                payType = 2;
                payway = 4;
                break;
        }
    }

    private String orderIds2;

    /**
     * Reports paid order ids to the server and shows a message only when the reply code is
     * non-zero.
     */
    private void doPaySuccess(String orderIds) {
        int user_id = (int) AppSharePreferenceMgr.get(this, "USER_ID", 0);
        Api.doPaySuccessHttp(user_id, orderIds, new HttpCallBack(this, true, false,0) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                JSONObject jsonObject = JSON.parseObject(result);
                int code = jsonObject.getInteger("code");
                if (code != 0) {
                    String msg = jsonObject.getString("msg");
                    AppUtils.showToast(OrderActivity.this, msg);
                }
            }
        });
    }

    @Subscribe
    public void eventSubscriber(EventTypeBundle bundle) {
        switch (bundle.getType()) {
            // Remembers the shop and opens its coupon picker; the result comes back as request 101
            // for that shopId.
            case 81:
                ShopCartBean shopCartBean = (ShopCartBean) bundle.getText();
                if (shopCartBean != null) {
                    shopId = shopCartBean.getId();
                    startActivityForResult(new Intent(OrderActivity.this, YouHuiQuanSelectActivity.class).
                            putExtra("position", couponPosition).putExtra("ShopCartBean", shopCartBean), 101);
                }
                break;

            // Same as event 81 but for exchange coupons, returning as request 102.
            case 120:
                ShopCartBean shopCartBean1 = (ShopCartBean) bundle.getText();
                if (shopCartBean1 != null) {
                    shopId = shopCartBean1.getId();
                    startActivityForResult(new Intent(OrderActivity.this, ExchangeQuanSelectActivity.class).
                            putExtra("ShopCartBean", shopCartBean1), 102);
                }
                break;

            case 84:

                // The event text is a shop id string; that shop is recalculated before the order
                // total and the list are refreshed.
                calcuteSingle(Integer.parseInt((String) bundle.getText()), false);
                calcute();
                orderGoodAdapter.notifyDataSetChanged();
                break;
            //选择白条
            case 20:
                // Lists the Ious choices by nickname; the choice is set on the shop whose id
                // equals the bean's shopId and recalculated with isFromBaitiao true, so a
                // shortfall shows a toast.
                IousBean iousBean = (IousBean) bundle.getText();
                List<String> options1Items = new ArrayList<>();
                List<IousBean.Ious> iousBeanList = new ArrayList<>();
                for (int i = 0; i < ((IousBean) bundle.getText()).getIous().size(); i++) {
                    options1Items.add(((IousBean) bundle.getText()).getIous().get(i).getNickname());
                    iousBeanList.add(((IousBean) bundle.getText()).getIous().get(i));
                }
                optionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i) instanceof ShopCartBean) {
                                if (data.get(i).getItemType() == NewOrderGoodAdapter.ORDER_SHOP_BOTTOM) {
                                    if (((ShopCartBean) data.get(i)).getId().equals(iousBean.getShopId())) {
                                        ShopCartBean shopCartBean = (ShopCartBean) data.get(i);
                                        shopCartBean.setIous(iousBeanList.get(options1));
                                        calcuteSingle(Integer.parseInt(((ShopCartBean) data.get(i)).getId()), true);
                                    }
                                }
                            }
                        }
                        calcute();
                        orderGoodAdapter.notifyDataSetChanged();
                    }
                })
                        .setCancelText("取消")
                        .setSubmitText("确定").build();
                optionsPickerView.setPicker(options1Items);
                optionsPickerView.show();
                break;

            case 16://选择支付方式后事件
                // A chooser result of 0 goes through event 65 to balance payment; 1 submits with
                // payway 2 (Alipay) and 2 with payway 3 (WeChat).
                if ((int) bundle.getText() == 0) {
                    EventBus.getDefault().post(new EventTypeBundle(65, ""));
                }
                if ((int) bundle.getText() == 1) {//支付宝
                    doSubmitOrder(2, "");
                }
                if ((int) bundle.getText() == 2) {//微信
                    doSubmitOrder(3, "");
                }
                break;
            case 34064:
                // Only the value 0 continues, by posting event 65.
                if ((int) bundle.getText() == 0) {
                    EventBus.getDefault().post(new EventTypeBundle(65, ""));
                }
                break;
            case 65:
                // The event text is cast to String and passed to doCheckPwd.
                doCheckPwd((String) bundle.getText());
                break;


            case 39:
                // Recomputes the style-3 carrying fee after a floor field changes, clears the
                // balance field, then runs the full recalculation.
                banyunfei = 0;
                double before = Double.parseDouble(tvBanYunFei.getText().toString().trim());
                for (int i = 0; i < selOrderGoodsList.size(); i++) {
                    if (rbDxStyle1.isChecked()) {
                        if (!TextUtils.isEmpty(edtLou.getText().toString().trim())) {
                            banyunfei = ComputeUtil.add(banyunfei, ComputeUtil.mul(ComputeUtil.mul(selOrderGoodsList.get(i).getCarryfee1(), selOrderGoodsList.get(i).getNumber()), Integer.parseInt(edtLou.getText().toString().trim())));
                        }
                    } else if (rbDxStyle2.isChecked()) {
                        if (!TextUtils.isEmpty(edtLou.getText().toString().trim()) && !TextUtils.isEmpty(edtLou2.getText().toString().trim())) {
                            banyunfei = ComputeUtil.add(banyunfei, ComputeUtil.add(ComputeUtil.mul(ComputeUtil.mul(selOrderGoodsList.get(i).getCarryfee1(), selOrderGoodsList.get(i).getNumber()), Integer.parseInt(edtLou.getText().toString().trim())), Integer.parseInt(edtLou2.getText().toString().trim())));
                        }
                    }
                }
                tvBanYunFei.setText(Utils.formatDouble(banyunfei) + "");
                et_input_gongqian.setText("");
                reCalcute();
                calcute();
                break;
            case 34068:
                // The text is "address,storeId", e.g. "Store A,12" gives the address "Store A" and
                // storeId "12".
                String[] strings = bundle.getText().toString().split(",");
                tv_ziti_addr.setText(strings[0]);
                storeId = strings[1];
                break;
        }
    }

    //确认支付的网络数据
    HttpCallBack httpCallBack = new HttpCallBack(OrderActivity.this, true, true, requestCode) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Log.e("submit2", result);
            BaseBean<String> baseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<String>>() {
            }.getType());
            if (OrderActivity.this.requestCode == 0) {
                // For Alipay, the reply's data is handed to PayUtils.alipay; a non-zero code sends
                // the user to the order list (or MyCollectGoodsActivity under JCTAG) and closes
                // the screen.
                if (baseBean.getCode() == 0) {
                    PayUtils.alipay(OrderActivity.this, baseBean.getData(), iAliPayCallBack);
                } else {
                    if (!JCTAG)
                        startActivity(new Intent(OrderActivity.this, MyNewOrderActivity.class).putExtra("type", 0).putExtra("JCTAG", JCTAG));
                    else
                        startActivity(new Intent(OrderActivity.this, MyCollectGoodsActivity.class));
                    finish();
                }

            } else if (OrderActivity.this.requestCode == 1) {
                if (baseBean.getCode() == 0)
                    PayUtils.wxPay(OrderActivity.this, baseBean.getData(), iAliPayCallBack);
                else {
                    if (!JCTAG)
                        startActivity(new Intent(OrderActivity.this, MyNewOrderActivity.class).putExtra("type", 0).putExtra("JCTAG", JCTAG));
                    else
                        startActivity(new Intent(OrderActivity.this, MyCollectGoodsActivity.class));
                    finish();
                }

            } else if (OrderActivity.this.requestCode == 2) {
                // Balance payment: success posts events 32, 49 and 85, closes this screen and
                // opens the result page; both outcomes show the server message.
                if (baseBean.getCode() == 0) {
                    EventBus.getDefault().post(new EventTypeBundle(32));
                    EventBus.getDefault().post(new EventTypeBundle(49));
                    EventBus.getDefault().post(new EventTypeBundle(85));

                    finish();
                    // The amount shown adds back the balance entered, e.g. 40 still due plus 50 of
                    // balance shows 90.
                    startActivity(new Intent(OrderActivity.this, WebActivity.class).putExtra("type", 15).putExtra("url", "?payway=工钱支付&money=" + Utils.formatDouble(totalPrice + Double.parseDouble(et_input_gongqian.getText().toString())) + "&coupon=" + Utils.formatDouble(getConponMoney()) + "&device=android" + "&userId=" + user_id).putExtra("JCTAG", JCTAG));
                } else {
                    if (!JCTAG)
                        startActivity(new Intent(OrderActivity.this, MyNewOrderActivity.class).putExtra("type", 0).putExtra("JCTAG", JCTAG));
                    else
                        startActivity(new Intent(OrderActivity.this, MyCollectGoodsActivity.class));
                    finish();
                }
                AppUtils.showToast(OrderActivity.this, baseBean.getMsg());

            }
        }
    };

    /**
     * Adds up the single-coupon money of every shop-level bean; exchange coupons and the platform
     * coupon are left out, and shops whose coupon was cleared to null add nothing.
     */
    private double getConponMoney() {
        double ConponMoney = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof ShopCartBean) {
                if (data.get(i).getItemType() == NewOrderGoodAdapter.ORDER_SHOP_BOTTOM) {
                    ShopCartBean shopCartBean = (ShopCartBean) data.get(i);
                    if (shopCartBean != null) {
                        CouponBean couponBean = shopCartBean.getCouponBean();
                        if (couponBean != null) {
                            CouponBean.Coupon coupon = couponBean.getCoupon();
                            if (coupon != null) {
                                ConponMoney = ConponMoney + coupon.getMoney();
                            }
                        }
                    }
                }
            }
        }
        return ConponMoney;
    }


    /**
     * Serves both PayUtils.alipay and PayUtils.wxPay; cancel, fail and error each lead to the
     * order list (or MyCollectGoodsActivity under JCTAG) and close the screen.
     */
    private IAliPayCallBack iAliPayCallBack = new IAliPayCallBack() {

        @Override
        public void onCancel() {
            LogUtils.e(TAG, "onCancel");
            if (!JCTAG)
                startActivity(new Intent(OrderActivity.this, MyNewOrderActivity.class).putExtra("type", 0).putExtra("JCTAG", JCTAG));
            else
                startActivity(new Intent(OrderActivity.this, MyCollectGoodsActivity.class));
            finish();
        }

        @Override
        public void onSuccess() {
            // Event 85 is posted before the screen closes and the result page opens.
            EventBus.getDefault().post(new EventTypeBundle(85));

            finish();
            LogUtils.e(TAG, "onSuccess");
            // This reads the requestCode field set before httpPayDeal. Only the values 0
            // (Alipay) and 1 (WeChat) open the result page.
            if (OrderActivity.this.requestCode == 0) {
                startActivity(new Intent(OrderActivity.this, WebActivity.class).putExtra("type", 15).putExtra("url", "?payway=支付宝&money=" + Utils.formatDouble(totalPrice) + "&coupon=" + Utils.formatDouble(getConponMoney()) + "&device=android" + "&userId=" + user_id).putExtra("JCTAG", JCTAG));
            } else if (OrderActivity.this.requestCode == 1) {
                startActivity(new Intent(OrderActivity.this, WebActivity.class).putExtra("type", 15).putExtra("url", "?payway=微信&money=" + Utils.formatDouble(totalPrice) + "&coupon=" + Utils.formatDouble(getConponMoney()) + "&device=android" + "&userId=" + user_id).putExtra("JCTAG", JCTAG));
            }

        }

        @Override
        public void onFail(String msg) {
            LogUtils.e(TAG, "onFail:" + msg);
            if (!JCTAG)
                startActivity(new Intent(OrderActivity.this, MyNewOrderActivity.class).putExtra("type", 0).putExtra("JCTAG", JCTAG));
            else
                startActivity(new Intent(OrderActivity.this, MyCollectGoodsActivity.class));
            finish();
        }

        @Override
        public void onError(String msg) {
            LogUtils.e(TAG, "onError:" + msg);
            if (!JCTAG)
                startActivity(new Intent(OrderActivity.this, MyNewOrderActivity.class).putExtra("type", 0).putExtra("JCTAG", JCTAG));
            else
                startActivity(new Intent(OrderActivity.this, MyCollectGoodsActivity.class));
            finish();
        }
    };

    /**
     * Submits the order at most once per TIME_INTERVAL. Example: a click at 5000 ms after one at
     * 4000 ms is 1000 ≤ 2000 and only shows a toast. edtLou2 must hold a whole number, since it is
     * parsed for every submit.
     */
    private void doSubmitOrder(int payway, String pwd) {
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - mLastClickTime;
        if (elapsedTime > TIME_INTERVAL) {
            mLastClickTime = currentClickTime;
            Api.httpOrderSubmit(isDx, Integer.parseInt(edtLou2.getText().toString().trim()), addrId, CommonParam.cityId, areaId, delivery, isCarry, carryType, stairs, isEmerg, strZitiTime, "", payType, payway, cartIds.toString(), orderGoodAdapter.getJsonArrays(), fromId, isfrom, storeId, normalquan_id, et_input_gongqian.getText().toString(), new HttpCallBack(this, true, false,0) {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    Log.e("submit1", result);
                    BaseBean<String> baseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<String>>() {
                    }.getType());
                    // Any reply, success or not, sets payFlag.
                    payFlag = true;
                    if (baseBean.getCode() == 0) {
                        if (rbPayStyle1.isChecked()) {
                            // payway 1 pays from the balance, 2 is Alipay and 3 is WeChat.
                            // requestCode is set before httpPayDeal because httpCallBack and
                            // iAliPayCallBack branch on it.
                            if (payway == 1) {//工钱
                                orderIds2 = baseBean.getData();
                                payPswDialog.dismiss();
                                OrderActivity.this.requestCode = 2;
                                Api.httpPayDeal(JCTAG, orderIds2, payway, "", httpCallBack);

                            } else if (payway == 2) {//支付宝
                                OrderActivity.this.orderIds = baseBean.getData();
                                OrderActivity.this.requestCode = 0;
                                Api.httpPayDeal(JCTAG, OrderActivity.this.orderIds, payway, "", httpCallBack);
                                httpCallBack.setOrderIds(OrderActivity.this.orderIds);
                            } else if (payway == 3) {//微信
                                OrderActivity.this.orderIds = baseBean.getData();
                                OrderActivity.this.requestCode = 1;
                                Api.httpPayDeal(JCTAG, OrderActivity.this.orderIds, payway, "", httpCallBack);
                                httpCallBack.setOrderIds(OrderActivity.this.orderIds);
                            }
                        } else if (rbPayStyle2.isChecked()) {
                            // Cash on delivery needs no payment step: the result page opens and
                            // this screen closes.
                            startActivity(new Intent(OrderActivity.this, WebActivity.class).putExtra("type", 15).putExtra("url", "?payway=货到付款&money=" + Utils.formatDouble(totalPrice + Double.parseDouble(et_input_gongqian.getText().toString())) + "&coupon=" + Utils.formatDouble(getConponMoney()) + "&device=android" + "&userId=" + user_id).putExtra("JCTAG", JCTAG));
                            finish();
                        }
                        // Event 32 is posted for every code-0 reply, whichever pay style was used.
                        EventBus.getDefault().post(new EventTypeBundle(32));
                    } else if (baseBean.getCode() == 2) {
                        finish();
                        EventBus.getDefault().post(new EventTypeBundle(86));
                        if (!JCTAG)
                            startActivity(new Intent(OrderActivity.this, MyNewOrderActivity.class).putExtra("type", 0).putExtra("JCTAG", JCTAG));
                        else
                            startActivity(new Intent(OrderActivity.this, MyCollectGoodsActivity.class));
                        AppUtils.showToast(OrderActivity.this, "订单已经生成，请到我的订单查看！");
                    } else if (baseBean.getCode() == 1) {
                        AppUtils.showToast(OrderActivity.this, baseBean.getMsg());
                    }
                }
            });
        } else {
            Toast.makeText(this, "不要重复点击", Toast.LENGTH_SHORT).show();
        }
    }

    private void doCheckPwd(String pwd) {
        // Every path through here submits with payway 1; the pwd argument is passed on as given.
        doSubmitOrder(1, pwd);
    }

    /**
     * Stores the freight for the chosen address; freight is reset to 0 first, so a failed reply
     * leaves no freight.
     */
    HttpCallBack httpCallBackMore = new HttpCallBack(this, false, false,0) {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Log.e("httpCallBackMoress", result);
            freight = 0.0;
            FreightBean freightBean = ParserUtil.fromJson(result, new TypeToken<FreightBean>() {
            }.getType());
            if (freightBean.getCode() == 0) {
                freight = freightBean.getData().getFreight();
                // The totals are recalculated here only when freight is positive and the reply
                // carries a message; otherwise the new freight waits for the next recalculation.
                if (freight > 0) {
                    if (!StringUtils.isEmpty(freightBean.getData().getMsg())) {
                        AppUtils.showToast(OrderActivity.this, freightBean.getData().getMsg());
                        reCalcute();
                        calcute();
                    }
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
        }
    };

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK replies are handled, and super.onActivityResult is called only in that
        // case.
        if (resultCode == Activity.RESULT_OK) {
            // A new address replaces addrId and areaId and asks for freight again.
            if (requestCode == 100) {
                AddressBean addressBean = (AddressBean) data.getSerializableExtra("address");
                tvAddress.setText(addressBean.getAddr() + " " + addressBean.getAddrDetail());
                addrId = addressBean.getId();
                areaId = addressBean.getAreaId();
                Api.httpMoreProducts(user_id, cartIds.toString(), addrId, 1, httpCallBackMore);
            } else if (requestCode == 101) {
                // The chosen coupon goes on the shop that event 81 remembered in shopId, and that
                // shop is recalculated.
                curUseQuanType = 1;
                couponPosition = data.getIntExtra("position", 0);
                couponBean = (CouponBean) data.getSerializableExtra("coupon");
                for (int i = 0; i < this.data.size(); i++) {
                    if (this.data.get(i) instanceof ShopCartBean) {
                        if (this.data.get(i).getItemType() == NewOrderGoodAdapter.ORDER_SHOP_BOTTOM) {
                            if (((ShopCartBean) this.data.get(i)).getId().equals(shopId)) {
                                ((ShopCartBean) this.data.get(i)).setCouponBean(couponBean);
                                ShopCartBean shopCartBean = (ShopCartBean) this.data.get(i);
                                shopCartBean.setCurUseQuanType(curUseQuanType);
                                calcuteSingle(Integer.parseInt(shopId), false);
                            }
                        }
                    }
                }
                // A shop coupon replaces the platform coupon, so normalquan_monry and normalquan_id go back to 0.
                tvNormalQuan.setText("-0");
                normalquan_monry = 0.0;
                normalquan_id = 0;
                et_input_gongqian.setText("");
                et_input_gongqian.clearFocus();
                calcute();
                orderGoodAdapter.notifyDataSetChanged();
            } else if (requestCode == 102) {
                // The exchange coupon list goes on the shop remembered by event 120; the platform
                // coupon is cleared as in request 101.
                curUseQuanType = 2;
                List<CouponBean> couponBeans = (List<CouponBean>) data.getSerializableExtra("SelectCouponBeans");
                for (int i = 0; i < this.data.size(); i++) {
                    if (this.data.get(i) instanceof ShopCartBean) {
                        if (this.data.get(i).getItemType() == NewOrderGoodAdapter.ORDER_SHOP_BOTTOM) {
                            if (((ShopCartBean) this.data.get(i)).getId().equals(shopId)) {
                                ShopCartBean shopCartBean = (ShopCartBean) this.data.get(i);
                                shopCartBean.setCurUseQuanType(curUseQuanType);
                                shopCartBean.setCouponBeens(couponBeans);
                                calcuteSingle(Integer.parseInt(shopId), false);
                            }
                        }
                    }
                }
                tvNormalQuan.setText("-0");
                normalquan_monry = 0.0;
                normalquan_id = 0;
                et_input_gongqian.setText("");
                et_input_gongqian.clearFocus();
                calcute();
                orderGoodAdapter.notifyDataSetChanged();
            } else if (requestCode == 103) {
                // The platform coupon clears the single and exchange coupons of the shop in
                // shopId; if no shop was picked yet, shopId is null and no shop matches.
                normalquan_monry = data.getDoubleExtra("normalquan_monry", 0.0);
                normalquan_id = data.getIntExtra("normalquan_id", 0);
                tvNormalQuan.setText("-" + normalquan_monry);
                for (int i = 0; i < this.data.size(); i++) {
                    if (this.data.get(i) instanceof ShopCartBean) {
                        if (this.data.get(i).getItemType() == NewOrderGoodAdapter.ORDER_SHOP_BOTTOM) {
                            if (((ShopCartBean) this.data.get(i)).getId().equals(shopId)) {
                                ((ShopCartBean) this.data.get(i)).setCouponBean(null);
                                ((ShopCartBean) this.data.get(i)).setCouponBeens(null);
                                ShopCartBean shopCartBean = (ShopCartBean) this.data.get(i);
                                shopCartBean.setCurUseQuanType(0);
                                calcuteSingle(Integer.parseInt(shopId), false);
                            }
                        }
                    }
                }
                et_input_gongqian.setText("");
                et_input_gongqian.clearFocus();
                calcute();
                orderGoodAdapter.notifyDataSetChanged();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open time or option picker and only then falls through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pvTime != null && pvTime.isShowing()) {
                pvTime.dismiss();
                return true;
            }
            if (optionsPickerView != null && optionsPickerView.isShowing()) {
                optionsPickerView.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        payPswDialog.dismiss();
    }

    /**
     * Every change to edtLou posts event 39, which recalculates the carrying fee and the total at
     * once.
     */
    class MyTextWatch implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            EventBus.getDefault().post(new EventTypeBundle(39));
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Same as MyTextWatch, for the second floor field edtLou2.
     */
    class MyTextWatch2 implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            EventBus.getDefault().post(new EventTypeBundle(39));
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            // On losing focus, any pending message 2 is removed and a new one is queued 600 ms
            // later, so quick focus changes give a single recalculation.
            if (!b) {
                if (handler.hasMessages(2)) {
                    handler.removeMessages(2);
                }
                handler.sendEmptyMessageDelayed(2, 600);
            }
        }
    };

    /**
     * Debounce window in milliseconds for doSubmitOrder, compared against mLastClickTime.
     */
    public static final long TIME_INTERVAL = 2000L;
    private long mLastClickTime = 0L;
}
