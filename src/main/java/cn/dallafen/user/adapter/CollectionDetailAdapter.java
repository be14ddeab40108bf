/*
 * Shows collected shops as group rows, each holding a nested list of products drawn by
 * CollectionDetailChildAdapter. When a row is collapsed, its nested list shows only the
 * representative product from getProduct. Tapping the slide arrow flips isSlideOpen on the
 * GroupBean. On the first expand, the shop's products are fetched through Api.httpCollectTwo with
 * cateId, cached with setProducts, and the list is redrawn. Open state and the child list live on
 * each GroupBean, so every bind builds a fresh child adapter from that state and copies the
 * current edit flag into it.
 */
package cn.dallafen.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.home.BuyLimitActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.bean.GroupBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.Finder;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.view.MyListView;
import cn.dallafen.user.view.ScrollTextViewLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class CollectionDetailAdapter extends BaseAdapter {

    private boolean isEdit;
    private List<GroupBean> datas;
    private Context context;
    /**
     * Child adapter created by the most recent getView that bound a child list; setEdit forwards
     * the flag to this instance and redraws it.
     */
    private CollectionDetailChildAdapter childAdapter;
    /**
     * Category id sent with every httpCollectTwo request, so the fetched products are limited to
     * this category.
     */
    private int cateId;

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        if (childAdapter != null) {
            childAdapter.setEdit(isEdit);
            childAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The list is kept by reference, so changes the caller makes to it show up after
     * notifyDataSetChanged.
     */
    public CollectionDetailAdapter(List<GroupBean> datas, int id, Context context) {
        this.datas = datas;
        this.cateId = id;
        this.context = context;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // First use inflates the row and caches its looked-up views in the tag; recycled rows
        // reuse the cached views instead of searching again.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = View.inflate(context, R.layout.item_group_collect, null);
            holder.shopName = (TextView) convertView.findViewById(R.id.shopName);
            holder.shopPhone = (TextView) convertView.findViewById(R.id.shopPhone);
            holder.mutiScrollText = (ScrollTextViewLayout) Finder.find(convertView, R.id.mutil_text_layout);

            holder.childListView = (MyListView) convertView.findViewById(R.id.childListView);
            holder.slideView = (ImageView) convertView.findViewById(R.id.slideView);
            holder.shopIcon = (ImageView) convertView.findViewById(R.id.shopIcon);
            holder.actLayout = (LinearLayout) convertView.findViewById(R.id.actLayout);
            holder.imageTalk = (ImageView) convertView.findViewById(R.id.imageTalk);
            convertView.setTag(holder);

        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        final GroupBean groupBean = (GroupBean) getItem(position);
        if (groupBean != null) {

            // Shop text, icon, child list and the act, phone and talk handlers are bound only when
            // a shop is present; the slide toggle below is bound either way.
            if (groupBean.getShop() != null) {
                List<GroupBean.Shop.Act> actList = groupBean.getShop().getActList();
                // Act names become the scrolling text, one entry per act; for example, two acts
                // give a two-element array, and a null or empty list hides the view.
                if (actList != null && actList.size() > 0) {
                    String[] array = new String[actList.size()];
                    for (int k = 0; k < actList.size(); k++) {
                        array[k] = actList.get(k).getName();
                    }
                    holder.mutiScrollText.setTextArray(array);
                    holder.mutiScrollText.setVisibility(View.VISIBLE);
                } else {
                    holder.mutiScrollText.setVisibility(View.GONE);
                }


                holder.shopName.setText(groupBean.getShop().getName());
                holder.shopPhone.setText(groupBean.getShop().getOwnPhone());
                Glide.with(context).load(groupBean.getShop().getLogo()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.pinpai1).into(holder.shopIcon);

                // Expanded rows show the cached full list; if products is still null while a fetch
                // is pending, the child adapter gets null data and its getCount returns 0.
                if (groupBean.isSlideOpen()) {
                    holder.slideView.setBackgroundResource(R.drawable.shoucang_slide_up);
                    groupBean.setChildBeens(groupBean.getProducts());

                    childAdapter = new CollectionDetailChildAdapter(groupBean.getChildBeens(), context);
                    childAdapter.setEdit(isEdit);
                    holder.childListView.setAdapter(childAdapter);
                } else {
                    holder.slideView.setBackgroundResource(R.drawable.shoucang_slide_down);
                    // collapsed: show only the single representative product
                    if (groupBean.getProduct() != null) {
                        List<GroupBean.ProductBean> childData = new ArrayList<>();
                        childData.add(groupBean.getProduct());
                        groupBean.setChildBeens(childData);

                        childAdapter = new CollectionDetailChildAdapter(groupBean.getChildBeens(), context);
                        childAdapter.setEdit(isEdit);
                        holder.childListView.setAdapter(childAdapter);
                    } else {
                        // Clearing the adapter stops a recycled row from showing another shop's
                        // products.
                        holder.childListView.setAdapter(null);
                    }
                }
                holder.actLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, BuyLimitActivity.class));
                    }
                });
                holder.shopPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The phone is read again at click time from the bean captured for this
                        // bind; an empty or null number does nothing.
                        if (!TextUtils.isEmpty(groupBean.getShop().getOwnPhone()))
                            AppUtils.call(context, groupBean.getShop().getOwnPhone());
                    }
                });
                holder.imageTalk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

            // Rebound on every bind, so clicks act on the bean that was bound last to this view.
            holder.slideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsing shrinks the child list back to the single representative product
                    // but keeps products cached, so reopening skips the request.
                    if (groupBean.isSlideOpen()) {
                        groupBean.setSlideOpen(false);
                        List<GroupBean.ProductBean> childData = new ArrayList<>();
                        childData.add(groupBean.getProduct());
                        groupBean.setChildBeens(childData);
                        notifyDataSetChanged();
                    } else {
                        groupBean.setSlideOpen(true);
                        // load the shop's full product list on first expand
                        if (groupBean.getProducts() == null) {
                            // The open flag is already true before the request returns; a non-zero
                            // code or an error sets it back to false without a redraw.
                            Api.httpCollectTwo(cateId, groupBean.getShop().getId(), new HttpCallBack(context,true,false,0) {
                                @Override
                                public void onSuccess(String result) {
                                    super.onSuccess(result);
                                    // Each returned GroupBean adds its getProduct to the list; for
                                    // example, three entries give three products, stored both as
                                    // the cache and as the shown child list.
                                    BaseBean<List<GroupBean>> bean = (BaseBean<List<GroupBean>>) ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<List<GroupBean>>>() {
                                    }.getType());
                                    if (bean.getCode() == 0) {
                                        List<GroupBean> list = bean.getData();
                                        List<GroupBean.ProductBean> beanGroups = new ArrayList<>();
                                        for (GroupBean collectBean : list) {
                                            beanGroups.add(collectBean.getProduct());
                                        }
                                        groupBean.setProducts(beanGroups);
                                        groupBean.setChildBeens(beanGroups);
                                        notifyDataSetChanged();
                                    } else {
                                        groupBean.setSlideOpen(false);
                                    }
                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                    super.onError(ex, isOnCallback);
                                    groupBean.setSlideOpen(false);
                                }
                            });
                        } else {
                            // Products are already cached, so a redraw is enough for getView to
                            // take the expanded branch.
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        }

        return convertView;
    }

    public class GroupViewHolder {
        TextView shopName;
        MyListView childListView;
        ImageView slideView;
        TextView shopPhone;
        ImageView shopIcon;
        ScrollTextViewLayout mutiScrollText;
        LinearLayout actLayout;
        ImageView imageTalk;
    }
}
