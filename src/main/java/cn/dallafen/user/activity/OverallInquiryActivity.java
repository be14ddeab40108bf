/*
 * Lets the user attach up to three images to an inquiry, fill in the text fields and submit.
 * Tapping an image slot opens pickerPopwindow and records the slot in uploadType. An EventBus
 * event of type 1 then passes the chosen view to customHelper with the TakePhoto instance.
 * takeSuccess uploads the compressed image, and the upload callback stores the returned URL in the
 * recorded slot and reveals the next slot. Deleting a slot shifts later URLs down so the filled
 * slots stay contiguous from slot 1. Submitting checks the required inputs and sends the URLs
 * joined by commas.
 */
package cn.dallafen.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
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

/**
 * Registers with EventBus in onCreate and unregisters in onDestroy, so eventSubscriber only
 * receives events while the activity exists.
 */
public class OverallInquiryActivity extends BaseActivity {

    /**
     * Number of filled image slots, from 0 to 3. The delete branches assume slots 1 through this
     * value hold URLs in order.
     */
    private int TrueUploadTag;

    /**
     * Slot (1, 2 or 3) that the next successful upload fills. It is set when a slot is tapped and
     * read in the upload callback.
     */
    private int uploadType = 1;

    private String imagePath;
    /**
     * Each URL is null before its first upload and "" after deletion; the submit check and the
     * join treat both as empty.
     */
    private String imgUrl1;
    private String imgUrl2;
    private String imgUrl3;
    /**
     * Falls back to 0 when the intent carries no "user_id" extra.
     */
    private int userId;

