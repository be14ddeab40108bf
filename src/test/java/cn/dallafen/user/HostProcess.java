package cn.dallafen.user;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part: a phone runs the app in a process named after its package, which Bugly reads
 * from /proc/&lt;pid&gt;/cmdline; this host has no such file, so the name comes from the package.
 */
@Implements(className = "com.tencent.bugly.crashreport.common.info.AppInfo", isInAndroidSdk = false)
public class HostProcess {

    @Implementation
    protected static String a(Context context, int pid) {
        return context.getPackageName();
    }
}
