/*
 * Binds each product row: image, name, size, color, unit, sold and sellable counts, role-based
 * price, an optional earnings tag, and minus/plus controls that change the cart quantity.
 * ButterKnife binds the row's views onto the adapter's own fields at every convert call, so those
 * fields refer to whichever row was bound last, and the listeners read their product from view
 * tags. A step change sets the count text at once and sends the new total through Api.httpAddCart.
 * On a zero response code it stores the count in the product and redraws the list, and tapping the
 * row opens the detail screen.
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
import cn.dallafen.user.bean.jsonbean.ShopHomeBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppSharePreferenceMgr;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.util.ProductUtil;
import cn.dallafen.user.view.dialog.CountDialog;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import java.util.List;

public class ShopNewGoodsAdapter extends BaseQuickAdapter<ShopHomeBean.Product, BaseViewHolder> {
  /**
   * These fields are reassigned by ButterKnife.bind in convert, one row after another, so they are
   * only valid for the row currently being bound.
   */
  @BindView(R.id.tv_size) TextView tvSize;
  @BindView(R.id.tv_color_unit) TextView tvColorUnit;
  @BindView(R.id.edtCount) TextView editText;
  @BindView(R.id.layJian) LinearLayout layJian;
  @BindView(R.id.layJia) LinearLayout layJia;
  @BindView(R.id.itemLayout) LinearLayout itemLayout;
  @BindView(R.id.imgLogo) ImageView imgLogo;
  @BindView(R.id.tvName) TextView tvName;
  @BindView(R.id.tv_price) TextView tvPrice;
  @BindView(R.id.tv_count) TextView tvCount;
  @BindView(R.id.tv_count1) TextView tvCount1;
  @BindView(R.id.tv_earn) TextView tvEarn;
  /**
   * Recreated at every bind; the count listener reads this field when tapped, so it uses whichever
   * dialog was created last.
   */
  private CountDialog countDialog;
  List<ShopHomeBean.Product> list;
  public ShopNewGoodsAdapter(List<ShopHomeBean.Product> list) {
    super(R.layout.item_common_goods, list);
    this.list = list;
  }
	private int user_id ;

  @Override
  protected void convert(BaseViewHolder helper, final ShopHomeBean.Product product) {
    ButterKnife.bind(this, helper.itemView);
    // Local copy of this row's count view, captured by the step listeners, because editText will
    // point at another row once later rows are bound.
    final TextView rowCountText = editText;
    // Re-read from shared preferences at each bind, defaulting to 0; the cart requests below send
    // it.
    user_id = (int) AppSharePreferenceMgr.get(mContext, "USER_ID",0);
    Glide.with(mContext).load(product.getPic()).placeholder(R.drawable.good_default).into(imgLogo);
    countDialog = new CountDialog(mContext, R.style.dialog);
    tvName.setText(product.getName());
    tvSize.setText("规格：" + product.getSize());

    tvColorUnit.setText("颜色：" + product.getColor() + "  单位：" + product.getUnit());
    tvCount.setText("已售：" + product.getSaleCount());
    // Roles with Hawk "type" 5 or 8 see centerRemain as the sellable amount; any other type,
    // including a missing one, sees remain.
    if (Hawk.get("type") != null && (int)Hawk.get("type") == 5||Hawk.get("type") != null && (int)Hawk.get("type") == 8) {
      tvCount1.setText("可售：" + product.getCenterRemain());
    } else {
      tvCount1.setText("可售：" + product.getRemain());
    }

    ProductUtil productUtil=new ProductUtil();
    // The price comes from ProductUtil by role, after the row product is converted with
    // buildProduct.
    String price=productUtil.getRolePrice(productUtil.buildProduct(product));
    tvPrice.setText("￥"+price);
    editText.requestFocus();
    // The row tag holds the product id, which onClickListener3 casts back to Integer for the
    // detail screen.
    itemLayout.setTag(product.getId());
    // Earnings text shows only when productBack exists and its back value does not print as "0.0";
    // for example, 1.5 shows "赚1.5工钱".
    if (product.getProductBack() != null && !String.valueOf(product.getProductBack().getBack()).equals("0.0")) {
      tvEarn.setVisibility(View.VISIBLE);
      tvEarn.setText("赚" + product.getProductBack().getBack() + "工钱");
    } else {
      tvEarn.setVisibility(View.GONE);
    }

    editText.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Copies only id, counts, minQuantity and remain into a detail-type product for the count
        // dialog to edit.
        GoodsDetailBean.Product product1 = new GoodsDetailBean.Product();
        product1.setId(product.getId());
        product1.setCounts(product.getCounts());
        product1.setMinQuantity(product.getMinQuantity());
        product1.setRemain(product.getRemain());
        countDialog.showCountDialog(product1, 0);
      }
    });
    // With a positive count, minus, plus and the count text show; at zero or below only plus
    // shows, so the first tap adds the first step.
    if (product.getCounts() > 0) {
      layJian.setVisibility(View.VISIBLE);
      layJia.setVisibility(View.VISIBLE);
      editText.setVisibility(View.VISIBLE);
      editText.setText("" + product.getCounts());
    } else {
      layJian.setVisibility(View.GONE);
      layJia.setVisibility(View.VISIBLE);
      editText.setVisibility(View.GONE);
    }

    itemLayout.setOnClickListener(onClickListener3);
    layJian.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // The product comes from the tag set after this listener is attached, not from the convert
        // parameter, so the click acts on the product this row was last bound to.
        final ShopHomeBean.Product sortRight = (ShopHomeBean.Product) view.getTag();
        if (sortRight != null) {
          // Step size is the product's minimum quantity as normalized by
          // ProductUtil.getMinQuantity.
          final int minQuantity = ProductUtil.getMinQuantity(sortRight.getMinQuantity());
          // Decrements only when a full step can be removed: count 6 with step 3 gives 3, while
          // count 2 with step 3 does nothing.
          if (sortRight.getCounts() >= minQuantity) {
            int n = sortRight.getCounts() - minQuantity;
            // The text changes before the server replies; if the reply code is not 0, the model
            // keeps the old count.
            rowCountText.setText("" + n);
            Api.httpAddCart(user_id, true, sortRight.getId(), sortRight.getCounts()-minQuantity, "",
                    new HttpCallBack(mContext, true, false, 0) {
                      @Override public void onSuccess(String result) {
                        super.onSuccess(result);
                        BasetTwoBean basetTwoBean = (BasetTwoBean) ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {}.getType());
                        // The count is recomputed from the product at reply time, and the full
                        // redraw hides the minus control once it reaches 0; the toast shows the
                        // server message whatever the code.
                        if (basetTwoBean.getCode() == 0) {
                          int no=sortRight.getCounts()-minQuantity;
                          sortRight.setCounts(no);
                          notifyDataSetChanged();
                        }
                        AppUtils.showToast(mContext, basetTwoBean.getMsg());
                      }
                    });

          }
        }
      }
    });
    // The tag is set after the listener, and both controls of a row share the same product object.
    layJian.setTag(product);
    layJia.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        final ShopHomeBean.Product sortRight = (ShopHomeBean.Product) view.getTag();
        if (sortRight != null) {
          final int minQuantity = ProductUtil.getMinQuantity(sortRight.getMinQuantity());
          // Steps up only while the new total stays within the shown stock (centerRemain for
          // types 5 and 8). For example, count 6, step 3, remain 8 gives 9, which is over 8, so
          // the stock warning shows.
          if (sortRight.getCounts() + minQuantity <= (Hawk.get("type", 0) == 5 || Hawk.get("type", 0) == 8 ? sortRight.getCenterRemain() : sortRight.getRemain())) {
            int n = sortRight.getCounts() + minQuantity;
            rowCountText.setText("" + n);
            Api.httpAddCart(user_id, true, sortRight.getId(), sortRight.getCounts()+minQuantity, "",
                    new HttpCallBack(mContext, true, false, 0) {
                      @Override public void onSuccess(String result) {
                        super.onSuccess(result);
                        BasetTwoBean basetTwoBean = (BasetTwoBean) ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {}.getType());
                        if (basetTwoBean.getCode() == 0) {
                          // On success the stored count rises by one step; for example, count 6
                          // with step 3 becomes 9.
                          int no=sortRight.getCounts()+minQuantity;
                          sortRight.setCounts(no);
                          notifyDataSetChanged();
                        }
                        AppUtils.showToast(mContext, basetTwoBean.getMsg());
                      }
                    });
          } else {
            // Shown when the next step would exceed the sellable amount, and no request is sent.
            AppUtils.showToast(mContext, "库存不足");
          }
        }
      }
    });
    layJia.setTag(product);
  }
  /**
   * Opens the product detail screen for the id stored in the tapped row's tag.
   */
  View.OnClickListener onClickListener3 = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
              mContext.startActivity(new Intent(mContext,GoodDetailActivity.class).putExtra("id", (Integer) view.getTag()));

    }
  };
}
