/*
 * ButterKnife binding for ShopSortGoodsFragment. The constructor looks up each required view in
 * source, assigns it to the fragment's field, and wires layGuige to onClick and imgGouwu to
 * onViewClicked through debouncing listeners. The two clickable views are kept in fields so unbind
 * can detach their listeners after clearing every bound field.
 */
package cn.dallafen.user.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dallafen.user.R;

public class ShopSortGoodsFragment_ViewBinding implements Unbinder {
  private ShopSortGoodsFragment target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View view2131755644;

  private View view2131755545;

  @UiThread
  public ShopSortGoodsFragment_ViewBinding(final ShopSortGoodsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.recyclerViewLeft = Utils.findRequiredViewAsType(source, R.id.recyclerViewLeft, "field 'recyclerViewLeft'", RecyclerView.class);
    target.recyclerViewRight = Utils.findRequiredViewAsType(source, R.id.recyclerViewRight, "field 'recyclerViewRight'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.layout_cart_empty = Utils.findRequiredViewAsType(source, R.id.layout_cart_empty, "field 'layout_cart_empty'", LinearLayout.class);
    // Looked up once and used both to fill the field and to attach the click listener.
    view = Utils.findRequiredView(source, R.id.layGuige, "field 'layGuige' and method 'onClick'");
    target.layGuige = Utils.castView(view, R.id.layGuige, "field 'layGuige'", LinearLayout.class);
    view2131755644 = view;
    // DebouncingOnClickListener passes a click on to doClick, which calls the fragment's handler
    // with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgSpec = Utils.findRequiredViewAsType(source, R.id.imgSpec, "field 'imgSpec'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imgGouwu, "field 'imgGouwu' and method 'onViewClicked'");
    target.imgGouwu = Utils.castView(view, R.id.imgGouwu, "field 'imgGouwu'", ImageView.class);
    view2131755545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tvSpec, "field 'tvSpec'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopSortGoodsFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewLeft = null;
    target.recyclerViewRight = null;
    target.mSwipeRefreshLayout = null;
    target.layout_cart_empty = null;
    target.layGuige = null;
    target.imgSpec = null;
    target.imgGouwu = null;
    target.tvSpec = null;

    // Removing the listeners drops the anonymous listeners, which hold the fragment through
    // target.
    view2131755644.setOnClickListener(null);
    view2131755644 = null;
    view2131755545.setOnClickListener(null);
    view2131755545 = null;
  }
}
