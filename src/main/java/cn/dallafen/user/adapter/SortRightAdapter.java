/*
 * Lists products in a RecyclerView and lets the user change each product's cart quantity from the
 * row. The bound list (mDataset) is the shared state: the minus and plus buttons, the count dialog
 * and mHandler all read a product from it, and they write its count back only after
 * Api.httpAddCart succeeds or, for typed counts, once the value passes the stock check. Each
 * action first checks the "isAuth" flag stored in Hawk. The stored "type" value decides whether
 * center stock or ordinary stock limits and labels the row. Tapping a row opens GoodDetailActivity
 * for that product's id.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.GoodDetailActivity;
import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.bean.jsonbean.ProductBean;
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

public class SortRightAdapter extends BaseQuickAdapter<ProductBean, SortRightAdapter.ViewHolder> {

    /**
     * Read once in the constructor from shared preferences (default 0) and sent with every cart
     * request; a later change to the stored id does not reach an existing adapter.
     */
    private int user_id;
    private Context context;
    /**
     * The same list handed to the base class; getItemCount, the click listeners and mHandler all
     * index into it, so positions must match what the base class shows.
     */
    private List<ProductBean> mDataset;

    public SortRightAdapter(List<ProductBean> data, Context context) {
        super(data);
        this.context = context;
        mDataset = data;
        user_id = (int) AppSharePreferenceMgr.get(context,"USER_ID",0);
    }

    @Override
    public SortRightAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_right, parent, false);
        // Each holder gets its own MyClickListener, and onBindViewHolder repoints it at the row's
        // current position on every bind.
        SortRightAdapter.ViewHolder vh = new SortRightAdapter.ViewHolder(v, new MyClickListener());
        return vh;
    }

    /**
     * Left empty: row content is set in the onBindViewHolder override below.
     */
    @Override
    protected void convert(final ViewHolder helper, ProductBean item) {
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        super.onBindViewHolder(holder,position);
        // Uses getAdapterPosition, the same index given to the holder's count listener, so both
        // read the same product.
        ProductBean productBean = mDataset.get(holder.getAdapterPosition());
        LogUtils.d("convert",holder.getLayoutPosition() + "-------getLayoutPosition");
        holder.myClickListener.updatePosition(holder.getAdapterPosition());
        // The count text also drives the visibility check at the end of this method, so it must be
        // set before that check.
        holder.edtCount.setText(productBean.getCounts()+"");
        holder.tvTitle.setText(productBean.getName());
        ProductUtil productUtil = new ProductUtil();
        // The displayed price comes from ProductUtil, applied to a product built from this bean
        // rather than read directly off the bean.
        String price = productUtil.getRolePrice(productUtil.buildProduct(productBean));
        holder.tvPrice.setText("￥" + price);
        holder.tvGuiGe.setText("规格："+productBean.getSize()+" /"+productBean.getColor()+" /"+productBean.getUnit());
        // The earnings label shows only when productBack and its back value exist and the value's
        // text is not "0.0": back 1.5 gives "赚1.5工钱", while 0.0 hides the label.
        if (productBean.getProductBack() != null && productBean.getProductBack().getBack() != null&&!String.valueOf(productBean.getProductBack().getBack()).equals("0.0")) {
            holder.tvBack.setText("赚"+productBean.getProductBack().getBack()+"工钱");
            holder.tvBack.setVisibility(View.VISIBLE);
        } else {
            holder.tvBack.setVisibility(View.GONE);
        }
        Glide.with(context).load(productBean.getPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(holder.imgUrl);
        // The listener reads its product from the view tag set just after it, so a recycled row
        // acts on the product it was last bound to.
        holder.layJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ProductBean sortRight = (ProductBean)v.getTag();
                if(sortRight != null) {
                    // Quantity changes stop here with a toast unless the stored "isAuth" flag is
                    // true.
                    if (!(Boolean) Hawk.get("isAuth")) {
                        AppUtils.showToast(context,"您还未认证，如已认证请退出重新登录");
                        return;
                    }
                    // The step size for one tap comes from the product's minimum quantity via
                    // ProductUtil.
                    final int minQuantity = ProductUtil.getMinQuantity(sortRight.getMinQuantity());
                    // Decreases only when the count covers one step: count 4 with step 2 sends 2;
                    // count 1 with step 2 does nothing and shows no message.
                    if (sortRight.getCounts() >= minQuantity) {
                        int count = sortRight.getCounts() - minQuantity;
                        // The shown number changes before the server answers; the bean keeps its
                        // old count unless the reply code is 0, and the next rebind redraws from
                        // the bean.
                        holder.edtCount.setText(count + "");
                        // The request carries the new total for the product, not the change.
                        Api.httpAddCart(user_id, true, sortRight.getId(), sortRight.getCounts() - minQuantity, "", new HttpCallBack(context, true, false, 0) {
                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {}.getType());
                                // Code 0 means the cart update succeeded; only then is the count
                                // recomputed from the bean and the list redrawn.
                                if (basetTwoBean.getCode() == 0) {
                                    int count = sortRight.getCounts() - minQuantity;
                                    sortRight.setCounts(count);
                                    notifyDataSetChanged();
                                }

                                // The server's message is shown whatever the reply code was.
                                AppUtils.showToast(context, basetTwoBean.getMsg());
                            }
                        });
                    }
                }
            }
        });
        holder.layJian.setTag(productBean);
        holder.layJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final ProductBean sortRight = (ProductBean)v.getTag();
                if(sortRight != null) {
                    if (!(Boolean) Hawk.get("isAuth")) {
                        AppUtils.showToast(context,"您还未认证，如已认证请退出重新登录");
                        return;
                    }
                    final int minQuantity = ProductUtil.getMinQuantity(sortRight.getMinQuantity());
                    // Increments only while the new total fits the shown stock (centerRemain for types
                    // 5 and 8). Count 8, minimum 2, remain 10 becomes 10; with remain 9 the 库存不足
                    // toast shows instead.
                    if(sortRight.getCounts()+minQuantity<=(Hawk.get("type", 0) == 5 || Hawk.get("type", 0) == 8 ? sortRight.getCenterRemain() : sortRight.getRemain())){
                        // As with minus, the text changes now and the bean only on a successful
                        // reply.
                        int count = sortRight.getCounts()+minQuantity;
                        holder.edtCount.setText(count+"");
                        Api.httpAddCart(user_id, true, sortRight.getId(), sortRight.getCounts() + minQuantity,"", new HttpCallBack(context, true, false, 0) {
                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {}.getType());
                                if (basetTwoBean.getCode() == 0) {
                                    int count = sortRight.getCounts()+minQuantity;
                                    sortRight.setCounts(count);
                                    notifyDataSetChanged();
                                    // Only the plus path posts event 17, carrying the clicked
                                    // view, after a successful update.
                                    EventBus.getDefault().post(new EventTypeBundle(17,v));
                                }
                                AppUtils.showToast(context, basetTwoBean.getMsg());
                            }
                        });
                    }else {
                        AppUtils.showToast(context,"库存不足");
                    }
                }

            }
        });
        holder.layJia.setTag(productBean);
        // One shared listener opens the detail screen; the product id travels in the R.id.imageid
        // tag.
        holder.parentLay.setOnClickListener(onClickListener3);
        holder.parentLay.setTag(R.id.imageid, productBean.getId());
        holder.tvSaleCount.setText("已售："+productBean.getSaleCount());
        // For type 5 or 8 the row shows center stock, as the plus button checks.
        // && binds tighter than ||, so each side does its own null check.
        if (Hawk.get("type") != null && ((Integer) Hawk.get("type")).intValue() == 5 || (Hawk.get("type") != null && ((Integer) Hawk.get("type")).intValue() == 8)) {
            holder.tvSaleCount1.setText("可售："+productBean.getCenterRemain());
        } else {
            holder.tvSaleCount1.setText("可售："+productBean.getRemain());
        }
        // Tapping the count opens the quantity dialog for this row through the holder's listener.
        holder.edtCount.setOnClickListener(holder.myClickListener);
        // An empty or "0" count hides both the minus button and the count, so a product with no
        // quantity shows only plus.
        if(StringUtils.isEmpty(holder.edtCount.getText().toString().trim())||"0".equals(holder.edtCount.getText().toString().trim())){
            holder.layJian.setVisibility(View.INVISIBLE);
            holder.edtCount.setVisibility(View.INVISIBLE);
        }else {
            holder.layJian.setVisibility(View.VISIBLE);
            holder.edtCount.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Shared by every row; the cast unboxes the Integer id stored at bind time.
     */
    View.OnClickListener onClickListener3=new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            context.startActivity(new Intent(context, GoodDetailActivity.class).putExtra("id", (int) v.getTag(R.id.imageid)));
        }
    };
    /**
     * Holds each row's views, looked up once when the holder is created, plus the listener that
     * opens the count dialog.
     */
    public static class ViewHolder extends BaseViewHolder {

        public MyClickListener myClickListener;
        public TextView edtCount;
        public ImageView imgUrl;
        public TextView tvTitle,tvPrice,tvGuiGe,tvColor,tvUnit,tvBack,tvSaleCount,tvSaleCount1;
        public LinearLayout layJian,layJia;
        public RelativeLayout parentLay;


        public ViewHolder(View itemView, MyClickListener myClickListener) {
            super(itemView);
            edtCount = (TextView) itemView.findViewById(R.id.edtCount);
            imgUrl = (ImageView)itemView.findViewById(R.id.imgUrl);
            tvTitle = (TextView)itemView.findViewById(R.id.tvTitle);
            tvGuiGe = (TextView)itemView.findViewById(R.id.tvGuiGe);
            tvPrice = (TextView)itemView.findViewById(R.id.tvPrice);
            layJian = (LinearLayout)itemView.findViewById(R.id.layJian);
            layJia = (LinearLayout)itemView.findViewById(R.id.layJia);
            tvColor=(TextView) itemView.findViewById(R.id.tvColor);
            tvUnit = (TextView)itemView.findViewById(R.id.tvUnit);
            tvSaleCount=(TextView) itemView.findViewById(R.id.tvSaleCount);
            tvSaleCount1=(TextView) itemView.findViewById(R.id.tvSaleCount1);
            tvBack=(TextView) itemView.findViewById(R.id.tvBack);
            this.myClickListener = myClickListener;
            parentLay=(RelativeLayout) itemView.findViewById(R.id.parentLay);
        }


    }

    /**
     * Remembers the last position bound to its holder; a tap opens CountDialog for that product
     * after the auth check.
     */
    private class MyClickListener implements View.OnClickListener {

        private int position;
        private CountDialog countDialog;

        public void updatePosition(int position) {
            this.position = position;
            // A fresh dialog is created on every rebind, so it is always built for the row's
            // current context.
            countDialog = new CountDialog(context, R.style.dialog);
        }

        @Override
        public void onClick(View v) {

            ProductBean bean = mDataset.get(position);

            if (!(Boolean) Hawk.get("isAuth")) {
                AppUtils.showToast(context,"您还未认证，如已认证请退出重新登录");
                return;
            } else {
                countDialog.showCountDialog(mDataset.get(position));
            }
        }
    }

    /**
     * The only message code mHandler acts on; arg1 carries the row position and obj the typed
     * text.
     */
    private static final int MESSAGE_SEARCH = 0x0001;
    private static long INTERVAL =  600;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_SEARCH) {
                final int position = msg.arg1;
                String txt = (String) msg.obj;
                // Positions past the end of the list are ignored, so a message for a row that is
                // gone does nothing.
                if(mDataset.size()>position){
                    final int start = mDataset.get(position).getCounts();
                    // Empty text counts as 0; text that is not an integer makes Integer.parseInt
                    // throw NumberFormatException.
                    int end = TextUtils.isEmpty(txt) ? 0 : Integer.parseInt(txt);
                    // Compared against getRemain only: with remain 10, typing "12" shows 库存不足 and
                    // keeps the old count.
                    if(end <=mDataset.get(position).getRemain()){
                        // Unlike the buttons, the bean's count changes before the request is sent.
                        mDataset.get(position).setCounts(end);
                        // No request when the value is unchanged, e.g. 3 retyped as 3.
                        if(Math.abs(end -start)!= 0){
                            Api.httpAddCart(user_id, true,  mDataset.get(position).getId(), end, "", new HttpCallBack(context, true, false, 0) {
                                @Override
                                public void onSuccess(String result) {
                                    super.onSuccess(result);
                                    notifyDataSetChanged();
                                    // Event 34065 carries the row position after the cart accepts
                                    // the typed count.
                                    EventBus.getDefault().post(new EventTypeBundle(34065,position));
                                }
                            });
                        }
                    }else {
                        mDataset.get(position).setCounts(mDataset.get(position).getCounts());
                        // Redrawing the row puts the stored count back into the text after a
                        // rejected value.
                        notifyItemChanged(position);
                        AppUtils.showToast(context,"库存不足");
                    }
                }

            }

        }
    };

    /**
     * 获取焦点
     *
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // Makes the field focusable, focuses it and asks the window to keep the soft keyboard
        // shown.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Asks the window to keep the soft keyboard hidden, after changing the field's focus settings.
     */
    public static void hideSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public int getItemCount() {
        // Counts from mDataset, the same list every position lookup here uses.
        return mDataset.size();
    }
}
