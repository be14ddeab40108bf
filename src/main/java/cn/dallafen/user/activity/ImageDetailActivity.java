package cn.dallafen.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * A review picture (extra "url") full screen; a tap closes it.
 */
public class ImageDetailActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_image_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = (ImageView) findViewById(R.id.iv_image_detail);
        Glide.with(this).load(getIntent().getStringExtra("url")).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.good_default).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
