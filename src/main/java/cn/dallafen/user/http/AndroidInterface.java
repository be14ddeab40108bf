/*
 * Exposes methods to JavaScript running in an AgentWeb page, so the page can show a toast, add to
 * or update the cart, mark an item as collected, and trigger sharing, chat or order screens. Cart
 * and collect calls go through Api with an HttpCallBack and toast the parsed message on success.
 * The other calls post EventTypeBundle codes on EventBus for subscribers to handle.
 */
package cn.dallafen.user.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.util.AppSharePreferenceMgr;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.ParserUtil;

import com.google.gson.reflect.TypeToken;
import com.just.library.AgentWeb;

import org.greenrobot.eventbus.EventBus;

public class AndroidInterface {
    private AgentWeb agent;
    private Context context;
    /**
     * JavaScript bridge calls arrive on a WebView background thread, so UI work such as showing a
     * toast is posted through this main-looper handler.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());
    private int user_id;
    public AndroidInterface(AgentWeb agent, Context context) {
        this.agent = agent;
        this.context = context;
        // Read once when the bridge is built and defaults to 0 when no USER_ID is stored, so this
        // instance never sees a later change to the stored value.
        user_id = (int) AppSharePreferenceMgr.get(context,"USER_ID",0);
    }
    @JavascriptInterface
    public void callAndroid(final String msg) {

        deliver.post(new Runnable() {
            @SuppressLint("WrongConstant")
            @Override
            public void run() {
                Log.i("Info", "main Thread:" + Thread.currentThread());
                // The literal 1 is the value of Toast.LENGTH_LONG, which is why the WrongConstant
                // lint check is suppressed above.
                Toast.makeText(context.getApplicationContext(), "" + msg, 1).show();

            }
        });
        Log.i("Info", "Thread:" + Thread.currentThread());
    }

    @JavascriptInterface
    public void addCart(String productId, String type){
        // productId must be numeric text, because Long.parseLong throws NumberFormatException
        // otherwise; this call passes false with a quantity of 0, while addCart2 passes true with
        // the cart id and the quantity.
        Api.httpAddCart(user_id, false, Long.parseLong(productId), 0, type, new HttpCallBack(context,false,false,0) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BasetTwoBean bean=ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {}.getType());
                AppUtils.showToast(context,bean.getMsg());
                EventBus.getDefault().post(new EventTypeBundle(38));
            }
        });

    }
    @JavascriptInterface
    public void addCart2(String cart_id,String product_id,String num){
        Api.httpAddCart(user_id, true, Long.parseLong(cart_id), Integer.parseInt(num), "", new HttpCallBack(context,false,false,0) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BasetTwoBean bean=ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {}.getType());
                AppUtils.showToast(context,bean.getMsg());
            }
        });
    }
    @JavascriptInterface
    public void share(){
        // share and share2 post the same code 41 and differ only in the extra value: 0 here and 1
        // in share2.
        EventBus.getDefault().post(new EventTypeBundle(41,0));
    }
    @JavascriptInterface
    public void share2(){
        EventBus.getDefault().post(new EventTypeBundle(41,1));
    }

    @JavascriptInterface
    public void products(String cart_id,String product_id){

    }

    @JavascriptInterface
    public void chat(String user_id,String name,String avatar){
        EventBus.getDefault().post(new EventTypeBundle(48,name));
    }
    @JavascriptInterface
    public void collect(String id,String type){
        Api.httpCollect(id, Integer.parseInt(type), new HttpCallBack(context,true,false,0) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BasetTwoBean bean=ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {}.getType());
                AppUtils.showToast(context,bean.getMsg());
            }
        });
    }
    @JavascriptInterface
    public void showOrder(){
        EventBus.getDefault().post(new EventTypeBundle(99));

    }

}
