/*
 * Runs a worker verification form that collects personal details and three photos, then sends them
 * all in one request. Tapping a photo slot sets type to 0, 1 or 2 and opens the picker popup.
 * takeSuccess then uploads the compressed image, saves the returned URL in the matching field and
 * shows it in that slot's ImageView. tvJiguan is filled from an EventBus event of type 9, and
 * gongType comes from a local options picker. Submit checks the fields in a fixed order and sends
 * one request; if the server returns code 0, the screen posts an event and closes.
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

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.text.ParseException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述：工人认证
 */
public class GongRenVervityActivity extends BaseActivity {
    /**
     * Must be checked before submit sends anything; otherwise submit only shows a toast.
     */
    @BindView(R.id.cbClause)
    CheckBox cbClause;
    @BindView(R.id.tvXieyi)
    TextView tvXieyi;
    @BindView(R.id.edtName)
    EditText edtName;
    @BindView(R.id.edtMobile)
    EditText edtMobile;
    @BindView(R.id.edtIdCard)
    EditText edtIdCard;
    @BindView(R.id.tvJiguan)
    TextView tvJiguan;
    @BindView(R.id.edtAddress)
    EditText edtAddress;
    @BindView(R.id.tvGongType)
    TextView tvGongType;
    @BindView(R.id.edtTeChang)
    EditText edtTeChang;
    @BindView(R.id.edtYear)
    EditText edtYear;
    @BindView(R.id.edtExper)
    EditText edtExper;
    @BindView(R.id.edtIntro)
    EditText edtIntro;
    @BindView(R.id.imgSelf)
    ImageView imgSelf;
    @BindView(R.id.imgIdCard1)
    ImageView imgIdCard1;
    @BindView(R.id.imgIdCard2)
    ImageView imgIdCard2;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    /**
     * Local compressed-file paths of the last image picked for each slot; they are used only as
     * the upload source.
     */
    String imgSelfStr;
    String imgIdCard1Str;
    String imgIdCard2Str;

