/*
 * Shows article rows with an image, a title, the author and a read count. Each bind attaches the
 * views to the adapter fields with ButterKnife and reads articlesList at the row's layout
 * position, not the item argument.
 */
package cn.dallafen.user.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.HomeBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TTTopMessageAdapter extends BaseQuickAdapter<HomeBean.Articles, BaseViewHolder> {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_author)
    TextView tv_author;
    @BindView(R.id.imgUrl)
    ImageView imgUrl;
    @BindView(R.id.tv_readcount)
    TextView tv_readcount;

    private List<HomeBean.Articles> articlesList;
    public TTTopMessageAdapter(List<HomeBean.Articles >articlesList) {
        super(R.layout.item_tt_top_zmessage, articlesList);
        this.articlesList=articlesList;
    }
    /**
     * A null entry leaves the row untouched. Otherwise the read count gets the label "阅读数：". For
     * example, a reading number of 30 shows "阅读数：30".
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
            tv_author.setText(data.getAuthor());
            tv_readcount.setText("阅读数："+data.getReadingNum());
        }
    }
}
