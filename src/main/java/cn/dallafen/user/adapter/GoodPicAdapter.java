/*
 * Lists product pictures one per row, each stretched to full width with its height set from the
 * screen width, and loads them through Glide with a default placeholder. Each convert call binds
 * the imgUrl field to the current row before drawing into it.
 */
package cn.dallafen.user.adapter;

import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.util.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GoodPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    private List<String> list = new ArrayList<>();
    @BindView(R.id.imgUrl)
    ImageView imgUrl;

    public GoodPicAdapter(List<String> addressBeanList) {
        super(R.layout.item_good_pic, addressBeanList);
        this.list = addressBeanList;

    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        ButterKnife.bind(this, helper.itemView);
        Log.e("toastsss", list.toString());
        imgUrl.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AppUtils.getScreenWidth(mContext)));
        // The URL comes from the stored list at the layout position. That is the same list handed
        // to the base adapter, so with no header rows it is the same string as item.
        Glide.with(mContext).load(list.get(helper.getLayoutPosition())).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(imgUrl);
        Log.e("toastsss", "" + list.get(helper.getLayoutPosition()));


    }

}
