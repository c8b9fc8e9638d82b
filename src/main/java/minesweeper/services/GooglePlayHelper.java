/*
 * Manages sign-in to Play Games and the achievements, leaderboards and players clients that come
 * with it, through one shared instance. onSignedIn creates the clients. It is reached either by an
 * interactive sign-in whose result the activity must forward to onActivityResult, or by
 * signInSilently, and clearClientsState drops them after failures. Each public action first checks
 * isSignedIn, which looks only at the cached account, then checks the client it needs, and starts
 * a silent sign-in when that client is missing. After each sign-in, achievements are unlocked for
 * the best times stored in GameSettings for difficulties 2, 3 and 5.
 */
package minesweeper.services;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import app.dialog.ConfirmDialogBase;
import app.prefs.GameSettings;

import com.galnono.android.game.minesweeper.App;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

import res.ModeConstants;
import com.galnono.android.game.minesweeper.R;
import util.ResUtils;

public class GooglePlayHelper {
    /**
     * The request code startSignIn passes; only this code is handled in onActivityResult.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * The three clients stay null until onSignedIn and are nulled together by clearClientsState; a
     * null client is the cue to sign in silently.
     */
    public AchievementsClient achievementsClient;
    public LeaderboardsClient leaderboardsClient;
    public PlayersClient playersClient;
    /**
     * Kept so onSignedIn can apply it again to the games client of a newly signed-in account.
     */
    public View popupView;
    /**
     * Built when the single instance is created, so App.application must already be set; it asks
     * for the default games sign-in options.
     */
    public GoogleSignInClient signInClient = GoogleSignIn.getClient(App.application, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());

    public GooglePlayHelper() {
    }

    public final void showErrorDialog(Activity activity, Exception exc, String label) {
        // Stays 0 unless the exception is an ApiException; status 7 with label L gives the message
        // " L 7 " followed by the exception text.
        int statusCode = 0;
        if (exc instanceof ApiException) {
            statusCode = ((ApiException) exc).getStatusCode();
        }
        String message = " " + label + " " + statusCode + " " + exc;
        final ConfirmDialogBase confirmDialogBase = new ConfirmDialogBase(activity, "exception", message);
        confirmDialogBase.setPositiveButton(R.string.lib_button_confirm, new View.OnClickListener() {
            public void onClick(View view) {
                confirmDialogBase.dismiss();
            }
        });
        confirmDialogBase.show();
    }

    /**
     * True while GoogleSignIn caches an account, even after clearClientsState, which is why
     * callers also test the clients.
     */
    public final boolean isSignedIn() {
        return GoogleSignIn.getLastSignedInAccount(App.application) != null;
    }

    public final void onSignedIn(final Activity activity, GoogleSignInAccount googleSignInAccount) {
        this.achievementsClient = Games.getAchievementsClient(App.application, googleSignInAccount);
        this.leaderboardsClient = Games.getLeaderboardsClient(App.application, googleSignInAccount);
        this.playersClient = Games.getPlayersClient(App.application, googleSignInAccount);
        // The player's name or error is read and dropped; stored achievements are unlocked whether
        // this lookup succeeds or fails.
        this.playersClient.getCurrentPlayer().addOnCompleteListener(new OnCompleteListener<Player>() {
            public void onComplete(Task<Player> task) {
                if (task.isSuccessful()) {
                    task.getResult().getDisplayName();
                } else {
                    task.getException().getMessage();
                }
                GooglePlayHelper.this.unlockStoredAchievements(activity, 2);
                GooglePlayHelper.this.unlockStoredAchievements(activity, 3);
                GooglePlayHelper.this.unlockStoredAchievements(activity, 5);
            }
        });
        // Applies the stored popup view to the games client of the account that is now signed in.
        setPopupView(this.popupView);
    }

    /**
     * Leaves the cached account alone, so isSignedIn can stay true while every client is null.
     */
    public final void clearClientsState() {
        this.achievementsClient = null;
        this.leaderboardsClient = null;
        this.playersClient = null;
    }

    public final void unlockStoredAchievements(Activity activity, int difficulty) {
        // Without a client, a silent sign-in starts with no fallback and nothing is unlocked now;
        // if it succeeds, onSignedIn calls this method again for all three difficulties.
        if (this.achievementsClient == null) {
            signInSilently(activity, false);
            return;
        }
        long minTime = GameSettings.getInstance().getMinTime(ModeConstants.DEFAULT_MODE, difficulty);
        // Only a positive stored best time counts; for difficulty 2 and a stored 8000 ms, 8000 is
        // within 30000 and 10000 but not 5000, so the bronze and silver ids are unlocked.
        if (minTime > 0) {
            List<String> achievementIds = getAchievementIds(difficulty, minTime);
            if (achievementIds != null) {
                for (String achievementId : achievementIds) {
                    this.achievementsClient.unlock(achievementId);
                }
            }
        }
    }

