/*
 * Fills each flash-sale row from a LimitGoodBean. The item's start time, end time and remaining
 * stock decide which of two buttons shows and what it says. Picture, name, price, size, weight,
 * colour and remaining count are read from the stored list by adapter position. Views are reached
 * through fields that ButterKnife rebinds per row, so convert must bind before touching them.
 */
package cn.dallafen.user.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.LimitGoodBean;
import cn.dallafen.user.util.DateUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BuyLimitAdapter extends BaseQuickAdapter<LimitGoodBean, BaseViewHolder> {
    @BindView(R.id.line)
    View line;
    @BindView(R.id.iv_adapter_list_pic)
    ImageView ivAdapterListPic;
    @BindView(R.id.tvRemin)
    TextView tvRemin;
    @BindView(R.id.btnQiang)
    Button btnQiang;
    @BindView(R.id.btnGuang)
    Button btnGuang;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tvWeight)
    TextView tvWeight;
    @BindView(R.id.tv_color_size)
    TextView tvColorSize;
    @BindView(R.id.tvColor)
    TextView tvColor;
    @BindView(R.id.tvStoreName)
    TextView tvStoreName;

    List<LimitGoodBean> limitGoodBeen;

    private boolean canbuy;

    public BuyLimitAdapter(boolean canbuy, List<LimitGoodBean> limitGoodBeen) {
        super(R.layout.item_buy_limit, limitGoodBeen);
        this.limitGoodBeen = limitGoodBeen;
        this.canbuy = canbuy;
    }

    public void setCanbuy(boolean canbuy) {
        this.canbuy = canbuy;
    }

    @Override
    protected void convert(BaseViewHolder helper, LimitGoodBean item) {
        ButterKnife.bind(this, helper.itemView);
        // On a button's first bind, its layout text is saved in its tag under its own id. Recycled
        // rows can then restore that text after the ended-sale label replaced it.
        if (btnGuang.getTag(R.id.btnGuang) == null) {
            btnGuang.setTag(R.id.btnGuang, btnGuang.getText());
        }

        // A positive millisUntil for the end time means the sale is still running.
        if (DateUtils.millisUntil(item.getEndTime()) > 0) {//活动未结束
            if (item.getRemain() > 0) {//还有库存
                btnQiang.setVisibility(View.VISIBLE);
                btnGuang.setVisibility(View.GONE);
            } else {//库存没有了
                btnGuang.setText((CharSequence) btnGuang.getTag(R.id.btnGuang));
                btnGuang.setVisibility(View.VISIBLE);
                btnQiang.setVisibility(View.GONE);
            }
            // If the start time is still ahead, the buy button reads "即将开始", otherwise "立即抢购".
            // This text is set even when the button is hidden for lack of stock.
            if (DateUtils.millisUntil(item.getStartTime()) > 0) {//未开始
                btnQiang.setText("即将开始");
            } else {
                btnQiang.setText("立即抢购");
            }
        } else {//活动结束
            btnGuang.setText("活动结束");
            btnGuang.setVisibility(View.VISIBLE);
            btnQiang.setVisibility(View.GONE);
        }
        // The list is indexed by adapter position minus one, so adapter position 1 reads element
        // 0.
        Glide.with(mContext)
                .load(limitGoodBeen.get(helper.getAdapterPosition() - 1).getProduct().getPic())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.good_default)
                .into(ivAdapterListPic);
        tvIntro.setText(limitGoodBeen.get(helper.getAdapterPosition() - 1).getProduct().getName());
        tvPrice.setText("￥" + limitGoodBeen.get(helper.getAdapterPosition() - 1).getPrice());
        tvColorSize.setText("规格：" + limitGoodBeen.get(helper.getAdapterPosition() - 1).getProduct().getSize());
        tvWeight.setText("重量：" + limitGoodBeen.get(helper.getAdapterPosition() - 1).getProduct().getWeight());
        tvColor.setText("颜色：" + limitGoodBeen.get(helper.getAdapterPosition() - 1).getProduct().getColor());
        // Appending an empty string turns the int remain into a String, because setText with an
        // int would treat it as a resource id.
        tvRemin.setText(limitGoodBeen.get(helper.getAdapterPosition() - 1).getRemain() + "");
    }
}
