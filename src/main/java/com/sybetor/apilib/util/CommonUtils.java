/*
 * Static helpers for null-safe emptiness checks, date formatting and random integers. Most
 * formatters are shared fixed-pattern SimpleDateFormat fields in the China locale, while
 * formatWithPattern and formatHourMinute build a new one per call. formatSmart compares the given
 * time with the current time in the default time zone. It then picks a clock-time, yesterday,
 * weekday or month-day form, adding the year only when the years differ.
 */
package com.sybetor.apilib.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class CommonUtils {

    /**
     * Null and zero-length text both count as empty.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }


    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static class DateFormatter {
        @SuppressLint("ConstantLocale")
        private static SimpleDateFormat monthFormat = new SimpleDateFormat("MM", Locale.CHINA);
        @SuppressLint("ConstantLocale")
        private static SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.CHINA);
        @SuppressLint("ConstantLocale")
        private static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);

        @SuppressLint("ConstantLocale")
        private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        @SuppressLint("ConstantLocale")
        private static SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        @SuppressLint("ConstantLocale")
        private static SimpleDateFormat dateMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        @SuppressLint("ConstantLocale")
        private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        @SuppressLint("ConstantLocale")
        private static SimpleDateFormat dateTimeMillisFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
        @SuppressLint("ConstantLocale")
        private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

        @SuppressLint("ConstantLocale")
        private static SimpleDateFormat chineseDateTimeFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
        @SuppressLint("ConstantLocale")
        private static SimpleDateFormat chineseDateFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        @SuppressLint("ConstantLocale")
        private static SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        /**
         * Indexed by DAY_OF_WEEK minus one because Calendar.SUNDAY is 1, so index 0 is Sunday.
         */
        private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

        public static String formatTime(long timeInMillis) {
            return timeFormat.format(new Date(timeInMillis));
        }

        /**
         * Builds a new formatter per call with the default locale; an invalid pattern throws
         * IllegalArgumentException.
         */
        public static String formatWithPattern(long timeInMillis, String pattern) {
            return new SimpleDateFormat(pattern).format(new Date(timeInMillis));
        }

        public static String formatDate(long timeInMillis) {
            return dateFormat.format(new Date(timeInMillis));
        }

        public static String formatDateMinute(long timeInMillis) {
            return dateMinuteFormat.format(new Date(timeInMillis));
        }

        public static String formatDateTime(long timeInMillis) {
            return dateTimeFormat.format(new Date(timeInMillis));
        }

        /**
         * 得到指定日期的开始时间
         */
        public static long getDayStartMillis(long timeMillis) {
            // Fields are cleared in the default time zone, so 14:30:15.250 maps to 00:00:00.000 of
            // the same local day.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeMillis);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTimeInMillis();
        }

        public static String formatSmart(long timeInMillis) {
            Calendar currentCalendar = Calendar.getInstance();
            Calendar messageCalendar = Calendar.getInstance();
            messageCalendar.setTimeInMillis(timeInMillis);

            String amOrPm = "";
            int hour = messageCalendar.get(Calendar.HOUR_OF_DAY);
            // Every hour from 0 to 23 gets a word: 0-5 凌晨, 6-11 早上, 12 中午, 13-17 下午, 18-23 晚上.
            if (hour >= 0 && hour < 6) {
                amOrPm = "凌晨";
            } else if (hour >= 6 && hour < 12) {
                amOrPm = "早上";
            } else if (hour == 12) {
                amOrPm = "中午";
            } else if (hour > 12 && hour < 18) {
                amOrPm = "下午";
            } else if (hour >= 18) {
                amOrPm = "晚上";
            }

            // The period word is literal text, since SimpleDateFormat only interprets ASCII
            // letters; 9:05 on 3 March gives 3月3日 早上09:05.
            String pattern1 = "M月d日 " + amOrPm + "HH:mm";
            String pattern2 = "yyyy年M月d日 " + amOrPm + "HH:mm";

            boolean sameYear = currentCalendar.get(Calendar.YEAR) == messageCalendar.get(Calendar.YEAR);
            if (sameYear) { // 同一年
                boolean sameMonth = currentCalendar.get(Calendar.MONTH) == messageCalendar.get(Calendar.MONTH);
                if (sameMonth) { // 同一月
                    // Day difference within one month: 0 gives HH:mm only, 1 prefixes 昨天, 2 to 6
                    // may give a weekday, and negative or larger values use pattern1. Yesterday in
                    // the previous month is handled as a different month.
                    switch (currentCalendar.get(Calendar.DATE) - messageCalendar.get(Calendar.DATE)) {
                        case 0:
                            return formatHourMinute(timeInMillis);
                        case 1:
                            return "昨天 " + formatHourMinute(timeInMillis);
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            // WEEK_OF_MONTH follows the default locale's first day of the week,
                            // which decides whether two dates share a week.
                            boolean sameWeek = messageCalendar.get(Calendar.WEEK_OF_MONTH) == currentCalendar.get(Calendar.WEEK_OF_MONTH);
                            if (sameWeek) { // 同一自然周
                                // Sunday messages fall through to pattern1; a Monday 14:30 message
                                // seen that Wednesday gives 周一14:30.
                                if (messageCalendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
                                    return WEEK_DAYS[messageCalendar.get(Calendar.DAY_OF_WEEK) - 1] + formatHourMinute(timeInMillis);
                                }
                            }
                        default:
                            return formatWithPattern(timeInMillis, pattern1);
                    }
                }
                return formatWithPattern(timeInMillis, pattern1);
            }
            // Only here does the output include the year, for past and future years alike.
            return formatWithPattern(timeInMillis, pattern2);
        }

        /**
         * Adds no period word, so today's times in formatSmart show plainly, e.g. 14:30.
         */
        public static String formatHourMinute(long timeMillis) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            return format.format(new Date(timeMillis));
        }
    }

    public static class RandomUtils {
        /**
         * 生成随机数
         * value ：0-value or value-0
         */
        public static int randomInt(int value) {
            // An argument of 5 gives 0 to 4 and -3 gives -3 to -1; the upper bound is excluded.
            return randomInt(0, value);
        }

        /**
         * 生成随机数
         * value_1 与 value_2 之间
         */
        public static int randomInt(int value_1, int value_2) {
            // max holds the range width, so the result lies in [min, min + width): 3 and 8 give 3
            // plus nextInt(5), i.e. 3 to 7. Equal bounds give a width of 0, which nextInt rejects
            // with IllegalArgumentException.
            int min = Math.min(value_1, value_2);
            int max = Math.abs(value_2 - value_1);
            Random random = new Random();
            return random.nextInt(max) + min;
        }
    }
}
