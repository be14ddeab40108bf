/*
 * Shows store sections, each a banner image above a horizontal list of that section's products.
 * convert binds the row views, loads the image, and builds a StoreItemHomeAdapter over the
 * section's items. A tap on an item opens GoodDetailActivity with that product's id.
 */
package cn.dallafen.user.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.GoodDetailActivity;
import cn.dallafen.user.bean.jsonbean.StoreHomeBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StoreHomeAdapter extends BaseQuickAdapter<StoreHomeBean.Plists, BaseViewHolder> {
    @BindView(R.id.rv_list2)
    RecyclerView rvList2;
    @BindView(R.id.imgTop)
    ImageView imgTop;
    StoreItemHomeAdapter storeItemHomeAdapter;

    public StoreHomeAdapter(@Nullable List<StoreHomeBean.Plists> data) {
        super(R.layout.item_store_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final StoreHomeBean.Plists item) {
        // Binds this adapter's fields to the row being drawn, so imgTop and rvList2 point at the
        // current section.
        ButterKnife.bind(this,helper.itemView);
        Glide.with(mContext).load(item.getImage())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.banner_default)
                .into(imgTop);
        // A new nested adapter is made on every bind; the field keeps only the one built last.
        storeItemHomeAdapter = new StoreItemHomeAdapter(item.getItems());
        storeItemHomeAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // A horizontal layout lets a section's products scroll sideways inside the vertical list.
        rvList2.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        rvList2.setAdapter(storeItemHomeAdapter);
        // The listener captures this section's item, so the tapped position indexes into its own
        // product list.
        storeItemHomeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mContext.startActivity(new Intent(mContext, GoodDetailActivity.class)
                        .putExtra("id", (int) item.getItems().get(position).getProduct().getId()));
            }
        });

    }
}
