package cn.dallafen.user.rongyun.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.newbase.VideoShareBean;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.rongyun.model.ChatroomInfo;
import cn.dallafen.user.rongyun.model.RoleType;
import cn.dallafen.user.util.AppUtils;

import com.bumptech.glide.Glide;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.widget.PLVideoView;

import io.rong.imlib.RongIMClient;

/**
 * A live room: plays the stream's address and joins its chat room (the live video id);
 * under the video, the chat room's state (joined, or the error RongIMClient reports).
 */
public class RoomInfoActivity extends BaseActivity {

    private static final String EXTRA_ROOM = "chatroomInfo";
    private static final String EXTRA_URL = "playUrl";

    @BindView(R.id.room_video_view)
    PLVideoView videoView;
    @BindView(R.id.tv_room_chat_state)
    TextView tvChatState;
    @BindView(R.id.tv_room_video_state)
    TextView tvVideoState;
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.iv_room_cover)
    ImageView ivRoomCover;

    public static void jumpTo(Context context, ChatroomInfo chatroomInfo, RoleType roleType,
                              String playUrl, VideoShareBean videoShareBean) {
        context.startActivity(new Intent(context, RoomInfoActivity.class)
                .putExtra(EXTRA_ROOM, chatroomInfo)
                .putExtra(EXTRA_URL, playUrl));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_room_info;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatroomInfo room = (ChatroomInfo) getIntent().getSerializableExtra(EXTRA_ROOM);
        if (room != null) {
            tvRoomName.setText(room.getRoomName());
            Glide.with(this).load(room.getCover()).placeholder(R.drawable.touxiang).into(ivRoomCover);
        }

        AVOptions options = new AVOptions();
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 1);
        videoView.setAVOptions(options);
        videoView.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                tvVideoState.setVisibility(View.VISIBLE);
            }
        });
        videoView.setVideoPath(getIntent().getStringExtra(EXTRA_URL));

        if (room != null) {
            tvChatState.setText("正在加入聊天室…");
            RongIMClient.getInstance().joinChatRoom(room.getRoomId(), 20, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    tvChatState.setText("已加入聊天室");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    String msg = "聊天室连接失败：" + errorCode.getMessage() + "（" + errorCode.getValue() + "）";
                    tvChatState.setText(msg);
                    AppUtils.showToast(RoomInfoActivity.this, msg);
                }
            });
        }
    }

    @OnClick(R.id.tv_room_close)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        tvVideoState.setVisibility(View.GONE);
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        ChatroomInfo room = (ChatroomInfo) getIntent().getSerializableExtra(EXTRA_ROOM);
        if (room != null) {
            RongIMClient.getInstance().quitChatRoom(room.getRoomId(), new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
        super.onDestroy();
    }
}
