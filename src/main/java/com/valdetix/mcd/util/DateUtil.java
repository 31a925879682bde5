package com.valdetix.mcd.util;

import com.valdetix.mcd.util.more.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期工具. Dates travel as "yyyy-MM-dd" text (startTime / endTime of the statistics requests,
 * shown as start + "至" + end). Months are 1-based (1 = January) in every method here. No method
 * throws a checked exception.
 */
public class DateUtil {

    /** 日期格式 */
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * 快捷时间类型 (the five shortcut buttons tv_time_type_1..5 of SelectDateRangeDialog), each a
     * range that ends today unless noted, both ends inclusive:
     * 1 近7天 (today and the 6 days before, the default range of the statistics screens),
     * 2 近30天 (today and the 29 days before), 3 本月 (the 1st of this month to today),
     * 4 上月 (the whole previous month), 5 本年 (1 January of this year to today).
     */
    private static final int TIME_TYPE_LAST_7_DAYS = 1;
    private static final int TIME_TYPE_LAST_30_DAYS = 2;
    private static final int TIME_TYPE_THIS_MONTH = 3;
    private static final int TIME_TYPE_LAST_MONTH = 4;
    private static final int TIME_TYPE_THIS_YEAR = 5;

    /**
     * 根据快捷类型获取时间范围
     * @param type 1..5, see TIME_TYPE_*; any other value gives today..today
     * @return [开始日期, 结束日期] as "yyyy-MM-dd"
     */
    public static List<String> getSelectTimeRangeByType(int type) {
        Calendar start = today();
        Calendar end = today();
        switch (type) {
            case TIME_TYPE_LAST_7_DAYS:
                start.add(Calendar.DAY_OF_MONTH, -6);
                break;
            case TIME_TYPE_LAST_30_DAYS:
                start.add(Calendar.DAY_OF_MONTH, -29);
                break;
            case TIME_TYPE_THIS_MONTH:
                start.set(Calendar.DAY_OF_MONTH, 1);
                break;
            case TIME_TYPE_LAST_MONTH:
                start.set(Calendar.DAY_OF_MONTH, 1);
                start.add(Calendar.MONTH, -1);
                end.set(Calendar.DAY_OF_MONTH, 1);
                end.add(Calendar.DAY_OF_MONTH, -1);
                break;
            case TIME_TYPE_THIS_YEAR:
                start.set(Calendar.DAY_OF_YEAR, 1);
                break;
            default:
                break;
        }
        List<String> range = new ArrayList<>();
        range.add(format(start.getTime()));
        range.add(format(end.getTime()));
        return range;
    }

    /**
     * 格式化日期
     * @param month 1..12
     * @return "yyyy-MM-dd", e.g. formatDate(2024, 3, 5) = "2024-03-05"
     */
    public static String formatDate(int year, int month, int day) {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    /**
     * 解析"yyyy-MM-dd"日期
     * @return the date at 00:00, or null when the text is empty or not such a date
     */
    public static Date parseDate(String date) {
        if (StringUtil.isNull(date)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        format.setLenient(false);
        try {
            return format.parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 日期加减
     * @param date 基准日期 (null = now)
     * @param calendarField a Calendar field, e.g. Calendar.YEAR (1) or Calendar.DAY_OF_MONTH
     * @param amount 加减的数量
     */
    public static Date plusDate(Date date, int calendarField, int amount) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        calendar.add(calendarField, amount);
        return calendar.getTime();
    }

    /**
     * 当前时间加减
     */
    public static Date plusDate(int calendarField, int amount) {
        return plusDate(null, calendarField, amount);
    }

    /**
     * 年份 (null = now)
     */
    public static int getYear(Date date) {
        return calendarOf(date).get(Calendar.YEAR);
    }

    /**
     * 月份 1..12 (null = now)
     */
    public static int getMonth(Date date) {
        return calendarOf(date).get(Calendar.MONTH) + 1;
    }

    /**
     * 日 1..31 (null = now)
     */
    public static int getDay(Date date) {
        return calendarOf(date).get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 某月的天数
     * @param month 1..12
     */
    public static int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 按格式获取当前时间, e.g. getCurrDate("HHmmssSSS") = "093015123"
     * @param pattern a SimpleDateFormat pattern; an invalid one falls back to "yyyy-MM-dd"
     */
    public static String getCurrDate(String pattern) {
        SimpleDateFormat format;
        try {
            format = new SimpleDateFormat(pattern, Locale.US);
        } catch (IllegalArgumentException | NullPointerException e) {
            format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        }
        return format.format(new Date());
    }

    private static String format(Date date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }

    private static Calendar today() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static Calendar calendarOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }
}
