package cn.dallafen.user.view;

import android.text.TextUtils;

import java.util.List;

/**
 * 把列表连成一个请求字段。
 */
public class ListTransformationString {

    /** ["1", "5", "9"] 得 "1,5,9"，空列表得 ""。 */
    public static String stringComma(List<String> list) {
        return TextUtils.join(",", list);
    }
}
