package cn.dallafen.user.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Sale-time helpers: the server's times are yyyy-MM-dd HH:mm:ss.
 */
public class DateUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** Milliseconds from now until time: above 0 while it is ahead, below 0 once passed; 0 if unreadable. */
    public static long millisUntil(String time) {
        if (time == null) {
            return 0L;
        }
        try {
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time).getTime() - System.currentTimeMillis();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /** Time left until time as {days, hours, minutes, seconds}; all 0 once it has passed. */
    public static int[] getLimitTime(String time) {
        long seconds = Math.max(0L, millisUntil(time) / 1000);
        return new int[]{(int) (seconds / 86400), (int) (seconds % 86400 / 3600), (int) (seconds % 3600 / 60), (int) (seconds % 60)};
    }
}
