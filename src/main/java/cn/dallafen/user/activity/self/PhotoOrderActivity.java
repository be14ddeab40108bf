/*
 * Places an order from one or two photos, an optional note, a delivery address and choices of
 * payment and delivery mode. Each photo taken is shown at once and uploaded, and the upload reply
 * replaces its stored local path with the server URL. The address comes from
 * CommonParam.defaultAddr at start, or from MyAddressActivity through request code 100. The two
 * radio groups set payWay and peiSongWay through onCheckedChanged. submit validates the input,
 * joins the photo paths with a comma and sends everything with httpCallBack.
 */
package cn.dallafen.user.activity.self;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseApplication;
import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.bean.jsonbean.AddressBean;
import cn.dallafen.user.bean.jsonbean.UploadBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.CommonParam;
import cn.dallafen.user.util.LogUtils;
import cn.dallafen.user.util.ParserUtil;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.jph.takephoto.model.TResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 拍照下单
 */

public class PhotoOrderActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.orderPhoto1)
    ImageView orderPhoto1;
    @BindView(R.id.orderPhoto2)
    ImageView orderPhoto2;
    @BindView(R.id.orderPhotoAdd)
    ImageView orderPhotoAdd;
    @BindView(R.id.etNote)
    EditText etNote;
    @BindView(R.id.rbShangmeng)
    RadioButton rbShangmeng;
    @BindView(R.id.rbZiti)
    RadioButton rbZiti;
    @BindView(R.id.rgPeisongStyle)
    RadioGroup rgPeisongStyle;
    @BindView(R.id.rgZhifuStyle)
    RadioGroup rgZhifuStyle;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.rbZhifuOnline)
    RadioButton rbZhifuOnline;
    @BindView(R.id.rbZhifuOffline)
    RadioButton rbZhifuOffline;
    @BindView(R.id.etAddress)
    TextView etAddress;
    @BindView(R.id.layoutAddress)
    LinearLayout layoutAddress;

    /**
     * 1 is online and 2 is offline. It holds 1 until a radio change in rgZhifuStyle sets it.
     */
    private int payWay = 1;
    /**
     * Which slot the next photo fills. It starts at 1 and becomes 2 after the first photo, so taps
     * on the add button fill slot 1 and then slot 2.
     */
    private int currentSelectPic = 1;
    public final static int SELECT_PIC_FOR_1 = 1;
    public final static int SELECT_PIC_FOR_2 = 2;
    public final static int PAY_WAY_ONLINE = 1;
    public final static int PAY_WAY_OFFLINE = 2;
    public final static int PEISONG_WAY_SHANGMEN = 1;
    public final static int PEISONG_WAY_ZITI = 2;
    /**
     * 1 is door delivery and 2 is pickup. It holds 1 until rgPeisongStyle reports a change.
     */
    private int peiSongWay = 1;
    /**
     * Each holds the local compressed path until its upload returns. It then holds the server URL
     * on error 0, or null otherwise. submit sends whatever is held at that moment.
     */
    private String orderPhotoPath1, orderPhotoPath2;
    /**
     * Stays 0 until a default or chosen address supplies an id.
     */
    private int addrId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initActionBar();
        initViews();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_photo_order;
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
        rgZhifuStyle.setOnCheckedChangeListener(this);
        rgPeisongStyle.setOnCheckedChangeListener(this);
        // Prefills the shared default address when one exists. The text joins addr and detail with
        // no separator, while a picked address gets a space between them.
        if (CommonParam.defaultAddr != null){
            etAddress.setText(CommonParam.defaultAddr.getAddr()+CommonParam.defaultAddr.getAddrDetail());
            addrId = CommonParam.defaultAddr.getId();
        }
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @OnClick({R.id.layoutAddress,R.id.btnSubmit, R.id.orderPhotoAdd, R.id.orderPhoto1, R.id.orderPhoto2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                submit();
                break;
            // Leaves currentSelectPic unchanged, so the photo goes into whichever slot is next.
            case R.id.orderPhotoAdd:
                pickerPopwindow.showPickerWindow(view);
                break;
            case R.id.orderPhoto1:
                // Tapping an existing photo retargets that slot, so the next photo replaces it.
                currentSelectPic = 1;
                pickerPopwindow.showPickerWindow(view);
                break;
            case R.id.orderPhoto2:
                currentSelectPic = 2;
                pickerPopwindow.showPickerWindow(view);
                break;
            case R.id.layoutAddress:
                // The chosen address comes back in onActivityResult under request code 100.
                startActivityForResult(new Intent(this, MyAddressActivity.class).putExtra("type",1),100);
                break;
        }
    }

    private void submit() {
        // Checks run in order and stop at the first failure: photo 1 present, address text
        // non-empty, note no longer than 120 characters.
        if (orderPhotoPath1 == null) {
            AppUtils.showToast(this, "请上传商品图片");
        } else if (TextUtils.isEmpty(etAddress.getText().toString())) {//订单取货地址选择
            AppUtils.showToast(this, "请选择收货地址");
        }  else if (!TextUtils.isEmpty(etNote.getText().toString()) && etNote.getText().toString().length() > 120) {
            AppUtils.showToast(this, "备注信息最多120字");
        } else {
            //以逗号分隔图片
            StringBuilder imagePath = new StringBuilder();
            // Builds "a" for one photo or "a,b" for two. Photo 2 is skipped when its path is null
            // or empty.
            if (!TextUtils.isEmpty(orderPhotoPath1)) {
                imagePath.append(orderPhotoPath1);
            }
            if (!TextUtils.isEmpty(orderPhotoPath2)) {
                imagePath.append("," + orderPhotoPath2);
            }
            // addrId is sent as its decimal string, e.g. 15 becomes "15".
            Api.httpPhotoOrder(httpCallBack, imagePath.toString(), etNote.getText().toString(), payWay, peiSongWay, ""+addrId);

        }
    }
    /**
     * Built with the application context when the activity is created. Any successful response
     * shows the message; code 0 closes the screen, another keeps the photos and note to try again.
     */
    HttpCallBack httpCallBack = new HttpCallBack(BaseApplication.getInstance(), false, true, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            BasetTwoBean basetTwoBean = (BasetTwoBean) ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
            }.getType());
            AppUtils.showToast(PhotoOrderActivity.this, basetTwoBean.getMsg());
            if (basetTwoBean.getCode() == 0) {
                finish();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
        }
    };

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
        // Slot 1: the local file is shown immediately, and the slot advances to 2 before the
        // upload is sent.
        if (currentSelectPic == SELECT_PIC_FOR_1) {
            orderPhotoPath1 = result.getImages().get(0).getCompressPath();
            orderPhoto1.setVisibility(View.VISIBLE);
            Glide.with(this).load(orderPhotoPath1).placeholder(R.drawable.banner_default).into(orderPhoto1);
            currentSelectPic = 2;

            Api.httpUpload(orderPhotoPath1, new HttpCallBack(this, true, false, 0) {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    UploadBean uploadBean = (UploadBean) ParserUtil.fromJson(result, new TypeToken<UploadBean>() {
                    }.getType());

                    if (uploadBean.getError() == 0) {
                        // Replaces the local path with the server URL. On failure it becomes null,
                        // so submit asks for a photo again.
                        orderPhotoPath1 = uploadBean.getUrl();
                    } else {
                        orderPhotoPath1 = null;
                    }
                }
            });
        } else {
            orderPhotoPath2 = result.getImages().get(0).getCompressPath();
            orderPhoto2.setVisibility(View.VISIBLE);
            Glide.with(this).load(orderPhotoPath2).placeholder(R.drawable.banner_default).into(orderPhoto2);
            // Hides the add button once slot 2 is filled, which caps the order at two photos.
            // Tapping either photo still replaces it.
            orderPhotoAdd.setVisibility(View.GONE);
            LogUtils.e("##############:" + orderPhotoPath2);

            Api.httpUpload(orderPhotoPath2, new HttpCallBack(this, true, false, 0) {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    UploadBean uploadBean = (UploadBean) ParserUtil.fromJson(result, new TypeToken<UploadBean>() {
                    }.getType());

                    if (uploadBean.getError() == 0) {
                        orderPhotoPath2 = uploadBean.getUrl();
                    } else {
                        // On failure the path becomes null, so submit leaves the second photo out
                        // while its thumbnail stays visible.
                        orderPhotoPath2 = null;
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void eventSubscriber(EventTypeBundle bundle) {
        switch (bundle.getType()) {
            // Type 1 carries a View in the bundle's text slot. That View is passed with
            // getTakePhoto() to customHelper, and other types are ignored.
            case 1:
                customHelper.onClick((View) bundle.getText(), getTakePhoto());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, and only in that case is the base class's
        // onActivityResult called.
        if (resultCode == RESULT_OK){
            if(requestCode == 100){
                // Expects a Serializable AddressBean under "address". Both the shown text and
                // addrId are replaced with its values.
                AddressBean addressBean =  (AddressBean) data.getSerializableExtra("address");
                etAddress.setText(addressBean.getAddr()+" "+addressBean.getAddrDetail());
                addrId = addressBean.getId();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * @param group     group
     * @param checkedId 与 RadioButton 中的id对应
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Both groups share this listener. It switches on the calling group's checked id, so ids
        // from either group meet in one switch and each case sets only its own field.
        switch (group.getCheckedRadioButtonId()){
            case R.id.rbZhifuOnline:
                payWay = PAY_WAY_ONLINE;
                break;
            case R.id.rbZhifuOffline:
                payWay = PAY_WAY_OFFLINE;
                break;
            case R.id.rbShangmeng:
                peiSongWay = PEISONG_WAY_SHANGMEN;
                break;
            case R.id.rbZiti:
                peiSongWay = PEISONG_WAY_ZITI;
                break;
        }

    }
}
