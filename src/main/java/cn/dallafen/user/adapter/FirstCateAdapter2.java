/*
 * Displays first-level categories in a RecyclerView, one row per list entry with an icon and a
 * name. Each holder looks up its two views once. Binding then loads the entry's image through
 * xUtils and sets its name text. The list is kept by reference, so the item count follows it, and
 * a change to the list needs a notify call before the rows update.
 */
package cn.dallafen.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.HomePageUpBean;

import java.util.List;

import org.xutils.x;

public class FirstCateAdapter2 extends RecyclerView.Adapter<FirstCateAdapter2.HalderViewHolder> {
    private Context context;
    private List<HomePageUpBean.HomeData.FirstCate> list;

    public FirstCateAdapter2(List<HomePageUpBean.HomeData.FirstCate> list, Context activity) {
        this.list = list;
        this.context = activity;
    }

    @Override
    public HalderViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        // The parent is passed only for layout params; attachToRoot stays false because
        // RecyclerView attaches the row itself.
        return new HalderViewHolder(LayoutInflater.from(context).inflate(R.layout.firstcate_item,parent,false));
    }

    @Override
    public void onBindViewHolder(HalderViewHolder holder,int position) {
        x.image().bind(holder.firstcate_icon,list.get(position).getImg());
        holder.firstcate_txt.setText(list.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class HalderViewHolder extends RecyclerView.ViewHolder {
        public ImageView firstcate_icon;
        public TextView firstcate_txt;

        public HalderViewHolder(View itemView) {
            super(itemView);
            firstcate_icon = (ImageView) itemView.findViewById(R.id.firstcate_icon);
            firstcate_txt = (TextView) itemView.findViewById(R.id.firstcate_txt);
        }
    }
}
