// Stand-in for Umeng share's PlatformConfig: the app ids of the share targets; no target app is
// on this device, so they are not kept.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String id, String secret) {
    }

    public static void setQQZone(String id, String key) {
    }
}
