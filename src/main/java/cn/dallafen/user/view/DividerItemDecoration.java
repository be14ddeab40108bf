package cn.dallafen.user.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * A 1 px light grey line between the rows of a list; orientation is
 * LinearLayoutManager.HORIZONTAL (0) or VERTICAL (1), as the list's.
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
