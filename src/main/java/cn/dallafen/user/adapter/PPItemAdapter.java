/*
 * Shows brand logos in item_pp rows, using ButterKnife fields rebound on each convert. Each logo
 * is loaded with Glide, with good_default as the placeholder.
 */
package cn.dallafen.user.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.HomePageUpBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PPItemAdapter extends BaseQuickAdapter<HomePageUpBean.HomeData.Brand, BaseViewHolder> {

    /**
     * The same list handed to super. convert reads the Brand from it by layout position.
     */
    private List<HomePageUpBean.HomeData.Brand> brandLists;
    @BindView(R.id.imgLogo)
    ImageView imgLogo;
    @BindView(R.id.itemLayout)
    RelativeLayout itemLayout;

    public PPItemAdapter(List<HomePageUpBean.HomeData.Brand> brandList) {
        super(R.layout.item_pp, brandList);
        this.brandLists = brandList;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageUpBean.HomeData.Brand item) {
        ButterKnife.bind(this, helper.itemView);
        // Reads the Brand by layout position from brandLists instead of using the item argument,
        // so both must refer to the same list.
        HomePageUpBean.HomeData.Brand pinPai = brandLists.get(helper.getLayoutPosition());
        Glide.with(mContext).load(pinPai.getLogo()).placeholder(R.drawable.good_default).into(imgLogo);
    }
}
