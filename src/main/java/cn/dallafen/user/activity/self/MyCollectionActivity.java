/*
 * Shows a horizontal strip of level-1 categories above a paged list of collected items, and lets
 * the user remove items while in edit mode. Startup chains requests: the category fetch fills
 * firstCateBeen, then asks for per-category counts and calls onRefresh, which loads page 1 of the
 * selected category. Refresh and load-more share httpCallBack2, and the type field tells it
 * whether to replace the list (0) or append a page (1). While a page is being appended the swipe
 * layout is disabled, which also blocks category taps, and it is re-enabled on success or failure.
 * EventBus brings in an animation request and carries events out on delete and on tapping
 * imgGouwu.
 */
package cn.dallafen.user.activity.self;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.FirstCateAdapter;
import cn.dallafen.user.adapter.ReturnGoodsAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BaseListBean;
import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.bean.jsonbean.FirstCateBean;
import cn.dallafen.user.bean.jsonbean.ProCollectBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.util.Utils;
import cn.dallafen.user.view.DividerItemDecoration;
import cn.dallafen.user.view.dialog.DialogFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyCollectionActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * A page shorter than this means the server has no more; httpCallBack2 compares page sizes and
     * loaded counts against it.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Static, so one value is shared by every instance and outlives the activity; each successful
     * list response overwrites it with the server's total.
     */
    private static int TOTAL_COUNTER;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.imgGouwu)
    ImageView imgGouwu;
    DialogFactory dialogFactory;
    ReturnGoodsAdapter returnGoodsAdapter;
    FirstCateAdapter sortTopAdapter;
    /**
     * Backing list for returnGoodsAdapter; delete taps index it by adapter position.
     */
    List<ProCollectBean> proCollectBeanList = new ArrayList<>();
    /**
     * Page number sent with the next list request: onRefresh resets it to 1, onLoadMoreRequested
     * increments it and onLoadMoreFailed steps it back.
     */
    int pageNo = 1;
    /**
     * 0 while a refresh is pending, 1 while a load-more is pending; httpCallBack2 and
     * onLoadMoreFailed branch on it, so it is set before each request.
     */
    int type = 0;
    /**
     * Rows loaded so far as last recorded by httpCallBack2; compared with PAGE_SIZE and
     * TOTAL_COUNTER to decide whether to append or end.
     */
    private int mCurrentCounter = 0;
    /**
     * Edit mode flag; each row carries its own copy, set from this when loaded and when toggled.
     */
    boolean isEdit;
    /**
     * Index of the selected category in the strip; every list request uses that category's id.
     */
    int topPosition = 0;
    /**
     * Filled only by httpCallBack and handed to sortTopAdapter; httpCallBack3 writes counts into
     * these same objects.
     */
    List<FirstCateBean> firstCateBeen = new ArrayList<>();
    HttpCallBack httpCallBack = new HttpCallBack(this, false, false, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            BaseBean<List<FirstCateBean>> sortBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<List<FirstCateBean>>>() {
            }.getType());
            if (sortBeanBaseBean.getCode() == 0) {
                for (int i = 0; i < sortBeanBaseBean.getData().size(); i++) {
                    // Only level-1 entries are kept, so a response without any leaves the strip
                    // empty and onRefresh then stops at its empty check.
                    if (sortBeanBaseBean.getData().get(i).getLevel() == 1) {
                        firstCateBeen.add(sortBeanBaseBean.getData().get(i));
                    }
                }
                // Counts are requested only after the categories exist, because httpCallBack3
                // matches them to these entries by id; the first list page then loads for
                // topPosition 0.
                Api.collectsCount(httpCallBack3);
                onRefresh();
            }
        }
    };
    HttpCallBack httpCallBack2 = new HttpCallBack(this, false, true, 0) {
        @Override
        public void onSuccess(String result) {
            mSwipeRefreshLayout.setRefreshing(false);
            super.onSuccess(result);
            BaseBean<BaseListBean<ProCollectBean>> workListBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<BaseListBean<ProCollectBean>>>() {
            }.getType());
            if (workListBeanBaseBean.getCode() == 0) {
                TOTAL_COUNTER = workListBeanBaseBean.getData().getTotal();
                for (ProCollectBean bean : workListBeanBaseBean.getData().getList()) {
                    // New rows take the current edit flag, so pages loaded during edit mode show
                    // in edit state too.
                    bean.setEdit(isEdit);
                }
                // Refresh replaces the whole list. Example: 12 rows come back, 12 < 20, so
                // load-more is switched off and ended at once; a full 20-row page turns it back
                // on.
                if (type == 0) {
                    mCurrentCounter = workListBeanBaseBean.getData().getList().size();
                    proCollectBeanList.clear();
                    proCollectBeanList.addAll(workListBeanBaseBean.getData().getList());
                    returnGoodsAdapter.setNewData(proCollectBeanList);
                    if (mCurrentCounter < PAGE_SIZE) {
                        returnGoodsAdapter.setEnableLoadMore(false);
                        returnGoodsAdapter.loadMoreEnd(false);
                    } else {
                        returnGoodsAdapter.setEnableLoadMore(true);
                    }
                } else {
                    // mCurrentCounter still holds the count from before this page, so these tests
                    // look at the earlier load, not the rows just received. Example with a total
                    // of 45: after 20 rows the next 20 are appended (20 < 45) and the count
                    // becomes 40; the 5 after that make 45; a further request finds 45 >= 45 and
                    // ends without adding.
                    if (mCurrentCounter < PAGE_SIZE) {
                        returnGoodsAdapter.loadMoreEnd(true);
                    } else {
                        if (mCurrentCounter >= TOTAL_COUNTER) {
                            returnGoodsAdapter.loadMoreEnd(false);
                        } else {
                            returnGoodsAdapter.addData(workListBeanBaseBean.getData().getList());
                            mCurrentCounter = returnGoodsAdapter.getData().size();
                            returnGoodsAdapter.loadMoreComplete();
                        }
                    }
                    // The append is finished, so refresh and category taps are allowed again.
                    mSwipeRefreshLayout.setEnabled(true);
                }
            } else {
                // A non-zero code on a refresh does nothing further; on a load-more the page is
                // handed back.
                onLoadMoreFailed();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
            mSwipeRefreshLayout.setRefreshing(false);
            onLoadMoreFailed();
        }
    };

    /** A load-more that failed or was refused gives its page back and can be tried again. */
    private void onLoadMoreFailed() {
        // A failed refresh has no page to give back, since onRefresh restarts at page 1 anyway.
        if (type == 1) {
            pageNo--;
            returnGoodsAdapter.loadMoreFail();
            mSwipeRefreshLayout.setEnabled(true);
        }
    }
    HttpCallBack httpCallBack3 = new HttpCallBack(this, true, false, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            BaseBean<List<Map<String, String>>> strListBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<List<Map<String, String>>>>() {
            }.getType());
            // A failure or empty data leaves the counts untouched and skips the redraw.
            if (strListBaseBean.getCode() != 0 || strListBaseBean.getData() == null || strListBaseBean.getData().isEmpty()) {
                return;
            }
            // Only the first map in the data list is read. Each key other than "t0" is parsed as a
            // category id and its value as the count; the "t0" test comes first so that key never
            // reaches parseInt. Example: {"t0":"9","12":"3"} sets count 3 on the category with id
            // 12; keys matching no category are ignored.
            for (Map.Entry<String, String> entry : strListBaseBean.getData().get(0).entrySet()) {
                for (int i = 0; i < firstCateBeen.size(); i++) {
                    if (!entry.getKey().equals("t0") && Integer.parseInt(entry.getKey()) == firstCateBeen.get(i).getId()) {
                        firstCateBeen.get(i).setCount(Integer.parseInt(entry.getValue()));
                        break;
                    }
                }
            }
            // Redraws the strip so the new counts show; the category callback itself adds entries
            // without calling notify.
            sortTopAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; eventSubscriber receives posts in
        // between.
        EventBus.getDefault().register(this);
        initActionBar();
        initView();
        initRecyclerView();
        initAdapter();
        // Starts the chain: categories first, then counts and the first list page.
        Api.httpGetFirstCate(httpCallBack);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mycollection;
    }

    private void initView() {
        pActionBar.setActionBarLeftVisible();
        pActionBar.setActionBarRightTitleVisible();
        pActionBar.setActionBarRightText("编辑");
        dialogFactory = DialogFactory.getInstance();
    }

    private void initRecyclerView() {
        // The strip adapter gets firstCateBeen while it is still empty; httpCallBack fills it
        // later.
        sortTopAdapter = new FirstCateAdapter(true, firstCateBeen);
        sortTopAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(sortTopAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Swipe-to-refresh is disabled while a page is being appended; wait for it.
                if (!mSwipeRefreshLayout.isEnabled()) {
                    return;
                }
                sortTopAdapter.changeSelected(position);
                // Selection and topPosition change together so the refresh below lists the tapped
                // category from page 1.
                topPosition = position;
                onRefresh();
            }
        });
    }

    private void initAdapter() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(0x01, 0x9f, 0xe8));
        returnGoodsAdapter = new ReturnGoodsAdapter(proCollectBeanList);
        // Load-more is bound to mRecyclerView, so reaching the end of the list calls
        // onLoadMoreRequested.
        returnGoodsAdapter.setOnLoadMoreListener(this, mRecyclerView);
        returnGoodsAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        returnGoodsAdapter.setEmptyView(notDataView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(returnGoodsAdapter);
        // The list is empty at creation, so this starts at 0.
        mCurrentCounter = returnGoodsAdapter.getData().size();
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps do nothing outside edit mode; in edit mode they ask for confirmation before
                // removing the item.
                if (isEdit) {
                    dialogFactory.showDialog(MyCollectionActivity.this, "提示", "是否取消收藏", "取消", "确定");
                    dialogFactory.setmOnSureBtnClickListener(new DialogFactory.OnSureBtnClickListener() {
                        @Override
                        public void onSure() {
                            // The item is sent by its target id as a string; position was captured
                            // at tap time and indexes proCollectBeanList.
                            Api.httpDelCollect(proCollectBeanList.get(position).getTargetId() + "", new HttpCallBack(MyCollectionActivity.this, true, false, 0) {
                                @Override
                                public void onSuccess(String result) {
                                    super.onSuccess(result);
                                    BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                                    }.getType());
                                    // The row is removed only on code 0, and event 49 is posted
                                    // after it; the server message is toasted either way.
                                    if (basetTwoBean.getCode() == 0) {
                                        adapter.remove(position);
                                        EventBus.getDefault().post(new EventTypeBundle(49));
                                    }
                                    AppUtils.showToast(MyCollectionActivity.this, basetTwoBean.getMsg());
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    @Subscribe
    public void eventSubscriber(EventTypeBundle bundle) {
        switch (bundle.getType()) {
            // Type 53 carries a View in its text slot; it is cast and passed with imgGouwu to
            // Utils.NXHooldeViewAnim. Other types are ignored.
            case 53:
                View view = (View) bundle.getText();
                Utils.NXHooldeViewAnim(this, view, imgGouwu);
                break;
        }
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightTitleClick(View view) {
        // Toggling relabels the button, sets the flag on every loaded row and redraws them all;
        // rows loaded later get it from httpCallBack2.
        isEdit = !isEdit;
        if (isEdit) {
            pActionBar.setActionBarRightText("完成");
            for (int i = 0; i < returnGoodsAdapter.getData().size(); i++) {
                returnGoodsAdapter.getData().get(i).setEdit(true);
            }
        } else {
            pActionBar.setActionBarRightText("编辑");
            for (int i = 0; i < returnGoodsAdapter.getData().size(); i++) {
                returnGoodsAdapter.getData().get(i).setEdit(false);
            }
        }
        returnGoodsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Before any category exists there is nothing to query, so the spinner is just cleared.
        if (sortTopAdapter.getData().isEmpty()) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        type = 0;
        pageNo = 1;
        mSwipeRefreshLayout.setRefreshing(true);
        // Load-more stays off until httpCallBack2 sees a full first page.
        returnGoodsAdapter.setEnableLoadMore(false);
        // topPosition indexes the category list, which holds at least one category by this
        // point.
        Api.httpProCollects(pageNo, sortTopAdapter.getData().get(topPosition).getId(), "", httpCallBack2);
    }

    @Override
    public void onLoadMoreRequested() {
        type = 1;
        pageNo++;
        // Disabling swipe blocks both pull-to-refresh and category taps until this page's response
        // or failure re-enables it, so type and pageNo are not reset mid-append.
        mSwipeRefreshLayout.setEnabled(false);
        Api.httpProCollects(pageNo, sortTopAdapter.getData().get(topPosition).getId(), "", httpCallBack2);
    }

    @OnClick({R.id.imgGouwu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgGouwu:
                finish();
                // The activity is closed first, then event 57 is posted for other subscribers.
                EventBus.getDefault().post(new EventTypeBundle(57));
                break;
        }
    }
}
