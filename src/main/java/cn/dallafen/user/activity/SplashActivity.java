/*
 * Runs the launch screen: it starts CityService, begins a location lookup if fine location is
 * already granted, and asks the server for an IM token. Whether that request succeeds or fails,
 * its callback moves on to the permission check, so navigation waits for the token response but
 * not for the IM connection. Once storage, location and camera permissions are all held, a
 * one-second timer opens the guide, a deep-link route or the home screen, and then finishes this
 * screen. Refusal finishes it instead. Location results land in two fields that the timer reads
 * when it fires.
 */
package cn.dallafen.user.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.LinearLayout;

import cn.jiguang.jmlinksdk.api.JMLinkAPI;
import cn.jiguang.jmlinksdk.api.annotation.JMLinkDefaultRouter;
import cn.dallafen.user.R;
import cn.dallafen.user.activity.newbase.RongYunTokenBean;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.rongyun.utils.DataInterface;
import cn.dallafen.user.service.CityService;
import cn.dallafen.user.util.CommonParam;
import cn.dallafen.user.util.Finder;
import cn.dallafen.user.util.LocationUtils;
import cn.dallafen.user.util.ParserUtil;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import io.rong.imlib.RongIMClient;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@JMLinkDefaultRouter
public class SplashActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{

    private static final int RC_STORAGE_PERMISSION = 1;

    LinearLayout layout;
    /**
     * These two fields hold the last location result handed to HomeActivity. They keep their
     * initial values until the listener reports, and they are reset to those values when the
     * lookup fails.
     */
    private String cityNameLoc = "";
    private int cityIds = -1;
    /**
     * Null until locationTask runs with location granted, which is why onPause checks it first.
     */
    LocationUtils locationUtils;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        layout = (LinearLayout) Finder.find(this, R.id.layout);
        Intent intent = new Intent(this,CityService.class);
        startService(intent);
        locationTask() ;
        Api.httpRongYunToken(httpCallBackRongYunToken);



    }

    /**
     * Every outcome of the token request ends in initPermission, so a failed or rejected request
     * still leads on to navigation. Only a reply with code 0 stores the token in Hawk under
     * "token" before onConnectIm is called.
     */
    HttpCallBack httpCallBackRongYunToken = new HttpCallBack(this, false,true,0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);

            BaseBean<RongYunTokenBean> rongYunTokenBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<RongYunTokenBean>>() {
            }.getType());
            if(rongYunTokenBean.getCode() == 0){
                Hawk.put("token",rongYunTokenBean.getData().getRyToken());
                onConnectIm();
            }
            initPermission();

        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
            initPermission();
        }
    };

    /**
     * Waits 1000 ms on a Timer thread, then chooses the next screen by the Hawk flag "isguide",
     * which defaults to false. When the flag is unset, GuideActivity opens. When it is set, a URI
     * in the launch Intent is routed through JMLink; without one, HomeActivity opens with the
     * location fields. The fields are read only when the task runs, so a lookup that has not
     * finished by then sends the initial values. The splash finishes in every branch.
     */
    private void gotoNext() {
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if(Hawk.get("isguide",false)){
                    JMLinkAPI.getInstance().registerWithAnnotation();
                    Uri uri = getIntent().getData();
                    if (uri != null){
                        JMLinkAPI.getInstance().router(uri);;
                    }else {
                        try {
                            startActivity(new Intent(SplashActivity.this, HomeActivity.class).putExtra("cityNameLoc",cityNameLoc).putExtra("cityIds",cityIds));
                        }catch (Exception e){
                            e.printStackTrace();
                            startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                        }
                    }

                }else{
                    startActivity(new Intent(SplashActivity.this,GuideActivity.class));
                }
                finish();
            }
        };
        timer.schedule(timerTask, 1000);
    }

    /**
     * All four permissions are needed. If any is missing, all four are requested together under
     * RC_STORAGE_PERMISSION, and the answer comes back in onRequestPermissionsResult.
     */
    private void initPermission() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // 已经申请过权限，做想做的事
            gotoNext();
        } else {
            EasyPermissions.requestPermissions(this, "请打开相关权限", RC_STORAGE_PERMISSION, perms);
        }
    }



    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }

    /**
     * An EasyPermissions callback: a grant continues to the timer, and a denial closes the splash.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        gotoNext();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        finish();
    }
    /**
     * Only the first two results decide the outcome; in initPermission's order these are storage
     * read and write, so the location and camera answers are not checked here. With both granted,
     * the location lookup is tried again and navigation begins.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        switch (requestCode) {
            case RC_STORAGE_PERMISSION:

                // Fewer than two results closes the splash.
                if(grantResults.length == 0 || grantResults.length == 1 ){
                    finish();
                    break;
                }
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                    locationTask();
                    gotoNext();
                }else{
                    finish();
                }
                break;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * Connects to RongIM with the token just stored. Each outcome is only logged, and navigation
     * does not wait for any of them.
     */
    private void onConnectIm() {
        DataInterface.connectIM(new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.e("onConnectIm", "获取 Token 失败或 Token 无效");
            }

            @Override
            public void onSuccess(String s) {
                Log.e("onConnectIm","Im 连接成功");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("onConnectIm","Im 连接失败:" +errorCode.getValue());
            }
        });
    }

    /**
     * Does nothing unless fine location is granted. It starts the lookup, then attaches a listener
     * that writes the city name and the current CommonParam.cityIds into the fields read by
     * gotoNext.
     */
    @AfterPermissionGranted(RC_STORAGE_PERMISSION)
    public void locationTask() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Have permission, do the thing!
            //Open 权限 Success
            locationUtils = LocationUtils.getInstance();
            locationUtils.startLocation();
            locationUtils.setOnLocationFinishedListener(new LocationUtils.OnLocationFinishedListener() {
                @Override
                public void onLocationSucesss(String provinceName) {
                    cityNameLoc = provinceName;
                    cityIds = CommonParam.cityIds;
                }

                @Override
                public void onLocationFail(String msg) {
                    cityNameLoc = "";
                    cityIds = -1;

                }
            });
        }
    }

    /**
     * Stops any running lookup when the screen leaves the foreground. After that, gotoNext passes
     * whatever the fields last held.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(locationUtils != null){
            locationUtils.stopLocation();
        }

    }



}
