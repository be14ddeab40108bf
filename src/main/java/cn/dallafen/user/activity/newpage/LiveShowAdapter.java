/*
 * Turns a list of goods beans into cart-editing rows, each showing name, price, spec, an optional
 * earnings label, image, rating, sold and available counts, plus minus and plus buttons and a
 * count field. Plus and minus step the count by the product's minimum quantity, after checking the
 * "isAuth" flag in Hawk and, for plus, the stock. They send the new total through Api.httpAddCart,
 * and only on reply code 0 write it back to the bean, rebind the list and post an EventBus event.
 * Tapping a row opens GoodDetailActivity; tapping the count opens a CountDialog through the
 * holder's MyClickListener, whose position is refreshed on every bind. A Handler applies a typed
 * count carried in a message. All of them read and change the beans in the shared mDataset list.
 */
package cn.dallafen.user.activity.newpage;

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

/**
 * Uses its own ViewHolder type so each row keeps direct view references and its own
 * MyClickListener.
 */
public class LiveShowAdapter extends BaseQuickAdapter<GoodslistBean,LiveShowAdapter.ViewHolder>{
    private Context context;
    /**
     * Same list object handed to the super constructor; every read and count update goes through
     * it, so the beans the caller holds see the new counts.
     */
    private List<GoodslistBean> mDataset;
    /**
     * Read once in the constructor from shared preferences (0 when unset) and sent with every cart
     * request.
     */
    private int user_id;