    @BindView(R.id.iv_xj_1)
    ImageView iv_xj_1;
    @BindView(R.id.iv_xj_2)
    ImageView iv_xj_2;
    @BindView(R.id.iv_xj_3)
    ImageView iv_xj_3;
    @BindView(R.id.de_iv_xj_1)
    ImageView ivDelete1;
    @BindView(R.id.de_iv_xj_2)
    ImageView ivDelete2;
    @BindView(R.id.de_iv_xj_3)
    ImageView ivDelete3;
    @BindView(R.id.et_xjdname)
    EditText et_xjdname;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_contact)
    EditText et_contact;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.et_beizhu)
    EditText et_beizhu;
    @BindView(R.id.ll_commit)
    LinearLayout ll_commit;

    @Override
    public int getLayout() {
        return R.layout.activity_overall_inquiry;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initViews();

        // Registration comes after the views are set up, so an event delivered to eventSubscriber
        // can safely use them.
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        userId = getIntent().getIntExtra("user_id", 0);
        pActionBar.setActionBarLeftVisible();
        pActionBar.setActionBarTitleText("上传询价单");
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @OnClick({R.id.iv_xj_1, R.id.de_iv_xj_1, R.id.iv_xj_2, R.id.de_iv_xj_2, R.id.iv_xj_3, R.id.de_iv_xj_3, R.id.ll_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_xj_1:
                // The picker shows first, but uploadType is set in the same click, so it is fixed
                // before any photo result or upload callback can read it.
                pickerPopwindow.showPickerWindow(view);
                uploadType = 1;
                break;
            case R.id.de_iv_xj_1:
                // Removing slot 1 when only slot 1 is filled empties it, restores the placeholder
                // and hides slot 2, since slot 2 is only offered once slot 1 has an image.
                if (TrueUploadTag == 1) {
                    imgUrl1 = "";
                    iv_xj_2.setVisibility(View.GONE);
                    ivDelete1.setVisibility(View.GONE);
                    TrueUploadTag = 0;

                    Glide.with(OverallInquiryActivity.this).load(R.drawable.upload_xj).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_xj_1);

                } else if (TrueUploadTag == 2) {
                    imgUrl1 = imgUrl2;
                    Glide.with(OverallInquiryActivity.this).load(imgUrl1).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_xj_1);

                    imgUrl2 = "";
                    Glide.with(OverallInquiryActivity.this).load(R.drawable.upload_xj).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_xj_2);

                    iv_xj_3.setVisibility(View.GONE);
                    ivDelete2.setVisibility(View.GONE);
                    TrueUploadTag = 1;
                } else if (TrueUploadTag == 3) {
                    imgUrl1 = imgUrl2;
                    imgUrl2 = imgUrl3;
                    imgUrl3 = "";
                    ivDelete3.setVisibility(View.GONE);
                    Glide.with(OverallInquiryActivity.this).load(imgUrl1).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_xj_1);
                    Glide.with(OverallInquiryActivity.this).load(imgUrl2).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_xj_2);
                    Glide.with(OverallInquiryActivity.this).load(R.drawable.upload_xj).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_xj_3);
                    TrueUploadTag = 2;
                }
                break;
            case R.id.iv_xj_2:
                pickerPopwindow.showPickerWindow(view);
                uploadType = 2;
                break;
            case R.id.de_iv_xj_2:
                // Removing slot 2 with two images clears it and hides slot 3. With three images, C
                // moves into slot 2 and slot 3 is emptied.
                if (TrueUploadTag == 2) {
                    imgUrl2 = "";
                    Glide.with(OverallInquiryActivity.this).load(R.drawable.upload_xj).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_xj_2);
                    ivDelete2.setVisibility(View.GONE);
                    iv_xj_3.setVisibility(View.GONE);
                    TrueUploadTag = 1;
                } else if (TrueUploadTag == 3) {

                    imgUrl2 = imgUrl3;
                    Glide.with(OverallInquiryActivity.this).load(imgUrl2).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_xj_2);
                    imgUrl3 = "";
                    Glide.with(OverallInquiryActivity.this).load(R.drawable.upload_xj).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_xj_3);
                    ivDelete3.setVisibility(View.GONE);
                    TrueUploadTag = 2;
                }
                break;
            case R.id.iv_xj_3:
                pickerPopwindow.showPickerWindow(view);
                uploadType = 3;
                break;
            case R.id.de_iv_xj_3:
                // Slot 3 is cleared only when all three are filled. Its delete icon is only made
                // visible by a successful slot-3 upload.
                if (TrueUploadTag == 3) {
                    imgUrl3 = "";
                    Glide.with(OverallInquiryActivity.this).load(R.drawable.upload_xj).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_xj_3);
                    TrueUploadTag = 2;
                    ivDelete3.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_commit:
                // Checks run in a fixed order and stop at the first failure with a toast: image
                // first, then each required field. et_beizhu is optional and never checked.
                if (imgUrl1 == null || imgUrl1.equals("")) {
                    AppUtils.showToast(this, "请上传至少一张图片");
                    return;
                } else if (et_xjdname.getText().toString().equals("")) {
                    AppUtils.showToast(this, "请输入询价单名称");
                    return;
                } else if (et_name.getText().toString().equals("")) {
                    AppUtils.showToast(this, "请输入姓名");
                    return;
                } else if (et_contact.getText().toString().equals("")) {
                    AppUtils.showToast(this, "请输入联系方式");
                    return;
                } else if (et_email.getText().toString().equals("")) {
                    AppUtils.showToast(this, "请输入邮箱地址");
                    return;
                } else {
                    // Slot 1 is always non-empty here. With slot 2 filled and slot 3 empty, the
                    // result is "url1,url2".
                    StringBuilder imgUrl = new StringBuilder();
                    imgUrl.append(imgUrl1);
                    if (imgUrl2 != null && !imgUrl2.equals("")) {
                        imgUrl.append(",");
                        imgUrl.append(imgUrl2);
                    }
                    if (imgUrl3 != null && !imgUrl3.equals("")) {
                        imgUrl.append(",");
                        imgUrl.append(imgUrl3);
                    }
                    httpInquirySubmit(imgUrl.toString());
                }

                break;
        }
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Subscribe
    public void eventSubscriber(EventTypeBundle bundle) {
        // Only type 1 is handled; it carries the picked View in getText, which is cast back before
        // use. Any other type is ignored.
        switch (bundle.getType()) {
            case 1:
                customHelper.onClick((View) bundle.getText(), getTakePhoto());
                break;
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Only the first image of the result is used, and its compressed path is what gets
        // uploaded.
        imagePath = result.getImages().get(0).getCompressPath();
        httpUpload();    //上传图片
    }

    private void httpUpload() {
        Api.httpUpload(imagePath, new HttpCallBack(this, true, false, 0) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                UploadBean uploadBean = ParserUtil.fromJson(result, new TypeToken<UploadBean>() {
                }.getType());
                // Only error 0 changes slot state. Any other value leaves the slots, URLs and
                // count as they were.
                if (uploadBean.getError() == 0) {
                    if (uploadType == 1) {
                        imgUrl1 = uploadBean.getUrl();
                        // The upload placeholder shows while the remote image loads. The next slot
                        // and this slot's delete icon appear only after a successful upload.
                        Glide.with(OverallInquiryActivity.this).load(imgUrl1).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.upload_xj).into(iv_xj_1);
                        iv_xj_2.setVisibility(View.VISIBLE);
                        ivDelete1.setVisibility(View.VISIBLE);
                        // Math.max stops a replacement upload from shrinking the count:
                        // re-uploading slot 1 while three are filled keeps the count at 3.
                        TrueUploadTag = Math.max(TrueUploadTag, 1);
                    } else if (uploadType == 2) {
                        imgUrl2 = uploadBean.getUrl();
                        Glide.with(OverallInquiryActivity.this).load(imgUrl2).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.upload_xj).into(iv_xj_2);
                        iv_xj_3.setVisibility(View.VISIBLE);
                        ivDelete2.setVisibility(View.VISIBLE);

                        TrueUploadTag = Math.max(TrueUploadTag, 2);
                    } else if (uploadType == 3) {
                        imgUrl3 = uploadBean.getUrl();
                        Glide.with(OverallInquiryActivity.this).load(imgUrl3).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.upload_xj).into(iv_xj_3);
                        ivDelete3.setVisibility(View.VISIBLE);
                        // Slot 3 is the last slot, so filling it always makes the count 3.
                        TrueUploadTag = 3;
                    }
                }
            }
        });
    }

    /**
     * image_ids receives the comma-joined URL list built in onViewClicked. The text fields are
     * read at call time.
     */
    private void httpInquirySubmit(String image_ids) {
        Api.httpInquirySubmit(image_ids, et_xjdname.getText().toString(), et_name.getText().toString(), et_contact.getText().toString(),
                et_email.getText().toString(), et_beizhu.getText().toString(), httpCallSubmitBack);
    }

    /**
     * Built when the activity instance is constructed and shared by every submit call.
     */
    HttpCallBack httpCallSubmitBack = new HttpCallBack(this, false, false, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Log.e("httpCallSubmitBack", result);
            BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
            }.getType());
            // Code 0 closes the screen and shows the server's message. Any other code only shows
            // the message and leaves the inputs in place for another try.
            if (basetTwoBean.getCode() == 0) {
                OverallInquiryActivity.this.finish();
                AppUtils.showToast(OverallInquiryActivity.this, basetTwoBean.getMsg());
            } else {
                AppUtils.showToast(OverallInquiryActivity.this, basetTwoBean.getMsg());
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the bus stops holding and delivering to this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }
}
