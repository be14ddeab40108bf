/*
 * Binds PhotoOrderActivity's views by looking each id up under a root view, casting it and storing
 * it in the activity's fields. Five of them (three photo images, the submit button and the address
 * row) also get a debounced click listener that forwards to the one handler target.onViewClicked.
 * The constructor must run after the activity's layout is in place, and unbind reverses everything
 * exactly once.
 */
package cn.dallafen.user.activity.self;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dallafen.user.R;

public class PhotoOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private PhotoOrderActivity target;

  /**
   * The five clickable views are kept here so unbind can remove their listeners, since the
   * activity's own fields are already nulled by then.
   */
  private View orderPhoto1View;

  private View orderPhoto2View;

  private View orderPhotoAddView;

  private View btnSubmitView;

  private View layoutAddressView;

  @UiThread
  public PhotoOrderActivity_ViewBinding(PhotoOrderActivity target) {
    // Uses the window's decor view as root, so every id is searched across the whole activity
    // layout; calling this before the content view is set makes the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoOrderActivity_ViewBinding(final PhotoOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.orderPhoto1, "field 'orderPhoto1' and method 'onViewClicked'");
    target.orderPhoto1 = Utils.castView(view, R.id.orderPhoto1, "field 'orderPhoto1'", ImageView.class);
    orderPhoto1View = view;
    // All five listeners call the same target.onViewClicked, so that method has to tell the views
    // apart by the view it receives, e.g. its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.orderPhoto2, "field 'orderPhoto2' and method 'onViewClicked'");
    target.orderPhoto2 = Utils.castView(view, R.id.orderPhoto2, "field 'orderPhoto2'", ImageView.class);
    orderPhoto2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.orderPhotoAdd, "field 'orderPhotoAdd' and method 'onViewClicked'");
    target.orderPhotoAdd = Utils.castView(view, R.id.orderPhotoAdd, "field 'orderPhotoAdd'", ImageView.class);
    orderPhotoAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutAddress, "field 'layoutAddress' and method 'onViewClicked'");
    target.layoutAddress = Utils.castView(view, R.id.layoutAddress, "field 'layoutAddress'", LinearLayout.class);
    layoutAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining eight views are only looked up and cast in one step, with no listeners, so
    // unbind needs no saved reference for them.
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", TextView.class);
    target.rbZhifuOnline = Utils.findRequiredViewAsType(source, R.id.rbZhifuOnline, "field 'rbZhifuOnline'", RadioButton.class);
    target.rbZhifuOffline = Utils.findRequiredViewAsType(source, R.id.rbZhifuOffline, "field 'rbZhifuOffline'", RadioButton.class);
    target.rgZhifuStyle = Utils.findRequiredViewAsType(source, R.id.rgZhifuStyle, "field 'rgZhifuStyle'", RadioGroup.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.etNote, "field 'etNote'", EditText.class);
    target.rbShangmeng = Utils.findRequiredViewAsType(source, R.id.rbShangmeng, "field 'rbShangmeng'", RadioButton.class);
    target.rbZiti = Utils.findRequiredViewAsType(source, R.id.rbZiti, "field 'rbZiti'", RadioButton.class);
    target.rgPeisongStyle = Utils.findRequiredViewAsType(source, R.id.rgPeisongStyle, "field 'rgPeisongStyle'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and nulls the field before clearing anything, so a repeated call
    // throws instead of touching a released activity.
    PhotoOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderPhoto1 = null;
    target.orderPhoto2 = null;
    target.orderPhotoAdd = null;
    target.btnSubmit = null;
    target.layoutAddress = null;
    target.etAddress = null;
    target.rbZhifuOnline = null;
    target.rbZhifuOffline = null;
    target.rgZhifuStyle = null;
    target.etNote = null;
    target.rbShangmeng = null;
    target.rbZiti = null;
    target.rgPeisongStyle = null;

    // Each listener captures target, so removing it stops these views from keeping the activity
    // reachable after unbinding.
    orderPhoto1View.setOnClickListener(null);
    orderPhoto1View = null;
    orderPhoto2View.setOnClickListener(null);
    orderPhoto2View = null;
    orderPhotoAddView.setOnClickListener(null);
    orderPhotoAddView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    layoutAddressView.setOnClickListener(null);
    layoutAddressView = null;
  }
}
