/*
 * Binds OrderGoods into item_item_item_myorder rows through the project's CommonAdapter, using
 * ButterKnife fields rebound on each convert. The type passed to the constructor selects the row
 * background, and every text is shown exactly as OrderGoods supplies it.
 */
package cn.dallafen.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.base.CommonAdapter;
import cn.dallafen.user.base.CommonViewHolder;
import cn.dallafen.user.bean.OrderGoods;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class OrderItemItemAdapter extends CommonAdapter<OrderGoods> {


    /**
     * Types 1 and 3 give a #fafafa background; every other value gives white.
     */
    int type = 0;

    public OrderItemItemAdapter(Context context, List<OrderGoods> datas, int layoutId, int type) {
        // The row layout is always item_item_item_myorder, whatever layoutId is passed in.
        super(context, datas, R.layout.item_item_item_myorder);
        this.type = type;
    }

    @BindView(R.id.imgUrl)
    ImageView imgUrl;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSize)
    TextView tvSize;
    @BindView(R.id.tvColor)
    TextView tvColor;
    @BindView(R.id.tvWeight)
    TextView tvWeight;
    @BindView(R.id.tvFormat)
    TextView tvFormat;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.relayoutBg)
    RelativeLayout relayoutBg;

    @Override
    public void convert(CommonViewHolder holder, final OrderGoods orderGoods, List<OrderGoods> datas) {
        // Rebinds the shared fields to this row's view before any of them is written.
        ButterKnife.bind(this, holder.getmConvertView());
        if (type == 1 || type == 3) {
            relayoutBg.setBackgroundColor(Color.parseColor("#fafafa"));
        } else {
            relayoutBg.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        Glide.with(context).load(orderGoods.getUrl()).diskCacheStrategy(
                DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(imgUrl);
        // The strings are set as given, without the labels or currency prefixes the other adapters
        // add.
        tvTitle.setText(orderGoods.getName());
        tvFormat.setText(orderGoods.getFormat());
        tvColor.setText(orderGoods.getColor());
        tvWeight.setText(orderGoods.getWeight());
        tvSize.setText(orderGoods.getSize());
        tvPrice.setText(orderGoods.getPrice());
        tvCount.setText(orderGoods.getCount());
    }
}
