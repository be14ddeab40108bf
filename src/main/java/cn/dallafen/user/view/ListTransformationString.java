package cn.dallafen.user.view;

import android.text.TextUtils;

import java.util.List;

/**
 * Joins a list into one request field.
 */
public class ListTransformationString {

    /** ["1", "5", "9"] gives "1,5,9"; an empty list gives "". */
    public static String stringComma(List<String> list) {
        return TextUtils.join(",", list);
    }
}
