/*
 * Shows one product's detail page. On every resume it requests the product from the server, fills
 * the header image, prices, stock, shop card, reviews and detail images from the returned bean,
 * and then fetches recommended goods for the product's category and shop. The product kind comes
 * from the launching intent and decides whether the limited-time panel, with its countdown and
 * rush price, is shown. The loaded GoodsDetailBean is shared state: click handlers read it, and
 * after each successful cart or collect request they update its counts and flags together with the
 * matching views. Cart counts can also change through EventBus events of type 113, so the activity
 * registers in onCreate and unregisters in onDestroy.
 */
package cn.dallafen.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.jmlinksdk.api.annotation.JMLinkRouter;
import cn.dallafen.user.R;
import cn.dallafen.user.activity.newpage.BusinessWebActivity;
import cn.dallafen.user.adapter.EvaluateAdapter;
import cn.dallafen.user.adapter.GoodPicAdapter;
import cn.dallafen.user.adapter.RecGoodAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.bean.jsonbean.GoodsDetailBean;
import cn.dallafen.user.bean.jsonbean.RecGoodBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppSharePreferenceMgr;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.DateUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.util.ProductUtil;
import cn.dallafen.user.util.StringUtils;
import cn.dallafen.user.util.Utils;
import cn.dallafen.user.view.SnapUpCountDownTimerView;
import cn.dallafen.user.view.dialog.CountDialog;
import cn.dallafen.user.view.dialog.EditGoodCountData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.gson.reflect.TypeToken;
import com.nineoldandroids.view.ViewHelper;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Routed by the JMLink SDK under the key "goods". initViews therefore also accepts the id and type
 * as string extras when the int extras are missing.
 */
