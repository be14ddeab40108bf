/*
 * Shows the user's shopping cart as an expandable list of groups, each holding its items, and lets
 * the user tick items, change quantities, delete items and go to checkout. Each cart request lands
 * in httpCallBack2, which rebuilds the shared groups list and the children map (keyed by group
 * id), builds a new adapter in initEvents, then calCount posts the ticked quantity and calculate
 * writes the total. The adapter calls back into checkGroup, checkChild, doIncrease, doDecrease,
 * childDelete and groupEdit, which change the shared chosen flags and counts and then recompute.
 * The action-bar title toggles edit mode, which switches the bottom button between delete and
 * checkout. EventBus events handled in eventSubscriber reload the cart, delete ids or submit an
 * order; registration happens in init and ends in onDestroy.
 */
package cn.dallafen.user.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.home.OrderActivity;
import cn.dallafen.user.adapter.ShopcartAdapter;
import cn.dallafen.user.app.AppManager;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseApplication;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.bean.jsonbean.ShopCartBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppSharePreferenceMgr;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.CommonParam;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.util.ProductUtil;
import cn.dallafen.user.util.Utils;
import cn.dallafen.user.view.BaseNiceDialog;
import cn.dallafen.user.view.CuteActionBar;
import cn.dallafen.user.view.ViewHolder;
import cn.dallafen.user.view.dialog.EditGoodCountData;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the adapter's callback interfaces and the swipe listener, so list rows and the pull
 * gesture call straight back into this activity's shared state.
 */
