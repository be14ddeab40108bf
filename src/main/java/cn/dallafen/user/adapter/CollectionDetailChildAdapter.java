/*
 * Draws the products under one collected shop. Each row shows the image, name, size, colour and
 * unit, a role-based price from ProductUtil, sales and stock counts, and an optional earning
 * label. In edit mode, tapping a row toggles the product's select flag and its check image;
 * otherwise the tap opens GoodDetailActivity with the product id. The minus and plus buttons send
 * the new total quantity to Api.httpAddCart and update the bean's counts only after a success
 * code. Tapping the count opens a CountDialog. All three quantity actions first require the Hawk
 * "isAuth" flag to be true.
 */
package cn.dallafen.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.GoodDetailActivity;
import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.bean.GroupBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppSharePreferenceMgr;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.util.ProductUtil;
import cn.dallafen.user.view.dialog.CountDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CollectionDetailChildAdapter extends BaseAdapter {

    /**
     * Held by reference; the group adapter passes the GroupBean's child list, so select and count
     * changes made here land on the shared beans.
     */
    private List<GroupBean.ProductBean> datas;
    private Context context;
    /**
     * Set by the group adapter; it decides whether a row tap toggles selection or opens the detail
     * screen.
     */
    private boolean isEdit;

    private int user_id;

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public CollectionDetailChildAdapter(List<GroupBean.ProductBean> datas, Context context) {
        this.datas = datas;
        this.context = context;

        // Read once from the "USER_ID" preference, with 0 as the default, and sent with every cart
        // request from this adapter.
        user_id = (int) AppSharePreferenceMgr.get(context, "USER_ID", 0);
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas == null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ChildViewHolder holder;
        // Inflates a row once and keeps its views in the tag, so recycled rows skip the lookups.
        if (view == null) {
            holder = new ChildViewHolder();
            view = View.inflate(context, R.layout.item_child_shoucang, null);
            holder.edtCount = (TextView) view.findViewById(R.id.edtCount);
            holder.imgUrl = (ImageView) view.findViewById(R.id.imgUrl);
            holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            holder.tvGuiGe = (TextView) view.findViewById(R.id.tvGuiGe);
            holder.tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            holder.layJian = (LinearLayout) view.findViewById(R.id.layJian);
            holder.layJia = (LinearLayout) view.findViewById(R.id.layJia);
            holder.tvColor = (TextView) view.findViewById(R.id.tvColor);
            holder.selectIv = (ImageView) view.findViewById(R.id.selectIv);
            holder.tvSaleCount = (TextView) view.findViewById(R.id.tvSaleCount);
            holder.tvSaleCount1 = (TextView) view.findViewById(R.id.tvSaleCount1);
            holder.tvBack = (TextView) view.findViewById(R.id.tvBack);

            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }
        final GroupBean.ProductBean productBean = (GroupBean.ProductBean) getItem(position);

        if (productBean != null) {
            // Shows the current cart quantity; the plus and minus handlers change it only after
            // the server accepts.
            holder.edtCount.setText("" + productBean.getCounts());
            holder.tvTitle.setText(productBean.getName());
            holder.tvGuiGe.setText("规格：" + productBean.getSize());
            holder.tvColor.setText("颜色：" + productBean.getColor() + " 单位：" + productBean.getUnit());
            Glide.with(context).load(productBean.getPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(holder.imgUrl);

            // The price comes from a product built from this bean and the role rules in
            // ProductUtil, then gets a yuan sign in front.
            ProductUtil util = new ProductUtil();
            String rolePrice = util.getRolePrice(util.buildProduct(productBean));
            holder.tvPrice.setText("￥" + rolePrice);


            // The selection image shows only in edit mode; its picture follows the bean's select
            // flag.
            if (isEdit) {
                holder.selectIv.setVisibility(View.VISIBLE);
                if (productBean.isSelect()) {
                    holder.selectIv.setImageResource(R.drawable.xuanzhong);
                } else {
                    holder.selectIv.setImageResource(R.drawable.weixuan);
                }
            } else {
                holder.selectIv.setVisibility(View.GONE);
            }

            // The count tap gets a new MyClickListener and CountDialog on every bind, while minus
            // and plus share one listener each and find their product through the tag set just
            // after.
            holder.edtCount.setOnClickListener(new MyClickListener(position));
            holder.layJian.setOnClickListener(onClickListener);
            holder.layJian.setTag(productBean);
            holder.layJia.setOnClickListener(onClickListener2);
            holder.layJia.setTag(productBean);
            holder.tvSaleCount.setText("已售" + productBean.getSaleCount());

            // Type 5 or 8 shows getCenterRemain as available stock, and any other or missing type
            // shows getRemain; the plus handler applies the same split to its stock limit.
            if (Hawk.get("type") != null && ((int) Hawk.get("type") == 5) || Hawk.get("type") != null && ((int) Hawk.get("type") == 8)) {
                holder.tvSaleCount1.setText("可售：" + productBean.getCenterRemain());
            } else {
                holder.tvSaleCount1.setText("可售：" + productBean.getRemain());
            }

            // The earning label shows only when the back value is present and not the string
            // "0.0"; for example, "1.5" shows it and "0.0" hides it.
            if (productBean.getProductBack() != null && productBean.getProductBack().getBack() != null && !productBean.getProductBack().getBack().equals("0.0")) {
                holder.tvBack.setText("赚" + productBean.getProductBack().getBack() + "工钱");
                holder.tvBack.setVisibility(View.VISIBLE);
            } else {
                holder.tvBack.setVisibility(View.GONE);
            }


            // Toggling selection redraws the list so the check image follows the flag.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEdit) {
                        productBean.setSelect(!productBean.isSelect());
                        notifyDataSetChanged();
                    } else {
                        context.startActivity(new Intent(context, GoodDetailActivity.class).putExtra("id", productBean.getId()));
                    }
                }
            });
        }
        return view;
    }

    class ChildViewHolder {
        public TextView edtCount;
        public ImageView imgUrl;
        public TextView tvTitle;
        public TextView tvGuiGe;
        public TextView tvPrice;
        public TextView tvBack;
        public LinearLayout layJian;
        public LinearLayout layJia;
        public TextView tvColor;
        public TextView tvSaleCount;
        public TextView tvSaleCount1;

        public ImageView selectIv;
    }

    /**
     * Remembers the bound position and looks the product up in datas at click time, so a changed
     * list can give a different product than the one that was bound.
     */
    private class MyClickListener implements View.OnClickListener {
        private int position;
        private CountDialog countDialog;

        public MyClickListener(int position) {
            this.position = position;
            countDialog = new CountDialog(context, R.style.dialog);
        }

        @Override
        public void onClick(View v) {
            GroupBean.ProductBean bean = datas.get(position);
            if (!(boolean) Hawk.get("isAuth")) {
                AppUtils.showToast(context, "您还未认证，如已认证请退出重新登录");
            } else {
                countDialog.showCountDialog(datas.get(position));
            }
        }
    }

    // decrease the cart quantity by the product's minimum step
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final GroupBean.ProductBean productBean;
            productBean = (GroupBean.ProductBean) view.getTag();
            if (productBean != null) {
                if (!(boolean) Hawk.get("isAuth")) {
                    AppUtils.showToast(context, "您还未认证，如已认证请退出重新登录");
                } else {
                    // The step comes from the product's minimum quantity; a decrease happens only
                    // when counts is at least the step. For example, counts 3 with step 2 sends 1,
                    // and counts 1 with step 2 does nothing and shows no toast.
                    final int quantity = ProductUtil.getMinQuantity(productBean.getMinQuantity());
                    if (productBean.getCounts() >= quantity) {
                        String session = "";
                        // The request carries the resulting total, not the step.
                        Api.httpAddCart(user_id, true, productBean.getId(), productBean.getCounts() - quantity, session, new HttpCallBack(context, true, false, 0) {
                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                BasetTwoBean bean = (BasetTwoBean) ParserUtil.fromJson(result,
                                        new TypeToken<BasetTwoBean>() {
                                        }.getType());
                                // Counts change only on code 0, recomputed from the bean's value
                                // when the response arrives; the server message is toasted either
                                // way.
                                if (bean.getCode() == 0) {
                                    int count = productBean.getCounts() - quantity;
                                    productBean.setCounts(count);

                                    notifyDataSetChanged();
                                }
                                AppUtils.showToast(context, bean.getMsg());
                            }
                        });


                    }
                }
            }
        }
    };

    // increase the cart quantity; user types 1-4 use the scattered step
    View.OnClickListener onClickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final GroupBean.ProductBean productBean;
            productBean = (GroupBean.ProductBean) view.getTag();
            if (productBean != null) {
                if (!(boolean) Hawk.get("isAuth")) {
                    AppUtils.showToast(context, "您还未认证，如已认证请退出重新登录");
                } else {
                    final int quantity;
                    if ((int) Hawk.get("type") == 1 || (int) Hawk.get("type") == 2 || (int) Hawk.get("type") == 3 || (int) Hawk.get("type") == 4) {
                        quantity = ProductUtil.getMinQuantity(productBean.getScatteredNum());
                    } else {
                        quantity = ProductUtil.getMinQuantity(productBean.getMinQuantity());
                    }

                    // The new count must not exceed the shown stock: getCenterRemain for type 5 or
                    // 8, otherwise getRemain. For example, counts 4 with step 2 and remain 5 is
                    // refused with a stock toast.
                    if (((int) Hawk.get("type") == 5 || (int) Hawk.get("type") == 8)
                            ? (productBean.getCounts() + quantity) <= productBean.getCenterRemain()
                            : (productBean.getCounts() + quantity) <= productBean.getRemain()) {
                        String session = "";
                        // Sends the new total, counts plus the step, rather than the step alone.
                        Api.httpAddCart(user_id, true, productBean.getId(), productBean.getCounts() + quantity, session, new HttpCallBack(context, true, false, 0) {
                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                BasetTwoBean bean = (BasetTwoBean) ParserUtil.fromJson(result,
                                        new TypeToken<BasetTwoBean>() {
                                        }.getType());
                                if (bean.getCode() == 0) {
                                    int count = productBean.getCounts() + quantity;
                                    productBean.setCounts(count);

                                    notifyDataSetChanged();
                                    // After a successful increase, an EventTypeBundle with code 17
                                    // and the tapped view is posted on the default EventBus.
                                    EventBus.getDefault().post(new EventTypeBundle(17, view));
                                }
                                AppUtils.showToast(context, bean.getMsg());
                            }
                        });
                    } else {
                        AppUtils.showToast(context, "库存不足");
                    }
                }
            }
        }
    };
}
