/*
 * Holds the custom permission name as a compile-time string constant.
 */
package cn.dallafen.user;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "cn.dallafen.user.permission.JPUSH_MESSAGE";
    }

}
