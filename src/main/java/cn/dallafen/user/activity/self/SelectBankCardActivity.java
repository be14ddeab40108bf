/*
 * Lists the user's bank cards from httpWdInit, marks one as selected when tapped, and opens
 * AddBankCardActivity from the right action-bar button. onCreate builds the adapter before the
 * first refresh, because the reply calls notifyDataSetChanged on it. Registering with EventBus
 * lets a type-54 event reload the list; onDestroy unregisters.
 */
package cn.dallafen.user.activity.self;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.BankCardAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BaseListBean;
import cn.dallafen.user.bean.jsonbean.BankCardBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.view.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectBankCardActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    BankCardAdapter bankCardAdapter;
    /**
     * Shared with the adapter: refresh clears and refills this same list rather than replacing it,
     * so the adapter keeps seeing the current cards.
     */
    List<BankCardBean> bankCardBeen = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initActionBar();
        initViews();
        // Must come before refresh, because the callback in refresh uses bankCardAdapter.
        initAdapter();
        refresh();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_select_bankcard;
    }

    private void refresh() {
        Api.httpWdInit(new HttpCallBack(this, true, false, 0) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseBean<BaseListBean<BankCardBean>> cardBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<BaseListBean<BankCardBean>>>() {
                }.getType());
                // Any non-zero code leaves the current list and its selection unchanged.
                if (cardBeanBaseBean.getCode() == 0) {
                    bankCardBeen.clear();
                    bankCardBeen.addAll(cardBeanBaseBean.getData().getList());
                    bankCardAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initAdapter() {
        bankCardAdapter = new BankCardAdapter(bankCardBeen);
        bankCardAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // notDataView is shown while the list holds no cards, for example before the first reply
        // arrives.
        bankCardAdapter.setEmptyView(notDataView);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL));
        rvList.setAdapter(bankCardAdapter);
        // A tap passes only the row position to changeSelected; the adapter keeps track of which
        // card is marked.
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                bankCardAdapter.changeSelected(position);
            }
        });
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
        pActionBar.setActionBarRightVisible();
        pActionBar.setActionBarRightBackground(R.drawable.jia);
    }

    @Subscribe
    public void eventSubscriber(EventTypeBundle bundle) {
        // Only type 54 is acted on; every other event type is ignored.
        switch (bundle.getType()) {
            case 54:
                refresh();
                break;
        }
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
        // No result is read back here; the list reloads only through refresh, which is called by
        // the type-54 handler above.
        startActivity(new Intent(this, AddBankCardActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
