/*
 * Collects a posting form (title, contact, phone, count, description, address detail, work type,
 * optional photo) and submits it with Api.httpFindWork. The work type comes from a picker over
 * options1Items and is stored as a 1-based code in gongType. The address text arrives through an
 * EventBus event. The photo goes through the inherited TakePhoto flow, is uploaded at once, and
 * only its returned URL is kept in imgUrl. Submit reads all of these as they stand at the moment
 * of the click, so any of them may still hold its default.
 */
package cn.dallafen.user.activity.self;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MySendActivity extends BaseActivity {


    @BindView(R.id.tvWorkType)
    TextView tvWorkType;
    @BindView(R.id.tvAddr)
    TextView tvAddr;
    @BindView(R.id.edtTitle)
    EditText edtTitle;
    @BindView(R.id.edtContact)
    EditText edtContact;
    @BindView(R.id.edtMobile)
    EditText edtMobile;
    @BindView(R.id.edtNumber)
    EditText edtNumber;
    @BindView(R.id.edtDesc)
    EditText edtDesc;
    @BindView(R.id.edtAddsDetail)
    EditText edtAddsDetail;
    @BindView(R.id.imgUpload)
    ImageView imgUpload;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    /**
     * Holds the 1-based index of the chosen work type and is sent as text on submit. It stays 0
     * until the picker has been used.
     */
    int gongType;
    /**
     * imagePath is the local compressed file of the last photo taken. imgUrl is the server URL
     * from the last successful upload; it is the value that gets submitted, and it stays empty if
     * no upload succeeded.
     */
    String imagePath = "";
    String imgUrl = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so eventSubscriber receives events only
        // while this activity exists.
        EventBus.getDefault().register(this);
        initActionBar();
        initViews();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_send;
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
        // The order of these four entries defines gongType: the entry at index i is submitted as i
        // + 1.
        options1Items.add("水电工");
        options1Items.add("油漆工");
        options1Items.add("瓦工");
        options1Items.add("木工");
    }


    @Subscribe
    public void eventSubscriber(EventTypeBundle bundle) {
        // The bundle payload is cast according to its type. For type 9 it must be a String and for
        // type 1 a View, or the cast throws.
        switch (bundle.getType()) {
            case 9:
                tvAddr.setText((String) bundle.getText());
                break;
            case 1:
                // Hands the clicked view and this activity's TakePhoto to the inherited
                // customHelper. The result comes back through takeSuccess, takeFail or takeCancel.
                customHelper.onClick((View) bundle.getText(), getTakePhoto());
                break;
            default:
                break;
        }
    }

    @Override
    public void onLeftClick(View view) {
        finish();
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
        // Only the first image of the result is used, through its compressed path.
        imagePath = ((TImage) result.getImages().get(0)).getCompressPath();
        Api.httpUpload(imagePath, new HttpCallBack(MySendActivity.this, true, false, 0) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                UploadBean uploadBean = ParserUtil.fromJson(result, new TypeToken<UploadBean>() {
                }.getType());
                // A non-zero error leaves imgUrl at its previous value and the preview unchanged.
                if (uploadBean.getError() == 0) {
                    imgUrl = uploadBean.getUrl();
                    Glide.with(MySendActivity.this).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.head).into(imgUpload);
                }
            }
        });
    }

    /**
     * Filled in initViews. Because it is an instance field, it gets its four entries once per
     * activity rather than once per click.
     */
    ArrayList<String> options1Items = new ArrayList<>();

    @OnClick({R.id.tvWorkType, R.id.tvAddr, R.id.imgUpload, R.id.btnSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvWorkType:
                // A new picker is built on every click. It replaces whatever optionsPickerView
                // held, including the picker set up for the address.
                optionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // For example, picking the third entry (index 2) sets gongType to 3 and
                        // shows that entry's label.
                        gongType = options1 + 1;
                        tvWorkType.setText(options1Items.get(options1));
                    }
                }).setCancelText("取消").setSubmitText("确定").build();
                optionsPickerView.setPicker(options1Items);
                optionsPickerView.show();
                break;
            case R.id.tvAddr:
                setOptionsPickView();
                optionsPickerView.show();
                break;
            case R.id.imgUpload:
                pickerPopwindow.showPickerWindow(view);
                break;
            case R.id.btnSubmit:
                // Only the six text fields are checked here; work type, address and image are sent
                // as they are. An incomplete form stops here with a toast and makes no request.
                if (TextUtils.isEmpty(edtTitle.getText().toString()) ||
                        TextUtils.isEmpty(edtContact.getText().toString()) ||
                        TextUtils.isEmpty(edtMobile.getText().toString()) ||
                        TextUtils.isEmpty(edtNumber.getText().toString()) ||
                        TextUtils.isEmpty(edtDesc.getText().toString()) ||
                        TextUtils.isEmpty(edtAddsDetail.getText().toString())) {
                    AppUtils.showToast(MySendActivity.this, "完善信息");
                    return;
                }
                Api.httpFindWork(edtTitle.getText().toString(), edtContact.getText().toString(), edtMobile.getText().toString(), edtNumber.getText().toString(), gongType + "", edtDesc.getText().toString(),
                        tvAddr.getText().toString(), edtAddsDetail.getText().toString(), imgUrl, new HttpCallBack(MySendActivity.this, true, false, 0) {
                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                                }.getType());
                                // Code 0 closes the form. The server message is shown as a toast
                                // in both cases.
                                if (basetTwoBean.getCode() == 0) {
                                    finish();
                                }
                                AppUtils.showToast(MySendActivity.this, basetTwoBean.getMsg());
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }


}
