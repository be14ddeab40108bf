package cn.dallafen.user.util;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * 字符串工具：空值处理、数字转换、输入框取值。
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    /** 空白文字和 "null"（null 转成的字符串）也算空。 */
    public static boolean isEmpty2(String s) {
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }

    /** null 转为 ""。 */
    public static String avoidNull(String s) {
        return s == null ? "" : s;
    }

    /** null 转为 0。 */
    public static int avoidIntNull(Integer i) {
        return i == null ? 0 : i;
    }

    /** s 中的数字，s 为空或不是整数时为 0。 */
    public static int StringConversionInt(String s) {
        try {
            return TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long StringConversionLong(String s) {
        try {
            return TextUtils.isEmpty(s) ? 0L : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** null 转为 0。 */
    public static double doubleConversionDouble(Double d) {
        return d == null ? 0d : d;
    }

    /** d 的整数部分，null 为 0。 */
    public static int intConversionDouble(Double d) {
        return d == null ? 0 : d.intValue();
    }

    /** 保留两位小数，如 12.5 得 "12.50"，null 得 "0.00"。 */
    public static String formatDouble(Double d) {
        return new DecimalFormat("0.00").format(d == null ? 0d : d);
    }

    public static String getEditString(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static boolean isEmptyEditString(EditText editText) {
        return TextUtils.isEmpty(getEditString(editText));
    }

    public static String getTextView(TextView textView) {
        return textView.getText().toString().trim();
    }
}
