/*
 * A shop detail screen: it loads one shop's data by the "shopId" extra and shows it in a
 * three-page pager with a header. onCreate wires the search box, then issues one request through
 * intData. httpCallBack copies the response into the list fields and calls initView, which builds
 * the three fragments from those lists and attaches the adapter. The tab TextViews and their
 * underline views are recoloured by hand alongside viewPager.setCurrentItem. Position 0 is home, 1
 * is all goods, 2 is news. searchContent carries the last search text between the search box and
 * the all-goods tab. The follow icon toggles the collected state against the server.
 */
package cn.dallafen.user.activity.self;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseApplication;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.bean.KefuBean;
import cn.dallafen.user.bean.jsonbean.ShopHomeBean;
import cn.dallafen.user.fragment.shop.ShopHomeFragment;
import cn.dallafen.user.fragment.shop.ShopNewsFragment;
import cn.dallafen.user.fragment.shop.ShopSortGoodsFragment;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.KeyUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.view.MyViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Dec 店铺详情
 */

public class ShopNewActivity extends BaseActivity {

    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.shopIcon)
    ImageView shopIcon;
    @BindView(R.id.shopName)
    TextView shopName;
    @BindView(R.id.brandShop)
    TextView brandShop;
    @BindView(R.id.imggz)
    ImageView imggz;
    @BindView(R.id.viewPager)
    MyViewPager viewPager;
    @BindView(R.id.pageHome)
    TextView pageHome;
    @BindView(R.id.pageAllGoods)
    TextView pageAllGoods;
    @BindView(R.id.pageShopNews)
    TextView pageShopNews;
    @BindView(R.id.viewHome)
    View viewHome;
    @BindView(R.id.viewAllGoods)
    View viewAllGoods;
    @BindView(R.id.viewShopNews)
    View viewShopNews;
    @BindView(R.id.layoutGz)
    LinearLayout layoutGz;
    @BindView(R.id.kefu)
    ImageView kefu;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    /**
     * Pages are stored under keys 0, 1 and 2 in insertion order. Because of that, a fragment's
     * SparseArray index equals its key, which getItemPosition depends on.
     */
    private SparseArray<Fragment> mFragments = new SparseArray<>();
    private HomeFragmentAdapter mAdapter;
    /**
     * Comes from the "shopId" intent extra, 0 when absent. It is sent in the request and put into
     * every fragment's arguments.
     */
    private long shopId;
    /**
     * The three page fragments stay null until a successful response reaches initFragments. Code
     * that runs earlier, such as the search listener, checks for null before using
     * shopSortGoodsFragment.
     */
    ShopHomeFragment shopHomeFragment;
    ShopSortGoodsFragment shopSortGoodsFragment;
    ShopNewsFragment shopNewsFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        getArgs();
        initListeners();
        intData();
        setStatusBarFullTransparent();

    }

    @Override
    public int getLayout() {
        return R.layout.activity_good_detail_new;
    }

    private void getArgs() {
        // Must run before intData in onCreate, because the request reads shopId.
        shopId = getIntent().getLongExtra("shopId", 0L);
    }

    @Override
    protected void setStatusBarFullTransparent() {
        //检查当前手机版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
            Window window = getWindow();
            //取消透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // setSystemUiVisibility replaces rather than adds flags, so the later call leaves only
            // LAYOUT_FULLSCREEN and LIGHT_STATUS_BAR. LIGHT_STATUS_BAR, which darkens the status
            // bar icons on the white bar, takes effect only from API 23. On API 19 and 20 the
            // status bar is just made translucent.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#ffffff"));
            //字体颜色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initListeners() {
        // Any editor action, not only a search key, runs this. It selects the all-goods tab, hides
        // the keyboard and stores the text in searchContent. The search is forwarded only if the
        // fragments already exist; otherwise the text is kept for a later all-goods tab click.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                pageAllGoods.setTextColor(getResources().getColor(R.color.color_019fe8));
                pageHome.setTextColor(getResources().getColor(R.color.color_333333));
                pageShopNews.setTextColor(getResources().getColor(R.color.color_333333));
                viewAllGoods.setVisibility(View.VISIBLE);
                viewHome.setVisibility(View.GONE);
                viewShopNews.setVisibility(View.GONE);
                viewPager.setCurrentItem(1);
                KeyUtils.hideKeyboard(ShopNewActivity.this);
                searchContent = v.getText().toString();
                if (shopSortGoodsFragment != null) {
                    shopSortGoodsFragment.search(searchContent);
                }
                return true;
            }
        });

    }

    /**
     * Must run only after the response lists are filled, since each Bundle captures the list
     * fields as they are at this point. Home gets the new, hot and banner lists, all goods gets
     * cateList, and news gets the three news lists. The adapter is created last, so getItem can
     * always find all three entries.
     */
    private void initFragments() {
        shopHomeFragment = new ShopHomeFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putLong("shopId", shopId);
        bundle1.putSerializable("newProducts", (Serializable) newProducts);
        bundle1.putSerializable("hotSells", (Serializable) hotSells);
        bundle1.putSerializable("bannersList", (Serializable) bannersList);
        shopHomeFragment.setArguments(bundle1);
        mFragments.put(0, shopHomeFragment);

        shopSortGoodsFragment = new ShopSortGoodsFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putLong("shopId", shopId);
        bundle2.putSerializable("cateList", (Serializable) cateList);
        shopSortGoodsFragment.setArguments(bundle2);
        // When the goods fragment asks through this callback, the search box is cleared here,
        // because the box belongs to this activity.
        shopSortGoodsFragment.setClearEditInterface(new ShopSortGoodsFragment.ClearEditText() {
            @Override
            public void clear() {
                edtSearch.setText("");
            }
        });
        mFragments.put(1, shopSortGoodsFragment);

        shopNewsFragment = new ShopNewsFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putLong("shopId", shopId);
        bundle3.putSerializable("shopNews1", (Serializable) shopNews1);
        bundle3.putSerializable("shopNews2", (Serializable) shopNews2);
        bundle3.putSerializable("shopNews3", (Serializable) shopNews3);
        shopNewsFragment.setArguments(bundle3);

        mFragments.put(2, shopNewsFragment);

        mAdapter = new HomeFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);

        // The pager opens on position 1, all goods. The tab colours and underlines are left as the
        // layout defines them.
        viewPager.setCurrentItem(1);
    }

    /**
     * Serves the fixed three pages straight from mFragments. As a FragmentStatePagerAdapter it may
     * destroy off-screen fragments and recreate their state, but getItem always hands back the
     * instance stored in the array.
     */
    private class HomeFragmentAdapter extends FragmentStatePagerAdapter {

        public HomeFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
             return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public int getItemPosition(Object object) {
            // The index is the fragment's position in the SparseArray. For example,
            // shopNewsFragment at key 2 gives index 2. A fragment no longer in the array returns
            // POSITION_NONE, so the pager drops it.
            int index = mFragments.indexOfValue((Fragment) object);
            return index == -1 ? POSITION_NONE : index;
        }
    }

    List<ShopHomeBean.Product> newProducts = new ArrayList<>();
    List<ShopHomeBean.Product> hotSells = new ArrayList<>();
    List<ShopHomeBean.Banners> bannersList = new ArrayList<>();
    ShopHomeBean.Shop shop;
    List<ShopHomeBean.ShopNews> shopNews1 = new ArrayList<>();
    List<ShopHomeBean.ShopNews> shopNews2 = new ArrayList<>();
    List<ShopHomeBean.ShopNews> shopNews3 = new ArrayList<>();
    List<ShopHomeBean.SortBean> cateList = new ArrayList<>();
    /**
     * Customer-service entries exactly as the response gives them. initNormalView converts them
     * into kefuBeenList below.
     */
    List<ShopHomeBean.KefuBean> kefuBeanList = new ArrayList<ShopHomeBean.KefuBean>();
    private List<KefuBean> kefuBeenList = new ArrayList<KefuBean>();
    /**
     * Null until a response with a shop arrives. The kefu click passes it to AppUtils.call as it
     * stands at that moment.
     */
    private String serverPhone;

    /**
     * Built with the application context, so the callback does not hold this activity as its
     * context. When the parse returns code 0, each list is cleared and refilled in place, so the
     * field references never change. initView then runs, and serverPhone is taken from the shop
     * afterwards. Any other code changes nothing on screen.
     */
    HttpCallBack httpCallBack = new HttpCallBack(BaseApplication.getInstance(), false, true, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Log.e("HttpCallBacksssss", result);
            BaseBean<ShopHomeBean> homeBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<ShopHomeBean>>() {
            }.getType());
            // A non-zero code leaves every list, shop and the pager untouched, so the pages are
            // never built and the header keeps its layout defaults.
            if (homeBeanBaseBean.getCode() == 0) {
                newProducts.clear();
                newProducts.addAll(homeBeanBaseBean.getData().getNewProducts());
                hotSells.clear();
                hotSells.addAll(homeBeanBaseBean.getData().getHotSells());
                bannersList.clear();
                bannersList.addAll(homeBeanBaseBean.getData().getBanners());
                shop = homeBeanBaseBean.getData().getShop();
                shopNews1.clear();
                shopNews1.addAll(homeBeanBaseBean.getData().getShopNews1());
                shopNews2.clear();
                shopNews2.addAll(homeBeanBaseBean.getData().getShopNews2());
                shopNews3.clear();
                shopNews3.addAll(homeBeanBaseBean.getData().getShopNews3());
                cateList.clear();
                cateList.addAll(homeBeanBaseBean.getData().getCateList());
                kefuBeanList.clear();
                kefuBeanList.addAll(homeBeanBaseBean.getData().getCustomerServiceList());
                initView();
                if (shop != null) {
                    serverPhone = shop.getServicePhone();
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
        }
    };

    private void initView() {
        initFragments();
        initNormalView();

    }

    /**
     * Shared by the search listener and the tab clicks. The home and news tabs reset it to "", so
     * returning to all goods after visiting them searches with an empty string.
     */
    private String searchContent;

    /**
     * Fills the header from shop and rebuilds kefuBeenList from kefuBeanList. With a null shop the
     * header stays as the layout defines it.
     */
    private void initNormalView() {
        if (shop != null) {
            shopName.setText(shop.getBrandShop());
            Glide.with(this)
                    .load(shop.getLogo())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)//设置图片缓存
                    .placeholder(R.drawable.good_default)
                    .into(shopIcon);
            if (shop.getBrandShop() != null) {//品牌描述
                // The brandShop label receives shop.getName(), and only when getBrandShop() is
                // non-null. shopName above receives getBrandShop().
                brandShop.setText(shop.getName());
            }

            // The follow icon reflects isCollect(). The imggz click later flips both the flag and
            // the icon together.
            imggz.setImageResource(shop.isCollect() ? R.drawable.yiguanzhu_btu : R.drawable.weiguanzhu_btu);
        }

        // kefuBeenList is cleared only when there is at least one incoming entry. With an empty
        // response list it keeps whatever it held before. Null entries are skipped while
        // converting, so the result can be shorter than the input.
        if (kefuBeanList != null && kefuBeanList.size() >0){
            kefuBeenList.clear();
            for (ShopHomeBean.KefuBean shopKefuBean : kefuBeanList) {
                if (shopKefuBean != null){
                    KefuBean item = new KefuBean();
                    item.setShopId(shopKefuBean.getShopId());
                    item.setCancel(shopKefuBean.isCancel());
                    KefuBean.User user = new KefuBean.User();
                    user.setNickname(shopKefuBean.getUser().getNickname());
                    user.setPhone(shopKefuBean.getUser().getPhone());
                    item.setUser(user);
                    kefuBeenList.add(item);
                }
            }

        }

        // A "取消" entry with isCancel true is appended only when more than one agent was converted.
        // Two agents give three entries; a single agent gets no extra entry.
        if (kefuBeenList.size() > 1) {
            KefuBean item = new KefuBean();
            KefuBean.User user = new KefuBean.User();
            user.setNickname("取消");
            item.setUser(user);
            item.setCancel(true);
            kefuBeenList.add(item);
        }
    }

    private void intData() {
        Api.httpShopNewIndex(httpCallBack, shopId);
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @OnClick({R.id.imgBack, R.id.imggz, R.id.kefu, R.id.pageHome, R.id.pageAllGoods, R.id.pageShopNews})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.imggz:
                // shop data not loaded yet
                if (shop == null) {
                    break;
                }
                // The server call is chosen from the current isCollect flag. The local flag and
                // icon change only on a code 0 reply, so a failed call leaves the screen showing
                // the server's last known state. httpCollect is passed the shop id as a string and
                // the fixed value 2.
                if (shop.isCollect()) {
                    Api.httpDelCollect("" + shop.getId(), new HttpCallBack(this, true, false, 0) {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                            }.getType());
                            if (basetTwoBean.getCode() == 0) {
                                shop.setCollect(false);
                                imggz.setImageResource(R.drawable.weiguanzhu_btu);
                                AppUtils.showToast(ShopNewActivity.this, "取消关注成功");
                            }
                        }
                    });

                } else {
                    Api.httpCollect(shop.getId() + "", 2, new HttpCallBack(this, true, false, 0) {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                            }.getType());
                            if (basetTwoBean.getCode() == 0) {
                                shop.setCollect(true);
                                imggz.setImageResource(R.drawable.yiguanzhu_btu);
                                AppUtils.showToast(ShopNewActivity.this, "关注成功");
                            }
                        }
                    });

                }

                break;
            case R.id.kefu:
                AppUtils.call(this, serverPhone);
                break;
            case R.id.pageHome:
                pageHome.setTextColor(getResources().getColor(R.color.color_019fe8));
                pageAllGoods.setTextColor(getResources().getColor(R.color.color_333333));
                pageShopNews.setTextColor(getResources().getColor(R.color.color_333333));
                viewHome.setVisibility(View.VISIBLE);
                viewAllGoods.setVisibility(View.GONE);
                viewShopNews.setVisibility(View.GONE);
                // Switching to home or news also empties the search box and searchContent. All
                // goods, by contrast, re-runs the search with whatever searchContent holds.
                viewPager.setCurrentItem(0);
                edtSearch.setText("");
                searchContent="";
                break;
            case R.id.pageAllGoods:
                pageAllGoods.setTextColor(getResources().getColor(R.color.color_019fe8));
                pageHome.setTextColor(getResources().getColor(R.color.color_333333));
                pageShopNews.setTextColor(getResources().getColor(R.color.color_333333));
                viewAllGoods.setVisibility(View.VISIBLE);
                viewHome.setVisibility(View.GONE);
                viewShopNews.setVisibility(View.GONE);
                viewPager.setCurrentItem(1);
                if (shopSortGoodsFragment != null) {
                    shopSortGoodsFragment.search(searchContent);
                }
                break;
            case R.id.pageShopNews:
                pageShopNews.setTextColor(getResources().getColor(R.color.color_019fe8));
                pageHome.setTextColor(getResources().getColor(R.color.color_333333));
                pageAllGoods.setTextColor(getResources().getColor(R.color.color_333333));
                viewShopNews.setVisibility(View.VISIBLE);
                viewHome.setVisibility(View.GONE);
                viewAllGoods.setVisibility(View.GONE);
                viewPager.setCurrentItem(2);
                edtSearch.setText("");
                searchContent="";
                break;
        }
    }

    private void toChat(String targetId, String title, String figureurl, String userName) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
