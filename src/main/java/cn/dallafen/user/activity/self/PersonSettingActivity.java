/*
 * Lets the user edit avatar, nickname, gender and birth date. Current values come from a
 * MineBean.User passed in the intent, and gender and date are chosen through picker dialogs. A new
 * avatar is uploaded as soon as it is taken, and the returned URL is kept in imgUrl. Saving sends
 * imgUrl, the nickname, a gender flag and the date text, then on code 0 posts event 49 and closes.
 * The activity is registered on EventBus from onCreate to onDestroy so it can receive type 1
 * events.
 */
package cn.dallafen.user.activity.self;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.bean.jsonbean.MineBean;
import cn.dallafen.user.bean.jsonbean.UploadBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.ParserUtil;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonSettingActivity extends BaseActivity {
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.edtNiackName)
    EditText edtNiackName;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tvTime)
    TextView tvTime;

    /**
     * Created anew on each date tap. onKeyDown checks it so the back key closes an open picker
     * first.
     */
    TimePickerView pvTime;
    @BindView(R.id.imgHead)
    ImageView imgHead;
    @BindView(R.id.imgHeadLay)
    RelativeLayout imgHeadLay;

    /**
     * Gender labels. The sex picker's returned index reads straight from this list, so index 0 is
     * 男 and 1 is 女.
     */
    ArrayList<String> options1Items = new ArrayList<>();
    /**
     * Local compressed path of the most recently taken photo, which is the file that gets
     * uploaded.
     */
    String imagePath = "";
    /**
     * Uploaded avatar URL. It stays empty until an upload returns error 0, and it is what btnSave
     * sends as the avatar.
     */
    String imgUrl = "";

    MineBean.User user;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initActionBar();
        initView();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_person_setting;
    }

    private void initView() {
        pActionBar.setActionBarLeftVisible();
        // Order matters: onOptionsSelect uses the picked position as an index into this list.
        options1Items.add("男");
        options1Items.add("女");

        setUserInfo();
    }
    private void setUserInfo() {
        // Reads a Serializable user stored under "user". If none is present, every field keeps its
        // layout content and imgHead gets no image.
        user = (MineBean.User)getIntent().getSerializableExtra("user");
        if (user != null) {
            Glide.with(this).load(user.getAvatar()).placeholder(R.drawable.touxiang).diskCacheStrategy(DiskCacheStrategy.SOURCE).bitmapTransform(new CropCircleTransformation(this)).into(imgHead);
            tvUserName.setText(user.getPhone());
            edtNiackName.setText(user.getNickname());
            // isGender true shows 男 and false shows 女. btnSave turns the text back into the flag.
            if (user.isGender()) {
                tvSex.setText("男");
            }else {
                tvSex.setText("女");
            }
            tvTime.setText(user.getBirth());
        }
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }
    @Subscribe
    public void eventSubscriber(EventTypeBundle bundle) {
        switch (bundle.getType()) {
            case 1:
                customHelper.onClick((View) bundle.getText(), getTakePhoto());
                break;
        }
    }
    @OnClick({R.id.btnSave, R.id.imgHeadLay, R.id.tvSex, R.id.tvTime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSave:
                // The flag is true only when the shown text equals 男. Any other text, including 女,
                // sends false.
                boolean boo = false;
                if (tvSex.getText().equals("男")) {
                    boo = true;
                }
                // imgUrl is still empty here unless a new avatar was uploaded on this screen.
                Api.httpSaveInfo(imgUrl, edtNiackName.getText().toString(), boo, tvTime.getText().toString(), new HttpCallBack(this, true, false, 0) {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        BasetTwoBean basetTwoBean = (BasetTwoBean) ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                        }.getType());
                        // Only code 0 posts event 49 and closes the screen. The server message is
                        // toasted in every case.
                        if (basetTwoBean.getCode() == 0) {
                            EventBus.getDefault().post(new EventTypeBundle(49));
                            finish();
                        }
                        AppUtils.showToast(PersonSettingActivity.this, basetTwoBean.getMsg());
                    }
                });

                break;
            case R.id.tvTime:
                // Dates are shown and later sent in this pattern, e.g. 3 May 1990 becomes
                // 1990-05-03.
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tvTime.setText(sdf.format(date));
                    }
                })
                        //年月日时分秒 的显示与否，不设置则默认全部显示
                        .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setLabel("年", "月", "日", "", "", "")
                        .build();
                // Opens on today's date, not on the date already shown in tvTime.
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
                break;
            case R.id.imgHeadLay:
                // Shows the base class's picker popup anchored on the tapped view.
                pickerPopwindow.showPickerWindow(view);
                break;
            case R.id.tvSex:
                // Built fresh on each tap. The listener uses only options1, the first wheel's
                // position, to pick the label.
                optionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        tvSex.setText(options1Items.get(options1));
                    }
                }).setCancelText("取消")
                        .setSubmitText("确定")
                        .build();
                optionsPickerView.setPicker(options1Items);
                optionsPickerView.show();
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
        // Only the first returned image is used, via its compressed path.
        imagePath = result.getImages().get(0).getCompressPath();


        Api.httpUpload(imagePath, new HttpCallBack(this, true, false, 0) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                UploadBean uploadBean = (UploadBean) ParserUtil.fromJson(result, new TypeToken<UploadBean>() {
                }.getType());

                // On error 0 the new URL is stored for the next save and the avatar is redrawn as
                // a circle. Any other value leaves imgUrl and the current image unchanged.
                if (uploadBean.getError() == 0) {
                    imgUrl = uploadBean.getUrl();
                    Glide.with(PersonSettingActivity.this).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.head).bitmapTransform(new CropCircleTransformation(PersonSettingActivity.this)).into(imgHead);


                }
            }
        });

    }

    private void showImg(ArrayList<TImage> images) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听点击事件
        boolean ret = false;
        // If the date picker is showing, back only dismisses it and consumes the key. Otherwise
        // the key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && pvTime != null && pvTime.isShowing()) {
            pvTime.dismiss();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
