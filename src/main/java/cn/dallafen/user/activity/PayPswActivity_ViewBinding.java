/*
 * ButterKnife binding for PayPswActivity. It looks up the six annotated views under a root view,
 * assigns them to the activity's fields, and sends clicks on tvGetCode and btnSure to
 * onViewClicked, which switches on the view id. unbind reverses all of this and may run only once
 * per binding.
 */
package cn.dallafen.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dallafen.user.R;

public class PayPswActivity_ViewBinding implements Unbinder {
  private PayPswActivity target;

  /**
   * Keeps the tvGetCode view so unbind can detach its click listener after the activity field has
   * been cleared.
   */
  private View view2131755359;

  /**
   * Keeps the btnSure view for the same listener cleanup in unbind.
   */
  private View view2131755210;

  @UiThread
  public PayPswActivity_ViewBinding(PayPswActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayPswActivity_ViewBinding(final PayPswActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so a layout that lacks any bound id fails at
    // bind time rather than later.
    view = Utils.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tvGetCode, "field 'tvGetCode'", Button.class);
    view2131755359 = view;
    // The debouncing listener drops clicks that come in quick succession, so one tap does not
    // dispatch onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btnSure, "field 'btnSure'", Button.class);
    view2131755210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edtMobile, "field 'edtMobile'", EditText.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edtCode, "field 'edtCode'", EditText.class);
    target.edtPsw = Utils.findRequiredViewAsType(source, R.id.edtPsw, "field 'edtPsw'", EditText.class);
    target.edtPswAgain = Utils.findRequiredViewAsType(source, R.id.edtPswAgain, "field 'edtPswAgain'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayPswActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGetCode = null;
    target.btnSure = null;
    target.edtMobile = null;
    target.edtCode = null;
    target.edtPsw = null;
    target.edtPswAgain = null;

    view2131755359.setOnClickListener(null);
    view2131755359 = null;
    view2131755210.setOnClickListener(null);
    view2131755210 = null;
  }
}
