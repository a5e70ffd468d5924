package com.garneno.cloud.ba.quake.domain.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers.
 */
public class DateUtil {

    /** Now. */
    public static Date getCurrentDate() {
        return new Date();
    }

    /**
     * Parses the start of the text with the pattern; trailing text is ignored, so "2024-01-02 10:00:00" read
     * with "yyyy-MM-dd" gives midnight of 2024-01-02. A null or unparsable text throws ParseException.
     */
    public static Date strToDate(String date, String pattern) throws ParseException {
        if (date == null) {
            throw new ParseException("date is null", 0);
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        return format.parse(date);
    }

    /** Parses the text as strToDate does and adds the given number of days. */
    public static Date addDate(String date, int days, String pattern) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(strToDate(date, pattern));
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }
}
