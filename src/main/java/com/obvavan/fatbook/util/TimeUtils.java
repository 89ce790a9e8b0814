/*
 * Converts between millisecond timestamps, Date objects and formatted strings, and derives
 * intervals, weekday names and week numbers. The shared SimpleDateFormat constants use the
 * device's default locale and time zone, and most overloads without a format argument fall back to
 * DATETIME_FORMAT. String input goes through string2Milliseconds, which returns -1 when parsing
 * fails, so string2Date and the week helpers then work on the instant one millisecond before the
 * epoch. Interval methods take the absolute millisecond difference and pass it to convertTimeUnit,
 * which truncates it into the requested unit.
 */
package com.obvavan.fatbook.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间相关工具类
 */
public class TimeUtils {

    ///////////////////////////////////////////////////////////////////////////
    // format pattern
    ///////////////////////////////////////////////////////////////////////////

    public static final SimpleDateFormat YMD_HM_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    /**
     * Default pattern for every overload here that takes a string or Date without an explicit
     * format.
     */
    public static final SimpleDateFormat DATETIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public static final SimpleDateFormat HOUR_MINUTE_FORMAT = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * Same HH:mm pattern as HOUR_MINUTE_FORMAT; only dateToHHMMMan uses it.
     */
    public static final SimpleDateFormat HOUR_MINUTE_SHORT_FORMAT = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public static final SimpleDateFormat MONTH_DAY_FORMAT = new SimpleDateFormat("MM-dd", Locale.getDefault());

    public static final SimpleDateFormat YMD_SLASH_FORMAT = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public static final SimpleDateFormat YEAR_MONTH_FORMAT = new SimpleDateFormat("yyyy-MM", Locale.getDefault());

    ///////////////////////////////////////////////////////////////////////////
    // milliseconds <-> String
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 时间戳转化为 yyyy-MM-dd HH:mm:ss
     *
     * @param milliseconds 毫秒时间戳
     * @return 时间字符串
     */
    public static String milliseconds2String(long milliseconds) {
        return milliseconds2String(milliseconds, DATETIME_FORMAT);
    }

    /**
     * 时间戳转化为 HH:mm
     *
     * @param milliseconds 毫秒时间戳
     * @return 时间字符串
     */
    public static String milliseconds2StringHHMM(long milliseconds) {
        return milliseconds2String(milliseconds, HOUR_MINUTE_FORMAT);
    }

    /**
     * Date转化为 HH:mm
     *
     * @return 时间字符串
     */
    public static String dateToHHMMMan(Date date) {
        // A null Date is not guarded here, unlike date2String.
        return HOUR_MINUTE_SHORT_FORMAT.format(date);
    }

    /**
     * 时间戳为当天则转化为 HH:mm，否则转化为 MM-dd
     *
     * @param milliseconds 毫秒时间戳
     * @return 时间字符串
     */
    public static String milliseconds2StringMMDDHHMM(long milliseconds) {
        // "Same day" means the same yyyy-MM-dd string in the default time zone, not within 24
        // hours. For example, 23:50 yesterday and 00:10 today are 20 minutes apart but still get
        // the month-day form.
        if (ValueUtils.isOneDay(milliseconds, System.currentTimeMillis())) {
            return milliseconds2String(milliseconds, HOUR_MINUTE_FORMAT);
        } else {
            return milliseconds2String(milliseconds, MONTH_DAY_FORMAT);
        }
    }

    /**
     * 时间戳转化为 yyyy/MM/dd
     *
     * @param milliseconds 毫秒时间戳
     * @return 时间字符串
     */
    public static String milliseconds2StringYMD(long milliseconds) {
        return milliseconds2String(milliseconds, YMD_SLASH_FORMAT);
    }

    /**
     * 时间戳转化为 yyyy-MM
     *
     * @param milliseconds 毫秒时间戳
     * @return 时间字符串
     */
    public static String milliseconds2StringYM(long milliseconds) {
        return milliseconds2String(milliseconds, YEAR_MONTH_FORMAT);
    }

