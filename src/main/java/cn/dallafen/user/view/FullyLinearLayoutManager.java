package cn.dallafen.user.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 用在滚动视图里的竖向列表：在不限高度下测量时，LinearLayoutManager（自动测量）排出所有行，
 * 列表与内容等高，滚动交给外层滚动视图。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
