/*
 * Binds a list of goods to rows that show the name, role price, spec, earn label, images, rating,
 * sold and sellable counts, and the current cart count. The minus and plus buttons each send a new
 * absolute count to Api.httpAddCart. Only when the reply code is 0 do they store that count on the
 * bean, refresh the list and post an EventTypeBundle (18 for minus, 17 for plus). Tapping the
 * count opens a CountDialog through the holder's MyClickListener, whose position is reset on every
 * bind, and tapping the row opens GoodDetailActivity with the product id. mHandler applies a typed
 * count for the row given in a message.
 */
package cn.dallafen.user.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.GoodDetailActivity;
import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.bean.jsonbean.GoodslistBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppSharePreferenceMgr;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.LogUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.util.ProductUtil;
import cn.dallafen.user.util.StringUtils;
import cn.dallafen.user.view.dialog.CountDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommoditySortRightAdapter extends BaseQuickAdapter<GoodslistBean, CommoditySortRightAdapter.ViewHolder> {

    /**
     * The same list instance passed to super; every row read, getItemCount, the count listener and
     * mHandler index into it.
     */
    private List<GoodslistBean> mDataset;
    private Context context;
    /**
     * Read once in the constructor from shared preferences, 0 when absent, and sent with every
     * cart request this adapter makes.
     */
    private int user_id;
    /**
     * The Message.what value that mHandler acts on; messages with any other what are ignored.
     */
    private static final int MESSAGE_SEARCH = 1;
    //設置間隔
    private static long INTERVAL = 600;

    public CommoditySortRightAdapter(List<GoodslistBean> list, Context context) {
        super(list);
        this.context = context;
        mDataset = list;
        user_id = (int) AppSharePreferenceMgr.get(context, "USER_ID", 0);
    }

    /**
     * Each holder gets its own MyClickListener; onBindViewHolder later tells it which position to
     * act on.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建一个View
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commodity_goods, parent, false);
        //创建一个ViewHolder
        ViewHolder vh = new ViewHolder(v,new MyClickListener());
        return vh;
    }

    @Override
    public void onBindViewHolder(CommoditySortRightAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The bean is taken by the holder's adapter position rather than the position argument,
        // and the same index is handed to the count listener.
        final GoodslistBean productBean = mDataset.get(holder.getAdapterPosition());
        LogUtils.d("convert",holder.getLayoutPosition()+"-------getLayoutPosition");
        holder.myClickListener.updatePosition(holder.getAdapterPosition());
        holder.edtCount.setText(productBean.getCounts()+"");
        holder.tvTitle.setText(productBean.getName());
        // The price text depends on the user's role, as ProductUtil computes it from a product
        // built from this bean.
        ProductUtil productUtil = new ProductUtil();
        String price = productUtil.getRolePrice(productUtil.buildProduct(productBean));
        holder.tvPrice.setText("￥" + price);
        holder.tvGuiGe.setText("规格："+productBean.getSize()+" /"+productBean.getColor()+" /"+productBean.getUnit());
        // A zero earn value hides the label, and so does any exception while reading it, such as a
        // null getProductBack(), so a bad value never breaks the bind.
        try {
            if(StringUtils.doubleConversionDouble(productBean.getProductBack().getBack()) != 0.00){
                holder.tvBack.setText("赚"+StringUtils.formatDouble(productBean.getProductBack().getBack().doubleValue())+"工钱");
                holder.tvBack.setVisibility(View.VISIBLE);
            }else{
                holder.tvBack.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
            holder.tvBack.setVisibility(View.GONE);
        }
        Glide.with(context).load(productBean.getPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.good_default).into(holder.imgUrl);
        // The logo view is shown only for a non-empty small brand logo URL and is otherwise GONE,
        // so a recycled row does not keep another brand's logo visible.
        if(!StringUtils.isEmpty(productBean.getBrand().getMinLogo())){
            holder.iv_logo.setVisibility(View.VISIBLE);
            Glide.with(context).load(productBean.getBrand().getMinLogo()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.good_default).into(holder.iv_logo);
        }else{
            holder.iv_logo.setVisibility(View.GONE);
        }
        holder.rb_service_item_ping.setRating(StringUtils.intConversionDouble(productBean.getStar()));
        // Minus reads its bean from the view tag set just after this listener, not from the bound
        // position. isAuth must be true, and the count must be at least one step. Count 3 with
        // step 2 sends 1, while count 1 with step 2 does nothing.
        holder.layJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final GoodslistBean sortRight = (GoodslistBean) view.getTag();
                if (sortRight != null) {
                    if (!(boolean) Hawk.get("isAuth")) {
                        AppUtils.showToast(context, "您还未认证，如已认证请退出重新登录");
                        return;
                    }
                    final int minQuantity = ProductUtil.getMinQuantity(sortRight.getMinQuantity());
                    int num = sortRight.getCounts();
                    if(num < minQuantity){
                        return;
                    }
                    Api.httpAddCart(user_id, true, sortRight.getId(), sortRight.getCounts() - minQuantity, "", new HttpCallBack(context, true, false, 0) {
                        @Override
                        public void onSuccess(String json) {
                            super.onSuccess(json);
                            BasetTwoBean baseBean = ParserUtil.fromJson(json, new TypeToken<BasetTwoBean>() {
                            }.getType());
                            // The text, stored count and list refresh change only on code 0; the
                            // reply message is toasted either way.
                            if (baseBean.getCode() == 0) {
                                int count = sortRight.getCounts() - minQuantity;
                                holder.edtCount.setText(count+"");
                                sortRight.setCounts(count);
                                notifyDataSetChanged();
                                EventBus.getDefault().post(new EventTypeBundle(18, view));
                            }
                            AppUtils.showToast(context, baseBean.getMsg());
                        }
                    });
                }
            }
        });
        // Both button listeners read this tag, so it is reset on every bind to match the row now
        // shown.
        holder.layJian.setTag(productBean);
        holder.layJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                GoodslistBean sortRight = (GoodslistBean) view.getTag();
                if (sortRight != null) {
                    if (!Hawk.get("isAuth", false)) {
                        AppUtils.showToast(context, "您还未认证，如已认证请退出重新登录");
                        return;
                    }
                    final int minQuantity = ProductUtil.getMinQuantity(sortRight.getMinQuantity());
                        // A step up is allowed only while the new total stays within the shown
                        // stock (centerRemain for user types 5 and 8). For example, count 8, step 5
                        // and remain 12 give 13, which is refused.
                        if (sortRight.getCounts() + minQuantity <= (Hawk.get("type", 0) == 5 || Hawk.get("type", 0) == 8 ? sortRight.getCenterRemain() : sortRight.getRemain())) {
                            int num = sortRight.getCounts() + minQuantity;
                            Api.httpAddCart(user_id, true, sortRight.getId(), sortRight.getCounts() + minQuantity, "", new HttpCallBack(context, true, false, 0) {
                                @Override
                                public void onSuccess(String json) {
                                    super.onSuccess(json);
                                    BasetTwoBean baseBean = ParserUtil.fromJson(json, new TypeToken<BasetTwoBean>() {
                                    }.getType());
                                    if (baseBean.getCode() == 0) {
                                        int count = sortRight.getCounts() + minQuantity;
                                        holder.edtCount.setText(count+"");
                                        sortRight.setCounts(count);
                                        notifyDataSetChanged();
                                        // Event 17 marks an increase, as 18 marks a decrease; both
                                        // carry the clicked view.
                                        EventBus.getDefault().post(new EventTypeBundle(17, view));
                                    }
                                    AppUtils.showToast(context, baseBean.getMsg());
                                }
                            });
                        } else {
                            AppUtils.showToast(context, "库存不足");
                            return;
                        }
                }
            }
        });
        holder.layJia.setTag(productBean);
        // One listener instance serves all rows and reads the product id from the R.id.imageid tag
        // set next.
        holder.parentLay.setOnClickListener(onClickListener3);
        holder.parentLay.setTag(R.id.imageid, productBean.getId());
        holder.tvSaleCount.setText("已售："+productBean.getSaleCount());
        // Sellable uses centerRemain for type 5 or 8, the same rule as the plus check, and remain
        // otherwise, including when no type is stored.
        if((Hawk.get("type")!= null && (int)Hawk.get("type") == 5) || (Hawk.get("type")!= null && (int)Hawk.get("type") == 8)){
            holder.tvSaleCount1.setText("可售："+productBean.getCenterRemain());
        }else{
            holder.tvSaleCount1.setText("可售："+productBean.getRemain());
        }
        holder.edtCount.setOnClickListener(holder.myClickListener);
        // The text set from getCounts() above decides this. An empty or "0" count hides the minus
        // button and the count, and INVISIBLE keeps their layout space.
        if(StringUtils.isEmpty(holder.edtCount.getText().toString().trim()) || "0".equals(holder.edtCount.getText().toString().trim())){
            holder.layJian.setVisibility(View.INVISIBLE);
            holder.edtCount.setVisibility(View.INVISIBLE);
        }else{
            holder.layJian.setVisibility(View.VISIBLE);
            holder.edtCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing; every row is bound in the onBindViewHolder override.
     */
    @Override
    protected void convert(CommoditySortRightAdapter.ViewHolder helper, GoodslistBean item) {

    }

    /**
     * 显示键盘
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // Makes the field focusable and focused, then sets the window's soft input mode to always
        // visible; that mode stays on the window until it is set again.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftInputFromWindow(Activity activity, EditText editText) {
        // Clears focusability first, then sets the window's soft input mode to always hidden.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Counts only mDataset, the list given to the constructor.
     */
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Opens the detail screen; the Integer cast expects the id tag that onBindViewHolder sets
     * under R.id.imageid.
     */
    View.OnClickListener onClickListener3 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            context.startActivity(new Intent(context,
                            GoodDetailActivity.class).putExtra("id",
                            (Integer) v.getTag(R.id.imageid)));
        }
    };


    /**
     * Looks up each row view once; the MyClickListener comes from onCreateViewHolder and stays
     * with the holder.
     */
    public static class ViewHolder extends BaseViewHolder {
        public TextView edtCount;
        public ImageView imgUrl;
        public TextView tvTitle;
        public TextView tvGuiGe;
        public TextView tvPrice;
        public LinearLayout layJian;
        public LinearLayout layJia;
        public TextView tvSaleCount;
        public TextView tvSaleCount1;
        public TextView tvBack;
        public ImageView iv_logo;
        public RatingBar rb_service_item_ping;
        public MyClickListener myClickListener;
        public LinearLayout parentLay;

        public ViewHolder(View view,MyClickListener myClickListener) {
            super(view);
            this.edtCount = (TextView) view.findViewById(R.id.edtCount);
            this.imgUrl = (ImageView) view.findViewById(R.id.imgUrl);
            this.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            this.tvGuiGe = (TextView) view.findViewById(R.id.tvGuiGe);
            this.tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            this.layJian = (LinearLayout) view.findViewById(R.id.layJian);
            this.layJia = (LinearLayout) view.findViewById(R.id.layJia);
            this.tvSaleCount = (TextView) view.findViewById(R.id.tvSaleCount);
            this.tvSaleCount1 = (TextView) view.findViewById(R.id.tvSaleCount1);
            this.tvBack = (TextView) view.findViewById(R.id.tvBack);
            this.iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
            this.rb_service_item_ping = (RatingBar) view.findViewById(R.id.rb_service_item_ping);
            this.myClickListener = myClickListener;
            this.parentLay = (LinearLayout) view.findViewById(R.id.parentLay);
        }
    }

    /**
     * Applies a typed count to one row, with arg1 as the position and obj as the text; empty text
     * means 0. A count above the row's remain, for example 15 against remain 12, is refused, the
     * row is redrawn and a stock warning is shown.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_SEARCH) {
                int position = msg.arg1;
                String txt = (String) msg.obj;
                // Skips a position that is no longer inside the list.
                if (mDataset.size() > position){
                    int start = mDataset.get(position).getCounts();
                    int end = TextUtils.isEmpty(txt) ? 0 : Integer.parseInt(txt);
                    if(end <= mDataset.get(position).getRemain()){
                        // The local count is set only after the server accepts the request. A
                        // request is sent only when the value actually changed.
                        if(Math.abs(end-start) != 0){
                            Api.httpAddCart(user_id, true, mDataset.get(position).getId(), end, "", new HttpCallBack(context, true, false, 0) {
                                @Override
                                public void onSuccess(String json) {
                                    super.onSuccess(json);
                                    BasetTwoBean baseBean = ParserUtil.fromJson(json, new TypeToken<BasetTwoBean>() {
                                    }.getType());
                                    // The size is checked again because the list can change while
                                    // the request runs. The refresh and event 34065 with the
                                    // position follow every successful reply, whatever its code.
                                    if (baseBean.getCode() == 0 && mDataset.size() > position) {
                                        mDataset.get(position).setCounts(end);
                                    }
                                    notifyDataSetChanged();
                                    EventBus.getDefault().post(new EventTypeBundle(34065, position));
                                }
                            });
                        }
                    }else{
                        // Writing back the same count and redrawing the row replaces the typed
                        // text with the stored count.
                        mDataset.get(position).setCounts(mDataset.get(position).getCounts());
                        notifyItemChanged(position);
                        AppUtils.showToast(context, "库存不足");
                    }
                }
            }
        }
    };

    /**
     * updatePosition runs on every bind and also builds a fresh CountDialog, so the dialog opens
     * for the row currently bound to this holder.
     */
    private class MyClickListener implements View.OnClickListener {
        private int position;
        private CountDialog countDialog;
        public void updatePosition(int position) {
            this.position = position;
            countDialog = new CountDialog(context, R.style.dialog);
        }
        /**
         * isAuth must be true; the dialog then opens with the bean at the last bound position.
         */
        @Override
        public void onClick(View v) {
            GoodslistBean bean = mDataset.get(position);
            if (!(boolean) Hawk.get("isAuth")) {

                AppUtils.showToast(context, "您还未认证，如已认证请退出重新登录");
                return;
            }
            countDialog.showCountDialog(mDataset.get(position));
        }
    }
}
