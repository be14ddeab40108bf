/*
 * Runs a first-run guide. A ViewPager shows one full-screen text page per PAGES entry, each built
 * in code with the matching COLORS background. The start button appears only while the last page
 * is selected. Tapping it stores the Hawk flag and replaces this screen with HomeActivity.
 */
package cn.dallafen.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BaseActivity;

import com.orhanobut.hawk.Hawk;

/**
 * The first-run guide: the last page's button records that the guide was seen (Hawk "isguide") and opens the home screen.
 */
public class GuideActivity extends BaseActivity {

    /**
     * PAGES and COLORS are read at the same position, so both arrays must keep the same length. If
     * COLORS is shorter, building that page throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] PAGES = {"建材采购 一站直达", "品牌直供 价格透明", "送货上门 售后无忧"};
    private static final int[] COLORS = {0xFF019FE8, 0xFF26A69A, 0xFFFF7043};

    @BindView(R.id.guide_pager)
    ViewPager pager;
    @BindView(R.id.btn_guide_start)
    Button btnStart;

    @Override
    public int getLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity
                // comparison is enough here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(GuideActivity.this);
                page.setText(PAGES[position]);
                page.setTextSize(24);
                page.setTextColor(Color.WHITE);
                page.setGravity(Gravity.CENTER);
                page.setBackgroundColor(COLORS[position]);
                container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Only page changes reach this listener, so before the first swipe the button's visibility
        // is whatever the layout sets. With three pages it shows at position 2 and hides at 0 and
        // 1.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                btnStart.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @OnClick(R.id.btn_guide_start)
    public void onViewClicked() {
        Hawk.put("isguide", true);
        // finish() takes the guide off the back stack, so Back from the home screen does not come
        // back here.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