@JMLinkRouter(keys = "goods")
public class GoodDetailActivity extends BaseActivity implements ObservableScrollViewCallbacks {
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.imgHead)
    ImageView imgHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvGuige)
    TextView tvGuige;
    @BindView(R.id.tvColor)
    TextView tvColor;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.btnGwc)
    Button btnGwc;
    @BindView(R.id.layJian)
    LinearLayout layJian;
    @BindView(R.id.et_num)
    TextView etNum;
    @BindView(R.id.layJia)
    LinearLayout layJia;
    @BindView(R.id.layoutGwc)
    LinearLayout layoutGwc;
    @BindView(R.id.start_end_tip)
    TextView startEndTip;
    @BindView(R.id.tvTime)
    SnapUpCountDownTimerView tvTime;
    @BindView(R.id.tvRushPrice)
    TextView tvRushPrice;
    @BindView(R.id.tvXie)
    TextView tvXie;
    @BindView(R.id.tvRemain)
    TextView tvRemain;
    @BindView(R.id.tvUnit)
    TextView tvUnit;
    @BindView(R.id.layoutLimit)
    LinearLayout layoutLimit;
    @BindView(R.id.imgShopLogo)
    ImageView imgShopLogo;
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.tvShopSell)
    TextView tvShopSell;
    @BindView(R.id.tvShopSell1)
    TextView tvShopSell1;
    @BindView(R.id.tvGz)
    TextView tvGz;
    @BindView(R.id.tvAllGoods)
    TextView tvAllGoods;
    @BindView(R.id.tvNewGoods)
    TextView tvNewGoods;
    @BindView(R.id.tvScore1)
    TextView tvScore1;
    @BindView(R.id.tvScore2)
    TextView tvScore2;
    @BindView(R.id.tvScore3)
    TextView tvScore3;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.tvEvaluate)
    TextView tvEvaluate;
    @BindView(R.id.tvNoDetail)
    TextView tvNoDetail;
    @BindView(R.id.rv_list1)
    RecyclerView rvList1;
    @BindView(R.id.rv_list2)
    RecyclerView rvList2;
    @BindView(R.id.imgSc)
    ImageView imgSc;
    @BindView(R.id.tvSc)
    TextView tvSc;
    @BindView(R.id.btnEva)
    Button btnEva;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.layoutGz)
    LinearLayout layoutGz;
    @BindView(R.id.tvIsgz)
    TextView tvIsgz;
    @BindView(R.id.imggz)
    ImageView imggz;
    @BindView(R.id.layoutTalk)
    LinearLayout layoutTalk;
    @BindView(R.id.layoutStore)
    LinearLayout layoutStore;
    @BindView(R.id.layoutCollect)
    LinearLayout layoutCollect;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    @BindView(R.id.view_head)
    RelativeLayout view_head;
    @BindView(R.id.relayoutEva)
    RelativeLayout relayoutEva;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.realyoutGwc)
    RelativeLayout realyoutGwc;
    @BindView(R.id.linearlayout_input)
    LinearLayout linearlayout_input;
    @BindView(R.id.enterShop)
    RelativeLayout enterShop;

    /**
     * Product id taken from the intent. It stays 0 when neither the int extra nor the string extra
     * gives a value.
     */
    int goodId;
    int type;//0代表普通商品 1 代表快抢商品 2:代表一元购商品
    //活动是否已开始
    boolean isActivityStart = false;
    /**
     * Raw time strings from the intent, passed to DateUtils for the remaining-time values. endTime
     * is read only for products whose type is not 0.
     */
    private String startTime;
    private String endTime;
    /**
     * Mirrors type == 1. It is sent with the detail request and turns on the start and end checks
     * before adding to cart.
     */
    boolean isQiang = false;
    /**
     * Null until the first successful detail response. The click cases that need product or shop
     * data return early while it is null.
     */
    GoodsDetailBean goodsDetailBean;
    EvaluateAdapter evaluateAdapter;
    /**
     * Backing list of evaluateAdapter. It is refilled in place so that notifyDataSetChanged shows
     * the new reviews.
     */
    List<GoodsDetailBean.Reviews> reviewsList = new ArrayList<>();
    GoodPicAdapter goodPicAdapter;
    /**
     * Backing list of recGoodAdapter. The item-click listener indexes it by the clicked position.
     */
    List<RecGoodBean> recGoodBeen = new ArrayList<>();
    RecGoodAdapter recGoodAdapter;
    private CountDialog countDialog;
    /**
     * Container for the detail images. setDatas builds a new one on every call and places it into
     * linearlayout_input.
     */
    private LinearLayout layout;
    /**
     * Equals the screen width, which is also the header image height set in initViews.
     */
    private int mParallaxImageHeight;
    /**
     * Cart step size. The add button sets the quantity to this value, and the plus and minus
     * controls change the quantity by this value.
     */
    int minQuantity;
    String h5StoreId;
    /**
     * Taken from the shop block of the detail response; the talk button dials it.
     */
    private String servicePhone;
    private boolean isShow = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must come before any event can be delivered. It is paired with the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);
        initViews();
        // Starts on the review tab. setDatas switches to the detail tab once data arrives.
        initAdapter11();
        initAdapter2();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_goods_detail;
    }

    private void initViews() {
        // Strikes through the old-price text, so any original price written into tvXie appears
        // crossed out.
        tvXie.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        goodId = getIntent().getIntExtra("id", 0);
        type = getIntent().getIntExtra("type", 0);
        h5StoreId = getIntent().getStringExtra("h5StoreId");
        // Both values equal 0 when the int extras are absent. In that case the same keys are read
        // as strings, so a string id "42" converts to 42 through StringUtils.
        if (goodId == 0 && type == 0) {
            goodId = StringUtils.StringConversionInt(getIntent().getStringExtra("id"));
            type = StringUtils.StringConversionInt(getIntent().getStringExtra("type"));
        }

        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");

        //判断快抢是否开始
        if (startTime != null && DateUtils.millisUntil(startTime) > 0L) {
            isActivityStart = false;
        } else {
            isActivityStart = true;
        }
        if (isActivityStart) {
            startEndTip.setText("距离结束");
        } else {
            startEndTip.setText("距离开始");
        }
        //判断type=1,代表快抢商品,type=2代表一元购商品,否则就是普通商品
        if (type == 1) {
            isQiang = true;
        } else {
            isQiang = false;
        }
        // Lets onScrollChanged move the header image as the page scrolls.
        scrollView.setScrollViewCallbacks(this);
        countDialog = new CountDialog(this, R.style.dialog);
        // Makes the header square: its height is the screen width. The same width is stored as the
        // parallax height.
        imgHead.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.getScreenWidth(this)));
        imgHead.setScaleType(ImageView.ScaleType.FIT_XY);
        mParallaxImageHeight = AppUtils.getScreenWidth(this);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Called from every onResume, so returning to this page reloads the details and the cart
     * count. isFocus is true only for type 2, and it is sent with isQiang and the id.
     */
    private void getDetail() {
        //判断是否是一元购商品,一元购商品的判断条件type=2,快抢商品的判断条件type=1
        if (type == 2) {
            isFocus = true;
        } else {
            isFocus = false;
        }
        Api.httpGoodDetail(isQiang, isFocus, goodId, new HttpCallBack(this, true, false, 0) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("httpGoodDetail", result);
                BaseBean<GoodsDetailBean> goodsDetailBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<GoodsDetailBean>>() {
                }.getType());
                // Only code 0 changes state. With any other code, the previous bean and views stay
                // as they are, and no recommendation request is sent.
                if (goodsDetailBeanBaseBean.getCode() == 0) {
                    goodsDetailBean = goodsDetailBeanBaseBean.getData();
                    // minQuantity is set from the product before any cart button can act on the
                    // new bean.
                    minQuantity = ProductUtil.getMinQuantity(goodsDetailBean.getProduct().getMinQuantity());
                    servicePhone = goodsDetailBeanBaseBean.getData().getShop().getServicePhone();
                    setDatas(goodsDetailBeanBaseBean.getData());
                    // Recommendations are requested only after a successful load, using the
                    // product's category id and shop id.
                    httpGoodRec(goodsDetailBeanBaseBean.getData().getProduct().getCateId(), goodsDetailBeanBaseBean.getData().getProduct().getShopId());
                }
            }
        });
    }

    /**
     * Set in getDetail just before each detail request.
     */
    private boolean isFocus;

    /**
     * Fills every view from one detail bean. It runs on each successful load, so it must tolerate
     * being repeated: lists are cleared before refill, and the detail-image container is replaced.
     */
    private void setDatas(GoodsDetailBean bean) {
        Glide.with(this).load(bean.getProduct().getPic()).placeholder(R.drawable.good_default).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imgHead);
        // Types 1 and 2 hide the plain price and show the limited panel. Type 0 shows the plain
        // price and hides that panel.
        if (type != 0) {
            tvPrice.setVisibility(View.GONE);
            layoutLimit.setVisibility(View.VISIBLE);
            //快抢/一元购商品分拥有抢购价和原价
            String rolePrice = null;
            // Bound products use the trade price. Otherwise the stored user type decides: 5 uses
            // the member price, 2, 3 and 4 use the current price, and 1 and 8 use the customer
            // price. Any other value, or no stored value, leaves rolePrice null. Each test checks
            // for null before casting, so a missing value is never unboxed.
            if (bean.getProduct().getBind() == 1) {
                rolePrice = bean.getProduct().getTradePrice() + "";
            } else {
                if(null != Hawk.get("type") && (int)Hawk.get("type")== 5){
                    rolePrice = bean.getProduct().getMemberPrice() + "";
                }else if (null !=  Hawk.get("type") && (int)Hawk.get("type")== 2) {
                    rolePrice = bean.getProduct().getCurPrice() + "";
                } else if (null != Hawk.get("type") && (int)Hawk.get("type") == 3) {
                    rolePrice = bean.getProduct().getCurPrice() + "";
                } else if (null != Hawk.get("type") && (int)Hawk.get("type") == 4) {
                    rolePrice = bean.getProduct().getCurPrice() + "";
                } else if (null != Hawk.get("type") && (int)Hawk.get("type") == 1) {
                    rolePrice = bean.getProduct().getCusPrice() + "";
                } else if (null != Hawk.get("type") && (int)Hawk.get("type") == 8) {
                    rolePrice = bean.getProduct().getCusPrice() + "";
                }
            }
            // Only type 2 shows the role price chosen above. Type 1 shows the price from the rush
            // block instead.
            if (type == 2) {
                tvRushPrice.setText(rolePrice);
            } else {
                tvRushPrice.setText(bean.getRush().getPrice() + "");
            }



            // For type 2, the crossed-out price follows the same role table, but it reads the old
            // prices from the focus activity item. Type 1 crosses out the product's current price
            // instead.
            if (type == 2) {

                String roleOldPrice = null;
                if (bean.getProduct().getBind() == 1) {
                    roleOldPrice = bean.getFocusActivityItem().getOldTradePrice()+"";
                } else {
                    if(null != Hawk.get("type") && (int)Hawk.get("type")== 5){
                        roleOldPrice = bean.getFocusActivityItem().getOldMemberPrice()+"";
                    }else if (null !=  Hawk.get("type") && (int)Hawk.get("type")== 2) {
                        roleOldPrice = bean.getFocusActivityItem().getOldCurPrice()+"";
                    } else if (null != Hawk.get("type") && (int)Hawk.get("type") == 3) {
                        roleOldPrice = bean.getFocusActivityItem().getOldCurPrice()+"";
                    } else if (null != Hawk.get("type") && (int)Hawk.get("type") == 4) {
                        roleOldPrice = bean.getFocusActivityItem().getOldCurPrice()+"";
                    } else if (null != Hawk.get("type") && (int)Hawk.get("type") == 1) {
                        roleOldPrice = bean.getFocusActivityItem().getOldCusPrice()+"";
                    } else if (null != Hawk.get("type") && (int)Hawk.get("type") == 8) {
                        roleOldPrice = bean.getFocusActivityItem().getOldCusPrice()+"";
                    }
                }


                tvXie.setText("￥" + roleOldPrice + "");
            }else{
                tvXie.setText("￥"+bean.getProduct().getCurPrice());

            }


            // Remaining stock comes from the source for each type: type 2 uses the activity's
            // surplus, type 1 the rush remain, and any other type the product remain.
            if (type == 2) {
                tvRemain.setText(bean.getFocusActivityItem().getSurplusNumber() + "");//剩余
            } else if (type == 1) {
                tvRemain.setText(bean.getRush().getRemain() + "");//剩余
            } else {
                tvRemain.setText(bean.getProduct().getRemain() + "");
            }
            tvUnit.setText(bean.getProduct().getUnit() + "");

            // Once the activity has started, the countdown runs to endTime. Before that, it runs
            // to startTime, and the reset listener below takes over when it reaches zero.
            int[] longs;
            if (isActivityStart) {
                longs = DateUtils.getLimitTime(endTime);
            } else {
                longs = DateUtils.getLimitTime(startTime);
                // When the start countdown ends, it restarts toward endTime, changes the label to
                // time until end, and marks the activity as started. From then on, add-to-cart
                // accepts the product.
                tvTime.setResetListener(new SnapUpCountDownTimerView.ResetListener() {
                    @Override
                    public void onReset() {
                        int[] longs = DateUtils.getLimitTime(endTime);
                        tvTime.setTime(longs[0], longs[1], longs[2], longs[3]);
                        tvTime.start();
                        startEndTip.setText("距离结束");
                        isActivityStart = true;
                    }
                });
            }
            // The four values from DateUtils are passed in order to the timer view, which is then
            // started.
            tvTime.setTime(longs[0], longs[1], longs[2], longs[3]);
            tvTime.start();
            // Each load switches the page to the detail tab, even if the review tab was showing.
            setTvDetail();
        }else{
            tvPrice.setVisibility(View.VISIBLE);
            layoutLimit.setVisibility(View.GONE);
            setTvDetail();
        }
        // The plain price comes from ProductUtil's role price for the built product. For example,
        // a price of 12.5 with unit kg shows as ￥12.5/kg. It is set for every type, although types
        // 1 and 2 keep tvPrice hidden.
        ProductUtil productUtil = new ProductUtil();
        String price = productUtil.getRolePrice(productUtil.buildProduct(bean.getProduct()));
        tvPrice.setText("￥" +price + "/" + bean.getProduct().getUnit());
        tvName.setText(bean.getProduct().getName());
        tvGuige.setText("规格：" + bean.getProduct().getSize());
        tvColor.setText("颜色：" + bean.getProduct().getColor());


        // The earnings line is hidden when there is no back data, no back value, or a back value
        // of exactly "0.0". Otherwise it shows that value.
        if (bean.getProduct().getProductBack() == null || bean.getProduct().getProductBack().getBack() == null || bean.getProduct().getProductBack().getBack().equals("0.0")) {
            tvBack.setVisibility(View.GONE);
        } else {
            tvBack.setText("赚" + bean.getProduct().getProductBack().getBack() + "工钱");
            tvBack.setVisibility(View.VISIBLE);
        }
        // A cart count of 0 shows the add button. Any other count shows the plus/minus control
        // holding that count.
        if (bean.getProduct().getCounts() == 0) {
            btnGwc.setVisibility(View.VISIBLE);
            layoutGwc.setVisibility(View.GONE);
        } else {
            btnGwc.setVisibility(View.GONE);
            layoutGwc.setVisibility(View.VISIBLE);
            etNum.setText(bean.getProduct().getCounts() + "");
        }
        // The shop logo is cropped to a circle, with a placeholder shown while it loads.
        Glide.with(this).load(bean.getShop().getLogo()).placeholder(R.drawable.head).diskCacheStrategy(DiskCacheStrategy.SOURCE).bitmapTransform(new CropCircleTransformation(this)).into(imgShopLogo);
        tvShopName.setText(bean.getShop().getName());

        tvShopSell.setText("已售：" + bean.getProduct().getSaleCount());
        // Because && binds tighter than ||, each null check guards only its own cast. Stored types
        // 5 and 8 show the center stock; all other types show the product stock.
        if( null != Hawk.get("type") && (int)Hawk.get("type") == 5 ||  null != Hawk.get("type") && (int)Hawk.get("type") == 8){
            tvShopSell1.setText("可售：" + bean.getProduct().getCenterRemain());
        }else{
            tvShopSell1.setText("可售：" + bean.getProduct().getRemain());
        }
        tvGz.setText(bean.getShop().getFollows() + "");
        tvAllGoods.setText(bean.getShop().getPc() + "");
        tvNewGoods.setText(bean.getShop().getPcn() + "");
        tvScore1.setText(bean.getShop().getScore1());
        tvScore2.setText(bean.getShop().getScore2());
        tvScore3.setText(bean.getShop().getScore3());
        tvIsgz.setText(bean.getShop().isCollect() ? "已关注" : "关注");
        imggz.setImageResource(bean.getShop().isCollect() ? R.drawable.ygz : R.drawable.guanzhu_red);
        tvSc.setText(bean.getProduct().isCollect() ? "已收藏" : "收藏商品");
        imgSc.setImageResource(bean.getProduct().isCollect() ? R.drawable.ysc : R.drawable.shoucang);

        // Reviews are replaced only when the response has some. An empty list leaves the reviews
        // from an earlier load on screen. getReviews is dereferenced directly.
        if (bean.getReviews().size() != 0) {
            reviewsList.clear();
            reviewsList.addAll(bean.getReviews());
            evaluateAdapter.notifyDataSetChanged();
        }
        // The count next to the cart link mirrors the product's cart count from the server.
        tvCount.setText(bean.getProduct().getCounts() + "");

        // A fresh vertical white container is built on each call, so images from a previous load
        // are not appended to again.
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 给布局设置属性
        layout.setBackgroundColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams LP_MM = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(LP_MM);
        // A final alias so that the anonymous Glide target below can add views to this call's
        // container.
        final LinearLayout picLayout = layout;


        // Pics is a comma-separated list of image URLs. With no pics, the no-detail text is shown
        // and linearlayout_input keeps whatever it held before.
        if (!TextUtils.isEmpty(goodsDetailBean.getProduct().getPics())) {
            tvNoDetail.setVisibility(View.GONE);
            List<String> picList = new ArrayList<>();
           // Java's split drops trailing empty strings. For example, "a.jpg,b.jpg," gives two
           // entries, while an empty middle entry such as "a.jpg,,b.jpg" stays as an empty URL.
           String[] picSz =   goodsDetailBean.getProduct().getPics().split(",");
            for (int i =0;i<picSz.length;i++){
                picList.add(picSz[i]);
            }
            goodPicAdapter = new GoodPicAdapter(picList);
            goodPicAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            Log.e("picList", picList.toString());
            for (int i = 0; i < picList.size(); i++) {
                try {
                    // Each picture is requested twice. The first load fills the view with a
                    // placeholder, and the second fetches the bitmap only to measure its size.
                    final ImageView imageView = new ImageView(this);
                    Glide.with(this)
                            .load(picList.get(i))
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.drawable.good_limit_default)
                            .into(imageView);
                    // The display width is the target width for every detail image.
                    int width = this.getWindowManager().getDefaultDisplay().getWidth();
                    // 按图片宽高比缩放到屏幕宽度后再加入布局
                    Glide.with(this).load(picList.get(i))
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                    int bWidth = bitmap.getWidth();
                                    int bHeight = bitmap.getHeight();
                                    Log.e("TAG", "width " + bWidth);
                                    Log.e("TAG", "height " + bHeight);
                                    int height = width * bHeight / bWidth;
                                    LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            height);
                                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                    imageView.setLayoutParams(para);
                                    picLayout.addView(imageView);
                                }
                            });

                } catch (Exception e) {
                    e.printStackTrace();
                    final ImageView imageView = new ImageView(this);
                    Glide.with(this)
                            .load(picList.get(i))
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.drawable.good_limit_default)
                            .into(imageView);
                    LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setLayoutParams(para);
                    layout.addView(imageView);
                }
            }
            // Clears the previous load's container so that only the newest one remains. Any
            // exception is logged, and the new container is added anyway.
            try{
                linearlayout_input.removeAllViews();
            }catch (Exception e){
                e.printStackTrace();
            }

            linearlayout_input.addView(layout);

        } else {
            tvNoDetail.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Detail tab layout: hides the review list and shows the image container.
     */
    private void initAdapter1() {
        rvList1.setVisibility(View.GONE);
        linearlayout_input.setVisibility(View.VISIBLE);
    }


    /**
     * Review tab layout: shows the review list and hides the image container. Each call builds a
     * new adapter over the same reviewsList and attaches it. Nested scrolling is off so that the
     * outer scroll view does the scrolling.
     */
    private void initAdapter11() {
        rvList1.setVisibility(View.VISIBLE);
        linearlayout_input.setVisibility(View.GONE);
        evaluateAdapter = new EvaluateAdapter(reviewsList);
        evaluateAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rvList1.setNestedScrollingEnabled(false);
        rvList1.setLayoutManager(new LinearLayoutManager(this));
        rvList1.setAdapter(evaluateAdapter);
    }

    /**
     * Recommendations appear in a two-column grid inside the outer scroll view.
     */
    private void initAdapter2() {
        recGoodAdapter = new RecGoodAdapter(recGoodBeen);
        recGoodAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rvList2.setNestedScrollingEnabled(false);
        rvList2.setLayoutManager(new GridLayoutManager(this, 2));
        rvList2.setAdapter(recGoodAdapter);
        rvList2.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens another detail page with only the int id, so the new page treats the
                // product as type 0.
                startActivity(new Intent(GoodDetailActivity.this, GoodDetailActivity.class).putExtra("id", (int) recGoodBeen.get(position).getId()));
            }
        });
    }

    /**
     * The category id is sent as an int and the shop id as a string. Only code 0 replaces the
     * list; other codes keep the old recommendations.
     */
    private void httpGoodRec(int cid, String pid) {
        Api.httpRecs(cid, pid, new HttpCallBack(this, false, false, 0) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseBean<List<RecGoodBean>> recListBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<List<RecGoodBean>>>() {
                }.getType());
                if (recListBaseBean.getCode() == 0) {
                    recGoodBeen.clear();
                    recGoodBeen.addAll(recListBaseBean.getData());
                    recGoodAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Handles count edits delivered as type 113 events carrying EditGoodCountData. Other event
     * types are ignored.
     */
    @Subscribe
    public void eventSubscriber(EventTypeBundle eventBusBean) {
        switch (eventBusBean.getType()) {
            case 113:
                EditGoodCountData data = (EditGoodCountData) eventBusBean.getText();

                if (data != null) {
                    if (data.getCount() != null) {
                        // The count arrives as a string and is parsed with Integer.parseInt, which
                        // throws NumberFormatException on non-numeric text. The new value updates
                        // the bean and both count views, so later plus/minus steps start from it.
                        int count = Integer.parseInt(data.getCount());
                        goodsDetailBean.getProduct().setCounts(count);
                        etNum.setText(count + "");
                        tvCount.setText(count + "");
                    }
                }

                break;
        }
    }

    /**
     * Shows the detail images, hides the review header row, and colors the detail label as
     * selected.
     */
    private void setTvDetail() {
        initAdapter1();
        relayoutEva.setVisibility(View.GONE);
        tvEvaluate.setTextColor(Color.parseColor("#666666"));
        tvDetail.setTextColor(Color.parseColor("#019fe8"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again on every return to this page, so details and cart counts
        // are reloaded each time.
        getDetail();
    }

    /**
     * Mirror of setTvDetail for the review tab. It also shows the review header row that holds the
     * comment button.
     */
    private void setTvEvaluate() {
        initAdapter11();
        relayoutEva.setVisibility(View.VISIBLE);
        tvEvaluate.setTextColor(Color.parseColor("#019fe8"));
        tvDetail.setTextColor(Color.parseColor("#666666"));
    }

    @OnClick({R.id.layoutGz, R.id.btnGwc, R.id.layJian, R.id.et_num, R.id.layJia, R.id.layoutTalk, R.id.layoutStore, R.id.tvDetail, R.id.tvEvaluate, R.id.btnEva, R.id.layoutCollect,R.id.realyoutGwc,R.id.enterShop})
    public void onViewClicked(View v) {
        // 获取用户id
        int user_id = (int)AppSharePreferenceMgr.get(this,"USER_ID",0);
        switch (v.getId()) {
            // Toggles following the shop. The view text, the icon and the bean's flag change only
            // when the server answers with code 0.
            case R.id.layoutGz://关注商店
                if (goodsDetailBean == null) {
                    return;
                }
                if (goodsDetailBean.getShop().isCollect()) {
                    Api.httpDelCollect(goodsDetailBean.getProduct().getShopId() + "", new HttpCallBack(this, true, false, 0) {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                            }.getType());
                            if (basetTwoBean.getCode() == 0) {
                                goodsDetailBean.getShop().setCollect(false);
                                tvIsgz.setText("关注");
                                imggz.setImageResource(R.drawable.guanzhu_red);
                                AppUtils.showToast(GoodDetailActivity.this, basetTwoBean.getMsg());
                            }
                        }
                    });
                } else {
                    // Following sends the shop id with kind 2, while collecting a product sends
                    // the product id with kind 1. Un-following sends the shop id as a string.
                    Api.httpCollect(goodsDetailBean.getProduct().getShopId(), 2, new HttpCallBack(this, true, false, 0) {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                            }.getType());
                            if (basetTwoBean.getCode() == 0) {
                                goodsDetailBean.getShop().setCollect(true);
                                tvIsgz.setText("已关注");
                                imggz.setImageResource(R.drawable.ygz);
                                AppUtils.showToast(GoodDetailActivity.this, basetTwoBean.getMsg());
                            }
                        }
                    });
                }

                break;
            case R.id.btnGwc://添加购物车
                if (goodsDetailBean == null) {
                    return;
                }
                if (type == 2) {
                } else if (type == 1) {
                } else {
                }

                // Reads isAuth with a default of false, so a missing flag also blocks adding to
                // cart.
                if(!Hawk.get("isAuth", false)){
                    AppUtils.showToast(this,"您还未认证，如已认证请退出重新登录");
                    return;
                }

                //如果是快抢商品,判断活动是否开始和活动是否结束
                if (isQiang) {
                    if (isActivityStart) {
                        if(DateUtils.millisUntil(endTime)<=0L){
                            AppUtils.showToast(this,"活动已经结束");
                            return;
                        }
                    } else {
                        AppUtils.showToast(this, "活动尚未开始，敬请期待");
                        return;
                    }
                }
                //以上的判断通过才能执行下一步添加购物车方法，type代表商品类型
                btnGwc.setVisibility(View.GONE);
                layoutGwc.setVisibility(View.VISIBLE);
                // The quantity sent is the total wanted, not a change. The first add sends
                // minQuantity; for example, a minimum of 3 puts 3 in the cart. The type goes as a
                // string.
                Api.httpAddCart(user_id, true, goodsDetailBean.getProduct().getId(), minQuantity, type + "", new HttpCallBack(this, true, false, 0) {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                        }.getType());
                        if (basetTwoBean.getCode() == 0) {
                            // On success, the animation runs from the clicked view to the cart
                            // badge, and event 38 is posted so that other screens can refresh.
                            Utils.NXHooldeViewAnim(GoodDetailActivity.this, v, tvCount);
                            goodsDetailBean.getProduct().setCounts(minQuantity);
                            etNum.setText(minQuantity + "");
                            tvCount.setText(minQuantity + "");
                            EventBus.getDefault().post(new EventTypeBundle(38));
                        }
                        // The server message is shown for every response code, not only for
                        // success.
                        AppUtils.showToast(GoodDetailActivity.this, basetTwoBean.getMsg());
                    }
                });
                break;
            case R.id.layJian://购物车减数量
                if (goodsDetailBean == null) {
                    return;
                }

                if(!(boolean) Hawk.get("isAuth")){
                    AppUtils.showToast(this,"您还未认证，如已认证请退出重新登录");
                    return;
                }

                // Runs only when the count is at least minQuantity, and it sends the reduced
                // total. For example, a count of 6 with a minimum of 3 sends 3, and a second tap
                // sends 0.
                if (goodsDetailBean.getProduct().getCounts() >= minQuantity) {
                    Api.httpAddCart(user_id, true, goodsDetailBean.getProduct().getId(), goodsDetailBean.getProduct().getCounts() - minQuantity, type + "", new HttpCallBack(this, true, false, 0) {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                            }.getType());
                            if (basetTwoBean.getCode() == 0) {
                                int count = goodsDetailBean.getProduct().getCounts();
                                count -= minQuantity;
                                goodsDetailBean.getProduct().setCounts(count);
                                etNum.setText(count + "");
                                tvCount.setText(count + "");
                                // When the count reaches 0, the view returns to the plain add
                                // button.
                                if (goodsDetailBean.getProduct().getCounts() == 0) {
                                    btnGwc.setVisibility(View.VISIBLE);
                                    layoutGwc.setVisibility(View.GONE);
                                }
                                EventBus.getDefault().post(new EventTypeBundle(38));
                            }
                            AppUtils.showToast(GoodDetailActivity.this, basetTwoBean.getMsg());
                        }
                    });
                }
                break;
            case R.id.et_num://编辑数量
                if (goodsDetailBean == null) {
                    return;
                }
                if(!(boolean) Hawk.get("isAuth")){
                    AppUtils.showToast(this,"您还未认证，如已认证请退出重新登录");
                    return;
                }
                // Opens the quantity dialog for this product and type. eventSubscriber applies
                // count changes that arrive as type 113 events.
                countDialog.showCountDialog(goodsDetailBean.getProduct(),type);
                break;
            case R.id.layJia://购物车加数量
                if (goodsDetailBean == null) {
                    return;
                }
                if(!(boolean) Hawk.get("isAuth")){
                    AppUtils.showToast(this,"您还未认证，如已认证请退出重新登录");
                    return;
                }
                // Runs only when the count is at least minQuantity, and it sends the larger total.
                // For example, 3 with a minimum of 3 sends 6. The add button covers the step from
                // 0.
                if (goodsDetailBean.getProduct().getCounts() >= minQuantity) {
                    if (type == 2) {
                        goodsDetailBean.getFocusActivityItem().getSurplusNumber();
                    } else if (type == 1) {
                        goodsDetailBean.getRush().getRemain();
                    } else {
                        if(null != Hawk.get("type") && (int)Hawk.get("type") == 5 || null != Hawk.get("type") && (int)Hawk.get("type") == 8 ){
                            goodsDetailBean.getProduct().getCenterRemain();
                        }else{
                            goodsDetailBean.getProduct().getRemain();
                        }


                    }


                    // The user id is widened to long before being passed to httpAddCart.
                    long userIdLong = (long)user_id;
                    try {


                    Api.httpAddCart(userIdLong, true, goodsDetailBean.getProduct().getId(), goodsDetailBean.getProduct().getCounts() + minQuantity, type + "", new HttpCallBack(this, true, false, 0) {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                            }.getType());
                            if (basetTwoBean.getCode() == 0) {
                                Utils.NXHooldeViewAnim(GoodDetailActivity.this, v, tvCount);
                                int count = goodsDetailBean.getProduct().getCounts();
                                count += minQuantity;
                                goodsDetailBean.getProduct().setCounts(count);
                                etNum.setText(count + "");
                                tvCount.setText(count + "");
                                EventBus.getDefault().post(new EventTypeBundle(38));
                            }
                            AppUtils.showToast(GoodDetailActivity.this, basetTwoBean.getMsg());
                        }
                    });

                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.showToast(this,"库存不足");
                        return;
                    }
                }
                break;
            // Opens the shop web page for this product's shop id. The layoutStore case below does
            // the same.
            case R.id.enterShop://进入店铺
                if (goodsDetailBean == null) {
                    return;
                }
                startActivity(new Intent(GoodDetailActivity.this, BusinessWebActivity.class).putExtra("shopId", goodsDetailBean.getShop().getId()));
                break;
            case R.id.tvDetail://商品详情
                setTvDetail();
                break;
            case R.id.tvEvaluate://商品评价
                setTvEvaluate();
                break;
            case R.id.btnEva://评论
                if (goodsDetailBean == null) {
                    return;
                }
                startActivity(new Intent(this, GoodsEvaluateActivity.class).putExtra("productId", goodsDetailBean.getProduct().getId()));
                break;
            case R.id.layoutTalk://对话
                // Dials the shop's service phone. If the details are not loaded, the null access
                // throws and is caught, so nothing happens.
                try {
                    if (goodsDetailBean.getShop() != null) {
                        AppUtils.call(GoodDetailActivity.this, servicePhone);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.layoutStore://进入店铺
                if (goodsDetailBean == null) {
                    return;
                }
                startActivity(new Intent(GoodDetailActivity.this, BusinessWebActivity.class).putExtra("shopId", goodsDetailBean.getShop().getId()));
                break;
            case R.id.layoutCollect://收藏商品
                if (goodsDetailBean == null) {
                    return;
                }
                // Toggles collecting this product. The view text, the icon and the bean's flag
                // change only when the server answers with code 0.
                if (goodsDetailBean.getProduct().isCollect()) {
                    Api.httpDelCollect(goodsDetailBean.getProduct().getId() + "", new HttpCallBack(this, true, false, 0) {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                            }.getType());
                            if (basetTwoBean.getCode() == 0) {
                                goodsDetailBean.getProduct().setCollect(false);
                                tvSc.setText("收藏商品");
                                imgSc.setImageResource(R.drawable.shoucang);
                                AppUtils.showToast(GoodDetailActivity.this, basetTwoBean.getMsg());
                            }
                        }
                    });
                } else {
                    Api.httpCollect(goodsDetailBean.getProduct().getId() + "", 1, new HttpCallBack(this, true, false, 0) {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                            }.getType());
                            if (basetTwoBean.getCode() == 0) {
                                goodsDetailBean.getProduct().setCollect(true);
                                tvSc.setText("已收藏");
                                imgSc.setImageResource(R.drawable.ysc);
                                AppUtils.showToast(GoodDetailActivity.this, basetTwoBean.getMsg());
                            }
                        }
                    });
                }

                break;
            //购物车
            case R.id.realyoutGwc:
                // Opens the cart screen without a loaded-data check, because it does not use
                // goodsDetailBean.
                startActivity(new Intent(GoodDetailActivity.this,ShoppingCartActivity.class));
                break;
        }
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // 恢复后按当前滚动位置重新定位头图
        onScrollChanged(scrollView.getCurrentScrollY(), false, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        int baseColor = getResources().getColor(R.color.color_019fe8);
        float alpha = Math.min(1, (float) scrollY / mParallaxImageHeight);
        // Translate overlay and image
        ViewHelper.setTranslationY(imgHead, scrollY / 2);
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }


}
