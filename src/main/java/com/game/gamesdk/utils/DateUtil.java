/*
 * Formats a date with a pattern the caller supplies. A fresh SimpleDateFormat per call means its
 * mutable state is never shared between threads. Locale.getDefault decides localized names such as
 * month words.
 */
package com.game.gamesdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtil {

    /**
     * Formats in the device's time zone, so a UTC time from the server is shown as local time.
     * For example pattern "yyyy-MM-dd HH:mm:ss" gives "2024-01-02 08:30:00".
     */
    public static String format(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(date);
    }
}
