/*
 * Supplies the pages of a rolling banner. Each page is a full-size, center-cropped image of one
 * banner entry loaded through Glide, and tapping it opens the product detail screen for that
 * banner's product; the page count follows the list size.
 */
package cn.dallafen.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.GoodDetailActivity;
import cn.dallafen.user.bean.jsonbean.ShopHomeBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import java.util.List;

public class ShopHomeBannerAdapter extends StaticPagerAdapter {
  private Context ctx;
  private List<ShopHomeBean.Banners> list;
  public ShopHomeBannerAdapter(Context ctx, List<ShopHomeBean.Banners> list) {
    this.ctx = ctx;
    this.list = list;
  }
  @Override
  public View getView(ViewGroup container, final int position) {
    ImageView imageView = new ImageView(ctx);
    imageView.setLayoutParams(new ViewGroup.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    // SOURCE keeps the downloaded original in the disk cache, and the default banner drawable
    // shows until the image arrives.
    Glide.with(ctx).load(list.get(position).getImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(
      R.drawable.banner_default).into(imageView);
    imageView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        ShopHomeBean.Banners banners = list.get(position);
        // Detail opens only when the banner has a product and a non-empty productId;
        // Integer.valueOf throws NumberFormatException if that id is not numeric.
        if (banners.getProduct() != null&& !TextUtils.isEmpty(banners.getProductId()))
        ctx.startActivity(new Intent(ctx, GoodDetailActivity.class).putExtra("id", Integer.valueOf(banners.getProductId())));
      }
    });
    return imageView;
  }

  @Override public int getCount() {
    return list.size();
  }

}
