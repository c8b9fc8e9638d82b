package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.text.ParseException;
import java.util.Calendar;

/**
 * The daily-login streak rests on these: day numbers, the gap between two saved days, and the
 * countdown text of the heart refill.
 */
public class DateUtilTest {

    @Test
    public void daysBetweenCountsTheGapEitherWay() throws ParseException {
        assertEquals(0, DateUtil.daysBetween("19002", "19002"));
        assertEquals(1, DateUtil.daysBetween("19002", "19001"));
        assertEquals(2, DateUtil.daysBetween("19002", "19000"));
        assertEquals(2, DateUtil.daysBetween("19000", "19002"));
    }

    @Test
    public void daysBetweenRejectsTextThatIsNoDay() {
        for (String bad : new String[]{"", "19002x", "abc"}) {
            try {
                DateUtil.daysBetween("19002", bad);
                fail("no ParseException for '" + bad + "'");
            } catch (ParseException expected) {
                // the streak code keeps its index on this
            }
        }
    }

    @Test
    public void dayOfChangesAtLocalMidnight() {
        Calendar midnight = Calendar.getInstance();
        midnight.set(2024, Calendar.MARCH, 10, 0, 0, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long t = midnight.getTimeInMillis();
        assertEquals(1, DateUtil.dayOf(t) - DateUtil.dayOf(t - 1));
        assertEquals(DateUtil.dayOf(t), DateUtil.dayOf(t + 23 * 3600 * 1000L));
    }

    @Test
    public void formatTimeShowsMinutesAndSeconds() {
        assertEquals("10:00", DateUtil.formatTime(600));
        assertEquals("01:05", DateUtil.formatTime(65));
        assertEquals("00:00", DateUtil.formatTime(0));
    }
}
