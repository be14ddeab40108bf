/*
 * Binds views from a MyOverallDetailActivity layout to that activity's fields and sends clicks on
 * thirteen of them to target.onViewClicked. The one-argument constructor hands the window's decor
 * view to the two-argument one, and that constructor resolves every id under that root. Utils
 * fails at once if a required view is absent or has the wrong type. Each clickable view is kept in
 * its own field so that unbind() can detach its listener after the target's fields are cleared.
 * unbind() works only once; a second call throws.
 */
package cn.dallafen.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dallafen.user.R;

/**
 * Acts as the activity's Unbinder: whoever creates it is expected to call unbind() once, when the
 * views are no longer needed.
 */
public class MyOverallDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind(); unbind() uses the null state to detect a repeated
   * call.
   */
  private MyOverallDetailActivity target;

  /**
   * This field and the twelve like it hold the raw clickable views. After unbind() nulls the
   * target's fields, these are the only references left for removing the click listeners.
   */
  private View view2131756180;

  private View view2131756181;

  private View view2131756182;

  private View view2131756185;

  private View view2131756186;

  private View view2131756187;

  private View view2131756190;

  private View view2131756191;

  private View view2131756192;

  private View view2131755611;

  private View view2131755613;

  private View view2131755615;

  private View view2131756175;

  @UiThread
  public MyOverallDetailActivity_ViewBinding(MyOverallDetailActivity target) {
    // The decor view is the root for all lookups, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOverallDetailActivity_ViewBinding(final MyOverallDetailActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener, so the listener can be
    // attached to the uncast View.
    View view;
    // Finds and casts in one step. The quoted text only labels the field in the failure message
    // when the id is missing or the type does not match.
    target.rl_huizhi = Utils.findRequiredViewAsType(source, R.id.rl_huizhi, "field 'rl_huizhi'", RelativeLayout.class);
    // Views with a click handler are found first and cast separately, because the uncast View is
    // what gets stored for unbind().
    view = Utils.findRequiredView(source, R.id.iv_hz_1, "field 'iv_hz_1' and method 'onViewClicked'");
    target.iv_hz_1 = Utils.castView(view, R.id.iv_hz_1, "field 'iv_hz_1'", ImageView.class);
    view2131756180 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending,
    // then calls doClick. Every listener here goes to the same onViewClicked, so the target must
    // branch on p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hz_2, "field 'iv_hz_2' and method 'onViewClicked'");
    target.iv_hz_2 = Utils.castView(view, R.id.iv_hz_2, "field 'iv_hz_2'", ImageView.class);
    view2131756181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hz_3, "field 'iv_hz_3' and method 'onViewClicked'");
    target.iv_hz_3 = Utils.castView(view, R.id.iv_hz_3, "field 'iv_hz_3'", ImageView.class);
    view2131756182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_hetong = Utils.findRequiredViewAsType(source, R.id.rl_hetong, "field 'rl_hetong'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_ht_1, "field 'iv_ht_1' and method 'onViewClicked'");
    target.iv_ht_1 = Utils.castView(view, R.id.iv_ht_1, "field 'iv_ht_1'", ImageView.class);
    view2131756185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ht_2, "field 'iv_ht_2' and method 'onViewClicked'");
    target.iv_ht_2 = Utils.castView(view, R.id.iv_ht_2, "field 'iv_ht_2'", ImageView.class);
    view2131756186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ht_3, "field 'iv_ht_3' and method 'onViewClicked'");
    target.iv_ht_3 = Utils.castView(view, R.id.iv_ht_3, "field 'iv_ht_3'", ImageView.class);
    view2131756187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_wuliu = Utils.findRequiredViewAsType(source, R.id.rl_wuliu, "field 'rl_wuliu'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_wl_1, "field 'iv_wl_1' and method 'onViewClicked'");
    target.iv_wl_1 = Utils.castView(view, R.id.iv_wl_1, "field 'iv_wl_1'", ImageView.class);
    view2131756190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wl_2, "field 'iv_wl_2' and method 'onViewClicked'");
    target.iv_wl_2 = Utils.castView(view, R.id.iv_wl_2, "field 'iv_wl_2'", ImageView.class);
    view2131756191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wl_3, "field 'iv_wl_3' and method 'onViewClicked'");
    target.iv_wl_3 = Utils.castView(view, R.id.iv_wl_3, "field 'iv_wl_3'", ImageView.class);
    view2131756192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The iv_xj group has no enclosing RelativeLayout bound here, unlike the hz, ht and wl groups
    // above it.
    view = Utils.findRequiredView(source, R.id.iv_xj_1, "field 'iv_xj_1' and method 'onViewClicked'");
    target.iv_xj_1 = Utils.castView(view, R.id.iv_xj_1, "field 'iv_xj_1'", ImageView.class);
    view2131755611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_xj_2, "field 'iv_xj_2' and method 'onViewClicked'");
    target.iv_xj_2 = Utils.castView(view, R.id.iv_xj_2, "field 'iv_xj_2'", ImageView.class);
    view2131755613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_xj_3, "field 'iv_xj_3' and method 'onViewClicked'");
    target.iv_xj_3 = Utils.castView(view, R.id.iv_xj_3, "field 'iv_xj_3'", ImageView.class);
    view2131755615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The five text fields are bound as TextView and get no listeners; EditText is a TextView
    // subclass, so either widget type in the layout satisfies the cast.
    target.et_xjdname = Utils.findRequiredViewAsType(source, R.id.et_xjdname, "field 'et_xjdname'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", TextView.class);
    target.et_contact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'et_contact'", TextView.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", TextView.class);
    target.et_beizhu = Utils.findRequiredViewAsType(source, R.id.et_beizhu, "field 'et_beizhu'", TextView.class);
    // The large-picture container is clickable and goes to the same onViewClicked. The iv_bigpic
    // image inside it, bound last, has no listener.
    view = Utils.findRequiredView(source, R.id.fl_bigpic, "field 'fl_bigpic' and method 'onViewClicked'");
    target.fl_bigpic = Utils.castView(view, R.id.fl_bigpic, "field 'fl_bigpic'", FrameLayout.class);
    view2131756175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_bigpic = Utils.findRequiredViewAsType(source, R.id.iv_bigpic, "field 'iv_bigpic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before any clearing, so a second
    // call hits the exception instead of clearing twice.
    MyOverallDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields drops the activity's references to views of a layout that is no
    // longer in use.
    target.rl_huizhi = null;
    target.iv_hz_1 = null;
    target.iv_hz_2 = null;
    target.iv_hz_3 = null;
    target.rl_hetong = null;
    target.iv_ht_1 = null;
    target.iv_ht_2 = null;
    target.iv_ht_3 = null;
    target.rl_wuliu = null;
    target.iv_wl_1 = null;
    target.iv_wl_2 = null;
    target.iv_wl_3 = null;
    target.iv_xj_1 = null;
    target.iv_xj_2 = null;
    target.iv_xj_3 = null;
    target.et_xjdname = null;
    target.et_name = null;
    target.et_contact = null;
    target.et_email = null;
    target.et_beizhu = null;
    target.fl_bigpic = null;
    target.iv_bigpic = null;

    // Each listener is an anonymous class that captures target, so its listener is cleared before
    // the stored view reference is dropped.
    view2131756180.setOnClickListener(null);
    view2131756180 = null;
    view2131756181.setOnClickListener(null);
    view2131756181 = null;
    view2131756182.setOnClickListener(null);
    view2131756182 = null;
    view2131756185.setOnClickListener(null);
    view2131756185 = null;
    view2131756186.setOnClickListener(null);
    view2131756186 = null;
    view2131756187.setOnClickListener(null);
    view2131756187 = null;
    view2131756190.setOnClickListener(null);
    view2131756190 = null;
    view2131756191.setOnClickListener(null);
    view2131756191 = null;
    view2131756192.setOnClickListener(null);
    view2131756192 = null;
    view2131755611.setOnClickListener(null);
    view2131755611 = null;
    view2131755613.setOnClickListener(null);
    view2131755613 = null;
    view2131755615.setOnClickListener(null);
    view2131755615 = null;
    view2131756175.setOnClickListener(null);
    view2131756175 = null;
  }
}
