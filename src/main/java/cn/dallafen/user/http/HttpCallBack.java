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
 * The callback of every request in Api. Api calls showProgressDialog() before sending; the dialog
 * shows only when asked for and the context is a live Activity, and it is hidden when the request
 * finishes. A reply with code 99 (Api.HTTP_NEED_LOGIN) posts event 87, which opens the login
 * screen. Subclasses override onSuccess/onError and call super first.
 * <p>
 * All fields are private, so the anonymous subclasses' names (context, requestCode, orderIds ...)
 * still reach the classes they are written in. The reply is always the body text; the type
 * parameter only names, for the reader, what the caller parses it into, and most callers use the
 * raw type.
 */
public class HttpCallBack<T> implements Callback.CommonCallback<String> {

    private static final String TAG = "HttpCallBack";

    private final Context mCallContext;
    private final boolean mShowDialog;
    private final boolean mCanCancel;
    private SimpleLoadDialog mLoadDialog;
    private String mOrderIds;

    /**
     * @param context     the screen the request is made for (may be the application or null)
     * @param showDialog  show the load dialog while the request runs
     * @param canCancel   the user may close the load dialog with back
     * @param requestCode the caller's own tag; callers keep and read it themselves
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
                    // Closing the dialog only stops the wait on screen; the reply still arrives.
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
