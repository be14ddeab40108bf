package cn.dallafen.user.base;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 店铺页标签（ShopHomeFragment、ShopNewsFragment）的基类：在 onClick 里处理控件点击。
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