    /**
     * Wraps the timestamp in a Date and renders it in the given format's time zone; all
     * millisecond formatters above end here.
     */
    public static String milliseconds2String(long milliseconds, SimpleDateFormat format) {
        return format.format(new Date(milliseconds));
    }

    /**
     * 时间字符串转化为时间戳
     *
     * @param time 时间字符串
     * @return 时间戳
     */
    public static long string2Milliseconds(String time) {
        return string2Milliseconds(time, DATETIME_FORMAT);
    }

    public static long string2Milliseconds(String time, SimpleDateFormat format) {
        // Stays -1 when parsing fails; the ParseException is only printed, so callers must check
        // for -1 themselves.
        long milliseconds = -1;
        try {
            // parse(String) needs only a leading match, so text after a complete timestamp is
            // ignored.
            Date d = format.parse(time);
            if (d != null) {
                milliseconds = d.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return milliseconds;
    }

    public static Date string2Date(String time) {
        return string2Date(time, DATETIME_FORMAT);
    }

    public static Date string2Date(String time, SimpleDateFormat format) {
        // A failed parse turns into new Date(-1) rather than null.
        return new Date(string2Milliseconds(time, format));
    }

    ///////////////////////////////////////////////////////////////////////////
    // date <-> string
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 日期转化为字符串 yyyy-MM-dd HH:mm:ss
     */
    public static String date2String(Date date) {
        return date2String(date, DATETIME_FORMAT);
    }

    /**
     * 日期转化为字符串 yyyy-MM-dd HH:mm
     */
    public static String toYMDHM(Date date) {
        return date2String(date, YMD_HM_FORMAT);
    }

    public static String date2String(Date date, SimpleDateFormat format) {
        // A null Date gives an empty string instead of throwing.
        return date == null ? "" : format.format(date);
    }

    ///////////////////////////////////////////////////////////////////////////
    // date <-> milliseconds
    ///////////////////////////////////////////////////////////////////////////

    public static long date2Milliseconds(Date date) {
        // No null check here: a null Date throws NullPointerException.
        return date.getTime();
    }

    public static Date milliseconds2Date(long milliseconds) {
        return new Date(milliseconds);
    }

    ///////////////////////////////////////////////////////////////////////////
    // other utility methods
    ///////////////////////////////////////////////////////////////////////////

    private static long convertTimeUnit(long timeMillis, ConstUtils.TimeUnit unit) {
        // Integer division truncates. For example, 5,999,999 ms gives 1 as HOUR and 99 as MIN; a
        // unit not listed returns -1.
        switch (unit) {
            case MSEC:
                return timeMillis / 1L;
            case SEC:
                return timeMillis / 1000L;
            case MIN:
                return timeMillis / 60000L;
            case HOUR:
                return timeMillis / 3600000L;
            case DAY:
                return timeMillis / 86400000L;
            default:
                return -1;
        }
    }

    /**
     * 获取两个时间之间差
     *
     * @param time1 时间字符串1
     * @param time2 时间字符串2
     * @param unit  时间单位 {ms, sec, min, hour, day}
     */
    public static long getIntervalTime(String time1, String time2, ConstUtils.TimeUnit unit) {
        return getIntervalTime(time1, time2, unit, DATETIME_FORMAT);
    }

    /**
     * 获取两个时间之间差
     */
    public static long getIntervalTime(String time1, String time2, ConstUtils.TimeUnit unit, SimpleDateFormat format) {
        // Math.abs makes the argument order irrelevant. If either string fails to parse, its -1
        // enters the subtraction, so the result is measured from one millisecond before the epoch.
        return convertTimeUnit(Math.abs(string2Milliseconds(time1, format) - string2Milliseconds(time2, format)), unit);
    }

    /**
     * 获取两个时间之间差
     */
    public static long getIntervalTime(Date d1, Date d2, ConstUtils.TimeUnit unit) {
        // Both Dates must be non-null, since date2Milliseconds dereferences them.
        return convertTimeUnit(Math.abs(date2Milliseconds(d2) - date2Milliseconds(d1)), unit);
    }

    /**
     * 获取当前时间的毫秒数
     */
    public static long getCurTimeMills() {
        return System.currentTimeMillis();
    }

    /**
     * 获取当前时间的字符串 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurTimeString() {
        // Formatted with DATETIME_FORMAT, so milliseconds are dropped.
        return date2String(new Date());
    }

    /**
     * 获取当前时间的字符串
     */
    public static String getCurTimeString(SimpleDateFormat format) {
        return date2String(new Date(), format);
    }

    /**
     * 获取当前时间的 Date
     */
    public static Date getCurTimeDate() {
        return new Date();
    }

    /**
     * 获取一个时间与当前的时间差
     */
    public static long getIntervalByNow(String time, ConstUtils.TimeUnit unit) {
        return getIntervalByNow(time, unit, DATETIME_FORMAT);
    }

    public static long getIntervalByNow(String time, ConstUtils.TimeUnit unit, SimpleDateFormat format) {
        // The current time is formatted with the same pattern and parsed again, so it is truncated
        // to that pattern's precision. With DATETIME_FORMAT sub-second digits are lost, and with
        // DATE_FORMAT the time of day is lost too.
        return getIntervalTime(getCurTimeString(format), time, unit, format);
    }

    public static long getIntervalByNow(Date date, ConstUtils.TimeUnit unit) {
        // The Date overload keeps full millisecond precision for both instants.
        return getIntervalTime(getCurTimeDate(), date, unit);
    }


    /**
     * 是否闰年
     */
    public static boolean isLeapYear(final int year) {
        // && binds tighter than ||, giving the Gregorian rule; for example, year 100 gives false,
        // 400 gives true and 8 gives true.
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }

    /**
     * 返回星期名称
     */
    public static String getWeek(String date) {
        // EEEE yields the full weekday name in the default locale, so the text follows the device
        // language; a new formatter is built on every call.
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(string2Date(date));
    }

    public static String getWeek(String date, SimpleDateFormat pattern) {
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(string2Date(date, pattern));
    }

    public static String getWeek(Date date) {
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(date);
    }


    /**
     * 返回星期Index
     *
     * @return 1：星期天；2：星期一；3：星期二；4：星期三；5：星期四；6：星期五；7：星期六
     */
    public static int getWeekIndex(String date) {
        return getWeekIndex(string2Date(date));
    }


    /**
     * 返回星期Index
     */
    public static int getWeekIndex(String date, SimpleDateFormat pattern) {
        return getWeekIndex(string2Date(date, pattern));
    }

    /**
     * 返回星期Index
     */
    public static int getWeekIndex(Date date) {
        // Calendar.getInstance uses the default time zone, so the weekday is the local one for
        // that instant.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.DAY_OF_WEEK);
    }


    /**
     * 返回给定时间为在当月的周数
     */
    public static int getWeekOfMonth(String date) {
        return getWeekOfMonth(string2Date(date));
    }


    /**
     * 返回给定时间为在当月的周数
     */
    public static int getWeekOfMonth(String date, SimpleDateFormat pattern) {
        return getWeekOfMonth(string2Date(date, pattern));
    }


    /**
     * 返回给定时间为在当月的周数
     */
    public static int getWeekOfMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // WEEK_OF_MONTH depends on the default locale's first day of the week and minimal days in
        // the first week, so the same date can get different numbers on different devices.
        return c.get(Calendar.WEEK_OF_MONTH);
    }


    /**
     * 返回给定时间为在该年的周数
     */
    public static int getWeekOfYear(String date) {
        return getWeekOfYear(string2Date(date));
    }



    /**
     * 返回给定时间为在该年的周数
     */
    public static int getWeekOfYear(String date, SimpleDateFormat pattern) {
        return getWeekOfYear(string2Date(date, pattern));
    }


    /**
     * 返回给定时间为在该年的周数
     */
    public static int getWeekOfYear(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Follows the same locale rules; late-December dates can count as week 1 of the following
        // year.
        return c.get(Calendar.WEEK_OF_YEAR);
    }


}
