/*
 * Collects a company's name, mobile number, a business-licence image and a logo image, uploads
 * each image as soon as it is picked, and submits the text plus the two returned image URLs for
 * verification. A tap on either image sets the shared type field and opens the picker; when the
 * photo library reports success, takeSuccess reads type to decide which upload to run and which
 * URL field and ImageView get the result. Submit only goes out once both URL fields hold a value,
 * so both uploads must have succeeded first. The activity is on the EventBus from onCreate until
 * onDestroy, which routes picker events to customHelper.
 */
package cn.dallafen.user.activity.self;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import cn.dallafen.user.util.ParserUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.jph.takephoto.model.TResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GongSiVervityActivity extends BaseActivity {

    @BindView(R.id.edtCompanyName)
    EditText edtCompanyName;
    @BindView(R.id.edtMobile)
    EditText edtMobile;
    @BindView(R.id.imgYingye)
    ImageView imgYingye;
    @BindView(R.id.imgLogo)
    ImageView imgLogo;
    @BindView(R.id.imgFuwu)
    ImageView imgFuwu;
    @BindView(R.id.cbClause)
    CheckBox cbClause;
    @BindView(R.id.tvXieyi)
    TextView tvXieyi;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    /**
     * Written by the image click handlers and read later in takeSuccess, so it must be set before
     * the picker opens.
     */
    int type = 0;//0 营业执照，1 logo
    /**
     * Local compressed file path of the picked licence image, passed to the upload call.
     */
    String imgYingYeStr;
    String imgLogoStr;
    /**
     * Server URL from a successful licence upload; it stays null until then, which blocks
     * submission.
     */
    String imgYingYeUrl;
    String imgLogoUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed for eventSubscriber to receive anything; it is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        initActionBar();
        initViews();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_gs_rz;
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Subscribe
    public void eventSubscriber(EventTypeBundle bundle) {
        // Type 1 events carry a View in their text slot; it is cast back to a View and handed with
        // getTakePhoto() to customHelper, while all other types are ignored here.
        switch (bundle.getType()) {
            case 1:
                customHelper.onClick((View) bundle.getText(), getTakePhoto());
                break;
        }
    }

    @OnClick({R.id.tvXieyi, R.id.btnSubmit, R.id.imgYingye, R.id.imgLogo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvXieyi:
                startActivity(new Intent(GongSiVervityActivity.this, WebActivity.class)
                        .putExtra("type", 3));//公司入住协议
                break;
            case R.id.btnSubmit:
                // Checks run in a fixed order and each failure shows a toast and returns, so only
                // the first problem is reported: empty fields, phone format, missing uploads, then
                // the agreement checkbox.
                if (TextUtils.isEmpty(edtCompanyName.getText().toString().trim()) ||
                        TextUtils.isEmpty(edtMobile.getText().toString().trim())) {
                    AppUtils.showToast(this, "请完善信息后提交");
                    return;
                }
                if (!AppUtils.isPhoneNum(edtMobile.getText().toString().trim())) {
                    AppUtils.showToast(this, "手机号不合法");
                    return;
                }
                if (TextUtils.isEmpty(imgYingYeUrl) ||
                        TextUtils.isEmpty(imgLogoUrl)) {
                    AppUtils.showToast(this, "请上传图片后提交");
                    return;
                }
                if (!cbClause.isChecked()) {
                    AppUtils.showToast(this, "请勾选协议");
                    return;
                }
                // Fields are trimmed again here, so the request carries the same text that passed
                // validation.
                Api.httpGongSiVervity(edtCompanyName.getText().toString().trim(),
                        edtMobile.getText().toString().trim(), imgYingYeUrl, imgLogoUrl,
                        new HttpCallBack(this, true, false, 0) {
                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                                }.getType());
                                // Only code 0 counts as success; finish() does not end the method,
                                // so the server message is toasted whether or not the code is 0.
                                if (basetTwoBean.getCode() == 0) {
                                    EventBus.getDefault().post(new EventTypeBundle(34069));
                                    finish();//公共事件通知页面
                                }
                                AppUtils.showToast(GongSiVervityActivity.this, basetTwoBean.getMsg());
                            }
                        });
                break;
            case R.id.imgYingye://营业执照
                // The slot must be chosen before the picker opens, because takeSuccess reads type
                // only when the photo comes back.
                type = 0;
                pickerPopwindow.showPickerWindow(view);
                break;
            case R.id.imgLogo://logo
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

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Example: tapping imgLogo sets type 1, so the picked photo is uploaded as the logo and
        // its URL lands in imgLogoUrl.
        switch (type) {
            case 0://营业执照
                // Only the first image's compressed path is used.
                imgYingYeStr = result.getImages().get(0).getCompressPath();
                Api.httpUpload(imgYingYeStr, new HttpCallBack(GongSiVervityActivity.this, true, false, 0) {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        UploadBean uploadBean = ParserUtil.fromJson(result, new TypeToken<UploadBean>() {
                        }.getType());
                        // A non-zero error leaves the URL field as it was, so a failed first
                        // upload keeps submission blocked.
                        if (uploadBean.getError() == 0) {
                            imgYingYeUrl = uploadBean.getUrl();
                            // The placeholder is shown while the uploaded image loads back from
                            // its server URL.
                            Glide.with(GongSiVervityActivity.this).load(imgYingYeUrl)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .placeholder(R.drawable.upload)
                                    .into(imgYingye);
                        }
                    }
                });
                break;
            case 1://logo
                imgLogoStr = result.getImages().get(0).getCompressPath();
                Api.httpUpload(imgLogoStr, new HttpCallBack(GongSiVervityActivity.this, true, false, 0) {
                    @Override
                    public void onSuccess(String result) {
                        UploadBean uploadBean = ParserUtil.fromJson(result, new TypeToken<UploadBean>() {
                        }.getType());
                        if (uploadBean.getError() == 0) {
                            imgLogoUrl = uploadBean.getUrl();
                            Glide.with(GongSiVervityActivity.this).load(imgLogoUrl)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .placeholder(R.drawable.upload)
                                    .into(imgLogo);
                        }
                        // Here the base handler runs after the URL is stored and the image
                        // requested, unlike the licence branch where it runs first.
                        super.onSuccess(result);
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
