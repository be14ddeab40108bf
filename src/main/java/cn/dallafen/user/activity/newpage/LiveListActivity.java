/*
 * Shows a paged list of live broadcasts loaded through Api.httpLiveList, with pull-to-refresh and
 * load-more. initAdapter binds each item, installs both listeners and sends the first request.
 * refresh() asks for the current pageNo, and httpCallBack appends the returned page, advances
 * pageNo and tells the adapter whether more pages remain. Tapping a not-started or live item
 * fetches its video details, then opens either a web share page or the chat room as a viewer. The
 * refreshPending and loadingMore flags keep a pull-to-refresh that arrives during a load-more from
 * mixing pages, and EventBus event 4115 forces a reload from page 1.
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
import cn.dallafen.user.activity.newbase.LiveListDetailsBean;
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

public class LiveListActivity extends BaseActivity {
    /**
     * Next page to request, counting from 1. Every full reload sets it back to 1, and httpCallBack
     * raises it only after a page that returned at least one item.
     */
    private int pageNo;
    private BaseQuickAdapter<LiveListDetailsBean, BaseViewHolder> mAdapter;
    /**
     * The list handed to the adapter in initAdapter. Full reloads clear it and httpCallBack
     * appends each page to it, each time followed by notifyDataSetChanged.
     */
    private List<LiveListDetailsBean> record;
    /**
     * Set only when a pull-to-refresh arrives while a load-more request is still outstanding. Both
     * callbacks check it first, clear it and send a new request for page 1, dropping the response
     * that just came in.
     */
    private boolean refreshPending;
    /**
     * True from the moment a load-more request is sent until either callback of httpCallBack runs.
     */
    private boolean loadingMore;

    @BindView(R.id.refresh_lyt)
    XRefreshLayout refreshLyt;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @Override
    public int getLayout() {
        return R.layout.activity_live_look_back_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        // Needed for eventSubscriber to receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        pActionBar.setActionBarLeftVisible();
        initAdapter();
    }
    private void initAdapter (){
        record = new ArrayList<>();
        mAdapter = new BaseQuickAdapter<LiveListDetailsBean, BaseViewHolder>(R.layout.item_live_list_details,record) {
            @Override
            protected void convert(BaseViewHolder helper, LiveListDetailsBean item) {
                LinearLayout ll_top = (LinearLayout) helper.getView(R.id.ll_top);
                helper.setText(R.id.tv_name,StringUtils.avoidNull(item.getName()));
                ImageView iv_img = (ImageView) helper.getView(R.id.iv_img);
                GifImageView iv_live_type = (GifImageView) helper.getView(R.id.iv_live_type);
                TextView tv_type = (TextView) helper.getView(R.id.tv_type);
                TextView tv_time = (TextView) helper.getView(R.id.tv_time);
                TextView bt_start = (TextView) helper.getView(R.id.bt_start);

                //直播中图标显示
                iv_live_type.setVisibility(View.GONE);

                Glide.with(LiveListActivity.this)
                        .load(StringUtils.avoidNull(item.getIndexPic()))
                        .bitmapTransform(new RoundedCornersTransformation(mContext, 20, 0))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.banner_default)
                        .into(iv_img);
                //设置直播的状态
                tv_type.setVisibility(View.VISIBLE);
                // Types 1 (not started, shows start time), 2 (live, shows end time and the GIF)
                // and 3 (replay, shows start time) each set the label, time and button text. Any
                // other type only hides the label, so tv_time and bt_start keep whatever text the
                // recycled row last had.
                if (StringUtils.avoidIntNull(item.getType())==1){
                    //未开始
                    tv_type.setText("直播未开始");
                    tv_time.setText("开始时间："+StringUtils.avoidNull(item.getStartTime()));
                    bt_start.setText("查看");
                }else if (StringUtils.avoidIntNull(item.getType())==2){
                    tv_type.setText("正在直播");
                    iv_live_type.setVisibility(View.VISIBLE);

                    bt_start.setText("进入直播");
                    tv_time.setText("结束时间："+StringUtils.avoidNull(item.getEndTime()));
                }else if (StringUtils.avoidIntNull(item.getType())==3){
                    tv_type.setText("精彩回看");
                    bt_start.setText("观看视频");
                    tv_time.setText("开始时间："+StringUtils.avoidNull(item.getStartTime()));
                }else {
                    tv_type.setVisibility(View.GONE);
                }

                // The GIF is decoded from the resource on every bind. An IOException is only
                // printed, which leaves the indicator without an image.
                try {
                    GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.live_gif);
                    iv_live_type.setImageDrawable(gifDrawable);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                ll_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Repeat taps on a view with the same id are dropped by isFastDoubleClick.
                        if (!ButtonUtils.isFastDoubleClick(v.getId())) {
                            // Both branches call the same endpoint with the item id turned into a
                            // string. Only the callback differs: type 1 goes to httpLiveVideoShare
                            // and type 2 to httpLiveVideo.
                            if (StringUtils.avoidIntNull(item.getType())==1){
                                //未开始
                                Api.httpLiveVideo(""+item.getId(),httpLiveVideoShare);
                            }else if (StringUtils.avoidIntNull(item.getType())==2){
                                //正直播的直播
                                Api.httpLiveVideo(""+item.getId(),httpLiveVideo);
                            }else if (StringUtils.avoidIntNull(item.getType())==3){
                                //精彩回看

                            }
                        }
                    }
                });
            }
        };

        rv_list.setLayoutManager(new LinearLayoutManager(this));
        // Load-more reuses refresh(), which asks for pageNo as the last success left it. Setting
        // loadingMore first lets onRefresh see that a request is in flight.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadingMore = true;
                refresh();
            }

        }, rv_list);
        refreshLyt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is emptied at once, even when the request is deferred below, so stale
                // rows disappear as soon as the user pulls.
                pageNo = 1;
                record.clear();
                mAdapter.notifyDataSetChanged();
                // Sending page 1 now would put two requests in flight, and their replies could
                // interleave. Instead, the outstanding request's callback sees refreshPending and
                // sends refresh() itself, and by then pageNo is 1.
                if (loadingMore) {
                    refreshPending = true;
                    return;
                }
                refresh();
            }
        });

        rv_list.setAdapter(mAdapter);
        // The first load uses the same reset sequence as onRefresh and event 4115: pageNo 1, empty
        // list, notify, then request.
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
     * The only request path. It always sends pageNo, so every caller sets pageNo before calling
     * it.
     */
    private void refresh() {
        Api.httpLiveList(pageNo, httpCallBack);
    }

    HttpCallBack httpCallBack = new HttpCallBack(BaseApplication.getInstance(), false, false, 000) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // Cleared before anything else so that a later pull-to-refresh is no longer deferred.
            loadingMore = false;
            // A refresh was requested while this load-more was pending, so this page is discarded
            // and page 1 is fetched instead.
            if (refreshPending) {
                refreshPending = false;
                refresh();
                return;
            }
            Log.e("shuaxinle",result);
            // The spinner stays visible until a response that is actually applied, or an error,
            // arrives.
            if (refreshLyt.isRefreshing()) {
                refreshLyt.setRefreshing(false);
            }
            BaseBean<BaseListBean<LiveListDetailsBean>> liveDetailsBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<BaseListBean<LiveListDetailsBean>>>() {
            }.getType());
            // A non-zero code leaves the list and pageNo untouched and marks the load as failed.
            if (liveDetailsBean.getCode() == 0) {
                // A page 1 response replaces the list rather than appending to it.
                if (pageNo == 1) {
                    record.clear();
                }
                // Example: total is 25 and pages hold 10 items. Page 1 gives record 10 and pageNo
                // 2, and since 10 < 25 loadMoreComplete is called. Page 3 brings 5 items, record
                // reaches 25 >= 25, and loadMoreEnd is called. An empty page leaves pageNo
                // unchanged.
                if (liveDetailsBean.getData() != null && liveDetailsBean.getData().getList().size() > 0) {
                    record.addAll(liveDetailsBean.getData().getList());
                    pageNo++;
                }
                mAdapter.notifyDataSetChanged();
                // Null data counts as the end of the list, the same as reaching the reported
                // total.
                if (liveDetailsBean.getData() == null || record.size() >= liveDetailsBean.getData().getTotal()) {
                    //如果集合数据等于总数据就到底了
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            } else {
                mAdapter.loadMoreFail();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
            loadingMore = false;
            if (refreshPending) {
                refreshPending = false;
                refresh();
                return;
            }
            if (refreshLyt.isRefreshing()) {
                refreshLyt.setRefreshing(false);
            }
            // pageNo is not advanced on error, so the adapter's load-more retry asks for the same
            // page again.
            mAdapter.loadMoreFail();
        }
    };

    @Subscribe
    public void eventSubscriber(EventTypeBundle bundle) {
        switch (bundle.getType()) {
            case 4115:
                pageNo = 1;
                record.clear();
                mAdapter.notifyDataSetChanged();
                refresh();
                break;
            default:
                break;
        }
    }


    /**
     * For a live item, a ChatroomInfo is built from the video's id, name, the user avatar, the
     * owner's user id and the value 2. That and the share fields are passed to RoomInfoActivity as
     * VIEWER along with the RTMP play URL. A non-zero code does nothing.
     */
    HttpCallBack httpLiveVideo = new HttpCallBack(this, false, false, 000) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            BaseBean<LiveVideoBean> liveVideoBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<LiveVideoBean>>() {
            }.getType());
            if (liveVideoBean.getCode() == 0) {
                LiveVideoBean liveVideoDetailsBean = liveVideoBean.getData();

                //去观看直播
                ChatroomInfo chatroomInfo =
                        new ChatroomInfo(liveVideoDetailsBean.getLiveVideo().getId()+"",liveVideoDetailsBean.getLiveVideo().getName(),liveVideoDetailsBean.getLiveVideoUserAvatar(),liveVideoDetailsBean.getLiveVideo().getUserId()+"",2);

                VideoShareBean videoShareBean = new VideoShareBean();
                videoShareBean.setName(liveVideoDetailsBean.getLiveVideo().getName());
                videoShareBean.setDesc(liveVideoDetailsBean.getLiveVideo().getDesc());
                videoShareBean.setShareLinkUrl(liveVideoDetailsBean.getLiveVideo().getShareLinkUrl());
                videoShareBean.setSharePic(liveVideoDetailsBean.getLiveVideo().getSharePic());

                RoomInfoActivity.jumpTo(LiveListActivity.this,chatroomInfo , RoleType.VIEWER,liveVideoDetailsBean.getRTMPPlayURL(),videoShareBean);
            }
        }
    };

    /**
     * For a not-started item, WebActivity opens with type 100. Its url is the share link with
     * "&type=2" appended, and it also gets the raw link, name, picture and description, each
     * passed through avoidNull. A non-zero code does nothing.
     */
    HttpCallBack httpLiveVideoShare = new HttpCallBack(this, false, false, 000) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            BaseBean<LiveVideoBean> liveVideoBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<LiveVideoBean>>() {
            }.getType());
            if (liveVideoBean.getCode() == 0) {
                LiveVideoBean liveVideoDetailsBean = liveVideoBean.getData();

               // 查看直播分享
                startActivity(new Intent(LiveListActivity.this,WebActivity.class)
                        .putExtra("type",100)
                        .putExtra("url", StringUtils.avoidNull(liveVideoDetailsBean.getLiveVideo().getShareLinkUrl())+"&type=2")
                        .putExtra("shareLinkUrl",StringUtils.avoidNull(liveVideoDetailsBean.getLiveVideo().getShareLinkUrl()))
                        .putExtra("liveShareName",StringUtils.avoidNull(liveVideoDetailsBean.getLiveVideo().getName()))
                        .putExtra("liveSharePic",StringUtils.avoidNull(liveVideoDetailsBean.getLiveVideo().getSharePic()))
                        .putExtra("liveSharedesc",StringUtils.avoidNull(liveVideoDetailsBean.getLiveVideo().getDesc())));

            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate, so the bus does not keep calling a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

}
