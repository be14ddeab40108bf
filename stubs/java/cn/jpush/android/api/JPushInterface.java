// Stand-in for JPush's JPushInterface (cn.jpush.android.api). The push service has no server
// here: calls only record the state (tags, stopped) and tag requests succeed
// (code 0) on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    private static boolean stopped;
    private static Set<String> tags = new LinkedHashSet<>();

    public static void init(Context context) {
    }

    public static void setTags(Context context, Set<String> newTags, final TagAliasCallback callback) {
        final Set<String> recorded = new LinkedHashSet<>(newTags);
        tags = recorded;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, null, recorded);
                }
            });
        }
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static Set<String> getTags() {
        return tags;
    }
}
