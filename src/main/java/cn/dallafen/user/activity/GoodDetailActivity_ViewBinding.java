/*
 * Binds the views of a GoodDetailActivity's layout to its fields and routes clicks on thirteen of
 * them to its onViewClicked method, following ButterKnife's Unbinder contract. The constructor
 * looks up each id under a root view, casts the view to the field's declared type and stores it on
 * the target. Each clickable view is also kept in a private field of this class, so that unbind()
 * can remove its listener later. unbind() reverses all of this: it clears the target's view fields
 * and every listener, and it may be called only once for each binding.
 */
package cn.dallafen.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dallafen.user.R;
import cn.dallafen.user.view.SnapUpCountDownTimerView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

public class GoodDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind() sets it to null, and that null is how a second
   * unbind() call is detected.
   */
  private GoodDetailActivity target;

  /**
   * Each view-typed field in this class holds one of the thirteen views that got a click listener,
   * so unbind() can detach that listener; all of them are null after unbind().
   */
  private View view2131755393;

  private View view2131755395;

  private View view2131755396;

  private View view2131755397;

  private View view2131755368;

  private View view2131755410;

  private View view2131755411;

  private View view2131755418;

  private View view2131755419;

  private View view2131755420;

  private View view2131755423;

  private View view2131755415;

  private View view2131755398;

  @UiThread
  public GoodDetailActivity_ViewBinding(GoodDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodDetailActivity_ViewBinding(final GoodDetailActivity target, View source) {
    this.target = target;

    // Reused temporary: each clickable view is first found untyped, then cast into its activity
    // field, remembered in its own field here, and finally given a listener.
    View view;
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.imgHead, "field 'imgHead'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvGuige = Utils.findRequiredViewAsType(source, R.id.tvGuige, "field 'tvGuige'", TextView.class);
    target.tvColor = Utils.findRequiredViewAsType(source, R.id.tvColor, "field 'tvColor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnGwc, "field 'btnGwc' and method 'onViewClicked'");
    target.btnGwc = Utils.castView(view, R.id.btnGwc, "field 'btnGwc'", Button.class);
    view2131755393 = view;
    // The debouncing listener suppresses a rapid repeat click before the first one has been
    // handled, so a double tap on this button reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same onViewClicked with the clicked view,
        // so that method must tell the thirteen views apart by the view it receives, for example
        // by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layJian, "field 'layJian' and method 'onViewClicked'");
    target.layJian = Utils.castView(view, R.id.layJian, "field 'layJian'", LinearLayout.class);
    view2131755395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The resource id et_num and the field etNum are spelled differently; the error strings name
    // the field, not the id.
    view = Utils.findRequiredView(source, R.id.et_num, "field 'etNum' and method 'onViewClicked'");
    target.etNum = Utils.castView(view, R.id.et_num, "field 'etNum'", TextView.class);
    view2131755396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layJia, "field 'layJia' and method 'onViewClicked'");
    target.layJia = Utils.castView(view, R.id.layJia, "field 'layJia'", LinearLayout.class);
    view2131755397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound without a listener are only stored on the target; unbind() only nulls them and
    // has no listener to remove for them.
    target.layoutGwc = Utils.findRequiredViewAsType(source, R.id.layoutGwc, "field 'layoutGwc'", LinearLayout.class);
    target.imgShopLogo = Utils.findRequiredViewAsType(source, R.id.imgShopLogo, "field 'imgShopLogo'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
    target.tvShopSell = Utils.findRequiredViewAsType(source, R.id.tvShopSell, "field 'tvShopSell'", TextView.class);
    target.tvShopSell1 = Utils.findRequiredViewAsType(source, R.id.tvShopSell1, "field 'tvShopSell1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutGz, "field 'layoutGz' and method 'onViewClicked'");
    target.layoutGz = Utils.castView(view, R.id.layoutGz, "field 'layoutGz'", LinearLayout.class);
    view2131755368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGz = Utils.findRequiredViewAsType(source, R.id.tvGz, "field 'tvGz'", TextView.class);
    target.tvAllGoods = Utils.findRequiredViewAsType(source, R.id.tvAllGoods, "field 'tvAllGoods'", TextView.class);
    target.tvNewGoods = Utils.findRequiredViewAsType(source, R.id.tvNewGoods, "field 'tvNewGoods'", TextView.class);
    target.tvScore1 = Utils.findRequiredViewAsType(source, R.id.tvScore1, "field 'tvScore1'", TextView.class);
    target.tvScore2 = Utils.findRequiredViewAsType(source, R.id.tvScore2, "field 'tvScore2'", TextView.class);
    target.tvScore3 = Utils.findRequiredViewAsType(source, R.id.tvScore3, "field 'tvScore3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvDetail, "field 'tvDetail' and method 'onViewClicked'");
    target.tvDetail = Utils.castView(view, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    view2131755410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEvaluate, "field 'tvEvaluate' and method 'onViewClicked'");
    target.tvEvaluate = Utils.castView(view, R.id.tvEvaluate, "field 'tvEvaluate'", TextView.class);
    view2131755411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvList1 = Utils.findRequiredViewAsType(source, R.id.rv_list1, "field 'rvList1'", RecyclerView.class);
    target.linearlayout_input = Utils.findRequiredViewAsType(source, R.id.linearlayout_input, "field 'linearlayout_input'", LinearLayout.class);
    target.rvList2 = Utils.findRequiredViewAsType(source, R.id.rv_list2, "field 'rvList2'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layoutTalk, "field 'layoutTalk' and method 'onViewClicked'");
    target.layoutTalk = Utils.castView(view, R.id.layoutTalk, "field 'layoutTalk'", LinearLayout.class);
    view2131755418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutStore, "field 'layoutStore' and method 'onViewClicked'");
    target.layoutStore = Utils.castView(view, R.id.layoutStore, "field 'layoutStore'", LinearLayout.class);
    view2131755419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutCollect, "field 'layoutCollect' and method 'onViewClicked'");
    target.layoutCollect = Utils.castView(view, R.id.layoutCollect, "field 'layoutCollect'", LinearLayout.class);
    view2131755420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvNoDetail = Utils.findRequiredViewAsType(source, R.id.tvNoDetail, "field 'tvNoDetail'", TextView.class);
    target.imggz = Utils.findRequiredViewAsType(source, R.id.imggz, "field 'imggz'", ImageView.class);
    target.tvSc = Utils.findRequiredViewAsType(source, R.id.tvSc, "field 'tvSc'", TextView.class);
    target.imgSc = Utils.findRequiredViewAsType(source, R.id.imgSc, "field 'imgSc'", ImageView.class);
    // This id is spelled realyoutGwc in both the resource and the field, so it must stay spelled
    // that way in the layout for the lookup to succeed.
    view = Utils.findRequiredView(source, R.id.realyoutGwc, "field 'realyoutGwc' and method 'onViewClicked'");
    target.realyoutGwc = Utils.castView(view, R.id.realyoutGwc, "field 'realyoutGwc'", RelativeLayout.class);
    view2131755423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relayoutEva = Utils.findRequiredViewAsType(source, R.id.relayoutEva, "field 'relayoutEva'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnEva, "field 'btnEva' and method 'onViewClicked'");
    target.btnEva = Utils.castView(view, R.id.btnEva, "field 'btnEva'", Button.class);
    view2131755415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
    target.view_head = Utils.findRequiredViewAsType(source, R.id.view_head, "field 'view_head'", RelativeLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.tvXie = Utils.findRequiredViewAsType(source, R.id.tvXie, "field 'tvXie'", TextView.class);
    target.tvRushPrice = Utils.findRequiredViewAsType(source, R.id.tvRushPrice, "field 'tvRushPrice'", TextView.class);
    target.tvRemain = Utils.findRequiredViewAsType(source, R.id.tvRemain, "field 'tvRemain'", TextView.class);
    // tvTime is cast to the project's SnapUpCountDownTimerView, so the layout element with this id
    // must be that class or a subclass, or the cast check throws.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", SnapUpCountDownTimerView.class);
    target.layoutLimit = Utils.findRequiredViewAsType(source, R.id.layoutLimit, "field 'layoutLimit'", LinearLayout.class);
    target.startEndTip = Utils.findRequiredViewAsType(source, R.id.start_end_tip, "field 'startEndTip'", TextView.class);
    // enterShop is the thirteenth and last clickable view; like the others, its click goes to
    // onViewClicked and it is remembered for unbind().
    view = Utils.findRequiredView(source, R.id.enterShop, "field 'enterShop' and method 'onViewClicked'");
    target.enterShop = Utils.castView(view, R.id.enterShop, "field 'enterShop'", RelativeLayout.class);
    view2131755398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'tvUnit'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
    target.tvIsgz = Utils.findRequiredViewAsType(source, R.id.tvIsgz, "field 'tvIsgz'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodDetailActivity target = this.target;
    // Taking target into a local and nulling the field first makes a second call fail fast with
    // IllegalStateException instead of nulling fields on an activity that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; code that reads any of
    // these fields after unbinding sees null.
    target.imgHead = null;
    target.tvPrice = null;
    target.tvName = null;
    target.tvGuige = null;
    target.tvColor = null;
    target.btnGwc = null;
    target.layJian = null;
    target.etNum = null;
    target.layJia = null;
    target.layoutGwc = null;
    target.imgShopLogo = null;
    target.tvShopName = null;
    target.tvShopSell = null;
    target.tvShopSell1 = null;
    target.layoutGz = null;
    target.tvGz = null;
    target.tvAllGoods = null;
    target.tvNewGoods = null;
    target.tvScore1 = null;
    target.tvScore2 = null;
    target.tvScore3 = null;
    target.tvDetail = null;
    target.tvEvaluate = null;
    target.rvList1 = null;
    target.linearlayout_input = null;
    target.rvList2 = null;
    target.layoutTalk = null;
    target.layoutStore = null;
    target.layoutCollect = null;
    target.tvCount = null;
    target.tvNoDetail = null;
    target.imggz = null;
    target.tvSc = null;
    target.imgSc = null;
    target.realyoutGwc = null;
    target.relayoutEva = null;
    target.btnEva = null;
    target.scrollView = null;
    target.view_head = null;
    target.imgBack = null;
    target.tvXie = null;
    target.tvRushPrice = null;
    target.tvRemain = null;
    target.tvTime = null;
    target.layoutLimit = null;
    target.startEndTip = null;
    target.enterShop = null;
    target.tvUnit = null;
    target.tvBack = null;
    target.tvIsgz = null;

    // Listeners are removed before the references are dropped because each anonymous listener
    // holds the target, so a view that outlives this binding would otherwise keep the activity
    // reachable.
    view2131755393.setOnClickListener(null);
    view2131755393 = null;
    view2131755395.setOnClickListener(null);
    view2131755395 = null;
    view2131755396.setOnClickListener(null);
    view2131755396 = null;
    view2131755397.setOnClickListener(null);
    view2131755397 = null;
    view2131755368.setOnClickListener(null);
    view2131755368 = null;
    view2131755410.setOnClickListener(null);
    view2131755410 = null;
    view2131755411.setOnClickListener(null);
    view2131755411 = null;
    view2131755418.setOnClickListener(null);
    view2131755418 = null;
    view2131755419.setOnClickListener(null);
    view2131755419 = null;
    view2131755420.setOnClickListener(null);
    view2131755420 = null;
    view2131755423.setOnClickListener(null);
    view2131755423 = null;
    view2131755415.setOnClickListener(null);
    view2131755415 = null;
    view2131755398.setOnClickListener(null);
    view2131755398 = null;
  }
}
