package com.galvotor.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the server sends them (ISO 8601, e.g. "2016-06-10T09:00:00Z"; UTC when no offset is
 * given) and as the screens show them.
 */
public class DateUtils {

    /**
     * The locale's medium date format with the year left out, e.g. "Jun 10".
     */
    public static DateFormat getMediumDateInstanceWithoutYears() {
        DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM);
        if (format instanceof SimpleDateFormat) {
            SimpleDateFormat simpleFormat = (SimpleDateFormat) format;
            // Removes the year with the separators around it, except letters and quotes, so quoted
            // literals survive; e.g. "MMM d, y" becomes "MMM d".
            simpleFormat.applyPattern(simpleFormat.toPattern().replaceAll("[^\\p{L}']*y+[^\\p{L}']*", " ").trim());
        }
        return format;
    }

    /**
     * "Jun 10, 9:00 AM – 10:00 AM" in the given time zone, with the finish's date too when it
     * falls on another day; only the start when there is no finish, "" without a start.
     */
    public static String formatDateRangeLocalized(String start, String finish, String timezone, DateFormat format) {
        // Without a parseable start there is nothing to anchor the range, so the result is "".
        Date startDate = parse(start);
        if (startDate == null) {
            return "";
        }
        DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
        timeFormat.setTimeZone(TimeZone.getTimeZone(timezone));
        String startDay = format.format(startDate);
        String range = startDay + ", " + timeFormat.format(startDate);

        Date finishDate = parse(finish);
        if (finishDate != null) {
            String finishDay = format.format(finishDate);
            // The finish's date is left out when it formats the same as the start's date, so "Jun
            // 10, 9:00 AM – 10:00 AM".
            range += " \u2013 " + (finishDay.equals(startDay) ? "" : finishDay + ", ") + timeFormat.format(finishDate);
        }
        return range;
    }

    private static Date parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // Brings variants to one shape: "2016-06-10 09:00:00.123+02:00" becomes
        // "2016-06-10T09:00:00+0200", and a trailing Z becomes +0000.
        String iso = value.trim().replace(' ', 'T').replaceFirst("\\.\\d+", "")
                .replaceFirst("Z$", "+0000").replaceFirst("([+-]\\d\\d):?(\\d\\d)$", "$1$2");
        // A value without an offset is read as UTC.
        if (!iso.matches(".*[+-]\\d{4}$")) {
            iso += "+0000";
        }
        try {
            // SimpleDateFormat is not thread-safe, so each call makes its own. Locale.US keeps
            // parsing independent of the device locale.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(iso);
        } catch (ParseException e) {
            return null;
        }
    }
}
