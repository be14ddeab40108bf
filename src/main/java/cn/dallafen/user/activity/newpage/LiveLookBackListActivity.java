/*
 * Shows a paged, pull-to-refresh list of live broadcasts and opens a different screen depending on
 * each item's type. refresh() requests the page held in pageNo. httpCallBack adds the rows it gets
 * to record, the list behind mAdapter, and moves pageNo forward only when a page has rows. It also
 * tells the adapter whether more pages remain. The first load, pull-to-refresh and EventBus event
 * 4115 all set pageNo to 1 and clear record before calling refresh(). Tapping a type 1 or 2 item
 * fetches its live video details, while a type 3 item opens the playback screen directly.
 */
package cn.dallafen.user.activity.newpage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.WebActivity;
import cn.dallafen.user.activity.newbase.LiveDetailsBean;
import cn.dallafen.user.activity.newbase.LiveVideoBean;
import cn.dallafen.user.activity.newbase.VideoShareBean;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseApplication;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BaseListBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.rongyun.activity.RoomInfoActivity;
import cn.dallafen.user.rongyun.model.ChatroomInfo;
import cn.dallafen.user.rongyun.model.RoleType;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.util.StringUtils;
import cn.dallafen.user.view.XRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

//直播
public class LiveLookBackListActivity extends BaseActivity {

  @BindView(R.id.refresh_lyt)
  XRefreshLayout refreshLyt;
  @BindView(R.id.rv_list)
  RecyclerView rv_list;

  /**
   * The adapter holds the same list instance as record, so each change to record needs a notify
   * call before the rows update.
   */
  private BaseQuickAdapter<LiveDetailsBean, BaseViewHolder> mAdapter;
  /**
   * Page requested next; every reset sets it to 1, and each page that has rows adds one.
   */
  private int pageNo;
  private List<LiveDetailsBean> record;

  @Override
  public int getLayout() {
    return R.layout.activity_live_look_back_list;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initActionBar();
    // Matches the unregister in onDestroy; while registered, event 4115 reloads the list.
    EventBus.getDefault().register(this);
    pActionBar.setActionBarLeftVisible();
    initAdapter();
  }

