package cn.dallafen.user.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * 列表行间 1 px 浅灰分割线；orientation 同列表的，为 LinearLayoutManager.HORIZONTAL（0）或 VERTICAL（1）。
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
        GradientDrawable line = new GradientDrawable();
        line.setColor(Color.parseColor("#EEEEEE"));
        line.setSize(1, 1);
        setDrawable(line);
    }
}
