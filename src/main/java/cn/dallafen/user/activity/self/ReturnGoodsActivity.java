/*
 * Lets the user choose which items of an order to return and how many of each, shows the refund
 * amount the server works out, and submits the return with a reason. initView loads the order
 * named by the "id" intent extra, fills multiItemEntities with a shop header and then each item,
 * builds the adapter, and asks for the refund amount using the adapter's JSON of the selected
 * items. Quantity and selection changes arrive as EventTypeBundle events; eventSubscriber updates
 * the item, redraws the list and asks for the amount again. Pressing tvPay checks the input, asks
 * for the amount once more, confirms with a dialog and then sends the refund. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy.
 */
package cn.dallafen.user.activity.self;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.ReturnGoodsAdapter2;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.bean.jsonbean.NewOrderBean;
import cn.dallafen.user.bean.jsonbean.RefoundMoneyBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.util.Utils;
import cn.dallafen.user.view.DividerItemDecoration;
import cn.dallafen.user.view.dialog.DialogFactory;

import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own RadioGroup listener so that the two radio buttons switch between layoutContent1
 * and layoutContent2.
 */
public class ReturnGoodsActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.rbPeisongStyle1)
    RadioButton rbPeisongStyle1;
    @BindView(R.id.rbPeisongStyle2)
    RadioButton rbPeisongStyle2;
    @BindView(R.id.rgPeisongStyle)
    RadioGroup rgPeisongStyle;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.layoutContent1)
    LinearLayout layoutContent1;
    @BindView(R.id.layoutContent2)
    LinearLayout layoutContent2;
    @BindView(R.id.tvReason)
    TextView tvReason;
    @BindView(R.id.edtReason)
    EditText edtReason;
    /**
     * Backs the adapter and is shared with it: index 0 holds the shop header entity and each later
     * entry is one order item, so changes made here appear after a notify call.
     */
    List<MultiItemEntity> multiItemEntities=new ArrayList<>();
    ReturnGoodsAdapter2 returnGoodsAdapter2;
    /**
     * Set only when the order detail reply has code 0; until then it is null, and eventSubscriber
     * and the tvPay path both read it.
     */
    NewOrderBean newOrderBean;
    DialogFactory dialogFactory;
    /**
     * Last refund amount taken from the server; a reply with code 1 sets it to 0.
     */
    double totalMoney;
    /**
     * Order id from the "id" intent extra, 0 when the extra is absent.
     */
    int id;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view is built, so events posted by the list's items reach
        // eventSubscriber; onDestroy removes the registration.
        EventBus.getDefault().register(this);
        initActionBar();
        initView();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_return_good;
    }
    /**
     * Fixed reason texts for the picker; the index the picker returns is used directly as an index
     * into this list.
     */
    ArrayList<String> options1Items = new ArrayList<>();
    private void initView() {
        dialogFactory=DialogFactory.getInstance();
        pActionBar.setActionBarLeftVisible();
        rgPeisongStyle.setOnCheckedChangeListener(this);
        options1Items.add("订单不能按预计时间送达");
        options1Items.add("操作有误（商品、地址等选错）");
        options1Items.add("重复下单/误下单");
        options1Items.add("商品质量问题");
        id=getIntent().getIntExtra("id",0);
        // The list is filled and the adapter built only when the reply has code 0; otherwise
        // returnGoodsAdapter2 stays null, which the tvPay check handles.
        Api.httpOrderDetail(id,new HttpCallBack(this,true,false,0) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseBean<NewOrderBean> orderListBeanBaseBean=ParserUtil.fromJsonBase(result,new TypeToken<BaseBean<NewOrderBean>>(){}.getType());
                if(orderListBeanBaseBean.getCode()==0){
                    newOrderBean=orderListBeanBaseBean.getData();
                    // The header is added first so that it stays at index 0, ahead of every item.
                    multiItemEntities.add(new NewOrderBean(orderListBeanBaseBean.getData().getShop()));
                    for(int i=0;i<newOrderBean.getItems().size();i++){
                        NewOrderBean.Items items=orderListBeanBaseBean.getData().getItems().get(i);
                        // Every item starts selected, and its ordered quantity is kept as
                        // allNumber, the cap for increments; for example, an order of 3 gives
                        // allNumber 3, so the count can move only between 1 and 3.
                        items.setChecked(true);
                        items.setAllNumber(items.getNumber());
                        multiItemEntities.add(items);
                    }
                    // Must run before the next call, because getJson2 is read from the adapter
                    // created here.
                    initEasyRecyclerView();
                    // The first refund query covers all items at their full quantity. Code 0 shows
                    // the amount, code 1 shows zero and code -1 shows the server message; any
                    // other code leaves the total unchanged.
                    Api.httpRefundMoney(newOrderBean.getId(),returnGoodsAdapter2.getJson2().toString(),new HttpCallBack(ReturnGoodsActivity.this,true,false,0) {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            BaseBean<RefoundMoneyBean> refoundMoneyBean=ParserUtil.fromJsonBase(result,new TypeToken<BaseBean<RefoundMoneyBean>>(){}.getType());
                            if(refoundMoneyBean.getCode()==0) {
                                totalMoney = refoundMoneyBean.getData().getRefundMoney();
                                setValue();
                            }
                            else if(refoundMoneyBean.getCode()==1){
                                totalMoney=0;
                                setValue();
                            }
                            else if (refoundMoneyBean.getCode()==-1){
                                AppUtils.showToast(ReturnGoodsActivity.this,refoundMoneyBean.getMsg());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Turns off nested scrolling for the list, adds a vertical divider and shows notDataView while
     * the list has no entries.
     */
    private void initEasyRecyclerView() {
        returnGoodsAdapter2=new ReturnGoodsAdapter2(this,multiItemEntities,newOrderBean);
        returnGoodsAdapter2.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        returnGoodsAdapter2.setEmptyView(notDataView);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setNestedScrollingEnabled(false);
        rv_list.addItemDecoration(new DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL));
        rv_list.setAdapter(returnGoodsAdapter2);

    }
    private void setValue() {
        // Formats the total with Utils.formatDouble and puts the currency sign in front.
        tvTotal.setText("￥" + Utils.formatDouble(totalMoney));
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }
    @Subscribe
    public void eventSubscriber(EventTypeBundle bundle) {
        // The event carries the affected item as its text, so every event type handled here must
        // post a NewOrderBean.Items.
        NewOrderBean.Items item = (NewOrderBean.Items) bundle.getText();
        int num = item.getNumber();
        switch (bundle.getType()) {
            // Type 51 adds one only for a selected item whose count is above 0 and below
            // allNumber; for example, 2 of 3 becomes 3, and 3 of 3 stays 3.
            case 51:
                if (item.isChecked()) {
                    if (num < item.getAllNumber()&&num>0) {
                        num++;
                        item.setNumber(num);
                    }
                }
                break;
            // Type 50 removes one only while the count is above 1, so the count never drops below
            // 1.
            case 50:
                if (item.isChecked()) {
                    if (num>1) {
                        num--;
                        item.setNumber(num);
                    }
                }
                break;
            case 134:
                if (item.isChecked()) {
                    if (num < item.getAllNumber()&&num>0) {
                        item.setNumber(num);
                    }
                }
                break;
        }
        // RecyclerView rejects notifyDataSetChanged while it is computing layout, so the redraw
        // and the new amount query wait for an idle, settled list; if that check fails, the count
        // change stays on the item but the total is not updated until a later event.
        if (rv_list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !rv_list.isComputingLayout()) {
            // Copies the checked state onto the item in newOrderBean with the same id, which keeps
            // the order's items in step with the item from the event.
            for (int i = 0; i < newOrderBean.getItems().size(); i++) {
                NewOrderBean.Items items=newOrderBean.getItems().get(i);
                if(items.getId()==item.getId()){
                    items.setChecked(item.isChecked());
                }
            }
            rv_list.removeAllViews();
            returnGoodsAdapter2.notifyDataSetChanged();
            // Asks for the amount again with the current selection; here a code 1 reply also shows
            // the server message, unlike the first load.
            Api.httpRefundMoney(newOrderBean.getId(),returnGoodsAdapter2.getJson2().toString(),new HttpCallBack(ReturnGoodsActivity.this,true,false,0) {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    BaseBean<RefoundMoneyBean> refoundMoneyBean=ParserUtil.fromJsonBase(result,new TypeToken<BaseBean<RefoundMoneyBean>>(){}.getType());
                    if(refoundMoneyBean.getCode()==0) {
                        totalMoney = refoundMoneyBean.getData().getRefundMoney();
                        setValue();
                    }
                    else if(refoundMoneyBean.getCode()==1){
                        totalMoney=0;
                        setValue();
                        AppUtils.showToast(ReturnGoodsActivity.this,refoundMoneyBean.getMsg());
                    }
                    else if (refoundMoneyBean.getCode()==-1){
                        AppUtils.showToast(ReturnGoodsActivity.this,refoundMoneyBean.getMsg());
                    }
                }
            });
        }
    }
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Reads the group's current checked id instead of the checkedId argument; any other id
        // leaves both layouts as they are.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rbPeisongStyle1:
                layoutContent1.setVisibility(View.VISIBLE);
                layoutContent2.setVisibility(View.GONE);
                break;
            case R.id.rbPeisongStyle2:
                layoutContent1.setVisibility(View.GONE);
                layoutContent2.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick({R.id.tvPay, R.id.tvReason})
    public void onViewClicked(View view) {
        switch (view.getId()) {
                case R.id.tvPay:
                    // Checks run in order: first that an adapter and a non-empty selection exist,
                    // then that both the picked reason and the typed text are filled in, and only
                    // after that is anything sent.
                    if(returnGoodsAdapter2==null||returnGoodsAdapter2.getJson2().length()==0){
                        AppUtils.showToast(this,"请选择退货商品");
                    }
                    else if(TextUtils.isEmpty(tvReason.getText().toString())||TextUtils.isEmpty(edtReason.getText().toString())){
                        AppUtils.showToast(this,"请完善信息后提交");
                    }
                    else {
                        // The amount is fetched again just before the confirmation, so the total
                        // shown behind the dialog matches the current selection.
                        Api.httpRefundMoney(newOrderBean.getId(),returnGoodsAdapter2.getJson2().toString(),new HttpCallBack(this,true,false,0) {
                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                BaseBean<RefoundMoneyBean> refoundMoneyBean=ParserUtil.fromJsonBase(result,new TypeToken<BaseBean<RefoundMoneyBean>>(){}.getType());
                                if(refoundMoneyBean.getCode()==0) {
                                    totalMoney = refoundMoneyBean.getData().getRefundMoney();
                                    setValue();
                                    dialogFactory.showDialog(ReturnGoodsActivity.this, "提示", "确定要退货选中商品吗，注意检查退货数量哦", "取消", "确定");
                                    // The sure-button listener is set after the dialog is shown;
                                    // it sends the picked reason, the typed text and the selection
                                    // JSON for this order.
                                    dialogFactory.setmOnSureBtnClickListener(new DialogFactory.OnSureBtnClickListener() {
                                        @Override
                                        public void onSure() {
                                            Api.httpRefund(newOrderBean.getId(),tvReason.getText().toString(),edtReason.getText().toString(),returnGoodsAdapter2.getJson2().toString(),new HttpCallBack(ReturnGoodsActivity.this,true,false,0) {
                                                @Override
                                                public void onSuccess(String result) {
                                                    super.onSuccess(result);
                                                    BasetTwoBean basetTwoBean=ParserUtil.fromJson(result,new TypeToken<BasetTwoBean>(){}.getType());
                                                    // On code 0 the screen closes and type-40 events go
                                                    // to every subscriber; the server message is shown
                                                    // as a toast whatever the code.
                                                    if(basetTwoBean.getCode()==0){
                                                    ReturnGoodsActivity.this.finish();
                                                    EventBus.getDefault().post(new EventTypeBundle(40));
                                                    }
                                                    AppUtils.showToast(ReturnGoodsActivity.this,basetTwoBean.getMsg());
                                                }
                                            });
                                        }
                                    });
                                }
                                else if(refoundMoneyBean.getCode()==1){
                                    totalMoney=0;
                                    setValue();
                                }
                                else if (refoundMoneyBean.getCode()==-1){
                                    AppUtils.showToast(ReturnGoodsActivity.this,refoundMoneyBean.getMsg());
                                }
                            }
                        });
                    }
                    break;
                case R.id.tvReason:
                    // The picker is rebuilt on each tap; the selected first-column index picks the
                    // text that goes into tvReason and later into httpRefund.
                    optionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            tvReason.setText(options1Items.get(options1));
                        }
                    }).setCancelText("取消").setSubmitText("确定").build();
                    optionsPickerView.setPicker(options1Items);
                    optionsPickerView.show();
                    break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate so that the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
