/*
 * Shopping-cart screen: it fetches the cart, splits the response into a list of shop groups and a
 * map from group id to that group's items, and shows them in an expandable list through
 * ShopcartAdapter. The adapter calls back here for check, quantity and edit events. Those handlers
 * change the shared groups and children state, notify the adapter and recompute totals: calCount
 * sums selected quantities and posts them on EventBus as type 101, and calculate sums selected
 * lines and price. A right-title toggle switches the bottom button between checkout and deleting
 * the selected items. Checkout submits the chosen cart ids and then opens OrderActivity, or first
 * shows ConfirmDialog when the total is below a minimum; other screens drive the fragment through
 * numbered EventBus events.
 */
package cn.dallafen.user.fragment.index;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.home.OrderActivity;
import cn.dallafen.user.adapter.ShopcartAdapter;
import cn.dallafen.user.base.BaseApplication;
import cn.dallafen.user.base.BaseLazyFragment;
import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.bean.ShopBeans;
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
import cn.dallafen.user.view.ViewHolder;
import cn.dallafen.user.view.dialog.EditGoodCountData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShopCartFragment extends BaseLazyFragment implements ShopcartAdapter.CheckInterface, ShopcartAdapter.ModifyCountInterface, ShopcartAdapter.GroupEdtorListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.all_chekbox)
    CheckBox allChekbox;
    @BindView(R.id.tvJinE)
    TextView tvJinE;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tvJieSun)
    TextView tvJieSun;
    @BindView(R.id.relayoutBottom)
    RelativeLayout relayoutBottom;
    @BindView(R.id.exListView)
    ExpandableListView exListView;
    @BindView(R.id.btnBuy)
    Button btnBuy;
    @BindView(R.id.layout_cart_empty)
    LinearLayout layout_cart_empty;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_fee_ts)
    TextView tvFeeTs;
    /**
     * Shop groups from the last cart response, in the same order as the adapter's group positions.
     */
    private List<ShopCartBean> groups = new ArrayList<ShopCartBean>();
    /**
     * Keyed by group id; each value is a separate list built in httpCallBack2, but it holds the
     * same item objects as the group's getItems(), so a choose flag set through either one is seen
     * through both.
     */
    private Map<String, List<ShopCartBean.Items>> children = new HashMap<String, List<ShopCartBean.Items>>();
    /**
     * Rebuilt by initEvents on every successful load, so it stays null until the first response
     * arrives; doCheckAll and onRightTitleClick check for that.
     */
    ShopcartAdapter selva;
    private double totalPrice = 0.00;
    /**
     * Number of selected lines, not quantities, as counted by calculate; the bottom button refuses
     * to delete or check out while it is 0.
     */
    private int totalCount = 0;
    /**
     * When true, selection ignores each item's state and the bottom button deletes instead of
     * checking out.
     */
    private boolean isEditState = false;
    private boolean backVisibility = false;//是否显示后退按钮
    private Gson gson = new Gson();
    /**
     * Set when any selected item has act 2, and passed to OrderActivity as "JCTAG".
     */
    private boolean JCTAG = false;
    private int user_id;
    /**
     * Stays -1 until initData or initDataAgain sets it to 1; onResume reloads the cart only after
     * that.
     */
    int ShoppingCartRefresh = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_third;
    }

    @Override
    protected void initView() {
        // Falls back to 0 when no user id is stored; the value is sent with every order
        // submission.
        user_id=(int)AppSharePreferenceMgr.get(getActivity(),"USER_ID",0);

        // Paired with the unregister in onDestroyView, so events reach this fragment only while
        // its view exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, getConvertView());
        actionbar.setActionBarTitleText("购物车");
        actionbar.setActionBarRightTitleVisible();
        actionbar.setActionBarRightText("删除");
        // Reads backVisibility once here, so setBackVisibilityFromOut only takes effect if it is
        // called before the view is initialised.
        setBackVisibilty();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(Color.rgb(1, 159, 232));
    }

    private void setBackVisibilty() {
        if (backVisibility) {
            actionbar.setActionBarLeftVisible();
        } else {
            actionbar.setActionBarLeftGone();
        }
    }

    /**
     * Only stores the flag; the action bar is updated later by setBackVisibilty during initView.
     */
    public void setBackVisibilityFromOut(boolean backVisibility) {
        this.backVisibility = backVisibility;
    }

    @Override
    public void onLeftClick(View view) {
        // Closes the hosting activity, which matters when the cart runs as its own screen with a
        // visible back button.
        getActivity().finish();
    }

    /**
     * 初始化,设置适配器
     */
    private void initEvents() {
        // Records the first visible row and its pixel offset below the padding before the adapter
        // is replaced, so a reload keeps the scroll position instead of jumping to the top.
        int top = 0;
        int index = exListView.getFirstVisiblePosition();
        View v = exListView.getChildAt(0);
        if (v != null) {
            top = v.getTop() - exListView.getPaddingTop();
        }

        // The new adapter takes the current edit state, so an edit mode that survives a reload is
        // kept in the rebuilt rows.
        selva = new ShopcartAdapter( groups, children, getActivity(), isEditState);
        selva.setCheckInterface(this);
        selva.setModifyCountInterface(this);
        selva.setmListener(this);
        exListView.setAdapter(selva);
        // Every group is expanded after each rebuild, so all items are always shown.
        for (int i = 0; i < selva.getGroupCount(); i++) {
            exListView.expandGroup(i);
        }
        // Restores the scroll position captured above, now applied to the new adapter.
        exListView.setSelectionFromTop(index, top);
    }

    @Override
    protected void initData() {
        // Marks that the first load has started, which turns on reloading in onResume.
        ShoppingCartRefresh=1;
        refreshLayout.setRefreshing(true);
        Api.httpGetCart(httpCallBack2);
    }

    @Override
    protected void initDataAgain() {
        ShoppingCartRefresh=1;
        refreshLayout.setRefreshing(true);
        // Goes through onRefresh, which also zeroes the totals and unchecks the select-all box
        // before fetching.
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the first load, every resume fetches the cart again and clears select-all, so the
        // box does not stay checked over freshly loaded items.
        if (ShoppingCartRefresh != -1) {
            refreshLayout.setRefreshing(true);
            allChekbox.setChecked(false);
            Api.httpGetCart(httpCallBack2);
        }
    }

    /**
     * Copies the select-all state onto every group flag and counts all items across the children
     * lists; when nothing is left and edit mode is on, the empty-cart layout is shown. doDelete
     * calls it before the delete request is sent.
     */
    private void setCartNum() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            groups.get(i).setChoosed(allChekbox.isChecked());
            ShopCartBean group = groups.get(i);
            List<ShopCartBean.Items> childs = children.get(group.getId());
            for (ShopCartBean.Items items : childs) {
                count++;
            }
        }
        if (count == 0 && isEditState) {
            clearCart();
        }
    }

    /**
     * Swaps the bottom bar for the empty-cart placeholder; fullCart does the reverse.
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
     * One callback shared by every cart fetch: initData, onResume, onRefresh and event 32.
     */
    HttpCallBack httpCallBack2 = new HttpCallBack(BaseApplication.getInstance(), false, false,0) {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // The spinner stops before parsing, so it also stops when the response code is not 0.
            refreshLayout.setRefreshing(false);
            Log.e("shopcartF",result);
            ShopBeans shopListBaseBean = gson.fromJson(result, ShopBeans.class);
            // Only code 0 replaces the data; any other code leaves the current list and totals as
            // they were.
            if (shopListBaseBean.getCode() == 0) {
                // Old groups and children are cleared first so that lists from a previous response
                // cannot mix with the new ones.
                totalPrice = 0.0;
                groups.clear();
                children.clear();
                for (int i = 0; i < shopListBaseBean.getData().size(); i++) {
                    groups.add(shopListBaseBean.getData().get(i));
                    List<ShopCartBean.Items> products = new ArrayList<>();
                    for (int j = 0; j < groups.get(i).getItems().size(); j++) {
                        products.add(groups.get(i).getItems().get(j));
                        Log.e("IsActsss",""+groups.get(i).getItems().get(j).getAct());
                    }
                    // Items are filed under the group id; if two groups share an id, the later
                    // group's list replaces the earlier one.
                    children.put(groups.get(i).getId(), products);
                }
                // Both are empty only when the response held no groups at all.
                if (groups.size() == 0 && children.size() == 0) {
                    clearCart();
                } else {
                    fullCart();
                }
                // The adapter is rebuilt and the selected quantity is broadcast; calculate is not
                // called here, so the price text keeps whatever the caller set, such as
                // onRefresh's zero.
                initEvents();
                calCount();
            }
        }
    };

    /**
     * 单选勾选事件
     *
     * @param groupPosition 组元素位置
     * @param isChecked     组元素选中与否
     */
    public void checkGroup(int groupPosition, boolean isChecked) {
        ShopCartBean group = groups.get(groupPosition);
        List<ShopCartBean.Items> childs = children.get(group.getId());
        // In edit mode every item follows the group box; otherwise only items whose state is 1
        // change, so items with any other state cannot be selected for checkout.
        for (int i = 0; i < childs.size(); i++) {
            if (isEditState) {
                childs.get(i).setChoosed(isChecked);
            } else {
                if (childs.get(i).getState() == 1) {
                    childs.get(i).setChoosed(isChecked);
                }
            }
        }
        // isAllCheck reads the groups' own flags, which this method does not set, so select-all
        // follows whatever group flags are already stored.
        if (isAllCheck())
            allChekbox.setChecked(true);
        else
            allChekbox.setChecked(false);
        // The adapter is redrawn before the totals are recomputed; both totals read the item flags
        // just changed above.
        selva.notifyDataSetChanged();
        calCount();
        calculate();
    }

    /**
     * 判断购物车是否全选
     */
    private boolean isAllCheck() {

        // Returns true as soon as every group flag is set, and also returns true when there are no
        // groups at all.
        for (ShopCartBean group : groups) {
            if (!group.isChoosed())
                return false;

        }
        return true;
    }

    /**
     * 子选框的勾选事件
     */
    public void checkChild(int groupPosition, int childPosition, boolean isChecked) {
        // Compares each eligible child with the new value: in edit mode every child counts,
        // otherwise only children with state 1. The group flag takes the new value only when none
        // differs; for example, unchecking one of two checked children leaves the other still
        // true, so the group becomes false.
        boolean allChildSameState = true;
        ShopCartBean group = groups.get(groupPosition);
        List<ShopCartBean.Items> childs = children.get(group.getId());
        for (int i = 0; i < childs.size(); i++) {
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
            group.setChoosed(isChecked);
        } else {
            group.setChoosed(false);
        }
        // Select-all is then derived from the group flags, the same way as in checkGroup.
        if (isAllCheck())
            allChekbox.setChecked(true);
        else
            allChekbox.setChecked(false);
        selva.notifyDataSetChanged();
        calCount();
        calculate();
    }

    //计算购物车里面选中的个数，标题栏显示
    private int calCount() {
        // Sums the quantities of selected items by reading each group's getItems(); for example,
        // selected items with numbers 3 and 2 give 5, not 2.
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            for (int j = 0; j < groups.get(i).getItems().size(); j++) {
                if (groups.get(i).getItems().get(j).isChoosed()) {
                    count += groups.get(i).getItems().get(j).getNumber();
                }
            }
        }

        // Posts the count as event 101 on every call, so callers that only need the number still
        // broadcast it.
        EventBus.getDefault().post(new EventTypeBundle(101, count));

        return count;
    }

    /**
     * 增加 增加后是否调用计算价格根据勾选状态处理
     */
    public void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
        ShopCartBean.Items product = (ShopCartBean.Items) selva.getChild(groupPosition, childPosition);
        int currentCount = product.getNumber();
        // The step is the product's minimum quantity from ProductUtil; for example, number 4 with
        // step 2 becomes 6, and if only 5 remain the change is refused with a toast.
        int minQuantity=ProductUtil.getMinQuantity(product.getMinQuantity());
        currentCount = currentCount + minQuantity;
        if (currentCount>product.getRemain()) {
            AppUtils.showToast(getActivity(), "库存不足");
        } else {
            product.setNumber(currentCount);
            ((TextView) showCountView).setText("" + product.getNumber());
            selva.notifyDataSetChanged();
            // The quantity broadcast is posted only for a selected item, while the price is
            // recomputed every time.
            if (isChecked) calCount();
            calculate();
        }
    }

    /**
     * 减少 减少后是否调用计算价格根据勾选状态处理
     */
    public void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
        ShopCartBean.Items product = (ShopCartBean.Items) selva.getChild(groupPosition, childPosition);
        int currentCount = product.getNumber();
        int minQuantity=ProductUtil.getMinQuantity(product.getMinQuantity());
        // With a positive step the count stays above zero; for example, 3 with step 2 becomes 1,
        // while 2 with step 2 is left unchanged and nothing happens.
        if (currentCount > minQuantity) {
            currentCount = currentCount - minQuantity;
            product.setNumber( currentCount );
            ((TextView) showCountView).setText("" + product.getNumber());
            selva.notifyDataSetChanged();
            if (isChecked) calCount();
            calculate();
        }
    }

    /**
     * 删除
     */
    public void childDelete(int groupPosition, int childPosition) {
        // Removes the item from the children list, and drops the group once its list is empty;
        // that shifts the positions of all later groups, which is why the adapter is notified
        // right after.
        children.get(groups.get(groupPosition).getId()).remove(childPosition);
        ShopCartBean group = groups.get(groupPosition);
        List<ShopCartBean.Items> childs = children.get(group.getId());
        if (childs.size() == 0) {
            groups.remove(groupPosition);
        }
        selva.notifyDataSetChanged();
        calCount();
        calculate();
    }

    /**
     * 编辑事件
     */
    @Override
    public void groupEdit(int groupPosition) {
        // Only sets the group's flag; the adapter decides how an edited group is drawn.
        groups.get(groupPosition).setIsEdtor(true);
        selva.notifyDataSetChanged();
    }

    /**
     * 全选全不选
     */
    private void doCheckAll() {
        for (int i = 0; i < groups.size(); i++) {
            // Group flags and eligible item flags both follow the select-all box; outside edit
            // mode, items whose state is not 1 are left untouched.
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
        // The box can be tapped before the first load has built the adapter.
        if (selva != null) {
            selva.notifyDataSetChanged();
        }
        // When checked, calCount posts 101 itself and its result is posted again as 101; when
        // unchecked, a bare 102 is posted instead.
        if (allChekbox.isChecked()) {
            EventBus.getDefault().post(new EventTypeBundle(101, calCount()));
        } else {
            EventBus.getDefault().post(new EventTypeBundle(102));
        }
        calculate();
    }

    //判断是否勾选
    private boolean isSelect() {
        // Returns true at the first selected item found through the children lists, and false when
        // nothing is selected or the cart is empty.
        boolean boo = false;
        for (int i = 0; i < groups.size(); i++) {
            for (int j = 0; j < children.get(groups.get(i).getId()).size(); j++) {
                if (children.get(groups.get(i).getId()).get(j).isChoosed()) {
                    boo = true;
                    return boo;
                } else {
                    boo = false;
                }
            }
        }
        return boo;
    }

    /**
     * Builds a comma-joined list of group ids (the map keys) that have at least one selected item,
     * in HashMap iteration order rather than display order.
     */
    public String getShopIds() {
        StringBuffer stringBuffer = new StringBuffer();
        for (Map.Entry<String, List<cn.dallafen.user.bean.jsonbean.ShopCartBean.Items>> entry : children.entrySet()) {
            for (int i = 0; i < entry.getValue().size(); i++) {
                if (entry.getValue().get(i).isChoosed()) {
                    // Wrapping both sides in commas makes the check match whole ids only; for
                    // example, with buffer "12,3," the key "2" tests ",12,3," for ",2,", finds no
                    // match and is appended.
                    if (!("," + stringBuffer.toString()).contains("," + entry.getKey() + ","))
                        stringBuffer.append(entry.getKey() + ",");
                }
            }
        }
        // Removes the trailing comma; the result is an empty string when nothing is selected.
        if (stringBuffer.length() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        return stringBuffer.toString();
    }

    @OnClick({R.id.all_chekbox, R.id.tvJieSun, R.id.btnBuy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The checkbox has already switched its state when the click arrives, so doCheckAll
            // reads the new value.
            case R.id.all_chekbox:
                doCheckAll();
                break;
            case R.id.tvJieSun:
                if (isEditState) {
                    // totalCount comes from the last calculate, so it reflects the current
                    // selection only if every change has gone through calculate.
                    if (totalCount == 0) {
                        Toast.makeText(getActivity(), "请选择要移除的商品", Toast.LENGTH_LONG).show();
                        return;
                    }
                    AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
                    alert.setTitle("操作提示");
                    alert.setMessage("您确定要将这些商品从购物车中移除吗？");
                    alert.setButton(AlertDialog.BUTTON_NEGATIVE, "取消",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    alert.setButton(AlertDialog.BUTTON_POSITIVE, "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // doDelete builds the cart id list when the user confirms, not
                                    // when the dialog opens. On success the cart reloads, edit
                                    // mode ends and event 38 is posted.
                                    Api.httpCartDel(doDelete(), new HttpCallBack(getActivity(), true, false,0) {
                                        @Override
                                        public void onSuccess(String result) {
                                            super.onSuccess(result);
                                            onRefresh();
                                            isEditState = false;
                                            selva.setEditState(isEditState);
                                            selva.notifyDataSetChanged();
                                            actionbar.setActionBarRightText("编辑");
                                            tvJieSun.setText("结算");
                                            tvTotalPrice.setVisibility(View.VISIBLE);
                                            tvJinE .setVisibility(View.VISIBLE);
                                            EventBus.getDefault().post(new EventTypeBundle(38));
                                        }
                                    });

                                }
                            });
                    alert.show();
                    // AlertDialog creates its buttons during show(), so they can only be
                    // recoloured after this call.
                    Button btnPos = alert
                            .getButton(AlertDialog.BUTTON_POSITIVE);
                    Button btnNeg = alert
                            .getButton(AlertDialog.BUTTON_NEGATIVE);
                    btnPos.setTextColor(Color.parseColor("#454545"));
                    btnNeg.setTextColor(Color.parseColor("#454545"));
                } else {
                    // Checkout branch: at least one selected line is required.
                    if (totalCount == 0) {
                        Toast.makeText(getActivity(), "请选择要支付的商品", Toast.LENGTH_LONG).show();
                        return;
                    }

                    for (int i = 0; i < CommonParam.cityList.size(); i++) {
                        if (CommonParam.city.equals(CommonParam.cityList.get(i).getText())) {
                            break;
                        }
                    }
                    if (!isSelect()) {
                        AppUtils.showToast(getActivity(), "选择支付商品");
                        break;
                    }
                    // CommonParam.TAGS gates checkout; when it is false, only the
                    // service-not-available message is shown.
                    if (CommonParam.TAGS) {

                        // Also posts the selected quantity as event 101 while it checks that the
                        // total is not zero.
                        if (calCount() == 0) {
                            AppUtils.showToast(getActivity(), "商品数量为0");
                            break;
                        }
                        // toBePay returns whole groups, so the loop below still filters items by
                        // their choose flag.
                        List<ShopCartBean> choiceList = (ArrayList<ShopCartBean>) toBePay();//提交时只提交选中状态的商品
                        StringBuffer sbCartIds = new StringBuffer();
                        // Reset before scanning, so only the current selection can set the flag.
                        JCTAG = false;
                        for (int i = 0; i < choiceList.size(); i++) {
                            ShopCartBean group = choiceList.get(i);
                            for (int j = 0; j < group.getItems().size(); j++) {
                                if (group.getItems().get(j).isChoosed()) {
                                    // Each selected cart id is followed by a comma, for example
                                    // "7,9,", and sent with that trailing comma.
                                    sbCartIds.append(group.getItems().get(j).getCartId() + ",");
                                    if (group.getItems().get(j).getAct() == 2) {
                                        JCTAG = true;
                                    }
                                }
                            }
                        }
                        Log.e("OrderToSubmit", sbCartIds.toString());
                        // The server validates the selection before the order screen opens; a
                        // non-zero code shows the server message.
                        Api.httpOrderToSubmit(user_id, sbCartIds.toString(), new HttpCallBack(getActivity(), false, false, 0) {
                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                Log.e("OrderToSubmit1", result);
                                BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                                }.getType());
                                if (basetTwoBean.getCode() == 0) {
                                    // When a "type" value is stored in Hawk, the order must reach
                                    // CommonParam.min_amount or the reminder dialog appears.
                                    if (Hawk.get("type") != null) {
                                        // The total is parsed from the displayed text after its
                                        // first character, the "￥" that calculate prepends; for
                                        // example, "￥38.50" gives 38.5.
                                        if (Double.parseDouble(tvTotalPrice.getText().toString().substring(1, tvTotalPrice.getText().toString().length())) < CommonParam.min_amount) {//订单总价
                                            // Below the minimum, the dialog offers paying anyway
                                            // (event 34066, handled here) or adding more goods
                                            // (event 114).
                                            ConfirmDialog.newInstance("1")
                                                    .setMargin(60)
                                                    .setOutCancel(true)
                                                    .show(getFragmentManager());
                                        } else {
                                            // FeeType 2 means a stored type with the minimum
                                            // reached; the branch below uses FeeType 1 when no
                                            // type is stored.
                                            startActivity(new Intent(getActivity(), OrderActivity.class)
                                                    .putExtra("shopids", getShopIds())
                                                    .putExtra("paylist", (ArrayList<ShopCartBean>) toBePay())
                                                    .putExtra("FeeType", 2)
                                                    .putExtra("JCTAG", JCTAG));
                                        }
                                    } else {
                                        startActivity(new Intent(getActivity(), OrderActivity.class)
                                                .putExtra("shopids", getShopIds())
                                                .putExtra("paylist", (ArrayList<ShopCartBean>) toBePay())
                                                .putExtra("FeeType", 1)
                                                .putExtra("JCTAG", JCTAG));
                                    }
                                } else {
                                    AppUtils.showToast(getActivity(), basetTwoBean.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isCanCancel) {
                                super.onError(ex, isCanCancel);
                            }
                        });
                    } else
                        AppUtils.showToast(getActivity(), "当前城市未开通业务");

                }
                break;
            case R.id.btnBuy:
                // Only broadcasts event 114; the listener elsewhere decides where the user goes.
                EventBus.getDefault().post(new EventTypeBundle(114));
                break;
        }
    }

    //订单总价未达到免运费最低价格时显示的提醒弹窗
    public static class ConfirmDialog extends BaseNiceDialog {

        /**
         * The type goes into the dialog's arguments bundle, so it is kept when the framework
         * recreates the dialog.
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
            // The minimum amount is read when the view is built, so the message shows the current
            // CommonParam value.
            holder.setText(R.id.message, "订单金额不满" + CommonParam.min_amount + "元");

            //结算
            holder.setOnClickListener(R.id.gotoPay, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Event 34066 is handled by this fragment's eventSubscriber, which submits the
                    // order with FeeType 1 and skips the minimum check.
                    EventBus.getDefault().post(new EventTypeBundle(34066));
                    dialog.dismiss();
                }
            });
            //去凑单
            holder.setOnClickListener(R.id.gotoCd, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same event 114 as the buy button.
                    EventBus.getDefault().post(new EventTypeBundle(114));
                    dialog.dismiss();
                }
            });
        }

    }

    //返回被勾选的item
    public List<ShopCartBean> toBePay() {
        // Each group is added once, at its first selected item, and is added whole, unselected
        // items included; groups with no selection are skipped.
        List<ShopCartBean> toBePayGroups = new ArrayList<ShopCartBean>();
        for (int i = 0; i < groups.size(); i++) {
            ShopCartBean group = groups.get(i);
            for (int j = 0; j < group.getItems().size(); j++) {
                if (group.getItems().get(j).isChoosed()) {
                    toBePayGroups.add(group);
                    break;
                }
            }

        }
        return toBePayGroups;
    }

    //返回用户选取的要删除的商品
    protected String doDelete() {
        // Joins the cart ids of every selected child with commas, for example "7,9", read through
        // the children lists.
        StringBuffer sb = new StringBuffer();
        List<ShopCartBean> toBeDeleteGroups = new ArrayList<ShopCartBean>();

        for (int i = 0; i < groups.size(); i++) {
            ShopCartBean group = groups.get(i);

            if (group.isChoosed()) {
                toBeDeleteGroups.add(group);
            }
            List<ShopCartBean.Items> toBeDeleteProducts = new ArrayList<>();
            List<ShopCartBean.Items> childs = children.get(group.getId());
            for (int j = 0; j < childs.size(); j++) {
                if (childs.get(j).isChoosed()) {
                    toBeDeleteProducts.add(childs.get(j));
                    sb.append(childs.get(j).getCartId() + ",");
                }
            }
        }
        // Runs setCartNum while the selection is still in place; the actual removal happens only
        // after the delete request succeeds.
        setCartNum();
        // Removes the trailing comma; an empty result means nothing was selected.
        if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onRightTitleClick(View view) {
        // Each tap flips between checkout mode and edit mode.
        isEditState = !isEditState;
        if (!isEditState) { //非编辑状态,设置商品没有选中状态

            for (int i = 0; i < groups.size(); i++) {
                for (int j = 0; j < groups.get(i).getItems().size(); j++) {
                    // Leaving edit mode unselects items whose state is not 1, because those can
                    // only be selected while editing; state-1 items keep their selection.
                    if (groups.get(i).getItems().get(j).getState() != 1) {
                        groups.get(i).getItems().get(j).setChoosed(false);
                    }
                }


            }


        }
        // The adapter may still be null if the toggle is tapped before the first load.
        if (selva != null) {
            selva.setEditState(isEditState);
            selva.notifyDataSetChanged();
        }
        // In edit mode the bottom button becomes delete and the price is hidden; leaving edit mode
        // recomputes the total first, since the loop above may have unselected items.
        if (isEditState) {
            actionbar.setActionBarRightText("完成");
            tvJieSun.setText("删除");
            tvTotalPrice .setVisibility(View.GONE);
            tvJinE .setVisibility(View.GONE);
        } else {
            calculate();
            actionbar.setActionBarRightText("编辑");
            tvJieSun.setText("结算");
            tvTotalPrice .setVisibility(View.VISIBLE);
            tvJinE .setVisibility(View.VISIBLE);
        }
    }


    @Subscribe
    public void eventSubscriber(EventTypeBundle bundle) {
        // Dispatches on the numeric event type; types not listed here are ignored.
        switch (bundle.getType()) {
            case 34066:
                // Repeats the checkout submission for the dialog's pay-anyway choice. JCTAG is not
                // reset first, so a true value from the earlier checkout pass is kept.
                List<ShopCartBean> choiceList = (ArrayList<ShopCartBean>) toBePay();//提交时只提交选中状态的商品
                StringBuffer sbCartIds = new StringBuffer();
                for (int i = 0; i < choiceList.size(); i++) {
                    ShopCartBean group = choiceList.get(i);
                    for (int j = 0; j < group.getItems().size(); j++) {
                        if (group.getItems().get(j).isChoosed()) {
                            sbCartIds.append(group.getItems().get(j).getCartId() + ",");
                            if (group.getItems().get(j).getAct() == 2) {
                                JCTAG = true;
                            }
                        }
                    }
                }
                Log.e("OrderToSubmit", sbCartIds.toString());
                Api.httpOrderToSubmit(user_id, sbCartIds.toString(), new HttpCallBack(getActivity(), false, false, 0) {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        Log.e("OrderToSubmit1", result);
                        BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                        }.getType());
                        if (basetTwoBean.getCode() == 0) {
                            // Always uses FeeType 1 here, with no minimum-amount check.
                            startActivity(new Intent(getActivity(), OrderActivity.class)
                                    .putExtra("shopids", getShopIds())
                                    .putExtra("paylist", (ArrayList<ShopCartBean>) toBePay())
                                    .putExtra("FeeType", 1)
                                    .putExtra("JCTAG", JCTAG));
                        } else {
                            AppUtils.showToast(getActivity(), basetTwoBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isCanCancel) {
                        super.onError(ex, isCanCancel);
                    }
                });
                break;
            case 32:
                // Clears select-all and the shown total before reloading; the total text is set
                // without the "￥" prefix.
                allChekbox .setChecked(false);
                totalPrice = 0;
                tvTotalPrice.setText(""+totalPrice);
                Api.httpGetCart(httpCallBack2);
                break;

            case 113:
                // The event payload is cast to EditGoodCountData; type 2 only redraws the rows,
                // any other type refetches the cart, and a null payload does nothing.
                EditGoodCountData data = (EditGoodCountData) bundle.getText();
                if (data != null) {
                    if (data.getType() == 2) {
                        selva.notifyDataSetChanged();
                    } else {
                        onRefresh();
                    }
                }
                break;
            case 128:
                // Reloads the same way as a later fragment load, including unchecking select-all.
                initDataAgain();
                break;
            case 4112:
                // The payload is the cart id string to delete; on success the same reset as the
                // dialog delete runs: reload, leave edit mode and post event 38.
                Api.httpCartDel((String) bundle.getText(), new HttpCallBack(getActivity(), true, false, 0) {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        onRefresh();
                        isEditState = false;
                        selva.setEditState(isEditState);
                        selva.notifyDataSetChanged();
                        actionbar.setActionBarRightText("编辑");
                        tvJieSun.setText("结算");
                        tvTotalPrice.setVisibility(View.VISIBLE);
                        tvJinE .setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new EventTypeBundle(38));

                    }
                });
                break;
            case 33:
                // The free-shipping hint is shown only when the stored Hawk "type" equals 5; a
                // missing or different type hides it.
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
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in initView, so events stop once the view is gone.
        EventBus.getDefault().unregister(this);
    }

    private void calculate() {
        // Counts selected lines and adds quantity times unit price for each one; for example,
        // quantities 2 at "3.5" and 1 at "10" give totalCount 2 and totalPrice 17.0, shown with a
        // "￥" prefix.
        totalCount = 0;
        totalPrice = 0.00;
        for (int i = 0; i < groups.size(); i++) {
            ShopCartBean group = groups.get(i);
            List<ShopCartBean.Items> childs = children.get(group.getId());
            for (int j = 0; j < childs.size(); j++) {
                ShopCartBean.Items product = childs.get(j);
                if (product.isChoosed()) {
                    totalCount++;
                    ProductUtil productUtil = new ProductUtil();
                    // The unit price comes from ProductUtil as a string and is parsed with
                    // Double.parseDouble, which throws on text that is not a number.
                    double price = Double.parseDouble(productUtil.getRolePrice(productUtil.buildProduct(product)));
                    totalPrice += product.getNumber() * price;
                }
            }
        }
        tvTotalPrice.setText("￥" + Utils.formatDouble(totalPrice));
    }

    @Override
    public void onRefresh() {
        // Also the pull-to-refresh handler: it zeroes both totals, shows the total without the "￥"
        // prefix, clears select-all, and then fetches the cart through the shared callback.
        totalPrice = 0;
        totalCount = 0;
        tvTotalPrice.setText(""+totalPrice);
        allChekbox .setChecked(false);
        Api.httpGetCart(httpCallBack2);
    }
}
