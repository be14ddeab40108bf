/*
 * Backs a grid of PictureItem entries, reusing row views and choosing per entry between the upload
 * icon and a Glide load of the stored path.
 */
package cn.dallafen.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.entity.PictureItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * Grid of picked pictures; an item without a path is the "add picture" tile.
 */
public class PictureAdapter extends BaseAdapter {
    private Context context;
    private List<PictureItem> list;

    public PictureAdapter(Context context, List<PictureItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must not be null; its size is the tile count, including any add tile it
        // contains.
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
        // A recycled view keeps its ImageView, so both branches below must set its content.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_picture, parent, false);
        }
        ImageView imgPic = (ImageView) convertView.findViewById(R.id.img_pic);
        String path = list.get(position).getPath();
        // A null or empty path marks the add tile.
        if (TextUtils.isEmpty(path)) {
            // Clearing first cancels any load still pending on a recycled view, so an earlier
            // picture cannot overwrite the upload icon.
            Glide.clear(imgPic);
            imgPic.setImageResource(R.drawable.upload);
        } else {
            Glide.with(context).load(path).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.good_default).into(imgPic);
        }
        return convertView;
    }
}