    /**
     * URLs returned by a successful upload. They stay null until then, and submit refuses while
     * any of the three is empty. An upload whose error is not 0 leaves the earlier value in place.
     */
    String imgSelfUrl;
    String imgIdCard1Url;
    String imgIdCard2Url;
    /**
     * One-based position of the chosen entry in options1Items; the picker's position 0 becomes 1.
     * It starts at 1, the same value the first entry produces.
     */
    int gongType = 1;
    /**
     * Slot that the next takeSuccess fills: 0 is imgIdCard1, 1 is imgIdCard2, 2 is imgSelf. The
     * click handler sets it just before opening the picker popup.
     */
    int type = 0;
    ArrayList<String> options1Items = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so eventSubscriber receives events only
        // while the activity is alive.
        EventBus.getDefault().register(this);
        initActionBar();
        initViews();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_gr_rz;
    }

    /**
     * Handles events from the default EventBus. Type 1 carries a View, which is passed to
     * customHelper together with getTakePhoto(). Type 9 carries a String that is written into
     * tvJiguan. Every other type is ignored.
     */
    @Subscribe
    public void eventSubscriber(EventTypeBundle eventTypeBundle) {
        switch (eventTypeBundle.getType()) {
            case 1://菜单点击事件
                customHelper.onClick((View) eventTypeBundle.getText(), getTakePhoto());
                break;
            case 9:
                tvJiguan.setText(((String) eventTypeBundle.getText()));
                break;
            default:
                break;
        }
    }

    /**
     * The order of these entries matters, because gongType is the list position plus one and that
     * number is sent to the server.
     */
    private void initViews() {
        pActionBar.setActionBarLeftVisible();
        options1Items.add("水电工");
        options1Items.add("油漆工");
        options1Items.add("瓦工");
        options1Items.add("木工");
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    /**
     * One handler serves all seven clickable views. The binding class wires each of them to this
     * method.
     */
    @OnClick({R.id.tvXieyi, R.id.tvJiguan, R.id.tvGongType, R.id.imgSelf, R.id.imgIdCard1, R.id.imgIdCard2, R.id.btnSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvXieyi:
                startActivity(new Intent(this, WebActivity.class).putExtra("type", 3));
                break;
            case R.id.btnSubmit:
                // Checks stop at the first failure, and each shows its own toast. The order is:
                // eight trimmed text fields, tvJiguan, tvGongType (not trimmed, so whitespace
                // counts as filled), mobile format, the three upload URLs, the ID number, and last
                // the agreement checkbox.
                if (TextUtils.isEmpty(edtName.getText().toString().trim())
                        || TextUtils.isEmpty(edtIdCard.getText().toString().trim())
                        || TextUtils.isEmpty(edtMobile.getText().toString().trim())
                        || TextUtils.isEmpty(edtAddress.getText().toString().trim())
                        || TextUtils.isEmpty(edtExper.getText().toString().trim())
                        || TextUtils.isEmpty(edtIntro.getText().toString().trim())
                        || TextUtils.isEmpty(edtTeChang.getText().toString().trim())
                        || TextUtils.isEmpty(edtYear.getText().toString().trim())) {
                    AppUtils.showToast(this, "请完善信息后提交");
                } else if (TextUtils.isEmpty(tvJiguan.getText().toString())) {
                    AppUtils.showToast(this, "请选择籍贯后提交");
                } else if (TextUtils.isEmpty(tvGongType.getText().toString())) {
                    AppUtils.showToast(this, "请选择工种后提交");
                } else if (!AppUtils.isPhoneNum(edtMobile.getText().toString().trim())) {
                    AppUtils.showToast(this, "手机号不合法");
                } else if (TextUtils.isEmpty(imgIdCard1Url)
                        || TextUtils.isEmpty(imgIdCard2Url)
                        || TextUtils.isEmpty(imgSelfUrl)) {
                    AppUtils.showToast(this, "请上传图片后提交");
                } else {
                    try {
                        // An empty string means the ID number passed. Any other value is the
                        // message to show, and break leaves the switch without submitting. On
                        // ParseException the ID number is rejected and nothing is submitted.
                        String s = IdAuth.idCardError(edtIdCard.getText().toString().trim());
                        if (!s.equals("")) {
                            AppUtils.showToast(this, s);
                            //不合法
                            break;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        AppUtils.showToast(this, "身份证号不合法");
                        break;
                    }
                    if (cbClause.isChecked()) {
                        // Arguments are positional. tvJiguan text and the untrimmed edtAddress are
                        // joined with one space, so "A" and "B 12" give "A B 12". edtYear is
                        // parsed as an int.
                        Api.httpGongRenVervity(edtName.getText().toString().trim(),
                                edtMobile.getText().toString().trim(),
                                gongType,
                                imgIdCard1Url,
                                imgIdCard2Url,
                                tvJiguan.getText().toString() + " " + edtAddress.getText().toString(),
                                Integer.parseInt(edtYear.getText().toString().trim()),
                                edtIdCard.getText().toString().trim(),
                                edtTeChang.getText().toString().trim(),
                                edtIntro.getText().toString().trim(),
                                edtExper.getText().toString().trim(),
                                imgSelfUrl,
                                new HttpCallBack(this, true, false, 0) {
                                    @Override
                                    public void onSuccess(String result) {
                                        super.onSuccess(result);
                                        // The reply is parsed as BasetTwoBean. Code 0 posts event
                                        // 34069 and closes the screen, and the server's msg is
                                        // shown as a toast whatever the code is.
                                        BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                                        }.getType());
                                        if (basetTwoBean.getCode() == 0) {
                                            EventBus.getDefault().post(new EventTypeBundle(34069));
                                            finish();
                                        }
                                        AppUtils.showToast(GongRenVervityActivity.this, basetTwoBean.getMsg());
                                    }
                                });
                    } else {
                        AppUtils.showToast(this, "请勾选协议");
                    }
                }
                break;
            case R.id.tvJiguan:
                // optionsPickerView is also reassigned by the tvGongType branch below, so this
                // branch calls setOptionsPickView before each show().
                setOptionsPickView();
                optionsPickerView.show();
                break;
            case R.id.tvGongType:
                // A new picker is built on every tap. The listener adds one to the picked
                // position; picking the third entry (position 2) sets gongType to 3 and shows that
                // entry's text in tvGongType.
                optionsPickerView = new OptionsPickerView.Builder(GongRenVervityActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        gongType = options1 + 1;
                        tvGongType.setText(options1Items.get(options1));
                    }
                })
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .build();
                optionsPickerView.setPicker(options1Items);
                optionsPickerView.show();
                break;
            case R.id.imgSelf:
                // type is set before the popup opens so that takeSuccess knows which slot the
                // returned image belongs to. Tapping another slot before the photo comes back
                // changes the target slot.
                type = 2;
                pickerPopwindow.showPickerWindow(view);
                break;
            case R.id.imgIdCard1:
                type = 0;
                pickerPopwindow.showPickerWindow(view);
                break;
            case R.id.imgIdCard2:
                type = 1;
                pickerPopwindow.showPickerWindow(view);
                break;
        }
    }

    /**
     * Cancel and failure only defer to the base class; type and the stored URLs keep their values.
     */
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
        // Only the first returned image is used. Each branch uploads its compressed path. On error
        // 0 it stores the URL and loads it into the matching ImageView through Glide, with the
        // upload drawable as placeholder. Branch 0 calls super.onSuccess before reading the reply;
        // branches 1 and 2 call it afterwards.
        super.takeSuccess(result);
        switch (type) {
            case 0:
                imgIdCard1Str = result.getImages().get(0).getCompressPath();
                Api.httpUpload(imgIdCard1Str, new HttpCallBack(GongRenVervityActivity.this, true, false, 0) {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        UploadBean bean = ParserUtil.fromJson(result, new TypeToken<UploadBean>() {
                        }.getType());
                        if (bean.getError() == 0) {
                            imgIdCard1Url = bean.getUrl();
                            Glide.with(GongRenVervityActivity.this)
                                    .load(imgIdCard1Url)//通过这个方法设置路径
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .placeholder(R.drawable.upload)
                                    .into(imgIdCard1);
                        }
                    }
                });
                break;
            case 1:
                imgIdCard2Str = result.getImages().get(0).getCompressPath();
                Api.httpUpload(imgIdCard2Str, new HttpCallBack(GongRenVervityActivity.this, true, false, 0) {
                    @Override
                    public void onSuccess(String result) {
                        UploadBean bean = ParserUtil.fromJson(result, new TypeToken<UploadBean>() {
                        }.getType());
                        if (bean.getError() == 0) {
                            imgIdCard2Url = bean.getUrl();
                            Glide.with(GongRenVervityActivity.this)
                                    .load(imgIdCard2Url)//通过这个方法设置路径
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .placeholder(R.drawable.upload)
                                    .into(imgIdCard2);
                        }
                        super.onSuccess(result);
                    }
                });
                break;
            case 2:
                imgSelfStr = result.getImages().get(0).getCompressPath();
                Api.httpUpload(imgSelfStr, new HttpCallBack(GongRenVervityActivity.this, true, false, 0) {
                    @Override
                    public void onSuccess(String result) {
                        UploadBean bean = ParserUtil.fromJson(result, new TypeToken<UploadBean>() {
                        }.getType());
                        if (bean.getError() == 0) {
                            imgSelfUrl = bean.getUrl();
                            Glide.with(GongRenVervityActivity.this)
                                    .load(imgSelfUrl)//通过这个方法设置路径
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .placeholder(R.drawable.upload)
                                    .into(imgSelf);
                        }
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
