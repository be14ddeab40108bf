/*
 * Feeds the middle carousel of the home page with full-size FIT_XY ImageViews that Glide loads.
 * Clicks are routed by urlType as in the top carousel, but with no double-click check and no
 * branch for type 5. A type 5 banner therefore falls through to opening its URL.
 */
package cn.dallafen.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.dallafen.user.activity.CouponsActivity;
import cn.dallafen.user.activity.WebActivity;
import cn.dallafen.user.activity.newpage.BusinessWebActivity;
import cn.dallafen.user.bean.jsonbean.HomePageUpBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import java.util.List;

public class HomeMidBannerAdapter extends StaticPagerAdapter {

    private float density;
    private Context ctx;
    private List<HomePageUpBean.HomeData.MiddleBanners> list;

    public HomeMidBannerAdapter(Context ctx, List<HomePageUpBean.HomeData.MiddleBanners> list) {
        this.ctx = ctx;
        this.list = list;

    }


    @Override
    public View getView(ViewGroup container, final int position) {

        ImageView imageView = new ImageView(ctx);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // DiskCacheStrategy.SOURCE keeps the downloaded original on disk, so later loads can reuse
        // it.
        Glide.with(ctx).load(list.get(position).getImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner is fetched at click time, using the page position captured as a final
                // parameter.
                HomePageUpBean.HomeData.MiddleBanners banners = list.get(position);
                if (banners.getUrlType() == 2) {        //点击轮播图跳转到精品型号商铺
                    if (!TextUtils.isEmpty(banners.getShopId())) {
                        // A non-numeric shopId makes Long.parseLong throw a NumberFormatException
                        // from this handler. An empty shopId makes the click do nothing.
                        ctx.startActivity(new Intent(ctx, BusinessWebActivity.class).putExtra("shopId", Long.parseLong(banners.getShopId())));
                    }
                } else if (banners.getUrlType() == 3) {  //点击轮播图跳转到咨询
                    if (!TextUtils.isEmpty(banners.getUrl())) {
                        // Type 13 and the URL go to WebActivity as extras; an empty URL opens
                        // nothing.
                        ctx.startActivity(new Intent(ctx, WebActivity.class).putExtra("type", 13).putExtra("url", banners.getUrl()));
                    }
                } else if (banners.getUrlType() == 4) {   //点击轮播图跳转到优惠屏
                    ctx.startActivity(new Intent(ctx, CouponsActivity.class));
                } else if (!TextUtils.isEmpty(banners.getUrl())) {
                    // Reached for any other urlType, for example 1 or 5, and only when the URL is
                    // not empty.
                    ctx.startActivity(new Intent(ctx, WebActivity.class).putExtra("type", 13).putExtra("url", banners.getUrl()));
                }


            }
        });
        return imageView;
    }

    @Override
    public int getCount() {
        // The page count equals the banner count and is read from the list on each call.
        return list.size();
    }

    private int dip2px(float dpValue) {
        density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
