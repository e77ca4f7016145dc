/*
 * Static helpers that format millisecond timestamps as date or clock strings in the device's
 * default time zone and locale, and count whole days between two timestamps.
 */
package com.ralbevo.baseframeworklibrary.common.utils;

import android.content.Context;

import com.ralbevo.baseframeworklibrary.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarUtils {

    /**
     * The 365L forces long arithmetic, because the product, 31,536,000,000, does not fit in an
     * int.
     */
    public static final long ONE_YEAR_MILLISECOND = 365L * 24 * 60 * 60 * 1000;

    /**
     * The int product 86,400,000 fits in an int before it is widened to long.
     */
    public static final long ONE_DAY_MILLISECOND = 24 * 60 * 60 * 1000;
    
    public static final long ONE_HOUR_MILLISECOND = 60 * 60 * 1000;

    public static final long ONE_MINUTE_MILLISECOND = 60 * 1000;

    public static final long ONE_SECOND_MILLISECOND = 1000;

    public static String getyyyyMdstr(Context context, long timeMillis) {
        String result = "";
        // Zero or negative times return an empty string, as does any exception.
        if (timeMillis > 0) {
            try {
                Calendar calendarTime = Calendar.getInstance();
                calendarTime.setTimeInMillis(timeMillis);
                // Single-letter month and day drop leading zeros; the three space-separated parts
                // fill the date_format_yyyy_mm_dd resource.
                SimpleDateFormat simple = new SimpleDateFormat("yyyy M d");
                String[] tmpList = simple.format(calendarTime.getTime()).split(" ");
                result = context.getResources().getString(R.string.date_format_yyyy_mm_dd, tmpList[0], tmpList[1], tmpList[2]);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        return result;
    }

    public static String getyyyyMMddstr(long timeMillis) {
        String result = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            // DateFormat.format accepts a Number as epoch milliseconds; month and day are
            // zero-padded to two digits.
            result = formatter.format(timeMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String getSessionTimeToString(long sessionBeginDateTS) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date date = new Date(sessionBeginDateTS);
        return sdf.format(date);
    }

    public static int getSubbtractionDate(long endDate, long startDate) {
        long sub = endDate - startDate;

        // Integer division truncates toward zero, so 36 hours gives 1 and minus 36 hours gives -1.
        return (int) (sub / ONE_DAY_MILLISECOND);
    }

    public static String getHHmm() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");//设置日期格式
        String time = format.format(Calendar.getInstance().getTime());
        TraceLog.v(time);
        return time;
    }
}
