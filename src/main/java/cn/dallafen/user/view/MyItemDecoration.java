/*
 * Adds spacing around RecyclerView items, either a gap below each row or an equal gap on all four
 * sides, sized in pixels and chosen by type.
 */
package cn.dallafen.user.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MyItemDecoration extends RecyclerView.ItemDecoration{

    public static final int LIST = 0;
    public static final int GRID = 1;

    private int type = LIST;
    private int dividerHeight;

    public MyItemDecoration(){
        // The default gap is the result of WindowUtils.dp2px(0.5f).
        dividerHeight = WindowUtils.dp2px(0.5f);
    }

    public MyItemDecoration(int dividerHeight){
        this.dividerHeight = dividerHeight;
    }

    public MyItemDecoration(int dividerHeight,int type){
        this.dividerHeight = dividerHeight;
        this.type = type;
    }

    public void setDividerHeight(int dividerHeight){
        this.dividerHeight = dividerHeight;
    }

    public int getDividerHeight(){
        return dividerHeight;
    }

    public int getType(){
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // LIST adds only a bottom gap. GRID pads every side, so two neighbouring items end up two
        // gaps apart. Any other type leaves outRect unchanged and adds no space.
        if (type == LIST) {
            outRect.bottom = dividerHeight;
        } else if(type == GRID){
            outRect.set(dividerHeight, dividerHeight, dividerHeight, dividerHeight);
        }
    }
}