    public static final GooglePlayHelper getInstance() {
        return InstanceHolder.instance;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        // Other request codes are ignored, including the 5001 used to open the achievements and
        // leaderboards screens.
        if (requestCode == RC_SIGN_IN) {
            try {
                // getResult throws the ApiException when sign-in failed, and any exception lands
                // in the catch below.
                onSignedIn(activity, GoogleSignIn.getSignedInAccountFromIntent(intent).getResult(ApiException.class));
            } catch (Exception e) {
                // A cancelled result is dropped quietly and leaves the clients as they were; any
                // other failure clears them and shows the message with the result code, plus the
                // status code for an ApiException.
                if (resultCode != Activity.RESULT_CANCELED) {
                    String message = e.getMessage() + " resultCode=" + resultCode;
                    if (e instanceof ApiException) {
                        message = message + " StatusCode=" + ((ApiException) e).getStatusCode();
                    }
                    clearClientsState();
                    final ConfirmDialogBase confirmDialogBase = new ConfirmDialogBase(activity, "Error", message);
                    confirmDialogBase.setPositiveButton(R.string.lib_button_confirm, new View.OnClickListener() {
                        public void onClick(View view) {
                            confirmDialogBase.dismiss();
                        }
                    });
                    confirmDialogBase.show();
                }
            }
        }
    }

    // Achievements earned by a finishing time (in ms) in the given mode
    public static List<String> getAchievementIds(int difficulty, long time) {
        // The tiers are nested and add up: for difficulty 3 and 25000 ms, 25000 is within 150000,
        // 50000 and 30000 but not 20000, so bronze, silver and gold come back. Any other
        // difficulty, or a time past the bronze limit, gives an empty list, never null.
        List<String> achievementIds = new ArrayList<>();
        int stringRes;
        if (difficulty == 2) {
            if (time <= 30000) {
                stringRes = R.string.minesweeper_achievement_bronze__easy_level;
                achievementIds.add(ResUtils.getString(stringRes));
                if (time <= 10000) {
                    stringRes = R.string.minesweeper_achievement_silver__easy_level;
                    achievementIds.add(ResUtils.getString(stringRes));
                    if (time <= 5000) {
                        stringRes = R.string.minesweeper_achievement_gold__easy_level;
                        achievementIds.add(ResUtils.getString(stringRes));
                        if (time <= 3000) {
                            stringRes = R.string.minesweeper_achievement_master__easy_level;
                            achievementIds.add(ResUtils.getString(stringRes));
                        }
                    }
                }
            }
        } else if (difficulty == 3) {
            if (time <= 150000) {
                stringRes = R.string.minesweeper_achievement_bronze__medium_level;
                achievementIds.add(ResUtils.getString(stringRes));
                if (time <= 50000) {
                    stringRes = R.string.minesweeper_achievement_silver__medium_level;
                    achievementIds.add(ResUtils.getString(stringRes));
                    if (time <= 30000) {
                        stringRes = R.string.minesweeper_achievement_gold__medium_level;
                        achievementIds.add(ResUtils.getString(stringRes));
                        if (time <= 20000) {
                            stringRes = R.string.minesweeper_achievement_master__medium_level;
                            achievementIds.add(ResUtils.getString(stringRes));
                        }
                    }
                }
            }
        } else if (difficulty == 5 && time <= 999000) {
            // Expert's bronze limit sits in the else-if test, so a difficulty 5 time above 999000
            // ms skips the whole branch.
            stringRes = R.string.minesweeper_achievement_bronze__expert_level;
            achievementIds.add(ResUtils.getString(stringRes));
            if (time <= 150000) {
                stringRes = R.string.minesweeper_achievement_silver__expert_level;
                achievementIds.add(ResUtils.getString(stringRes));
                if (time <= 100000) {
                    stringRes = R.string.minesweeper_achievement_gold__expert_level;
                    achievementIds.add(ResUtils.getString(stringRes));
                    if (time <= 70000) {
                        stringRes = R.string.minesweeper_achievement_master__expert_level;
                        achievementIds.add(ResUtils.getString(stringRes));
                    }
                }
            }
        }
        return achievementIds;
    }

    /**
     * Difficulties other than 2, 3 and 5 give null, which submitScore passes on unchanged.
     */
    public static String getLeaderboardId(int difficulty) {
        if (difficulty == 2) {
            return ResUtils.getString(R.string.minesweeper_leaderboard_leaderboard__easy);
        }
        if (difficulty == 3) {
            return ResUtils.getString(R.string.minesweeper_leaderboard_leaderboard__medium);
        }
        if (difficulty == 5) {
            return ResUtils.getString(R.string.minesweeper_leaderboard_leaderboard__expert);
        }
        return null;
    }

