/*
 * Renders refund orders as a flat multi-type list in which each refund spans several rows: a
 * number row, a shop header, goods rows, a totals row and a button row. The item's view type
 * chooses which row is drawn. Number, header, totals and button rows cast the item to RefundBean,
 * while goods rows cast it to RefundBean.Items, so the data list must pair each entity's type with
 * the matching class. The button row tags both buttons with its refund. Two listeners shared by
 * every row read that tag and confirm or refuse the refund over HTTP. On code 0 they post an event
 * with code 116, and they toast the server message either way.
 */
package cn.dallafen.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.bean.jsonbean.RefundBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.ParserUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RefundsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View-type keys, each registered with its layout in the constructor. The multi-item base
     * adapter picks the layout for an entity by looking up its item type here.
     */
    public static final int REFUND_ORDER_NUMBER = 1;
    public static final int REFUND_SHOP_TOP = 8;
    public static final int REFUND_SHOP_BOTTOM = 3;
    public static final int REFUND_GOODS = 4;
    public static final int REFUND_STATE = 5;

    public RefundsAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(REFUND_ORDER_NUMBER, R.layout.item_order_total_number);
        addItemType(REFUND_SHOP_TOP, R.layout.item_order_shop);
        addItemType(REFUND_SHOP_BOTTOM, R.layout.item_order_shop_pay2);
        addItemType(REFUND_GOODS, R.layout.item_item_item_myorder);
        addItemType(REFUND_STATE, R.layout.item_button_state);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Dispatches on the holder's view type, which the base adapter takes from each entity's
        // item type.
        switch (helper.getItemViewType()) {
            case REFUND_ORDER_NUMBER:
                RefundBean refundBean = (RefundBean) item;
                helper.setText(R.id.determine_chekbox, "退款单号：" + refundBean.getRefundNum());
                TextView orderState = (TextView) helper.getView(R.id.orderState);
                // The status view is hidden in this row, so the state text written below is set
                // but not displayed.
                orderState.setVisibility(View.GONE);
                // Only states 0, 1 and 2 map to text. Any other state leaves the previous text in
                // place, and that previous text can come from a recycled holder.
                switch (refundBean.getState()) {
                    case 0:
                        helper.setText(R.id.orderState, "申请中");
                        break;
                    case 1:
                        helper.setText(R.id.orderState, "已退货");
                        break;
                    case 2:
                        helper.setText(R.id.orderState, "已关闭");
                        break;
                }
                break;
            case REFUND_SHOP_TOP:
                RefundBean refunds = (RefundBean) item;
                helper.setText(R.id.tvStoreName, refunds.getOrder().getShop().getName());
                TextView orderState2 = (TextView) helper.getView(R.id.orderState);
                orderState2.setVisibility(View.VISIBLE);
                // Here the status is visible and covers states 0 through 9. Other values keep
                // whatever text the recycled view already held.
                switch (refunds.getState()) {
                    case 0:
                        orderState2.setText("待商家审核");
                        break;
                    case 1:
                        orderState2.setText("商家已确认");
                        break;
                    case 2:
                        orderState2.setText("后台已确认");
                        break;
                    case 3:
                        orderState2.setText("用户已确认");
                        break;
                    case 4:
                        orderState2.setText("商家拒绝");
                        break;
                    case 5:
                        orderState2.setText("用户拒绝");
                        break;
                    case 6:
                        orderState2.setText("货物已到仓库");
                        break;
                    case 7:
                        orderState2.setText("退货已完成");
                        break;
                    case 8:
                        orderState2.setText("已派单");
                        break;
                    case 9:
                        orderState2.setText("拒绝验收");
                        break;
                }
                break;
            case REFUND_SHOP_BOTTOM:
                RefundBean refunds2 = (RefundBean) item;
                LinearLayout layoutYunfee = (LinearLayout) helper.getView(R.id.layoutYunfee);

                helper.setText(R.id.payTotal, "￥" + refunds2.getTotalMoney());
                // Sums the quantity of every item. For example, items with 2 and 3 pieces give
                // "共5件商品". The text is rewritten on each pass and ends with the full total. With
                // no items, the count text is not set at all.
                int num = 0;
                for (int i = 0; i < refunds2.getItems().size(); i++) {
                    num += refunds2.getItems().get(i).getNumber();
                    helper.setText(R.id.count, "共" + num + "件商品");
                }

                // The freight row is hidden in states 0 and 1. In every other state it is shown
                // along with the freight amount.
                if (refunds2.getState() == 0 || refunds2.getState() == 1) {
                    layoutYunfee.setVisibility(View.GONE);
                } else {
                    layoutYunfee.setVisibility(View.VISIBLE);
                    helper.setText(R.id.yunFee, "￥" + refunds2.getFreight());
                }


                break;
            case REFUND_GOODS:
                RefundBean.Items refundItem = (RefundBean.Items) item;
                ImageView imgUrl = (ImageView) helper.getView(R.id.imgUrl);

                // Name, size, colour, weight and picture come from the item's product. Single
                // price and number come from the item itself: price 9.9 and number 2 show "￥9.9"
                // and "X2".
                Glide.with(mContext).load(refundItem.getProduct().getPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(imgUrl);
                helper.setText(R.id.tvTitle, refundItem.getProduct().getName());
                helper.setText(R.id.tvFormat, "规格：" + refundItem.getProduct().getSize());
                helper.setText(R.id.tvColor, "颜色：" + refundItem.getProduct().getColor());
                helper.setText(R.id.tvWeight, "重量：" + refundItem.getProduct().getWeight());
                helper.setText(R.id.tvPrice, "￥" + refundItem.getSinglePrice());
                helper.setText(R.id.tvCount, "X" + refundItem.getNumber());

                break;
            case REFUND_STATE:
                RefundBean refundBean2 = (RefundBean) item;

                TextView tvSure = (TextView) helper.getView(R.id.tvSure);
                TextView tvCancel = (TextView) helper.getView(R.id.tvCancel);

                // Stores the refund as the tag of each button, so the shared listeners below can
                // tell which refund was clicked.
                tvSure.setOnClickListener(clickListenerSure);
                tvSure.setTag(refundBean2);
                tvCancel.setOnClickListener(clickListenerRefuse);
                tvCancel.setTag(refundBean2);

                break;
        }
    }

    /**
     * Shared by all button rows. It sends a confirm request using the id of the refund stored in
     * the clicked view's tag.
     */
    View.OnClickListener clickListenerSure = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RefundBean refundBean2 = (RefundBean) v.getTag();

            Api.httpRefundConfirm(refundBean2.getId(), new HttpCallBack(mContext, true, false, 0) {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);

                    BasetTwoBean bean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                    }.getType());

                    // Code 0 means the request was accepted. The 116 event lets subscribers react,
                    // while the server message is toasted in every case.
                    if (bean.getCode() == 0) {
                        EventBus.getDefault().post(new EventTypeBundle(116));
                    }

                    AppUtils.showToast(mContext, bean.getMsg());

                }
            });

        }
    };

    /**
     * Follows the same flow as the confirm listener but sends a refuse request for the tagged
     * refund.
     */
    View.OnClickListener clickListenerRefuse = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RefundBean refundBean2 = (RefundBean) v.getTag();

            Api.httpRefundRefuse(refundBean2.getId(), new HttpCallBack(mContext, true, false, 0) {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);

                    BasetTwoBean bean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                    }.getType());

                    if (bean.getCode() == 0) {
                        EventBus.getDefault().post(new EventTypeBundle(116));
                    }

                    AppUtils.showToast(mContext, bean.getMsg());

                }
            });

        }
    };

}
