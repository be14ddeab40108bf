/*
 * Binds a flat list of order rows in a multi-type list: each order appears as an order-number row,
 * a shop row, goods rows, fee rows, a pay-summary row and an action-button row, chosen by each
 * entity's item type. The whole adapter follows one shared `state` value, so all orders shown get
 * the same label, checkbox graphic and buttons. The buttons either start activities or call `Api`
 * methods, and they report results by posting `EventTypeBundle` codes on EventBus. Confirming
 * receipt opens a bottom dialog where the driver is rated. That dialog uses `startNum`, `mReasons`
 * and the tag lists filled in by `httpCallBackEva`. The checkboxes write selection flags back into
 * the beans, and `getIds` and `getMoneyCha` read those flags.
 */
package cn.dallafen.user.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.self.ApplyReturnGoodsActivity;
import cn.dallafen.user.activity.self.EvaluateActivity;
import cn.dallafen.user.activity.self.MapActivity;
import cn.dallafen.user.activity.self.ReturnGoodsActivity;
import cn.dallafen.user.base.BaseApplication;
import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.bean.OrderEvalutionBean;
import cn.dallafen.user.bean.jsonbean.NewOrderBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppSharePreferenceMgr;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.view.BaseNiceDialog;
import cn.dallafen.user.view.EvaluationNegReasonsLayout;
import cn.dallafen.user.view.EvaluationRatingBar;
import cn.dallafen.user.view.NiceDialog;
import cn.dallafen.user.view.ViewConvertListener;
import cn.dallafen.user.view.ViewHolder;
import cn.dallafen.user.view.dialog.DialogFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * The item type values come from each entity's `getItemType()`. A type without a registered layout
 * matches no `convert` case and binds nothing.
 */
