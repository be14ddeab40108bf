package cn.dallafen.user.service;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 极光推送 tag/alias 校验。
 */
public class ExampleUtil {

    /**
     * 只允许字母、数字、汉字和 _!@#$&*+=.|。
     */
    private static final Pattern TAG_ALIAS = Pattern.compile("^[\\u4E00-\\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

    public static boolean isValidTagAndAlias(String s) {
        return !TextUtils.isEmpty(s) && TAG_ALIAS.matcher(s).matches();
    }
}
