/*
 * Runs an application form where the user picks a brand (shop), optionally a saler of that brand,
 * enters an amount, name and mobile, and submits them. Creating the screen requests the shop list,
 * and httpCallBack fills shopBeanList and the parallel name list the brand picker shows. Picking a
 * brand stores its shop id, and the saler field then asks for that shop's salers through
 * httpCallBack2, which opens a second picker. Apply checks the fields and sends concatId through
 * httpCallBack3. concatId is shared by both pickers and holds whichever id was picked last.
 */
package cn.dallafen.user.activity.self;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.bean.jsonbean.ShopBean;
import cn.dallafen.user.bean.jsonbean.ShopSalerBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.ParserUtil;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BaiTiaoApplyActivity extends BaseActivity {
    @BindView(R.id.tvBrand)
    TextView tvBrand;
    @BindView(R.id.edtName)
    EditText edtName;
    @BindView(R.id.tvMendianType)
    TextView tvMendianType;
    @BindView(R.id.edtMoney)
    EditText edtMoney;
    @BindView(R.id.edtMobile)
    EditText edtMobile;
    @BindView(R.id.btnApply)
    Button btnApply;
    /**
     * Id sent with the application: set to the shop id by a brand pick, then replaced by the saler
     * id if a saler is picked afterwards.
     */
    int concatId;
    /**
     * Shop id of the last brand pick, used to fetch that brand's salers.
     */
    int brandId;

    /**
     * Brand names in the same order as shopBeanList, so one picker index selects both; entries are
     * only appended, never cleared.
     */
    List<String> options2Items = new ArrayList<>();
    /**
     * Saler nicknames in the same order as shopSalerBeanList; cleared before each successful
     * refill.
     */
    List<String> options3Items = new ArrayList<>();
    List<ShopBean> shopBeanList = new ArrayList<>();
    List<ShopSalerBean> shopSalerBeanList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initViews();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_baitiao_apply;
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
        // The brand picker has nothing to show until this request succeeds and httpCallBack fills
        // options2Items.
        Api.httpShops(false, 0, httpCallBack);
    }


    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @OnClick({R.id.tvBrand, R.id.tvMendianType, R.id.btnApply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvBrand:
                // Also covers a tap before the shop list has arrived, or a list that came back
                // empty.
                if (options2Items.size() == 0) {
                    AppUtils.showToast(this, "暂无品牌");
                    return;
                }
                // A new picker is built on every tap and assigned to optionsPickerView; the second
                // picker reuses the same reference.
                optionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        concatId = shopBeanList.get(options1).getId();
                        brandId = concatId;
                        tvBrand.setText(options2Items.get(options1));
                        // Any shown saler belonged to the previous brand, and concatId has just
                        // been reset to the shop id, so the saler text is cleared to match.
                        tvMendianType.setText("");
                    }
                }).setCancelText("取消").setSubmitText("确定").build();
                optionsPickerView.setPicker(options2Items);
                optionsPickerView.show();
                break;

            case R.id.tvMendianType:
                // A non-empty brand label stands for "a brand has been picked", which is what
                // makes brandId meaningful for the saler request.
                if (TextUtils.isEmpty(tvBrand.getText().toString())) {
                    AppUtils.showToast(this, "先选择品牌");
                    return;
                }
                // No picker opens here; httpCallBack2 opens it once the salers arrive.
                Api.httpSalers(brandId, httpCallBack2);
                break;

            case R.id.btnApply:
                // A saler is not required, so an application may go out with concatId still
                // holding the shop id.
                if (TextUtils.isEmpty(tvBrand.getText().toString()) || TextUtils.isEmpty(edtMobile.getText().toString()) || TextUtils.isEmpty(edtMoney.getText().toString()) || TextUtils.isEmpty(edtName.getText().toString())) {
                    AppUtils.showToast(this, "先完善信息");
                } else {
                    double money;
                    try {
                        // For example "12.5" gives 12.5, while "abc" throws and shows the same
                        // toast without sending anything.
                        money = Double.parseDouble(edtMoney.getText().toString());
                    } catch (NumberFormatException e) {
                        AppUtils.showToast(this, "先完善信息");
                        return;
                    }
                    Api.httpIouApply(concatId, money, edtName.getText().toString().trim(),
                            edtMobile.getText().toString().trim(), httpCallBack3);
                }
                break;
        }
    }

    HttpCallBack httpCallBack3 = new HttpCallBack(this, true, false, 0) {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
            }.getType());
            // Only code 0 closes the screen; the server message is toasted and an event of type 49
            // is posted whatever the code.
            if (basetTwoBean.getCode() == 0) {
                finish();
            }
            AppUtils.showToast(BaiTiaoApplyActivity.this, basetTwoBean.getMsg());
            EventBus.getDefault().post(new EventTypeBundle(49));
        }
    };

    HttpCallBack httpCallBack = new HttpCallBack(this, true, false, 0) {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            BaseBean<List<ShopBean>> sortBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<List<ShopBean>>>() {
            }.getType());
            // With a non-zero code the lists are left as they were.
            if (sortBeanBaseBean.getCode() == 0) {
                shopBeanList = sortBeanBaseBean.getData();
                for (int i = 0; i < shopBeanList.size(); i++) {
                    options2Items.add(shopBeanList.get(i).getName());
                }
            }
        }
    };

    HttpCallBack httpCallBack2 = new HttpCallBack(this, true, false, 0) {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            BaseBean<List<ShopSalerBean>> sortBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<List<ShopSalerBean>>>() {
            }.getType());
            if (sortBeanBaseBean.getCode() == 0) {
                // Clearing first stops nicknames of a previously queried brand from staying in the
                // list.
                options3Items.clear();
                shopSalerBeanList = sortBeanBaseBean.getData();
                for (int i = 0; i < shopSalerBeanList.size(); i++) {
                    options3Items.add(shopSalerBeanList.get(i).getNickname());
                }
            }
            // No saler names leads to a toast instead of a picker.
            if (options3Items.size() == 0) {
                AppUtils.showToast(BaiTiaoApplyActivity.this, "暂无数据");
            } else {
                optionsPickerView = new OptionsPickerView.Builder(BaiTiaoApplyActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {

                        // brandId is not touched, so tapping the saler field again still queries
                        // the same brand.
                        concatId = shopSalerBeanList.get(options1).getId();
                        tvMendianType.setText(options3Items.get(options1));
                    }
                }).setCancelText("取消").setSubmitText("确定").build();
                optionsPickerView.setPicker(options3Items);
                optionsPickerView.show();
            }
        }
    };
}
