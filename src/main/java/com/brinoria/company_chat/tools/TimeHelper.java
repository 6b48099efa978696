package com.brinoria.company_chat.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeHelper {

    /**
     * Formats a duration given as new Date(milliseconds), so it runs in GMT: 75000 ms gives "01:15".
     */
    public static final SimpleDateFormat minuteSecondFormat = new SimpleDateFormat("mm:ss");

    static {
        // In the device zone a half-hour offset would be added: 75000 ms would show "31:15"
        // instead of "01:15".
        minuteSecondFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * Conversation list time: "HH:mm" today, "MM-dd" earlier this year, else "yyyy-MM-dd".
     */
    public static String formatTime(Date date) {
        if (isSameDay(date, new Date())) {
            // A new formatter per call, since SimpleDateFormat is not thread-safe; these use the
            // device time zone.
            return new SimpleDateFormat("HH:mm").format(date);
        } else if (isSameYear(date, new Date())) {
            return new SimpleDateFormat("MM-dd").format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * Chat time header: "HH:mm" today, "MM-dd HH:mm" earlier this year, else "yyyy-MM-dd HH:mm".
     */
    public static String formatChatTime(Date date) {
        if (isSameDay(date, new Date())) {
            return new SimpleDateFormat("HH:mm").format(date);
        } else if (isSameYear(date, new Date())) {
            return new SimpleDateFormat("MM-dd HH:mm").format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    private static boolean isSameDay(Date d1, Date d2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(d1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(d2);
        // Year must match too: the same DAY_OF_YEAR in another year is not the same day.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    private static boolean isSameYear(Date d1, Date d2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(d1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(d2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
    }
}
