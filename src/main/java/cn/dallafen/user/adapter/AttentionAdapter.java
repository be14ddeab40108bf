/*
 * Shows followed shops in item_attention rows: a round, cached logo, the shop name, and a marker
 * that appears only while the entry is in edit mode. The presence checks use the bound item, while
 * the values are read from attentionBeanList, the constructor's list, at the row's adapter
 * position.
 */
package cn.dallafen.user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.AttentionBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class AttentionAdapter extends BaseQuickAdapter<AttentionBean, BaseViewHolder> {


    @BindView(R.id.cbChecked)
    ImageView cbChecked;
    @BindView(R.id.imgUrl)
    ImageView imgUrl;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvIntoStore)
    TextView tvIntoStore;
    List<AttentionBean> attentionBeanList;

    public AttentionAdapter(List<AttentionBean> data) {
        super(R.layout.item_attention, data);
        attentionBeanList =data;
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionBean item) {

        ButterKnife.bind(this, helper.itemView);
        // With no shop or an empty logo any pending load is cleared and good_default is shown.
        if(item.getShop()!=null && !TextUtils.isEmpty(item.getShop().getLogo()) ){
            // The logo is read from the list by adapter position; source images are cached on
            // disk, good_default shows while loading, and CropCircleTransformation crops the image
            // to a circle.
            Glide.with(mContext).load(attentionBeanList.get(helper.getAdapterPosition()).getShop().getLogo()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).bitmapTransform(new CropCircleTransformation(mContext)).into(imgUrl);
        } else {
            Glide.clear(imgUrl);
            imgUrl.setImageResource(R.drawable.good_default);
        }
        // The name is cleared when absent, so a recycled row never keeps a previous name.
        if(item.getShop()!=null && !TextUtils.isEmpty(item.getShop().getName())){
            tvName.setText(attentionBeanList.get(helper.getAdapterPosition()).getShop().getName());
        } else {
            tvName.setText("");
        }

        // Both branches set the visibility, so a recycled row never keeps an old marker: it is
        // shown for entries where isEdit is true and removed from the layout otherwise.
        if (attentionBeanList.get(helper.getAdapterPosition()).isEdit()) {
            cbChecked.setVisibility(View.VISIBLE);
        } else {
            cbChecked.setVisibility(View.GONE);
        }

    }
}
