/*
 * Connects a ShopCartFragment to its layout by finding ten views in the root view and assigning
 * them to the fragment's fields. Clicks on three of those views are routed to the fragment's
 * single onViewClicked handler. The views that carry listeners are also kept in this object's own
 * fields, so unbind can detach the listeners after it clears the fragment's references. Binding
 * happens once in the constructor, and unbind may run only once; a second call throws because the
 * target is already null.
 */
package cn.dallafen.user.fragment.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dallafen.user.R;

public class ShopCartFragment_ViewBinding implements Unbinder {
  private ShopCartFragment target;

  /**
   * These are the three clickable views, held here because unbind nulls the fragment's fields
   * first and still needs these references to remove the listeners.
   */
  private View tvJieSunView;
  private View allChekboxView;
  private View btnBuyView;

  @UiThread
  public ShopCartFragment_ViewBinding(final ShopCartFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view reports everything
    // that depends on it.
    view = Utils.findRequiredView(source, R.id.tvJieSun, "field 'tvJieSun' and method 'onViewClicked'");
    target.tvJieSun = Utils.castView(view, R.id.tvJieSun, "field 'tvJieSun'", TextView.class);
    tvJieSunView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls onViewClicked once. The clicked view is passed on,
    // which is how the shared handler tells the three sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is a click listener, not a check-change listener, so only taps on the checkbox reach
    // onViewClicked; calling setChecked in code does not.
    view = Utils.findRequiredView(source, R.id.all_chekbox, "field 'allChekbox' and method 'onViewClicked'");
    target.allChekbox = Utils.castView(view, R.id.all_chekbox, "field 'allChekbox'", CheckBox.class);
    allChekboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvJinE = Utils.findRequiredViewAsType(source, R.id.tvJinE, "field 'tvJinE'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.relayoutBottom = Utils.findRequiredViewAsType(source, R.id.relayoutBottom, "field 'relayoutBottom'", RelativeLayout.class);
    target.exListView = Utils.findRequiredViewAsType(source, R.id.exListView, "field 'exListView'", ExpandableListView.class);
    target.layout_cart_empty = Utils.findRequiredViewAsType(source, R.id.layout_cart_empty, "field 'layout_cart_empty'", LinearLayout.class);
    // The swipeLayout id is looked up only inside this fragment's own source view.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btnBuy, "field 'btnBuy' and method 'onViewClicked'");
    target.btnBuy = Utils.castView(view, R.id.btnBuy, "field 'btnBuy'", Button.class);
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFeeTs = Utils.findRequiredViewAsType(source, R.id.tv_fee_ts, "field 'tvFeeTs'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCartFragment target = this.target;
    // A second unbind call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJieSun = null;
    target.allChekbox = null;
    target.tvJinE = null;
    target.tvTotalPrice = null;
    target.relayoutBottom = null;
    target.exListView = null;
    target.layout_cart_empty = null;
    target.refreshLayout = null;
    target.btnBuy = null;
    target.tvFeeTs = null;

    // Removing each listener drops the anonymous class's reference to the fragment, which the
    // views would otherwise keep alive.
    tvJieSunView.setOnClickListener(null);
    tvJieSunView = null;
    allChekboxView.setOnClickListener(null);
    allChekboxView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
  }
}
