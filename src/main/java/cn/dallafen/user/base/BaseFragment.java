package cn.dallafen.user.base;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the shop page's tabs (ShopHomeFragment, ShopNewsFragment): a support Fragment that
 * answers its views' clicks in onClick.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
