/*
 * Renders shop news entries as rows, each with an image, an ellipsized title, a subtitle and a
 * source label. Each convert call binds the annotated fields to the row being drawn. It then reads
 * the row's entry from the stored list by layout position, shifted down by one when the adapter
 * serves the main list.
 */
package cn.dallafen.user.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.HomeBean;
import cn.dallafen.user.util.LogUtils;
import cn.dallafen.user.view.EllipsizeText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GoodsAdapter extends BaseQuickAdapter<HomeBean.ShopNews, BaseViewHolder> {
    @BindView(R.id.goodsUrl)
    ImageView goodsUrl;
    @BindView(R.id.tvTitle)
    EllipsizeText tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvSource)
    TextView tvSource;


    List<HomeBean.ShopNews> list;
    private boolean isMainRecyView;

    public GoodsAdapter(List<HomeBean.ShopNews> data) {
        super(R.layout.item_goods, data);
        this.list = data;
    }

    /**
     * Pass true only when the hosting RecyclerView has exactly one row before the first news
     * entry, since the offset is fixed at one.
     */
    public GoodsAdapter(List<HomeBean.ShopNews> data, boolean isMainRecyView) {
        super(R.layout.item_goods, data);
        this.list = data;
        this.isMainRecyView = isMainRecyView;
    }


    @Override
    protected void convert(BaseViewHolder helper, HomeBean.ShopNews item) {
        ButterKnife.bind(this, helper.itemView);
        LogUtils.d("convert", helper.getLayoutPosition() + "-------getLayoutPosition");
        HomeBean.ShopNews pb;
        // on the main RecyclerView the first layout position is taken by a header
        if (isMainRecyView) {
            // For example, layout position 1 reads list index 0, and position 3 reads index 2.
            pb = list.get(helper.getLayoutPosition() - 1);
        } else {
            pb = list.get(helper.getLayoutPosition());
        }
        // A null entry skips every setter, so the row's views keep whatever they were last set to.
        if (pb != null) {
            tvTitle.setText(pb.getTitle());             //标题
            tvContent.setText(pb.getSubtitle());       //内容
            tvSource.setText("来源：" + pb.getName());    //来源
            Glide.with(mContext)
                    .load(pb.getPic())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.good_default)
                    .into(goodsUrl);
        }
    }
}
