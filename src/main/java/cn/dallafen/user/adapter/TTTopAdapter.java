/*
 * Shows article rows with an image, a title and a stripped subtitle. Each bind attaches the row's
 * views to the adapter fields with ButterKnife and fills them from articlesList at the row's
 * layout position. No offset is applied, so layout position 0 reads the first article.
 */
package cn.dallafen.user.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.HomeBean;
import cn.dallafen.user.util.Utils;
import cn.dallafen.user.view.EllipsizeText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TTTopAdapter extends BaseQuickAdapter<HomeBean.Articles, BaseViewHolder> {
    @BindView(R.id.imgUrl)
    ImageView imgUrl;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    EllipsizeText tvContent;

    private List<HomeBean.Articles> articlesList;
    public TTTopAdapter(List<HomeBean.Articles >articlesList) {
        super(R.layout.item_tt_top, articlesList);
        this.articlesList=articlesList;
    }
    /**
     * A null entry in the list is skipped. The row then keeps whatever a recycled view showed
     * before. Glide shows the default image until the picture loads, and it caches the original
     * source on disk.
     */
    @Override
    protected void convert(BaseViewHolder helper, HomeBean.Articles item) {
        ButterKnife.bind(this,helper.itemView);
        HomeBean.Articles data=articlesList.get(helper.getLayoutPosition());
        if(data!=null){
            Glide.with(mContext)
                    .load(data.getImage())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.good_default)
                    .into(imgUrl);
            tvTitle.setText(data.getTitle());
            // With no subtitle, tvContent is cleared so the recycled view shows no old text.
            if(data.getSubtitle()!=null)
            tvContent.setText(Utils.StripHT(data.getSubtitle()));
            else
            tvContent.setText("");
        }
    }
}
