/*
 * Loads one order by the id passed in the intent and shows it. setDatas writes header fields such
 * as state, address, payment, dates and fees straight into TextViews. The shop and its line items
 * become rows of a multi-type RecyclerView list. initAdapter runs before initViews so the adapter
 * exists when the request's callback adds rows and notifies it. The loaded bean is kept in
 * orderDetailBean, and the chat and copy clicks do nothing until it is set.
 */
package cn.dallafen.user.activity.self;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.OrderDetailAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.bean.jsonbean.OrderDetailBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.view.DividerItemDecoration;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    OrderDetailAdapter adapter;
    /**
     * Row list given to the adapter: the shop entry first, then each item in the order the server
     * returned them.
     */
    List<MultiItemEntity> data = new ArrayList<>();
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvMobile)
    TextView tvMobile;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvOrderNum)
    TextView tvOrderNum;
    @BindView(R.id.tvOrderTime)
    TextView tvOrderTime;
    @BindView(R.id.tvIsIouPay)
    TextView tvIsIouPay;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tvCarryFee)
    TextView tvCarryFee;
    @BindView(R.id.tvBanyunNum)
    TextView tvBanyunNum;
    @BindView(R.id.tvBanYunFei)
    TextView tvBanYunFei;
    @BindView(R.id.tvConponPay)
    TextView tvConponPay;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvPayType)
    TextView tvPayType;
    @BindView(R.id.tvSendDate)
    TextView tvSendDate;
    @BindView(R.id.tvSendTime)
    TextView tvSendTime;
    OrderDetailBean orderDetailBean;
    @BindView(R.id.imgChat)
    ImageView imgChat;
    /**
     * Read from the "id" extra, 0 when the extra is absent, and sent as is to the detail request.
     */
    int orderId;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.llyt_Address_noti) LinearLayout llyt_Address_noti;
    @BindView(R.id.tvAddress_title)
    TextView tvAddress_title;
    @BindView(R.id.tvIouPay)
    TextView tvIouPay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initAdapter();
        initViews();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_order_detail;
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
        orderId = getIntent().getIntExtra("id", 0);
        Api.httpOrderDetail(orderId, new HttpCallBack(OrderDetailActivity.this, true, false, 0) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseBean<OrderDetailBean> orderDetailBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<OrderDetailBean>>() {
                }.getType());
                // A non-zero code leaves every view at its layout default and the list empty.
                if (orderDetailBeanBaseBean.getCode() == 0) {
                    orderDetailBean = orderDetailBeanBaseBean.getData();
                    setDatas(orderDetailBeanBaseBean.getData());
                    // Rows are appended without clearing, and one request is made per onCreate.
                    // For example, a shop plus three items gives four rows.
                    data.add(orderDetailBeanBaseBean.getData().getShop());
                    for (int i = 0; i < orderDetailBeanBaseBean.getData().getItems().size(); i++) {
                        data.add(orderDetailBeanBaseBean.getData().getItems().get(i));
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void setDatas(OrderDetailBean bean) {
        // States not matched here, such as 1, leave tvState with whatever text the layout gave it.
        if (bean.getState() == -1) {
            tvState.setText("订单取消");
        } else if (bean.getState() == 0) {
            tvState.setText("待付款");
        } else if (bean.getState() == 2) {
            tvState.setText("待发货");
        } else if (bean.getState() == 3) {
            tvState.setText("待收货");
        } else if (bean.getState() == 4) {
            tvState.setText("待评价");
        } else if (bean.getState() == 5) {
            tvState.setText("已评价");
        } else if (bean.getState() == 6) {
            tvState.setText("退货中");
        } else if (bean.getState() == 7) {
            tvState.setText("退货完成");
        } else if (bean.getState() == 8) {
            tvState.setText("已送达（未确认）");
        }
        tvName.setText(bean.getAddr().getRealname());
        tvMobile.setText(bean.getAddr().getPhone());
        tvAddress.setText(bean.getAddr().getAddr() + "/" + bean.getAddr().getAddrDetail());
        tvOrderNum.setText("订单编号：" + bean.getOrderNum());
        tvOrderTime.setText("下单时间：" + bean.getCreateTime());
        // The label depends on two fields. payType 1 means online payment, refined by payway 1 to
        // 3, and payType 2 means cash on delivery. Any other combination leaves the text
        // unchanged.
        if (bean.getPayType() == 1) {
            if (bean.getPayway() == 1) {
                tvPayType.setText("支付方式：在线支付-工钱");
            } else if (bean.getPayway() == 2) {
                tvPayType.setText("支付方式：在线支付-支付宝");
            } else if (bean.getPayway() == 3) {
                tvPayType.setText("支付方式：在线支付-微信");
            }
        } else if (bean.getPayType() == 2) {
            tvPayType.setText("支付方式：货到付款");
        }
        tvSendDate.setText("配送日期：" + bean.getSendDate());
        tvSendTime.setText("配送时间：" + bean.getSendTime());
        tvIsIouPay.setText(bean.isIou() ? "是" : "否");
        tvIouPay.setText("￥" + bean.getIouPay());
        tvTotalPrice.setText("￥" + bean.getTotalMoney());
        tvCarryFee.setText("￥" + bean.getFreightFee());
        if (bean.getCarryType() == 1) {
            // The floor count is stairs plus downStairs, so 3 and 2 show 5. carryType 1 labels it
            // as stairs and 2 as elevator; any other value leaves tvBanyunNum unset.
            tvBanyunNum.setText("+搬运费（楼梯" + (bean.getStairs() + bean.getDownStairs()) + "层）");
        } else if (bean.getCarryType() == 2) {
            tvBanyunNum.setText("+搬运费（电梯" + (bean.getStairs() + bean.getDownStairs()) + "层）");
        }
        tvBanYunFei.setText("￥" + bean.getCarryFee());
        // Coupon pay is shown with a leading minus sign. realpay below is displayed as the server
        // sends it, not computed from the fees above.
        tvConponPay.setText("-￥" + bean.getCouponPay());
        tvMoney.setText("￥" + bean.getRealpay());
        // Delivery 2 switches the title to the pickup wording and makes the notice layout visible.
        // Delivery 1 only sets the title and leaves the notice at its layout visibility.
        if (bean.getDelivery() == 1) {
            tvAddress_title.setText("配送地址");
        } else if (bean.getDelivery() == 2) {
            tvAddress_title.setText("自提地址");
            llyt_Address_noti.setVisibility(android.view.View.VISIBLE);
        }
    }

    private void initAdapter() {
        adapter = new OrderDetailAdapter(data);
        adapter.openLoadAnimation(1);
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvList.setAdapter(adapter);
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @OnClick({R.id.imgChat, R.id.tv_copy})
    public void onViewClicked(View view) {
        // Both actions need the loaded order, so taps made before the request succeeds are
        // ignored.
        if (orderDetailBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.imgChat:
                // Requests the user record for the order's userId, passed as a string. The
                // callback only runs the base success handling.
                Api.getUser("" + orderDetailBean.getUserId(), new HttpCallBack(this, false, false, 0) {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                    }
                });
                break;
            case R.id.tv_copy:
                ClipboardManager clipboard = (ClipboardManager)
                        getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the order number as plain text under the given label, replacing the
                // current primary clip.
                ClipData clip = ClipData.newPlainText("订单", orderDetailBean.getOrderNum());
                clipboard.setPrimaryClip(clip);
                AppUtils.showToast(this, "复制成功");
                break;
        }
    }


}
