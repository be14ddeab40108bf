/*
 * Fills each order row of a ListView through CommonAdapter: store name, payable total, item count,
 * and a nested ListView of the order's goods. The type given to the constructor picks the state
 * label and button texts. Two flags show or hide the bottom bar and the cancel button. Only type 4
 * attaches click listeners, which open the evaluate and return-goods screens.
 */
package cn.dallafen.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.self.EvaluateActivity;
import cn.dallafen.user.activity.self.ReturnGoodsActivity;
import cn.dallafen.user.base.CommonAdapter;
import cn.dallafen.user.base.CommonViewHolder;
import cn.dallafen.user.bean.MyOrder2;
import cn.dallafen.user.util.Utils;

import java.util.List;

public class MyorderAdapter2 extends CommonAdapter<MyOrder2> {

    @BindView(R.id.tvStoreName)
    TextView tvStoreName;
    @BindView(R.id.orderState)
    TextView orderState;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.payTotal)
    TextView payTotal;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.tvSure)
    TextView tvSure;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.relayoutBottom2)
    RelativeLayout relayoutBottom2;

    int type = 0;

    OrderItemItemAdapter orderItemItemAdapter;

    /**
     * The superclass always gets item_myoder2 as its layout. The type and both flags apply to
     * every row of this adapter.
     */
    public MyorderAdapter2(Context context, List<MyOrder2> datas, int layoutId, int type, boolean boo, boolean boo2) {
        super(context, datas, R.layout.item_myoder2);
        this.type = type;
        this.boo = boo;
        this.boo2 = boo2;
    }

    boolean boo, boo2;


    @Override
    public void convert(CommonViewHolder holder, MyOrder2 myOrder2, List<MyOrder2> datas) {
        ButterKnife.bind(this, holder.getmConvertView());
        tvStoreName.setText(myOrder2.getStoreName());
        // boo shows or hides relayoutBottom2, and boo2 shows or hides tvCancel.
        if (boo) {
            relayoutBottom2.setVisibility(View.VISIBLE);
        } else {
            relayoutBottom2.setVisibility(View.GONE);
        }
        if (boo2) {
            tvCancel.setVisibility(View.VISIBLE);
        } else {
            tvCancel.setVisibility(View.GONE);
        }
        // Type 2 reads awaiting merchant confirmation, with a nudge button. Type 4 reads awaiting
        // review, with review and return buttons wired to the two listeners. Any other type only
        // sets the main button to request an invoice and leaves orderState untouched.
        switch (type) {
            case 2:
                orderState.setText("待商家确认");
                tvSure.setText("催催他");
                break;
            case 4:
                orderState.setText("待评价");
                tvSure.setText("去评价");
                tvCancel.setText("退货");
                tvSure.setOnClickListener(onClickListener);
                tvCancel.setOnClickListener(onClickListener2);
                break;
            default:
                tvSure.setText("索取发票");
                break;
        }
        // Each bind builds a new nested adapter for this order's goods list. The ListView height
        // is set only after that adapter is attached.
        orderItemItemAdapter = new OrderItemItemAdapter(context, myOrder2.getGoodsList(), R.layout.item_item_myorder, type);
        listview.setAdapter(orderItemItemAdapter);
        Utils.setListViewHeight(listview);

        payTotal.setText(myOrder2.getShiPay());
        count.setText(myOrder2.getCount());

    }

    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // Opens EvaluateActivity with no extras, so the screen gets no data about which order
            // was tapped.
            context.startActivity(new Intent(context, EvaluateActivity.class));
        }
    };
    View.OnClickListener onClickListener2 = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // Opens ReturnGoodsActivity, also with no extras.
            context.startActivity(new Intent(context, ReturnGoodsActivity.class));
        }
    };


}