    public LiveShowAdapter(List<GoodslistBean> data,Context context) {
        super(data);
        this.context = context;
        this.mDataset=data;
        user_id = (int) AppSharePreferenceMgr.get(context,"USER_ID",0);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_commodity_goods, parent, false);
        // Each holder gets its own MyClickListener; onBindViewHolder later points it at the row's
        // current position.
        ViewHolder vh = new ViewHolder(v,new MyClickListener());
        return vh;
    }

    @Override
    protected void convert(ViewHolder helper, GoodslistBean item) {

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final GoodslistBean productBean = mDataset.get(holder.getAdapterPosition());//数据有位置变化，getAdapterPosition获取最新的数据
        LogUtils.d("convert",holder.getLayoutPosition()+"-------getLayoutPosition");
        // Re-aims this holder's listener and creates a fresh CountDialog on every bind, so a
        // recycled row's count tap acts on the item it now shows.
        holder.myClickListener.updatePosition(holder.getAdapterPosition());
        holder.tv_type.setVisibility(View.VISIBLE);
        // The rank badge shows the 1-based bind position, e.g. position 0 shows 1.
        holder.tv_type.setText((position+1)+"");
        holder.edtCount.setText(productBean.getCounts()+"");
        holder.tvTitle.setText(productBean.getName());
        ProductUtil productUtil=new ProductUtil();
        // Price text is whatever ProductUtil.getRolePrice returns for the product built from this
        // bean.
        String s=productUtil.getRolePrice(productUtil.buildProduct(productBean));
        holder.tvPrice.setText("￥" + s);
        holder.tvGuiGe.setText("规格：" + productBean.getSize() + " /" + productBean.getColor() + " /" +productBean.getUnit());
        try{//赚钱显示
            // Any exception thrown while reading or converting the back value hides the label, the
            // same as a zero value.
            if(StringUtils.doubleConversionDouble(productBean.getProductBack().getBack())!=0){
                holder.tvBack.setText("赚" + StringUtils.formatDouble(productBean.getProductBack().getBack()) + "工钱");
                holder.tvBack.setVisibility(View.VISIBLE);
            }else{
                holder.tvBack.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
            holder.tvBack.setVisibility(View.GONE);
        }
        Glide.with(context)
                .load(productBean.getPic())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.good_default)
                .into(holder.imgUrl);
        holder.rb_service_item_ping.setRating(StringUtils.intConversionDouble(productBean.getStar()));
        holder.layJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The bean comes from the view tag set right after this listener, so a recycled
                // holder's button acts on the row it was last bound to.
                final GoodslistBean sortRight = (GoodslistBean) view.getTag();
                if (sortRight != null) {
                    boolean isAuth = (boolean) Hawk.get("isAuth");
                    if (!isAuth) {
                        AppUtils.showToast(context, "您还未认证，如已认证请退出重新登录");
                    }else{
                        // The step is the product's minimum quantity as ProductUtil.getMinQuantity
                        // returns it.
                        int minQuantity= ProductUtil.getMinQuantity(sortRight.getMinQuantity());
                        // Decrements only while a whole step remains; e.g. counts 5 with min 2
                        // gives 3, while counts 1 with min 2 does nothing and sends nothing.
                        if(sortRight.getCounts()>=minQuantity){
                            int count=sortRight.getCounts()-minQuantity;
                            // The field changes at once, but the bean keeps its old count until
                            // the server answers with code 0; notifyDataSetChanged then rebinds
                            // from the bean.
                            holder.edtCount.setText(count+"");
                            // The request carries the new total, not the difference.
                            Api.httpAddCart(user_id, true, sortRight.getId(), sortRight.getCounts()-minQuantity, "", new HttpCallBack(context, true, false, 0) {
                                @Override
                                public void onSuccess(String result) {
                                    super.onSuccess(result);
                                    BasetTwoBean basetTwoBean = (BasetTwoBean) ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                                    }.getType());
                                    if (basetTwoBean.getCode() == 0) {
                                        sortRight.setCounts(count);
                                        // Rebinds every row, which also re-applies the zero-count
                                        // hiding at the end of onBindViewHolder.
                                        notifyDataSetChanged();
                                        // Posts code 18 with the clicked view to EventBus
                                        // subscribers; the plus button posts 17.
                                        EventBus.getDefault().post(new EventTypeBundle(18, view));
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
        holder.layJian.setTag(productBean);
        holder.layJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final GoodslistBean sortRight = (GoodslistBean) view.getTag();
                if (sortRight != null) {
                    boolean isAuth = (boolean) Hawk.get("isAuth");
                    if (!isAuth) {
                        AppUtils.showToast(context, "您还未认证，如已认证请退出重新登录");
                    }else {
                        int minQuantity= ProductUtil.getMinQuantity(sortRight.getMinQuantity());
                        // Increment only while counts + min stays within the stock the label
                        // below shows (centerRemain for types 5 and 8); e.g. remain 10, counts 8,
                        // min 3 gives 11, so the toast shows.
                        if (sortRight.getCounts() + minQuantity <= (Hawk.get("type", 0) == 5 || Hawk.get("type", 0) == 8 ? sortRight.getCenterRemain() : sortRight.getRemain())) {
                            int count=sortRight.getCounts() + minQuantity;
                            holder.edtCount.setText(count+"");
                            // Same immediate field update and code-0 write-back as the minus
                            // button, with the higher total.
                            Api.httpAddCart(user_id, true, sortRight.getId(), sortRight.getCounts() + minQuantity, "", new HttpCallBack(context, true, false, 0) {
                                @Override
                                public void onSuccess(String result) {
                                    super.onSuccess(result);
                                    BasetTwoBean basetTwoBean = (BasetTwoBean) ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                                    }.getType());
                                    if (basetTwoBean.getCode() == 0) {
                                        sortRight.setCounts(count);
                                        notifyDataSetChanged();
                                        EventBus.getDefault().post(new EventTypeBundle(17, view));
                                    }
                                }
                            });
                        }else{
                            AppUtils.showToast(context, "库存不足");
                        }
                    }
                }
            }
        });
        holder.layJia.setTag(productBean);
        holder.parentLay.setOnClickListener(onClickListener3);
        // The product id is stored under the R.id.imageid key; onClickListener3 reads it back and
        // casts it to int.
        holder.parentLay.setTag(R.id.imageid, productBean.getId());
        holder.tvSaleCount.setText("已售："+productBean.getSaleCount());
        // Same type 5 or 8 rule as the plus check, but here a missing type reaches the remain
        // branch through the null tests instead of a default of 0.
        if ((Hawk.get("type") != null && (int) Hawk.get("type") == 5) || (Hawk.get("type")!=null && (int)Hawk.get("type")==8)) {
            holder.tvSaleCount1.setText("可售："+productBean.getCenterRemain());
        }else{
            holder.tvSaleCount1.setText("可售："+productBean.getRemain());
        }
        // Tapping the count opens the holder's CountDialog instead of editing in place.
        holder.edtCount.setOnClickListener(holder.myClickListener);

        // A count of 0 (text "0") or an empty text hides both the minus button and the count,
        // leaving only plus.
        if (StringUtils.isEmpty(holder.edtCount.getText().toString().trim()) || "0".equals(holder.edtCount.getText().toString().trim())) {
            holder.layJian.setVisibility(View.INVISIBLE);
            holder.edtCount.setVisibility(View.INVISIBLE);
        } else {
            holder.layJian.setVisibility(View.VISIBLE);
            holder.edtCount.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Row tap opens GoodDetailActivity with the stored product id as the int extra "id".
     */
    View.OnClickListener onClickListener3 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            context.startActivity(new Intent(context, GoodDetailActivity.class)
                    .putExtra("id", (int) view.getTag(R.id.imageid)));
        }

    };

    /**
     * Looks up every child view once at creation; the adapter then only sets values and listeners
     * on these fields.
     */
    public static class ViewHolder extends BaseViewHolder{
        public TextView edtCount,tvTitle,tvGuiGe,tvPrice,tvSaleCount,tvSaleCount1,tvBack,tv_type;
        public ImageView imgUrl;
        public LinearLayout layJian,layJia;
        public RatingBar rb_service_item_ping;
        public LinearLayout parentLay;
        public MyClickListener myClickListener;

        public ViewHolder(View view,MyClickListener myClickListener) {
            super(view);
            edtCount= (TextView) view.findViewById(R.id.edtCount);
            imgUrl= (ImageView) view.findViewById(R.id.imgUrl);
            tvTitle= (TextView) view.findViewById(R.id.tvTitle);
            tvGuiGe= (TextView) view.findViewById(R.id.tvGuiGe);
            tvPrice= (TextView) view.findViewById(R.id.tvPrice);
            layJian= (LinearLayout) view.findViewById(R.id.layJian);
            layJia= (LinearLayout) view.findViewById(R.id.layJia);
            tvSaleCount= (TextView) view.findViewById(R.id.tvSaleCount);
            tvSaleCount1= (TextView) view.findViewById(R.id.tvSaleCount1);
            tvBack= (TextView) view.findViewById(R.id.tvBack);
            tv_type= (TextView) view.findViewById(R.id.tv_type);
            rb_service_item_ping= (RatingBar) view.findViewById(R.id.rb_service_item_ping);
            this.myClickListener=myClickListener;
            parentLay = (LinearLayout) view.findViewById(R.id.parentLay);
        }


    }

    /**
     * Inner class, so it can read mDataset and context; position and countDialog hold whatever the
     * last updatePosition call set.
     */
    private class MyClickListener implements View.OnClickListener {

        private CountDialog countDialog;
        private int position;
        public void updatePosition(int position){
            this.position=position;
            countDialog = new CountDialog(context, R.style.dialog);
        }
        @Override
        public void onClick(View v) {
            GoodslistBean bean= mDataset.get(position);
            boolean isAuth = (boolean) Hawk.get("isAuth");
            if (!isAuth) {
                AppUtils.showToast(context, "您还未认证，如已认证请退出重新登录");
            }else {
                // Only an authenticated user gets the dialog, which receives the bean at the
                // stored position.
                countDialog.showCountDialog(mDataset.get(position));
            }
        }
    }
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_SEARCH:
                    final int position = msg.arg1;
                    String txt = (String) msg.obj;
                    // A position past the end of the list is dropped, so a message that arrives
                    // after the list shrank does nothing.
                    if(mDataset.size()>position){
                        int countTemp = mDataset.get(position).getCounts();
                        int count = TextUtils.isEmpty(txt)?0:Integer.parseInt(txt);
                        // Accepts counts up to remain; e.g. counts 2, text "5", remain 10: the
                        // bean becomes 5, the difference is 3 and the cart request sends 5. Empty
                        // text counts as 0.
                        if (count <= mDataset.get(position).getRemain()) {
                            mDataset.get(position).setCounts(count);
                            // An unchanged count skips the request; the bean is already set.
                            if(Math.abs(count-countTemp)==0){
                                return;
                            }
                            Api.httpAddCart(user_id, true, mDataset.get(position).getId(), count, "", new HttpCallBack(context, true, false, 0) {
                                @Override
                                public void onSuccess(String result) {
                                    super.onSuccess(result);
                                    // On success rebinds all rows and posts an EventBus event
                                    // carrying the row position.
                                    notifyDataSetChanged();
                                    EventBus.getDefault().post(new EventTypeBundle(34065,position));
                                }
                            });
                        } else {
                            mDataset.get(position).setCounts(mDataset.get(position).getCounts());
                            // Over-stock input redraws just this row from the bean's count,
                            // replacing the typed value, then shows the stock toast.
                            notifyItemChanged(position);
                            AppUtils.showToast(context, "库存不足");
                        }
                    }
                    break;
            }
        }
    };

    private static final int MESSAGE_SEARCH=1;
    private static long INTERVAL = 600;


    /**
     * Makes the field focusable, focuses it and asks the window to keep the soft keyboard shown.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Clears focusability, requests focus and asks the window to keep the soft keyboard hidden.
     */
    public static void hideSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
