/*
 * Shows the message list once in a vertical RecyclerView with dividers, using MsgAdapter over the
 * list that DataProvider.getMsgList returns. Nothing here reloads it, so the list changes only
 * when the screen is opened again.
 */
package cn.dallafen.user.activity.self;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.MsgAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.bean.DataProvider;
import cn.dallafen.user.view.DividerItemDecoration;

/**
 * Messages: the server has no message list, so they come from DataProvider.getMsgList.
 */
public class MsgActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;

    @Override
    public int getLayout() {
        return R.layout.activity_msg;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        pActionBar.setActionBarLeftVisible();
        pActionBar.setActionBarTitleText("消息");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter is created once, with the argument 6 passed through as it is; this screen
        // makes no server call.
        mRecyclerView.setAdapter(new MsgAdapter(DataProvider.getMsgList(6)));
    }
}
