/*
 * Formats epoch milliseconds, in the device's time zone, as a full month name or as a four-digit
 * year.
 */
package base.functions.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String getMonthFullNameFromMilliSecs(long milliSecs, Locale locale) {
        return new SimpleDateFormat("MMMM", locale).format(new Date(milliSecs));
    }

    public static String getYearFromMilliSecs(long milliSecs) {
        // The English locale keeps ASCII digits whatever language the app is set to.
        return new SimpleDateFormat("yyyy", Locale.ENGLISH).format(new Date(milliSecs));
    }
}
