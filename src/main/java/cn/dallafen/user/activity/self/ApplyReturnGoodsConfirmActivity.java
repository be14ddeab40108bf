/*
 * Shows a confirmation screen for returning goods from one order, then submits the return. The
 * order bean, the return reason and optional picture paths arrive as Intent extras. From them
 * `initView` builds the adapter's list: a shop header row plus selected item rows. It then asks
 * the server for the refund amount and fills in the totals. `onCreate` must call `getIntentData`
 * before `initView`, since `initView` reads `newOrderBean` at once. When the user confirms,
 * `httpSceneRefund` sends the same adapter JSON to the server, and `httpCallBack` handles the
 * reply.
 */
package cn.dallafen.user.activity.self;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.HomeActivity;
import cn.dallafen.user.adapter.ReturnGoodsAdapter3;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ApplyReturnGoodsConfirmActivity extends BaseActivity {


    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tvOrderNum)
    TextView tvOrderNum;
    @BindView(R.id.tvPayType)
    TextView tvPayType;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvTotal1)
    TextView tvTotal1;
    @BindView(R.id.tvPay)
    TextView tvPay;
    /**
     * Never assigned in the shown code. The order id is always read from `newOrderBean`.
     */
    int id;
    double totalMoney;
    ReturnGoodsAdapter3 returnGoodsAdapter2;
    NewOrderBean newOrderBean;

    List<MultiItemEntity> multiItemEntities = new ArrayList<>();
    /**
     * Total quantity being returned, summed in `initView` before the refund request. The async
     * callback reads it when it builds its text.
     */
    private int tuiHuoCount=0;
    private String backReason;
    /**
     * Stays null when the Intent has no `picPaths` extra, and is passed on as-is to
     * `httpSceneRefund`.
     */
    private String picPaths;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActionBar();
        getIntentData();
        initView();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_apply_return_good_confirm;
    }

    private void getIntentData() {
        Intent intent = getIntent();
        newOrderBean = (NewOrderBean) intent.getSerializableExtra("newOrderBean");
        backReason = intent.getStringExtra("backReason");
        if (intent.hasExtra("picPaths")) {
            picPaths = intent.getStringExtra("picPaths");
        }
    }

    private void initView() {
        pActionBar.setActionBarLeftVisible();
        tvOrderNum.setText(newOrderBean.getOrderNum());
        // The shop header wrapper goes first, so item rows follow it in the list.
        multiItemEntities.add(new NewOrderBean(newOrderBean.getShop()));
        if (newOrderBean.getPayType() == 2) {
            tvPayType.setText("货到付款");
        } else if(newOrderBean.getPayType() ==3){
            tvPayType.setText("商家收款");
        }else {
            tvPayType.setText("在线支付");
        }
        // For pay type 2, unchecked items are listed but not counted. A checked item is counted,
        // and listed only while part of it remains: number 2 of allNumber 5 adds 2 and shows the
        // row, while 5 of 5 adds 5 and hides it. For other pay types, only checked items with
        // number above 0 are listed and counted.
        for (int j = 0; j < newOrderBean.getItems().size(); j++) {
            NewOrderBean.Items items = newOrderBean.getItems().get(j);
            if (newOrderBean.getPayType() == 2) {
                if (!items.isChecked()) {
                    multiItemEntities.add(items);
                } else {
                    tuiHuoCount += items.getNumber();


                    if (items.getNumber() != items.getAllNumber()) {
                        multiItemEntities.add(items);
                    }
                }
            } else if(items.isChecked()&&items.getNumber()>0){
                multiItemEntities.add(items);
                tuiHuoCount += items.getNumber();
            }
        }

        // Must run before the request below, because `getJson2()` is read from the adapter it
        // creates.
        initEasyRecyclerView();
        Api.httpRefundMoney(newOrderBean.getId(), returnGoodsAdapter2.getJson2().toString(), new HttpCallBack(ApplyReturnGoodsConfirmActivity.this, true, false, 0) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseBean<RefoundMoneyBean> refoundMoneyBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<RefoundMoneyBean>>() {
                }.getType());
                // Code 0 fills the totals, and code -1 shows the message and closes the screen.
                // Any other code changes nothing, so the totals stay unset.
                if (refoundMoneyBean.getCode() == 0) {
                    totalMoney = refoundMoneyBean.getData().getRefundMoney();
                    // For pay type 2, the second line shows `refundRealpay`. For other pay types,
                    // both lines show the same return count and refund total.
                    if (newOrderBean.getPayType() == 2) {
                        tvTotal1.setText("共退货" + tuiHuoCount + "件商品 合计：￥" + Utils.formatDouble(totalMoney));
                        tvTotal.setText("需付金额￥" + Utils.formatDouble(refoundMoneyBean.getData().getRefundRealpay()));
                    } else {
                        tvTotal1.setText("共退货" + tuiHuoCount + "件商品 合计：￥" + Utils.formatDouble(totalMoney));
                        tvTotal.setText("共退货" + tuiHuoCount + "件商品 合计：￥" + Utils.formatDouble(totalMoney));
                    }
                } else if (refoundMoneyBean.getCode() == -1) {
                    AppUtils.showToast(ApplyReturnGoodsConfirmActivity.this, refoundMoneyBean.getMsg());
                    ApplyReturnGoodsConfirmActivity.this.finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only `RESULT_OK` reaches the superclass handler. Every other result code is dropped
        // here.
        switch (resultCode) {
            case Activity.RESULT_OK:
                super.onActivityResult(requestCode, resultCode, data);
                break;

        }

    }


    private void initEasyRecyclerView() {

        returnGoodsAdapter2 = new ReturnGoodsAdapter3(multiItemEntities, newOrderBean);
        returnGoodsAdapter2.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        returnGoodsAdapter2.setEmptyView(notDataView);
        returnGoodsAdapter2.setEdit(false);
        rv_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_list.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        rv_list.setAdapter(returnGoodsAdapter2);

    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    /**
     * Shared callback for the final submit, created with the activity itself as the context. Code
     * 0 shows a toast, posts event 4114 on the default EventBus and opens `HomeActivity`. Any
     * other code only shows the message.
     */
    HttpCallBack httpCallBack = new HttpCallBack(ApplyReturnGoodsConfirmActivity.this, true, false, 0) {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
            }.getType());
            if (basetTwoBean.getCode() == 0) {
                AppUtils.showToast(ApplyReturnGoodsConfirmActivity.this, basetTwoBean.getMsg());
                EventBus.getDefault().post(new EventTypeBundle(4114));
                // `FLAG_ACTIVITY_CLEAR_TOP` removes activities above an existing `HomeActivity`.
                // `pageFlagFromOut` 3 is passed to it.
                ApplyReturnGoodsConfirmActivity.this.startActivity(new Intent(ApplyReturnGoodsConfirmActivity.this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("pageFlagFromOut", 3));
            } else {
                AppUtils.showToast(ApplyReturnGoodsConfirmActivity.this, basetTwoBean.getMsg());
            }


        }
    };

    @OnClick({R.id.tvPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvPay:
                DialogFactory dialogFactory = DialogFactory.getInstance();
                dialogFactory.showDialog(ApplyReturnGoodsConfirmActivity.this, "提示", "确定提交吗？", "取消", "确定");
                // The listener is set again on each click of the instance from `getInstance`, so
                // it replaces any earlier one.
                dialogFactory.setmOnSureBtnClickListener(new DialogFactory.OnSureBtnClickListener() {
                    @Override
                    public void onSure() {
                        // Resends the adapter's JSON from the refund preview together with the
                        // reason and picture paths.
                        Api.httpSceneRefund(newOrderBean.getId(), returnGoodsAdapter2.getJson2().toString(), backReason,picPaths,httpCallBack);
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
