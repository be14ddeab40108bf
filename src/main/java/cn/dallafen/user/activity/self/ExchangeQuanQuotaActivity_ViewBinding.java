/*
 * Butter Knife binding for ExchangeQuanQuotaActivity. The constructor looks up tvMoney in the
 * given root view, which is the window's decor view by default, and stores it in the activity's
 * field; unbind clears both that field and the held target.
 */
package cn.dallafen.user.activity.self;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dallafen.user.R;

public class ExchangeQuanQuotaActivity_ViewBinding implements Unbinder {
    private ExchangeQuanQuotaActivity target;

    @UiThread
    public ExchangeQuanQuotaActivity_ViewBinding(ExchangeQuanQuotaActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExchangeQuanQuotaActivity_ViewBinding(ExchangeQuanQuotaActivity target, View source) {
        this.target = target;

        // Throws if the layout has no TextView with id tvMoney, so layout edits must keep that id
        // and type.
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeQuanQuotaActivity target = this.target;
        // A second unbind call fails here, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMoney = null;
    }
}
