/*
 * Static string helpers for dates and times: booking time-slot labels, reformatting of server
 * dates, and timestamp formatting.
 */
package com.teltavo.ymjr.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期、时间段的格式化
 */
public class YmjrDateUtil {

    /**
     * 预约时段 09:00 到 21:00，每半小时一个；第 i 个对应 ServerTime.t 的第 18+i 位
     */
    public static String[] getTimeSelectors() {
        // 25 slots, covering half-hour counts 18 to 42.
        String[] times = new String[25];
        for (int i = 0; i < times.length; i++) {
            int half = 18 + i;
            // half / 2 is the hour and an odd half adds 30 minutes: i = 0 gives 09:00, i = 1 gives
            // 09:30, and i = 24 gives 21:00.
            times[i] = String.format(Locale.US, "%02d:%02d", half / 2, half % 2 * 30);
        }
        return times;
    }

    /**
     * 服务器日期 yyyy-MM-dd 转为 MM月dd日；无法解析时原样返回
     */
    public static String convertFormat(String date) {
        try {
            // A fresh SimpleDateFormat on each call, so no formatter instance is shared between
            // threads.
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
            return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(d);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * 毫秒时间戳转 yyyy-MM-dd HH:mm
     */
    public static String formatTimestamp(long millis) {
        return formatTimestamp(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * The pattern follows SimpleDateFormat rules and is applied in the device's default time zone.
     */
    public static String formatTimestamp(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
