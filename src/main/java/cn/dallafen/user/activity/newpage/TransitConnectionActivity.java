/*
 * Fetches the live video named by the "liveVideoId" extra. A reply with code 0, a non-empty play
 * URL and a live-video object is turned into a ChatroomInfo and a VideoShareBean, and the room is
 * opened through RoomInfoActivity as a viewer. Before that, HomeActivity is started unless it is
 * already the base of a running task, and the screen finishes whatever the reply. onFinished
 * repeats the home check and the finish, so this screen still closes when the request ends without
 * a reply.
 */
package cn.dallafen.user.activity.newpage;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.HomeActivity;
import cn.dallafen.user.activity.newbase.LiveVideoBean;
import cn.dallafen.user.activity.newbase.VideoShareBean;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.rongyun.activity.RoomInfoActivity;
import cn.dallafen.user.rongyun.model.ChatroomInfo;
import cn.dallafen.user.rongyun.model.RoleType;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.util.StringUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 中转界面：根据传入的liveVideoId打开直播间，之后确保HomeActivity存在并关闭自身
 */
public class TransitConnectionActivity extends BaseActivity {


    /**
     * Taken from the launching intent's "liveVideoId" extra and sent as the request key.
     */
    private String liveVideoId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //获得跳转到TransitConnectionActivity传递来的数据
        liveVideoId = getIntent().getStringExtra("liveVideoId");
        // The reply arrives in httpLiveVideo; this screen shows only its own layout until then.
        Api.httpLiveVideo(liveVideoId, httpLiveVideo);
    }


    @Override
    public int getLayout() {
        return R.layout.activity_transit_connection;
    }

    /**
     * Both callbacks make the same HomeActivity check and finish, so this screen always closes
     * after the request.
     */
    HttpCallBack httpLiveVideo = new HttpCallBack(this, false, false, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // The reply is parsed into a BaseBean wrapping LiveVideoBean; only code 0 goes on to
            // open the room.
            BaseBean<LiveVideoBean> liveVideoBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<LiveVideoBean>>() {
            }.getType());

            // Home starts first, so that the live room opened below lies on top of it.
            // 当指定的HomeActivity没有存活的时候，再开启；反之，直接关闭该TransitConnectionActivity；
            if (!isExistMainActivity(HomeActivity.class)) {
                startActivity(new Intent(TransitConnectionActivity.this, HomeActivity.class));
            }
            if (liveVideoBean.getCode() == 0) {
                LiveVideoBean details = new LiveVideoBean();
                // Both a non-empty play URL and a live-video object are required; otherwise the
                // reply only leads to the home check and the finish.
                if (!StringUtils.isEmpty(liveVideoBean.getData().getRTMPPlayURL()) && liveVideoBean.getData().getLiveVideo() != null) {
                    LiveVideoBean liveVideoDetailsBean = liveVideoBean.getData();
                    // Room id and host user id are passed as strings built from the live video's
                    // numeric fields.
                    ChatroomInfo chatroomInfos = new ChatroomInfo("" + liveVideoDetailsBean.getLiveVideo().getId(), liveVideoDetailsBean.getLiveVideo().getName(), liveVideoDetailsBean.getLiveVideoUserAvatar(), "" + liveVideoDetailsBean.getLiveVideo().getUserId(), 2);
                    //分享的话，需要的数据
                    VideoShareBean videoShareBean = new VideoShareBean();
                    videoShareBean.setName(liveVideoDetailsBean.getLiveVideo().getName());
                    videoShareBean.setDesc(liveVideoDetailsBean.getLiveVideo().getDesc());
                    videoShareBean.setShareLinkUrl(liveVideoDetailsBean.getLiveVideo().getShareLinkUrl());
                    videoShareBean.setSharePic(liveVideoDetailsBean.getLiveVideo().getSharePic());
                    // Opens the room as a viewer with the play URL and the share data, after the
                    // home start so the room lands on top.
                    RoomInfoActivity.jumpTo(TransitConnectionActivity.this, chatroomInfos, RoleType.VIEWER, liveVideoDetailsBean.getRTMPPlayURL(), videoShareBean);
                }
            }

            // Finishes after the starts, so onFinished's isFinishing test then skips a second home
            // start.
            finish();
        }

        // Same home check and finish as onSuccess, for a request that ends without a reply; after
        // onSuccess this screen is finishing and Home is started already, below the room.
        @Override
        public void onFinished() {
            super.onFinished();
            // 当指定的HomeActivity没有存活的时候，再开启；反之，直接关闭该TransitConnectionActivity；
            if (!isFinishing() && !isExistMainActivity(HomeActivity.class)) {
                startActivity(new Intent(TransitConnectionActivity.this, HomeActivity.class));
            }
            finish();
        }
    };


    /**
     * 判断activity是否作为某个运行中任务栈的根activity存在
     */
    private boolean isExistMainActivity(Class<?> activity) {

        // An explicit intent to the given class; resolveActivity returns null when no installed
        // component matches, which leaves the result false.
        Intent intent = new Intent(this, activity);
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        boolean flag = false;
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // Checks up to 10 running tasks and reports true only when some task's base activity
            // equals the resolved component.
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10); //最多10个栈
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

}
