/*
 * Shows the shops the user follows in a paged, pull-to-refresh list and lets the user unfollow
 * them. onCreate, onRefresh and onLoadMoreRequested all send Api.httpShopCollects with pageNo to
 * the one shared httpCallBack. The type field is set just before each request and tells that
 * callback whether to replace the list (0) or append a page (1). The right title button toggles an
 * edit mode in which a tap asks for confirmation and deletes the follow instead of opening the
 * shop page, and a successful unfollow is posted on EventBus as an EventTypeBundle of type 49.
 */
package cn.dallafen.user.activity.self;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.newpage.BusinessWebActivity;
import cn.dallafen.user.adapter.AttentionAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BaseListBean;
import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.bean.jsonbean.AttentionBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.view.DividerItemDecoration;
import cn.dallafen.user.view.dialog.DialogFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的关注
 */
public class MyAttentionActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    AttentionAdapter attentionAdapter;
    DialogFactory dialogFactory;
    /**
     * The list handed to the adapter and passed back to it in setNewData, so item clicks index it
     * with the adapter position.
     */
    List<AttentionBean> workBeanList = new ArrayList<>();
    /**
     * Page number for the next request; it is incremented before each load-more and rolled back
     * when that page fails.
     */
    int pageNo = 1;
    /**
     * 第一页，其他页
     */
    int type = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initView();
        initAdapter();
        // The first request runs with pageNo 1 and type 0, so the callback replaces the list; the
        // spinner started in initAdapter stays on until it answers.
        Api.httpShopCollects(pageNo, httpCallBack);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_myattention;
    }

    private static final int PAGE_SIZE = 20;
    /**
     * Static, so one total is shared by every instance of this activity; it is overwritten by each
     * successful response and read only when appending pages.
     */
    private static int TOTAL_COUNTER;
    /**
     * Rows loaded so far, compared with TOTAL_COUNTER to decide whether another page exists.
     */
    private int mCurrentCounter = 0;
    private boolean isEdit = false;

    private void initView() {
        pActionBar.setActionBarLeftVisible();
        pActionBar.setActionBarRightTitleVisible();
        pActionBar.setActionBarRightText("编辑");
        dialogFactory = DialogFactory.getInstance();
    }

    private void initAdapter() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(1, 159, 232));
        swipeLayout.setRefreshing(true);
        attentionAdapter = new AttentionAdapter(workBeanList);
        attentionAdapter.setOnLoadMoreListener(this, rvList);
        /**
         *
         * 上向滚动加载数据项的动画效果
         * ALPHAIN    SCALEIN SLIDEIN_BOTTOM SLIDEIN_LEFT SLIDEIN_RIGHT
         */
        attentionAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        attentionAdapter.setEmptyView(notDataView);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvList.setAdapter(attentionAdapter);
        // The list is still empty here, so this sets the counter to 0 until the first response.
        mCurrentCounter = attentionAdapter.getData().size();
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In edit mode the tap only opens a confirm dialog; the delete request is sent
                // from onSure, using the position captured when the row was tapped.
                if (isEdit) {
                    dialogFactory.showDialog(MyAttentionActivity.this, "提示", "是否取消关注", "取消", "确定");
                    dialogFactory.setmOnSureBtnClickListener(new DialogFactory.OnSureBtnClickListener() {
                        @Override
                        public void onSure() {
                            Api.httpDelCollect(workBeanList.get(position).getTargetId() + "", new HttpCallBack(MyAttentionActivity.this, true, false, 0) {
                                @Override
                                public void onSuccess(String result) {
                                    super.onSuccess(result);
                                    BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                                    }.getType());
                                    // Only code 0 removes the row and notifies other screens,
                                    // while the server message is toasted either way.
                                    if (basetTwoBean.getCode() == 0) {
                                        adapter.remove(position);
                                        EventBus.getDefault().post(new EventTypeBundle(49));
                                    }
                                    AppUtils.showToast(MyAttentionActivity.this, basetTwoBean.getMsg());
                                }
                            });
                        }
                    });
                } else {
                    // targetId is cast to long for the shopId extra.
                    startActivity(new Intent(MyAttentionActivity.this, BusinessWebActivity.class).putExtra("shopId", (long) workBeanList.get(position).getTargetId()));
                }
            }
        });
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightTitleClick(View view) {
        // Flips the mode and writes the new flag into every loaded item; notifyDataSetChanged is
        // needed because only the flags change, not the list structure.
        isEdit = !isEdit;
        if (isEdit) {
            pActionBar.setActionBarRightText("完成");
            for (int i = 0; i < attentionAdapter.getData().size(); i++) {
                attentionAdapter.getData().get(i).setEdit(true);
            }
        } else {
            pActionBar.setActionBarRightText("编辑");
            for (int i = 0; i < attentionAdapter.getData().size(); i++) {
                attentionAdapter.getData().get(i).setEdit(false);
            }
        }
        attentionAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_login)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onLoadMoreRequested() {
        // Marks the response as a follow-up page and disables pull-to-refresh, so a refresh cannot
        // reset pageNo while this page is loading.
        type = 1;
        pageNo++;
        swipeLayout.setEnabled(false);
        Api.httpShopCollects(pageNo, httpCallBack);
    }

    @Override
    public void onRefresh() {
        type = 0;
        // Restarts at page 1 and turns load-more off until the response decides, from its size,
        // whether more pages exist.
        pageNo = 1;
        swipeLayout.setRefreshing(true);
        attentionAdapter.setEnableLoadMore(false);
        Api.httpShopCollects(pageNo, httpCallBack);
    }

    HttpCallBack httpCallBack = new HttpCallBack(this, false, true, 0) {
        @Override
        public void onSuccess(String result) {
            swipeLayout.setRefreshing(false);
            super.onSuccess(result);
            BaseBean<BaseListBean<AttentionBean>> workListBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<BaseListBean<AttentionBean>>>() {
            }.getType());
            if (workListBeanBaseBean.getCode() == 0) {
                TOTAL_COUNTER = workListBeanBaseBean.getData().getTotal();
                if (type == 0) {
                    mCurrentCounter = workListBeanBaseBean.getData().getList().size();
                    workBeanList.clear();
                    workBeanList.addAll(workListBeanBaseBean.getData().getList());
                    attentionAdapter.setNewData(workBeanList);
                    /**数据大于等于分页的大小就设置成true*/
                    if (mCurrentCounter < PAGE_SIZE) {
                        attentionAdapter.setEnableLoadMore(false);
                        /**不加third显示：
                         * No more data
                         */
                        attentionAdapter.loadMoreEnd(false);
                    } else {
                        attentionAdapter.setEnableLoadMore(true);
                    }
                } else {
                    swipeLayout.setEnabled(false);
                    // With fewer than PAGE_SIZE rows in the adapter, the new page is not added and
                    // loading ends with loadMoreEnd(true), which hides the footer instead of
                    // showing the no-more-data text.
                    if (attentionAdapter.getData().size() < PAGE_SIZE) {
                        attentionAdapter.loadMoreEnd(true);
                    } else {
                        // The check uses the count from before this page is added. With a total of
                        // 45, page 1 gives 20 rows and enables load-more, page 2 finds 20 < 45 and
                        // appends to 40, page 3 appends 5 to reach 45, and the next request finds
                        // 45 >= 45 and ends loading.
                        if (mCurrentCounter >= TOTAL_COUNTER) {
                            attentionAdapter.loadMoreEnd(false);
                        } else {
                            attentionAdapter.addData(workListBeanBaseBean.getData().getList());
                            mCurrentCounter = attentionAdapter.getData().size();
                            attentionAdapter.loadMoreComplete();
                        }
                        swipeLayout.setEnabled(true);
                    }
                }
            } else if (type == 1) {
                // A failed follow-up page rolls pageNo back so the retry asks for the same page; a
                // failed first page leaves the paging state unchanged.
                pageNo--;
                swipeLayout.setEnabled(true);
                attentionAdapter.loadMoreFail();
            }
        }
    };
}
