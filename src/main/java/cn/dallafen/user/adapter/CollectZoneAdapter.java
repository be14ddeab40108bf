/*
 * Shows a mixed list for a collect-buying zone in a RecyclerView and picks each row's layout from
 * the item's runtime class: a banner image, a countdown header or a product row. Product rows read
 * the user role and the authentication flag from Hawk storage. The role decides which price pair
 * is shown, and the flag decides whether the plus, minus and pre-order buttons may change the
 * cart. Each cart change sends the new absolute quantity to the cart API, and the bean count is
 * updated and the list redrawn only after the reply carries code 0. Every click handler switches
 * on the product's tag value: 1 for ended, 2 for not started and 3 for running.
 */
package cn.dallafen.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.CollectHomeProductBean;
import cn.dallafen.user.activity.CollectImageBean;
import cn.dallafen.user.activity.CollectTimeBean;
import cn.dallafen.user.activity.GoodDetailActivity;
import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppSharePreferenceMgr;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.DateUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.util.ProductUtil;
import cn.dallafen.user.util.StringUtils;
import cn.dallafen.user.view.RoundCornersTransformation;
import cn.dallafen.user.view.SnapUpCountDownTimerView4;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Items are plain Objects, so the row type comes only from the MultiTypeDelegate set up in the
 * constructor, and convert casts each item to the bean class that matches that type.
 */
