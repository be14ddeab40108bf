/*
 * Binds the views of GongRenVervityActivity by id and sends clicks on seven of them to its
 * onViewClicked; unbind clears all of it. The constructor finds each view under the given source
 * view, casts it to the field's type and assigns it straight into the activity's package-visible
 * fields, so names and types here must match the activity. Clickable views are also kept in fields
 * of this class so that unbind can detach their listeners. unbind works once; a second call
 * throws.
 */
package cn.dallafen.user.activity.self;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dallafen.user.R;

public class GongRenVervityActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also uses it to tell whether the bindings were already cleared.
     */
    private GongRenVervityActivity target;

    /**
     * Kept apart from the activity's fields so the listeners can still be removed after those
     * fields are nulled.
     */
    private View tvXieyiView;
    private View tvJiguanView;
    private View tvGongTypeView;
    private View imgSelfView;
    private View imgIdCard1View;
    private View imgIdCard2View;
    private View btnSubmitView;

    /**
     * Searches from the window's decor view, so the activity's layout must already be set or the
     * required lookups fail.
     */
    @UiThread
    public GongRenVervityActivity_ViewBinding(GongRenVervityActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GongRenVervityActivity_ViewBinding(final GongRenVervityActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing under source; the quoted description
        // names the field in that error.
        target.cbClause = Utils.findRequiredViewAsType(source, R.id.cbClause, "field 'cbClause'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tvXieyi, "field 'tvXieyi' and method 'onViewClicked'");
        target.tvXieyi = Utils.castView(view, R.id.tvXieyi, "field 'tvXieyi'", TextView.class);
        tvXieyiView = view;
        // DebouncingOnClickListener ignores further debounced clicks until the main thread posts
        // its reset, so a fast double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.edtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", EditText.class);
        target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edtMobile, "field 'edtMobile'", EditText.class);
        target.edtIdCard = Utils.findRequiredViewAsType(source, R.id.edtIdCard, "field 'edtIdCard'", EditText.class);
        // Same pattern as above: one lookup gives both the field and the click target, and the raw
        // view is saved for unbind.
        view = Utils.findRequiredView(source, R.id.tvJiguan, "field 'tvJiguan' and method 'onViewClicked'");
        target.tvJiguan = Utils.castView(view, R.id.tvJiguan, "field 'tvJiguan'", TextView.class);
        tvJiguanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edtAddress, "field 'edtAddress'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvGongType, "field 'tvGongType' and method 'onViewClicked'");
        target.tvGongType = Utils.castView(view, R.id.tvGongType, "field 'tvGongType'", TextView.class);
        tvGongTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.edtTeChang = Utils.findRequiredViewAsType(source, R.id.edtTeChang, "field 'edtTeChang'", EditText.class);
        target.edtYear = Utils.findRequiredViewAsType(source, R.id.edtYear, "field 'edtYear'", EditText.class);
        target.edtExper = Utils.findRequiredViewAsType(source, R.id.edtExper, "field 'edtExper'", EditText.class);
        target.edtIntro = Utils.findRequiredViewAsType(source, R.id.edtIntro, "field 'edtIntro'", EditText.class);
        view = Utils.findRequiredView(source, R.id.imgSelf, "field 'imgSelf' and method 'onViewClicked'");
        target.imgSelf = Utils.castView(view, R.id.imgSelf, "field 'imgSelf'", ImageView.class);
        imgSelfView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgIdCard1, "field 'imgIdCard1' and method 'onViewClicked'");
        target.imgIdCard1 = Utils.castView(view, R.id.imgIdCard1, "field 'imgIdCard1'", ImageView.class);
        imgIdCard1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgIdCard2, "field 'imgIdCard2' and method 'onViewClicked'");
        target.imgIdCard2 = Utils.castView(view, R.id.imgIdCard2, "field 'imgIdCard2'", ImageView.class);
        imgIdCard2View = view;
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
    }

    @Override
    @CallSuper
    public void unbind() {
        GongRenVervityActivity target = this.target;
        // target is cleared before anything else, so unbind works only once and a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's fields are nulled so the activity no longer holds references to the
        // views.
        target.cbClause = null;
        target.tvXieyi = null;
        target.edtName = null;
        target.edtMobile = null;
        target.edtIdCard = null;
        target.tvJiguan = null;
        target.edtAddress = null;
        target.tvGongType = null;
        target.edtTeChang = null;
        target.edtYear = null;
        target.edtExper = null;
        target.edtIntro = null;
        target.imgSelf = null;
        target.imgIdCard1 = null;
        target.imgIdCard2 = null;
        target.btnSubmit = null;

        // Listeners are removed through the views saved here, because the activity's fields are
        // already null at this point.
        tvXieyiView.setOnClickListener(null);
        tvXieyiView = null;
        tvJiguanView.setOnClickListener(null);
        tvJiguanView = null;
        tvGongTypeView.setOnClickListener(null);
        tvGongTypeView = null;
        imgSelfView.setOnClickListener(null);
        imgSelfView = null;
        imgIdCard1View.setOnClickListener(null);
        imgIdCard1View = null;
        imgIdCard2View.setOnClickListener(null);
        imgIdCard2View = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
