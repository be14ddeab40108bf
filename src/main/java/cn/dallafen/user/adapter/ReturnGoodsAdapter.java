/*
 * Lists collected products, each with a quantity and plus/minus areas that update the cart on the
 * server. Each convert call binds ButterKnife views into shared fields. It also reads the user id
 * from shared preferences into user_id and fills the row from the adapter's own list by position.
 * The plus and minus listeners take the clicked bean from the view tag and send the new count
 * through Api.httpAddCart with that user_id. They then change the local count, refresh the whole
 * list and post an event. The listeners rely on convert having run at least once, since that is
 * when user_id is filled.
 */
package cn.dallafen.user.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.bean.jsonbean.ProCollectBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppSharePreferenceMgr;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.util.ProductUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReturnGoodsAdapter extends BaseQuickAdapter<ProCollectBean, BaseViewHolder> {

    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.cbChecked)
    ImageView cbChecked;
    @BindView(R.id.iv_adapter_list_pic)
    ImageView iv_adapter_list_pic;
    @BindView(R.id.tvColor)
    TextView tvColor;
    @BindView(R.id.tvWeight)
    TextView tvWeight;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_color_size)
    TextView tvColorSize;
    @BindView(R.id.layJian)
    LinearLayout layJian;
    @BindView(R.id.et_num)
    EditText et_num;
    @BindView(R.id.layJia)
    LinearLayout layJia;

    /**
     * Holds the same list given to the base adapter. convert reads every row field from it by
     * position.
     */
    List<ProCollectBean> proCollectBeanList = new ArrayList<>();
    /**
     * Set from the preferences key "USER_ID" (default 0) on every convert call, and read later by
     * both click listeners.
     */
    private int user_id;

    public ReturnGoodsAdapter(List<ProCollectBean> proCollectBeanList) {
        super(R.layout.item_collect_sel, proCollectBeanList);
        this.proCollectBeanList = proCollectBeanList;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProCollectBean item) {

        ButterKnife.bind(this, helper.itemView);

        //购物车编辑状态标识
        boolean isEdit;

        user_id = ((Integer) AppSharePreferenceMgr.get(mContext, "USER_ID", 0)).intValue();
        isEdit = proCollectBeanList.get(helper.getAdapterPosition()).isEdit();
        // In edit mode the selection marker is shown and the plus/minus areas are disabled.
        // Outside edit mode the marker is hidden and both areas are enabled.
        if (isEdit) {
            cbChecked.setVisibility(View.VISIBLE);
            layJia.setEnabled(false);
            layJian.setEnabled(false);
        } else {
            cbChecked.setVisibility(View.GONE);
            layJia.setEnabled(true);
            layJian.setEnabled(true);
        }

        ProductUtil productUtil = new ProductUtil();
        String price = productUtil.getRolePrice(productUtil.buildProduct(proCollectBeanList.get(helper.getLayoutPosition()).getProduct()));
        tvPrice.setText("￥" + price);

        Glide.with(mContext).load(proCollectBeanList.get(helper.getLayoutPosition()).getProduct().getPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(iv_adapter_list_pic);
        tvIntro.setText(proCollectBeanList.get(helper.getLayoutPosition()).getProduct().getName());
        tvColorSize.setText("规格：" + proCollectBeanList.get(helper.getLayoutPosition()).getProduct().getSize());
        tvWeight.setText("重量：" + proCollectBeanList.get(helper.getLayoutPosition()).getProduct().getWeight());

        tvColor.setText("颜色：" + proCollectBeanList.get(helper.getLayoutPosition()).getProduct().getColor());
        // Shows volume as length*width*height. For example, values 10, 20 and 30 show
        // "体积：10*20*30".
        tvSize.setText("体积：" + proCollectBeanList.get(helper.getLayoutPosition()).getProduct().getvLength() + "*" + proCollectBeanList.get(helper.getLayoutPosition()).getProduct().getvWidth() + "*" + proCollectBeanList.get(helper.getLayoutPosition()).getProduct().getvHeight());


        et_num.setText("" + proCollectBeanList.get(helper.getLayoutPosition()).getProduct().getCounts());
        layJia.setOnClickListener(jiaClick);
        // Stores the row's bean as the tag of each button, so the shared listeners know which
        // product's count to change.
        layJia.setTag(item);
        layJian.setOnClickListener(jianClick);
        layJian.setTag(item);

    }

    View.OnClickListener jiaClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ProCollectBean bean = (ProCollectBean) v.getTag();
            int num = bean.getProduct().getCounts();
            // Adds only while the count is below remain. With count 3 and remain 5 it sends 4.
            // With count 5 and remain 5 it sends nothing and only shows "库存不足".
            if (num < bean.getProduct().getRemain()) {

                Api.httpAddCart(user_id, true, bean.getTargetId(), num + 1, "", new HttpCallBack(mContext, false, false, 0) {

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                        }.getType());

                        // The local count rises only when the server returns code 0. The whole
                        // list is then refreshed, and the clicked view travels with the 53 event.
                        if (basetTwoBean.getCode() == 0) {
                            int count = bean.getProduct().getCounts();
                            count++;
                            bean.getProduct().setCounts(count);

                            notifyDataSetChanged();
                            EventBus.getDefault().post(new EventTypeBundle(53, v));

                        }

                        AppUtils.showToast(mContext, basetTwoBean.getMsg());

                    }
                });

            } else {
                AppUtils.showToast(mContext, "库存不足");
            }

        }

    };


    View.OnClickListener jianClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ProCollectBean bean = (ProCollectBean) v.getTag();
            int num = bean.getProduct().getCounts();
            // Lowers only from a positive count, so the request never carries a negative number.
            // At 0 a click does nothing.
            if (bean.getProduct().getCounts() > 0) {

                Api.httpAddCart(user_id, true, bean.getTargetId(), num - 1, "", new HttpCallBack(mContext, false, false, 0) {

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);

                        // Once the call reaches onSuccess, the local count drops by one and the
                        // whole list refreshes. An event with code 18 then carries the clicked
                        // view.
                        int count = bean.getProduct().getCounts();
                        count--;
                        bean.getProduct().setCounts(count);

                        notifyDataSetChanged();
                        EventBus.getDefault().post(new EventTypeBundle(18, v));

                    }
                });

            }

        }

    };
}
