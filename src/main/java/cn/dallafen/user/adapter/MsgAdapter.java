/*
 * Fills each message row by rebinding the adapter's view fields to the row and setting the picture
 * and three texts from the Msg.
 */
package cn.dallafen.user.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.Msg;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Message rows: the sender's picture, the sender, the time and the text.
 */
public class MsgAdapter extends BaseQuickAdapter<Msg, BaseViewHolder> {

    @BindView(R.id.imgHead)
    ImageView imgHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvContent)
    TextView tvContent;

    public MsgAdapter(List<Msg> msgList) {
        super(R.layout.item_msg, msgList);
    }

    @Override
    protected void convert(BaseViewHolder helper, Msg item) {
        // The four fields are shared by all rows, so they are rebound to this row's views before
        // any of them is written.
        ButterKnife.bind(this, helper.itemView);
        // No disk cache strategy is set here; touxiang is shown while the picture loads.
        Glide.with(mContext).load(item.getUrl()).placeholder(R.drawable.touxiang).into(imgHead);
        tvName.setText(item.getName());
        tvTime.setText(item.getTime());
        tvContent.setText(item.getContent());
    }
}
