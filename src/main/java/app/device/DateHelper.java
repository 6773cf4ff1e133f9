/*
 * Reads calendar fields for the current time or for a given millisecond timestamp, using
 * Calendar's default time zone, and maps the weekday to a localized string resource.
 */
package app.device;

import android.content.Context;

import com.cy.privatespace.R;

import java.util.Calendar;
import java.util.Date;

public class DateHelper {

    /**
     * 获取年内天数
     */
    public static int getDayOfYear() {
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Ranges from 1 on January 1 to 365, or to 366 on the last day of a leap year.
        int day = cal.get(Calendar.DAY_OF_YEAR);
        cal.clear();
        return day;
    }

    /**
     * 获取四位数年
     */
    public static int getYear() {
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        cal.clear();
        return year;
    }

    /**
     * 根据timestamp获取星期几
     */
    public static String getWeekdayName(Context context, long timestamp) {
        // The timestamp is milliseconds since the epoch, as Date expects.
        Date date = new Date(timestamp);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int week = cal.get(Calendar.DAY_OF_WEEK);
        cal.clear();
        String result = "";
        // DAY_OF_WEEK is always 1 (SUNDAY) to 7 (SATURDAY), and each value has a case, so the
        // empty initial result is always replaced.
        switch (week) {
            case Calendar.MONDAY:
                result = context.getString(R.string.monday);
                break;
            case Calendar.TUESDAY:
                result = context.getString(R.string.tuesday);
                break;
            case Calendar.WEDNESDAY:
                result = context.getString(R.string.wednesday);
                break;
            case Calendar.THURSDAY:
                result = context.getString(R.string.thursday);
                break;
            case Calendar.FRIDAY:
                result = context.getString(R.string.friday);
                break;
            case Calendar.SATURDAY:
                result = context.getString(R.string.saturday);
                break;
            case Calendar.SUNDAY:
                result = context.getString(R.string.sunday);
                break;
        }
        return result;
    }

}
