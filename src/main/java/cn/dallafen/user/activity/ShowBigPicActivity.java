/*
 * Loads one image URL or path into a full-screen ImageView with Glide and closes on a tap. The
 * value is read from the intent extra that extra() names, so subclasses change only that key.
 */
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
 * Shows an inquiry picture (extra "path", or the extra that extra() names) full screen; a tap closes it.
 */
public class ShowBigPicActivity extends BaseActivity {

    @BindView(R.id.iv_big_pic)
    ImageView image;

    @Override
    public int getLayout() {
        return R.layout.activity_show_big_pic;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DiskCacheStrategy.SOURCE caches the downloaded original, and good_default shows until
        // loading finishes.
        Glide.with(this).load(getIntent().getStringExtra(extra())).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.good_default).into(image);
    }

    /**
     * Hook for subclasses; ImageDetailActivity returns "url" here.
     */
    protected String extra() {
        return "path";
    }

    @OnClick(R.id.iv_big_pic)
    public void onViewClicked() {
        finish();
    }
}
