/*
 * Runs the phone-and-password login screen and the chain of requests that follows a successful
 * login. Login first stores the account fields in Hawk and asks for a RongYun token; the token
 * callback connects IM if it can, and then always requests the user's own profile. The profile
 * callback copies the default address into CommonParam and opens HomeActivity, passing the city
 * found by location lookup in onCreate. An agreement checkbox, controlled by the stored
 * "isAgreement" flag, can block login until it is ticked.
 */
package cn.dallafen.user.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.dallafen.user.R;
import cn.dallafen.user.activity.newbase.RongYunTokenBean;
import cn.dallafen.user.app.AppManager;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseApplication;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.bean.jsonbean.LoginBean;
import cn.dallafen.user.bean.jsonbean.MineBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.huanxin.utils.SharedPreferencesUtils;
import cn.dallafen.user.rongyun.utils.DataInterface;
import cn.dallafen.user.util.AppSharePreferenceMgr;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.CommonParam;
import cn.dallafen.user.util.LocationUtils;
import cn.dallafen.user.util.LogUtils;
import cn.dallafen.user.util.LongClickUtils;
import cn.dallafen.user.util.ParserUtil;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import io.rong.imlib.RongIMClient;

import java.util.HashSet;
import java.util.Set;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.edtMobile)
    EditText edtMobile;

    @BindView(R.id.edtPsw)
    EditText edtPsw;

    @BindView(R.id.btnLogin)
    Button btnLogin;

    @BindView(R.id.tvForgetPsw)
    TextView tvForgetPsw;

    @BindView(R.id.tvRegister)
    TextView tvRegister;


    @BindView(R.id.cb_select_type)
    CheckBox cb_select_type;

    @BindView(R.id.top)
    RelativeLayout rv_top;
    
    LocationUtils locationUtils;

    /**
     * Filled by the location listener. It keeps "" and -1 when location is unavailable, and both
     * are forwarded to HomeActivity.
     */
    private String cityNameLoc="";
    private int cityIds=-1;
    private  AlertDialog alertDialog2  ; //alertDialog
    private  int position;
    private  boolean selectType=false;
    MineBean mineBean;
    HttpCallBack httpCallBackLogin = new HttpCallBack(this,true,true,0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            BaseBean<LoginBean> loginBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<LoginBean>>() {}.getType());
            // A code of 0 marks success; any other code only shows the server message, and nothing
            // is stored.
            if (loginBeanBaseBean.getCode()==0){
                Hawk.put("id",loginBeanBaseBean.getData().getId());
                // The user id is written both to Hawk and to AppSharePreferenceMgr under
                // "USER_ID", so it can be read from either store.
                AppSharePreferenceMgr.put(LoginActivity.this, "USER_ID", loginBeanBaseBean.getData().getId());
                Hawk.put("key",loginBeanBaseBean.getData().getKey());
                Hawk.put("nickname",loginBeanBaseBean.getData().getNickname());
                Hawk.put("avatar",loginBeanBaseBean.getData().getAvatar());
                Hawk.put("type",loginBeanBaseBean.getData().getType());
                Hawk.put("ispush",true);
                Hawk.put("hasLogin",true);
                Hawk.put("isAuth",loginBeanBaseBean.getData().isAuth());
                Hawk.put("shops",loginBeanBaseBean.getData().getShops());
                Hawk.put("qjdFlag",loginBeanBaseBean.getData().getQjdFlag());
                // Only the exact string "1" counts as having a pay password; every other value
                // stores false.
                if (loginBeanBaseBean.getData().getPayPassword().equals("1")){
                    Hawk.put("paypsw",true);
                }else{
                    Hawk.put("paypsw",false);
                }
                // The next step of the chain starts here; the profile request is issued from the
                // token callback, not from this one.
                Api.httpRongYunToken(httpCallBackRongYunToken);

                //设置标签
                Set<String> stringSet=new HashSet<>();
                stringSet.add(String.valueOf(loginBeanBaseBean.getData().getId()));
                JPushInterface.setTags(LoginActivity.this, stringSet, new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {
                        LogUtils.d("s:"+s);
                    }
                });

            }else{
                AppUtils.showToast(LoginActivity.this,loginBeanBaseBean.getMsg());
            }
        }

    };

    HttpCallBack httpCallBackRongYunToken = new HttpCallBack(this,true,true,0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            BaseBean<RongYunTokenBean> rongYunTokenBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<RongYunTokenBean>>() {}.getType());
            // On success the IM token is stored before onConnectIm runs, since the connection
            // needs it.
            if (rongYunTokenBean.getCode()==0){
                Hawk.put("token",rongYunTokenBean.getData().getRyToken());
                onConnectIm();
                Api.httpMine(httpCallBackSelf);
            }else{
                AppUtils.showToast(LoginActivity.this,rongYunTokenBean.getMsg());
                // The profile request is sent whether the token call succeeds, returns an error
                // code or fails outright, so login still reaches the home screen without IM.
                Api.httpMine(httpCallBackSelf);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
            Api.httpMine(httpCallBackSelf);
        }
    };

    /**
     * Built with the application context rather than the activity, unlike the two earlier
     * callbacks.
     */
    HttpCallBack httpCallBackSelf = new HttpCallBack(BaseApplication.getInstance(), false, true, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            BaseBean<MineBean> mineBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<MineBean>>() {
            }.getType());
            if (mineBeanBaseBean.getCode() == 0) {
                mineBean = mineBeanBaseBean.getData();
                // When the profile has no address, the global default is set to null so an earlier
                // value cannot remain; CommonParam.userId is only updated when an address exists.
                if (mineBean.getAddr()!=null){
                    CommonParam.defaultAddr=new CommonParam.Addr();
                    CommonParam.defaultAddr.setId(mineBean.getAddr().getId());
                    CommonParam.defaultAddr.setPhone(mineBean.getAddr().getPhone());
                    CommonParam.defaultAddr.setAddr(mineBean.getAddr().getAddr());
                    CommonParam.defaultAddr.setAddrDetail(mineBean.getAddr().getAddrDetail());
                    CommonParam.defaultAddr.setAreaId(mineBean.getAddr().getAreaId());
                    CommonParam.defaultAddr.setRealname(mineBean.getAddr().getRealname());
                    CommonParam.defaultAddr.setUserId(mineBean.getAddr().getUserId());
                    CommonParam.userId=mineBean.getAddr().getUserId();
                    CommonParam.defaultAddr.setCreateTime(mineBean.getAddr().getCreateTime());
                }else{
                    CommonParam.defaultAddr=null;
                }
                // If starting HomeActivity with the location extras throws, it is retried without
                // them; both use NEW_TASK and CLEAR_TOP.
                try{
                    startActivity(new Intent(LoginActivity.this,HomeActivity.class)
                            .putExtra("cityNameLoc",cityNameLoc)
                            .putExtra("cityIds",cityIds)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }catch (Exception e){
                    e.printStackTrace();
                    startActivity(new Intent(LoginActivity.this,HomeActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                AppManager.getInstance().finishOtherActivity(HomeActivity.class);


            }else{
                AppUtils.showToast(LoginActivity.this,mineBeanBaseBean.getMsg());
            }
               }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
        }

        @Override
        public void onFinished() {
            super.onFinished();
        }
    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so these calls come before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        locationTask();
        LongClickUtils.setLongClick(new Handler(), rv_top, 3000, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        initView();

    }

    private void initView() {
        try {
            // If "isAgreement" was never stored, unboxing the null result throws, and the catch
            // treats it as false: the checkbox is hidden and login is allowed.
            if ((boolean) Hawk.get("isAgreement")){
                cb_select_type.setVisibility(View.VISIBLE);
            }else {
                cb_select_type.setVisibility(View.GONE);
                selectType=true;
            }
        }catch (Exception e){
            e.printStackTrace();
            cb_select_type.setVisibility(View.GONE);
            selectType=true;
        }
        // The flag is cleared right after it is read, so the checkbox shows on this launch only,
        // until something sets the flag to true again.
        Hawk.put("isAgreement",false);


        cb_select_type.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // selectType mirrors the checkbox state and is consulted only while the checkbox
                // is visible.
                if (isChecked){
                    selectType =true;
                }else{
                    selectType=false;
                }
            }
        });
    }

    private void switchApiAddressDia(){
        String [] items = {"http://203.0.113.10:51234/","http://192.168.1.109:8060","http://app.shop.example"};
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle("选择API地址：");
        switch ((int) SharedPreferencesUtils.getParam(this, "ApiAddress", 0)){
            default:
                // The stored "ApiAddress" index (default 0) is preselected, and position records
                // the last tapped choice. Confirming without a tap saves whatever position already
                // holds.
                alertBuilder.setSingleChoiceItems(items, (int) SharedPreferencesUtils.getParam(this, "ApiAddress", 0), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        position = i ;
                    }
                });
                alertBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        SharedPreferencesUtils.setParam(LoginActivity.this, "ApiAddress", position);
                        alertDialog2.dismiss();
                    }
                });
                alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        alertDialog2.dismiss();
                    }
                });
                alertDialog2=alertBuilder.create();
                alertDialog2.show();
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    @OnClick({R.id.tvXieyi,R.id.tvForgetPsw, R.id.tvRegister, R.id.btnLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvXieyi:
                // Opens WebActivity with type 2 for the user agreement text.
                startActivity(new Intent(this, WebActivity.class).putExtra("type",2));
                break;
            case R.id.tvForgetPsw:
                startActivity(new Intent(this, ForgetPswActivity.class));
                break;
            case R.id.btnLogin:
                // Checks run in order: empty phone, then phone format, then empty password. Each
                // failure shows a toast and stops.
                if (TextUtils.isEmpty(edtMobile.getText().toString().trim())) {
                    AppUtils.showToast(this, "手机号不能为空");
                    return;
                }
                if (AppUtils.isPhoneNum(edtMobile.getText().toString().trim())) {
                } else {
                    AppUtils.showToast(this, "手机号不合法");
                    return;
                }
                // The phone number is trimmed but the password is checked and sent as typed, so
                // spaces in it are kept.
                if (TextUtils.isEmpty(edtPsw.getText().toString())) {
                    AppUtils.showToast(this, "密码不能为空");
                    return;
                }
                try {
                    // Agreement consent is enforced only while the checkbox is visible; when it is
                    // hidden, selectType is already true.
                    if (cb_select_type.getVisibility()==View.VISIBLE){
                        if (selectType){

                        }else{
                            AppUtils.showToast(this, "请同意用户协议和隐私政策");
                            return;
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                Api.httpLogin(edtMobile.getText().toString().trim(), edtPsw.getText().toString(), httpCallBackLogin);
                break;
            case R.id.tvRegister:
                // Request code 100 is matched in onActivityResult, which fills in the mobile
                // number and password returned by registration.
                startActivityForResult(new Intent(LoginActivity.this, RegisterActivity.class), 100);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the credential fill-in and the superclass hook run only for RESULT_OK; other
        // results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                edtMobile.setText(data.getStringExtra("mobile"));
                edtPsw.setText(data.getStringExtra("psw"));
            }

            super.onActivityResult(requestCode, resultCode, data);

        }
    }

    /**
     * 连接Rong融云IM
     *
     */
    private void onConnectIm() {
        // Every connection outcome is only logged, and the login flow does not wait for or depend
        // on it.
        DataInterface.connectIM(new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.e("onConnectIm", "获取 Token 失败或 Token 无效");
            }

            @Override
            public void onSuccess(String s) {
                Log.e("onConnectIm", "Im 连接成功");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("onConnectIm", "Im 连接失败:" + errorCode.getValue());
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving the login screen with back hands off to AppManager.AppExit rather than returning
        // to a previous screen.
        AppManager.getInstance().AppExit(this);
    }

    /**
     * EasyPermissions calls this method again once request code 124 is granted. The code here only
     * checks the permission and does nothing when it is missing.
     */
    @AfterPermissionGranted(124)
    public void locationTask() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            locationUtils=LocationUtils.getInstance();
            locationUtils.startLocation();
            locationUtils.setOnLocationFinishedListener(new LocationUtils.OnLocationFinishedListener() {
                @Override
                public void onLocationSucesss(String cityName) {
                    cityNameLoc=cityName;
                    // The city id is copied from CommonParam.cityIds, not from the callback
                    // argument.
                    cityIds= CommonParam.cityIds;


                }

                @Override
                public void onLocationFail(String reason) {
                    // On failure both values return to their field defaults, so HomeActivity
                    // receives "" and -1.
                    cityNameLoc="";
                    cityIds=-1;
                }
            });

        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // locationUtils stays null when permission was never granted, hence the check before
        // stopping updates.
        if (locationUtils!=null){
            locationUtils.stopLocation();
        }
    }
}
