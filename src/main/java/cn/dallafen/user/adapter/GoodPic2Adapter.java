/*
 * Shows one picture per row from a list of picture addresses, rebinding the shared imgUrl field to
 * the current row before Glide loads into it.
 */
package cn.dallafen.user.adapter;

import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * A goods picture per row (item_good_pic), loaded from its address.
 */
public class GoodPic2Adapter extends BaseQuickAdapter<String, BaseViewHolder> {
    @BindView(R.id.imgUrl)
    ImageView imgUrl;

    public GoodPic2Adapter(List<String> picList) {
        super(R.layout.item_good_pic, picList);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The bound fields belong to the adapter, not the row, so they must be pointed at this
        // row's views before the load below, or the picture lands in another row.
        ButterKnife.bind(this, helper.itemView);
        // The SOURCE strategy caches the downloaded original; the placeholder shows until the
        // picture arrives.
        Glide.with(mContext).load(item).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.good_default).into(imgUrl);
    }
}
