/*
 * Checks AppClock's heart refill and ReviewPrompter's ask counting without real waiting. Each test
 * starts from FreshStart.reset with a five-heart limit and thresholds of three and one. Elapsed
 * time is faked by subtracting from syncedAt. A getRemainingMillis(true) call then applies the
 * refills, while getRemainingMillis(false) only reads.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galnono.android.game.minesweeper.FreshStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The heart refill rules and the rate prompt's counting rules.
 */
@RunWith(RobolectricTestRunner.class)
public class AppClockTest {
    /**
     * Milliseconds in one minute; every duration below is a multiple of it.
     */
    static final long MINUTE = 60000;

    @Before
    public void freshState() {
        FreshStart.reset();
        AppClock.maxHearts = 5;
        // The last test shows what these thresholds mean: three plays bring the first ask, and
        // exactly one re-ask follows.
        ReviewPrompter.setThresholds(3, 1);
    }

    @Test
    public void timeAwayRefillsOneHeartPerPeriodUpToTheLimit() {
        AppClock clock = AppClock.getInstance();
        clock.setHearts(1);
        clock.setCountdown(10 * MINUTE, false);
        // Worked case: 10 minutes finish the running period and a second 10-minute period ends at
        // 20, so 1 heart becomes 3. About 5 minutes remain of the third period, less the
        // milliseconds the test itself takes.
        clock.syncedAt -= 25 * MINUTE;
        long remaining = clock.getRemainingMillis(true);
        assertEquals(3, clock.getHearts());
        assertTrue(remaining > 4 * MINUTE && remaining <= 5 * MINUTE);

        // Unsynced reads leave the count alone.
        clock.syncedAt -= 60 * MINUTE;
        // The clock moved back another hour, yet the unsynced read returns exactly the stored
        // remainder.
        assertEquals(remaining, clock.getRemainingMillis(false));
        assertEquals(3, clock.getHearts());

        // The hour covers the two missing hearts; once at the limit the countdown rests at one
        // full period.
        clock.getRemainingMillis(true);
        assertEquals(AppClock.maxHearts, clock.getHearts());
        assertEquals(AppClock.REFILL_MILLIS, clock.getRemainingMillis(false));
    }

    @Test
    public void heartsAboveTheLimitAreKeptAndNotRefilled() {
        AppClock clock = AppClock.getInstance();
        // Seven is above the five-heart limit set in freshState.
        clock.setHearts(7);
        clock.syncedAt -= 30 * MINUTE;
        clock.getRemainingMillis(true);
        assertEquals(7, clock.getHearts());
        assertEquals(AppClock.REFILL_MILLIS, clock.getRemainingMillis(false));
    }

    @Test
    public void countdownSurvivesARestart() {
        AppClock clock = AppClock.getInstance();
        clock.setHearts(2);
        clock.setCountdown(3 * MINUTE, false);
        clock.syncedAt -= 4 * MINUTE;
        // Hearts, countdown and sync time must be stored here, or the fresh instance below would
        // start from defaults.
        clock.save();

        // Dropping the singleton makes getInstance build a new clock, as after a process restart.
        AppClock.instance = null;
        AppClock restarted = AppClock.getInstance();
        assertEquals(2, restarted.getHearts());
        long remaining = restarted.getRemainingMillis(true);
        assertEquals(3, restarted.getHearts());
        // The 3-minute countdown ended after 3 of the 4 minutes, adding one heart. One minute into
        // a 10-minute period leaves between 8 and 9 minutes.
        assertTrue(remaining > 8 * MINUTE && remaining <= 9 * MINUTE);
    }

    @Test
    public void ratePromptAsksAfterMinPlaysAndStopsAfterTheReAsks() {
        ReviewPrompter.recordPlay();
        ReviewPrompter.recordPlay();
        assertFalse(ReviewPrompter.shouldAsk());
        ReviewPrompter.recordPlay();
        assertTrue(ReviewPrompter.shouldAsk());
        ReviewPrompter.markAsked();
        ReviewPrompter.persist();
        assertFalse(ReviewPrompter.shouldAsk());

        // Counters come back from the settings.
        ReviewPrompter.plays = -1;
        for (int i = 0; i < 3; i++) {
            ReviewPrompter.recordPlay();
        }
        assertTrue(ReviewPrompter.shouldAsk());
        ReviewPrompter.markAsked();
        // Marking the second ask uses up the single re-ask, so three more plays bring nothing.
        for (int i = 0; i < 3; i++) {
            ReviewPrompter.recordPlay();
        }
        // One first ask plus one re-ask, then never again.
        assertFalse(ReviewPrompter.shouldAsk());
    }
}
