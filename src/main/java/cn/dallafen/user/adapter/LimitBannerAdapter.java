/*
 * Builds one full-size, centre-cropped ImageView per banner page, and fixes when it is built
 * whether taps may open the goods.
 */
package cn.dallafen.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.GoodDetailActivity;
import cn.dallafen.user.bean.jsonbean.LimitBannerBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import java.util.List;

/**
 * Banner pages of the flash-sale list: each shows its recImg; while buying is open a tap opens the
 * goods it names.
 */
public class LimitBannerAdapter extends StaticPagerAdapter {
    private Context ctx;
    private List<LimitBannerBean> list;
    /**
     * Read by every tap listener; it is only set in the constructor, so a change of sale state
     * needs a new adapter.
     */
    private boolean canBuy;

    public LimitBannerAdapter(Context ctx, List<LimitBannerBean> list, boolean canBuy) {
        this.ctx = ctx;
        this.list = list;
        this.canBuy = canBuy;
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(ctx);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each page is a new ImageView; the banner placeholder shows until recImg has loaded.
        Glide.with(ctx).load(list.get(position).getRecImg()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.banner_default).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While buying is closed the tap does nothing.
                if (canBuy) {
                    // The goods detail screen gets the banner's goods under the extra key "id".
                    ctx.startActivity(new Intent(ctx, GoodDetailActivity.class).putExtra("id", list.get(position).getId()));
                }
            }
        });
        return imageView;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so getView is never asked for a page.
        return list == null ? 0 : list.size();
    }
}
