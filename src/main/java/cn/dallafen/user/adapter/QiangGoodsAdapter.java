/*
 * Renders rows of QiagnBean.Bean items with image, name, specs, sold and available counts, sale
 * and original price, a start or end time and quantity controls. Minus and plus step the product's
 * cart count by its minimum quantity, send the new count through Api.httpAddCart and, when the
 * reply's code is 0, store it in the bean and refresh the whole list. Tapping the count opens a
 * CountDialog, and tapping the row opens GoodDetailActivity. Bound view fields, user_id and
 * countDialog are adapter state that each convert call overwrites, so listeners take what they
 * need from locals or view tags.
 */
package cn.dallafen.user.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.GoodDetailActivity;
import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.bean.jsonbean.GoodsDetailBean;
import cn.dallafen.user.bean.jsonbean.QiagnBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppSharePreferenceMgr;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.DateUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.util.ProductUtil;
import cn.dallafen.user.view.dialog.CountDialog;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class QiangGoodsAdapter extends BaseQuickAdapter<QiagnBean.Bean,BaseViewHolder> {

    @BindView(R.id.imgLogo)
    ImageView imgLogo;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_color_unit)
    TextView tvColorUnit;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_count1)
    TextView tvCount1;
    @BindView(R.id.tv_yprice)
    TextView tv_yprice;
    @BindView(R.id.layJian)
    LinearLayout layJian;
    @BindView(R.id.layJia)
    LinearLayout layJia;
    @BindView(R.id.edtCount)
    TextView editText;
    @BindView(R.id.tv_start_endtime)
    TextView tv_start_endtime;
    @BindView(R.id.tv_h)
    TextView tv_h;
    @BindView(R.id.tv_m)
    TextView tv_m;
    @BindView(R.id.tv_s)
    TextView tv_s;
    @BindView(R.id.itemLayout)
    LinearLayout itemLayout;

    /**
     * Read from shared preferences under USER_ID on each bind, default 0, and sent with every cart
     * request.
     */
    private int user_id;
    /**
     * Recreated on each bind; a count click uses whichever dialog was created last.
     */
    private CountDialog countDialog;
    private List<QiagnBean.Bean> hotGoodsBeens;

    public QiangGoodsAdapter(List<QiagnBean.Bean> hotGoodsBeens) {
        super(R.layout.item_hot_xianshi_goods,hotGoodsBeens);
        this.hotGoodsBeens = hotGoodsBeens;
        // The field keeps at most the first two beans as a subList view of the list, while the
        // base adapter is given the full list.
        if(hotGoodsBeens.size()>2){
            this.hotGoodsBeens = hotGoodsBeens.subList(0, 2);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, QiagnBean.Bean item) {
        countDialog = new CountDialog(mContext, R.style.dialog);
        // Rebinding points the shared view fields at this row.
        ButterKnife.bind(this,helper.itemView);
        // Local copies capture this row's count view and bean, since later binds repoint the
        // shared fields before a click arrives.
        final TextView rowCount = editText;
        final QiagnBean.Bean product = item;
        Glide.with(mContext).load(product.getImages())
                .placeholder(R.drawable.good_default)
                .into(imgLogo);
        user_id = (int)AppSharePreferenceMgr.get(mContext,"USER_ID",0);
        tvName.setText(product.getActRush().getProduct().getName());
        tvSize.setText("规格："+product.getActRush().getProduct().getSize());
        tvColorUnit.setText("颜色："+product.getActRush().getProduct().getColor()+"  单位："+product.getActRush().getProduct().getUnit());

        tvCount.setText("已售："+ product.getActRush().getProduct().getSaleCount());
        // A stored type of 5 or 8 shows the product's centerRemain as the available count; any
        // other type, or none, shows remain.
        if((Hawk.get("type") != null && (int) Hawk.get("type") == 5) || (Hawk.get("type") != null && (int) Hawk.get("type") == 8))
            tvCount1.setText("  可售："+product.getActRush().getProduct().getCenterRemain());
        else
            tvCount1.setText("  可售："+ product.getActRush().getProduct().getRemain());
        tvPrice.setText("￥"+product.getActRush().getPrice());
        // The row's tag is the ActRush object, which onClickListener3 reads to build the detail
        // intent.
        itemLayout.setTag(product.getActRush());
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies id, counts, minimum quantity and remain into a fresh
                // GoodsDetailBean.Product, passing the minimum through ProductUtil.getMinQuantity
                // first, and hands it to the dialog.
                GoodsDetailBean.Product data = new GoodsDetailBean.Product();
                data.setId(item.getActRush().getProduct().getId());
                data.setCounts(item.getActRush().getProduct().getCounts());
                int minQuantity = ProductUtil.getMinQuantity(item.getActRush().getProduct().getMinQuantity());
                data.setMinQuantity(minQuantity);
                data.setRemain(item.getActRush().getProduct().getRemain());
                countDialog.showCountDialog(data, 1);
            }
        });

        // Not started yet: show start time, otherwise show end time
        if (DateUtils.millisUntil(product.getStartTime())>0) {
            // The time string must match yyyy-MM-dd HH:mm:ss; on a ParseException the four time
            // views keep their previous text.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = sdf.parse(product.getStartTime());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Calendar.MONTH counts from 0, hence the +1: January gives 0 and prints as 01;
                // %02d pads day, hour, minute and second the same way.
                tv_start_endtime.setText("开始时间 "+String.format("%02d",calendar.get(Calendar.MONTH)+1)+"-"+String.format("%02d",calendar.get(Calendar.DATE)));
                tv_h.setText(String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)));
                tv_m.setText(String.format("%02d", calendar.get(Calendar.MINUTE)));
                tv_s.setText(String.format("%02d", calendar.get(Calendar.SECOND)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = sdf.parse(product.getEndTime());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                tv_start_endtime.setText("结束时间 "+String.format("%02d",calendar.get(Calendar.MONTH)+1)+"-"+String.format("%02d",calendar.get(Calendar.DATE)));
                tv_h.setText(String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)));
                tv_m.setText(String.format("%02d", calendar.get(Calendar.MINUTE)));
                tv_s.setText(String.format("%02d", calendar.get(Calendar.SECOND)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // With a positive count, minus, count and plus are all visible; with zero or less only
        // plus shows, so the first tap on plus starts the count.
        if (product.getActRush().getProduct().getCounts() > 0) {
            layJian.setVisibility(View.VISIBLE);
            layJia.setVisibility(View.VISIBLE);
            editText.setVisibility(View.VISIBLE);
            editText.setText("" + product.getActRush().getProduct().getCounts());
        } else {
            layJian.setVisibility(View.GONE);
            layJia.setVisibility(View.VISIBLE);
            editText.setVisibility(View.GONE);
        }
        tv_yprice.setText(" 原价：￥" + product.getActRush().getProduct().getCurPrice());

        itemLayout.setOnClickListener(onClickListener3);

        layJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the bean tagged on this view below; an untagged view does nothing.
                final QiagnBean.Bean sortRight = (QiagnBean.Bean) view.getTag();
                if (sortRight == null)
                    return;
                final int minQuantity = ProductUtil.getMinQuantity(sortRight.getActRush().getProduct().getMinQuantity());
                // Minus only acts when the count is at least one step: count 6 with step 2 shows 4
                // and sends 4, while count 1 with step 2 does nothing.
                if (sortRight.getActRush().getProduct().getCounts() >= minQuantity) {
                    final int count = sortRight.getActRush().getProduct().getCounts() - minQuantity;
                    // The new count is shown before the server answers; if the reply's code is not
                    // 0 the bean keeps its old count and the text stays changed until the next
                    // refresh.
                    rowCount.setText("" + count);

                    Api.httpAddCart(user_id, true, sortRight.getActRush().getId(),
                            sortRight.getActRush().getProduct().getCounts() - minQuantity, "1",
                            new HttpCallBack(mContext, true, false, 0) {
                                @Override
                                public void onSuccess(String result) {
                                    super.onSuccess(result);

                                    BasetTwoBean basetTwoBean = ParserUtil.fromJson(result,new TypeToken<BasetTwoBean>() {
                                    }.getType());
                                    if (basetTwoBean.getCode() == 0) {
                                        // The count is recomputed from the bean when the reply
                                        // arrives, then stored and redrawn through
                                        // notifyDataSetChanged.
                                        final int count = sortRight.getActRush().getProduct().getCounts() - minQuantity;
                                        sortRight.getActRush().getProduct().setCounts(count);
                                        notifyDataSetChanged();
                                    }
                                    // The server message is shown whatever the code.
                                    AppUtils.showToast(mContext, basetTwoBean.getMsg());
                                }
                            }
                    );
                }
            }
        });
        // Tags are set after the listeners but before any click can run, so getTag in them returns
        // this row's bean.
        layJian.setTag(product);

        layJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final QiagnBean.Bean sortRight = (QiagnBean.Bean) view.getTag();
                if (sortRight == null)
                    return;
                final int minQuantity = ProductUtil.getMinQuantity(sortRight.getActRush().getProduct().getMinQuantity());


                // Plus only acts when one more step stays within remain: count 4, step 2 and
                // remain 6 sends 6, while remain 5 shows the fixed toast instead.
                if ((sortRight.getActRush().getProduct().getCounts() + minQuantity) <= sortRight.getActRush().getProduct().getRemain()) {
                    final int count = sortRight.getActRush().getProduct().getCounts() + minQuantity;

                    // Shown before the request, as with minus.
                    rowCount.setText("" + count);

                    Api.httpAddCart(user_id, true, sortRight.getActRush().getId(), sortRight.getActRush().getProduct().getCounts()
                            + minQuantity, "1",
                            new HttpCallBack(mContext, true, false, 0) {
                                @Override
                                public void onSuccess(String result) {
                                    super.onSuccess(result);

                                    BasetTwoBean basetTwoBean = ParserUtil.fromJson(result,new TypeToken<BasetTwoBean>() {
                                    }.getType());
                                    if (basetTwoBean.getCode() == 0) {
                                        // Recomputed from the bean at reply time, stored, and
                                        // redrawn through notifyDataSetChanged.
                                        final int count = sortRight.getActRush().getProduct().getCounts() + minQuantity;
                                        sortRight.getActRush().getProduct().setCounts(count);
                                        notifyDataSetChanged();
                                    }
                                    AppUtils.showToast(mContext, basetTwoBean.getMsg());
                                }
                            }
                    );
                } else {
                    AppUtils.showToast(mContext, "库存不足");
                }
            }
        });
        layJia.setTag(product);
    }

    /**
     * Shared row listener that opens GoodDetailActivity for the ActRush tagged on the row, passing
     * its id, type 1, start time and end time.
     */
    View.OnClickListener onClickListener3 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            QiagnBean.Bean.ActRushBean actRushBean = (QiagnBean.Bean.ActRushBean) view.getTag();
            mContext.startActivity(new Intent(mContext, GoodDetailActivity.class)
                    .putExtra("id",actRushBean.getId())
                    .putExtra("type",1)
            .putExtra("startTime",actRushBean.getStartTime())
            .putExtra("endTime",actRushBean.getEndTime()));
        }
    };




}
