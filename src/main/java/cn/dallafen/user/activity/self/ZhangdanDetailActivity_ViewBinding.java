/*
 * Binds ZhangdanDetailActivity's six view fields to views found by id under a root view, and
 * clears them again in unbind. The one-argument constructor uses the activity window's decor view
 * as that root. Each lookup throws if the id is missing or the view has another type.
 */
package cn.dallafen.user.activity.self;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dallafen.user.R;

public class ZhangdanDetailActivity_ViewBinding implements Unbinder {
  private ZhangdanDetailActivity target;

  @UiThread
  public ZhangdanDetailActivity_ViewBinding(ZhangdanDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhangdanDetailActivity_ViewBinding(ZhangdanDetailActivity target, View source) {
    // The target is kept so that unbind can null the same fields later.
    this.target = target;

    target.tvLiuShuiHao = Utils.findRequiredViewAsType(source, R.id.tvLiuShuiHao, "field 'tvLiuShuiHao'", TextView.class);
    target.tvZhichu = Utils.findRequiredViewAsType(source, R.id.tvZhichu, "field 'tvZhichu'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'tvAccount'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
    // vResult uses a lookup with no type check because the field is a plain View.
    target.vResult = Utils.findRequiredView(source, R.id.vResult, "field 'vResult'");
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'tvResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhangdanDetailActivity target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLiuShuiHao = null;
    target.tvZhichu = null;
    target.tvAccount = null;
    target.tvCreateTime = null;
    target.vResult = null;
    target.tvResult = null;
  }
}
