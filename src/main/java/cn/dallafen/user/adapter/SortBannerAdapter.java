/*
 * Supplies banner pages for the category screen. Each page stretches one banner image to fill the
 * view, loaded by xUtils with the app's shared goods image options, and tapping it opens the
 * commodity list for that banner's categories.
 */
package cn.dallafen.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.dallafen.user.activity.newpage.CommodityListActivity;
import cn.dallafen.user.base.BaseApplication;
import cn.dallafen.user.bean.jsonbean.SortPageUpBeanBanner;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import java.util.List;

import org.xutils.x;

public class SortBannerAdapter extends StaticPagerAdapter {
  private Context ctx;
  private float density;
  private List<SortPageUpBeanBanner> list;
  public SortBannerAdapter(Context ctx, List<SortPageUpBeanBanner> list) {
    this.ctx = ctx;
    this.list = list;
  }
  @Override
  public View getView(ViewGroup container, final int position) {
    ImageView imageView = new ImageView(ctx);
    imageView.setLayoutParams(new ViewGroup.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    x.image().bind(imageView, list.get(position).getImage(),
      BaseApplication.imageOptions_goods);
    imageView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        SortPageUpBeanBanner banners = list.get(position);
        // Only banners with a positive id react; the second category id is sent as "id" and the
        // first as "firstCateId".
        if (banners.getId() > 0)
          ctx.startActivity(
            new Intent(ctx, CommodityListActivity.class).putExtra("id", banners.getSecondCateId()).putExtra("firstCateId", banners.getFirstCateId()));
      }
    });

    return imageView;
  }

  @Override public int getCount() {
    return list.size();
  }
  /**
   * Converts dp to pixels with the system display density, rounding to the nearest whole number:
   * 10dp at density 2.0 gives 20.5, cast to 20. It also stores the density in the field.
   */
  private int dip2px(float dpValue) {
    density = Resources.getSystem().getDisplayMetrics().density;
    return (int) (dpValue * density + 0.5f);
  }
}
