/*
 * Connects OrderActivity's view fields to the views in its layout and routes clicks on six of them
 * to target.onViewClicked. The constructor looks up each id under a source view (by default the
 * activity's decor view), casts the result and stores it in the matching field of target. For the
 * six clickable views it also keeps the view in a field of its own and attaches a
 * DebouncingOnClickListener. unbind reverses all of this: it clears every field it set, detaches
 * the six listeners and forgets target, so it may be called only once per binding. The constructor
 * must run after the activity's layout is in place, or the required lookups throw.
 */
package cn.dallafen.user.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dallafen.user.R;

/**
 * Holds the activity until unbind runs; a null target marks the binding as already cleared.
 */
public class OrderActivity_ViewBinding implements Unbinder {
    private OrderActivity target;

    /**
     * The six views that get click listeners, kept so that unbind can remove those listeners
     * without looking the views up again.
     */
    private View tvPayView;
    private View tvFindAllOrderView;
    private View imgWen2View;
    private View tvAddressView;
    private View ivTimePickView;
    private View nornalQuanLayView;

    @UiThread
    public OrderActivity_ViewBinding(OrderActivity target) {
        // Searches the whole window: the decor view is the root that contains the activity's
        // content view, so an id anywhere in the layout is found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderActivity_ViewBinding(final OrderActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the field from its
        // description string, when the id is missing or the view has another class. A layout
        // change that drops or retypes one of these views therefore fails here instead of later as
        // a null field.
        target.rv_list1 = Utils.findRequiredViewAsType(source, R.id.rv_list1, "field 'rv_list1'", RecyclerView.class);
        target.rbPeisongStyle1 = Utils.findRequiredViewAsType(source, R.id.rbPeisongStyle1, "field 'rbPeisongStyle1'", RadioButton.class);
        target.rbPeisongStyle2 = Utils.findRequiredViewAsType(source, R.id.rbPeisongStyle2, "field 'rbPeisongStyle2'", RadioButton.class);
        target.rgPeisongStyle = Utils.findRequiredViewAsType(source, R.id.rgPeisongStyle, "field 'rgPeisongStyle'", RadioGroup.class);
        target.rbBanyunStyle1 = Utils.findRequiredViewAsType(source, R.id.rbBanyunStyle1, "field 'rbBanyunStyle1'", RadioButton.class);
        target.rbBanyunStyle2 = Utils.findRequiredViewAsType(source, R.id.rbBanyunStyle2, "field 'rbBanyunStyle2'", RadioButton.class);
        target.rgBanyunStyle = Utils.findRequiredViewAsType(source, R.id.rgBanyunStyle, "field 'rgBanyunStyle'", RadioGroup.class);
        target.rbLouStyle1 = Utils.findRequiredViewAsType(source, R.id.rbLouStyle1, "field 'rbLouStyle1'", RadioButton.class);
        target.rbLouStyle2 = Utils.findRequiredViewAsType(source, R.id.rbLouStyle2, "field 'rbLouStyle2'", RadioButton.class);
        target.rbLouStyle3 = Utils.findRequiredViewAsType(source, R.id.rbLouStyle3, "field 'rbLouStyle3'", RadioButton.class);
        target.rgLouStyle1 = Utils.findRequiredViewAsType(source, R.id.rgLouStyle1, "field 'rgLouStyle1'", RadioGroup.class);
        target.rbPayStyle1 = Utils.findRequiredViewAsType(source, R.id.rbPayStyle1, "field 'rbPayStyle1'", RadioButton.class);
        target.rbPayStyle2 = Utils.findRequiredViewAsType(source, R.id.rbPayStyle2, "field 'rbPayStyle2'", RadioButton.class);
        target.rgPayStyle = Utils.findRequiredViewAsType(source, R.id.rgPayStyle, "field 'rgPayStyle'", RadioGroup.class);
        // Reused for each clickable view: it is found without a cast first, then cast into the
        // field, then kept and given a listener.
        View view;
        // The description names both the field and onViewClicked, so an error for a missing view
        // points at both of its uses.
        view = Utils.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'onViewClicked'");
        target.tvPay = Utils.castView(view, R.id.tvPay, "field 'tvPay'", TextView.class);
        tvPayView = view;
        // DebouncingOnClickListener ignores a click that arrives before the main thread has
        // finished with the previous one, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six clickable views share this one handler, which tells them apart by p0,
                // the view that was clicked.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvFindAllOrder, "field 'tvFindAllOrder' and method 'onViewClicked'");
        target.tvFindAllOrder = Utils.castView(view, R.id.tvFindAllOrder, "field 'tvFindAllOrder'", TextView.class);
        tvFindAllOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgWen2, "field 'imgWen2' and method 'onViewClicked'");
        target.imgWen2 = Utils.castView(view, R.id.imgWen2, "field 'imgWen2'", ImageView.class);
        imgWen2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Plain lookups and clickable ones are mixed freely. Their order only decides which
        // missing view is reported first.
        target.layoutCeng = Utils.findRequiredViewAsType(source, R.id.layoutCeng, "field 'layoutCeng'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'onViewClicked'");
        target.tvAddress = Utils.castView(view, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        tvAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.edtLou = Utils.findRequiredViewAsType(source, R.id.edtLou, "field 'edtLou'", EditText.class);
        target.tvJinE = Utils.findRequiredViewAsType(source, R.id.tvJinE, "field 'tvJinE'", TextView.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", NestedScrollView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
        target.tvYUnFei = Utils.findRequiredViewAsType(source, R.id.tvYUnFei, "field 'tvYUnFei'", TextView.class);
        target.tvBanYunFei = Utils.findRequiredViewAsType(source, R.id.tvBanYunFei, "field 'tvBanYunFei'", TextView.class);
        target.layoutZiti = Utils.findRequiredViewAsType(source, R.id.layoutZiti, "field 'layoutZiti'", LinearLayout.class);
        target.layoutBan = Utils.findRequiredViewAsType(source, R.id.layoutBan, "field 'layoutBan'", LinearLayout.class);
        target.rbDxStyle1 = Utils.findRequiredViewAsType(source, R.id.rbDxStyle1, "field 'rbDxStyle1'", RadioButton.class);
        target.rbDxStyle2 = Utils.findRequiredViewAsType(source, R.id.rbDxStyle2, "field 'rbDxStyle2'", RadioButton.class);
        target.rgDxStyle = Utils.findRequiredViewAsType(source, R.id.rgDxStyle, "field 'rgDxStyle'", RadioGroup.class);
        target.edtLou2 = Utils.findRequiredViewAsType(source, R.id.edtLou2, "field 'edtLou2'", EditText.class);
        target.layoutCeng2 = Utils.findRequiredViewAsType(source, R.id.layoutCeng2, "field 'layoutCeng2'", LinearLayout.class);
        target.layoutDx = Utils.findRequiredViewAsType(source, R.id.layoutDx, "field 'layoutDx'", LinearLayout.class);
        target.llyt_address = Utils.findRequiredViewAsType(source, R.id.llyt_address, "field 'llyt_address'", LinearLayout.class);
        target.llyt_select_addr = Utils.findRequiredViewAsType(source, R.id.llyt_select_addr, "field 'llyt_select_addr'", LinearLayout.class);
        target.llyt_nextday_devely = Utils.findRequiredViewAsType(source, R.id.llyt_nextday_devely, "field 'llyt_nextday_devely'", LinearLayout.class);
        target.llyt_select_ziti_time = Utils.findRequiredViewAsType(source, R.id.llyt_select_ziti_time, "field 'llyt_select_ziti_time'", LinearLayout.class);
        target.tv_ziti_time = Utils.findRequiredViewAsType(source, R.id.tv_ziti_time, "field 'tv_ziti_time'", TextView.class);
        // Wired the same way as tvPay: the cast view goes into the field and the raw view is kept
        // in ivTimePickView for unbind.
        view = Utils.findRequiredView(source, R.id.iv_time_pick, "field 'iv_time_pick' and method 'onViewClicked'");
        target.iv_time_pick = Utils.castView(view, R.id.iv_time_pick, "field 'iv_time_pick'", ImageView.class);
        ivTimePickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llyt_select_ziti_addr = Utils.findRequiredViewAsType(source, R.id.llyt_select_ziti_addr, "field 'llyt_select_ziti_addr'", LinearLayout.class);
        target.llyt_select_ziti_noti = Utils.findRequiredViewAsType(source, R.id.llyt_select_ziti_noti, "field 'llyt_select_ziti_noti'", LinearLayout.class);
        target.tv_ziti_addr = Utils.findRequiredViewAsType(source, R.id.tv_ziti_addr, "field 'tv_ziti_addr'", TextView.class);
        // The last clickable view; its View is kept in nornalQuanLayView so that unbind can detach
        // its listener.
        view = Utils.findRequiredView(source, R.id.nornalQuanLay, "field 'nornalQuanLay' and method 'onViewClicked'");
        target.nornalQuanLay = Utils.castView(view, R.id.nornalQuanLay, "field 'nornalQuanLay'", RelativeLayout.class);
        nornalQuanLayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvNormalQuan = Utils.findRequiredViewAsType(source, R.id.tvNormalQuan, "field 'tvNormalQuan'", TextView.class);
        target.tvGongMoney = Utils.findRequiredViewAsType(source, R.id.tvGongMoney, "field 'tvGongMoney'", TextView.class);
        target.et_input_gongqian = Utils.findRequiredViewAsType(source, R.id.et_input_gongqian, "field 'et_input_gongqian'", EditText.class);
        // This field is filled from the id rl_activity_order, so the field name and the layout id
        // differ, and renaming one does not rename the other.
        target.activityRootView = Utils.findRequiredViewAsType(source, R.id.rl_activity_order, "field 'activityRootView'", LinearLayout.class);
    }

    /**
     * CallSuper means a subclass that overrides unbind must call this version, so the fields and
     * listeners here are still cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        OrderActivity target = this.target;
        // A second unbind finds target already null and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference here means this binding no longer keeps the activity reachable
        // once unbind returns.
        this.target = null;

        // Nulls each field the constructor assigned, so code on target that runs after unbind sees
        // null views rather than views from a finished layout.
        target.rv_list1 = null;
        target.rbPeisongStyle1 = null;
        target.rbPeisongStyle2 = null;
        target.rgPeisongStyle = null;
        target.rbBanyunStyle1 = null;
        target.rbBanyunStyle2 = null;
        target.rgBanyunStyle = null;
        target.rbLouStyle1 = null;
        target.rbLouStyle2 = null;
        target.rbLouStyle3 = null;
        target.rgLouStyle1 = null;
        target.rbPayStyle1 = null;
        target.rbPayStyle2 = null;
        target.rgPayStyle = null;
        target.tvPay = null;
        target.tvFindAllOrder = null;
        target.imgWen2 = null;
        target.layoutCeng = null;
        target.tvAddress = null;
        target.edtLou = null;
        target.tvJinE = null;
        target.ll = null;
        target.tvTotalPrice = null;
        target.tvYUnFei = null;
        target.tvBanYunFei = null;
        target.layoutZiti = null;
        target.layoutBan = null;
        target.rbDxStyle1 = null;
        target.rbDxStyle2 = null;
        target.rgDxStyle = null;
        target.edtLou2 = null;
        target.layoutCeng2 = null;
        target.layoutDx = null;
        target.llyt_address = null;
        target.llyt_select_addr = null;
        target.llyt_nextday_devely = null;
        target.llyt_select_ziti_time = null;
        target.tv_ziti_time = null;
        target.iv_time_pick = null;
        target.llyt_select_ziti_addr = null;
        target.llyt_select_ziti_noti = null;
        target.tv_ziti_addr = null;
        target.nornalQuanLay = null;
        target.tvNormalQuan = null;
        target.tvGongMoney = null;
        target.et_input_gongqian = null;
        target.activityRootView = null;

        // Listeners are removed through the kept views, not through target's fields, because those
        // fields were just nulled. This also drops each listener's captured reference to target.
        tvPayView.setOnClickListener(null);
        tvPayView = null;
        tvFindAllOrderView.setOnClickListener(null);
        tvFindAllOrderView = null;
        imgWen2View.setOnClickListener(null);
        imgWen2View = null;
        tvAddressView.setOnClickListener(null);
        tvAddressView = null;
        ivTimePickView.setOnClickListener(null);
        ivTimePickView = null;
        nornalQuanLayView.setOnClickListener(null);
        nornalQuanLayView = null;
    }
}
