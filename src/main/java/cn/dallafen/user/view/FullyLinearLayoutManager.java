package cn.dallafen.user.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical list for use inside a scroll view: measured there with an unbounded height, the
 * (auto-measuring) LinearLayoutManager lays out every row, so the list is as tall as its content;
 * the scrolling is left to the scroll view around it.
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
