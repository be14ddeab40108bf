/*
 * Runs a three-step picker for a custom order, then sends the order. On creation it registers with
 * EventBus and requests the full option list. The response fills the first of three fixed groups
 * with top-level entries and sets up the second list. Events 34 and 35 rebuild the second and
 * third groups from that same cached response, matching by parent id and level. Event 36 turns the
 * picked entry's comma-separated param string into one input row per name. The apply button checks
 * that every row has content before sending the category id and values.
 */
package cn.dallafen.user.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.ExpandableItemAdapter;
import cn.dallafen.user.adapter.PrivateOrderAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.bean.entity.Level1Item;
import cn.dallafen.user.bean.entity.Level2Item;
import cn.dallafen.user.bean.jsonbean.PrivateOrderBean;
import cn.dallafen.user.bean.jsonbean.PrivateOrderItem;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.view.DividerItemDecoration;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个性定制
 */
public class PrivateOrderActivity extends BaseActivity {

    /**
     * Holds the three expandable groups and their selectable children.
     */
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Holds one input row per param name of the picked third-level entry.
     */
    @BindView(R.id.rv_list)
    RecyclerView rv_list;


    ExpandableItemAdapter adapter;

    /**
     * Flat data list backing the expandable adapter; it receives the three group objects once,
     * after the first successful response.
     */
    ArrayList<MultiItemEntity> list = new ArrayList<>();
    /**
     * Indexes 0, 1 and 2 are the category, series and brand groups, and the event handlers address
     * them by these indexes.
     */
    ArrayList<Level1Item> level1Items = new ArrayList<>();
    @BindView(R.id.btnApply)
    Button btnApply;
    @BindView(R.id.layoutBottom)
    LinearLayout layoutBottom;

    /**
     * Cached response that events 34 and 35 filter again, so no further request is made. It is
     * null until the first response arrives.
     */
    BaseBean<List<PrivateOrderBean>> privaListBaseBean;

