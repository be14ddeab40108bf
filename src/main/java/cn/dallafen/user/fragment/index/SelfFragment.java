/*
 * Builds the signed-in user's account screen: profile header, order-status badges, balances, a
 * horizontal list of credit entries and many entries that open other screens. initView binds the
 * views and registers with EventBus; initData and initDataAgain both send Api.httpMine to the
 * shared httpCallBack. On success that callback fills the views, refills the shared list in place,
 * writes several values to Hawk and sets the global CommonParam.defaultAddr. onViewClicked reads
 * those Hawk values and the stored mineBean and user fields, so what it passes on depends on the
 * last successful load. Pull-to-refresh and EventBus events of type 49 or 117 run the request
 * again.
 */
package cn.dallafen.user.fragment.index;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.MyOverallBillActivity;
import cn.dallafen.user.activity.OverallInquiryActivity;
import cn.dallafen.user.activity.WebActivity;
import cn.dallafen.user.activity.home.MyFaBiaoActivity;
import cn.dallafen.user.activity.newpage.LiveLookBackListActivity;
import cn.dallafen.user.activity.self.BaiTiaoApplyActivity;
import cn.dallafen.user.activity.self.BaiTiaoDetailActivity;
import cn.dallafen.user.activity.self.CollectionActivity;
import cn.dallafen.user.activity.self.InvoiceManagerActivity;
import cn.dallafen.user.activity.self.MsgActivity;
import cn.dallafen.user.activity.self.MyAddressActivity;
import cn.dallafen.user.activity.self.MyAttentionActivity;
import cn.dallafen.user.activity.self.MyCollectGoodsActivity;
import cn.dallafen.user.activity.self.MyNewOrderActivity;
import cn.dallafen.user.activity.self.MyRequestActivity;
import cn.dallafen.user.activity.self.MyReturnGoodsActivity;
import cn.dallafen.user.activity.self.MySendActivity;
import cn.dallafen.user.activity.self.MyTTDActivity;
import cn.dallafen.user.activity.self.MyWalletActivity;
import cn.dallafen.user.activity.self.PersonSettingActivity;
import cn.dallafen.user.activity.self.PhotoOrderActivity;
import cn.dallafen.user.activity.self.SafetyActivity;
import cn.dallafen.user.activity.self.SettingActivity;
import cn.dallafen.user.activity.self.ShoppingQuanActivity;
import cn.dallafen.user.activity.self.VervityActivity;
import cn.dallafen.user.adapter.BaiTiaoAdapter;
import cn.dallafen.user.base.BaseApplication;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BaseLazyFragment;
import cn.dallafen.user.bean.jsonbean.MineBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.CommonParam;
import cn.dallafen.user.util.CustomHelper;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.util.StringUtils;
import cn.dallafen.user.view.popwindow.PicturePickerPopwindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Overrides the lifecycle hooks of BaseLazyFragment (getLayoutId, initView, initData,
 * initDataAgain) and acts as its own SwipeRefreshLayout listener, so a pull gesture reaches
 * onRefresh.
 */
