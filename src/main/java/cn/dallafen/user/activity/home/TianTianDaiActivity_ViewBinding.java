/*
 * Binds eleven views of TianTianDaiActivity by id and gives three of them, btnGetCode, tvArea and
 * btnNext, click listeners that forward to onViewClicked. Those three views are kept in fields so
 * that unbind can remove their listeners. unbind also sets every bound field back to null, and it
 * throws if bindings were already cleared.
 */
package cn.dallafen.user.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dallafen.user.R;

public class TianTianDaiActivity_ViewBinding implements Unbinder {
  private TianTianDaiActivity target;

  /**
   * Kept only so unbind can detach the click listeners set in the constructor.
   */
  private View btnGetCodeView;
  private View tvAreaView;
  private View btnNextView;

  @UiThread
  public TianTianDaiActivity_ViewBinding(TianTianDaiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TianTianDaiActivity_ViewBinding(final TianTianDaiActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first, because the same view needs both a typed field and a click
    // listener.
    view = Utils.findRequiredView(source, R.id.btnGetCode, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btnGetCode, "field 'btnGetCode'", Button.class);
    btnGetCodeView = view;
    // ButterKnife's debouncing listener ignores further clicks until the re-enable it posts has
    // run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvArea, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = Utils.castView(view, R.id.tvArea, "field 'tvArea'", TextView.class);
    tvAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The input fields get typed lookups only, with no listeners.
    target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edtAddress, "field 'edtAddress'", EditText.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", EditText.class);
    target.edtIdCard = Utils.findRequiredViewAsType(source, R.id.edtIdCard, "field 'edtIdCard'", EditText.class);
    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edtMobile, "field 'edtMobile'", EditText.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edtCode, "field 'edtCode'", EditText.class);
    target.edtPurpose = Utils.findRequiredViewAsType(source, R.id.edtPurpose, "field 'edtPurpose'", EditText.class);
    target.edtCompany = Utils.findRequiredViewAsType(source, R.id.edtCompany, "field 'edtCompany'", EditText.class);
    target.edtCycle = Utils.findRequiredViewAsType(source, R.id.edtCycle, "field 'edtCycle'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TianTianDaiActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGetCode = null;
    target.tvArea = null;
    target.btnNext = null;
    target.edtAddress = null;
    target.edtName = null;
    target.edtIdCard = null;
    target.edtMobile = null;
    target.edtCode = null;
    target.edtPurpose = null;
    target.edtCompany = null;
    target.edtCycle = null;

    // Each anonymous listener holds a reference to target, so removing it stops the views from
    // keeping the activity reachable.
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
