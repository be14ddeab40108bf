/*
 * Connects AroundStoreActivity's annotated view fields to views found under a root view, and sends
 * clicks on imgBack and layoutCancel to onViewClicked through debouncing listeners. unbind clears
 * those fields and both listeners, and works only once.
 */
package cn.dallafen.user.activity.self;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dallafen.user.R;

import com.amap.api.maps.MapView;

public class AroundStoreActivity_ViewBinding implements Unbinder {
    private AroundStoreActivity target;

    /**
     * Both clickable views are kept so unbind can detach their listeners.
     */
    private View imgBackView;
    private View layoutCancelView;

    @UiThread
    public AroundStoreActivity_ViewBinding(AroundStoreActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AroundStoreActivity_ViewBinding(final AroundStoreActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type; the description string names the field in that error.
        target.mapview = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapview'", MapView.class);
        target.locatoinListView = Utils.findRequiredViewAsType(source, R.id.locatoinListView, "field 'locatoinListView'", ListView.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
        imgBackView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on back
        // does not reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mapLay = Utils.findRequiredViewAsType(source, R.id.mapLay, "field 'mapLay'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layoutCancel, "field 'layoutCancel' and method 'onViewClicked'");
        target.layoutCancel = Utils.castView(view, R.id.layoutCancel, "field 'layoutCancel'", LinearLayout.class);
        layoutCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lly_search = Utils.findRequiredViewAsType(source, R.id.lly_search, "field 'lly_search'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AroundStoreActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapview = null;
        target.locatoinListView = null;
        target.edtSearch = null;
        target.imgBack = null;
        target.mapLay = null;
        target.layoutCancel = null;
        target.lly_search = null;

        // Detaching the listeners stops the views from keeping a reference to the activity after
        // unbinding.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        layoutCancelView.setOnClickListener(null);
        layoutCancelView = null;
    }
}
