/*
 * Renders the user's group-purchase orders as one flat list of mixed rows. Each order is split
 * across separate beans (shop header, order number, goods lines, payment summary, action buttons),
 * and a MultiTypeDelegate maps each bean's class to a view type and layout. convert casts the item
 * according to its view type and fills the row. The header and button rows store their bean as a
 * view tag, so the shared click listeners can recover it. Cancel asks for confirmation, calls the
 * cancel API and posts EventBus event 66 on success; pay posts event 16 or 64.
 */
package cn.dallafen.user.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.newpage.BusinessWebActivity;
import cn.dallafen.user.activity.self.MyCollectMoneyBean;
import cn.dallafen.user.activity.self.MyCollectOrderItemBean;
import cn.dallafen.user.activity.self.MyCollectOrderNumBean;
import cn.dallafen.user.activity.self.MyCollectOrderStateBean;
import cn.dallafen.user.activity.self.MyCollectTopBean;
import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.view.dialog.DialogFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Function: 我的集采
 */
public class MyCollectAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    /**
     * View type codes. Only five of them are mapped from bean classes and given layouts in the
     * constructor.
     */
    public static final int MYCOLLECT_SHOP_TOP = 8;

    public static final int MYCOLLECT_ORDER_NUMBER = 3;
    public static final int MYCOLLECT_GOODS = 4;
    public static final int MYCOLLECT_BOTTOM = 5;
    public static final int MYCOLLECT_TIME = 6;
    public static final int MYCOLLECT_BUTTON = 7;


    /**
     * User id sent with each cancel-order request. It is fixed for the adapter's lifetime.
     */
    private final int user_id;
    private DialogFactory dialogFactory;

    public MyCollectAdapter(int user_id, List<Object> data) {
        super(data);
        this.user_id = user_id;
        // Shared DialogFactory instance. Each cancel click shows its dialog and replaces its
        // sure-button listener.
        dialogFactory = DialogFactory.getInstance();
        setMultiTypeDelegate(new MultiTypeDelegate<Object>() {
            @Override
            protected int getItemType(Object o) {
                // Dispatch uses the runtime class of the item, checked in this order. An item of
                // any other class gets type 0, which has no registered layout and no case in
                // convert.
                if (o instanceof MyCollectTopBean) {//店铺
                    return MYCOLLECT_SHOP_TOP;
                } else if (o instanceof MyCollectOrderNumBean) {//订单编号
                    return MYCOLLECT_ORDER_NUMBER;
                } else if (o instanceof MyCollectOrderItemBean) {//商品详情
                    return MYCOLLECT_GOODS;
                } else if (o instanceof MyCollectMoneyBean) {//支付情况
                    return MYCOLLECT_BOTTOM;
                } else if (o instanceof MyCollectOrderStateBean) {//订单状态
                    return MYCOLLECT_BUTTON;
                } else {
                    return 0;
                }
            }
        });
        // Each code here pairs with a layout. The codes must match those returned by getItemType
        // above and the cases in convert's switch.
        getMultiTypeDelegate().registerItemType(MYCOLLECT_SHOP_TOP, R.layout.item_mycoll_shop_top)
                .registerItemType(MYCOLLECT_ORDER_NUMBER, R.layout.item_mycoll_order_num)
                .registerItemType(MYCOLLECT_GOODS, R.layout.item_mycoll_item_goods)
                .registerItemType(MYCOLLECT_BOTTOM, R.layout.item_mycoll_item_pay)
                .registerItemType(MYCOLLECT_BUTTON, R.layout.item_mycoll_item_status);

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        //计算当前模式
        switch (helper.getItemViewType()) {
            // Header row: the store name, which is clickable and opens the shop page, plus an
            // order-state label.
            case MYCOLLECT_SHOP_TOP://顶部
                final MyCollectTopBean myCollectTopBean = (MyCollectTopBean) item;
                helper.setText(R.id.tvStoreName, myCollectTopBean.getName());
                helper.getView(R.id.tvStoreName).setTag(myCollectTopBean);
                helper.getView(R.id.tvStoreName).setOnClickListener(topTitleClickListener);
                // State codes 0, 2, 3 and -1 read as unpaid, paid, completed and cancelled. Any
                // other code leaves orderState untouched.
                switch (myCollectTopBean.getState()) {
                    case 0:
                        helper.setText(R.id.orderState, "未支付");
                        break;
                    case 2:
                        helper.setText(R.id.orderState, "已支付");
                        break;
                    case 3:
                        helper.setText(R.id.orderState, "已完成");
                        break;
                    case -1:
                        helper.setText(R.id.orderState, "订单取消");
                        break;
                }
                break;
            case MYCOLLECT_ORDER_NUMBER://订单编号
                MyCollectOrderNumBean myCollectOrderNumBean = (MyCollectOrderNumBean) item;
                helper.setText(R.id.orderId, myCollectOrderNumBean.getOrderNum());
                break;
            case MYCOLLECT_GOODS://商品详情
                MyCollectOrderItemBean myCollectOrderItemBean = (MyCollectOrderItemBean) item;
                ImageView ivPic = helper.getView(R.id.imgUrl);
                // Glide loads the picture into ivPic, caches the source image on disk and shows
                // good_default until the picture arrives.
                Glide.with(mContext).load(myCollectOrderItemBean.getPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(ivPic);
                helper.setText(R.id.tvTitle, myCollectOrderItemBean.getName());
                helper.setText(R.id.tvPrice, "￥" + myCollectOrderItemBean.getSinglePrice());
                helper.setText(R.id.tvFormat, "规格：" + myCollectOrderItemBean.getSize() + "/" + myCollectOrderItemBean.getColor() + "/" + myCollectOrderItemBean.getUnit());
                helper.setText(R.id.tvLeft, "剩余：" + myCollectOrderItemBean.getSurplusNumber());
                helper.setText(R.id.tvCount, "x" + myCollectOrderItemBean.getNumber());
                // A non-empty compose number marks the item as part of a limited bundle, so tag1
                // is shown with the bundle's maximum count. An empty number hides tag1.
                if (!myCollectOrderItemBean.getComposeNo().equals("")) {
                    helper.getView(R.id.tag1).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tag1, "组合限量" + myCollectOrderItemBean.getMaxNumber() + "份");
                } else {
                    helper.getView(R.id.tag1).setVisibility(View.GONE);

                }
                // The advance ratio is multiplied by 100 before it is joined into the text, so a
                // ratio of 0.5 reads as a 50 percent deposit.
                helper.setText(R.id.tag2, "预付定金" + myCollectOrderItemBean.getAdvanceRatio() * 100 + "%");
                helper.setText(R.id.orderTime, myCollectOrderItemBean.getSendDate());
                // Status 1, 2 and 3 show in progress, success and failure. Other values leave
                // tvStatusGoods untouched.
                switch (myCollectOrderItemBean.getFocusActivityStatus()) {//1：集采中  2：集采成功  3：集采失败
                    case 1:
                        helper.setText(R.id.tvStatusGoods, "集采中");
                        break;
                    case 2:
                        helper.setText(R.id.tvStatusGoods, "成功");
                        break;
                    case 3:
                        helper.setText(R.id.tvStatusGoods, "失败");
                        break;
                }
                break;
            case MYCOLLECT_BOTTOM://支付情况
                MyCollectMoneyBean myCollectMoneyBean = (MyCollectMoneyBean) item;
                helper.setText(R.id.count, "共" + myCollectMoneyBean.getNumber() + "件商品");
                // Joining with "" turns the total price into text for setText.
                helper.setText(R.id.payTotal, "" + myCollectMoneyBean.getTotalPrice());
                break;
            case MYCOLLECT_BUTTON://按钮
                final MyCollectOrderStateBean myCollectOrderStateBean = (MyCollectOrderStateBean) item;
                // ll_status holds the cancel and pay buttons. Both its visibility and its layout
                // params are set for each state.
                LinearLayout linearLayout = helper.getView(R.id.ll_status);
                ViewGroup.LayoutParams lp = linearLayout.getLayoutParams();
                // State 0 (unpaid) shows cancel and pay, and state 2 (paid) shows only cancel.
                // States 3 and -1 hide the whole bar and set its params to 0 by 0. Any other state
                // leaves the bar as it was last set.
                switch (myCollectOrderStateBean.getState()) {
                    case 0:
                        linearLayout.setVisibility(View.VISIBLE);
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        helper.getView(R.id.rl_cancel).setVisibility(View.VISIBLE);
                        helper.getView(R.id.rl_pay).setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        linearLayout.setVisibility(View.VISIBLE);
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        helper.getView(R.id.rl_cancel).setVisibility(View.VISIBLE);
                        helper.getView(R.id.rl_pay).setVisibility(View.GONE);
                        break;
                    case 3:
                        linearLayout.setVisibility(View.GONE);
                        lp.height = 0;
                        lp.width = 0;
                        break;
                    case -1:
                        linearLayout.setVisibility(View.GONE);
                        lp.height = 0;
                        lp.width = 0;
                        break;
                }

                //取消订单
                helper.getView(R.id.rl_cancel).setTag(myCollectOrderStateBean);
                // Both buttons always get the state bean as tag and the shared listeners, even
                // when hidden. This lets the listeners read the order from the tapped view, not
                // from a position.
                helper.getView(R.id.rl_cancel).setOnClickListener(clickListenerCancel);
                //支付
                helper.getView(R.id.rl_pay).setTag(myCollectOrderStateBean);
                helper.getView(R.id.rl_pay).setOnClickListener(clickListenerPay);
                break;
        }
    }

    //取消
    View.OnClickListener clickListenerCancel = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag set in convert tells which order's button was tapped.
            final MyCollectOrderStateBean myCollectOrderStateBean = (MyCollectOrderStateBean) view.getTag();
            dialogFactory.showDialog(mContext, "提示", "是否取消？", "取消", "确定");
            // The sure listener is set on the shared factory after the dialog is shown, replacing
            // any earlier one. Confirming therefore cancels the order from the latest tap.
            dialogFactory.setmOnSureBtnClickListener(new DialogFactory.OnSureBtnClickListener() {
                @Override
                public void onSure() {
                    Api.httpFocusCancelOrder(user_id, myCollectOrderStateBean.getId(), new HttpCallBack(mContext, true, false, 0) {
                        @Override
                        public void onSuccess(String result) {
                            // Runs the base callback first, then parses the response into
                            // BasetTwoBean.
                            super.onSuccess(result);
                            Log.e("iscanceles", result);
                            BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                            }.getType());
                            // Code 0 means success and posts event 66 on the default EventBus. The
                            // server's message is shown as a toast whether or not the cancel
                            // succeeded.
                            if (basetTwoBean.getCode() == 0) {
                                EventBus.getDefault().post(new EventTypeBundle(66));
                            }
                            AppUtils.showToast(mContext, basetTwoBean.getMsg());
                        }
                    });
                }
            });

        }
    };

    //点击支付
    View.OnClickListener clickListenerPay = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final MyCollectOrderStateBean myCollectOrderStateBean = (MyCollectOrderStateBean) view.getTag();
            // If the amount due before payment minus the user's money is zero, event 16 is posted
            // with the order id as a string. For example, 50 due and 50 available gives 0.
            // Otherwise event 64 is posted with the numeric id.
            if (myCollectOrderStateBean.getBeforePayMoney() - myCollectOrderStateBean.getUserMoney() == 0) {
                EventBus.getDefault().post(new EventTypeBundle(16, 0, myCollectOrderStateBean.getId() + ""));
            } else {
                EventBus.getDefault().post(new EventTypeBundle(64, myCollectOrderStateBean.getId()));
            }
        }
    };
    //点击店铺名称
    View.OnClickListener topTitleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens BusinessWebActivity and passes the header's shop id under the extra key
            // "shopId".
            final MyCollectTopBean myCollectTopBean = (MyCollectTopBean) view.getTag();
            mContext.startActivity(new Intent(mContext, BusinessWebActivity.class).putExtra("shopId", myCollectTopBean.getShopId()));
        }
    };


    private int countNum;
    private double totalPrice;
}
