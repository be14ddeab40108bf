/*
 * Renders claimable coupons in a list and lets the user claim one or open its detail page. Each
 * bind points the view fields at the current row and stores the row's coupon in the button and row
 * tags. The fields are re-pointed for every row, so the click handlers read the coupon from the
 * clicked view's tag instead. A claim goes through Api.getCoupon and, on success, edits the coupon
 * in place and redraws the list, so the button changes state without reloading data.
 */
package cn.dallafen.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.WebActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.bean.jsonbean.CouponBean2;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppSharePreferenceMgr;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.NoFastClickUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.view.SemicircleProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends BaseQuickAdapter<CouponBean2, BaseViewHolder> {
    /**
     * User id read once from shared preferences when the adapter is built, defaulting to 0, and
     * sent with every claim request.
     */
    private final int user_id;
    @BindView(R.id.itemLayout)
    LinearLayout itemLayout;
    @BindView(R.id.tv_type_money)
    TextView tv_type_money;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_draw)
    TextView tv_draw;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.progressbar)
    SemicircleProgressBar semicircleProgressBar;

    /**
     * Holds the same list object passed to the superclass, so edits to its items show after a
     * redraw.
     */
    private List<CouponBean2> hotGoodsBeens = new ArrayList<>();

    public CouponListAdapter(Context context, List<CouponBean2> hotGoodsBeens) {
        super(R.layout.item_coupon, hotGoodsBeens);
        user_id = (int) AppSharePreferenceMgr.get(context, "USER_ID", 0);
        this.hotGoodsBeens = hotGoodsBeens;

    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean2 item) {
        // Re-points the annotated fields at this row's views; they stay on the last bound row
        // until the next bind.
        ButterKnife.bind(this, helper.itemView);
        tv_draw.setTag(item);
        itemLayout.setTag(item);
        tv_type_money.setText(item.getName());
        int number = item.getNumber();
        int balence = item.getBalance();
        // Adding 0f forces float division: with number 100 and balance 25 the claimed share is 75
        // / 100 = 0.75, shown as 75 and "75%". Integer division would give 0.
        float percent = (number - balence) / (number + 0f);
        semicircleProgressBar.setProgress((int) (percent * 100));
        tv_progress.setText((int) (percent * 100) + "%");
        tv2.setText("订单满" + item.getMinMoney() + "元立减" + item.getMoney() + "元");
        tv_desc.setText(item.getSourceName());

        // drawType 0 with stock left shows the active claim button on shape_corner8. drawType 0
        // with no stock, or any other drawType, shows the greyed shape_corner7 background with a
        // sold-out or already-claimed label.
        int drawType = item.getDrawType();
        if (drawType == 0) {
            if (item.getBalance() > 0) {
                tv_draw.setText("立即领取");
                tv_draw.setBackgroundResource(R.drawable.shape_corner8);
            } else {
                tv_draw.setText("已领取完");
                tv_draw.setBackgroundResource(R.drawable.shape_corner7);
            }
        } else {
            tv_draw.setText("已领取了");
            tv_draw.setBackgroundResource(R.drawable.shape_corner7);
        }
        tv_draw.setOnClickListener(onClickListener);
        itemLayout.setOnClickListener(onClickListener1);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Balance 0 and drawType 1 are refused locally with a toast, and only other coupons
            // reach the server. NoFastClickUtils drops repeated taps.
            final CouponBean2 bean2 = (CouponBean2) v.getTag();
            if (bean2.getBalance() == 0) {
                AppUtils.showToast(mContext, "该券已领完");
            } else if (bean2.getDrawType() == 1) {
                AppUtils.showToast(mContext, "已领过该券");
            } else {
                if (!NoFastClickUtils.isFastClick()) {
                    Api.getCoupon(user_id, bean2.getId(), new HttpCallBack(mContext, false, true, 0) {
                        @Override
                        public void onSuccess(String result) {
                            Log.e("getCoupon1",result);
                            super.onSuccess(result);
                            BaseBean recListBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean>() {
                            }.getType());
                            // Code 0 means the claim succeeded: the coupon is marked claimed and
                            // its balance lowered by one, so the redraw shows the claimed label
                            // and a higher percentage. Otherwise only the server message is shown.
                            if (recListBaseBean.getCode() == 0) {
                                bean2.setDrawType(1);
                                bean2.setBalance(bean2.getBalance() - 1);
                                notifyDataSetChanged();
                                AppUtils.showToast(mContext, recListBaseBean.getMsg());
                            } else {
                                AppUtils.showToast(mContext, recListBaseBean.getMsg());
                            }
                        }
                    });
                }

            }
        }
    };
    private View.OnClickListener onClickListener1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CouponBean2 item = (CouponBean2) v.getTag();
            // Reads the user id again at click time rather than using the field. It then opens
            // WebActivity with type 32 and a detail path carrying the user and coupon ids.
            int user_id = (int) AppSharePreferenceMgr.get(mContext, "USER_ID", 0);
            mContext.startActivity(new Intent(mContext, WebActivity.class).putExtra("type", 32).putExtra("url", "/user/couponDetail.do?&userId=" + user_id + "&couponId=" + item.getId()));

        }
    };

}
