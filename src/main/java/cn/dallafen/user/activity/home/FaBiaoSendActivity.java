/*
 * A form that publishes an inquiry, or bids on inquiry "id" when the intent "type" is 1, from a
 * title, content and one image. An image is picked through a picker popup and the TakePhoto flow;
 * takeSuccess stores its compressed path in imagePath and shows a preview. Submitting checks
 * title, content and image in that order, uploads the image, then sends the returned URL with the
 * trimmed texts to httpInquiryBid or httpInquiry. On code 0 the screen closes and posts event 37,
 * which FaBiaoDetailActivity handles by reloading its list.
 */
package cn.dallafen.user.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 发布询价
 */
public class FaBiaoSendActivity extends BaseActivity {


    @BindView(R.id.edtTitle)
    EditText edtTitle;
    @BindView(R.id.edtContent)
    EditText edtContent;
    @BindView(R.id.btnGo)
    Button btnGo;
    @BindView(R.id.imaUpload)
    ImageView imaUpload;
    /**
     * Inquiry id from the intent, default 0; only the bid request sends it.
     */
    int id = 0;

    /**
     * 1 selects the bid path, with its title, button text and request; any other value publishes a
     * new inquiry.
     */
    int type = 0;
    /**
     * Stays empty until an image is picked, which the submit check relies on.
     */
    String imagePath = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; it lets event type 1 reach eventSubscriber.
        EventBus.getDefault().register(this);
        initActionBar();
        initViews();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_fabiao_send;
    }

    private void initViews() {


        pActionBar.setActionBarLeftVisible();

        type = getIntent().getIntExtra("type", 0);
        id = getIntent().getIntExtra("id", 0);

        if (type == 1) {
            pActionBar.setActionBarTitleText("报价");
            btnGo.setText("去报价");
        }

    }


    @Subscribe
    public void eventSubscriber(EventTypeBundle bundle) {
        switch (bundle.getType()) {
            case 1:
                // The event carries a View in its text slot; it is cast and passed with the
                // TakePhoto instance to customHelper, and the result comes back through
                // takeSuccess, takeFail or takeCancel.
                customHelper.onClick((View) bundle.getText(), getTakePhoto());
                break;
        }

    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @OnClick({R.id.imaUpload, R.id.btnGo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imaUpload:
                // Opens the picker popup anchored at the tapped image.
                pickerPopwindow.showPickerWindow(view);
                break;
            case R.id.btnGo:
                // Text is trimmed, so a whitespace-only title fails; the first failing check shows
                // a toast and returns.
                if (TextUtils.isEmpty(edtTitle.getText().toString().trim())) {
                    AppUtils.showToast(this, "标题不能为空");
                    return;
                }

                if (TextUtils.isEmpty(edtContent.getText().toString().trim())) {
                    AppUtils.showToast(this, "内容不能为空");
                    return;
                }

                if (TextUtils.isEmpty(imagePath)) {
                    AppUtils.showToast(this, "请上传图片");
                    return;
                }

                // If the upload reports a nonzero error, nothing is submitted and a message is
                // shown.
                Api.httpUpload(imagePath, new HttpCallBack(this, true, false, 0) {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        UploadBean uploadBean = (UploadBean) ParserUtil.fromJson(result, new TypeToken<UploadBean>() {
                        }.getType());
                        if (uploadBean.getError() == 0) {
                            if (type == 1) {
                                // Title and content are read again when the upload answers, so
                                // edits made during the upload are sent with the id and the
                                // uploaded URL.
                                Api.httpInquiryBid(id, edtTitle.getText().toString().trim(), edtContent.getText().toString().trim(), uploadBean.getUrl(), new HttpCallBack(FaBiaoSendActivity.this, true, false, 0) {
                                    @Override
                                    public void onSuccess(String result) {
                                        super.onSuccess(result);
                                        BasetTwoBean basetTwoBean = (BasetTwoBean) ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                                        }.getType());
                                        // The server's message is toasted whether or not the code
                                        // is 0, while closing and the refresh event happen only on
                                        // 0.
                                        if (basetTwoBean.getCode() == 0) {
                                            FaBiaoSendActivity.this.finish();
                                            EventBus.getDefault().post(new EventTypeBundle(37));
                                        }
                                        AppUtils.showToast(FaBiaoSendActivity.this, basetTwoBean.getMsg());
                                    }
                                });


                            } else {
                                // Same as the bid path but sends no inquiry id.
                                Api.httpInquiry(edtTitle.getText().toString().trim(), edtContent.getText().toString().trim(), uploadBean.getUrl(), new HttpCallBack(FaBiaoSendActivity.this, true, false, 0) {
                                    @Override
                                    public void onSuccess(String result) {
                                        super.onSuccess(result);
                                        BasetTwoBean basetTwoBean = (BasetTwoBean) ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                                        }.getType());
                                        if (basetTwoBean.getCode() == 0) {
                                            FaBiaoSendActivity.this.finish();
                                            EventBus.getDefault().post(new EventTypeBundle(37));
                                        }
                                        AppUtils.showToast(FaBiaoSendActivity.this, basetTwoBean.getMsg());
                                    }
                                });

                            }
                        } else {
                            AppUtils.showToast(FaBiaoSendActivity.this, "图片上传失败");
                        }

                    }
                });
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
        // Uses only the first returned image's compressed path; each new pick replaces the
        // previous one.
        imagePath = ((TImage) result.getImages().get(0)).getCompressPath();
        Glide.with(this).load(new File(imagePath)).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.upload).into(imaUpload);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
