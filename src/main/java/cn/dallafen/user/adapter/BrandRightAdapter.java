/*
 * Shows each brand as a list row with its logo and name. The logo is loaded through xUtils using
 * the app's shared image options. The constructor's list goes to the base adapter and is also kept
 * for lookups by position.
 */
package cn.dallafen.user.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BaseApplication;
import cn.dallafen.user.bean.jsonbean.BrandBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.xutils.x;

public class BrandRightAdapter extends BaseQuickAdapter<BrandBean, BaseViewHolder> {
    @BindView(R.id.imgLogo)
    ImageView imgLogo;
    @BindView(R.id.tvName)
    TextView tvName;
    private List<BrandBean> brandBeanList;

    public BrandRightAdapter(List<BrandBean> brandBeanList) {
        super(R.layout.item_brand_right, brandBeanList);
        this.brandBeanList = brandBeanList;
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandBean item) {
        // Rebinds the annotated fields to this row's views on each call, so they refer to the row
        // being filled.
        ButterKnife.bind(this, helper.itemView);
        // Logo and name come from the stored list at the layout position, not from the item
        // parameter.
        x.image().bind(imgLogo,
                brandBeanList.get(helper.getLayoutPosition()).getLogo(),
                BaseApplication.imageOptions_limit_goods);
        tvName.setText(brandBeanList.get(helper.getLayoutPosition()).getName());
    }
}
