/*
 * Builds a return request for one order. It loads the order detail by the "id" extra and lists the
 * shop header and items for selection. It also offers a fixed single-choice list of return reasons
 * and collects up to nine uploaded photos. Item quantities and photo picking are driven by
 * EventTypeBundle events from EventBus, so the activity registers in onCreate and unregisters in
 * onDestroy. Pressing next checks that goods and a reason are chosen, then passes the order, the
 * reason and a comma-joined list of uploaded photo URLs to ApplyReturnGoodsConfirmActivity.
 */
package cn.dallafen.user.activity.self;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.BackReasonAdapter;
import cn.dallafen.user.adapter.PictureAdapter;
import cn.dallafen.user.adapter.ReturnGoodsAdapter2;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.bean.entity.BackReasonItem;
import cn.dallafen.user.bean.entity.PictureItem;
import cn.dallafen.user.bean.jsonbean.NewOrderBean;
import cn.dallafen.user.bean.jsonbean.UploadBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.view.DividerItemDecoration;
import cn.dallafen.user.view.FullyLinearLayoutManager;
import cn.dallafen.user.view.MyGridView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.jph.takephoto.model.TResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ApplyReturnGoodsActivity extends BaseActivity {
    /**
     * Upper bound on uploaded photos; once it is reached, the add slot is removed and further
     * picking is turned off.
     */
    public static final int MAX_UPLOAD_PIC_SIZE = 9;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    ReturnGoodsAdapter2 returnGoodsAdapter2;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    BackReasonAdapter backReasonAdapter;
    @BindView(R.id.recyclerView3)
    MyGridView recyclerView3;
    PictureAdapter pictureAdapter;
    @BindView(R.id.btnNext)
    TextView btnNext;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.phoneLay)
    LinearLayout phoneLay;


    /**
     * Rows for the goods list: the shop header first, then the order items in order.
     */
    List<MultiItemEntity> multiItemEntities = new ArrayList<>();
    /**
     * Each text becomes one BackReasonItem, and the text of the selected one is passed on as
     * "backReason".
     */
    String[] backReasonStr = {"订单不能按预计时间送达", "操作有误（商品、地址等选错）", "重复下单/误下单", "商品质量问题", "未收到货", "其他"};
    List<BackReasonItem> backReasonItems = new ArrayList<>();
    @BindView(R.id.tvOrderNum)
    TextView tvOrderNum;
    NewOrderBean newOrderBean;
    /**
     * Uploaded photo URLs followed by one trailing entry with a null path that acts as the add
     * cell, until the limit removes it.
     */
    List<PictureItem> pictureItems = new ArrayList<>();
    /**
     * Cleared when the limit is reached; after that, the last cell ignores clicks.
     */
    private boolean canUpload = true;
    int id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initActionBar();
        initView();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_apply_return_good;
    }

    private void initView() {
        pActionBar.setActionBarLeftVisible();
        id = getIntent().getIntExtra("id",0);
        tvPhone.setText(getIntent().getStringExtra("ownPhone"));
        // The detail arrives asynchronously, so the goods adapter is created only inside this
        // callback. The reason and photo lists are set up right away below.
        Api.httpOrderDetail(id, new HttpCallBack(this, true, false, 0) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseBean<NewOrderBean> orderListBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<NewOrderBean>>() {
                }.getType());
                if (orderListBeanBaseBean.getCode() == 0) {
                    newOrderBean = orderListBeanBaseBean.getData();
                    tvOrderNum.setText(newOrderBean.getOrderNum());
                    multiItemEntities.add(new NewOrderBean(newOrderBean.getShop()));
                    for (int j = 0; j < newOrderBean.getItems().size(); j++) {
                        NewOrderBean.Items items = newOrderBean.getItems().get(j);
                        // Stores the ordered quantity as allNumber before the item joins the list;
                        // the quantity events use it as a bound.
                        items.setAllNumber(items.getNumber());
                        multiItemEntities.add(items);
                    }
                    initEasyRecyclerView();
                }
            }
        });
        initRecyclerView2();
        initRecyclerView3();
    }

    private void initRecyclerView2() {
        backReasonItems.clear();
        for (int i = 0; i < backReasonStr.length; i++) {
            BackReasonItem backReasonItem = new BackReasonItem();
            backReasonItem.setReason(backReasonStr[i]);
            backReasonItems.add(backReasonItem);
        }
        backReasonAdapter = new BackReasonAdapter(backReasonItems);
        backReasonAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recyclerView2.setLayoutManager(new FullyLinearLayoutManager(this));

        recyclerView2.setAdapter(backReasonAdapter);
        recyclerView2.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every reason is cleared first, so the toggle below always ends selected and at
                // most one reason is selected; tapping the selected row keeps it selected.
                for (BackReasonItem backReasonItem : backReasonItems) {
                    backReasonItem.setSelected(false);
                }
                BackReasonItem backReasonItem = backReasonItems.get(position);
                backReasonItem.setSelected(!backReasonItem.isSelected());
                backReasonAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initRecyclerView3() {
        pictureItems.clear();
        PictureItem pictureItem = new PictureItem();
        pictureItem.setPath(null);
        pictureItems.add(pictureItem);
        pictureAdapter = new PictureAdapter(this, pictureItems);
        recyclerView3.setAdapter(pictureAdapter);
        recyclerView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long idd) {
                // Only the last cell reacts, which is the add slot while uploads are allowed.
                if (position == (pictureItems.size() - 1)) {
                    if (canUpload) {
                        pickerPopwindow.showPickerWindow(view);
                    }
                }
            }
        });
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Uploads only the first image of the result, using its compressed path.
        String path = result.getImages().get(0).getCompressPath();
        Api.httpUpload(path, new HttpCallBack(this, true, false, 0) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                UploadBean uploadBean = ParserUtil.fromJson(result, new TypeToken<UploadBean>() {
                }.getType());
                // Error 0 means success. The returned URL is inserted just before the last entry,
                // which keeps the add slot at the end.
                if (uploadBean.getError() == 0) {
                    String path = uploadBean.getUrl();
                    PictureItem pictureItem = new PictureItem();
                    pictureItem.setPath(path);
                    pictureItems.add(pictureItems.size() - 1, pictureItem);
                    // With 8 photos plus the slot (9 entries), the ninth upload makes 10 entries,
                    // and size minus 1 equals 9. The slot is dropped and 9 photos remain.
                    if ((pictureItems.size() - 1) == MAX_UPLOAD_PIC_SIZE) {
                        canUpload = false;
                        pictureItems.remove(pictureItems.size() - 1);
                    }
                    pictureAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK never reach the base class handler.
        if (resultCode == RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe
    public void eventSubscriber(EventTypeBundle bundle) {
        int n = 0;
        NewOrderBean.Items t = null;
        // Quantity events carry the tapped item in getText; for other events t stays null and n
        // stays 0.
        if ((bundle.getText() != null) && (bundle.getText() instanceof NewOrderBean.Items)) {
            t = (NewOrderBean.Items) bundle.getText();
            n = t.getNumber();
        }
        switch (bundle.getType()) {
            // Raises the quantity of a checked item by one, capped at total price divided by unit
            // price with the fraction cut off. For a total of 30.0 and a unit price of 10.0 the
            // cap is 3, so 2 becomes 3 and 3 stays 3.
            case 51:
                if (t.isChecked()) {
                    int count = (int) (t.getTotalPrice() / t.getSinglePrice());
                    if (n < count) {
                        t.setNumber(++n);
                    }
                }
                returnGoodsAdapter2.notifyDataSetChanged();
                break;
            // Lowers the quantity of a checked item by one, but never below 1.
            case 50:
                if (t.isChecked() && n > 1) {
                    t.setNumber(--n);
                }
                returnGoodsAdapter2.notifyDataSetChanged();
                break;
            case 134:
                if (t.isChecked() && (n > 0) && (n < t.getAllNumber())) {
                    t.setNumber(n);
                }
                returnGoodsAdapter2.notifyDataSetChanged();
                break;
            // Here getText holds the tapped view, which is passed to customHelper with the
            // TakePhoto instance; picked images arrive in takeSuccess.
            case 1:
                customHelper.onClick((View) bundle.getText(), getTakePhoto());
                break;
            // Only redraws the goods list; no item is changed here.
            case 129:
                returnGoodsAdapter2.notifyDataSetChanged();
                break;
        }
    }

    private void initEasyRecyclerView() {
        // Receives the order as well as the flattened rows; notDataView is shown when the row list
        // is empty.
        returnGoodsAdapter2 = new ReturnGoodsAdapter2(this, multiItemEntities, newOrderBean);
        returnGoodsAdapter2.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        returnGoodsAdapter2.setEmptyView(notDataView);
        rv_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rv_list.setAdapter(returnGoodsAdapter2);
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @OnClick({R.id.btnNext, R.id.phoneLay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                // An empty result from getJson2 means no goods were chosen for return.
                if (returnGoodsAdapter2.getJson2().length() == 0) {
                    AppUtils.showToast(this, "请选择退货商品");
                    return;
                }
                boolean isReason = false;
                String reason = null;
                // Takes the first selected reason; the click handler keeps at most one selected.
                for (BackReasonItem backReasonItem : backReasonItems) {
                    if (backReasonItem.isSelected()) {
                        isReason = true;
                        reason = backReasonItem.getReason();
                        break;
                    }
                }
                if (!isReason) {
                    AppUtils.showToast(this, "请选择货物问题");
                    return;
                }
                StringBuilder stringBuilder = new StringBuilder();
                if (pictureItems.size() > 0) {
                    // n is the index of the last real photo: size minus 2 while the add slot is at
                    // the end, size minus 1 once it is gone. Non-empty paths are joined with
                    // commas, with no comma after index n. So [u1, u2, slot] gives "u1,u2", and a
                    // list holding only the slot gives an empty string.
                    int n = TextUtils.isEmpty(pictureItems.get(pictureItems.size() - 1).getPath()) ? (pictureItems.size() - 2) : (pictureItems.size() - 1);
                    for (int i = 0; i < pictureItems.size(); i++) {
                        PictureItem pictureItem = pictureItems.get(i);
                        if (!TextUtils.isEmpty(pictureItem.getPath())) {
                            if (i == n) {
                                stringBuilder.append(pictureItem.getPath());
                            } else {
                                stringBuilder.append(pictureItem.getPath() + ",");
                            }
                        }
                    }
                }
                Intent intent = new Intent(this, ApplyReturnGoodsConfirmActivity.class);
                intent.putExtra("newOrderBean", newOrderBean).putExtra("backReason", reason);
                String ss = stringBuilder.toString();
                // The "picPaths" extra is set only when at least one photo was uploaded.
                if (!TextUtils.isEmpty(ss)) {
                    if (ss.length() > 0) {
                        intent.putExtra("picPaths", ss);
                    }
                }
                startActivity(intent);
                break;
            case R.id.phoneLay:
                String phone = tvPhone.getText().toString();
                // Dials the number from the "ownPhone" extra; an empty label only shows a toast.
                if (!TextUtils.isEmpty(phone)) {
                    AppUtils.call(this, phone);
                } else {
                    AppUtils.showToast(this, "暂无号码");
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the destroyed activity from receiving further events.
        EventBus.getDefault().unregister(this);
    }
}
