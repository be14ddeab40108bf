/*
 * Shows an order's products for a return as a two-type list: shop header rows (type 8) show the
 * shop name, and product rows (type 6) show picture, unit price, name, size, weight, colour and
 * quantity. In edit mode a product row shows its checkbox and the minus and plus controls;
 * otherwise it shows a read-only "x" quantity label instead. Minus, plus and checkbox changes post
 * EventBus events with codes 50, 51 and 129 carrying the item, leaving count changes to whatever
 * handles those events. getJson2 builds the JSON array of checked items from the order bean's own
 * item list, not from the adapter rows.
 */
package cn.dallafen.user.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.NewOrderBean;
import cn.dallafen.user.http.EventTypeBundle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReturnGoodsAdapter3 extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * 店铺
     */
    public static final int ORDER_TOP = 8;
    /**
     * 商品
     */
    public static final int ORDER_BODY = 6;
    /**
     * ButterKnife.bind in convert reassigns these fields, so they hold the views of the product
     * row bound most recently.
     */
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    /**
     * 规格
     */
    @BindView(R.id.tv_color_size)
    TextView tvColorSize;
    @BindView(R.id.tvWeight)
    TextView tvWeight;
    /**
     * 颜色
     */
    @BindView(R.id.tvColor)
    TextView tvColor;
    /**
     * 销售数量
     */
    @BindView(R.id.tvSaleCount)
    TextView tvSaleCount;
    @BindView(R.id.et_num)
    TextView et_num;
    /**
     * Read-only quantity label, shown only when not editing.
     */
    @BindView(R.id.et_num1)
    TextView et_num1;
    @BindView(R.id.countLay)
    LinearLayout countLay;
    @BindView(R.id.layJian)
    LinearLayout layJian;
    @BindView(R.id.layJia)
    LinearLayout layJia;
    @BindView(R.id.check_box)
    CheckBox checkBox;
    /**
     * Defaults to true, and setEdit takes effect only for rows bound after the call.
     */
    private boolean isEdit = true;
    private List<MultiItemEntity> data;
    /**
     * Supplies the items for getJson2 and the payType read in convert.
     */
    private NewOrderBean newOrderBean;

    /**
     * Reads the item from the tapped view's tag, so one listener serves all rows.
     */
    View.OnClickListener jian = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            EventBus.getDefault().post(new EventTypeBundle(50, view.getTag()));
        }
    };
    View.OnClickListener jia = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            EventBus.getDefault().post(new EventTypeBundle(51, view.getTag()));
        }
    };

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * Keeps the same list it passes to the base adapter; no Context is taken, because this adapter
     * opens no dialog.
     */
    public ReturnGoodsAdapter3(List<MultiItemEntity> data, final NewOrderBean newOrderBean) {
        super(data);
        this.data = data;
        this.newOrderBean = newOrderBean;

        addItemType(ORDER_TOP, R.layout.item_evaluate_3);
        addItemType(ORDER_BODY, R.layout.item_shopcart_body_1);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {


        switch (helper.getItemViewType()) {
            case ORDER_BODY:
                // These casts assume type-6 entries are NewOrderBean.Items and type-8 entries are
                // NewOrderBean.
                final NewOrderBean.Items items = (NewOrderBean.Items) item;
                // Must come before the field accesses below, since it points the shared fields at
                // this row's views.
                ButterKnife.bind(this, helper.itemView);
                ImageView iv_adapter_list_pic = helper.getView(R.id.iv_adapter_list_pic);
                Glide.with(mContext).load(items.getProduct().getPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(iv_adapter_list_pic);
                tvPrice.setText("￥" + items.getSinglePrice());
                tvIntro.setText(items.getProduct().getName());
                tvColorSize.setText("规格：" + items.getProduct().getSize());
                tvWeight.setText("重量：" + items.getProduct().getWeight());
                tvColor.setText("颜色：" + items.getProduct().getColor());
                tvSaleCount.setVisibility(View.GONE);
                if (newOrderBean.getPayType() == 2) {
                    if (!items.isChecked()) {
                        et_num.setText(items.getAllNumber() + "");
                    } else {
                        et_num.setText((items.getAllNumber() - items.getNumber()) + "");
                    }
                    et_num.setText("" + items.getNumber());
                } else {
                    et_num.setText("" + items.getNumber());
                }
                layJian.setOnClickListener(jian);
                layJian.setTag(item);
                layJia.setOnClickListener(jia);
                layJia.setTag(item);
                // Edit and read-only modes show opposite controls: the checkbox and countLay in
                // one, the et_num1 label in the other.
                if (isEdit) {
                    checkBox.setVisibility(View.VISIBLE);
                    et_num1.setVisibility(View.GONE);
                    countLay.setVisibility(View.VISIBLE);
                } else {
                    checkBox.setVisibility(View.GONE);
                    et_num1.setVisibility(View.VISIBLE);
                    countLay.setVisibility(View.GONE);
                }
                // Must follow the et_num assignment it copies; a number of 3 shows "x3".
                et_num1.setText("x" + et_num.getText());
                // Detached first because setChecked fires any attached listener, and a recycled
                // row still carries the listener for the item it showed before, which would flip
                // that item and post an event.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(items.isChecked());
                // Flips the item's checked flag and posts event 129 with the item.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        items.setChecked(!items.isChecked());
                        EventBus.getDefault().post(new EventTypeBundle(129, items));
                    }
                });
                break;
            case ORDER_TOP:
                final NewOrderBean order3 = (NewOrderBean) item;
                helper.setText(R.id.tvStoreName, order3.getShop().getName());
                break;
            default:
                break;
        }

    }

    /**
     * Appends with put(json), so an entry that throws leaves no gap. Number is not filtered, so a
     * checked item with number 0 is still sent. Example: a checked item A with number 2 and an
     * unchecked item B give one object, for A.
     */
    public JSONArray getJson2() {
        JSONArray jsonArray = new JSONArray();
        for (int p = 0; p < newOrderBean.getItems().size(); p++) {
            NewOrderBean.Items bean = (NewOrderBean.Items) newOrderBean.getItems().get(p);
            if (bean.isChecked()) {
                try {
                    JSONObject json = new JSONObject();
                    int num = bean.getNumber();
                    json.put("number", num);
                    json.put("productId", bean.getProduct().getId());
                    json.put("singlePrice", bean.getSinglePrice());
                    jsonArray.put(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        return jsonArray;
    }
}
