/*
 * Feeds the top carousel of the home page. Each page is a new full-size ImageView that Glide loads
 * and FIT_XY stretches. A click first passes a double-click check and is then routed by the
 * banner's urlType. Type 2 opens a shop page, 3 a web page, 4 the coupons screen, and 5 posts an
 * event-bus event. Any other type opens the URL when there is one.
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
import cn.dallafen.user.activity.newpage.ButtonUtils;
import cn.dallafen.user.bean.jsonbean.HomePageUpBean;
import cn.dallafen.user.http.EventTypeBundle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeBannerAdapter extends StaticPagerAdapter {

    private float density;
    private Context ctx;
    private List<HomePageUpBean.HomeData.Banners> list;

    public HomeBannerAdapter(Context ctx, List<HomePageUpBean.HomeData.Banners> list) {
        this.ctx = ctx;
        this.list = list;

    }


    @Override
    public View getView(ViewGroup container, final int position) {

        ImageView imageView = new ImageView(ctx);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // dontAnimate shows the loaded image at once instead of fading it in as Glide does by
        // default.
        Glide.with(ctx).load(list.get(position).getImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These views never get an id, so every page passes the same key, View.NO_ID, to
                // the double-click check.
                if (!ButtonUtils.isFastDoubleClick(v.getId())) {
                    HomePageUpBean.HomeData.Banners banners = list.get(position);
                    if (banners.getUrlType() == 2) {        //点击轮播图跳转到精品型号商铺
                        if (!TextUtils.isEmpty(banners.getShopId())) {
                            // shopId must be numeric text, because any other text makes
                            // Long.parseLong throw inside the click handler.
                            ctx.startActivity(new Intent(ctx, BusinessWebActivity.class).putExtra("shopId", Long.parseLong(banners.getShopId())));
                        }
                    } else if (banners.getUrlType() == 3) {  //点击轮播图跳转到咨询
                        if (!TextUtils.isEmpty(banners.getUrl())) {
                            ctx.startActivity(new Intent(ctx, WebActivity.class).putExtra("type", 13).putExtra("url", banners.getUrl()));
                        }
                    } else if (banners.getUrlType() == 4) {   //点击轮播图跳转到优惠屏
                        ctx.startActivity(new Intent(ctx, CouponsActivity.class));
                    } else if (banners.getUrlType() == 5) {
                        // The live video id becomes a string by being appended to "", so an id of
                        // 27 travels as "27".
                        EventBus.getDefault().post(new EventTypeBundle(4103, banners.getLiveVideoId() + ""));
                    } else if (!TextUtils.isEmpty(banners.getUrl())) {
                        // Reached for urlType values other than 2 to 5, such as 0 or 1, and only
                        // when the URL is not empty.
                        ctx.startActivity(new Intent(ctx, WebActivity.class).putExtra("type", 13).putExtra("url", banners.getUrl()));
                    }
                }
            }
        });
        return imageView;
    }

    @Override
    public int getCount() {
        // There is one page per banner, so an empty list gives a carousel with no pages.
        return list.size();
    }

    private int dip2px(float dpValue) {
        density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
