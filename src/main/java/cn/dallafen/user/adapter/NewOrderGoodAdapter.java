/*
 * Renders an order-confirmation list from one flat list of MultiItemEntity with three row kinds: a
 * shop header and a shop footer (both ShopCartBean) and goods rows (ShopCartBean.Items). Binding a
 * footer recalculates that shop's coupon, exchange-coupon and Ious deductions, and writes useMoney
 * and totalPrice back into the bean. The footer's buttons post EventBus events or fetch Ious from
 * the server, so the host screen must handle these events and refresh the list. The remark field
 * writes into the beans in data by adapter position, and getJsonArrays later reads those same
 * beans to build the submit payload, one object per shopBean entry.
 */
package cn.dallafen.user.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.bean.jsonbean.CouponBean;
import cn.dallafen.user.bean.jsonbean.IousBean;
import cn.dallafen.user.bean.jsonbean.ShopCartBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.util.ProductUtil;
import cn.dallafen.user.util.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc: 多层列表的适配器
 */
public class NewOrderGoodAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Each entity's getItemType must return one of these values. convert casts the entity by this
     * type, so a header or footer that is not a ShopCartBean, or a goods row that is not an Items,
     * throws ClassCastException.
     */
    public static final int ORDER_SHOP_TOP = 1;
    public static final int ORDER_GOODS = 6;
    public static final int ORDER_SHOP_BOTTOM = 10;
    /**
     * When true, the footer shows sendPrice instead of totalPrice, and both coupon taps show a
     * toast instead of posting an event.
     */
    private final boolean JCTAG;
    /**
     * The same list passed to super. The remark watcher and getJsonArrays index into it directly,
     * so it must stay in step with the adapter positions.
     */
    List<MultiItemEntity> data;
    /**
     * One entry per shop in the submitted JSON array. Footers in data are matched to these entries
     * by id.
     */
    List<ShopCartBean> shopBean;

    public NewOrderGoodAdapter(List<MultiItemEntity> data, List<ShopCartBean> shopBean,boolean is_orderInformationE) {
        super(data);
        this.data = data;
        this.shopBean = shopBean;
        this.JCTAG = is_orderInformationE;
        addItemType(ORDER_SHOP_TOP, R.layout.item_order_1);
        addItemType(ORDER_GOODS, R.layout.item_item_item_myorder);
        addItemType(ORDER_SHOP_BOTTOM, R.layout.item_order_shop_bottom);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case ORDER_SHOP_TOP:
                View view = helper.getView(R.id.view);
                // Only the first row hides its divider, so each later shop header is separated
                // from the shop above it.
                if(helper.getAdapterPosition() == 0){
                    view.setVisibility(View.GONE);
                }else{
                    view.setVisibility(View.VISIBLE);
                }
                ShopCartBean shop = (ShopCartBean) item;
                helper.setText(R.id.tvStoreName, shop.getName());
                break;
            case ORDER_GOODS:
                ShopCartBean.Items items = (ShopCartBean.Items) item;
                ImageView imgUrl = helper.getView(R.id.imgUrl);
                Glide.with(mContext).load(items.getPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(imgUrl);
                helper.setText(R.id.tvTitle, items.getName());
                helper.setText(R.id.tvFormat, "规格：" + items.getSize());
                helper.setText(R.id.tvColor, "颜色：" + items.getColor());
                helper.setText(R.id.tvWeight, "重量：" + items.getWeight());
                ProductUtil productUtil = new ProductUtil();
                // The displayed unit price is the role-dependent price that ProductUtil derives
                // from the item, not a raw field of the bean.
                String price=productUtil.getRolePrice(productUtil.buildProduct(items));
                helper.setText(R.id.tvPrice, "￥" + price + "/" + items.getUnit());
                helper.setText(R.id.tvCount, "X" + items.getNumber());
                break;
            case ORDER_SHOP_BOTTOM:
                final ShopCartBean bean2 = (ShopCartBean) item;

                // The face value of the single chosen coupon, or 0 when no coupon is set.
                double youHuiMoney = 0d;
                if (bean2.getCouponBean() != null) {
                    youHuiMoney = bean2.getCouponBean().getCoupon().getMoney();
                }

                helper.setText(R.id.tvQuan, "-" + Utils.formatDouble(youHuiMoney));
                // Sums the spent part of each exchange coupon, which is its amount minus its
                // calculated remain. Example: amounts 50 and 30 with remains 20 and 30 give 30 + 0
                // = 30.
                double duiHuanMoney = 0d;
                List<CouponBean> couponBeens = bean2.getCouponBeens();
                if (couponBeens != null && couponBeens.size() > 0) {
                    if (couponBeens != null && couponBeens.size() > 0) {
                        for (CouponBean couponBean : couponBeens) {
                            duiHuanMoney += couponBean.getAmount() - couponBean.getCaculatedRemain();
                        }
                    }
                }
                IousBean.Ious ious = bean2.getIous();
                double money = 0;
                if (ious != null) {
                    // Only one deduction applies: the coupon when its money is positive, otherwise
                    // the exchange sum. Example: truePrice 100, no coupon and an exchange sum of
                    // 30 give money = 30.
                    if (youHuiMoney > 0) {
                        money = youHuiMoney;
                    } else {
                        money = duiHuanMoney;
                    }

                    // The Ious pays the whole remaining price or nothing. Example: remainMoney 60
                    // against 100 − 30 = 70 gives useMoney 0, while remainMoney 80 gives useMoney
                    // 70.
                    if (ious.getRemainMoney() >= bean2.getTruePrice() - money) {
                        bean2.getIous().setUseMoney(bean2.getTruePrice() - money);
                    } else {
                        bean2.getIous().setUseMoney(0d);
                    }
                }

                // totalPrice subtracts only the chosen coupon or exchange deduction, never
                // useMoney. When there is no Ious, money stays 0 and totalPrice equals truePrice.
                bean2.setTotalPrice(bean2.getTruePrice() - (money));
                // Shows the useMoney computed above; with no Ious the deduction is 0.
                helper.setText(R.id.tvbaiTaio, "-" + Utils.formatDouble(ious != null ? ious.getUseMoney() : 0d));

                helper.setText(R.id.tvExchangeQuan, "-" + Utils.formatDouble(duiHuanMoney));
                final RelativeLayout relayoutBt = helper.getView(R.id.layoutBt);
                // The tag carries the footer bean, so the shared clickListener knows which shop's
                // Ious to request.
                relayoutBt.setTag(item);
                relayoutBt.setOnClickListener(clickListener);

                final RelativeLayout relayoutBg = helper.getView(R.id.relayoutBg);
                final RelativeLayout exChangeQuanLay = helper.getView(R.id.exChangeQuanLay);
                relayoutBg.setTag(bean2);
                // cdPush shows this shop's Ious choice; the Ious button stays disabled until it is
                // checked. The old listener is removed first, so it cannot change another shop.
                final CheckBox cdPush = helper.getView(R.id.cdPush);
                cdPush.setOnCheckedChangeListener(null);
                cdPush.setChecked(ious != null && ious.isSelect());
                relayoutBt.setClickable(cdPush.isChecked());
                relayoutBg.setOnClickListener(clickListener2);
                exChangeQuanLay.setTag(bean2);
                exChangeQuanLay.setOnClickListener(clickListenerExchange);

                final EditText edtRemark = helper.getView(R.id.edtRemark);
                // The watcher is cached on the EditText under its own id. A recycled view
                // therefore keeps a single watcher, and each bind only moves it to the new
                // position.
                MyCustomEditTextListener myCustomEditTextListener = (MyCustomEditTextListener) edtRemark.getTag(R.id.edtRemark);
                if (myCustomEditTextListener == null) {
                    myCustomEditTextListener = new MyCustomEditTextListener();
                    edtRemark.addTextChangedListener(myCustomEditTextListener);
                    edtRemark.setTag(R.id.edtRemark, myCustomEditTextListener);
                }
                // The position must be updated before setText. setText fires the watcher, which
                // then stores the same remark back into this row's bean instead of into the row
                // the view previously showed.
                myCustomEditTextListener.updatePosition(helper.getAdapterPosition());
                edtRemark.setText(((ShopCartBean) data.get(helper.getAdapterPosition())).getRemark());
                // JCTAG decides which price is shown. sendPrice is shown as stored, while
                // totalPrice carries the deduction computed above.
                if(JCTAG){
                    helper.setText(R.id.tvTotalPrice, "￥" + Utils.MinimumPrice(Utils.formatDouble(bean2.getSendPrice())));
                }else{
                    helper.setText(R.id.tvTotalPrice, "￥" + Utils.MinimumPrice(Utils.formatDouble(bean2.getTotalPrice())));
                }


                cdPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checking only enables the Ious button and marks the Ious as selected;
                        // useMoney is filled during the next footer bind. Unchecking zeroes
                        // useMoney and posts event 84 with the shop id.
                        if (isChecked) {
                            relayoutBt.setClickable(true);
                            ((ShopCartBean) item).getIous().setSelect(true);
                        } else {
                            ((ShopCartBean) item).getIous().setUseMoney(0d);
                            EventBus.getDefault().post(new EventTypeBundle(84, ((ShopCartBean) item).getId()));
                            relayoutBt.setClickable(false);
                            ((ShopCartBean) item).getIous().setSelect(false);
                        }
                    }
                });
                break;
        }
    }

    /**
     * 白条点击使用事件监听
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the footer ShopCartBean set in convert.
            final ShopCartBean bean = (ShopCartBean) v.getTag();
            Api.httpGetIou(bean.getId(), new HttpCallBack(NewOrderGoodAdapter.this.mContext, true, false, 0) {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    BaseBean<List<IousBean>> ioListBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<List<IousBean>>>() {
                    }.getType());
                    // Event 20 is posted with the first IousBean only when code is 0 and the list
                    // is non-empty. A non-zero code or an empty list both show the same toast.
                    if (ioListBaseBean.getCode() == 0) {
                        if (ioListBaseBean.getData().size() > 0) {
                            EventBus.getDefault().post(new EventTypeBundle(20, ioListBaseBean.getData().get(0)));
                        } else {
                            AppUtils.showToast(NewOrderGoodAdapter.this.mContext, "无可用白条");
                        }
                    } else {
                        AppUtils.showToast(NewOrderGoodAdapter.this.mContext, "无可用白条");
                    }
                }
            });


        }
    };



    /**
     * Posts event 120 with the tagged footer bean unless JCTAG is set, in which case only a toast
     * is shown.
     */
    View.OnClickListener clickListenerExchange = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(!JCTAG){
                EventBus.getDefault().post(new EventTypeBundle(120, v.getTag()));
            }else{
                AppUtils.showToast(mContext,"该订单不能使用优惠券");
            }

        }
    };
    /**
     * 优惠券点击事件监听
     */
    View.OnClickListener clickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!JCTAG){
                // The tag is the footer bean set on relayoutBg in convert.
                EventBus.getDefault().post(new EventTypeBundle(81, v.getTag()));
            }else{
                AppUtils.showToast(mContext,"该订单不能使用优惠券");
            }
        }
    };

    /**
     * 将提交的订单数据拼接成json
     */
    public String getJsonArrays() {
        // Keeps only the rows that are neither headers nor goods (the footers). For each shopBean
        // entry it then gathers the footers with the same id and writes their coupon, remark and
        // salerId fields. A shop with no matching footer gets an object that contains only shopId.
        JSONArray jsonArray = new JSONArray();

        List<MultiItemEntity> dataa = new ArrayList<>();
        List<MultiItemEntity> dataaa;
        for (int i = 0; i < data.size(); i++) {
            switch (data.get(i).getItemType()) {
                case ORDER_SHOP_TOP:

                    break;
                case ORDER_GOODS:

                    break;
                default:
                    dataa.add(data.get(i));
                    break;
            }
        }
        for (int i = 0; i < shopBean.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            ShopCartBean shopCartBean;
            try {
                dataaa = new ArrayList<>();
                for (int j = 0; j < dataa.size(); j++) {
                    if (dataa.get(j) instanceof ShopCartBean) {

                        if (((ShopCartBean) dataa.get(j)).getId().equals(shopBean.get(i).getId())) {
                            dataaa.add(dataa.get(j));
                        }
                    }
                }
                for (int k = 0; k < dataaa.size(); k++) {
                    switch (dataaa.get(k).getItemType()) {
                        case ORDER_SHOP_BOTTOM:
                            shopCartBean = ((ShopCartBean) dataaa.get(k));

                            // Type 1 sends a single couponId, skipped when the coupon is null or
                            // its id is 0. Type 2 sends couponIdAmount as comma-separated
                            // "id-spent" pairs, where spent is amount minus calculated remain.
                            // Example: coupons 5 and 7 produce "5-a,7-b".
                            if (shopCartBean.getCurUseQuanType() == 1) {
                                if(shopCartBean.getCouponBean() != null && shopCartBean.getCouponBean().getId()!=0){
                                    jsonObject.put("couponId", shopCartBean.getCouponBean().getId());
                                }
                            } else if (shopCartBean.getCurUseQuanType() == 2) {
                                List<CouponBean> couponBeens = shopCartBean.getCouponBeens();
                                if (couponBeens != null && couponBeens.size() > 0) {
                                    StringBuilder sb = new StringBuilder();
                                    for (int m = 0; m < couponBeens.size(); m++) {
                                        CouponBean couponBean = couponBeens.get(m);
                                        if (couponBean != null) {
                                            if (m == couponBeens.size() - 1) {
                                                sb.append(couponBean.getId() + "-" + (couponBean.getAmount() - couponBean.getCaculatedRemain()));
                                            } else {
                                                sb.append(couponBean.getId() + "-" + (couponBean.getAmount() - couponBean.getCaculatedRemain()) + ",");
                                            }
                                        }
                                    }
                                    jsonObject.put("couponIdAmount", sb.toString());
                                }
                            }

                            // Remark is sent only when it is non-empty; the text comes from
                            // MyCustomEditTextListener.
                            if (!TextUtils.isEmpty(shopCartBean.getRemark())) {
                                jsonObject.put("remark", shopCartBean.getRemark());
                            }

                            // salerId is included only when the last footer bind left a positive
                            // useMoney, meaning the Ious was applied to this shop.
                            if (shopCartBean.getIous() != null && shopCartBean.getIous().getSalerId() != 0 && shopCartBean.getIous().getUseMoney() > 0) {
                                jsonObject.put("salerId", shopCartBean.getIous().getSalerId());
                            }
                            break;
                    }
                }
                jsonObject.put("shopId", Integer.parseInt(shopBean.get(i).getId()));
                // Writing at index i keeps the array order equal to the shopBean order. If a
                // JSONException skips a shop, org.json fills that slot with null when a later
                // index is written.
                jsonArray.put(i, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray.toString();
    }


    /**
     * Copies each text change into the remark of the ShopCartBean at the stored position in data.
     * The position is set by convert on every bind.
     */
    private class MyCustomEditTextListener implements TextWatcher {

        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // no op
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ((ShopCartBean) data.get(position)).setRemark(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            // no op
        }
    }
}
