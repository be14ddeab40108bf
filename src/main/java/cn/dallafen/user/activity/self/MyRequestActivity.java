/*
 * Shows the invitation screen. It draws a QR code from the text in tvUploadAdds, lists invite
 * records fetched from the server, and offers a share board that sends that same text as a web
 * link. onCreate calls initView, which relies on the bound views already being set and creates
 * mShareAction, so btnShare works only after it runs. Share outcomes come back through the share
 * SDK's activity-result hook. A listener that holds the activity only weakly reports them as
 * toasts.
 */
package cn.dallafen.user.activity.self;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.RequestAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.bean.jsonbean.InviteBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.util.Utils;
import cn.dallafen.user.view.MyListView;

import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyRequestActivity extends BaseActivity {

    @BindView(R.id.listview)
    MyListView listview;
    /**
     * Adapter for listview. Its rows come from requests, which only the invite request fills.
     */
    RequestAdapter requestAdapter;
    List<InviteBean> requests = new ArrayList<>();
    /**
     * The QR bitmap, kept after being shown in imageCode.
     */
    Bitmap mBitmap;
    @BindView(R.id.tvUploadAdds)
    TextView tvUploadAdds;
    @BindView(R.id.imageCode)
    ImageView imageCode;
    @BindView(R.id.btnShare)
    Button btnShare;
    private UMShareListener mShareListener;
    /**
     * Shows the platform board only. Each actual share builds its own ShareAction.
     */
    private ShareAction mShareAction;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initView();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_myrequest;
    }

    private void initView() {

        // The QR code encodes whatever text tvUploadAdds holds at this moment. It is 126dp square,
        // converted to pixels, and the launcher icon is passed as its logo.
        mBitmap = CodeUtils.createImage(tvUploadAdds.getText().toString(), (int) Utils.convertDpToPixel(126, this), (int) Utils.convertDpToPixel(126, this), BitmapFactory
                .decodeResource(getResources(), R.mipmap.ic_launcher));
        imageCode.setImageBitmap(mBitmap);

        // One listener instance is reused by every share started from the board.
        mShareListener = new MyRequestActivity.CustomShareListener(this);
        // The board offers four platforms. Picking one does not share directly; it runs the
        // callback below, which builds the content.
        mShareAction = new ShareAction(this).setDisplayList(
                SHARE_MEDIA.QQ
                , SHARE_MEDIA.QZONE
                , SHARE_MEDIA.WEIXIN
                , SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                        // The shared link is the same text the QR code encodes, read again at tap
                        // time.
                        UMWeb web = new UMWeb(tvUploadAdds.getText().toString());
                        web.setTitle("示例家装装修辅材一站式服务平台");//标题
                        web.setDescription("我们致力于用前卫的理念和先进的科技，打破传统建材市场杂乱现状，搭建现代化的中央仓和智慧物流中心，把装修辅材源头集中化管理，通过互联网技术引领线上线下统一销售、分拣、配送，深度的与产业链进行融合，为合作伙伴和用户提供一个诚信交互、共赢的平台。");//描述
                        UMImage thumb = new UMImage(MyRequestActivity.this, R.mipmap.ic_launcher);
                        web.setThumb(thumb);

                        // Each tap builds a new action bound to the chosen platform, and the
                        // shared listener reports the outcome.
                        new ShareAction(MyRequestActivity.this).withMedia(web).setPlatform(share_media).setCallback(mShareListener).share();
                    }

                });

        pActionBar.setActionBarLeftVisible();
        // This list object is handed to the adapter. The success handler clears and refills this
        // same object and then notifies, so requests is never reassigned.
        listview.setAdapter(requestAdapter = new RequestAdapter(this, requests, R.layout.item_request));
        Api.httpInvites(new HttpCallBack(this, true, false, 0) {
            @Override
            public void onSuccess(String responseInfo) {
                super.onSuccess(responseInfo);
                BaseBean<List<InviteBean>> integerBaseBean = (BaseBean<List<InviteBean>>) ParserUtil.fromJsonBase(responseInfo, new TypeToken<BaseBean<List<InviteBean>>>() {
                }.getType());
                // Only code 0 updates the list. Any other code leaves the current rows as they
                // are.
                if (integerBaseBean.getCode() == 0) {
                    requests.clear();
                    requests.addAll(integerBaseBean.getData());
                    requestAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick({R.id.btnShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnShare:
                // Opens the platform board configured in initView.
                mShareAction.open();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so that it can report the outcome of platform screens
        // it launched to mShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Dismisses the share board whenever the configuration changes.
        mShareAction.close();
    }

    /**
     * Static, and holding only a weak reference, so a share callback that arrives late does not
     * keep the activity alive.
     */
    private static class CustomShareListener implements UMShareListener {

        private WeakReference<MyRequestActivity> mActivity;

        private CustomShareListener(MyRequestActivity activity) {
            mActivity = new WeakReference(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The toast joins the platform name with a fixed success message. onError and onCancel
            // do the same with their own messages.
            Toast.makeText(mActivity.get(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mActivity.get(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLeftClick(View v) {
        // The left action-bar button closes the screen.
        finish();
    }

}
