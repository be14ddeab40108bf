/*
 * Shows an order's products as a two-type list: shop header rows (type 8) show the shop name, and
 * product rows (type 6) show picture, unit price, name, size, weight, colour and quantity. Product
 * rows never change counts themselves. The minus, plus and checkbox taps post EventBus events with
 * codes 50, 51 and 129 carrying the row's item, and tapping the quantity opens a shared
 * CountDialogSS for that item. isEdit decides whether the checkbox shows, and each item's checked
 * flag decides whether the count controls show; both are read at bind time. getJson2 turns checked
 * product rows with a non-zero number into a JSON array of productId, number and singlePrice.
 */
package cn.dallafen.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.NewOrderBean;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.view.dialog.CountDialogSS;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReturnGoodsAdapter2 extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * 店铺
     */
    public static final int ORDER_TOP = 8;
    /**
     * 商品
     */
    public static final int ORDER_BODY = 6;
    /**
     * ButterKnife.bind in convert reassigns these fields on every product-row bind, so they point
     * at the views of the row bound most recently, not at any fixed row.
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
    @BindView(R.id.tv_num)
    TextView et_num;
    @BindView(R.id.countLay)
    LinearLayout countLay;
    @BindView(R.id.layJian)
    LinearLayout layJian;
    @BindView(R.id.layJia)
    LinearLayout layJia;
    @BindView(R.id.check_box)
    CheckBox checkBox;
    /**
     * Read only in convert, so setEdit affects only rows bound after the call.
     */
    private boolean isEdit = true;
    private boolean flag = false;
    private List<MultiItemEntity> data;
    private NewOrderBean newOrderBean;
    /**
     * One dialog per adapter, shared by every row; the quantity click handler passes it the tapped
     * item.
     */
    private final CountDialogSS countDialog;

    /**
     * One listener serves every row because it reads the item from the tapped view's tag, which
     * convert sets.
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

    public ReturnGoodsAdapter2(Context context, List<MultiItemEntity> data, final NewOrderBean newOrderBean) {
        super(data);
        this.data = data;
        this.newOrderBean = newOrderBean;
        // Assigned after the field initializers have run, which works because the listeners read
        // the dialog only when clicked.
        countDialog = new CountDialogSS(context, R.style.dialog);
        addItemType(ORDER_TOP, R.layout.item_evaluate_3);
        addItemType(ORDER_BODY, R.layout.item_shopcart_body_2);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {


        switch (helper.getItemViewType()) {
            case ORDER_BODY:
                // These casts assume every type-6 entry is a NewOrderBean.Items and every type-8
                // entry is a NewOrderBean; any other class throws ClassCastException here.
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
                et_num.setText("" + items.getNumber());
                // Tags are set again on each bind so that a recycled row's buttons and count view
                // report the item it now shows, not the one it showed before.
                layJian.setOnClickListener(jian);
                layJian.setTag(item);
                layJia.setOnClickListener(jia);
                layJia.setTag(item);
                et_num.setTag(item);
                et_num.setOnClickListener(tvOnClickListener);
                if (isEdit) {
                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    checkBox.setVisibility(View.GONE);
                }
                // countLay follows the checked flag, so an item's count controls appear only once
                // the item is selected.
                checkBox.setChecked(items.isChecked());
                if (items.isChecked()) {
                    countLay.setVisibility(View.VISIBLE);
                } else {
                    countLay.setVisibility(View.GONE);
                }
                // Flips the model's flag and posts event 129 with the item; countLay is not
                // touched here and follows the new flag only when the row is bound again.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
     * Declared after convert but initialised during construction like any field; countDialog is
     * read only on click, after the constructor has assigned it.
     */
    View.OnClickListener tvOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            countDialog.showCountDialog((NewOrderBean.Items) view.getTag());
        }
    };

    /**
     * Posts event code 134 with the given item.
     */
    private void refreash(NewOrderBean.Items itemCopy) {
        EventBus.getDefault().post(new EventTypeBundle(134, itemCopy));
    }

    /**
     * Filters twice: first to type-6 rows, then to checked rows whose number is non-zero. Example:
     * a header, an item checked with number 2 and an item checked with number 0 give an array with
     * one object, for the first item.
     */
    public JSONArray getJson2() {
        JSONArray jsonArray = new JSONArray();
        List<MultiItemEntity> dataa = new ArrayList<>();
        for (int j = 0; j < data.size(); j++) {
            // Only ORDER_BODY rows, which leaves shop headers out.
            if (data.get(j).getItemType() == ORDER_BODY) {
                dataa.add((data.get(j)));
            }
        }
        List<MultiItemEntity> dataa2 = new ArrayList<>();
        for (int p = 0; p < dataa.size(); p++) {
            NewOrderBean.Items bean = (NewOrderBean.Items) dataa.get(p);

            if (bean.isChecked() && !(bean.getNumber() == 0)) {
                dataa2.add(dataa.get(p));
            }
        }
        for (int i = 0; i < dataa2.size(); i++) {
            NewOrderBean.Items bean = (NewOrderBean.Items) dataa2.get(i);
            JSONObject json = new JSONObject();
            try {
                json.put("productId", bean.getProduct().getId());
                json.put("number", bean.getNumber());
                json.put("singlePrice", bean.getSinglePrice());
                // Indexes follow dataa2, so the entries are dense. If a put throws, the entry is
                // logged and skipped, and Android's JSONArray fills that slot with null when the
                // next index is written.
                jsonArray.put(i, json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }
}