    public void unlockTimeAchievements(Activity activity, int difficulty, long time) {
        // Non-positive times and signed-out players are ignored without a prompt. When the client
        // is missing, only a silent sign-in starts and this time is not unlocked, though
        // onSignedIn later unlocks the stored best times.
        if (time > 0) {
            if (!isSignedIn()) {
                return;
            }
            if (this.achievementsClient == null) {
                signInSilently(activity, false);
                return;
            }
            List<String> achievementIds = getAchievementIds(difficulty, time);
            if (achievementIds != null) {
                for (String achievementId : achievementIds) {
                    this.achievementsClient.unlock(achievementId);
                }
            }
        }
    }

    public void setPopupView(View view) {
        // The view is stored even when no account is cached, so onSignedIn can apply it later;
        // popups are placed at the top centre.
        this.popupView = view;
        GoogleSignInAccount lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(App.application);
        if (lastSignedInAccount != null) {
            GamesClient gamesClient = Games.getGamesClient(App.application, lastSignedInAccount);
            gamesClient.setViewForPopups(this.popupView);
            gamesClient.setGravityForPopups(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }
    }

    public void showAchievements(final Activity activity) {
        // There are three cases: with no account the interactive sign-in opens, a missing client
        // tries a silent sign-in that falls back to it, and otherwise the achievements screen
        // opens. A successful silent sign-in does not open the screen, so the user must ask again.
        if (!isSignedIn()) {
            startSignIn(activity);
        } else if (this.achievementsClient == null) {
            signInSilently(activity, true);
        } else {
            this.achievementsClient.getAchievementsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
                public void onSuccess(Intent intent) {
                    activity.startActivityForResult(intent, 5001);
                }
            }).addOnFailureListener(new OnFailureListener() {
                public void onFailure(Exception exc) {
                    // A failure shows an error dialog labelled with the achievements string.
                    GooglePlayHelper.this.showErrorDialog(activity, exc, ResUtils.getString(R.string.lib_achievements));
                }
            });
        }
    }

    /**
     * Does nothing when both clients exist. The fallbackToSignIn flag chooses whether a failed silent sign-in
     * falls back to the interactive sign-in screen.
     */
    public void signInSilently(final Activity activity, final boolean fallbackToSignIn) {
        // Logs whether an account is cached and which of the two clients exist before deciding
        // what to do.
        Log.d("GooglePlayHelper", "signInSilently() " + isSignedIn() + " " + (this.leaderboardsClient != null) + " " + (this.achievementsClient != null));
        // Only the leaderboards and achievements clients are tested here, not the players client.
        if (this.leaderboardsClient == null || this.achievementsClient == null) {
            // The listener is tied to the activity and is removed when that activity stops, so a
            // result that arrives after that is not handled.
            this.signInClient.silentSignIn().addOnCompleteListener(activity, new OnCompleteListener<GoogleSignInAccount>() {
                public void onComplete(Task<GoogleSignInAccount> task) {
                    if (task.isSuccessful()) {
                        Log.d("GooglePlayHelper", "signInSilently(): success");
                        GooglePlayHelper.this.onSignedIn(activity, task.getResult());
                        return;
                    }
                    Log.d("GooglePlayHelper", "signInSilently(): failure", task.getException());
                    // Clients are dropped before any fallback, so later calls see them missing
                    // again.
                    GooglePlayHelper.this.clearClientsState();
                    if (fallbackToSignIn) {
                        GooglePlayHelper.this.startSignIn(activity);
                    }
                }
            });
        }
    }

    public void showLeaderboards(final Activity activity) {
        // Same three cases as showAchievements, for the screen that lists all leaderboards.
        if (!isSignedIn()) {
            startSignIn(activity);
        } else if (this.leaderboardsClient == null) {
            signInSilently(activity, true);
        } else {
            this.leaderboardsClient.getAllLeaderboardsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
                public void onSuccess(Intent intent) {
                    activity.startActivityForResult(intent, 5001);
                }
            }).addOnFailureListener(new OnFailureListener() {
                public void onFailure(Exception exc) {
                    GooglePlayHelper.this.showErrorDialog(activity, exc, ResUtils.getString(R.string.lib_leaderboard));
                }
            });
        }
    }

    public void startSignIn(Activity activity) {
        // The result comes back here only if the activity forwards its onActivityResult to this
        // helper.
        activity.startActivityForResult(this.signInClient.getSignInIntent(), RC_SIGN_IN);
    }

    public void submitScore(Activity activity, int difficulty, long time) {
        // The time is sent as the raw score. When the client is missing, a silent sign-in starts
        // and this score is dropped, not queued.
        if (time > 0) {
            if (!isSignedIn()) {
                return;
            }
            if (this.leaderboardsClient == null) {
                signInSilently(activity, false);
            } else {
                this.leaderboardsClient.submitScore(getLeaderboardId(difficulty), time);
            }
        }
    }

    /**
     * The holder class is initialised on the first getInstance call, and that is when the single
     * instance is created.
     */
    public static final class InstanceHolder {
        public static GooglePlayHelper instance = new GooglePlayHelper();
    }
}