public class SelfFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.gongQianLay)
    android.widget.LinearLayout gongQianLay;
    //发票管理
    @BindView(R.id.relayoutInvoice)
    RelativeLayout relayoutInvoice;
    @BindView(R.id.imgHead)
    ImageView imgHead;
    @BindView(R.id.imgMsg)
    ImageView imgMsg;
    @BindView(R.id.tvNickname)
    TextView tvNickname;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    /**
     * Created in initView with a false flag, using the host activity as its context.
     */
    PicturePickerPopwindow pickerPopwindow;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.tvCount2)
    TextView tvCount2;
    @BindView(R.id.tvCount3)
    TextView tvCount3;
    @BindView(R.id.tvCount4)
    TextView tvCount4;
    @BindView(R.id.tvCountGz)
    TextView tvCountGz;
    @BindView(R.id.tvCountSc)
    TextView tvCountSc;
    @BindView(R.id.layZhifu1)
    RelativeLayout layZhifu1;
    @BindView(R.id.layZhifu2)
    RelativeLayout layZhifu2;
    @BindView(R.id.layZhifu3)
    RelativeLayout layZhifu3;
    @BindView(R.id.layZhifu4)
    RelativeLayout layZhifu4;
    @BindView(R.id.tvOver)
    TextView tvOver;
    @BindView(R.id.tvRule)
    TextView tvRule;
    @BindView(R.id.tvRule2)
    TextView tvRule2;
    @BindView(R.id.layYouhui)
    LinearLayout layYouhui;
    @BindView(R.id.tvJine)
    TextView tvJine;
    @BindView(R.id.tvYouhui)
    TextView tvYouhui;
    @BindView(R.id.tvSetting)
    TextView tvSetting;
    @BindView(R.id.layoutAttention)
    RelativeLayout layoutAttention;
    @BindView(R.id.layoutSave)
    RelativeLayout layoutSave;
    @BindView(R.id.layoutYaoQ)
    LinearLayout layoutYaoQ;
    @BindView(R.id.realyoutAboutTT)
    RelativeLayout realyoutAboutTT;
    @BindView(R.id.realyoutHelp)
    RelativeLayout realyoutHelp;
    @BindView(R.id.relayoutGWQ)
    RelativeLayout relayoutGWQ;
    @BindView(R.id.layoutAddress)
    LinearLayout layoutAddress;
    @BindView(R.id.relayoutFB)
    RelativeLayout relayoutFB;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    //我的拍照订单
    @BindView(R.id.relayoutCamera)
    RelativeLayout relayoutCamera;
    @BindView(R.id.ll_forth)
    LinearLayout ll_forth;
    //我的钱包
    @BindView(R.id.relayoutWallet)
    RelativeLayout relayoutWallet;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Wraps the same lousLists instance, so changes made to that list in place show up after
     * notifyDataSetChanged.
     */
    BaiTiaoAdapter baiTiaoAdapter;
    /**
     * Built around a freshly inflated common_layout that is not attached to any parent view.
     */
    CustomHelper customHelper;
    //我的收藏商品
    @BindView(R.id.relayoutMyCollect)
    RelativeLayout relayoutMyCollect;
    @BindView(R.id.relayoutMyXj)
    RelativeLayout relayoutMyXj;
    @BindView(R.id.relayoutReturnGoods)
    RelativeLayout relayoutReturnGoods;
    @BindView(R.id.tvJifen)
    TextView tvJifen;
    @BindView(R.id.tvDongJie)
    TextView tvDongJie;
    //等级图标
    @BindView(R.id.imgLv)
    ImageView imgLv;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.iv_zdxj)
    ImageView iv_zdxj;
    @BindView(R.id.iv_finance)
    ImageView iv_finance;
    //我的团团单
    @BindView(R.id.relayoutTTD)
    RelativeLayout relayoutTTD;
    //是否认证
    @BindView(R.id.relayoutVervity)
    RelativeLayout relayoutVervity;
    //安全设置
    @BindView(R.id.relayoutSafety)
    RelativeLayout relayoutSafety;
    @BindView(R.id.tvBaiTiaoApply)
    TextView tvBaiTiaoApply;
    @BindView(R.id.relayoutMySend)
    RelativeLayout relayoutMySend;


    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay
     * public and take no arguments.
     */
    public SelfFragment() {
    }


    @Override
    protected int getLayoutId() {
        // The base class inflates this layout; every @BindView id in this class must exist in it,
        // or ButterKnife.bind fails.
        return R.layout.fragment_forth;
    }

    @Override
    protected void initView() {
        // Must run before any @BindView field is used; the next lines already touch
        // mSwipeRefreshLayout and recyclerView.
        ButterKnife.bind(this, getConvertView());
        // Lets eventSubscriber receive EventTypeBundle posts; undone in onDestroyView and again in
        // onDestroy.
        EventBus.getDefault().register(this);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Spinner colour, RGB (1, 159, 232).
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(1, 159, 232));
        pickerPopwindow = new PicturePickerPopwindow(getActivity(), false);


        // The inflate call passes a null root, so the inflated layout has no parent and is not
        // part of the screen.
        customHelper = CustomHelper.of(LayoutInflater.from(getActivity()).inflate(R.layout.common_layout, null));

        // Called after bind because it sets the layout manager and adapter on the bound
        // recyclerView.
        initRecyclerView();
    }


    /**
     * Left empty, so hiding or showing this fragment triggers no reload; only refresh and events
     * do.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    /**
     * On API 21 and later, clears the translucent flag, lets content draw behind the status bar,
     * colours the bar and asks for dark status-bar icons; on API 19 and 20 it falls back to a
     * translucent status bar.
     */
    protected void setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= 21) {//21表示5.0
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect.
            // The later setSystemUiVisibility call replaces the earlier flags instead of adding to
            // them, so the final set is LAYOUT_FULLSCREEN with LIGHT_STATUS_BAR.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
//设置状态栏颜色
            window.setStatusBarColor(Color.parseColor("#199bf2"));
//设置状态栏字体黑色
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Below API 21 there is no status-bar colour call, so only the translucent flag is
            // set.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    @Override
    protected void initData() {
        // Shows the spinner before the request; onSuccess and onError both turn it off. onRefresh
        // also uses this path.
        mSwipeRefreshLayout.setRefreshing(true);
        Api.httpMine(httpCallBack);
    }

    @Override
    protected void initDataAgain() {
        // Same request as initData but without turning the spinner on, so reloads triggered by
        // events happen quietly.
        Api.httpMine(httpCallBack);
    }

    /**
     * Shared backing list of credit entries. It is filled in place by onSuccess and indexed by the
     * click listener, so it must stay the same instance the adapter holds.
     */
    List<MineBean.LousList> lousLists = new ArrayList<>();

    private void initRecyclerView() {
        baiTiaoAdapter = new BaiTiaoAdapter(lousLists);
        baiTiaoAdapter.openLoadAnimation(1);
        // Horizontal and not reversed, so entries scroll sideways in server order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(baiTiaoAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes lousLists directly, which matches the adapter because both use
                // the same list. State 0 shows "申请中" (applying) and 2 shows "申请失败" (failed). Any
                // other state, for example 1, opens the detail screen with that entry's shop id.
                if (lousLists.get(position).getState() == 0) {
                    AppUtils.showToast(getActivity(), "申请中");
                } else if (lousLists.get(position).getState() == 2) {
                    AppUtils.showToast(getActivity(), "申请失败");
                } else {
                    startActivity(new Intent(getActivity(), BaiTiaoDetailActivity.class).putExtra("shopId", lousLists.get(position).getShop().getId()));
                }
            }
        });
    }

    MineBean mineBean;
    MineBean.User user;
    /**
     * One callback instance shared by initData and initDataAgain. Its response handling writes
     * this fragment's fields, the bound views and global state.
     */
    HttpCallBack httpCallBack = new HttpCallBack(BaseApplication.getInstance(), false, true, 0) {
        @Override
        public void onSuccess(String result) {
            // The spinner is stopped first, so it also stops when the response code is not 0.
            mSwipeRefreshLayout.setRefreshing(false);
            super.onSuccess(result);
            // The anonymous TypeToken subclass keeps the generic type BaseBean<MineBean>, which
            // Gson needs to build the nested data object.
            BaseBean<MineBean> mineBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<MineBean>>() {
            }.getType());
            // Only code 0 updates anything. Any other code leaves the views, the list, Hawk and
            // CommonParam.defaultAddr as they were.
            if (mineBeanBaseBean.getCode() == 0) {
                mineBean = mineBeanBaseBean.getData();
                // Copies the server's address into the global CommonParam.defaultAddr field by
                // field. A null address sets the global to null, so other screens reading it see
                // that there is no default address.
                if (mineBean.getAddr() != null) {
                    CommonParam.defaultAddr = new CommonParam.Addr();
                    CommonParam.defaultAddr.setId(mineBean.getAddr().getId());
                    CommonParam.defaultAddr.setPhone(mineBean.getAddr().getPhone());
                    CommonParam.defaultAddr.setAddr(mineBean.getAddr().getAddr());
                    CommonParam.defaultAddr.setAddrDetail(mineBean.getAddr().getAddrDetail());
                    CommonParam.defaultAddr.setAreaId(mineBean.getAddr().getAreaId());
                    CommonParam.defaultAddr.setRealname(mineBean.getAddr().getRealname());
                    CommonParam.defaultAddr.setUserId(mineBean.getAddr().getUserId());
                    CommonParam.defaultAddr.setCreateTime(mineBean.getAddr().getCreateTime());
                } else {
                    CommonParam.defaultAddr = null;
                }

                // Kept so a tap on the avatar can pass this user to PersonSettingActivity; it
                // stays null until the first successful response.
                user = mineBeanBaseBean.getData().getUser();
                tvNickname.setText(mineBeanBaseBean.getData().getUser().getNickname());
                tvPhone.setText(mineBeanBaseBean.getData().getUser().getPhone());
                // Loads the avatar with the source image cached on disk, shows the touxiang
                // drawable until it arrives and crops the result to a circle.
                Glide.with(getActivity()).load(mineBeanBaseBean.getData().getUser().getAvatar()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.touxiang).bitmapTransform(new CropCircleTransformation(getContext())).into(imgHead);
                setCounts(mineBeanBaseBean);
                // The "" + concatenation turns the number into a String; TextView.setText(int)
                // would read an int as a resource id instead.
                tvJine.setText("" + mineBeanBaseBean.getData().getUser().getMoney());
                tvYouhui.setText(mineBeanBaseBean.getData().getUser().getCouponCount() + "张");
                tvJifen.setText("" + mineBeanBaseBean.getData().getUser().getPoint());
                tvDongJie.setText("" + mineBeanBaseBean.getData().getUser().getFreeze());
                //是否显示 财务
                iv_finance.setVisibility((int) Hawk.get("qjdFlag") == 1 ? View.VISIBLE : View.GONE);

                // Clear and addAll keep the same list instance the adapter and click listener
                // hold; assigning a new list would leave them on the old one.
                lousLists.clear();
                lousLists.addAll(mineBeanBaseBean.getData().getIousList());
                baiTiaoAdapter.notifyDataSetChanged();
                // These Hawk entries outlive the fragment. onViewClicked reads "type" and "isAuth"
                // to decide about credit applications and verification.
                Hawk.put("nickname", mineBeanBaseBean.getData().getUser().getNickname());
                Hawk.put("avatar", mineBeanBaseBean.getData().getUser().getAvatar());
                Hawk.put("isAuth", mineBeanBaseBean.getData().getUser().isAuth());
                Hawk.put("shops", mineBeanBaseBean.getData().getShops());
                Hawk.put("type", mineBeanBaseBean.getData().getUser().getType());
                // Runs last, after "type" and "isAuth" are stored, and updates only tvType.
                setType(mineBeanBaseBean);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
            // On failure only the spinner stops; whatever the last successful load showed stays on
            // screen.
            mSwipeRefreshLayout.setRefreshing(false);

        }
    };

    /**
     * Each badge is hidden when its count is 0 and shown with the number otherwise. For example,
     * getO2() == 3 makes tvCount2 visible with the text "3".
     */
    private void setCounts(BaseBean<MineBean> mineBeanBaseBean) {
        tvCount.setVisibility(mineBeanBaseBean.getData().getO1() == 0 ? View.GONE : View.VISIBLE);
        tvCount2.setVisibility(mineBeanBaseBean.getData().getO2() == 0 ? View.GONE : View.VISIBLE);
        tvCount3.setVisibility(mineBeanBaseBean.getData().getO3() == 0 ? View.GONE : View.VISIBLE);
        tvCount4.setVisibility(mineBeanBaseBean.getData().getO4() == 0 ? View.GONE : View.VISIBLE);
        tvCountGz.setVisibility(mineBeanBaseBean.getData().getFollow() == 0 ? View.GONE : View.VISIBLE);
        tvCountSc.setVisibility(mineBeanBaseBean.getData().getCollect() == 0 ? View.GONE : View.VISIBLE);
        tvCount.setText("" + mineBeanBaseBean.getData().getO1());
        tvCount2.setText("" + mineBeanBaseBean.getData().getO2());
        tvCount3.setText("" + mineBeanBaseBean.getData().getO3());
        tvCount4.setText("" + mineBeanBaseBean.getData().getO4());
        tvCountGz.setText("" + mineBeanBaseBean.getData().getFollow());
        tvCountSc.setText("" + mineBeanBaseBean.getData().getCollect());
    }

    /**
     * For types 1 to 9, an authenticated user sees that type's label ending in "已认证" (verified),
     * and an unauthenticated one sees "未认证" (not verified). Any other type has no case, so tvType
     * keeps its previous text.
     */
    private void setType(BaseBean<MineBean> mineBeanBaseBean) {
        switch (mineBeanBaseBean.getData().getUser().getType()) {
            case 1:
                if (mineBeanBaseBean.getData().getUser().isAuth()) {
                    tvType.setText("专属会员已认证");
                } else {
                    tvType.setText("未认证");
                }
                break;
            case 2:
                if (mineBeanBaseBean.getData().getUser().isAuth()) {
                    tvType.setText("装修公司已认证");
                } else {
                    tvType.setText("未认证");
                }
                break;
            case 3:
                if (mineBeanBaseBean.getData().getUser().isAuth()) {
                    tvType.setText("工长已认证");
                } else {
                    tvType.setText("未认证");
                }
                break;
            case 4:
                if (mineBeanBaseBean.getData().getUser().isAuth()) {
                    tvType.setText("工人已认证");
                } else {
                    tvType.setText("未认证");
                }
                break;
            case 5:
                if (mineBeanBaseBean.getData().getUser().isAuth()) {
                    tvType.setText("五金店已认证");
                } else {
                    tvType.setText("未认证");
                }
                break;
            case 6:
                if (mineBeanBaseBean.getData().getUser().isAuth()) {
                    tvType.setText("商家已认证");
                } else {
                    tvType.setText("未认证");
                }
                break;
            case 7:
                if (mineBeanBaseBean.getData().getUser().isAuth()) {
                    tvType.setText("司机已认证");
                } else {
                    tvType.setText("未认证");
                }
                break;
            case 8:
                if (mineBeanBaseBean.getData().getUser().isAuth()) {
                    tvType.setText("分销商已认证");
                } else {
                    tvType.setText("未认证");
                }
                break;
            case 9:
                if (mineBeanBaseBean.getData().getUser().isAuth()) {
                    tvType.setText("员工已认证");
                } else {
                    tvType.setText("未认证");
                }
                break;
        }
    }

    @OnClick({R.id.tvBaiTiaoApply, R.id.rv_live_list, R.id.relayoutMyCollect, R.id.relayoutMyXj, R.id.relayoutReturnGoods, R.id.imgHead, R.id.tvSetting, R.id.tvRule2, R.id.tvRule, R.id.layoutYaoQ, R.id.realyoutAboutTT, R.id.realyoutHelp, R.id.layZhifu1, R.id.layZhifu2, R.id.layZhifu3, R.id.layZhifu4, R.id.tvOver, R.id.imgMsg, R.id.iv_zdxj, R.id.gongQianLay, R.id.relayoutWallet, R.id.layoutAddress, R.id.relayoutGWQ, R.id.layoutAttention, R.id.layYouhui, R.id.layoutSave, R.id.relayoutCamera, R.id.relayoutInvoice, R.id.relayoutTTD, R.id.relayoutFB, R.id.relayoutMySend, R.id.relayoutVervity, R.id.relayoutSafety})


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgHead:
                // Passes the user from the last successful load as the "user" extra; before any
                // load it is null.
                startActivity(new Intent(getActivity(), PersonSettingActivity.class).putExtra("user", user));
                break;
            case R.id.layoutAddress:
                startActivity(new Intent(getActivity(), MyAddressActivity.class));
                break;
            case R.id.tvSetting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.imgMsg:
                startActivity(new Intent(getActivity(), MsgActivity.class));
                break;

            case R.id.iv_zdxj:
                startActivity(new Intent(getActivity(), OverallInquiryActivity.class));
                break;
            case R.id.tvRule:
            case R.id.tvRule2:
                // Both rule labels open the same web page, type 14.
                startActivity(new Intent(getActivity(), WebActivity.class).putExtra("type", 14));
                break;
            case R.id.gongQianLay:
            // The braces scope the local intent to this case. Both the gongQianLay row and the
            // wallet row pass the whole mineBean, which is null before the first successful load.
            case R.id.relayoutWallet: {
                Intent intent = new Intent(getActivity(), MyWalletActivity.class);
                intent.putExtra("bean", mineBean);
                startActivity(intent);
            }
            break;
            case R.id.layYouhui:
            case R.id.relayoutGWQ:
                startActivity(new Intent(getActivity(), ShoppingQuanActivity.class));

                break;
            case R.id.tvOver:
                //订单中心
                startActivity(new Intent(getActivity(), MyNewOrderActivity.class).putExtra("type", 5));
                break;
            case R.id.layZhifu1:
                // The four status rows open MyNewOrderActivity with types 0, 2, 3 and 4; tvOver
                // above uses 5.
                startActivity(new Intent(getActivity(), MyNewOrderActivity.class).putExtra("type", 0));
                break;
            case R.id.layZhifu2:
                startActivity(new Intent(getActivity(), MyNewOrderActivity.class).putExtra("type", 2));
                break;
            case R.id.layZhifu3:
                startActivity(new Intent(getActivity(), MyNewOrderActivity.class).putExtra("type", 3));
                break;
            case R.id.layZhifu4:
                startActivity(new Intent(getActivity(), MyNewOrderActivity.class).putExtra("type", 4));
                break;
            case R.id.layoutAttention:
                startActivity(new Intent(getActivity(), MyAttentionActivity.class));
                break;
            case R.id.layoutSave:
                startActivity(new Intent(getActivity(), CollectionActivity.class));
                break;
            case R.id.layoutYaoQ:
                startActivity(new Intent(getActivity(), MyRequestActivity.class));
                break;
            case R.id.tvBaiTiaoApply:
                // The null check runs before the int cast, because unboxing a missing Hawk value
                // would throw. Types 6 and 8 get a toast saying merchants and distributors cannot
                // apply; every other type, including a missing one, opens the application screen.
                if (Hawk.get("type") != null && ((int) Hawk.get("type") == 6 || (int) Hawk.get("type") == 8)) {
                    AppUtils.showToast(getActivity(), "商家或分销商不能申请白条！");
                } else {
                    startActivity(new Intent(getActivity(), BaiTiaoApplyActivity.class));
                }
                break;
            //直播
            case R.id.rv_live_list:
                startActivity(new Intent(getActivity(), LiveLookBackListActivity.class));
                break;
            //我的收藏商品
            case R.id.relayoutMyCollect:
                startActivity(new Intent(getActivity(), MyCollectGoodsActivity.class));
                break;
            case R.id.relayoutMyXj:
                startActivity(new Intent(getActivity(), MyOverallBillActivity.class));
                break;
            //退货详情
            case R.id.relayoutReturnGoods:
                startActivity(new Intent(getActivity(), MyReturnGoodsActivity.class));
                break;
            //我的拍照订单
            case R.id.relayoutCamera:
                startActivity(new Intent(getActivity(), PhotoOrderActivity.class));
                break;
            //发票管理
            case R.id.relayoutInvoice:
                startActivity(new Intent(getActivity(), InvoiceManagerActivity.class));
                break;
            //团团单
            case R.id.relayoutTTD:
                startActivity(new Intent(getActivity(), MyTTDActivity.class));
                break;
            case R.id.relayoutFB:
                startActivity(new Intent(getActivity(), MyFaBiaoActivity.class).putExtra("type", 2));
                break;
            case R.id.relayoutMySend:
                startActivity(new Intent(getActivity(), MySendActivity.class));
                break;
            //实名认证
            case R.id.relayoutVervity:
                // Boolean.TRUE.equals treats a missing "isAuth" as false. An unverified user
                // always opens VervityActivity. A verified user opens it again only with type 8;
                // any other type gets the toast saying only distributors can verify.
                if (Boolean.TRUE.equals(Hawk.get("isAuth"))) {
                    if (Hawk.get("type") != null && (int) Hawk.get("type") == 8) {
                        startActivity(new Intent(getActivity(), VervityActivity.class));
                    } else {
                        AppUtils.showToast(getActivity(), "分销商才能认证！");
                    }
                } else {
                    startActivity(new Intent(getActivity(), VervityActivity.class));
                }
                break;
            //安全设置
            case R.id.relayoutSafety:
                // The phone is read from tvPhone, so it is whatever the last successful load
                // showed, or the layout's text if no load has succeeded yet.
                startActivity(new Intent(getActivity(), SafetyActivity.class).putExtra("phone", StringUtils.getTextView(tvPhone)));
                break;
            //关于团团
            case R.id.realyoutAboutTT:
                // Web page type 10.
                startActivity(new Intent(getActivity(), WebActivity.class).putExtra("type", 10));
                break;
            //帮助反馈
            case R.id.realyoutHelp:
                // Web page type 9.
                startActivity(new Intent(getActivity(), WebActivity.class).putExtra("type", 9));
                break;
        }
    }

    /**
     * Left empty on purpose; this screen does nothing on the base class's left title button.
     */
    @Override
    public void onLeftClick(View view) {

    }

    /**
     * Left empty; the right title button does nothing here.
     */
    @Override
    public void onRightClick(View view) {

    }

    /**
     * Left empty; the right title text does nothing here.
     */
    @Override
    public void onRightTitleClick(View view) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // onDestroyView has already called unregister, so this is the second call for the same
        // subscriber.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Any exception from unregister is printed, not passed on, so destroying the view goes
        // ahead.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe
    public void eventSubscriber(EventTypeBundle eventTypeBundle) {
        // Types 49 and 117 both cause a quiet reload; every other event type is ignored.
        switch (eventTypeBundle.getType()) {
            case 49:
                initDataAgain();
                break;
            case 117:
                initDataAgain();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reuses initData, which sets the spinner on again and resends the same
        // request.
        initData();
    }
}
