package util;

import java.text.ParseException;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Countdown text and local day numbers.
 */
public class DateUtil {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * A seconds count as minutes and seconds, for example 600 gives "10:00" and 65 gives "01:05".
     */
    public static String formatTime(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The local day of the given time, counted in days since 1 January 1970.
     */
    public static long dayOf(long millis) {
        return Math.floorDiv(millis + TimeZone.getDefault().getOffset(millis), DAY_MILLIS);
    }

    /**
     * The number of days between two day numbers written as decimal text, for example "19002"
     * and "19000" give 2, in either order.
     */
    public static long daysBetween(String day, String otherDay) throws ParseException {
        return Math.abs(parseDay(day) - parseDay(otherDay));
    }

    private static long parseDay(String text) throws ParseException {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            throw new ParseException("Not a day number: " + text, 0);
        }
    }
}