    /**
     * Shared with privateOrderAdapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    List<PrivateOrderItem> stringList = new ArrayList<>();
    PrivateOrderAdapter privateOrderAdapter;
    /**
     * Id of the entry picked through event 36, sent on apply; it stays 0 until a pick is made.
     */
    int cateId=0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the request so adapter events can reach eventSubscriber; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        initActionBar();
        initViews();
    }


    @Override
    public int getLayout() {
        return R.layout.activity_private_order;
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
        level1Items.add(new Level1Item("请选择品类？"));
        level1Items.add(new Level1Item("请选择系列？"));
        level1Items.add(new Level1Item("请选择品牌？"));

        adapter = new ExpandableItemAdapter(list);

        // Five columns; for example, a group header fills all five while type 2 children sit five
        // to a row.
        final GridLayoutManager manager = new GridLayoutManager(this, 5);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type 2 items take one cell, all others the whole row
                return adapter.getItemViewType(position) == 2 ? 1 : manager.getSpanCount();
            }
        });
        rv.setAdapter(adapter);
        rv.setLayoutManager(manager);

        // Asynchronous; results are handled in httpCallBack.
        Api.httpCustomInit(httpCallBack);
    }

    /**
     * Called only after a successful first response, so privateOrderAdapter does not exist before
     * then, yet event 36 relies on it.
     */
    private void initAdapter() {

        privateOrderAdapter = new PrivateOrderAdapter(stringList);
        privateOrderAdapter.openLoadAnimation(1);
        privateOrderAdapter.setEmptyView(notDataView);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rv_list.setAdapter(privateOrderAdapter);
    }


    HttpCallBack httpCallBack = new HttpCallBack(this, true, true, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            privaListBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<List<PrivateOrderBean>>>() {
            }.getType());
            // Only code 0 fills the groups; any other code leaves both lists empty and
            // unconfigured.
            if (privaListBaseBean.getCode() == 0) {
                for (int j = 0; j < privaListBaseBean.getData().size(); j++) {
                    // Top-level entries are level 1 with parent 0. They carry an empty param
                    // string, because only level 3 entries use params.
                    if (privaListBaseBean.getData().get(j).getLevel() == 1 && privaListBaseBean.getData().get(j).getParent() == 0) {

                        level1Items.get(0).addSubItem(new Level2Item(privaListBaseBean.getData().get(j).getId(), privaListBaseBean.getData().get(j).getLevel(),
                                privaListBaseBean.getData().get(j).getName(), false, "")
                        );
                    }
                }
                list.addAll(level1Items);
                adapter.notifyDataSetChanged();
                // Opens only the category group; the others have no children yet.
                adapter.expand(0);
                initAdapter();
            }
        }
    };


    @Subscribe
    public void eventSubscriber(final EventTypeBundle bundle) {
        switch (bundle.getType()) {
            // The event text holds the chosen category id; its level 2 children replace the series
            // group's earlier ones, and the brand group is emptied.
            case 34:
                int parentId = (int) bundle.getText();
                // Picking a new category invalidates both the series and brand choices, so both
                // groups are emptied.
                clearGroup(2);
                clearGroup(1);
                for (int j = 0; j < privaListBaseBean.getData().size(); j++) {
                    if (privaListBaseBean.getData().get(j).getParent() == parentId && privaListBaseBean.getData().get(j).getLevel() == 2) {
                        level1Items.get(1).addSubItem(new Level2Item(privaListBaseBean.getData().get(j).getId(), privaListBaseBean.getData().get(j).getLevel(),
                                privaListBaseBean.getData().get(j).getName(), false, "")
                        );
                    }
                }
                adapter.notifyDataSetChanged();
                // Re-expands so the freshly added children become visible in the flat list.
                adapter.expandAll();
                break;
            // The event text holds the chosen series id; its level 3 children, with their param
            // strings, replace the brand group's earlier ones.
            case 35:
                int parentId2 = (int) bundle.getText();
                // Only the brand group depends on the series choice; the series list stays as it
                // is.
                clearGroup(2);
                for (int j = 0; j < privaListBaseBean.getData().size(); j++) {
                    if (privaListBaseBean.getData().get(j).getParent() == parentId2 && privaListBaseBean.getData().get(j).getLevel() == 3) {
                        level1Items.get(2).addSubItem(new Level2Item(privaListBaseBean.getData().get(j).getId(), privaListBaseBean.getData().get(j).getLevel(),
                                privaListBaseBean.getData().get(j).getName(), false,privaListBaseBean.getData().get(j).getParam())
                        );
                    }
                }
                adapter.notifyDataSetChanged();
                adapter.expandAll();
                break;
            case 36:

                stringList.clear();
                layoutBottom.setVisibility(View.VISIBLE);
                // For this event the text carries the picked Level2Item itself, not an id.
                Level2Item level2Item= (Level2Item) bundle.getText();
                String params = level2Item.getParams();
                cateId = level2Item.getId();

                // For example, "size,color" yields two rows with empty content. An empty params
                // string still yields one row with an empty name, because splitting "" returns one
                // element.
                for (int i = 0; i <params.split(",").length ; i++) {
                    stringList.add(new PrivateOrderItem(params.split(",")[i],""));
                }
                privateOrderAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

    }

    private void clearGroup(int index) {
        Level1Item item = level1Items.get(index);
        // Collapsing first lets the adapter remove the group's current children from list.
        // Clearing the sub items before that would leave their rows behind.
        adapter.collapse(list.indexOf(item));
        // A group that never received children may have no sub item list.
        if (item.getSubItems() != null) {
            item.getSubItems().clear();
        }
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @OnClick(R.id.btnApply)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnApply:
                // Any row left empty stops submission with a toast, before any request is sent.
                for (int i = 0; i <stringList.size() ; i++) {
                    if(TextUtils.isEmpty(stringList.get(i).getContent())){
                        AppUtils.showToast(this,"完善信息");
                        return;
                    }
                }
                Api.httpCustom(cateId,privateOrderAdapter.getValues().toString(),new HttpCallBack(this,true,false,0){

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        BasetTwoBean basetTwoBean= ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {}.getType());
                        // The screen closes only on code 0, but the server message is shown in
                        // both cases.
                        if(basetTwoBean.getCode()==0){
                            PrivateOrderActivity.this.finish();
                        }
                        AppUtils.showToast(PrivateOrderActivity.this,basetTwoBean.getMsg());
                    }
                });
                break;
            default:
                break;
        }
    }
}
