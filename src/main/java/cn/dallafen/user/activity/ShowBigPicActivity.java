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
 * An inquiry picture (extra "path") full screen; a tap closes it.
 */
public class ShowBigPicActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_show_big_pic;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = (ImageView) findViewById(R.id.iv_big_pic);
        Glide.with(this).load(getIntent().getStringExtra("path")).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.good_default).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
