package minesweeper.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import app.dialog.ConfirmDialogBase;
import app.dialog.DailyLoginDialog;
import app.dialog2.StatsDialog;

import com.galnono.android.game.minesweeper.activity.GameActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import game.ui.BoardHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.galnono.android.game.minesweeper.R;

/**
 * Play Games (never signed in, so the sign-in intent is started) and every ad placement through
 * NativeAdConfig (no ad ever ready), from GameActivity under Robolectric. What a win hands them is
 * checked on the one win of GamePlayTest, with these recorders.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayServicesAndAdsTest extends BoardHarness {
    private static final String SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private GameActivity activity;

    private void startGame() {
        start();
        activity = controller.get();
        idleFor(2000);
    }

    /**
     * Play services as the device reports them when installed: a package signed with Google's
     * certificate (taken from play-services-basement's own list) at a current version.
     */
    private static void installPlayServices() throws Exception {
        Field known = Class.forName("com.google.android.gms.common.zzl").getDeclaredField("zza");
        known.setAccessible(true);
        Object cert = ((Object[]) known.get(null))[0];
        Method bytes = Class.forName("com.google.android.gms.common.zzi").getDeclaredMethod("zzf");
        bytes.setAccessible(true);
        Signature google = new Signature((byte[]) bytes.invoke(cert));
        for (String name : new String[]{"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = 230000000;
            info.signatures = new Signature[]{google};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    private static void click(View view) {
        assertTrue(view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void statisticsButtonsStartTheSignInAndAFailedAnswerShowsTheError() throws Exception {
        installPlayServices();
        startGame();
        assertEquals(ConnectionResult.SUCCESS, GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity));
        ShadowActivity shadow = shadowOf(activity);
        // The silent sign-in at resume failed: no client, nothing started.
        assertNull(GooglePlayHelper.getInstance().achievementsClient);
        assertNull(shadow.getNextStartedActivityForResult());

        new StatsDialog(activity, false).show();
        Dialog stats = ShadowDialog.getLatestDialog();
        for (int button : new int[]{R.id.v_ok, R.id.v_ok_2}) {
            click(stats.findViewById(button));
            ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
            assertEquals(9001, started.requestCode);
            assertEquals(SIGN_IN, started.intent.getAction());
        }

        // A cancelled sign-in is dropped quietly; any other answer fails with the error dialog.
        Intent signIn = new Intent(SIGN_IN);
        shadow.receiveResult(signIn, Activity.RESULT_CANCELED, new Intent());
        idleFor(100);
        assertSame(stats, ShadowDialog.getLatestDialog());
        shadow.receiveResult(signIn, Activity.RESULT_OK, new Intent());
        idleFor(100);
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error instanceof ConfirmDialogBase);
        assertTrue(error.isShowing());
        assertNull(GooglePlayHelper.getInstance().leaderboardsClient);
    }

    /** Records what the game asks of Play Games, then lets the real helper answer. */
    public static final class RecordingHelper extends GooglePlayHelper {
        public final List<String> calls = new ArrayList<>();

        @Override
        public void submitScore(Activity activity, int difficulty, long time) {
            calls.add("submitScore " + difficulty);
            super.submitScore(activity, difficulty, time);
        }

        @Override
        public void unlockTimeAchievements(Activity activity, int difficulty, long time) {
            calls.add("unlockTimeAchievements " + difficulty);
            super.unlockTimeAchievements(activity, difficulty, time);
        }

        @Override
        public void signInSilently(Activity activity, boolean fallbackToSignIn) {
            calls.add("signInSilently");
            super.signInSilently(activity, fallbackToSignIn);
        }

        @Override
        public void startSignIn(Activity activity) {
            calls.add("startSignIn");
            super.startSignIn(activity);
        }
    }

    /** Records each placement the game asks about; no ad is ever ready. */
    public static final class RecordingAds extends NativeAdConfig {
        public final List<String> calls = new ArrayList<>();

        @Override
        public void init(Activity activity) {
            calls.add("init");
            super.init(activity);
        }

        @Override
        public boolean hasAd(int ad, int type) {
            calls.add("hasAd " + ad + " " + type);
            return super.hasAd(ad, type);
        }

        @Override
        public boolean isAdReady(int[] adOrder, int type) {
            calls.add("isAdReady " + Arrays.toString(adOrder) + " " + type);
            return super.isAdReady(adOrder, type);
        }

        @Override
        public boolean showAdIfReady(int[] adOrder, int type) {
            calls.add("showAdIfReady " + Arrays.toString(adOrder) + " " + type);
            return super.showAdIfReady(adOrder, type);
        }

        @Override
        public boolean showAd(FrameLayout container, int[] adOrder, int type) {
            calls.add("showAd " + Arrays.toString(adOrder) + " " + type);
            return super.showAd(container, adOrder, type);
        }

        @Override
        public void triggerAd(int ad, int type) {
            calls.add("triggerAd " + ad + " " + type);
        }
    }

    @Test
    public void startupAndTheSettingsMenuRunWithoutAnAd() {
        RecordingAds ads = new RecordingAds();
        NativeAdConfig.Holder.instance = ads;
        startGame();

        // Startup asked for its launch ad, found none, and went on: the root is shown and the
        // launch-ad hand-off scheduled the daily reward check, which shows the login dialog.
        assertEquals(Arrays.asList("init", "hasAd 4 17013"), ads.calls);
        assertEquals(View.VISIBLE, activity.rootView.getVisibility());
        assertFalse(activity.rewardPending);
        Dialog daily = ShadowDialog.getLatestDialog();
        assertTrue(daily instanceof DailyLoginDialog);
        daily.dismiss();

        // The settings menu asks for its native/banner ad and folds the empty ad area away.
        ads.calls.clear();
        click(activity.findViewById(R.id.iv_setting));
        assertEquals(Arrays.asList("showAd [2, 3] 17001"), ads.calls);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, menu.findViewById(R.id.ad_layout).getVisibility());
    }
}
