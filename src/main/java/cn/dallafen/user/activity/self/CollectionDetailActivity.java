/*
 * Lists the favourited products of one category, taken from the "id" extra, as GroupBean groups in
 * a ListView with pull-to-refresh. The shared httpCallBack refills groupBeens in place and stops
 * the spinner; initData, onRefresh and the event subscriber all reload through it. The right title
 * toggles edit mode in the adapter and shows cancelTv, which deletes the selected products and
 * then reloads. The activity registers on EventBus in onCreate and unregisters in onDestroy.
 */
package cn.dallafen.user.activity.self;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.CollectionDetailAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.bean.GroupBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.view.dialog.DialogFactory;
import cn.dallafen.user.view.dialog.EditGoodCountData;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CollectionDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_list)
    ListView rvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.cancelTv)
    TextView cancelTv;
    boolean isEdit;
    DialogFactory dialogFactory;
    /**
     * The adapter is built on this same list, so it is cleared and refilled, never replaced.
     */
    List<GroupBean> groupBeens = new ArrayList<>();

    /**
     * Stays 0 when the intent carries no "id" extra.
     */
    private int cateId;
    CollectionDetailAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Must run before initAdapter, because the adapter is built with cateId.
        getIntentData();
        initViews();
        initAdapter();
        initData();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_collection_detail;
    }

    private void getIntentData() {
        cateId = getIntent().getIntExtra("id", 0);
    }

    private void initViews() {
        initActionBar();
        pActionBar.setActionBarLeftVisible();
        pActionBar.setActionBarRightTitleVisible();
        pActionBar.setActionBarRightText("编辑");
        dialogFactory = DialogFactory.getInstance();
    }

    @OnClick(R.id.cancelTv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancelTv:
                // With nothing loaded there is nothing to delete.
                if (groupBeens == null || groupBeens.size() == 0) return;
                // Gathers the ids of selected products, each followed by a comma; for example,
                // selecting 12 and 15 gives "12,15,".
                StringBuilder ids = new StringBuilder();
                for (GroupBean bean : groupBeens) {
                    List<GroupBean.ProductBean> beens = bean.getChildBeens();
                    if (beens == null || beens.size() <= 0) continue;
                    for (GroupBean.ProductBean bean1 : beens) {
                        if (bean1 == null || !bean1.isSelect()) continue;
                        ids.append(bean1.getId() + ",");
                    }
                }
                // This check ensures at least one id, so the substring below removes just the
                // trailing comma and gives "12,15".
                if (ids.length() == 0) {
                    AppUtils.showToast(this, "请选择不想收藏的产品");
                    return;
                }
                final String deleteIds = ids.substring(0, ids.length() - 1).toString();
                // The delete request is sent only after the user confirms; the listener set after
                // showing the dialog captures deleteIds.
                dialogFactory.showDialog(this, "提示", "是否取消收藏", "取消", "确定");
                dialogFactory.setmOnSureBtnClickListener(new DialogFactory.OnSureBtnClickListener() {
                    @Override
                    public void onSure() {
                        Api.httpDelCollect(deleteIds, new HttpCallBack(CollectionDetailActivity.this, true, false, 0) {
                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                                }.getType());
                                if (basetTwoBean.getCode() == 0) {
                                    // On success, leaves edit mode and reloads the list.
                                    isEdit = false;
                                    pActionBar.setActionBarRightText("编辑");
                                    cancelTv.setVisibility(View.GONE);
                                    adapter.setEdit(false);
                                    initData();
                                }
                                // The server message is shown whether the delete succeeded or not.
                                AppUtils.showToast(CollectionDetailActivity.this, basetTwoBean.getMsg());
                            }
                        });
                    }
                });
                break;
        }
    }

    private void initData() {
        Api.httpCollectOne(cateId, httpCallBack);
    }

    private void initAdapter() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(0x01, 0x9F, 0xE8));
        // The spinner shows from the start because initData runs right after; the callback turns
        // it off.
        swipeLayout.setRefreshing(true);
        adapter = new CollectionDetailAdapter(groupBeens, cateId, this);
        rvList.setAdapter(adapter);
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightTitleClick(View v) {
        // Flips edit mode, keeps the title text and cancelTv visibility in step, then passes the
        // mode to the adapter.
        isEdit = !isEdit;
        if (isEdit) {
            pActionBar.setActionBarRightText("完成");
            cancelTv.setVisibility(View.VISIBLE);
        } else {
            pActionBar.setActionBarRightText("编辑");
            cancelTv.setVisibility(View.GONE);
        }
        adapter.setEdit(isEdit);
    }

    /**
     * A single field callback reused by every load. It stops the spinner before parsing; on code 0
     * it replaces the contents of groupBeens, and any other code keeps the old list.
     */
    HttpCallBack httpCallBack = new HttpCallBack(this, true, false, 0) {
        @Override
        public void onSuccess(String result) {
            swipeLayout.setRefreshing(false);
            super.onSuccess(result);
            BaseBean<List<GroupBean>> listBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<List<GroupBean>>>() {
            }.getType());
            if (listBaseBean.getCode() == 0) {
                groupBeens.clear();
                groupBeens.addAll(listBaseBean.getData());
                adapter.notifyDataSetChanged();
            }
        }

        // The error path also stops the spinner, which otherwise would keep spinning.
        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
            swipeLayout.setRefreshing(false);
        }
    };

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only events of type 113 that carry EditGoodCountData are handled: data type 4 only redraws
     * from the current list, and any other type reloads from the server.
     */
    @Subscribe
    public void eventSubscriber(EventTypeBundle bundle) {
        switch (bundle.getType()) {
            case 113:
                EditGoodCountData data = (EditGoodCountData) bundle.getText();
                if (data == null) return;
                if (data.getType() == 4) {
                    adapter.notifyDataSetChanged();
                } else {
                    onRefresh();
                }
                break;
        }
    }
}
