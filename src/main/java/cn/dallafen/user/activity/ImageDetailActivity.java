package cn.dallafen.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Shows a review picture (extra "url") full screen; a tap closes it.
 */
public class ImageDetailActivity extends BaseActivity {

    @BindView(R.id.iv_image_detail)
    ImageView image;

    @Override
    public int getLayout() {
        return R.layout.activity_image_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Glide.with(this).load(getIntent().getStringExtra("url")).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.good_default).into(image);
    }

    @OnClick(R.id.iv_image_detail)
    public void onViewClicked() {
        finish();
    }
}
