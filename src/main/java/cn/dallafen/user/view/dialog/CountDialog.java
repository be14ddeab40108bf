/*
 * Shows a centered dialog where the user edits a product quantity, then sends it to the cart
 * through Api.httpAddCart and announces the new count on EventBus. Each showCountDialog overload
 * stores one kind of bean in its own field and seeds the count and text field from it. It also
 * inflates and binds the layout, sizes the window, and opens the keyboard once the dialog is
 * shown. onViewClicked then reads the step size, stock and id from those fields in a fixed order:
 * bean, gbean, items, product, sopbean, goodsbean. The first non-null field wins, so an instance
 * reused with another overload keeps answering from the earlier bean. On a zero result code, the
 * chosen bean's count is updated in place and event 113 is posted.
 */
package cn.dallafen.user.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.bean.GroupBean;
import cn.dallafen.user.bean.jsonbean.GoodsDetailBean;
import cn.dallafen.user.bean.jsonbean.GoodslistBean;
import cn.dallafen.user.bean.jsonbean.ProductBean;
import cn.dallafen.user.bean.jsonbean.ShopCartBean;
import cn.dallafen.user.bean.jsonbean.StoreOrderProductBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppSharePreferenceMgr;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.Finder;
import cn.dallafen.user.util.KeyUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.util.ProductUtil;

import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

public class CountDialog extends Dialog {