public class MyNewOrderAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Each constant is both a view type key for `addItemType` and a `case` label in `convert`, so
     * the values must stay distinct.
     */
    public static final int ORDER_TOTAL_NUMBER = 1;
    public static final int ORDER_SHOP_PAY = 3;
    public static final int ORDER_SHOP = 8;
    public static final int ORDER_TOTAL_FEE = 4;
    public static final int ORDER_TOTAL_BUTTON_STATE = 5;
    public static final int ORDER_ITEM_GOODS = 6;
    /**
     * Reassigned on every bind of an order-number row, so it only ever holds the most recently
     * bound order and not any particular row's order.
     */
    private NewOrderBean bean;


    /**
     * Returns the shared order state that `convert`, `cancelOrder` and `sureOrder` all switch on.
     */
    public int getState() {
        return state;
    }

    /**
     * One status code for the whole list: -1 cancelled, 0 awaiting payment, 2 awaiting shipment, 3
     * awaiting receipt, 4 awaiting evaluation, 5 completed. No per-order status is read here.
     */
    private int state;
    /**
     * The same list reference handed to the base adapter, so `getIds` and `getMoneyCha` see any
     * in-place changes made to the adapter data.
     */
    List<MultiItemEntity> newOrderBeanList;

    /**
     * The fragment manager is kept so the rating dialog can be shown later from inside a network
     * callback.
     */
    public MyNewOrderAdapter(FragmentManager fragmentManager, List<MultiItemEntity> newOrderBeans, int state) {
        super(newOrderBeans);
        this.fragmentManager = fragmentManager;
        this.state = state;
        this.newOrderBeanList = newOrderBeans;
        // Maps each row type to its layout. The base adapter inflates the layout that matches the
        // entity's type before `convert` runs.
        addItemType(ORDER_TOTAL_NUMBER, R.layout.item_order_total_number);
        addItemType(ORDER_SHOP, R.layout.item_order_shop);
        addItemType(ORDER_SHOP_PAY, R.layout.item_order_shop_pay);
        addItemType(ORDER_TOTAL_FEE, R.layout.item_total_fee);
        addItemType(ORDER_TOTAL_BUTTON_STATE, R.layout.item_order_button_state);
        addItemType(ORDER_ITEM_GOODS, R.layout.item_item_item_myorder);

    }

    /**
     * Changing the state only changes what later binds show. Rows already on screen keep their old
     * labels and buttons until they are bound again, for example after a data-set-changed
     * notification.
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * Dispatches on the row's view type and fills that row's views from the entity cast to the
     * matching bean class. A row type whose entity is not of that class fails at the cast.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case ORDER_TOTAL_NUMBER:
                // The order-number row holds a checkbox that shows the order number and carries
                // the selection used by `getIds` and `getMoneyCha`.
                final CheckBox cb = helper.getView(R.id.determine_chekbox);
                bean = (NewOrderBean) item;
                // The old listener is detached before `setChecked`, because a recycled view still
                // has the previous order as its tag. Otherwise restoring this order's checked flag
                // would fire the listener and overwrite the previous order's selection.
                cb.setOnCheckedChangeListener(null);
                if (bean.isChecked()) {
                    cb.setChecked(true);
                } else {
                    cb.setChecked(false);
                }
                // The tag must be set before the listener is attached again, because
                // `checkedChangeListener` reads the bean back from the tag.
                cb.setTag(item);
                cb.setOnCheckedChangeListener(checkedChangeListener);
                cb.setText("订单号：" + bean.getOrderNum());
                // The order number is copied into a final local so the click listener captures
                // this row's value, not the shared `bean` field, which a later bind may reassign.
                final String orderNum = bean.getOrderNum();
                final TextView tvCopy = helper.getView(R.id.copy);
                // Puts the plain order number on the system clipboard and confirms with a toast.
                tvCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        ClipData clip = ClipData.newPlainText("订单", orderNum);
                        clipboard.setPrimaryClip(clip);
                        AppUtils.showToast(mContext, "复制成功");

                    }
                });
                // Only state 0 gives the checkbox a visible box drawable, so only orders awaiting
                // payment show a selectable mark. Every other listed state clears the drawables. A
                // state outside the listed values leaves the label and the drawable as the
                // recycled view last had them.
                switch (state) {
                    case -1:
                        helper.setText(R.id.orderState, "已取消");
                        cb.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        break;
                    case 0:
                        /**
                         * 0代待付款，2代待发货，3代待收货，4代待评价，5已完成
                         */
                        cb.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_box_bg, 0, 0, 0);
                        helper.setText(R.id.orderState, "待支付");
                        break;
                    case 2:
                        helper.setText(R.id.orderState, "待发货");
                        cb.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        break;
                    case 3:
                        helper.setText(R.id.orderState, "待收货");
                        cb.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        break;
                    case 4:
                        helper.setText(R.id.orderState, "待评价");
                        cb.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        break;
                    case 5:
                        helper.setText(R.id.orderState, "已完成");
                        cb.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        break;
                }
                break;
            // The fee row shows three fee amounts from the bean, each prefixed with a yuan sign
            // and printed with default number formatting.
            case ORDER_TOTAL_FEE:
                NewOrderBean bean2 = (NewOrderBean) item;
                helper.setText(R.id.tvYunfei, "￥" + bean2.getFreightFee());
                helper.setText(R.id.tvBanyun, "￥" + bean2.getCarryFee());
                helper.setText(R.id.tvJiaji, "￥" + bean2.getEmergFee());
                break;
            // The pay-summary row shows the amount actually paid and the total number of goods
            // units across the order's items.
            case ORDER_SHOP_PAY:
                NewOrderBean orders2 = (NewOrderBean) item;
                helper.setText(R.id.payTotal, "￥" + orders2.getRealpay());
                // The sum runs over unit counts, not over item entries. Items with numbers 2 and 3
                // give the text "共5件商品". The text is rewritten on each pass, so the last pass
                // leaves the full total. With no items the loop body never runs and the count text
                // is not set.
                int num = 0;
                for (int j = 0; j < orders2.getItems().size(); j++) {
                    num += orders2.getItems().get(j).getNumber();
                    helper.setText(R.id.count, "共" + num + "件商品");
                }
                break;
            // The action row sets the payment-method and delivery labels, colors the three
            // progress labels and sets which buttons show, all driven by the adapter-wide `state`.
            case ORDER_TOTAL_BUTTON_STATE:
                NewOrderBean bean3 = (NewOrderBean) item;
                LinearLayout layoutAll = helper.getView(R.id.layoutAll);
                TextView tvCancel = helper.getView(R.id.tvCancel);
                TextView tvCancel2 = helper.getView(R.id.tvCancel2);
                TextView tvSure = helper.getView(R.id.tvSure);
                TextView tvBuyAgain = helper.getView(R.id.tvBuyAgain);
                final TextView tvayStyle = helper.getView(R.id.tvayStyle);
                TextView tv_send_type = helper.getView(R.id.tv_send_type);
                //自提才显示自提时间
                LinearLayout llyt_send_time = helper.getView(R.id.llyt_send_time);

                TextView tv_send_time = helper.getView(R.id.tv_send_time);
                LinearLayout llyt_check_logistics = helper.getView(R.id.llyt_check_logistics);
                TextView tvYiShouli = helper.getView(R.id.tvYiShouli);
                TextView tvYiFahuo = helper.getView(R.id.tvYiFahuo);
                TextView tvYiQianshou = helper.getView(R.id.tvYiQianshou);
                LinearLayout llFunction = helper.getView(R.id.llFunction);
                TextView tv_name_phone = helper.getView(R.id.tv_name_phone);
                TextView tv_shouhou = helper.getView(R.id.tv_shouhou);
                TextView tv_comfirm = helper.getView(R.id.tv_comfirm);
                RelativeLayout rl_phone = helper.getView(R.id.rl_phone);

                // Pay types 1, 2 and 3 map to online payment, cash on delivery and merchant
                // collection. Any other value leaves the text that the recycled view already had.
                if (bean3.getPayType() == 1) {
                    tvayStyle.setText("在线支付");
                }
                else if (bean3.getPayType() == 2) {
                    tvayStyle.setText("货到付款");
                }
                else if (bean3.getPayType() == 3) {
                    tvayStyle.setText("商家收款");
                }

                Log.e("111111---->>", bean3.getDelivery() + "");
                // Delivery 1 is city delivery and hides the time row. Delivery 2 is self-pickup
                // and shows the send date and time joined by a space. Any other value is shown as
                // "其他" with no time row.
                if (bean3.getDelivery() == 1) {
                    tv_send_type.setText("城配");
                    llyt_send_time.setVisibility(View.GONE);
                }
                else if (bean3.getDelivery() == 2) {
                    tv_send_type.setText("自提");
                    llyt_send_time.setVisibility(View.VISIBLE);
                    tv_send_time.setText(bean3.getSendDate() + " " + bean3.getSendTime());
                }
                else {
                    llyt_send_time.setVisibility(View.GONE);
                    tv_send_type.setText("其他");
                }
                // Each case sets the visibility of `layoutAll`, `llFunction` and the buttons. The
                // cases differ in which of these views they touch, so a recycled row can keep a
                // visibility that an earlier state set when a case does not reset it.
                switch (state) {
                    /**
                     * 0代待付款，2代待发货，3代待收货，4代评价，5已完成
                     */

                    case -1:
                        // For cancelled orders only the "buy again" button shows. It is routed
                        // through `sureOrder`, whose -1 case puts the order back in the cart.
                        layoutAll.setVisibility(View.VISIBLE);
                        tvCancel.setVisibility(View.GONE);
                        tvSure.setVisibility(View.GONE);
                        tvCancel2.setVisibility(View.GONE);
                        tvBuyAgain.setVisibility(View.VISIBLE);
                        tvBuyAgain.setOnClickListener(sureOrder);
                        tvBuyAgain.setTag(bean3);

                        // The first progress label gets the color_019fe8 color and the other two
                        // get color_999999. States 0 and 2 use the same pattern.
                        tvYiShouli.setTextColor(mContext.getResources().getColor(R.color.color_019fe8));
                        tvYiFahuo.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                        tvYiQianshou.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                        llFunction.setVisibility(View.GONE);
                        llyt_check_logistics.setVisibility(View.GONE);
                        break;
                    // Awaiting payment shows both cancel and pay. Both buttons carry the bean as a
                    // tag because the shared listeners read the order from `v.getTag()`.
                    case 0:
                        tvCancel.setVisibility(View.VISIBLE);
                        tvSure.setVisibility(View.VISIBLE);
                        tvBuyAgain.setVisibility(View.GONE);
                        tvCancel2.setVisibility(View.GONE);
                        layoutAll.setVisibility(View.VISIBLE);
                        tvCancel.setBackgroundResource(R.drawable.daizhifu_quxiao_btn);
                        tvCancel.setTag(bean3);
                        tvCancel.setOnClickListener(cancelOrder);
                        tvSure.setBackgroundResource(R.drawable.daizhifu_quzhifu_btn);
                        tvSure.setTag(bean3);
                        tvSure.setOnClickListener(sureOrder);
                        llFunction.setVisibility(View.GONE);
                        tvYiShouli.setTextColor(mContext.getResources().getColor(R.color.color_019fe8));
                        tvYiFahuo.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                        tvYiQianshou.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                        llyt_check_logistics.setVisibility(View.GONE);
                        break;
                    // Awaiting shipment keeps only the cancel button. `cancelOrder` handles state
                    // 2 the same way as state 0, with a confirmation dialog and then the cancel
                    // request.
                    case 2:
                        llFunction.setVisibility(View.GONE);
                        layoutAll.setVisibility(View.VISIBLE);
                        tvSure.setVisibility(View.GONE);
                        tvYiShouli.setTextColor(mContext.getResources().getColor(R.color.color_019fe8));
                        tvYiFahuo.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                        tvYiQianshou.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                        tvCancel.setVisibility(View.VISIBLE);
                        tvCancel.setBackgroundResource(R.drawable.daizhifu_quxiao_btn);
                        tvCancel.setTag(bean3);
                        tvCancel.setOnClickListener(cancelOrder);
                        tvCancel2.setVisibility(View.GONE);
                        tvBuyAgain.setVisibility(View.GONE);
                        break;
                    // Awaiting receipt hides the bottom button bar and shows the function area
                    // instead, with the driver's contact, after-sales and confirm-receipt actions.
                    // `getUserDriver()` is dereferenced directly, so this state needs a driver on
                    // the bean.
                    case 3:
                        layoutAll.setVisibility(View.GONE);
                        tvYiShouli.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                        tvYiFahuo.setTextColor(mContext.getResources().getColor(R.color.color_019fe8));
                        tvYiQianshou.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                        llFunction.setVisibility(View.VISIBLE);
                        tvCancel2.setVisibility(View.GONE);

                        // Tapping the phone row calls the driver's phone number through
                        // `AppUtils.call`.
                        rl_phone.setVisibility(View.VISIBLE);
                        rl_phone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppUtils.call(mContext,bean3.getUserDriver().getPhone());
                            }
                        });
                        // Shows the driver's real name and phone separated by two spaces.
                        tv_name_phone.setText(bean3.getUserDriver().getRealname() + "  " + bean3.getUserDriver().getPhone());
                        // After-sales opens the return application screen with the order id and
                        // the owner's phone as extras.
                        tv_shouhou.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //售后
                                mContext.startActivity(new Intent(mContext, ApplyReturnGoodsActivity.class).putExtra("id", bean3.getId())
                                        .putExtra("ownPhone", bean3.getOwnPhone()));
                            }
                        });
                        // Confirming receipt sends the confirm request. Only a response code of 0
                        // starts the evaluation flow. Any other code just shows the server's
                        // message.
                        tv_comfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Api.httpConfirmOrder(bean3.getId(), new HttpCallBack(mContext, false, false, 0) {
                                    @Override
                                    public void onSuccess(String t) {
                                        super.onSuccess(t);
                                        BasetTwoBean basetTwoBean = ParserUtil.fromJson(t, new TypeToken<BasetTwoBean>() {
                                        }.getType());
                                        // The server message is shown before the code check, so it
                                        // appears on success and on failure.
                                        AppUtils.showToast(mContext, basetTwoBean.getMsg());
                                        if (basetTwoBean.getCode() == 0) {
                                            // The user id is read from shared preferences with 0
                                            // as the default. It is used for the tag request here
                                            // and again for the evaluation commit.
                                            int userId = (int) AppSharePreferenceMgr.get(mContext, "USER_ID", 0);
                                            // The tag request is asynchronous. `listUp` and
                                            // `listDown` are only set when `httpCallBackEva`
                                            // succeeds, which may happen after the dialog is
                                            // already open.
                                            Api.getOrderEvalution(userId, httpCallBackEva);
                                            // The rating and chosen reasons are adapter fields, so
                                            // they are reset here before each new dialog. Without
                                            // this a new dialog would start with the previous
                                            // order's values.
                                            startNum = 0;
                                            mReasons.clear();
                                            // A bottom sheet with a dimmed background that cannot
                                            // be dismissed by tapping outside. It closes only
                                            // through the close icon or a successful commit.
                                            NiceDialog.init()
                                                    .setLayoutId(R.layout.layout_evaluation_card)
                                                    .setConvertListener(new ViewConvertListener() {
                                                        @Override
                                                        protected void convertView(final ViewHolder holder, final BaseNiceDialog dialog) {
                                                            final TextView tv_title = holder.getView(R.id.tv_title);
                                                            final EvaluationRatingBar evaluationRatingBar = holder.getView(R.id.rating_bar_evaluation);
                                                            final TextView tv_evaluation_description = holder.getView(R.id.tv_evaluation_description);
                                                            final LinearLayout ll_eva_bq = holder.getView(R.id.ll_eva_bq);
                                                            final EvaluationNegReasonsLayout negative_layout = holder.getView(R.id.negative_layout);
                                                            final EditText etEva = holder.getView(R.id.et_evalution);
                                                            ImageView ivClose = holder.getView(R.id.iv_close);
                                                            TextView tv_commit = holder.getView(R.id.tv_commit);

                                                            // The title names the driver being rated, again read
                                                            // from `getUserDriver()`.
                                                            tv_title.setText("评价送货师傅  " + bean3.getUserDriver().getRealname());

                                                            tv_commit.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    // `startNum` stays 0 until the rating bar reports a
                                                                    // change, so a commit without any star tapped only
                                                                    // shows a prompt.
                                                                    if (startNum == 0) {
                                                                        AppUtils.showToast(mContext,"请点击星星哟");
                                                                    } else {

                                                                        Log.e("mReasons", String.valueOf(mReasons));
                                                                        // Reasons are joined with a leading comma each, so
                                                                        // {"A","B"} gives ",A,B" in the set's iteration
                                                                        // order, and no reasons give an empty string.
                                                                        final StringBuilder sb = new StringBuilder();
                                                                        for (String s : mReasons) {
                                                                            sb.append(",").append(s);
                                                                        }
                                                                        // Sends the user id, joined reasons, free text,
                                                                        // order id and star count. `dialog` and `etEva` are
                                                                        // captured as finals from `convertView`.
                                                                        Api.httpOrderEvaCommit(userId, sb.toString(), etEva.getText().toString(), bean3.getId(),
                                                                                startNum, new HttpCallBack(mContext, false, false, 0) {
                                                                                    @Override
                                                                                    public void onSuccess(String t) {
                                                                                        super.onSuccess(t);
                                                                                        Log.e("httpCallBackEvaCommit", t);
                                                                                        BasetTwoBean basetTwoBean = ParserUtil.fromJson(t, new TypeToken<BasetTwoBean>() {
                                                                                        }.getType());
                                                                                        // Only on code 0 does the dialog close and event
                                                                                        // code 40 get posted. On any other code the dialog
                                                                                        // stays open for a retry.
                                                                                        if (basetTwoBean.getCode() == 0) {
                                                                                            AppUtils.showToast(mContext, basetTwoBean.getMsg());
                                                                                            EventBus.getDefault().post(new EventTypeBundle(40));
                                                                                            dialog.dismiss();
                                                                                        } else {
                                                                                            AppUtils.showToast(mContext, basetTwoBean.getMsg());
                                                                                        }
                                                                                    }
                                                                                });

                                                                    }
                                                                }
                                                            });

                                                            // Closing without rating still posts event code 40,
                                                            // the same code a successful commit posts.
                                                            ivClose.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    dialog.dismiss();
                                                                    EventBus.getDefault().post(new EventTypeBundle(40));
                                                                }
                                                            });
                                                            // A new reason adapter is created for each dialog,
                                                            // but it is stored in the shared field that the
                                                            // reason and rating listeners read.
                                                            mAdapter = new MyAdapter(mContext);
                                                            negative_layout.setAdapter(mAdapter);
                                                            // The selection is rebuilt from scratch on every
                                                            // change by looking up each selected position in the
                                                            // current adapter data.
                                                            negative_layout.setOnReasonSelectListener(new EvaluationNegReasonsLayout.OnReasonSelectListener() {
                                                                @Override
                                                                public void onItemSelect(EvaluationNegReasonsLayout parent, List<Integer> selectedList) {
                                                                    mReasons.clear();
                                                                    if (selectedList != null && selectedList.size() > 0) {
                                                                        for (int i : selectedList) {
                                                                            mReasons.add(mAdapter.getItem(i));
                                                                        }
                                                                    } else {
                                                                        mReasons.clear();
                                                                    }
                                                                }
                                                            });


                                                            // Records the star count and switches the tag list.
                                                            // Three or more stars show "非常满意" with `listUp`,
                                                            // fewer show "不满意" with `listDown`.
                                                            evaluationRatingBar.setOnRatingChangeListener(new EvaluationRatingBar.OnRatingChangeListener() {
                                                                @Override
                                                                public void onChange(int countSelected) {

                                                                    Log.e("countSelected", countSelected + "");
                                                                    startNum = countSelected;
                                                                    ll_eva_bq.setVisibility(View.VISIBLE);
                                                                    if (countSelected >= 3) {
                                                                        tv_evaluation_description.setVisibility(View.VISIBLE);
                                                                        tv_evaluation_description.setText("非常满意");
                                                                        // `setData` ignores null, so if the tag request has
                                                                        // not returned yet the previous list, possibly
                                                                        // empty, stays shown.
                                                                        mAdapter.setData(listUp);
                                                                    } else {
                                                                        tv_evaluation_description.setVisibility(View.VISIBLE);
                                                                        tv_evaluation_description.setText("不满意");
                                                                        mAdapter.setData(listDown);
                                                                    }

                                                                }
                                                            });

                                                        }
                                                    })
                                                    .setOutCancel(false)
                                                    .setDimAmount(0.3f)
                                                    .setShowBottom(true)
                                                    .show(fragmentManager);
                                        }


                                    }
                                });
                            }
                        });
                        break;
                    // Awaiting evaluation shows an evaluate button and an after-sales button that
                    // replaces the shared cancel listener with its own inline one.
                    case 4:
                        layoutAll.setVisibility(View.VISIBLE);
                        tvBuyAgain.setVisibility(View.GONE);
                        tvCancel2.setVisibility(View.GONE);
                        tvSure.setVisibility(View.VISIBLE);
                        tvSure.setBackgroundResource(R.drawable.daipingjia_qupingjia_btn);
                        tvSure.setTag(bean3);
                        tvSure.setOnClickListener(sureOrder);
                        //---------------------------------显示取消按钮
                        tvCancel.setVisibility(View.VISIBLE);
                        tvCancel.setBackgroundResource(R.drawable.daipingjia_shouhou_btn);
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Returns are blocked for cash-on-delivery orders not yet marked
                                // paid. Any other pay type, or a paid order, goes straight to the
                                // return screen.
                                if (bean3.getPayType() == 2 && !bean3.getIsPayment()) {
                                    AppUtils.showToast(mContext, "货到付款未收款，不能退货！");
                                    return;
                                }
                                mContext.startActivity(new Intent(mContext, ReturnGoodsActivity.class).putExtra("id", bean3.getId()));
                            }
                        });
                        llFunction.setVisibility(View.GONE);
                        // This listener is set on the function-area button, which this state
                        // hides. It opens the return screen without the payment check.
                        tv_shouhou.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mContext.startActivity(new Intent(mContext, ReturnGoodsActivity.class).putExtra("id", bean3.getId()));
                            }
                        });
                        tvYiShouli.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                        tvYiFahuo.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                        tvYiQianshou.setTextColor(mContext.getResources().getColor(R.color.color_019fe8));
                        llyt_check_logistics.setVisibility(View.GONE);
                        break;
                    // Completed orders get only the third progress label highlighted, with the
                    // bottom area and function area hidden. No buttons are wired.
                    case 5:
                        tvYiShouli.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                        tvYiFahuo.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                        tvYiQianshou.setTextColor(mContext.getResources().getColor(R.color.color_019fe8));
                        //---------------------隐藏底部按钮区域
                        layoutAll.setVisibility(View.GONE);
                        llFunction.setVisibility(View.GONE);
                        tvCancel2.setVisibility(View.GONE);

                        break;
                }
                break;
            // The shop row only shows the store name from the `Shop` entity.
            case ORDER_SHOP:
                NewOrderBean.Shop shop = (NewOrderBean.Shop) item;
                helper.setText(R.id.tvStoreName, shop.getName());
                break;
            // Goods rows show the product image, name, size, color, weight, unit price and
            // quantity from the `Items` entity.
            case ORDER_ITEM_GOODS:
                NewOrderBean.Items items = (NewOrderBean.Items) item;
                ImageView imgUrl = helper.getView(R.id.imgUrl);
                // Glide caches the source image on disk and shows the default goods drawable until
                // the load completes.
                Glide.with(mContext).load(items.getProduct().getPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(imgUrl);
                helper.setText(R.id.tvTitle, items.getProduct().getName());
                helper.setText(R.id.tvFormat, "规格：" + items.getProduct().getSize());
                helper.setText(R.id.tvColor, "颜色：" + items.getProduct().getColor());
                helper.setText(R.id.tvWeight, "重量：" + items.getProduct().getWeight());
                helper.setText(R.id.tvPrice, "￥" + items.getSinglePrice());
                helper.setText(R.id.tvCount, "X" + items.getNumber());
                break;
            // Any other type has a registered layout but no binding, so its views keep their
            // layout or recycled content.
            default:
                break;
        }

    }

    /**
     * 获取选中订单的ids
     */
    public String getIds() {
        // Builds a comma-separated list of the ids of checked orders. Checked ids 12 and 15 give
        // "12,15," and the trailing comma is then removed, giving "12,15". With nothing checked
        // the result is an empty string.
        StringBuffer ids = new StringBuffer();
        for (int i = 0; i < newOrderBeanList.size(); i++) {
            // Only order-number rows are counted. Other rows that also hold a `NewOrderBean`, such
            // as the fee, pay and button rows, are skipped, and the instanceof check guards the
            // cast.
            if ((newOrderBeanList.get(i).getItemType() == ORDER_TOTAL_NUMBER) && newOrderBeanList.get(i) instanceof NewOrderBean) {
                NewOrderBean bean = (NewOrderBean) newOrderBeanList.get(i);
                if (bean.isChecked()) {
                    ids.append(bean.getId() + ",");
                }
            }
        }
        // The length check avoids calling `deleteCharAt(-1)` on an empty buffer.
        if (ids.length() > 0) {
            ids.deleteCharAt(ids.length() - 1);
        }
        return ids.toString();
    }

    /**
     * 获取选中订单的总差价
     */
    public double getMoneyCha() {
        // Sums real pay and user money over the checked order-number rows and returns their
        // difference. Orders with (100, 30) and (50, 50) give 150 − 80 = 70. With nothing checked
        // it returns 0.
        double realpays = 0;
        double user_money = 0;
        for (int i = 0; i < newOrderBeanList.size(); i++) {
            if ((newOrderBeanList.get(i).getItemType() == ORDER_TOTAL_NUMBER) && newOrderBeanList.get(i) instanceof NewOrderBean) {
                NewOrderBean bean = (NewOrderBean) newOrderBeanList.get(i);
                if (bean.isChecked()) {
                    realpays += bean.getRealpay();
                    user_money += bean.getUserMoney();
                }
            }
        }

        return realpays - user_money;
    }

    /**
     * Keeps each bean's checked flag in step with its checkbox, so selection survives view
     * recycling and is seen by `getIds` and `getMoneyCha`.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Relies on `convert` having set the row's `NewOrderBean` as the tag before attaching
            // this listener.
            NewOrderBean bean = (NewOrderBean) buttonView.getTag();
            bean.setChecked(isChecked);
        }
    };
    /**
     * Shared handler for the cancel-side button. The order comes from the view tag and the action
     * from the adapter-wide `state`.
     */
    View.OnClickListener cancelOrder = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final NewOrderBean bean = (NewOrderBean) v.getTag();
            switch (state) {

                // States 0 and 2 ask for confirmation first. The cancel request is only sent from
                // the dialog's sure callback.
                case 0:
                case 2:
                    dialogFactory.showDialog(mContext, "提示", "是否取消？",
                            "取消", "确定");
                    // The sure listener is set after `showDialog` on the shared `DialogFactory`
                    // instance, so it replaces any listener a previous dialog left.
                    dialogFactory.setmOnSureBtnClickListener(new DialogFactory.OnSureBtnClickListener() {
                        @Override
                        public void onSure() {
                            // The third `HttpCallBack` argument is true here, unlike the callbacks
                            // inside `convert`.
                            Api.httpCancelOrder(bean.getId(), new HttpCallBack(mContext, true, false, 0) {

                                @Override
                                public void onSuccess(String t) {
                                    super.onSuccess(t);
                                    BasetTwoBean basetTwoBean = ParserUtil.fromJson(t, new TypeToken<BasetTwoBean>() {
                                    }.getType());

                                    // Only code 0 posts event code 40. The server message is shown
                                    // either way.
                                    if (basetTwoBean.getCode() == 0) {
                                        EventBus.getDefault().post(new EventTypeBundle(40));
                                    }
                                    AppUtils.showToast(mContext, basetTwoBean.getMsg());

                                }
                            });


                        }
                    });


                    break;
                // State 3 opens the map screen for the order id.
                case 3:
                    mContext.startActivity(new Intent(mContext, MapActivity.class).putExtra("id", bean.getId()));

                    break;
                // Same return rule as the inline listener in `convert`: an unpaid cash-on-delivery
                // order shows a toast and the method returns before starting the return screen.
                case 4:
                    if (bean.getPayType() == 2) {
                        if (!bean.getIsPayment()) {
                            AppUtils.showToast(mContext, "货到付款未收款，不能退货！");
                            return;
                        }
                    }
                    mContext.startActivity(new Intent(mContext, ReturnGoodsActivity.class).putExtra("id", bean.getId()));
                    break;
            }
        }
    };
    /**
     * Shared handler for the confirm-side button. What it does depends on `state`: pay in state 0,
     * evaluate in state 4, buy again in state -1.
     */
    View.OnClickListener sureOrder = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final NewOrderBean bean = (NewOrderBean) v.getTag();
            switch (state) {
                case 0:
                    // Exact double comparison. When real pay minus user money is exactly 0, event
                    // code 16 is posted with the id as a string. Any other difference, including a
                    // negative one, posts code 64 with the id.
                    if ((bean.getRealpay() - bean.getUserMoney()) == 0) {
                        EventBus.getDefault().post(new EventTypeBundle(16, 0, bean.getId() + ""));
                    } else {
                        EventBus.getDefault().post(new EventTypeBundle(64, bean.getId()));
                    }

                    break;
                case 4:
                    mContext.startActivity(new Intent(mContext, EvaluateActivity.class).putExtra("id", bean.getId()));
                    break;

                // Buy again calls the put-back-into-cart request. On code 0 it closes the hosting
                // screen and posts codes 57 and 32. On failure it only shows the message.
                case -1:
                    Api.httpRebackCart(bean.getId(), new HttpCallBack(mContext, true, false, 0) {

                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);
                            BasetTwoBean basetTwoBean = ParserUtil.fromJson(t, new TypeToken<BasetTwoBean>() {
                            }.getType());

                            // The cast needs `mContext` to be an `Activity`. Any other context
                            // type would throw here.
                            if (basetTwoBean.getCode() == 0) {
                                ((Activity) mContext).finish();
                                EventBus.getDefault().post(new EventTypeBundle(57));
                                EventBus.getDefault().post(new EventTypeBundle(32));
                            } else {
                                AppUtils.showToast(mContext, basetTwoBean.getMsg());

                            }

                        }
                    });
                    break;
            }

        }
    };

    /**
     * 评价标签回调
     */
    HttpCallBack httpCallBackEva = new HttpCallBack(mContext, false, false, 0) {
        @Override
        public void onSuccess(String t) {
            // Stores the parsed response in `orderEvalutionBean` and, on code 0, replaces both tag
            // lists used by the rating dialog.
            super.onSuccess(t);
            Log.e("httpCallBackEva", t);
            orderEvalutionBean = ParserUtil.fromJson(t, new TypeToken<OrderEvalutionBean>() {
            }.getType());
            if (orderEvalutionBean.getCode() == 0) {
                listUp = orderEvalutionBean.getData().getDriverEvaluateUp();
                listDown = orderEvalutionBean.getData().getDriverEvaluateDown();
            } else {
                // The failure message is shown with the application instance as context, inside a
                // try/catch that prints any exception instead of letting it propagate.
                try {
                    AppUtils.showToast(BaseApplication.getInstance(), orderEvalutionBean.getMsg());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    };
    /**
     * Last parsed tag response, written only by `httpCallBackEva`.
     */
    private OrderEvalutionBean orderEvalutionBean;
    /**
     * Reason adapter of the dialog opened most recently. The dialog's listeners read it through
     * this field.
     */
    private MyAdapter mAdapter;
    /**
     * Tags shown for ratings of three or more stars. `listDown` is used for fewer. Both stay null
     * until the tag request succeeds.
     */
    private List<String> listUp;
    private List<String> listDown;
    /**
     * Star count picked in the rating dialog. 0 means no rating yet and blocks the commit.
     */
    private int startNum;
    /**
     * A set, so each reason appears at most once and the join order follows the set's iteration
     * order.
     */
    private Set<String> mReasons = new HashSet<>();
    /**
     * Shared dialog factory used by `cancelOrder` to show the cancel confirmation.
     */
    DialogFactory dialogFactory = DialogFactory.getInstance();
    /**
     * Set in the constructor and used only to show the rating dialog.
     */
    FragmentManager fragmentManager;

    /**
     * Contract for receiving a chosen star count and set of reasons.
     */
    public interface OnEvaluationCallback {
        void onEvaluationCommitClick(int startNum, Set<String> reason);
    }

    /**
     * Holds the callback passed to `setOnEvaluationCallback`. Null until that is called.
     */
    private OnEvaluationCallback mCallback;

    /**
     * Replaces any previously set evaluation callback.
     */
    public void setOnEvaluationCallback(OnEvaluationCallback callback) {
        mCallback = callback;
    }

    /**
     * Plain string list adapter that feeds the reason tags into `EvaluationNegReasonsLayout`.
     * Positions in the layout's selection map directly to `getItem`.
     */
    static class MyAdapter extends BaseAdapter {
        private Context mContext;
        private List<String> mData;

        /**
         * Starts with an empty list, so the tag layout shows nothing until `setData` gets a
         * non-null list.
         */
        MyAdapter(Context context) {
            mContext = context;
            mData = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public String getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids change when the data list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh reason view on every call and does not use `convertView`.
            View view = View.inflate(mContext, R.layout.item_negative_reason, null);
            final TextView textView = view.findViewById(R.id.tv_negative_reason);
            textView.setText(mData.get(position));
            return view;
        }

        /**
         * Replaces the list reference rather than copying it, and refreshes the layout. A null
         * argument is ignored and leaves the current data and display unchanged.
         */
        void setData(List<String> data) {
            if (data != null) {
                mData = data;
                notifyDataSetChanged();
            }
        }

    }

}
