/*
 * Collects a person's name, ID number and mobile number plus front and back ID-card photos,
 * uploads each photo as soon as it is picked and submits the fields with the two returned URLs for
 * verification. Tapping an ID image stores which side is being captured in the shared type field
 * (0 front, 1 back) before opening the picker; takeSuccess reads type to choose the upload target
 * and the field and ImageView for the returned URL. Submit validates locally, including an IdAuth
 * check of the ID number, and needs both URLs to be set. EventBus registration spans onCreate to
 * onDestroy so picker events reach customHelper.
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
import cn.dallafen.user.util.IdAuth;
import cn.dallafen.user.util.ParserUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.jph.takephoto.model.TResult;

import java.text.ParseException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GongZhangVervityActivity extends BaseActivity {

    @BindView(R.id.edtName)
    EditText edtName;
    @BindView(R.id.edtIdCard)
    EditText edtIdCard;
    @BindView(R.id.edtMobile)
    EditText edtMobile;
    @BindView(R.id.imgIdCard1)
    ImageView imgIdCard1;
    @BindView(R.id.imgIdCard2)
    ImageView imgIdCard2;
    @BindView(R.id.imgFuwu)
    ImageView imgFuwu;
    @BindView(R.id.cbClause)
    CheckBox cbClause;
    @BindView(R.id.tvXieyi)
    TextView tvXieyi;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    /**
     * Set by the two ID image click handlers and read in takeSuccess; it holds whichever side was
     * tapped last.
     */
    int type = 0;//正反面 默认正面
    /**
     * Local compressed path of the front photo, used only as the upload source.
     */
    String imgIdCard1Str;
    String imgIdCard2Str;
    /**
     * Server URL of the front photo after a successful upload; null until then, which keeps submit
     * blocked.
     */
    String imgIdCard1Url;
    String imgIdCard2Url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for eventSubscriber to get events; unregister in onDestroy undoes it.
        EventBus.getDefault().register(this);
        initActionBar();
        initViews();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_gz_rz;
    }

    @Subscribe
    public void eventSubscriber(EventTypeBundle bundle) {
        // A type 1 event carries a View in its text slot, which is cast back and passed with
        // getTakePhoto() to customHelper; other types are ignored.
        switch (bundle.getType()) {
            case 1:
                customHelper.onClick((View) bundle.getText(), getTakePhoto());
                break;
        }
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @OnClick({R.id.tvXieyi, R.id.btnSubmit, R.id.imgIdCard1, R.id.imgIdCard2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvXieyi:
                startActivity(new Intent(GongZhangVervityActivity.this, WebActivity.class)
                        .putExtra("type", 3));//公司入住协议
                break;
            case R.id.btnSubmit:
                // Each check toasts and returns on failure, so the user sees one message at a time
                // in this order: empty fields, phone format, missing photos, ID number, agreement
                // checkbox.
                if (TextUtils.isEmpty(edtName.getText().toString().trim()) ||
                        TextUtils.isEmpty(edtIdCard.getText().toString().trim()) ||
                        TextUtils.isEmpty(edtMobile.getText().toString().trim())) {
                    AppUtils.showToast(this, "请完善信息后提交");
                    return;
                }
                if (!AppUtils.isPhoneNum(edtMobile.getText().toString().trim())) {
                    AppUtils.showToast(this, "手机号不合法");
                    return;
                }
                if (TextUtils.isEmpty(imgIdCard1Url) ||
                        TextUtils.isEmpty(imgIdCard2Url)) {
                    AppUtils.showToast(this, "请上传图片后提交");
                    return;
                }
                try {
                    // idCardError gives an empty string for a valid number and otherwise the
                    // message to show; since it runs after the photo check, missing photos are
                    // reported before a bad ID number.
                    String strErr = IdAuth.idCardError(edtIdCard.getText().toString().trim());
                    if (!strErr.equals("")) {
                        AppUtils.showToast(this, strErr);
                        return;
                    }
                } catch (ParseException e) {
                    // A ParseException is printed and stops validation as an invalid ID number.
                    e.printStackTrace();
                    AppUtils.showToast(this, "身份证号不合法");
                    return;
                }
                if (!cbClause.isChecked()) {
                    AppUtils.showToast(this, "请勾选协议");
                    return;
                }
                // The request sends the trimmed text fields and both stored URLs, so it matches
                // what validation saw.
                Api.httpGongZhangVervity(edtName.getText().toString().trim(),
                        edtIdCard.getText().toString().trim(), edtMobile.getText().toString().trim(),
                        imgIdCard1Url, imgIdCard2Url, new HttpCallBack(GongZhangVervityActivity.this, true, false, 0) {
                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                                }.getType());
                                // Only code 0 closes the screen after posting event 34069; the
                                // server message is toasted either way because finish() does not
                                // return from the method.
                                if (basetTwoBean.getCode() == 0) {
                                    EventBus.getDefault().post(new EventTypeBundle(34069));
                                    finish();
                                }
                                AppUtils.showToast(GongZhangVervityActivity.this, basetTwoBean.getMsg());
                            }
                        });
                break;
            case R.id.imgIdCard1://正面
                // Front side; this must be set before showing the picker because takeSuccess reads
                // it when the photo returns.
                type = 0;
                pickerPopwindow.showPickerWindow(view);
                break;
            case R.id.imgIdCard2://反面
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
        // Example: tapping imgIdCard2 sets type 1, so this photo uploads as the back side and
        // fills imgIdCard2Url and imgIdCard2.
        switch (type) {
            case 0://正面
                // Only the first returned image's compressed path is uploaded.
                imgIdCard1Str = result.getImages().get(0).getCompressPath();
                Api.httpUpload(imgIdCard1Str, new HttpCallBack(GongZhangVervityActivity.this, true, false, 0) {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        UploadBean uploadBean = ParserUtil.fromJson(result, new TypeToken<UploadBean>() {
                        }.getType());
                        // On a non-zero error the URL field keeps its old value, so submit stays
                        // blocked until some upload for that side succeeds.
                        if (uploadBean.getError() == 0) {
                            imgIdCard1Url = uploadBean.getUrl();
                            // The placeholder shows until the image loaded from the returned URL
                            // arrives.
                            Glide.with(GongZhangVervityActivity.this).load(imgIdCard1Url)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .placeholder(R.drawable.upload)
                                    .into(imgIdCard1);
                        }
                    }
                });
                break;
            case 1://反面
                imgIdCard2Str = result.getImages().get(0).getCompressPath();
                Api.httpUpload(imgIdCard2Str, new HttpCallBack(GongZhangVervityActivity.this, true, false, 0) {
                    @Override
                    public void onSuccess(String result) {
                        UploadBean uploadBean = ParserUtil.fromJson(result, new TypeToken<UploadBean>() {
                        }.getType());
                        if (uploadBean.getError() == 0) {
                            imgIdCard2Url = uploadBean.getUrl();
                            Glide.with(GongZhangVervityActivity.this).load(imgIdCard2Url)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .placeholder(R.drawable.upload)
                                    .into(imgIdCard2);
                        }
                        // In this branch the base handler is called after the URL and image are
                        // set, the reverse of the front-side branch.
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
