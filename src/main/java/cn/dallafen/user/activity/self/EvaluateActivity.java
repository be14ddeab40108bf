/*
 * Builds a review form for an order. It loads the order detail for the "id" extra, flattens it
 * into multi-type entries for NewEvaluateAdapter and, on a tap of the right title, posts the
 * adapter's collected values with httpReView. Photo picking starts from an EventBus event that
 * carries the tapped view; takeSuccess uploads the compressed image, shows it in the adapter's
 * current view and stores the URL on the matching item. The adapter exists only after the detail
 * request succeeds, so publishing does nothing until then.
 */
package cn.dallafen.user.activity.self;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.NewEvaluateAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseApplication;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.bean.jsonbean.NewOrderBean;
import cn.dallafen.user.bean.jsonbean.UploadBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.view.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.x;

public class EvaluateActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    int id;
    String imgUrl;
    String imagePath;
    NewEvaluateAdapter evaluateAdapter;
    List<MultiItemEntity> multiItemEntities = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initActionBar();
        initViews();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_evaluate;
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
        pActionBar.setActionBarRightText("发布");
        pActionBar.setActionBarRightTitleVisible();
        // Stays 0 when the extra is missing.
        id = getIntent().getIntExtra("id", 0);
        Api.httpOrderDetail(id, new HttpCallBack(this, true, false, 0) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseBean<NewOrderBean> orderListBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<NewOrderBean>>() {
                }.getType());
                // Entries are added in this order: order-number header, shop name, one entry per
                // product, then a shop-id entry and an order entry, both built with 5, the latter
                // carrying driver id and order id. An order with two products gives six entries.
                if (orderListBeanBaseBean.getCode() == 0) {
                    multiItemEntities.add(new NewOrderBean(orderListBeanBaseBean.getData().getOrderNum()));
                    multiItemEntities.add(new NewOrderBean.Shop(orderListBeanBaseBean.getData().getShop().getName()));
                    for (int j = 0; j < orderListBeanBaseBean.getData().getItems().size(); j++) {
                        NewOrderBean.Items items = orderListBeanBaseBean.getData().getItems().get(j);
                        // Each product starts as item type 6 with five stars and empty text and
                        // images, ready for the user to edit.
                        items.setItemType(6);
                        items.setStarNum(5);
                        items.setContent("");
                        items.setImages("");
                        multiItemEntities.add(items);
                    }
                    multiItemEntities.add(new NewOrderBean.Shop(5, orderListBeanBaseBean.getData().getShop().getId()));
                    multiItemEntities.add(new NewOrderBean(5, orderListBeanBaseBean.getData().getDriverId(), orderListBeanBaseBean.getData().getId()));
                    // The adapter is built only here, so a failed request leaves evaluateAdapter
                    // null.
                    initEasyRecyclerView();
                }
            }
        });
    }


    private void initEasyRecyclerView() {
        evaluateAdapter = new NewEvaluateAdapter(multiItemEntities, pickerPopwindow);
        evaluateAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        evaluateAdapter.setEmptyView(notDataView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(evaluateAdapter);
    }


    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightTitleClick(View v) {
        // A tap before the order detail has loaded is ignored.
        if (evaluateAdapter == null) {
            return;
        }
        Api.httpReView(id, evaluateAdapter.getValues().toString(), new HttpCallBack(this, true, false, 0) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                }.getType());
                // On code 0 the screen closes and posts event 40 for other subscribers; the
                // message shows either way.
                if (basetTwoBean.getCode() == 0) {
                    finish();
                    EventBus.getDefault().post(new EventTypeBundle(40));
                }
                AppUtils.showToast(EvaluateActivity.this, basetTwoBean.getMsg());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void eventSubscriber(EventTypeBundle bundle) {
        // Type 1 carries the tapped View in getText, which goes with the TakePhoto instance to
        // customHelper to start picking.
        switch (bundle.getType()) {
            case 1:
                customHelper.onClick((View) bundle.getText(), getTakePhoto());
                break;
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Only the first returned image is used, by its compressed path.
        imagePath = result.getImages().get(0).getCompressPath();//压缩路径
        Api.httpUpload(imagePath, new HttpCallBack(this, true, false, 0) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                UploadBean uploadBean = ParserUtil.fromJson(result, new TypeToken<UploadBean>() {
                }.getType());
                // Upload replies report success through getError() == 0, not through getCode().
                if (uploadBean.getError() == 0) {
                    imgUrl = uploadBean.getUrl();
                    // Shows the image in the view the adapter holds; that view's tag must be an
                    // Integer index into multiItemEntities naming the Items entry that receives
                    // the URL.
                    x.image().bind(evaluateAdapter.getView(), imgUrl, BaseApplication.imageOptions_upload);
                    ((NewOrderBean.Items) multiItemEntities.get((Integer) evaluateAdapter.getView().getTag())).setImages(imgUrl);
                }
            }
        });
    }
}
