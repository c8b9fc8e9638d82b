/*
 * Drives GameActivity under Robolectric and checks each dialog against the AppClock and
 * GameSettings singletons and the screen's views. FreshStart.reset runs before every test so that
 * singleton state does not carry over. The helpers build the activity and idle the main looper so
 * posted and delayed work runs. startRewarded stores today as already rewarded so the daily dialog
 * stays away. click performs a click and then runs what it posted.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.prefs.GameSettings;

import com.galnono.android.game.minesweeper.FreshStart;
import com.galnono.android.game.minesweeper.activity.GameActivity;

import dialog.HeartDialog;
import dialog.NoNetworkDialog;

import game.ui.BoardHarness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import com.galnono.android.game.minesweeper.R;
import util.DateUtil;
import util.ResUtils;

/**
 * The dialogs reached from GameActivity: hearts, the diamond shop, the daily reward, no network,
 * the guide and the rate prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDialogsTest {

    @Before
    public void freshState() {
        FreshStart.reset();
    }

    /**
     * The reward-days setting holds numbers of this kind joined by "-", for example "d-1-d" for
     * yesterday and today.
     */
    static long today() {
        return DateUtil.dayOf(System.currentTimeMillis());
    }

    static GameActivity start() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Two seconds of looper time let delayed startup work, such as the daily or no-network
        // dialog, run before the test looks.
        idle(2);
        return activity;
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static GameActivity startRewarded() {
        // Today's reward is already taken, so no daily dialog comes up.
        GameSettings.getInstance().setString("KEY_SAVED_REWARD_DAYS", "" + today());
        return start();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static void click(View view) {
        view.performClick();
        // Runs only tasks already due, without moving the looper clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newGameTakesHeartAndCountdownRefillsOne() {
        GameActivity activity = startRewarded();
        long hearts = AppClock.getInstance().getHearts();
        assertEquals(AppClock.maxHearts, hearts);

        // Starting a game costs one heart, and the header count must follow at once.
        activity.startGame(2, false);
        assertEquals(hearts - 1, AppClock.getInstance().getHearts());
        assertEquals("" + (hearts - 1), ((TextView) activity.findViewById(R.id.tv_heart_num)).getText().toString());

        // 599 one-second ticks leave one second of the 600-second period, hence "00:01". The 600th
        // tick adds the heart back.
        for (int i = 0; i < 599; i++) {
            activity.tickHeartTimer();
        }
        assertEquals(hearts - 1, AppClock.getInstance().getHearts());
        assertEquals("00:01", ((TextView) activity.findViewById(R.id.tv_heart_time)).getText().toString());
        activity.tickHeartTimer();
        assertEquals(hearts, AppClock.getInstance().getHearts());
        // At the limit the countdown stands still.
        activity.tickHeartTimer();
        assertEquals(hearts, AppClock.getInstance().getHearts());

        // With no heart left a new game opens the heart dialog instead of ending the running one.
        idle(1);
        AppClock.getInstance().setHearts(0);
        activity.startGame(2, false);
        assertEquals(0, AppClock.getInstance().getHearts());
        assertTrue(activity.heartDialog.isShowing());
        // The running game goes on unrecorded, and its clock keeps the heart countdown going.
        assertFalse(activity.board.statsRecorded);
        // Three idle seconds must lower the remaining time below a full 600000 ms period, which
        // only happens if the running board ticks the countdown.
        idle(3);
        assertTrue(AppClock.getInstance().getRemainingMillis(false) < 600000);
    }

    @Test
    public void heartDialogBuysHeartForTwoDiamondsElseOpensShop() {
        GameActivity activity = startRewarded();
        // Three diamonds pay for one heart at two each and leave one, too few for a second.
        GameSettings.getInstance().setDiamonds(3);
        AppClock.getInstance().setHearts(1);
        click(activity.findViewById(R.id.v_heart));
        HeartDialog dialog = activity.heartDialog;
        assertTrue(dialog.isShowing());
        // The dialog shows hearts over the limit, for example "1/5".
        assertEquals("1/" + AppClock.maxHearts, text(dialog, R.id.tv_heart_num));

        // No video is ever ready.
        click(dialog.findViewById(R.id.v_video));
        // The video button answers with a try-later toast and leaves the dialog open.
        assertEquals(ResUtils.getString(R.string.lib_try_later), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        click(dialog.findViewById(R.id.v_diamond));
        assertEquals(2, AppClock.getInstance().getHearts());
        assertEquals(1, GameSettings.getInstance().getDiamonds());
        assertEquals("2/" + AppClock.maxHearts, text(dialog, R.id.tv_heart_num));
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_heart_num)).getText().toString());

        // With one diamond left the purchase changes nothing and the diamond shop opens instead.
        click(dialog.findViewById(R.id.v_diamond));
        assertEquals(2, AppClock.getInstance().getHearts());
        assertEquals(1, GameSettings.getInstance().getDiamonds());
        assertTrue(ShadowDialog.getLatestDialog() instanceof DiamondDialog);
    }

    @Test
    public void diamondShopShowsBalanceMissionsAndWaitingVideo() {
        GameActivity activity = startRewarded();
        GameSettings.getInstance().setDiamonds(7);
        click(activity.findViewById(R.id.v_diamond));
        Dialog shop = ShadowDialog.getLatestDialog();
        assertTrue(shop instanceof DiamondDialog);
        assertTrue(shop.isShowing());
        assertEquals("7", text(shop, R.id.tv_diamond_num));
        assertEquals(ResUtils.getString(R.string.lib_first_game), text(shop, R.id.tv_name_1));
        assertEquals("+10", text(shop, R.id.tv_value_1));
        // The second mission shows a ranged reward, while the first shows a fixed "+10".
        assertEquals("+1~+7", text(shop, R.id.tv_value_2));
        assertEquals(ResUtils.getString(R.string.lib_wins), text(shop, R.id.tv_name_3));
        assertEquals(View.VISIBLE, shop.findViewById(R.id.v_mission_3).getVisibility());
        View video = shop.findViewById(R.id.v_confirm);
        // With no video ready the confirm view is not clickable and the description reads as
        // waiting.
        assertFalse(video.isClickable());
        assertEquals(ResUtils.getString(R.string.lib_waiting), text(shop, R.id.tv_video_desc));
    }

    /**
     * Opens the game with the given saved reward days and returns the dialog shown, after
     * checking it is the daily one.
     */
    static DailyLoginDialog dailyDialogAfter(String savedDays) {
        GameSettings.getInstance().setString("KEY_SAVED_REWARD_DAYS", savedDays);
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DailyLoginDialog);
        assertTrue(dialog.isShowing());
        return (DailyLoginDialog) dialog;
    }

    @Test
    public void dailyRewardOncePerDayGrowsStreakAndGrantsOnDismiss() {
        long day = today();
        // Yesterday was rewarded, so the streak is two days: "+2". Today is appended as "d-1-d" as
        // soon as the dialog shows.
        DailyLoginDialog dialog = dailyDialogAfter("" + (day - 1));
        assertEquals("+2", text(dialog, R.id.tv_point_value_big));
        assertEquals((day - 1) + "-" + day, GameSettings.getInstance().getString("KEY_SAVED_REWARD_DAYS", ""));
        long diamonds = GameSettings.getInstance().getDiamonds();
        // Diamonds are granted when the confirm closes the dialog, so the balance read above is
        // still the old one.
        click(dialog.findViewById(R.id.tv_confirm));
        assertFalse(dialog.isShowing());
        assertEquals(diamonds + 2, GameSettings.getInstance().getDiamonds());

        // A second launch on the same day shows nothing.
        start();
        // No new dialog was created, so the latest one is still the first launch's dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(diamonds + 2, GameSettings.getInstance().getDiamonds());
    }

    @Test
    public void dailyStreakRestartsAfterSkippedDayAndAfterSevenDays() {
        long day = today();
        // Day d-1 is missing, so the streak restarts at "+1" and the stored days are replaced by
        // today alone.
        DailyLoginDialog dialog = dailyDialogAfter((day - 3) + "-" + (day - 2));
        assertEquals("+1", text(dialog, R.id.tv_point_value_big));
        assertEquals("" + day, GameSettings.getInstance().getString("KEY_SAVED_REWARD_DAYS", ""));

        StringBuilder week = new StringBuilder();
        // Builds "(d-7)-(d-6)-...-(d-1)", seven days in a row ending yesterday. The dialog after
        // it must start over at "+1" rather than pay an eighth day.
        for (int i = 7; i >= 1; i--) {
            week.append(day - i).append(i > 1 ? "-" : "");
        }
        dialog = dailyDialogAfter(week.toString());
        assertEquals("+1", text(dialog, R.id.tv_point_value_big));
        assertEquals("" + day, GameSettings.getInstance().getString("KEY_SAVED_REWARD_DAYS", ""));
    }

    @Test
    public void noNetworkDialogShowsAndLocksItsButtonForTheDelay() {
        GameSettings.getInstance().setString("KEY_SAVED_REWARD_DAYS", "" + today());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the activity.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(GameActivity.class).setup();
        // Half a second is enough for the dialog to show. Its button is still disabled then and
        // becomes enabled within the next four seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NoNetworkDialog);
        assertTrue(dialog.isShowing());
        assertEquals(ResUtils.getString(R.string.lib_no_network_feature), text(dialog, R.id.tv_desc));
        View button = dialog.findViewById(R.id.tv_confirm);
        assertFalse(button.isEnabled());
        idle(4);
        assertTrue(button.isEnabled());
        click(button);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void guidePagesThroughAndClosesOnLastPage() {
        GameActivity activity = startRewarded();
        click(activity.findViewById(R.id.iv_setting));
        SettingsDialog menu = (SettingsDialog) ShadowDialog.getLatestDialog();
        // The fifth menu row opens the guide.
        click(((ButtonItem) menu.items.get(4)).badgeLayout);
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof GuideDialog);
        ViewPager pager = guide.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("1/4", text(guide, R.id.tv_page));
        // The first page's view must show the text of the first page entry.
        TextView firstText = pager.getChildAt(0).findViewById(R.id.tv_desc);
        assertEquals(((GuideDialog) guide).pages.get(0).text, firstText.getText().toString());
        // Each confirm moves one page ahead: page n shows "n/4" with pager index n-1.
        for (int page = 2; page <= 4; page++) {
            click(guide.findViewById(R.id.tv_confirm));
            assertEquals(page - 1, pager.getCurrentItem());
            assertEquals(page + "/4", text(guide, R.id.tv_page));
        }
        // On the last page the confirm reads as done, and one more tap closes the guide.
        assertEquals(ResUtils.getString(R.string.lib_guide_done), text(guide, R.id.tv_confirm));
        assertTrue(guide.isShowing());
        click(guide.findViewById(R.id.tv_confirm));
        assertFalse(guide.isShowing());
    }

    @Test
    public void winPastThresholdsOpensRatePromptAndStoresStars() {
        GameSettings.getInstance().setString("KEY_SAVED_REWARD_DAYS", "" + today());
        // An anonymous BoardHarness subclass whose play method drives the start and win helpers in
        // order.
        new BoardHarness() {
            void play() {
                // Two wins, a restart (the counts are read back from the settings), then the third.
                start();
                win();
                start();
                win();
                ReviewPrompter.plays = -1;
                start();
                win();
            }
        }.play();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // Picking the fourth star and confirming stores 4 as the rating and counts one rate click
        // and one ask.
        click(rate.findViewById(R.id.iv_star_4));
        click(rate.findViewById(R.id.tv_confirm));
        assertFalse(rate.isShowing());
        assertEquals(4, GameSettings.getInstance().getInt("KEY_STAR", 0));
        assertEquals(1, GameSettings.getInstance().getInt("KEY_RATE_CLICK_TIMES", 0));
        assertEquals(1, GameSettings.getInstance().getInt("KEY_REVIEW_ASK_TIMES", 0));
    }
}
