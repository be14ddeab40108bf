/*
 * Fills each job row from a WorkBean: texts through the view holder, and the picture loaded by
 * Glide into the holder's image view.
 */
package cn.dallafen.user.adapter;

import android.widget.ImageView;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.WorkBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Rows of the find-work list: a posted job's picture, title, work type, description and headcount
 * (the fields MySendActivity posts through Api.httpFindWork).
 */
public class ZhaoHuoAdapter extends BaseQuickAdapter<WorkBean, BaseViewHolder> {

    public ZhaoHuoAdapter(List<WorkBean> workBeanList) {
        super(R.layout.item_zhaohuogan, workBeanList);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkBean item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        helper.setText(R.id.tvType, item.getWorkType());
        helper.setText(R.id.tvdescr, item.getDescr());
        // The headcount is wrapped in text, e.g. a number of 5 shows as "招工人数：5人".
        helper.setText(R.id.tvNumber, "招工人数：" + item.getNumber() + "人");
        // The view comes from the holder, so no adapter-wide field has to be rebound per row.
        ImageView imgUrl = helper.getView(R.id.imgUrl);
        Glide.with(mContext).load(item.getImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.good_default).into(imgUrl);
    }
}
