/*
 * Shows product reviews: the reviewer's avatar and name, the time, a star rating, the text and an
 * optional photo. Each bind re-points the annotated fields at the current row. A new click
 * listener captures that row's review to open its photo in ImageDetailActivity.
 */
package cn.dallafen.user.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.ImageDetailActivity;
import cn.dallafen.user.bean.jsonbean.GoodsDetailBean;
import cn.dallafen.user.view.RatingBarView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class EvaluateAdapter extends BaseQuickAdapter<GoodsDetailBean.Reviews,BaseViewHolder> {
    @BindView(R.id.imgAvatar)
    ImageView imgAvatar;
    @BindView(R.id.tvMobile)
    TextView tvMobile;
    @BindView(R.id.tvData)
    TextView tvData;
    @BindView(R.id.ratView)
    RatingBarView ratView;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.imgEva)
    ImageView imgEva;
    public EvaluateAdapter(
            @Nullable List<GoodsDetailBean.Reviews> data) {
        super(R.layout.item_evaluate, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodsDetailBean.Reviews item) {
        ButterKnife.bind(this, helper.itemView);
        // The avatar is cropped to a circle, with the head drawable shown while it loads.
        Glide.with(mContext).load(item.getUser().getAvatar()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.head).bitmapTransform(new CropCircleTransformation(mContext)).into(imgAvatar);
        // Without a nickname the phone number is shown masked. The regex keeps the first three and
        // last four of eleven digits, so 12345678901 becomes 123****8901; a value that does not
        // match is shown unchanged.
        if(TextUtils.isEmpty(item.getUser().getNickname())){
           tvMobile.setText(item.getUser().getPhone().replaceAll(
                   "(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
       }else{
           tvMobile.setText(item.getUser().getNickname());
       }
        tvData.setText(item.getCreateTime());
        ratView.setStar(item.getStar());
        tvContent.setText(item.getContent());

        // TextUtils.isEmpty treats null and empty alike, so either one hides the photo view.
        if(TextUtils.isEmpty(item.getImages())){
            imgEva.setVisibility(View.GONE);
        }else {
            imgEva.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getImages()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(imgEva);
        }
        // The listener is attached even when the photo is hidden, and it passes the raw images
        // string as the url.
        imgEva.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ImageDetailActivity.class).putExtra("url", item.getImages()));
            }
        });
    }
}
