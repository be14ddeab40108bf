/*
 * Builds one full-size, centre-cropped ImageView per banner of a shop's home and loads that
 * banner's picture into it.
 */
package cn.dallafen.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.StoreHomeBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import java.util.List;

/**
 * Banner pages of a shop's home: one picture each.
 */
public class StoreBannerAdapter extends StaticPagerAdapter {
    private Context ctx;
    private List<StoreHomeBean.Banners> list;

    public StoreBannerAdapter(Context ctx, List<StoreHomeBean.Banners> list) {
        this.ctx = ctx;
        this.list = list;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // A new view per page, never recycled.
        ImageView imageView = new ImageView(ctx);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The banner placeholder shows until the picture loads.
        Glide.with(ctx).load(list.get(position).getImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.banner_default).into(imageView);
        return imageView;
    }

    @Override
    public int getCount() {
        // Unlike the flash-sale banner, a null list is not accepted here.
        return list.size();
    }
}
