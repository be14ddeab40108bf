/*
 * Shows a ShopNewsFragment, created with argument sourceFromType = 1, in R.id.container below an
 * action bar whose back button closes the activity.
 */
package cn.dallafen.user.activity.home;

import android.os.Bundle;
import android.view.View;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.fragment.shop.ShopNewsFragment;

public class ShopNewsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShopNewsFragment detailFragment = new ShopNewsFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("sourceFromType",1);
        detailFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the replace go ahead even if the activity state has already
        // been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, detailFragment).commitAllowingStateLoss();
        initActionBar();
        initViews();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_shop_news;
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }
}
