package cn.dallafen.user.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 活动时间工具：服务器时间格式为 yyyy-MM-dd HH:mm:ss。
 */
public class DateUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** 现在到 time 的毫秒数：未到为正，已过为负，无法解析为 0。 */
    public static long isTimeOfTime(String time) {
        if (time == null) {
            return 0L;
        }
        try {
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time).getTime() - System.currentTimeMillis();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /** 到 time 的剩余时间 {天, 时, 分, 秒}，已过则全为 0。 */
    public static int[] getLimitTime(String time) {
        long seconds = Math.max(0L, isTimeOfTime(time) / 1000);
        return new int[]{(int) (seconds / 86400), (int) (seconds % 86400 / 3600), (int) (seconds % 3600 / 60), (int) (seconds % 60)};
    }
}