public class CollectZoneAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    protected Context mContext;
    /**
     * Read once in the constructor and sent with every cart request, so a later change to the
     * stored USER_ID is not seen by an adapter that already exists.
     */
    private int user_id;
    /**
     * These view-type codes must match both getItemType and registerItemType, because convert
     * switches on the same values.
     */
    public static final int COLLECT_COUNT_TIME = 3;
    public static final int COLLECT_GOODS = 5;
    public static final int COLLECT_TOP = 8;
    // 精采标识
    private int TAG_JICAI = 0;
    private List<Integer> tagList = new ArrayList<Integer>();
    /**
     * Written by dip2px on each call, so it only holds the density from the most recent
     * conversion.
     */
    private float density;

    /**
     * Sets the type mapping and then registers a layout for each type; both steps must be done
     * before the first row is bound.
     */
    public CollectZoneAdapter(Context context, List<Object> data) {
        super(data);
        mContext = context;

        // The default 0 is used when no USER_ID is stored, and the Integer cast means the stored
        // value must be an int.
        user_id = (Integer) AppSharePreferenceMgr.get(context, "USER_ID", 0);

        tagList.clear();
        setMultiTypeDelegate(new MultiTypeDelegate<Object>() {
            @Override
            protected int getItemType(Object o) {
                // Any other class maps to 0, which has no layout registered below and no case in
                // convert.
                return o instanceof CollectImageBean ? COLLECT_TOP :
                        o instanceof CollectTimeBean ? COLLECT_COUNT_TIME :
                        o instanceof CollectHomeProductBean ? COLLECT_GOODS :
                                0;
            }
        });

        //绑定 layout
        getMultiTypeDelegate().registerItemType(COLLECT_TOP, R.layout.item_collect_top)
                .registerItemType(COLLECT_COUNT_TIME, R.layout.item_collect_countt)
                .registerItemType(COLLECT_GOODS, R.layout.item_collect_goods);

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Dispatches on the view type chosen by getItemType, so each cast below matches the bean
        // class that produced that type.
        switch (helper.getItemViewType()) {
            case COLLECT_COUNT_TIME:
                final CollectTimeBean collectTimeBean = (CollectTimeBean) item;
                helper.setText(R.id.tv_collect_name, "【" + collectTimeBean.getName() + "】");
                final SnapUpCountDownTimerView4 snapUpCountDownTimerView4 = (SnapUpCountDownTimerView4) helper.getView(R.id.sCountDown_coll_1);
                // A negative result means the start time has passed; a result of exactly zero
                // falls into the not-started branch.
                long sTime = DateUtils.millisUntil(collectTimeBean.getStartTime());// 开始倒计时
                if (sTime < 0) {
                    // 开始时间小于当前时间
                    long eTime = DateUtils.millisUntil(collectTimeBean.getEndTime()); // 结束倒计时
                    // The countdown runs only while the end is still ahead; zero or less shows the
                    // ended text.
                    if (eTime > 0) {
                        // 结束时间大于当前时间
                        TAG_JICAI = 3;
                        helper.setText(R.id.tv_collect_time_1, "距离结束");
                        helper.getView(R.id.tv_collect_timeshow_1).setVisibility(View.GONE);
                        helper.getView(R.id.tv_collect_timeshow_end).setVisibility(View.GONE);
                        snapUpCountDownTimerView4.setVisibility(View.VISIBLE);

                        // Returns a four-element array whose entries go to setTime in the same
                        // order.
                        int[] times = DateUtils.getLimitTime(collectTimeBean.getEndTime());

                        snapUpCountDownTimerView4.setTime(times[0], times[1], times[2], times[3]);
                        // The timer view starts ticking from the values just set.
                        snapUpCountDownTimerView4.start();
                    } else {
                        // Code 1 is the same value that makes product handlers show the 活动已结束
                        // toast; 2 and 3 line up with not started and running in the same way.
                        TAG_JICAI = 1;
                        // 活动已结束
                        helper.getView(R.id.tv_collect_time_1).setVisibility(View.GONE);
                        snapUpCountDownTimerView4.setVisibility(View.GONE);
                        helper.getView(R.id.tv_collect_timeshow_1).setVisibility(View.GONE);
                        helper.getView(R.id.tv_collect_timeshow_end).setVisibility(View.VISIBLE);
                    }
                } else {
                    // 活动尚未开始
                    // 显示开始时间
                    TAG_JICAI = 2;
                    // Start not yet reached: the label and the start-time text are shown, and the
                    // countdown and ended text are hidden.
                    helper.getView(R.id.tv_collect_time_1).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_collect_time_1, "开始时间");
                    helper.getView(R.id.tv_collect_timeshow_1).setVisibility(View.VISIBLE);
                    snapUpCountDownTimerView4.setVisibility(View.GONE);
                    helper.getView(R.id.tv_collect_timeshow_end).setVisibility(View.GONE);
                    // Drops the first five characters of the start time; a string shorter than
                    // five characters throws StringIndexOutOfBoundsException.
                    helper.setText(R.id.tv_collect_timeshow_1, collectTimeBean.getStartTime().substring(5, collectTimeBean.getStartTime().length()));
                }
                break;
            case COLLECT_GOODS:

                // Product row: fills the image, texts and price, then wires the item, minus, plus
                // and pre-order clicks to this product.
                final CollectHomeProductBean product = (CollectHomeProductBean) item;

                final ImageView roundImageView = (ImageView) helper.getView(R.id.iv_roundImg);
                // A 10dp radius converted by dip2px, rounding only the left corners; for example
                // 30px at density 3.0.
                RoundCornersTransformation mRoundCornersTransformation = new RoundCornersTransformation(mContext,
                        dip2px(10), RoundCornersTransformation.CornerType.LEFT);
                Glide.with(mContext).load(product.getCollectProductsBean().getPic()).bitmapTransform(mRoundCornersTransformation)
                        .placeholder(R.drawable.good_default).into(roundImageView);
                helper.setText(R.id.tvName, product.getCollectProductsBean().getName());
                // Joins size, color and unit with slashes after the 规格 label.
                helper.setText(R.id.tv_size, "规格：" + product.getCollectProductsBean().getSize() + "/" + product.getCollectProductsBean().getColor() + "/" + product.getCollectProductsBean().getUnit());
                helper.setText(R.id.tv_left,"剩余：" + product.getCollectProductsBean().getSurplusNumber());
                // A non-empty compose number shows tag1 with the product's max number; otherwise
                // tag1 is hidden.
                if (!product.getComposeNo().equals("")) {
                    helper.getView(R.id.tag1).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tag1, "组合限量" + product.getMaxNumber() + "份");
                } else {
                    helper.getView(R.id.tag1).setVisibility(View.GONE);
                }
                // The ratio is scaled in double arithmetic, so a ratio of 0.5 displays as
                // 预付定金50.0%.
                helper.setText(R.id.tag2,"预付定金" + product.getAdvanceRatio() * 100.0 + "%");
                String rolePrice = null;
                String roleOldPrice = null;
                // A bound product (bind == 1) shows trade prices whatever the role; otherwise the
                // role value stored under type chooses the price pair.
                if (product.getCollectProductsBean().getBind() == 1) {
                    rolePrice = product.getCollectProductsBean().getTradePrice() + "";
                    roleOldPrice = product.getOldTradePrice() + "";
                } else if (Hawk.get("type") != null && (int) Hawk.get("type") == 5) {
                    rolePrice = product.getCollectProductsBean().getMemberPrice() + "";
                    roleOldPrice = product.getOldMemberPrice() + "";
                } else if (Hawk.get("type") != null && (int) Hawk.get("type") == 2) {
                    rolePrice = product.getCollectProductsBean().getCurPrice() + "";
                    roleOldPrice = product.getOldCurPrice() + "";
                } else if (Hawk.get("type") != null && (int) Hawk.get("type") == 3) {
                    rolePrice = product.getCollectProductsBean().getCurPrice() + "";
                    roleOldPrice = product.getOldCurPrice() + "";
                } else if (Hawk.get("type") != null && (int) Hawk.get("type") == 4) {
                    rolePrice = product.getCollectProductsBean().getCurPrice() + "";
                    roleOldPrice = product.getOldCurPrice() + "";
                } else if (Hawk.get("type") != null && (int) Hawk.get("type") == 1) {
                    rolePrice = product.getCollectProductsBean().getCusPrice() + "";
                    roleOldPrice = product.getOldCusPrice() + "";
                } else if (Hawk.get("type") != null && (int) Hawk.get("type") == 8) {
                    rolePrice = product.getCollectProductsBean().getCusPrice() + "";
                    roleOldPrice = product.getOldCusPrice() + "";
                }
                // When no branch matched, both strings are still null and string concatenation
                // shows them after ￥ as null.
                helper.setText(R.id.collect_price, "￥" + rolePrice);
                TextView collect_price_old = (TextView) helper.getView(R.id.collect_price_old);
                collect_price_old.setText("￥" + roleOldPrice);
                // setFlags replaces the paint's whole flag set with strike-through, marking the
                // old price.
                collect_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                final TextView edtCount = (TextView) helper.getView(R.id.edtCount);
                edtCount.setText(product.getCollectProductsBean().getCounts() + "");
                // A non-empty count other than "0" shows the plus/minus group; a zero count shows
                // the rl_yucai button instead.
                if (!StringUtils.isEmpty(edtCount.getText().toString().trim()) && !"0".equals(edtCount.getText().toString().trim())) {
                    helper.getView(R.id.ll_jiajian).setVisibility(View.VISIBLE);
                    helper.getView(R.id.rl_yucai).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.ll_jiajian).setVisibility(View.GONE);
                    helper.getView(R.id.rl_yucai).setVisibility(View.VISIBLE);
                }
                /**
                 * 商品条目的点击事件
                 */
                helper.getView(R.id.itemLayout).setTag(product);
                // The detail listener reads the product back from the view tag set just above, so
                // that tag must stay the CollectHomeProductBean.
                helper.getView(R.id.itemLayout).setOnClickListener(toProductDetailClickListener);
                // 减少数量
                helper.getView(R.id.layJian).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Minus acts only for tag 3; ended and not-started products ignore the
                        // press without a toast.
                        switch (product.getTag()) {
                            case 3:
                                // The tag is the CollectProductsBean attached after this listener
                                // is set, and it is read at click time.
                                final CollectHomeProductBean.CollectProductsBean sortRight = (CollectHomeProductBean.CollectProductsBean) v.getTag();
                                if (sortRight != null) {
                                    // The stored isAuth value is unboxed straight from Hawk, with
                                    // no default as on the pre-order button.
                                    boolean is = (boolean) Hawk.get("isAuth");
                                    if (is) {
                                        // 认证
                                        int minQuantity = ProductUtil.getMinQuantity(sortRight.getMinQuantity());
                                        // Steps down by the minimum quantity only when at least
                                        // that many are held; with counts 6 and min 2 the new
                                        // count is 4, and with counts 1 and min 2 nothing happens.
                                        if (sortRight.getCounts() >= minQuantity) {
                                            final int count = sortRight.getCounts() - minQuantity;
                                            edtCount.setText(count + "");

                                            // Sends the new absolute quantity, not the difference.
                                            // The text above is already updated, but the bean
                                            // keeps its old count until the reply arrives.
                                            Api.httpAddCart(user_id, true, sortRight.getId(), sortRight.getCounts() - minQuantity, "2",
                                                    new HttpCallBack(mContext, true, false, 0) {
                                                        @Override
                                                        public void onSuccess(String result) {
                                                            super.onSuccess(result);
                                                            Log.e("isSuccess1", result);
                                                            BasetTwoBean basetTwoBean = (BasetTwoBean) ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                                                            }.getType());
                                                            // Only code 0 commits the count to the bean and
                                                            // redraws; on any other code the optimistic text
                                                            // stays until the row is bound again.
                                                            if (basetTwoBean.getCode() == 0) {
                                                                int count = sortRight.getCounts() - minQuantity;
                                                                sortRight.setCounts(count);
                                                                notifyDataSetChanged();
                                                            }
                                                            // The server message is shown as a toast for success
                                                            // and failure alike.
                                                            AppUtils.showToast(mContext, basetTwoBean.getMsg());
                                                        }
                                                    });
                                        }
                                    } else {
                                        // 未认证
                                        AppUtils.showToast(mContext, "您还未认证，如已认证请退出重新登录");
                                    }
                                }
                                break;
                        }
                    }
                });
                // Gives the minus listener the inner product bean it casts back on click.
                helper.getView(R.id.layJian).setTag(product.getCollectProductsBean());
                helper.getView(R.id.layJia).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Plus: ended or not-started products only get a toast, and running ones
                        // go on to the stock and auth checks.
                        switch (product.getTag()) {
                            case 1:
                                AppUtils.showToast(mContext, "活动已结束");
                                break;
                            case 2:
                                AppUtils.showToast(mContext, "活动未开始");
                                break;
                            case 3:
                                final CollectHomeProductBean.CollectProductsBean sortRight = (CollectHomeProductBean.CollectProductsBean) v.getTag();
                                if (sortRight != null) {
                                    boolean is = (boolean) Hawk.get("isAuth");
                                    if (is) {
                                        // 认证
                                        int minQuantity2 = ProductUtil.getMinQuantity(sortRight.getMinQuantity());
                                        // The new count may not exceed the remaining stock; counts
                                        // 4, min 2 and surplus 5 gives 6, which is more than 5, so
                                        // 库存不足 is shown and no request is made.
                                        if (sortRight.getCounts() + minQuantity2 <= sortRight.getSurplusNumber()) {
                                            final int count2 = sortRight.getCounts() + minQuantity2;
                                            edtCount.setText(count2 + "");
                                            // Same request as minus, with the raised absolute
                                            // quantity.
                                            Api.httpAddCart(user_id, true, sortRight.getId(), sortRight.getCounts() + minQuantity2, "2",
                                                    new HttpCallBack(mContext, true, false, 0) {
                                                        @Override
                                                        public void onSuccess(String result) {
                                                            super.onSuccess(result);
                                                            Log.e("isSuccess2", result);
                                                            BasetTwoBean basetTwoBean = (BasetTwoBean) ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                                                            }.getType());
                                                            if (basetTwoBean.getCode() == 0) {
                                                                int count = sortRight.getCounts() + minQuantity2;
                                                                sortRight.setCounts(count);
                                                                notifyDataSetChanged();
                                                                // After a committed increase, event 17 is posted
                                                                // with the clicked view for any EventBus subscriber.
                                                                EventBus.getDefault().post(new EventTypeBundle(17,
                                                                        v));
                                                            }
                                                            AppUtils.showToast(mContext, basetTwoBean.getMsg());
                                                        }
                                                    });
                                        } else {
                                            AppUtils.showToast(mContext, "库存不足");
                                        }
                                    } else {
                                        // 未认证
                                        AppUtils.showToast(mContext, "您还未认证，如已认证请退出重新登录");
                                    }
                                }
                                break;
                        }

                    }
                });
                // Gives the plus listener the inner product bean it casts back on click.
                helper.getView(R.id.layJia).setTag(product.getCollectProductsBean());
                // The pre-order button shows only while the count is zero, so its first press adds
                // the minimum quantity; counts 0, min 3 and surplus 10 gives 3.
                helper.getView(R.id.rl_yucai).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (product.getTag()) {
                            case 1:
                                AppUtils.showToast(mContext, "活动已结束");
                                break;
                            case 2:
                                AppUtils.showToast(mContext, "活动未开始");
                                break;
                            case 3:
                                final CollectHomeProductBean.CollectProductsBean sortRight = (CollectHomeProductBean.CollectProductsBean) v.getTag();
                                if (sortRight != null) {
                                    // A missing isAuth value counts as not authenticated through
                                    // the false default.
                                    boolean is = Hawk.get("isAuth", false);
                                    if (is) {
                                        // 认证
                                        int minQuantity3 = ProductUtil.getMinQuantity(sortRight.getMinQuantity());
                                        // Same stock rule as plus: the raised count must stay
                                        // within the remaining stock.
                                        if (sortRight.getCounts() + minQuantity3 <= sortRight.getSurplusNumber()) {
                                            final int count3 = sortRight.getCounts() + minQuantity3;
                                            edtCount.setText(count3 + "");

                                            Api.httpAddCart(user_id, true, sortRight.getId(), sortRight.getCounts() + minQuantity3, "2",
                                                    new HttpCallBack(mContext, true, false, 0) {
                                                        @Override
                                                        public void onSuccess(String result) {
                                                            super.onSuccess(result);
                                                            Log.e("isSuccess3", result);
                                                            BasetTwoBean basetTwoBean = (BasetTwoBean) ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                                                            }.getType());
                                                            if (basetTwoBean.getCode() == 0) {
                                                                int count = sortRight.getCounts() + minQuantity3;
                                                                sortRight.setCounts(count);
                                                                notifyDataSetChanged();
                                                                // Like plus, a committed increase also posts event
                                                                // 17 with the clicked view.
                                                                EventBus.getDefault().post(new EventTypeBundle(17,
                                                                        v));
                                                            }
                                                            AppUtils.showToast(mContext, basetTwoBean.getMsg());
                                                        }
                                                    });
                                        } else {
                                            AppUtils.showToast(mContext, "库存不足");
                                        }
                                    } else {
                                        // 未认证
                                        AppUtils.showToast(mContext, "您还未认证，如已认证请退出重新登录");
                                    }
                                }
                                break;
                        }

                    }
                });
                // Gives the pre-order listener the inner product bean it casts back on click.
                helper.getView(R.id.rl_yucai).setTag(product.getCollectProductsBean());
                break;
            case COLLECT_TOP:

                // Banner row: only the image is loaded, with the default goods drawable shown
                // while it loads.
                CollectImageBean collectImageBean = (CollectImageBean) item;
                final ImageView ivTop = (ImageView) helper.getView(R.id.iv_collect_top);
                Glide.with(mContext).load(collectImageBean.getImage()).placeholder(R.drawable.good_default).into(ivTop);
                break;
        }
    }

    /**
     * 精采点击跳入商品详情
     */
    View.OnClickListener toProductDetailClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Casts the tag set on itemLayout in convert, so this listener must only be attached
            // to views tagged with a CollectHomeProductBean.
            CollectHomeProductBean collectHomeProductBean = (CollectHomeProductBean) v.getTag();
            switch (collectHomeProductBean.getTag()) {
                case 1:
                    AppUtils.showToast(mContext, "活动已结束");
                    break;
                case 2:
                    AppUtils.showToast(mContext, "活动未开始");
                    break;
                case 3:
                    // Only running products open the detail screen, passing the product id, the
                    // activity's start and end times, and type 2; tags outside 1 to 3 fall to
                    // default and do nothing.
                    mContext.startActivity(new Intent(mContext, GoodDetailActivity.class)
                            .putExtra("id", collectHomeProductBean.getCollectProductsBean().getId())
                            .putExtra("startTime", collectHomeProductBean.getStartTime())
                            .putExtra("endTime", collectHomeProductBean.getEndTime())
                            .putExtra("type", 2)
                    );
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Converts dp to px with system display metrics, rounding half up: 10dp at density 2.75 gives
     * 27.5 plus 0.5, truncated to 28.
     */
    private int dip2px(float dpValue) {
        density = Resources.getSystem().getDisplayMetrics().density;

        return (int) (dpValue * density + 0.5f);
    }

}
