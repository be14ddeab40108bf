// Stand-in for RongCloud IMLib's RongIMClient (io.rong.imlib). The chat server cannot be had
// from here: connect, joinChatRoom and quitChatRoom answer onError with RC_NET_UNAVAILABLE on the
// main thread, and logout ends the (never opened) session.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * This stub ignores both arguments, while the library's init sets up the SDK for the app key.
     */
    public static void init(Context context, String appKey) {
    }

    public static RongIMClient connect(String token, final ConnectCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
                }
            });
        }
        return INSTANCE;
    }

    public void joinChatRoom(String chatRoomId, int defMessageCount, OperationCallback callback) {
        unavailable(callback);
    }

    public void quitChatRoom(String chatRoomId, OperationCallback callback) {
        unavailable(callback);
    }

    private static void unavailable(final OperationCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
                }
            });
        }
    }

    /** No session was ever opened, so there is nothing to close. */
    public void logout() {
    }

    /**
     * Only RC_NET_UNAVAILABLE exists in this stub, whereas the library's ErrorCode lists many
     * client and server codes.
     */
    public enum ErrorCode {
        RC_NET_UNAVAILABLE(30002, "network unavailable: the chat server cannot be reached");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }
}
