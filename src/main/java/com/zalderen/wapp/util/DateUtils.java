package com.zalderen.wapp.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Date text helpers. A null date or text gives null.
 */
public class DateUtils {
    private static final String MONTH = "yyyyMM";
    private static final AtomicLong LAST_UPLOAD_TIME = new AtomicLong();

    /**
     * Now as yyyy-MM-dd-HHmmssSSS (goes into upload file names). Each call takes a later
     * millisecond than the one before, so two exports never share a stored file.
     */
    public static String getStringDateShort() {
        long time = LAST_UPLOAD_TIME.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()));
        return format(new Date(time), "yyyy-MM-dd-HHmmssSSS");
    }

    public static String format(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    public static String format(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    /**
     * @return the date, or null when the text is empty or does not fit the pattern
     */
    public static Date stringToDate(String date, String pattern) {
        if (date == null || date.isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The first and last day (keys firstDay, lastDay) of the month that date names in inPattern,
     * as text in outPattern (yyyy-MM-dd when null). The map may take more keys.
     */
    public static Map<String, String> getMounthFistAndLastByString(String date, String inPattern, String type, String outPattern) {
        YearMonth month = YearMonth.parse(date, DateTimeFormatter.ofPattern(inPattern));
        DateTimeFormatter out = DateTimeFormatter.ofPattern(outPattern == null ? "yyyy-MM-dd" : outPattern);
        Map<String, String> map = new HashMap<>();
        map.put("firstDay", month.atDay(1).format(out));
        map.put("lastDay", month.atEndOfMonth().format(out));
        return map;
    }

    public static Map<String, String> getFistAndLastByString(String date, String inPattern, String type, String outPattern) {
        return getMounthFistAndLastByString(date, inPattern, type, outPattern);
    }

    /**
     * This month as yyyyMM.
     */
    public static String getMonth() {
        return YearMonth.now().format(DateTimeFormatter.ofPattern(MONTH));
    }

    /**
     * Last month as yyyyMM.
     */
    public static String getLastMonth() {
        return YearMonth.now().minusMonths(1).format(DateTimeFormatter.ofPattern(MONTH));
    }

    /**
     * The month twenty years ago as yyyyMM.
     */
    public static String get20YearsMonth() {
        return YearMonth.now().minusYears(20).format(DateTimeFormatter.ofPattern(MONTH));
    }

    /**
     * The 24 months up to date's month as yyyy-MM, newest first.
     */
    public static List<String> getTwoYearFromNew(Date date) {
        YearMonth month = YearMonth.from(date.toInstant().atZone(ZoneId.systemDefault()));
        List<String> months = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            months.add(month.minusMonths(i).format(DateTimeFormatter.ofPattern("yyyy-MM")));
        }
        return months;
    }

    /**
     * Whole months from the month of redDate (yyyyMM… or yyyy-MM…) to this month.
     */
    public static int getMonthDifferent(String redDate) {
        String digits = redDate.replaceAll("[^0-9]", "");
        YearMonth month = YearMonth.parse(digits.substring(0, 6), DateTimeFormatter.ofPattern(MONTH));
        return (int) ChronoUnit.MONTHS.between(month, YearMonth.now());
    }
}
