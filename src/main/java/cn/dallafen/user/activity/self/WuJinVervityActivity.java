/*
 * Collects a hardware-shop registration form (shop name, contact name, mobile, intro, a picked
 * region plus street address and three uploaded images), geocodes the address and submits
 * everything with its coordinates. Tapping an image slot sets `type` and opens a picker, so
 * takeSuccess knows which URL field and ImageView to fill once the upload returns. Submit only
 * validates and starts an asynchronous geocode. The real request is sent from onGeocodeSearched
 * using the first matched point. EventBus events of type 1 start photo capture and events of type
 * 9 fill the region text, and the subscription lasts from onCreate to onDestroy.
 */
package cn.dallafen.user.activity.self;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.WebActivity;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.bean.jsonbean.UploadBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.CommonParam;
import cn.dallafen.user.util.ParserUtil;

import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.jph.takephoto.model.TResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WuJinVervityActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {
    @BindView(R.id.edtShopName)
    EditText edtShopName;
    @BindView(R.id.edtName)
    EditText edtName;
    @BindView(R.id.edtMobile)
    EditText edtMobile;
    @BindView(R.id.edtIntro)
    EditText edtIntro;
    @BindView(R.id.tvAddressSel)
    TextView tvAddressSel;
    @BindView(R.id.edtAddress)
    EditText edtAddress;
    @BindView(R.id.tvXieyi)
    TextView tvXieyi;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.imgShop1)
    ImageView imgShop1;
    @BindView(R.id.imgShop2)
    ImageView imgShop2;
    @BindView(R.id.imgYingye)
    ImageView imgYingye;
    @BindView(R.id.cbClause)
    CheckBox cbClause;
    @BindView(R.id.imgFuwu)
    ImageView imgFuwu;
    /**
     * Created in initViews with this activity as its listener, so every geocode result comes back
     * to onGeocodeSearched.
     */
    GeocodeSearch geocodeSearch;
    /**
     * Image slot for the next photo result: 0 fills imgShop1, 1 fills imgShop2, 2 fills imgYingye.
     * It starts at 0, so a result arriving before any tap goes to the first shop image.
     */
    int type = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any event can arrive and unregistered in onDestroy, so the activity
        // stops receiving events once it is destroyed.
        EventBus.getDefault().register(this);
        initActionBar();
        initViews();
    }


    @Override
    public int getLayout() {
        return R.layout.activity_wj_rz;
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
        //地址 解析
        geocodeSearch = new GeocodeSearch(this);
        // The listener must be set before getFromLocationNameAsyn is called in the submit branch,
        // or the result would go nowhere.
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Subscribe
    public void eventSubscriber(EventTypeBundle event) {
        switch (event.getType()) {
            case 1:
                customHelper.onClick((View) event.getText(), getTakePhoto());
                break;
            case 9:
                tvAddressSel.setText((String) event.getText());
                break;
        }
    }


    @OnClick({R.id.tvXieyi, R.id.btnSubmit, R.id.imgShop1, R.id.imgShop2, R.id.imgYingye, R.id.tvAddressSel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvXieyi:
                startActivity(new Intent(this, WebActivity.class).putExtra("type", 3));
                break;
            case R.id.btnSubmit:
                // All five text fields must be non-blank after trimming, otherwise the else branch
                // shows one generic toast. After that the checks run in order: phone format, the
                // three image URLs, the region selection, the clause checkbox. Each failure shows
                // its own toast and returns, so geocoding starts only when every check passes.
                if (!(TextUtils.isEmpty(edtName.getText().toString().trim()))
                        && !(TextUtils.isEmpty(edtAddress.getText().toString().trim()))
                        && !(TextUtils.isEmpty(edtMobile.getText().toString().trim()))
                        && !(TextUtils.isEmpty(edtIntro.getText().toString().trim()))
                        && !(TextUtils.isEmpty(edtShopName.getText().toString().trim()))) {
                    if (!AppUtils.isPhoneNum(edtMobile.getText().toString().trim())) {
                        AppUtils.showToast(this, "手机号不合法");
                        return;
                    }
                    // The URL fields are set only when an upload answers with error 0. A picked
                    // image whose upload failed therefore still blocks submission.
                    if (TextUtils.isEmpty(imgShop1Url)
                            || TextUtils.isEmpty(imgShop2Url)
                            || TextUtils.isEmpty(imgYingyeUrl)) {
                        AppUtils.showToast(this, "请上传图片后提交");
                        return;
                    }
                    if (TextUtils.isEmpty(tvAddressSel.getText().toString())) {
                        AppUtils.showToast(this, "请选择地址后提交");
                        return;
                    }
                    //地址解析

                    if (!cbClause.isChecked()) {
                        AppUtils.showToast(this, "请勾选协议");
                        return;
                    }

                    // The query is the region text, a space, then the street text, limited to
                    // CommonParam.city. For example, region "A B" and street "No. 5" gives "A B
                    // No. 5". The same combined string is sent as the address in
                    // onGeocodeSearched.
                    GeocodeQuery geocodeQuery = new GeocodeQuery(tvAddressSel.getText().toString() + " " + edtAddress.getText().toString(), CommonParam.city);
                    geocodeSearch.getFromLocationNameAsyn(geocodeQuery);
                } else {
                    AppUtils.showToast(this, "请完善信息后提交");
                }
                break;
            case R.id.imgYingye:
                // Set before the picker opens so that takeSuccess routes the chosen photo to
                // imgYingye.
                type = 2;
                pickerPopwindow.showPickerWindow(view);
                break;
            case R.id.tvAddressSel:
                setOptionsPickView();
                optionsPickerView.show();
                break;
            case R.id.imgShop1:
                type = 0;
                pickerPopwindow.showPickerWindow(view);
                break;
            case R.id.imgShop2:
                type = 1;
                pickerPopwindow.showPickerWindow(view);
                break;
        }
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    /**
     * The *Str fields hold the local compressed path that is uploaded. The *Url fields hold the
     * server URL, and only the URLs are submitted.
     */
    String imgShop1Str;
    String imgShop2Str;
    String imgYingYeStr;
    String imgShop1Url;
    String imgShop2Url;
    String imgYingyeUrl;

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);

        switch (type) {
            case 0:
                // Only the first image of the result is used, and its compressed path is the one
                // uploaded.
                imgShop1Str = result.getImages().get(0).getCompressPath();
                Api.httpUpload(imgShop1Str, new HttpCallBack(this, true, false, 0) {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        UploadBean uploadBean = ParserUtil.fromJson(result, new TypeToken<UploadBean>() {
                        }.getType());
                        // Error 0 means the upload succeeded. On any other value the URL keeps its
                        // previous value, so an earlier successful upload for this slot still
                        // counts.
                        if (uploadBean.getError()==0) {
                            imgShop1Url = uploadBean.getUrl();
                            // Shows the uploaded image from its server URL, with the upload
                            // drawable as the placeholder while it loads.
                            Glide.with(WuJinVervityActivity.this)
                                    .load(imgShop1Url)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .placeholder(R.drawable.upload)
                                    .into(imgShop1);
                        }
                    }
                });
                break;
            case 1:
                imgShop2Str = result.getImages().get(0).getCompressPath();
                Api.httpUpload(imgShop2Str, new HttpCallBack(this, true, false, 0) {
                    @Override
                    public void onSuccess(String result) {
                        UploadBean uploadBean = ParserUtil.fromJson(result, new TypeToken<UploadBean>() {
                        }.getType());
                        if (uploadBean.getError()==0) {
                            imgShop2Url = uploadBean.getUrl();
                            Glide.with(WuJinVervityActivity.this)
                                    .load(imgShop2Url)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .placeholder(R.drawable.upload)
                                    .into(imgShop2);
                        }
                        super.onSuccess(result);
                    }
                });
                break;
            case 2:

                imgYingYeStr = result.getImages().get(0).getCompressPath();
                Api.httpUpload(imgYingYeStr, new HttpCallBack(this, true, false, 0) {
                    @Override
                    public void onSuccess(String result) {
                        UploadBean uploadBean = ParserUtil.fromJson(result, new TypeToken<UploadBean>() {
                        }.getType());
                        if (uploadBean.getError()==0) {
                            imgYingyeUrl = uploadBean.getUrl();
                            Glide.with(WuJinVervityActivity.this)
                                    .load(imgYingyeUrl)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .placeholder(R.drawable.upload)
                                    .into(imgYingye);
                        }
                        super.onSuccess(result);
                    }
                });
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the options picker is showing, Back closes only the picker and is consumed.
        // Otherwise the default handling runs, which can close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && optionsPickerView != null && optionsPickerView.isShowing()) {
            optionsPickerView.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        Log.d("amap", "onRegeocodeSearched");
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        Log.d("amap", "GeocodeResult");

        // Submission needs at least one geocoded match. A null result or an empty list shows the
        // not-found toast instead.
        if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0) {
            // The text fields are trimmed, but the combined address is sent as typed. Longitude is
            // passed before latitude, both taken from the first match, followed by the three image
            // URLs.
            Api.httpWuJinVervity(edtShopName.getText().toString().trim(), edtName.getText().toString().trim(), edtMobile.getText().toString().trim(), edtIntro.getText().toString().trim(), tvAddressSel.getText().toString() + " " + edtAddress.getText().toString(), geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint().getLongitude(), geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint().getLatitude(), imgShop1Url, imgShop2Url, imgYingyeUrl, new HttpCallBack(this, true, false, 0) {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                    }.getType());
                    // Code 0 posts event 34069 for other subscribers and closes the form. The
                    // server message is toasted whether or not the code is 0.
                    if (basetTwoBean.getCode() == 0) {
                        EventBus.getDefault().post(new EventTypeBundle(34069));
                        finish();
                    }
                    AppUtils.showToast(WuJinVervityActivity.this, basetTwoBean.getMsg());
                }
            });
        } else {
            AppUtils.showToast(WuJinVervityActivity.this, "输入地址找不到!");
        }
    }
}
