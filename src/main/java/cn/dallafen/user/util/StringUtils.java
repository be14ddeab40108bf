package cn.dallafen.user.util;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * String helpers: empty values, number parsing, input field text.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    /** Also empty: blank text and the text "null" (a null that was turned into a string). */
    public static boolean isEmpty2(String s) {
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }

    /** null becomes "". */
    public static String avoidNull(String s) {
        return s == null ? "" : s;
    }

    /** null becomes 0. */
    public static int avoidIntNull(Integer i) {
        return i == null ? 0 : i;
    }

    /** The number in s, 0 when s is empty or not an integer. */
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

    /** null becomes 0. */
    public static double doubleConversionDouble(Double d) {
        return d == null ? 0d : d;
    }

    /** The whole part of d, 0 for null. */
    public static int intConversionDouble(Double d) {
        return d == null ? 0 : d.intValue();
    }

    /** Two decimals, e.g. 12.5 gives "12.50"; null gives "0.00". */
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