    @BindView(R.id.edtCount)
    EditText edtCount; // 数量
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvSure)
    TextView tvSure;
    /**
     * Kept for system services, toasts and the HTTP callback, because the dialog's own views are
     * only bound after a showCountDialog call.
     */
    private Context context;
    /**
     * Last quantity read from the text field; the Confirm branch declares a local of the same name
     * and does not use this one.
     */
    private int count;
    private ProductBean bean; // 规格
    private StoreOrderProductBean.Product sopbean; // 规格
    private GroupBean.ProductBean gbean;
    private GoodslistBean goodsbean;
    private ShopCartBean.Items items;
    private GoodsDetailBean.Product product;// 商品详情
    @BindView(R.id.layJian)
    LinearLayout layJian;
    @BindView(R.id.layJia)
    LinearLayout layJia;
    /**
     * Sent as a string with the cart request; only the GoodsDetailBean overload sets it, so for
     * the other entry points it stays 0 unless an earlier call on the same instance set it.
     */
    private int type;

    public CountDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CountDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    private int minQuantity;


    /**
     * Entry point for a ProductBean; the field is assigned through this.bean because the parameter
     * shares its name.
     */
    public void showCountDialog(final ProductBean bean) {
        View v = Finder.inflate(context, R.layout.dialog_count);
        // Binding must come before edtCount is touched, since the @BindView fields are null until
        // then.
        ButterKnife.bind(this, v);
        this.bean = bean;
        count = bean.getCounts();
        edtCount.setText(bean.getCounts() + "");
        edtCount.setSelection(edtCount.getText().length());
        setContentView(v);
        setCanceledOnTouchOutside(true);
        // Gravity is written into the live attributes object; the setAttributes call below applies
        // it together with the full-width, wrap-height size and the 0.6 dim behind the dialog.
        getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.6f;
        getWindow().setAttributes(lp);
        // The keyboard is requested from the show listener so the field already sits in a visible
        // window when focus and soft input are asked for.
        setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                showKeyboard(edtCount);
            }
        });
        show();
    }

    /**
     * Makes the field focusable, focuses it and asks the input method manager to show the soft
     * keyboard with no flags; a null field does nothing.
     */
    public void showKeyboard(EditText editText) {
        if (editText != null) {
            //设置可获得焦点
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            //请求获得焦点
            editText.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
        }
    }

    /**
     * Same setup for an order product, stored in sopbean.
     */
    public void showCountDialog(final StoreOrderProductBean.Product bean) {
        View v = Finder.inflate(context, R.layout.dialog_count);
        ButterKnife.bind(this, v);
        sopbean = bean;
        count = bean.getCounts();
        edtCount.setText(bean.getCounts() + "");
        edtCount.setSelection(edtCount.getText().length());
        setContentView(v);
        setCanceledOnTouchOutside(true);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.6f;
        getWindow().setAttributes(lp);
        setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                showKeyboard(edtCount);
            }
        });
        show();
    }

    /**
     * 套餐进入的
     *
     * @param bean
     */
    public void showCountDialog(final GroupBean.ProductBean bean) {

        View v = Finder.inflate(context, R.layout.dialog_count);
        ButterKnife.bind(this, v);
        gbean = bean;
        count = bean.getCounts();
        edtCount.setText(bean.getCounts() + "");
        edtCount.setSelection(edtCount.getText().length()); //光标移到末尾
        setContentView(v);
        setCanceledOnTouchOutside(true);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.6f;
        getWindow().setAttributes(lp);
        setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                showKeyboard(edtCount);
            }
        });
        show();
    }

    /**
     * Same setup for a goods-list bean, stored in goodsbean.
     */
    public void showCountDialog(final GoodslistBean bean) {

        View v = Finder.inflate(context, R.layout.dialog_count);
        ButterKnife.bind(this, v);
        goodsbean = bean;
        count = bean.getCounts();
        edtCount.setText(bean.getCounts() + "");
        edtCount.setSelection(edtCount.getText().length());
        setContentView(v);
        setCanceledOnTouchOutside(true);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.6f;
        getWindow().setAttributes(lp);
        setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                showKeyboard(edtCount);
            }
        });
        show();
    }

    /**
     * 购物车
     *
     * @param bean
     */
    public void showCountDialog(final ShopCartBean.Items bean) {
        View v = Finder.inflate(context, R.layout.dialog_count);
        ButterKnife.bind(this, v);
        items = bean;
        count = bean.getNumber();
        edtCount.setText(bean.getNumber() + "");
        edtCount.setSelection(edtCount.getText().length());
        setContentView(v);
        setCanceledOnTouchOutside(true);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.6f;
        getWindow().setAttributes(lp);
        setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                showKeyboard(edtCount);
            }
        });
        show();
    }

    /**
     * 从商品详情进入到商品详情
     *
     * @param bean
     */
    public void showCountDialog(final GoodsDetailBean.Product bean, int type) {
        View v = Finder.inflate(context, R.layout.dialog_count);
        ButterKnife.bind(this, v);
        this.type = type;
        product = bean;
        count = bean.getCounts();
        edtCount.setText(bean.getCounts() + "");
        edtCount.setSelection(edtCount.getText().length());
        setContentView(v);
        setCanceledOnTouchOutside(true);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.6f;
        getWindow().setAttributes(lp);
        setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                showKeyboard(edtCount);
            }
        });
        show();
    }

    /**
     * Handles all four buttons: minus and plus step the field by minQuantity, Cancel closes, and
     * Confirm validates before adding to the cart.
     */
    @OnClick({R.id.layJian, R.id.layJia, R.id.tvCancel, R.id.tvSure})
    public void onViewClicked(View view) {
        // Local step size taken from the first non-null bean; if none is set it stays 0, and then
        // minus and plus leave the count unchanged.
        int minQuantity = 0;
        if (bean != null) {
            minQuantity = ProductUtil.getMinQuantity(bean.getMinQuantity());//最小的数量
        } else if (gbean != null) {
            minQuantity = ProductUtil.getMinQuantity(gbean.getMinQuantity());
        } else if (items != null) {
            minQuantity = ProductUtil.getMinQuantity(items.getMinQuantity());
        } else if (product != null) {
            minQuantity = ProductUtil.getMinQuantity(product.getMinQuantity());
        } else if (sopbean != null) {
            minQuantity = ProductUtil.getMinQuantity(sopbean.getMinQuantity());
        } else if (goodsbean != null) {
            minQuantity = ProductUtil.getMinQuantity(goodsbean.getMinQuantity());
        }
        // An empty field counts as 0 for the buttons. Text Integer.parseInt cannot read, including
        // values beyond int range, is rejected with a toast; Cancel still closes the dialog.
        String countStr = edtCount.getText().toString();
        if (TextUtils.isEmpty(countStr)) {
            count = 0;
        } else {
            try {
                // When Cancel is pressed on unreadable text, the parse fails and count keeps its
                // previous value, which Cancel never uses.
                count = Integer.parseInt(countStr);
            } catch (NumberFormatException e) {
                if (view.getId() != R.id.tvCancel) {
                    AppUtils.showToast(context, "输入有误！");
                    return;
                }
            }
        }
        switch (view.getId()) {
            case R.id.layJian:
                // Subtracts one step only if a full step fits. With a step of 6, a count of 10
                // becomes 4, and pressing again at 4 leaves it at 4; the count can reach 0.
                if (count >= minQuantity) {
                    count -= minQuantity;
                    edtCount.setText(count + "");
                    edtCount.setSelection(edtCount.getText().length());
                }
                break;
            case R.id.layJia:
                // Stock from the same first-match order; 0 when no bean is set, so plus never
                // succeeds then.
                int remain = 0;
                if (bean != null) {
                    remain = bean.getRemain();
                } else if (gbean != null) {
                    remain = gbean.getRemain();
                } else if (items != null) {
                    remain = items.getRemain();
                } else if (product != null) {
                    remain = product.getRemain();
                } else if (sopbean != null) {
                    remain = sopbean.getRemain();
                } else if (goodsbean != null) {
                    remain = goodsbean.getRemain();
                }
                // With step 6, count 12 and stock 20: 18 fits and is accepted; the next press
                // would give 24, over 20, so a toast appears and the count stays 18.
                if (count + minQuantity <= remain) { //如果当前加的数量 小于库存
                    count += minQuantity;
                } else {
                    AppUtils.showToast(context, "库存不足！");
                }
                // The field is rewritten even when the step was refused, so hand-typed text such
                // as "012" is normalised to "12".
                edtCount.setText(count + "");
                edtCount.setSelection(edtCount.getText().length());
                break;
            case R.id.tvCancel:
                dismiss();
                // toggleSoftInput flips the keyboard state, so it is only called when KeyUtils
                // reports the keyboard as showing; otherwise it would open it.
                if (KeyUtils.isSoftShowing(context)) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
                }

                break;

            case R.id.tvSure:
                // Confirm re-reads the raw text instead of the count computed above.
                if (TextUtils.isEmpty(edtCount.getText().toString())) {
                    AppUtils.showToast(context, "输入有误！");
                    return;
                }
                int count = Integer.parseInt(edtCount.getText().toString());
                // A step of 0 skips the multiple check, which also avoids a modulo by zero. With a
                // step of 6, 18 passes and 20 is rejected.
                if ((minQuantity != 0)) {
                    //判断当前点击的个数是否是minQuantity的倍数
                    //非倍数则不能购买
                    if (count % minQuantity != 0) {
                        AppUtils.showToast(context, "本产品需以" + minQuantity + "的倍数进行购买");
                        return;
                    }
                }
                // 库存判断
                if (bean != null && count > bean.getRemain()) {
                    AppUtils.showToast(context, "库存不足！");
                    return;
                }
                if (gbean != null && count > gbean.getRemain()) {
                    AppUtils.showToast(context, "库存不足！");
                    return;
                }
                if (items != null && count > items.getRemain()) {
                    AppUtils.showToast(context, "库存不足！");
                    return;
                }
                if (product != null && count > product.getRemain()) {
                    AppUtils.showToast(context, "库存不足！");
                    return;
                }
                if (sopbean != null && count > sopbean.getRemain()) {
                    AppUtils.showToast(context, "库存不足！");
                    return;
                }
                if (goodsbean != null && count > goodsbean.getRemain()) {
                    AppUtils.showToast(context, "库存不足！");
                    return;
                }
                // The dialog closes before the request; the callback below still reads edtCount,
                // whose text survives the dismissal.
                dismiss();
                long id = 0;
                if (bean != null) {
                    id = bean.getId();
                } else if (gbean != null) {
                    id = gbean.getId();
                } else if (items != null) {
                    id = items.getId();
                } else if (product != null) {
                    id = product.getId();
                } else if (sopbean != null) {
                    id = sopbean.getId();
                } else if (goodsbean != null) {
                    id = goodsbean.getId();
                }
                // User id stored under "USER_ID" in shared preferences, defaulting to 0 and cast
                // to int.
                int user_id = (int) AppSharePreferenceMgr.get(context, "USER_ID", 0);
                Api.httpAddCart(user_id, true, id, count, type + "", new HttpCallBack(context, true, false, 0) {
                    @Override
                    public void onSuccess(String json) {
                        super.onSuccess(json);
                        BasetTwoBean basetTwoBean = ParserUtil.fromJson(json, new TypeToken<BasetTwoBean>() {
                        }.getType());
                        // A code of 0 is treated as success; any other code only shows the server
                        // message.
                        if (basetTwoBean.getCode() == 0) {
                            String count = edtCount.getText().toString();
                            int countInt = Integer.parseInt(count);
                            EditGoodCountData editGoodCountData = new EditGoodCountData();
                            editGoodCountData.setCount(count);
                            // Updates the caller's bean in place so its list reflects the new
                            // quantity. The event type is 1 for ProductBean, 4 for group products,
                            // 2 for cart items, and 3 for the other three.
                            if (bean != null) {
                                int i = countInt - bean.getCounts();
                                bean.setCounts(countInt);
                                editGoodCountData.setType(1);
                            } else if (gbean != null) {
                                int i = countInt - gbean.getCounts();
                                gbean.setCounts(countInt);
                                editGoodCountData.setType(4);
                            } else if (items != null) {
                                int i = countInt - items.getNumber();
                                items.setNumber(countInt);
                                editGoodCountData.setType(2);
                            } else if (product != null) {
                                int i = countInt - product.getCounts();
                                product.setCounts(countInt);
                                editGoodCountData.setType(3);
                            } else if (sopbean != null) {
                                int i = countInt - sopbean.getCounts();
                                sopbean.setCounts(countInt);
                                editGoodCountData.setType(3);
                            } else if (goodsbean != null) {
                                int i = countInt - goodsbean.getCounts();
                                goodsbean.setCounts(countInt);
                                editGoodCountData.setType(3);
                            }
                            // Event code 113 carries the new count text and the type tag to
                            // subscribers on the default bus.
                            EventBus.getDefault().post(new EventTypeBundle(113, editGoodCountData));
                        }
                        // The server message is shown whether or not the code was 0.
                        AppUtils.showToast(CountDialog.this.context, basetTwoBean.getMsg());
                    }
                });
                break;
            default:
                break;
        }
    }
}
