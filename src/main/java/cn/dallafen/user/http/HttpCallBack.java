package cn.dallafen.user.http;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.dallafen.user.view.dialog.SimpleLoadDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Api 所有请求的回调。发送前 Api 调 showProgressDialog()：要求显示且 context 为存活的 Activity
 * 时才显示加载框，请求结束时隐藏。code 99（Api.HTTP_NEED_LOGIN）时发送事件 87 打开登录页。
 * 子类重写 onSuccess/onError 并先调 super。
 * <p>
 * 字段均为 private，匿名子类里的同名变量（context、requestCode、orderIds 等）仍指向外部类。
 * 返回总是响应文本；类型参数只是说明调用方要解析成什么，多数调用方用原始类型。
 */
public class HttpCallBack<T> implements Callback.CommonCallback<String> {

    private static final String TAG = "HttpCallBack";

    private final Context mCallContext;
    private final boolean mShowDialog;
    private final boolean mCanCancel;
    private SimpleLoadDialog mLoadDialog;
    private String mOrderIds;

    /**
     * @param context     发起请求的页面（可为 application 或 null）
     * @param showDialog  请求时显示加载框
     * @param canCancel   可按返回关闭加载框
     * @param requestCode 调用方自己的标记，由调用方自行保存和读取
     */
    public HttpCallBack(Context context, boolean showDialog, boolean canCancel, int requestCode) {
        this.mCallContext = context;
        this.mShowDialog = showDialog;
        this.mCanCancel = canCancel;
    }

    public void setOrderIds(String orderIds) {
        this.mOrderIds = orderIds;
    }

    public void showProgressDialog() {
        if (!mShowDialog || !(mCallContext instanceof Activity) || ((Activity) mCallContext).isFinishing()) {
            return;
        }
        if (mLoadDialog == null) {
            mLoadDialog = new SimpleLoadDialog(mCallContext, new ProgressCancelListener() {
                @Override
                public void onCancelProgress() {
                    // 关闭加载框只是不再等待，返回仍会到达。
                }
            }, mCanCancel);
        }
        mLoadDialog.show();
    }

    private void hideProgressDialog() {
        if (mLoadDialog != null) {
            mLoadDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result);
            if (json.optInt("code", Api.HTTP_SUCCESSED) == Api.HTTP_NEED_LOGIN) {
                EventBus.getDefault().post(new EventTypeBundle(87));
            }
        } catch (JSONException e) {
            Log.e(TAG, "reply is not JSON: " + result);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isCanCancel) {
        Log.e(TAG, "request failed", ex);
        hideProgressDialog();
        if (mShowDialog && mCallContext != null) {
            Toast.makeText(mCallContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
        hideProgressDialog();
    }
}
