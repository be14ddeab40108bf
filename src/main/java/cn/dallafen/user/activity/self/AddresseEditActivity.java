/*
 * Edits an address with a recipient name and phone. The screen is filled from an AddressBean
 * passed in the intent. The user picks province/city/district from a three-level picker and a
 * street location from LocationSelectActivity. Save checks the fields and sends them with the
 * stored coordinates through Api.httpAddAddrNew. The address is kept as one slash-separated
 * string: tvAddress holds the region part ending in "/", tvStreet holds the last segment, and save
 * joins them again; a successful save closes the screen and posts an EventTypeBundle of type 6 on
 * EventBus.
 */
package cn.dallafen.user.activity.self;

import android.content.Intent;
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
import cn.dallafen.user.bean.jsonbean.AddressBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.service.CityService;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.ParserUtil;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

public class AddresseEditActivity extends BaseActivity {

    @BindView(R.id.edtName)
    EditText edtName;
    @BindView(R.id.edtMobile)
    EditText edtMobile;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvStreet)
    TextView tvStreet;
    @BindView(R.id.edtAddsDetail)
    EditText edtAddsDetail;
    @BindView(R.id.btnSave)
    Button btnSave;
    /**
     * Set only from the "address" intent extra; its id is sent with the save request.
     */
    AddressBean addressBean;
    /**
     * Collects the region part of the stored address in initViews; as a field it keeps whatever
     * was appended before.
     */
    StringBuffer sb = new StringBuffer();
    /**
     * Coordinates from the location screen; they stay 0.0 until a location result arrives and are
     * sent as they are on save.
     */
    double longitude;
    double latitude;
    public static final int REQUEST_CODE_1101 = 1101;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initViews();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_address_edit;
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
        addressBean = (AddressBean) getIntent().getSerializableExtra("address");
        if (addressBean != null) {
            edtName.setText(addressBean.getRealname());
            edtMobile.setText(addressBean.getPhone());
            // Every segment but the last is rebuilt with a trailing slash into tvAddress, and the
            // last goes to tvStreet. For "A/B/C/D", tvAddress becomes "A/B/C/" and tvStreet
            // becomes "D".
            String[] str = addressBean.getAddr().split("/");
            for (int i = 0; i < str.length - 1; i++) {
                sb.append(str[i] + "/");
            }
            tvAddress.setText(sb.toString());
            tvStreet.setText(str[str.length - 1]);
            edtAddsDetail.setText(addressBean.getAddrDetail());
        }
    }

    @Override
    protected void setOptionsPickView() {
        // A new picker is built on each call from the static CityService lists. It indexes
        // options2Items by the first pick and options3Items by the first and second picks, so the
        // three lists must stay nested in the same order.
        optionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = CityService.options1Items.get(options1).getName() + "/"
                        + CityService.options2Items.get(options1).get(option2).getName() + "/"
                        + CityService.options3Items.get(options1).get(option2).get(options3).getName()
                        + "/";
                tvAddress.setText(tx);
            }
        }).setSelectOptions(11, 0, 0).setSubmitText("确定").setCancelText("取消").build();
        optionsPickerView.setPicker(CityService.options1Items, CityService.options2Items, CityService.options3Items);
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @OnClick({R.id.tvAddress, R.id.tvStreet, R.id.btnSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvAddress:
                setOptionsPickView();
                optionsPickerView.show();
                break;
            case R.id.tvStreet:
                String address = tvAddress.getText().toString().trim();
                // Needs at least province and city; str[1] is the city handed to the location
                // screen.
                if (TextUtils.isEmpty(address) || address.split("/").length < 2) {
                    AppUtils.showToast(this, "选择省市区");
                    return;
                }
                String[] str = address.split("/");
                String cityName = str[1];

                Intent intent = new Intent(this, LocationSelectActivity.class);
                intent.putExtra("cityName", cityName);
                startActivityForResult(intent, REQUEST_CODE_1101);

                break;
            case R.id.btnSave:
                // Checks run in order and stop at the first failure with a toast: name, phone
                // present, phone format, region chosen, street chosen.
                if (TextUtils.isEmpty(edtName.getText().toString().trim())) {
                    AppUtils.showToast(this, "填写收货人");
                    return;
                }
                if (TextUtils.isEmpty(edtMobile.getText().toString().trim())) {
                    AppUtils.showToast(this, "填写手机号");
                    return;
                }
                if (!AppUtils.isPhoneNum(edtMobile.getText().toString().trim())) {
                    AppUtils.showToast(this, "手机号不合法");
                    return;
                }
                // A region label still showing the prompt text counts as not chosen.
                if (tvAddress.getText().toString().trim().equals("选择省市区")) {
                    AppUtils.showToast(this, "选择省市区");
                    return;
                }
                if (TextUtils.isEmpty(tvStreet.getText().toString().trim())){
                    AppUtils.showToast(this, "选择地址");
                    return;
                }
                // Rejoins region and street, e.g. "A/B/C/" + "D" gives "A/B/C/D". Index 2 of the
                // split is the district name, which CityService.getAresId maps to the area id sent
                // to the server.
                String area = tvAddress.getText().toString() + tvStreet.getText().toString();
                String qu = area.split("/")[2];
                Integer areaid = CityService.getAresId(qu);
                Api.httpAddAddrNew(true, addressBean.getId(), edtName.getText().toString().trim(), edtMobile.getText().toString().trim(), area, areaid, edtAddsDetail.getText().toString(), longitude,latitude, new HttpCallBack(this, true, false, 0) {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        BaseBean<Integer> integerBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<Integer>>() {
                        }.getType());
                        // Code 0 means saved: the screen finishes and an EventBus event of type 6
                        // is posted. The server message is shown whatever the code.
                        if (integerBaseBean.getCode() == 0) {
                            finish();
                            EventBus.getDefault().post(new EventTypeBundle(6));
                        }
                        AppUtils.showToast(AddresseEditActivity.this, integerBaseBean.getMsg());
                    }
                });

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_1101:
                    if (data != null) {
                         // Missing extras fall back to 0, which is then sent as the coordinate.
                         longitude = data.getDoubleExtra("Longitude", 0);
                         latitude = data.getDoubleExtra("Latitude", 0);
                        String addressName = data.getStringExtra("addressName");
                        tvStreet.setText(addressName);
                    }
                    break;

            }
        }
    }
}
