// Stand-in for JMLink's JMLinkAPI (cn.jiguang.jmlinksdk). The deep-link service (short links,
// install attribution) is not rebuilt; the routing, the app's own behaviour, is done here:
// registerWithAnnotation() collects the app's activities marked @JMLinkRouter / @JMLinkDefaultRouter,
// and router(uri) starts the one whose key is the link's last path segment (or its host, as in
// dallafen://goods?id=12), passing every query parameter as a String extra.
package cn.jiguang.jmlinksdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import cn.jiguang.jmlinksdk.api.annotation.JMLinkDefaultRouter;
import cn.jiguang.jmlinksdk.api.annotation.JMLinkRouter;

import java.util.HashMap;
import java.util.Map;

public class JMLinkAPI {

    private static final String TAG = "JMLinkAPI";
    private static final JMLinkAPI INSTANCE = new JMLinkAPI();

    private Context context;
    private final Map<String, Class<?>> routes = new HashMap<>();
    private Class<?> defaultRoute;

    public static JMLinkAPI getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Reads the annotated activities of the manifest. init must have run. */
    public void registerWithAnnotation() {
        ActivityInfo[] activities;
        try {
            activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (activities == null) {
            return;
        }
        for (ActivityInfo info : activities) {
            Class<?> type;
            try {
                type = Class.forName(info.name, false, context.getClassLoader());
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            JMLinkRouter router = type.getAnnotation(JMLinkRouter.class);
            if (router != null) {
                for (String key : router.keys()) {
                    routes.put(key, type);
                }
            }
            if (type.isAnnotationPresent(JMLinkDefaultRouter.class)) {
                defaultRoute = type;
            }
        }
    }

    /** Opens the activity registered for uri's key, or the default one. */
    public void router(Uri uri) {
        Class<?> target = routes.get(uri.getLastPathSegment());
        if (target == null) {
            target = routes.get(uri.getHost());
        }
        if (target == null) {
            target = defaultRoute;
        }
        if (target == null || !Activity.class.isAssignableFrom(target)) {
            Log.w(TAG, "No route for " + uri);
            return;
        }
        Intent intent = new Intent(context, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                intent.putExtra(name, uri.getQueryParameter(name));
            }
        }
        context.startActivity(intent);
    }
}
