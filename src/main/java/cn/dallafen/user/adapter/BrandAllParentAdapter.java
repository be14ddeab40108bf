/*
 * Drives a ListView of brand categories: each row is inflated once, with its grid and click
 * handling set up then, and every later bind only changes the name and the grid's adapter. Taps on
 * a brand read the brand from whatever adapter the grid holds at that moment, so a recycled row
 * opens brands of the category it now shows.
 */
package cn.dallafen.user.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.BrandAllBean;
import cn.dallafen.user.bean.jsonbean.BrandBean;
import cn.dallafen.user.util.JumpTool;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * All brands: one row per category, its name over a four-column grid of its brands
 * (BrandRightAdapter); a brand opens its shop.
 */
public class BrandAllParentAdapter extends BaseAdapter {
    private List<BrandAllBean> list;
    private Context context;

    public BrandAllParentAdapter(List<BrandAllBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Layout manager, nested scrolling and the touch listener are set only on a new row;
        // adding the listener on every bind would stack listeners on recycled rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_brand_all_parent, parent, false);
            RecyclerView rv = (RecyclerView) convertView.findViewById(R.id.rv_brand);
            rv.setLayoutManager(new GridLayoutManager(context, 4));
            // Nested scrolling is off so the grid does not take part in the outer list's
            // scrolling.
            rv.setNestedScrollingEnabled(false);
            rv.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The adapter passed in is the grid's current one, so the position indexes the
                    // shops of the row's present category; the cast holds because only
                    // BrandRightAdapter over BrandBean items is set on this grid.
                    BrandBean brand = (BrandBean) adapter.getItem(position);
                    JumpTool.BusinessWeb(context, (long) brand.getId());
                }
            });
        }
        BrandAllBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_cate_name)).setText(item.getName());
        // A category with null shops gets an empty list, so its grid shows no tiles instead of
        // being handed null.
        List<BrandBean> shops = item.getShops() == null ? new ArrayList<BrandBean>() : item.getShops();
        ((RecyclerView) convertView.findViewById(R.id.rv_brand)).setAdapter(new BrandRightAdapter(shops));
        return convertView;
    }
}