public class ShoppingCartActivity extends BaseActivity implements ShopcartAdapter.CheckInterface, ShopcartAdapter.ModifyCountInterface, ShopcartAdapter.GroupEdtorListener,SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.view_action_bar)
    CuteActionBar view_action_bar;
    @BindView(R.id.exListView)  /*商品列表  其中每一个group为一个商家选项，里面的item则为该商家的商品*/
            ExpandableListView exListView;
    @BindView(R.id.all_chekbox)
    CheckBox allChekbox;  /*全选*/
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;  /*总计*/
    @BindView(R.id.tv_fee_ts)
    TextView tvFeeTs;  /*运费提示*/
    @BindView(R.id.tvJinE)
    TextView tvJinE;  /*合计：*/
    @BindView(R.id.tvJieSun)
    TextView tvJieSun;  /*结算*/
    @BindView(R.id.btnBuy)
    Button btnBuy;  /*购物车为空时显示的按钮*/
    @BindView(R.id.relayoutBottom)
    RelativeLayout relayoutBottom;  /*底部布局*/
    @BindView(R.id.layout_cart_empty)
    LinearLayout layout_cart_empty;  /*购物车为空时显示的布局*/
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout refreshLayout;  /*下拉刷新*/

    /**
     * Read once in init, with 0 when nothing is stored; sent with every order-submit request.
     */
    private int user_id; /*用户id*/

    /**
     * Replaced by a new adapter in initEvents on every successful load. onRightTitleClick and
     * doCheckAll test it for null because they can run before the first load returns.
     */
    ShopcartAdapter selva;
    /**
     * Holds the group objects from the last successful load; httpCallBack2 clears and refills it,
     * so its positions match the adapter's group positions.
     */
    private List<ShopCartBean> groups = new ArrayList<>();   /*组元素列表*/
    /**
     * Maps each group id to its own list of that group's item objects. The lists are separate from
     * group.getItems(), but they hold the same item objects, so a chosen flag or count set through
     * one is seen through the other.
     */
    private Map<String, List<ShopCartBean.Items>> children = new HashMap<>();  /*子元素列表*/

    /**
     * Recomputed from scratch by calculate; the refresh paths reset it to 0 before reloading.
     */
    private double totalPrice = 0.00;
    /**
     * Counts ticked item rows, not quantities: two ticked rows with quantities 3 and 5 give 2
     * here, while calCount gives 8. doEvent refuses delete or checkout when it is 0.
     */
    private int totalCount = 0;
    private boolean isEditState = false;  /*是否是编辑状态 默认不是*/
    /**
     * Set to true during checkout when any ticked item has act 2, and passed to OrderActivity.
     * Only httpCallBack2 sets it back to false, on each load.
     */
    private boolean JCTAG = false;  /*JCTAG true标记  false非标记*/

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        initData();
    }

    @Override
    public int getLayout() {
        return R.layout.acticity_shoppingcart;
    }

    /**
     * 初始化
     */
    private void init() {
        // Defaults to 0 when no user id has been stored.
        user_id = (int) AppSharePreferenceMgr.get(this, "USER_ID", 0);  /*获取用户id*/

        // Registration stays until onDestroy, so events posted while this screen sits in the back
        // stack are still handled here.
        EventBus.getDefault().register(this);  /*注册eventbus 消息接受页面*/

        AppManager.getInstance().addActivity(this);  /*当前Activity加入的栈管理*/

        ImageButton actionBarLeft = view_action_bar.getActionBarLeft();
        actionBarLeft.setImageResource(R.drawable.back_black);
        actionBarLeft.setVisibility(View.VISIBLE);

        view_action_bar.setActionBarTitleText("购物车");
        view_action_bar.setActionBarRightTitleVisible();
        view_action_bar.setActionBarRightText("删除");  /*默认删除*/

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(Color.rgb(1, 159, 232));

        // The null test must come first: casting a missing value to int would unbox null and
        // throw. Only a stored type of 5 shows the free-shipping hint, built from
        // CommonParam.min_amount; any other value or none hides it.
        if (Hawk.get("type") != null) {
            if ((int) Hawk.get("type") == 5) {
                tvFeeTs.setVisibility(View.VISIBLE);
                tvFeeTs.setText("订单金额满" + CommonParam.min_amount + "元免运费！");
            } else {
                tvFeeTs.setVisibility(View.GONE);
            }
        } else {
            tvFeeTs.setVisibility(View.GONE);
        }

        view_action_bar.setOnActionBarClickListener(new CuteActionBar.OnActionBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {
            }

            @Override
            public void onRightTitleClick(View view) {
                // Leaving edit mode unticks every item whose state is not 1. Outside edit mode
                // only state-1 items can be ticked, so items ticked just for deletion stay out of
                // the checkout total. Group flags are left as they are.
                isEditState = !isEditState;
                if(!isEditState){
                    for (int i = 0; i < groups.size(); i++) {
                        for (int j = 0; j < groups.get(i).getItems().size(); j++) {
                            if(groups.get(i).getItems().get(j).getState()!=1){
                                groups.get(i).getItems().get(j).setChoosed(false);
                            }

                        }

                    }
                }


                if (selva != null) {
                    selva.setEditState(isEditState);
                    selva.notifyDataSetChanged();
                }
                // In edit mode the bottom button deletes and the totals are hidden. On leaving,
                // calculate runs first so the total shown again reflects the items just unticked.
                if (isEditState) {
                    view_action_bar.setActionBarRightText("完成");
                    tvJieSun.setText("删除");
                    tvTotalPrice.setVisibility(View.GONE);
                    tvJinE.setVisibility(View.GONE);
                } else {
                    calculate();
                    view_action_bar.setActionBarRightText("编辑");
                    tvJieSun.setText("结算");
                    tvTotalPrice.setVisibility(View.VISIBLE);
                    tvJinE.setVisibility(View.VISIBLE);
                }

            }
        });


    }

    private void initData() {
        // The spinner is turned off in httpCallBack2 when the response arrives.
        refreshLayout.setRefreshing(true);  /*加载中*/
        Api.httpGetCart(httpCallBack2);
    }


    private void initEvents() {

        // Saves the scroll position before the adapter is replaced, because setAdapter resets the
        // list to the top. If the third row is first visible and sits 40 px above the padding,
        // index is 2 and top is -40, restored at the end.
        int index = exListView.getFirstVisiblePosition();  /*获取第一个可见的项目,下标从0开始*/
        View v = exListView.getChildAt(0);  /*得到第一个列表项的ListView的子项的视图View的顶部的偏移量*/
        int top = (v == null) ? 0 : (v.getTop() - exListView.getPaddingTop());  /*距离上面得距离*/

        // Built over the same groups and children objects, so later changes to them show after
        // notifyDataSetChanged without building a new adapter.
        selva = new ShopcartAdapter(groups, children, this, isEditState);
        selva.setCheckInterface(this); /*组中的每一个checkbox 选中事件*/
        selva.setModifyCountInterface(this); /*子选项中的增加与减少商品数量的逻辑*/
        selva.setmListener(this);  /*点击编辑按钮*/

        exListView.setAdapter(selva);

        // Every group is expanded, so the list reads as one flat list with group headers.
        for (int i = 0; i < selva.getGroupCount(); i++) {
            exListView.expandGroup(i);/*关键步骤1,初始化，将ExpandableListView以展开的方式显示 取消分组*/
        }
        exListView.setSelectionFromTop(index, top); /*listview 刷新后 设置展示位置 即刷新前位置*/
    }

    /**
     * Copies the select-all state into every group's flag, then counts item rows in all groups;
     * the count only tests for emptiness. With no items while editing, the empty-cart layout
     * replaces the bottom bar.
     */
    private void setCartNum() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            /*点击全选 即（groups.get(i).setChoosed(allChekbox.isChecked()) 同时true 选中状态 false 未选中状态）*/
            groups.get(i).setChoosed(allChekbox.isChecked());
            ShopCartBean group = groups.get(i);/*尤其注意不同列表视图组件(即子父级列表中)的联动，使用一个类的对象来维持这种关系*/
            List<ShopCartBean.Items> childs = children.get(group.getId());
            for (ShopCartBean.Items product : childs) {
                count++;
            }
        }
        if (count == 0 && isEditState) {   /*编辑状态 并且 没有任何商品 设置无数据页面。*/
            clearCart();
        }
    }

    /**
     * Hides the bottom bar and shows the empty-cart layout with its shopping button; fullCart does
     * the reverse.
     */
    private void clearCart() {
        relayoutBottom.setVisibility(View.GONE);
        layout_cart_empty.setVisibility(View.VISIBLE);
    }

    private void fullCart() {
        relayoutBottom.setVisibility(View.VISIBLE);
        layout_cart_empty.setVisibility(View.GONE);
    }


    /**
     * 删除操作
     * 1.不要边遍历边删除，容易出现数组越界的问题
     * 2.把要删除的对象放进相应的待删除列表中，返回选中商品的购物车id
     */
    protected String doDelete() {
        // Builds a comma-separated list of the cart ids of all ticked items in every group. Ticked
        // ids 7 and 12 give "7,12"; with nothing ticked the result is "". The local lists are not
        // changed; the reload after a successful delete replaces them.
        StringBuffer sb = new StringBuffer();
        List<ShopCartBean> toBeDeleteGroups = new ArrayList<ShopCartBean>();  /*待删除的组元素列表*/
        for (int i = 0; i < groups.size(); i++) {
            ShopCartBean group = groups.get(i);   /*取每一个组元素中得元素*/
            if (group.isChoosed()) {     /*如果这个组上的全选按钮被选中，将这个组元素放入待删除列表*/
                toBeDeleteGroups.add(group);
            }
            List<ShopCartBean.Items> toBeDeleteProducts = new ArrayList<>();  /*待删除的子元素列表*/
            List<ShopCartBean.Items> childs = children.get(group.getId());  /*得到子项的列表，因为子项的列表和组项是相关联的*/
            for (int j = 0; j < childs.size(); j++) {
                if (childs.get(j).isChoosed()) {   /*这个子项被选中了，就把它添加到待删除子项列表中*/
                    toBeDeleteProducts.add(childs.get(j));
                    sb.append(childs.get(j).getCartId() + ",");
                }
            }

        }
        // Runs before the ids are returned, so each group's flag is synced to the select-all box,
        // and the empty-cart layout appears if no items remain while editing.
        setCartNum();

        // Drops the trailing comma; without this test an empty buffer would throw on
        // deleteCharAt(-1).
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }


    /**
     * 去付款
     */
    public List<ShopCartBean> toBePay() {

        // Adds each group that has at least one ticked item, once, thanks to the break. Whole
        // group objects are returned, unticked items included: a group with a1 ticked and a2 not
        // is passed on with both, so whoever receives the list must check each item's flag.
        List<ShopCartBean> toBePayGroups = new ArrayList<ShopCartBean>();  /*待付款列表*/
        for (int i = 0; i < groups.size(); i++) {
            ShopCartBean group = groups.get(i);   /*取每一个组元素中得元素*/
            for (int j = 0; j < group.getItems().size(); j++) {
                if (group.getItems().get(j).isChoosed()) {
                    toBePayGroups.add(group);
                    break;
                }
            }
        }
        return toBePayGroups;
    }

    public String getShopIds() {

        StringBuffer sb = new StringBuffer();
        // Walks the map, so the ids come out in HashMap order, not in the order shown on screen.
        for (Map.Entry<String, List<ShopCartBean.Items>> entry : children.entrySet()) {
            for (int i = 0; i < entry.getValue().size(); i++) {
                if (entry.getValue().get(i).isChoosed()) {
                    // Wrapping both sides in commas stops partial matches: with "12," already
                    // present, ",2," is not found, so id 2 is still added once.
                    if (!("," + sb.toString()).contains("," + entry.getKey() + ",")) {
                        sb.append(entry.getKey() + ",");
                    }
                }
            }
        }

        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();

    }


    @Subscribe
    public void eventSubscriber(EventTypeBundle bundle) {
        switch (bundle.getType()) {
            case 32:
                // setChecked from code does not fire the @OnClick handler, so doCheckAll does not
                // run here; the reload replaces the item flags anyway.
                allChekbox.setChecked(false);
                totalPrice = 0.00;
                tvTotalPrice.setText(totalPrice + "");
                Api.httpGetCart(httpCallBack2);
                break;
            case 113:
                // A type of 2 only redraws the rows from the current objects; any other type
                // reloads the cart from the server.
                EditGoodCountData data= (EditGoodCountData) bundle.getText();
                if(data!=null){
                    if(data.getType()==2){
                        selva.notifyDataSetChanged();


                    }else{
                        onRefresh();
                    }
                }

                break;
            case 128:
                initDataAgain();
                break;
            case 4112:

                // Same success path as the delete confirmed in doEvent: reload, leave edit mode,
                // restore the checkout labels and totals, then post event 38.
                Api.httpCartDel((String) bundle.getText(), new HttpCallBack(this, true, false, 0) {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);

                        onRefresh();
                        isEditState = false;
                        selva.setEditState(isEditState);
                        selva.notifyDataSetChanged();
                        view_action_bar.setActionBarRightText("编辑");
                        tvJieSun.setText("结算");
                        tvTotalPrice.setVisibility(View.VISIBLE);
                        tvJinE.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new EventTypeBundle(38));
                    }
                });

                break;
            // Posted by ConfirmDialog's pay button. It repeats the checkout submission from
            // doEvent but skips the minimum-amount test and always sends FeeType 1.
            case 34067:
                List<ShopCartBean> choiceList = toBePay();
                StringBuffer sbCartIds = new StringBuffer();
                for (int i = 0; i < choiceList.size(); i++) {
                    ShopCartBean group = choiceList.get(i);
                    for (int j = 0; j < group.getItems().size(); j++) {
                        if (group.getItems().get(j).isChoosed()) {
                            sbCartIds.append(group.getItems().get(j).getCartId() + ",");
                            if (group.getItems().get(j).getAct() == 2) {  /*活动类型为2时设置JCTAG标记*/
                                JCTAG = true;
                            }

                        }
                    }
                }
                Log.e("OrderToSubmit", sbCartIds.toString());
                Api.httpOrderToSubmit(user_id, sbCartIds.toString(), new HttpCallBack(this, false, false, 0) {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        Log.e("OrderToSubmit1", result);
                        BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                        }.getType());

                        // A code of 0 means the server accepted the cart ids. toBePay and
                        // getShopIds are evaluated again here, so the extras reflect the ticks at
                        // the time the response arrives.
                        if (basetTwoBean.getCode() == 0) {
                            startActivity(new Intent(ShoppingCartActivity.this, OrderActivity.class)
                                    .putExtra("shopids", getShopIds())
                                    .putExtra("paylist", (ArrayList<ShopCartBean>) toBePay())
                                    .putExtra("FeeType", 1)
                                    .putExtra("JCTAG", JCTAG));


                        } else {

                            AppUtils.showToast(ShoppingCartActivity.this, basetTwoBean.getMsg());
                        }


                    }

                    @Override
                    public void onError(Throwable ex, boolean isCanCancel) {
                        super.onError(ex, isCanCancel);
                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * Unlike onRefresh, this turns the spinner on first, since no swipe gesture is showing it.
     */
    protected void initDataAgain() {
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    /**
     * @param groupPosition 组元素的位置
     * @param isChecked     组元素的选中与否
     * @do 当组元素中的 CheckBox选择时触发
     * @describe 1.组元素CheckBox的选中状态改变组中所有子元素CheckBox的选中状态
     * 2.重新计算总价与总数目
     * 3.通知界面更新
     */
    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {
        /*关键步骤3,事件触发，响应checkbox的单击*/
        ShopCartBean group = groups.get(groupPosition);   /*取每一个组元素中得元素*/
        // In edit mode every item in the group follows the group box. Otherwise only state-1 items
        // do, and the rest keep their flags. isAllCheck then reads the groups' own flags, which
        // this method leaves unchanged.
        List<ShopCartBean.Items> childs = children.get(group.getId());  /*取组元素中的子元素*/
        for (int i = 0; i < childs.size(); i++) {
            if (isEditState) {
                childs.get(i).setChoosed(isChecked);   /*设置这个子元素的checkbox是否选中*/
            } else {
                if (childs.get(i).getState() == 1) {
                    childs.get(i).setChoosed(isChecked);   /*设置这个子元素的checkbox是否选中*/
                }
            }
        }
        if (isAllCheck())
            allChekbox.setChecked(true);
        else
            allChekbox.setChecked(false);
        // The order matters: the rows redraw, calCount posts the new ticked quantity, and
        // calculate writes the total and totalCount that doEvent checks.
        selva.notifyDataSetChanged();
        calCount();  /*发送选中商品数量*/
        calculate();  /*重新计算购物车底部总价*/
    }

    /**
     * 检查是否全选
     */
    private boolean isAllCheck() {
        // An empty groups list returns true, so with an empty cart the select-all box ends up
        // ticked.
        for (ShopCartBean group : groups) {
            if (!group.isChoosed())
                return false;
        }

        return true;
    }

    /**
     * @param groupPosition 组元素的位置
     * @param childPosition 子元素的位置
     * @param isChecked     子元素的选中与否
     * @do 1.当子元素中的 CheckBox选择时触发
     * 2.重新计算总价与总数目
     * 3.通知界面更新
     */
    @Override
    public void checkChild(int groupPosition, int childPosition, boolean isChecked) {

        // The group becomes ticked only if every item taken into account matches isChecked;
        // outside edit mode, items whose state is not 1 are skipped. With items [state 1 ticked,
        // state 1 unticked, state 0] and isChecked true, the second item differs, so the group is
        // unticked. The clicked item is included, so its flag must already equal isChecked.
        boolean allChildSameState = true; /*判断子元素的CheckBox选中状态是否都与当前选中状态相同*/
        ShopCartBean group = groups.get(groupPosition);
        List<ShopCartBean.Items> childs = children.get(group.getId());
        for (int i = 0; i < childs.size(); i++) {    /*遍历所有子元素，如果子元素的状态与组元素的状态不同，跳出*/

            if (isEditState) {
                if (childs.get(i).isChoosed() != isChecked) {
                    allChildSameState = false;
                    break;
                }
            } else {
                if (childs.get(i).getState() == 1) {
                    if (childs.get(i).isChoosed() != isChecked) {
                        allChildSameState = false;
                        break;
                    }
                }
            }

        }
        if (allChildSameState) {
            group.setChoosed(isChecked);  /*如果所有子元素状态相同，那么对应的组元素被设为这种统一状态*/
        } else {
            group.setChoosed(false);      /*否则，组元素一律设置为未选中状态*/
        }

        if (isAllCheck())
            allChekbox.setChecked(true);
        else
            allChekbox.setChecked(false);
        selva.notifyDataSetChanged();  /*刷新购物车的界面*/
        calCount();
        calculate();  /*重新计算价格和数量*/


    }

    /*计算勾选*/
    private int calCount() {
        // Sums the quantities of ticked items, not rows: ticked items with numbers 3 and 5 post
        // and return 8 under event 101.
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            for (int j = 0; j < groups.get(i).getItems().size(); j++) {
                if (groups.get(i).getItems().get(j).isChoosed()) {
                    count += groups.get(i).getItems().get(j).getNumber();
                }
            }
        }
        EventBus.getDefault().post(new EventTypeBundle(101, count));  /*发送选中商品数量*/
        return count;
    }


    /**
     * @param groupPosition 组元素的位置
     * @param childPosition 子元素的位置
     * @param showCountView 用于展示商品数量的 View
     * @param isChecked     子元素的选中与否
     * @do 增加Items[groupPosition][childPosition]的数量
     */
    @Override
    public void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {

        // Steps by the product's minimum purchase quantity from ProductUtil. With number 4,
        // minimum 2 and remain 5, the new count of 6 exceeds the stock, so a toast is shown and
        // nothing changes.
        ShopCartBean.Items product = (ShopCartBean.Items) selva.getChild(groupPosition, childPosition);
        int currentCount = product.getNumber();
        int minQuantity = ProductUtil.getMinQuantity(product.getMinQuantity());
        currentCount = currentCount + minQuantity;
        if (currentCount > product.getRemain()) {
            AppUtils.showToast(this, "库存不足");
        } else {
            product.setNumber(currentCount);
            ((TextView) showCountView).setText(product.getNumber() + "");
            selva.notifyDataSetChanged();
            // isChecked only decides whether a new quantity is posted. calculate always runs, but
            // it counts only ticked items.
            if (isChecked) {
                calCount();
            }
            calculate();
        }

    }

    /**
     * 1.计算总价
     * 2.计算已选中的商品数量
     */
    private void calculate() {
        /*工具：ProductUtil() 用户区分用户级别，以及计算好的价格getRolePrice*/
        totalCount = 0;
        totalPrice = 0.00;
        // totalCount counts ticked rows, and totalPrice adds number × role price. Two of an item
        // at 9.5 plus one at 20 give 39.0 and a totalCount of 2.
        for (int i = 0; i < groups.size(); i++) {
            ShopCartBean group = groups.get(i);  /*获取一个组元素*/
            List<ShopCartBean.Items> childs = children.get(group.getId());  /*获取组元素下的所有子元素*/
            for (int j = 0; j < childs.size(); j++) {
                ShopCartBean.Items product = childs.get(j);  /*获取子元素中的一项*/
                if (product.isChoosed()) {  /*如果这个子项目被选择中了*/
                    totalCount++;
                    ProductUtil productUtil = new ProductUtil();
                    // The role price arrives as a string and is parsed; a non-numeric string makes
                    // Double.parseDouble throw NumberFormatException.
                    double price = Double.parseDouble(productUtil.getRolePrice(productUtil.buildProduct(product)));
                    totalPrice += product.getNumber() * (price);   /*总价格 = 商品数目*单价*/
                }
            }
        }
        // The checkout path later drops the first character of this text and parses the rest, so
        // the prefix must stay one character and the formatted number must parse as a double.
        tvTotalPrice.setText("￥" + Utils.formatDouble(totalPrice));  /*格式化总价钱*/
    }

    /**
     * @param groupPosition 组元素的位置
     * @param childPosition 子元素的位置
     * @param showCountView 用于展示商品数量的 View
     * @param isChecked     子元素的选中与否
     * @do 判断数量，使 View 的数字减少一个起购量
     */
    @Override
    public void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
        // At or below the minimum the tap is ignored silently, with no toast.
        ShopCartBean.Items product = (ShopCartBean.Items) selva.getChild(groupPosition, childPosition);
        int currentCount = product.getNumber();
        int minQuantity = ProductUtil.getMinQuantity(product.getMinQuantity());
        // The count never falls below the minimum: 2 with a minimum of 2 stays 2.
        if (currentCount - minQuantity >= minQuantity) {
            currentCount = currentCount - minQuantity;
            product.setNumber(currentCount);
            ((TextView) showCountView).setText(product.getNumber() + "");
            selva.notifyDataSetChanged();
            if (isChecked) {
                calCount();
            }
            calculate();
        }
    }

    /**
     * @param groupPosition 组元素的位置
     * @param childPosition 子元素的位置
     * @do 删除
     */
    @Override
    public void childDelete(int groupPosition, int childPosition) {
        // Removes the item from the children list and then from the group's own items list, since
        // the two are separate lists over the same objects. A group left with no items is removed
        // from groups, which shifts later group positions; its id stays in children with an empty
        // list. No server request is made here.
        ShopCartBean.Items removed = children.get(groups.get(groupPosition).getId()).remove(childPosition);
        groups.get(groupPosition).getItems().remove(removed);
        ShopCartBean group = groups.get(groupPosition);  /*获取一个组元素*/
        List<ShopCartBean.Items> childs = children.get(group.getId());  /*获取组元素下的所有子元素*/
        if (childs.size() == 0) {
            groups.remove(groupPosition);
        }
        selva.notifyDataSetChanged();
        calCount();
        calculate();
    }

    /**
     * @param groupPosition 组元素的位置
     * @do 编辑
     */
    @Override
    public void groupEdit(int groupPosition) {
        // Only marks the group for the adapter to draw in edit form. Nothing here clears the mark;
        // the next successful load replaces the group objects.
        groups.get(groupPosition).setIsEdtor(true);
        selva.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        totalPrice = 0.00;
        tvTotalPrice.setText(totalPrice + "");
        allChekbox.setChecked(false);
        Api.httpGetCart(httpCallBack2);  /*获取购物车列表*/
    }

    /**
     * 全选与反选
     *
     * @do 全选按钮改变事件
     */
    private void doCheckAll() {
        // Every group's flag follows the box. In edit mode every item follows it; otherwise only
        // state-1 items do.
        for (int i = 0; i < groups.size(); i++) {
            groups.get(i).setChoosed(allChekbox.isChecked());
            ShopCartBean group = groups.get(i);
            List<ShopCartBean.Items> childs = children.get(group.getId());
            for (int j = 0; j < childs.size(); j++) {
                if (isEditState) {
                    childs.get(j).setChoosed(allChekbox.isChecked());
                } else {
                    if (childs.get(j).getState() == 1) {
                        childs.get(j).setChoosed(allChekbox.isChecked());
                    }

                }


            }
        }
        if (selva != null) {
            selva.notifyDataSetChanged();
        }

        // When ticked, event 101 carries the summed quantity from calCount; when unticked, event
        // 102 is posted with no count.
        if (allChekbox.isChecked()) {
            EventBus.getDefault().post(new EventTypeBundle(101, calCount()));
        } else {
            EventBus.getDefault().post(new EventTypeBundle(102));
        }
        calculate();
    }


    /**
     * 是否有可以结算的项目
     */
    private boolean isSelect() {
        // Returns true at the first ticked item in any group; an empty cart or one with nothing
        // ticked gives false.
        boolean boo = false;
        for (int i = 0; i < groups.size(); i++) {
            for (int j = 0; j < children.get(groups.get(i).getId()).size(); j++) {
                if (children.get(groups.get(i).getId()).get(j).isChoosed()) {
                    return true;
                } else {
                    boo = false;
                }

            }

        }


        return boo;

    }


    /**
     * The bottom button deletes in edit mode and checks out otherwise. Its zero check reads
     * totalCount, so calculate must have run since the last change to the ticks.
     */
    @OnClick({R.id.tvJieSun, R.id.btnBuy, R.id.all_chekbox})
    public void doEvent(View view) {
        switch (view.getId()) {
            case R.id.tvJieSun:
                if (isEditState) { /*执行删除*/
                    if (totalCount == 0) {
                        Toast.makeText(ShoppingCartActivity.this, "请选择要移除的商品", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // The negative button has an empty listener; AlertDialog buttons dismiss the
                    // dialog by default, so cancel just closes it.
                    final AlertDialog alert = new AlertDialog.Builder(this).create();
                    alert.setTitle("操作提示");
                    alert.setMessage("您确定要将这些商品从购物车中移除吗？");
                    alert.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alert.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                    /*商家存在：
                    1.移除商品后为空，隐藏商家布局
                    2.移除部分商品,刷新显示
                    商家不存在：重新异步请求即可*/
                            Api.httpCartDel(doDelete(), new HttpCallBack(ShoppingCartActivity.this, true, false, 0) {

                                @Override
                                public void onSuccess(String result) {
                                    super.onSuccess(result);
                                    onRefresh();
                                    isEditState = false;
                                    selva.setEditState(isEditState);
                                    selva.notifyDataSetChanged();
                                    view_action_bar.setActionBarRightText("编辑");
                                    tvJieSun.setText("结算");
                                    tvTotalPrice.setVisibility(View.VISIBLE);
                                    tvJinE.setVisibility(View.VISIBLE);
                                    EventBus.getDefault().post(new EventTypeBundle(38));
                                }
                            });


                        }
                    });
                    alert.show();
                    // getButton returns the buttons only after show() has created the dialog, so
                    // the recolouring must come after show().
                    Button btnPos = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    Button btnNeg = alert.getButton(DialogInterface.BUTTON_NEGATIVE);

                    btnPos.setTextColor(Color.parseColor("#454545"));
                    btnNeg.setTextColor(Color.parseColor("#454545"));

                } else {   /*执行结算*/
                    if (totalCount == 0) {
                        Toast.makeText(ShoppingCartActivity.this, "请选择要支付的商品", Toast.LENGTH_LONG).show();
                        return;
                    }
                    for (int i = 0; i < CommonParam.cityList.size(); i++) {
                        if(CommonParam.city.equals(CommonParam.cityList.get(i).getText())){
                            break;
                        }
                    }
                    // Refuses checkout when no item is ticked.
                    if(!isSelect()){
                        AppUtils.showToast(this,"选择支付商品");
                        return;
                    }
                    // When CommonParam.TAGS is false, checkout stops with a toast about the
                    // current city.
                    if (CommonParam.TAGS) {

                        // Refuses checkout when the ticked quantities add up to 0.
                        if (calCount() == 0) {
                            AppUtils.showToast(this, "商品数量为0");
                            return;
                        }

                        List<ShopCartBean> choiceList = toBePay();
                        StringBuffer sbCartIds = new StringBuffer();
                        for (int i = 0; i < choiceList.size(); i++) {
                            ShopCartBean group = choiceList.get(i);
                            for (int j = 0; j < group.getItems().size(); j++) {
                                if (group.getItems().get(j).isChoosed()) {
                                    sbCartIds.append(group.getItems().get(j).getCartId() + ",");
                                    if(group.getItems().get(j).getAct()==2){  /*活动类型为2时设置JCTAG标记*/
                                        JCTAG = true;
                                    }

                                }
                            }
                        }
                        Log.e("OrderToSubmit", sbCartIds.toString());
                        Api.httpOrderToSubmit(user_id, sbCartIds.toString(), new HttpCallBack(this, false, false, 0) {
                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                Log.e("OrderToSubmit1", result);
                                BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                                }.getType());

                                // When any type is stored (init shows the hint only for 5), a
                                // total below CommonParam.min_amount opens ConfirmDialog and a
                                // total at or above it goes to OrderActivity with FeeType 2. With
                                // no stored type, it goes straight on with FeeType 1. With a
                                // minimum of 50, "￥39.00" parses to 39.0 and opens the dialog.
                                if (basetTwoBean.getCode() == 0) {
                                    if (Hawk.get("type") != null) {
                                        if (Double.parseDouble(tvTotalPrice.getText().toString().substring(1, tvTotalPrice.getText().toString().length())) < CommonParam.min_amount) {
                                            ConfirmDialog.newInstance("1").setMargin(60).setOutCancel(true).show(getSupportFragmentManager());
                                        } else {
                                            startActivity(new Intent(ShoppingCartActivity.this, OrderActivity.class)
                                                    .putExtra("shopids", getShopIds())
                                                    .putExtra("paylist", (ArrayList<ShopCartBean>) toBePay())
                                                    .putExtra("FeeType", 2)
                                                    .putExtra("JCTAG", JCTAG)
                                            );
                                        }
                                    } else {
                                        startActivity(new Intent(ShoppingCartActivity.this, OrderActivity.class)
                                                .putExtra("shopids", getShopIds())
                                                .putExtra("paylist", (ArrayList<ShopCartBean>) toBePay())
                                                .putExtra("FeeType", 1)
                                                .putExtra("JCTAG", JCTAG));

                                    }


                                } else {

                                    AppUtils.showToast(ShoppingCartActivity.this, basetTwoBean.getMsg());
                                }


                            }

                            @Override
                            public void onError(Throwable ex, boolean isCanCancel) {
                                super.onError(ex, isCanCancel);
                            }
                        });

                    } else {
                        AppUtils.showToast(ShoppingCartActivity.this, "当前城市未开通业务");
                    }

                }
                break;
            case R.id.btnBuy:
                // Closes every activity except HomeActivity and posts 114.
                AppManager.getInstance().finishOtherActivity(HomeActivity.class);
                EventBus.getDefault().post(new EventTypeBundle(114));
                break;
            case R.id.all_chekbox:
                doCheckAll();
                break;

        }
    }

    /**
     * Dialog shown when the order total is below the minimum. Its pay button posts 34067, which
     * eventSubscriber turns into an order submission with FeeType 1; its other button posts 114
     * and closes every activity except HomeActivity.
     */
    public static class ConfirmDialog extends BaseNiceDialog {

    /**
     * The type goes into the fragment's arguments Bundle, which Android keeps when it re-creates
     * the fragment.
     */
    public static ConfirmDialog newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int intLayoutId() {
        return R.layout.confirm_layout;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

        holder.setText(R.id.title, "温馨提示");
        // The message reads CommonParam.min_amount when the dialog is drawn, so it matches the
        // value used in the checkout comparison.
        holder.setText(R.id.message, "订单金额不满" + CommonParam.min_amount + "元");


        holder.setOnClickListener(R.id.gotoPay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reaches ShoppingCartActivity only while it is registered, which lasts until its
                // onDestroy.
                EventBus.getDefault().post(new EventTypeBundle(34067));
                dialog.dismiss();
            }
        });

        holder.setOnClickListener(R.id.gotoCd, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventTypeBundle(114));
                AppManager.getInstance().finishOtherActivity(HomeActivity.class);
                dialog.dismiss();
            }
        });
    }
}

    @Override
    protected void onDestroy() {
        // Pairs with the registration in init; without it the bus would keep a reference to the
        // destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);  /*注销eventbus 消息接受页面*/
    }

    @Override
    protected void onResume() {
        // Reloads every time the screen comes back, for example from OrderActivity, and clears
        // select-all. The reload resets every tick.
        super.onResume();
        refreshLayout.setRefreshing(true);
        allChekbox.setChecked(false);
        Api.httpGetCart(httpCallBack2);  /*每次回到页面重新获取购物车列表*/
    }

    /**
     * One callback object shared by every cart request, built with the application context rather
     * than the activity. A non-zero code only stops the spinner and leaves the current lists on
     * screen.
     */
    HttpCallBack httpCallBack2 = new HttpCallBack(BaseApplication.getInstance(),false, false, 0) {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);

            refreshLayout.setRefreshing(false);  /*下拉刷新完成*/
            // Cleared before parsing, so JCTAG reflects only the next checkout after this load.
            JCTAG = false;  /*重置JCTAG标记*/
            BaseBean<List<ShopCartBean>> shopListBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<List<ShopCartBean>>>() {
            }.getType());

            // Everything is rebuilt from scratch: both collections are cleared, then each group is
            // added and given its own copied list of items under its id.
            if (shopListBaseBean.getCode() == 0) {
                totalPrice = 0.00;
                groups.clear();
                children.clear();
                for (int i = 0; i < shopListBaseBean.getData().size(); i++) {
                    groups.add(shopListBaseBean.getData().get(i));
                    List<ShopCartBean.Items> products = new ArrayList<>();
                    for (int j = 0; j < groups.get(i).getItems().size(); j++) {
                        products.add(groups.get(i).getItems().get(j));
                    }
                    children.put(groups.get(i).getId(), products);
                }
                // Each group adds one map entry, so an empty groups list means an empty map;
                // either way the empty layout shows only when the server returned no groups.
                if (groups.size() == 0 && children.size() == 0) {
                    clearCart();
                } else {
                    fullCart();
                }
                // The adapter is rebuilt before calCount and calculate run, so the posted quantity
                // and the total match the rows just drawn.
                initEvents();  /*组装数据*/
                calCount();  /*发送选中商品数量*/
                calculate();
            }
        }


    };


}
