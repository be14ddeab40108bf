/*
 * Shows worker rows with a photo, real name, years of work and type of work. Each bind attaches
 * the views to the adapter fields with ButterKnife and reads workBeanList at the row's layout
 * position.
 */
package cn.dallafen.user.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.WorkerBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ZhaoGongRenAdapter extends BaseQuickAdapter<WorkerBean, BaseViewHolder> {
    @BindView(R.id.imgUrl)
    ImageView imgUrl;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvdescr)
    TextView tvdescr;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.tvType)
    TextView tvType;

    List<WorkerBean> workBeanList;
    public ZhaoGongRenAdapter(List<WorkerBean> workBeanList) {
        super(R.layout.item_zhaohuogan,workBeanList);
        this.workBeanList=workBeanList;
    }
    /**
     * The user type text is the same for every row. Years get the label "从业年限：" and the suffix
     * "年", so 3 shows "从业年限：3年". The photo loads through Glide with the default image as
     * placeholder.
     */
    @Override
    protected void convert(BaseViewHolder helper, WorkerBean item) {
        ButterKnife.bind(this,helper.itemView);
        tvTitle.setText(workBeanList.get(helper.getLayoutPosition()).getRealname());
        tvType.setText("用户类型：入驻工人");
        tvNumber.setText("从业年限："+workBeanList.get(helper.getLayoutPosition()).getYears()+"年");
        tvdescr.setText("工种类型："+workBeanList.get(helper.getLayoutPosition()).getExper());
        Glide.with(mContext)
                .load(workBeanList.get(helper.getLayoutPosition()).getSelfPic())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.good_default)
                .into(imgUrl);
    }
}
