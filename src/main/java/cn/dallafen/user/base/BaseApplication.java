package cn.dallafen.user.base;

import android.app.Application;
import android.widget.ImageView;

import cn.dallafen.user.R;
import cn.dallafen.user.pay.wx.WxPayConstants;
import cn.dallafen.user.rongyun.utils.DataInterface;

import cn.jiguang.jmlinksdk.api.JMLinkAPI;
import cn.jpush.android.api.JPushInterface;

import com.orhanobut.hawk.Hawk;
import com.tencent.bugly.Bugly;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * The application: sets up storage (Hawk), HTTP and images (xUtils), push (JPush), deep links
 * (JMLink), IM (RongCloud), sharing (Umeng) and updates (Bugly), and holds the image options the
 * lists use.
 */
public class BaseApplication extends Application {

    /** Umeng app key and the share platforms' ids of the shop's accounts. */
    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    private static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
    /** Bugly app id (update check). */
    private static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    private static BaseApplication instance;

    /** Goods pictures */
    public static ImageOptions imageOptions_goods;
    /** Flash-sale and brand pictures */
    public static ImageOptions imageOptions_limit_goods;
    /** Uploaded pictures */
    public static ImageOptions imageOptions_upload;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Hawk.init(this).build();
        x.Ext.init(this);

        JPushInterface.init(this);
        JMLinkAPI.getInstance().init(this);
        DataInterface.init(this);
        UMConfigure.init(this, UMENG_APP_KEY, "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin(WxPayConstants.APP_ID, WX_APP_SECRET);
        PlatformConfig.setQQZone(QQ_APP_ID, QQ_APP_KEY);
        Bugly.init(this, BUGLY_APP_ID, false);

        imageOptions_goods = imageOptions(R.drawable.good_default);
        imageOptions_limit_goods = imageOptions(R.drawable.good_limit_default);
        imageOptions_upload = imageOptions(R.drawable.upload);
    }

    private static ImageOptions imageOptions(int placeholder) {
        return new ImageOptions.Builder()
                .setLoadingDrawableId(placeholder)
                .setFailureDrawableId(placeholder)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
    }
}