  private void initAdapter() {
    record = new ArrayList<>();
    mAdapter = new BaseQuickAdapter<LiveDetailsBean, BaseViewHolder>(R.layout.item_live_list_details, record) {
      @Override
      protected void convert(BaseViewHolder helper, LiveDetailsBean item) {
        LinearLayout ll_top = helper.getView(R.id.ll_top);
        helper.setText(R.id.tv_name, StringUtils.avoidNull(item.getName()));
        ImageView iv_img = helper.getView(R.id.iv_img);
        TextView tv_type = helper.getView(R.id.tv_type);
        GifImageView iv_live_type = helper.getView(R.id.iv_live_type);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView bt_start = helper.getView(R.id.bt_start);

        Glide.with(LiveLookBackListActivity.this).load(StringUtils.avoidNull(item.getIndexPic())).bitmapTransform(new RoundedCornersTransformation(mContext, 20, 0))
            .diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.banner_default).into(iv_img);

        // Visibility is reset on every bind because a recycled row may still show state from
        // another type, such as the GIF badge from a type 2 row.
        tv_type.setVisibility(View.VISIBLE);
        iv_live_type.setVisibility(View.GONE);

        //直播类型：1未开始，2正在直播，3直播回看(生成视频)  其他不显示
        if (StringUtils.avoidIntNull(item.getType()) == 1) {
          tv_type.setText("直播未开始");
          tv_time.setText("开始时间：" + StringUtils.avoidNull(item.getStartTime()));
          bt_start.setText("查看");
        } else if (StringUtils.avoidIntNull(item.getType()) == 2) {
          tv_type.setText("正在直播");
          iv_live_type.setVisibility(View.VISIBLE);
          bt_start.setText("进入直播");
          tv_time.setText("结束时间：" + StringUtils.avoidNull(item.getEndTime()));
        } else if (StringUtils.avoidIntNull(item.getType()) == 3) {
          tv_type.setText("精彩回看");
          bt_start.setText("观看视频");
          tv_time.setText("开始时间：" + StringUtils.avoidNull(item.getStartTime()));
        } else {
          tv_type.setVisibility(View.GONE);
        }
        // Decoded from the resource on each bind, whatever the type; an IOException is only
        // logged, and the badge is then left without a new image.
        try {
          GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.live_gif);
          iv_live_type.setImageDrawable(gifDrawable);
        } catch (IOException e) {
          e.printStackTrace();
        }

        // The listener is replaced on each bind, so it acts on the item currently shown in this
        // row.
        ll_top.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (!ButtonUtils.isFastDoubleClick(v.getId())) {
              if (StringUtils.avoidIntNull(item.getType()) == 1) {//未开始
                // Types 1 and 2 send the same request with the item id as a string; only the
                // callback differs, opening the web page for type 1 and the live room for type 2.
                Api.httpLiveVideo(item.getId() + "", httpLiveVideoShare);
              } else if (StringUtils.avoidIntNull(item.getType()) == 2) {//直播中
                Api.httpLiveVideo(item.getId() + "", httpLiveVideo);
              } else if (StringUtils.avoidIntNull(item.getType()) == 3) {//回看
                // Type 3 needs a playback URL, which is passed with the cover picture as the
                // extras "videoPath" and "indexPic".
                if (!StringUtils.isEmpty2(item.getBackVideoUrl())) {
                  startActivity(new Intent(LiveLookBackListActivity.this, LiveLookBackActivity.class)
                      .putExtra("videoPath", item.getBackVideoUrl())
                      .putExtra("indexPic", item.getIndexPic()));
                } else {
                  AppUtils.showToast(LiveLookBackListActivity.this, "直播回看生成中，请耐心等待");
                }
              }
            }
          }
        });

      }
    };

    rv_list.setLayoutManager(new LinearLayoutManager(this));
    // Load-more uses pageNo as the previous success left it, which is already the next page.
    mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        refresh();
      }
    }, rv_list);

    // Clearing and notifying before the request empties the screen at once, and pageNo 1 makes the
    // response replace the rows rather than add to them.
    refreshLyt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        pageNo = 1;
        record.clear();
        mAdapter.notifyDataSetChanged();
        refresh();
      }
    });
    rv_list.setAdapter(mAdapter);
    // Same reset as pull-to-refresh, used for the first load.
    pageNo = 1;
    record.clear();
    mAdapter.notifyDataSetChanged();
    refresh();
  }

  @Override
  public void onLeftClick(View view) {
    finish();
  }

  /**
   * 刷新条目
   */
  private void refresh() {
    Api.httpLiveLookList(pageNo, httpCallBack);
  }

  HttpCallBack httpCallBack = new HttpCallBack(BaseApplication.getInstance(), false, false, 0) {
    @Override
    public void onSuccess(String result) {
      super.onSuccess(result);
      Log.e("shuaxinle", result);
      // The spinner stops on any successful response, before the code is checked.
      if (refreshLyt.isRefreshing()) {
        refreshLyt.setRefreshing(false);
      }
      BaseBean<BaseListBean<LiveDetailsBean>> liveDetailsBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<BaseListBean<LiveDetailsBean>>>() {
      }.getType());
      if (liveDetailsBean.getCode() == 0) {//操作成功
        // Page 1 replaces the list, dropping any rows that other responses added after the reset.
        if (pageNo == 1) {
          record.clear();
        }
        // A page with no rows leaves pageNo unchanged, so the next load-more asks for the same
        // page again.
        if (liveDetailsBean.getData() != null && liveDetailsBean.getData().getList().size() > 0) {
          record.addAll(liveDetailsBean.getData().getList());
          pageNo++;
        }
        mAdapter.notifyDataSetChanged();
        // Paging stops when data is missing or record holds at least total rows. With a total of
        // 25 and pages of 10, the third response brings record to 25, and 25 >= 25 calls
        // loadMoreEnd.
        if (liveDetailsBean.getData() == null || record.size() >= liveDetailsBean.getData().getTotal()) {
          mAdapter.loadMoreEnd();
        } else {
          mAdapter.loadMoreComplete();
        }
      }
    }

    @Override
    public void onError(Throwable ex, boolean isCanCancel) {
      super.onError(ex, isCanCancel);
      if (refreshLyt.isRefreshing()) {
        refreshLyt.setRefreshing(false);
      }
      // Puts the adapter's load-more footer into its failed state after a network error.
      mAdapter.loadMoreFail();
    }
  };

  /**
   * Builds a ChatroomInfo from the video's id, name, user id and the broadcaster's avatar, with
   * the fixed value 2. It then gathers the share fields and opens the room as VIEWER, playing the
   * RTMP URL.
   */
  HttpCallBack httpLiveVideo = new HttpCallBack(LiveLookBackListActivity.this, false, false, 0) {
    @Override
    public void onSuccess(String result) {
      super.onSuccess(result);
      BaseBean<LiveVideoBean> liveVideoBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<LiveVideoBean>>() {
      }.getType());
      if (liveVideoBean.getCode() == 0) {
        LiveVideoBean liveVideoDetailsBean = liveVideoBean.getData();
        ChatroomInfo chatroomInfo = new ChatroomInfo("" + liveVideoDetailsBean.getLiveVideo().getId(), liveVideoDetailsBean.getLiveVideo().getName()
            , liveVideoDetailsBean.getLiveVideoUserAvatar(), "" + liveVideoDetailsBean.getLiveVideo().getUserId(), 2);

        VideoShareBean videoShareBean = new VideoShareBean();
        videoShareBean.setName(liveVideoDetailsBean.getLiveVideo().getName());
        videoShareBean.setDesc(liveVideoDetailsBean.getLiveVideo().getDesc());
        videoShareBean.setShareLinkUrl(liveVideoDetailsBean.getLiveVideo().getShareLinkUrl());
        videoShareBean.setSharePic(liveVideoDetailsBean.getLiveVideo().getSharePic());

        RoomInfoActivity.jumpTo(LiveLookBackListActivity.this, chatroomInfo, RoleType.VIEWER, liveVideoDetailsBean.getRTMPPlayURL(), videoShareBean);
      }
    }
  };

  /**
   * Opens WebActivity with type 100 and a URL made of the share link followed by "&type=2". It
   * also passes the link, name, picture and description unchanged for sharing, each turned from
   * null to a usable string by avoidNull.
   */
  HttpCallBack httpLiveVideoShare = new HttpCallBack(LiveLookBackListActivity.this, false, false, 0) {
    @Override
    public void onSuccess(String result) {
      super.onSuccess(result);
      BaseBean<LiveVideoBean> liveVideoBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<LiveVideoBean>>() {
      }.getType());
      if (liveVideoBean.getCode() == 0) {
        LiveVideoBean liveVideoDetailsBean = liveVideoBean.getData();

        startActivity(new Intent(LiveLookBackListActivity.this, WebActivity.class)
            .putExtra("type", 100)
            .putExtra("url", StringUtils.avoidNull(liveVideoDetailsBean.getLiveVideo().getShareLinkUrl()) + "&type=" + 2)//直播固定类型2
            .putExtra("shareLinkUrl", StringUtils.avoidNull(liveVideoDetailsBean.getLiveVideo().getShareLinkUrl()))
            .putExtra("liveShareName", StringUtils.avoidNull(liveVideoDetailsBean.getLiveVideo().getName()))
            .putExtra("liveSharePic", StringUtils.avoidNull(liveVideoDetailsBean.getLiveVideo().getSharePic()))
            .putExtra("liveSharedesc", StringUtils.avoidNull(liveVideoDetailsBean.getLiveVideo().getDesc())));
      }
    }
  };


  //注解订阅事件
  @Subscribe
  public void eventSubscriber(EventTypeBundle bundle) {
    // Only 4115 is handled; it does the same reset and reload as pull-to-refresh, and other event
    // types are ignored.
    switch (bundle.getType()) {
      case 4115://刷新列表
        pageNo = 1;
        record.clear();
        mAdapter.notifyDataSetChanged();
        refresh();
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }
}
