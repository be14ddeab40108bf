/*
 * Validates a resident ID number step by step and returns the first failing rule's message, or an
 * empty string when all pass.
 */
package cn.dallafen.user.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * ID card number check (15 or 18 digits; 18 with a check digit).
 */
public class IdAuth {

    private static final List<String> PROVINCES = Arrays.asList("11", "12", "13", "14", "15", "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53",
            "54", "61", "62", "63", "64", "65", "71", "81", "82", "91");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * Returns "" for a valid number, otherwise the reason to show.
     *
     * @throws ParseException if the birth date cannot be read
     */
    public static String idCardError(String id) throws ParseException {
        // A null or wrongly sized number is rejected before any substring is taken.
        if (id == null || (id.length() != 15 && id.length() != 18)) {
            return "身份证号码长度应该为15位或18位。";
        }
        // A 15-digit number is the 18-digit form without the century and the check digit.
        String body = id.length() == 18 ? id.substring(0, 17) : id.substring(0, 6) + "19" + id.substring(6);
        // Both lengths are checked as the same 17-digit body: for example, 110105491231002 becomes
        // 11010519491231002. A 15-digit number is therefore always read as a 19xx birth year.
        if (!body.matches("\\d{17}")) {
            return "身份证15位号码都应为数字 ; 18位号码除最后一位外，都应为数字。";
        }
        int year = Integer.parseInt(body.substring(6, 10));
        int month = Integer.parseInt(body.substring(10, 12));
        int day = Integer.parseInt(body.substring(12, 14));
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // Birth years after the current year, or more than 150 years back, are rejected.
        if (year > thisYear || thisYear - year > 150) {
            return "身份证生日不在有效范围。";
        }
        if (month < 1 || month > 12) {
            return "身份证月份无效";
        }
        Calendar birth = Calendar.getInstance();
        // Parsing only year and month lets getActualMaximum give that month's real length, so
        // 2000-02 allows day 29 while 1900-02 stops at 28.
        birth.setTime(new SimpleDateFormat("yyyyMM", Locale.CHINA).parse(body.substring(6, 12)));
        if (day < 1 || day > birth.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return "身份证日期无效";
        }
        birth.set(Calendar.DAY_OF_MONTH, day);
        // With the day set, a birth date later in the current year is still caught.
        if (birth.after(Calendar.getInstance())) {
            return "身份证生日不在有效范围。";
        }
        // The first two digits must be one of the listed codes.
        if (!PROVINCES.contains(body.substring(0, 2))) {
            return "身份证地区编码错误。";
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // Each of the 17 digits is multiplied by the weight at its position.
                sum += (body.charAt(i) - '0') * WEIGHTS[i];
            }
            // The remainder indexes the check character, so sum % 11 == 2 requires 'X'. A
            // lowercase x is accepted through toUpperCase. A 15-digit number has no check digit
            // and skips this step.
            if (Character.toUpperCase(id.charAt(17)) != CHECK_CODES.charAt(sum % 11)) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "";
    }
}
