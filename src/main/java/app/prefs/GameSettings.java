/*
 * Stores the game's settings, statistics, saved game and board layout in one private
 * SharedPreferences file, reached through a single shared instance built from the app-wide
 * context. Most setters write one key and apply it, while saveGameState and saveLayout group
 * several keys in one editor and commit them. Per-level statistics use keys built from a prefix,
 * the mode and the level. The minimum time is stored beside a salted hash check so getMinTime can
 * report a mismatch as -1. getLastDifficulty and randomSize choose among levels 2, 3 and 5 for the
 * next board.
 */
package app.prefs;

import common.AppContext;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnono.android.game.minesweeper.activity.GameActivity;

import util.DeviceFlags;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import theme.ThemeDefaults;

/**
 * Every method goes straight to the preferences, and values written with apply are visible to
 * later reads at once, even before they reach disk.
 */
public class GameSettings {
    /**
     * Key names are part of the stored data: renaming one makes its old value unreadable and
     * leaves it behind in the file.
     */
    private static final String KEY_DIFFICULTY = "KEY_DIFFICULTY";

    private static final String KEY_RANDOM_DIFFICULTY = "KEY_RANDOM_DIFFICULTY";

    private static final String KEY_THEME = "KEY_THEME";
    private static final String KEY_BACKGROUND = "KEY_BACKGROUND";
    private static final String KEY_ENABLE_ANIMATION = "KEY_ENABLE_ANIMATION";
    private static final String KEY_ENABLE_SOUND = "KEY_ENABLE_SOUND";
    private static final String KEY_DIAMOND_NUM = "KEY_DIAMOND_NUM";
    private static final String KEY_TIME_CHALLENGE = "KEY_TIME_CHALLENGE";
    private static final String KEY_EXPLORE_MODE = "KEY_EXPLORE_MODE";
    private static final String KEY_E_INK_MODE = "KEY_E_INK_MODE";
    private static final String KEY_EXIT_ENABLED = "KEY_EXIT_ENABLED";
    private static final String KEY_FIRST_LAUNCH_TIME = "KEY_FIRST_LAUNCH_TIME";
    private static final String KEY_LAUNCH_TIMES = "KEY_LAUNCH_TIMES";
    /**
     * Prefixes below are completed at each call site with mode and level joined by an underscore,
     * with the level alone, or with the orientation boolean.
     */
    private static final String KEY_AVG_TIME_PREFIX = "KEY_AVG_TIME_";
    private static final String KEY_min_time_PREFIX = "KEY_min_time_";
    private static final String KEY_min_time_hint_flag_prefix = "KEY_min_time_hint_flag_";
    private static final String KEY_HIGHEST_SCORE_PREFIX = "KEY_HIGHEST_SCORE_";
    private static final String KEY_HIGHEST_SCORE_HINT_FLAG_prefix = "KEY_HIGHEST_SCORE_HINT_FLAG_";
    private static final String KEY_TOTAL_TIMES__PREFIX = "KEY_TOTAL_TIMES_";
    private static final String KEY_WIN_TIMES__PREFIX = "KEY_WIN_TIMES_";
    private static final String KEY_LOSE_TIMES__PREFIX = "KEY_LOSE_TIMES_";
    private static final String KEY_DEFAULT_SCALE_PREFIX = "KEY_DEFAULT_SCALE_PREFIX_";
    private static final String KEY_SCALE_PREFIX = "KEY_SCALE_PREFIX_";
    private static final String KEY_OFFSET_X = "KEY_OFFSET_X_";
    private static final String KEY_OFFSET_Y = "KEY_OFFSET_Y_";
    private static final String KEY_WIDTH = "KEY_WIDTH_";
    private static final String KEY_HEIGHT = "KEY_HEIGHT_";

    /**
     * saveGameState stores other values under several of these names: the undo and shuffle keys
     * hold custom width and height, the reward x2 key holds the mode, the step key the flag count
     * and the total reward time key the step count.
     */
    private static final String KEY_SAVED_FIELD_3 = "KEY_SAVED_FIELD_3";
    private static final String KEY_SAVED_DIFFICULTY = "KEY_SAVED_DIFFICULTY";
    private static final String KEY_SAVED_UNDO_TIMES = "KEY_SAVED_UNDO_TIMES";
    private static final String KEY_SAVED_SHUFFLE_TIMES = "KEY_SAVED_SHUFFLE_TIMES";
    private static final String KEY_SAVED_RETRY_TIMES = "KEY_SAVED_RETRY_TIMES";
    private static final String KEY_SAVED_TIME = "KEY_SAVED_TIME";
    private static final String KEY_SAVED_REWARD_X2 = "KEY_SAVED_REWARD_X2";
    private static final String KEY_SAVED_TOTAL_REWARD_TIME = "KEY_SAVED_TOTAL_REWARD_TIME";
    private static final String KEY_SAVED_GAME_END = "KEY_SAVED_GAME_END";
    private static final String KEY_SAVED_GAME_STEP = "KEY_SAVED_GAME_STEP";
    private static final String KEY_SAVED_HINT_TIMES = "KEY_SAVED_HINT_TIMES";

    private static final String PIECE_STYLE = "PIECE_STYLE";

    /**
     * Changing either the check prefix or the salt makes stored minimum times fail the comparison
     * in getMinTime.
     */
    private static final String KEY_MIN_TIME_HC_ = "KEY_MIN_TIME_HC_";
    private static final String HASH_SALT = "_salt_fv";

    /**
     * instance is created when SettingsHolder is first used, so AppContext.appContext must be
     * non-null by then or the constructor throws.
     */
    public static final class SettingsHolder {
        public static GameSettings instance = new GameSettings(AppContext.appContext);

        public static GameSettings getInstance() {
            return instance;
        }
    }

    public static GameSettings getInstance() {
        return SettingsHolder.getInstance();
    }

    public final SharedPreferences prefs;

    public GameSettings(Context context) {
        // The file name is "minesweeper__prefs1". Renaming the file
        // leaves every stored value behind in the old one.
        prefs = context.getSharedPreferences("minesweeper__prefs" + "1", Context.MODE_PRIVATE);
    }

    /**
     * These generic accessors take any key, including the private constants; setters apply, so the
     * disk write happens in the background.
     */
    public void setInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean hasKey(String key) {
        return prefs.contains(key);
    }

    public void removeKey(String key) {
        prefs.edit().remove(key).apply();
    }

    public void setLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void setString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void setBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void setDifficulty(int difficulty) {
        prefs.edit().putInt(KEY_DIFFICULTY, difficulty).apply();
    }

    /**
     * All values go into one editor that is committed on the calling thread, so the snapshot is
     * written as one edit before the method returns.
     */
    public void saveGameState(String field, int difficulty, int customWidth, int customHeight,
                              long gameTime, int mode, boolean gameEnd, int flagCount,
                              int stepCount, int retryTimes, int hintTimes) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_SAVED_FIELD_3, field);
        editor.putInt(KEY_SAVED_DIFFICULTY, difficulty);
        editor.putInt(KEY_SAVED_UNDO_TIMES, customWidth);
        editor.putInt(KEY_SAVED_SHUFFLE_TIMES, customHeight);
        editor.putLong(KEY_SAVED_TIME, gameTime);
        editor.putInt(KEY_SAVED_REWARD_X2, mode);
        // Game end is stored as 1 or 0 and read back as an int by getSavedState.
        editor.putInt(KEY_SAVED_GAME_END, gameEnd ? 1 : 0);
        editor.putInt(KEY_SAVED_GAME_STEP, flagCount);
        editor.putInt(KEY_SAVED_TOTAL_REWARD_TIME, stepCount);
        editor.putInt(KEY_SAVED_RETRY_TIMES, retryTimes);
        editor.putInt(KEY_SAVED_HINT_TIMES, hintTimes);
        editor.commit();
    }

    /**
     * A null board means no game is saved; getSavedState chooses its branch on this.
     */
    public String getSavedBoard() {
        return prefs.getString(KEY_SAVED_FIELD_3, null);
    }

    /**
     * Always returns 9 values in this order: difficulty, custom width, custom height, mode, game end,
     * flags, steps, retries, hints. The board string and saved time are read separately.
     */
    public int[] getSavedState() {
        int[] state = null;
        // Even with a saved board, each missing key falls back to the same default as the else
        // branch, with the difficulty defaulting to the current setting.
        if (getSavedBoard() != null) {
            state = new int[9];
            // A saved game keeps the difficulty it was saved with, regardless of later
            // setDifficulty calls.
            state[0] = prefs.getInt(KEY_SAVED_DIFFICULTY, getDifficulty());
            state[1] = prefs.getInt(KEY_SAVED_UNDO_TIMES, 0);
            state[2] = prefs.getInt(KEY_SAVED_SHUFFLE_TIMES, 0);
            state[3] = prefs.getInt(KEY_SAVED_REWARD_X2, 1);
            state[4] = prefs.getInt(KEY_SAVED_GAME_END, 0);
            state[5] = prefs.getInt(KEY_SAVED_GAME_STEP, 0);
            state[6] = prefs.getInt(KEY_SAVED_TOTAL_REWARD_TIME, 0);
            state[7] = prefs.getInt(KEY_SAVED_RETRY_TIMES, 0);
            state[8] = prefs.getInt(KEY_SAVED_HINT_TIMES, 0);
        } else {
            // With no saved board, returns the same defaults a missing key would give; the mode
            // starts at 1.
            state = new int[9];
            state[0] = getDifficulty();
            state[1] = 0;
            state[2] = 0;
            state[3] = 1;
            state[4] = 0;
            state[5] = 0;
            state[6] = 0;
            state[7] = 0;
            state[8] = 0;
        }
        return state;
    }

    /**
     * The time is a long and so is left out of the int array; 0 when nothing was saved.
     */
    public long getSavedTime() {
        return prefs.getLong(KEY_SAVED_TIME, 0);
    }

    public void setBackground(int background) {
        prefs.edit().putInt(KEY_BACKGROUND, background).apply();
    }

    public int getBackground() {
        // Falls back to ThemeDefaults.defaultBackground until a background is stored.
        return prefs.getInt(KEY_BACKGROUND, ThemeDefaults.defaultBackground);
    }

    public void setAnimationEnabled(boolean enable) {
        prefs.edit().putBoolean(KEY_ENABLE_ANIMATION, enable).apply();
    }

    public boolean isAnimationEnabled() {
        return prefs.getBoolean(KEY_ENABLE_ANIMATION, true);
    }

    public void setPieceStyle(int piece) {
        prefs.edit().putInt(PIECE_STYLE, piece).apply();
    }

    public int getPieceStyle() {
        return prefs.getInt(PIECE_STYLE, 1);
    }

    public boolean isTimeChallenge() {
        return getBoolean(KEY_TIME_CHALLENGE, false);
    }

    public void setTimeChallenge(boolean value) {
        prefs.edit().putBoolean(KEY_TIME_CHALLENGE, value).apply();
    }

    public boolean isExploreMode() {
        return prefs.getBoolean(KEY_EXPLORE_MODE, false);
    }

    public void setExploreMode(boolean value) {
        prefs.edit().putBoolean(KEY_EXPLORE_MODE, value).apply();
    }

    public long getFirstLaunchTime() {
        return prefs.getLong(KEY_FIRST_LAUNCH_TIME, 0);
    }

    public void setFirstLaunchTime(long time) {
        prefs.edit().putLong(KEY_FIRST_LAUNCH_TIME, time).apply();
    }

    public int getLaunchTimes() {
        return prefs.getInt(KEY_LAUNCH_TIMES, 0);
    }

    public void setLaunchTimes(int times) {
        prefs.edit().putInt(KEY_LAUNCH_TIMES, times).apply();
    }

    public boolean isEInkMode() {
        // With no stored choice this follows DeviceFlags for the device; no method in this class
        // writes KEY_E_INK_MODE.
        return getBoolean(KEY_E_INK_MODE, DeviceFlags.isEInkDevice());
    }

    public void setDiamonds(long value) {
        setLong(KEY_DIAMOND_NUM, value);
    }

    /**
     * Returns 10 until a diamond count is stored.
     */
    public long getDiamonds() {
        return getLong(KEY_DIAMOND_NUM, 10);
    }

    public void setTheme(String theme) {
        prefs.edit().putString(KEY_THEME, theme).apply();
    }

    /**
     * null means no theme has been stored, so callers must handle it.
     */
    public String getTheme() {
        return prefs.getString(KEY_THEME, null);
    }

    public void setSoundEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_ENABLE_SOUND, enabled).apply();
    }

    public boolean isSoundEnabled() {
        return prefs.getBoolean(KEY_ENABLE_SOUND, true);
    }

    /**
     * Clears levels 2 through 5 for one mode on the shared instance. Resetting the
     * minimum time through setMinTime also rewrites its check value, so getMinTime then returns 0
     * rather than -1.
     */
    public static void resetStats(int mode) {
        // Levels outside 2 to 5 keep their values, and each setter applies its own edit, so the
        // reset is not written as one edit.
        for (int i = 2; i <= 5; i++) {
            GameSettings.getInstance().setTotalTimes(mode, i, 0);
            GameSettings.getInstance().setWinTimes(mode, i, 0);
            GameSettings.getInstance().setLoseTimes(mode, i, 0);
            GameSettings.getInstance().setAvgTime(mode, i, 0);
            GameSettings.getInstance().setMinTime(mode, i, 0, false);
            GameSettings.getInstance().setHighestScore(mode, i, 0, false);
        }
    }

    public void setAvgTime(int mode, int level, long avg) {
        // Keys combine mode and level. For example, mode 1 and level 3 give
        // "KEY_AVG_TIME_1_3".
        prefs.edit().putLong(KEY_AVG_TIME_PREFIX + mode + "_" + level, avg).apply();
    }

    /**
     * Returns 0 for a mode and level never recorded.
     */
    public long getAvgTime(int mode, int level) {
        return prefs.getLong(KEY_AVG_TIME_PREFIX + mode + "_" + level, 0);
    }

    /**
     * Score and hint flag go out in two separate applies rather than one edit.
     */
    public void setHighestScore(int mode, int level, long score, boolean hintUsed) {
        prefs.edit().putLong(KEY_HIGHEST_SCORE_PREFIX + mode + "_" + level, score).apply();
        prefs.edit().putBoolean(KEY_HIGHEST_SCORE_HINT_FLAG_prefix + mode + "_" + level, hintUsed).apply();
    }

    public long getHighestScore(int mode, int level) {
        return prefs.getLong(KEY_HIGHEST_SCORE_PREFIX + mode + "_" + level, 0);
    }

    public boolean isHighestScoreHinted(int mode, int level) {
        return prefs.getBoolean(KEY_HIGHEST_SCORE_HINT_FLAG_prefix + mode + "_" + level, false);
    }

    public void setTotalTimes(int mode, int level, int times) {
        prefs.edit().putInt(KEY_TOTAL_TIMES__PREFIX + mode + "_" + level, times).apply();
    }

    public int getTotalTimes(int mode, int level) {
        return prefs.getInt(KEY_TOTAL_TIMES__PREFIX + mode + "_" + level, 0);
    }

    public void setWinTimes(int mode, int level, int times) {
        prefs.edit().putInt(KEY_WIN_TIMES__PREFIX + mode + "_" + level, times).apply();
    }

    public int getWinTimes(int mode, int level) {
        return prefs.getInt(KEY_WIN_TIMES__PREFIX + mode + "_" + level, 0);
    }

    public void setLoseTimes(int mode, int level, int times) {
        prefs.edit().putInt(KEY_LOSE_TIMES__PREFIX + mode + "_" + level, times).apply();
    }

    public int getLoseTimes(int mode, int level) {
        return prefs.getInt(KEY_LOSE_TIMES__PREFIX + mode + "_" + level, 0);
    }

    /**
     * Scale keys use only the level, so every mode shares them.
     */
    public void setDefaultScale(int level, float scale) {
        prefs.edit().putFloat(KEY_DEFAULT_SCALE_PREFIX + level, scale).apply();
    }

    public float getDefaultScale(int level) {
        // Returns 0 when no default scale was stored for this level.
        return prefs.getFloat(KEY_DEFAULT_SCALE_PREFIX + level, 0);
    }

    /**
     * Keys end in "true" or "false" from concatenating the boolean, for example
     * "KEY_SCALE_PREFIX_true". Removing the other orientation's keys in the same commit means at
     * most one layout is kept after any call.
     */
    public void saveLayout(boolean orientation, float scale, float offX, float offY, float width, float height) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(KEY_SCALE_PREFIX + orientation, scale);
        editor.putFloat(KEY_OFFSET_X + orientation, offX);
        editor.putFloat(KEY_OFFSET_Y + orientation, offY);
        editor.putFloat(KEY_WIDTH + orientation, width);
        editor.putFloat(KEY_HEIGHT + orientation, height);

        // Drop the layout stored for the other orientation
        editor.remove(KEY_SCALE_PREFIX + !orientation);
        editor.remove(KEY_OFFSET_X + !orientation);
        editor.remove(KEY_OFFSET_Y + !orientation);
        editor.remove(KEY_WIDTH + !orientation);
        editor.remove(KEY_HEIGHT + !orientation);

        editor.commit();
    }

    /**
     * The order is scale, offset x, offset y, width and height. All five are 0 when that
     * orientation has no stored layout, including right after the other orientation was saved.
     */
    public float[] getLayoutParams(boolean orientation) {
        float[] result = new float[5];
        result[0] = prefs.getFloat(KEY_SCALE_PREFIX + orientation, 0);
        result[1] = prefs.getFloat(KEY_OFFSET_X + orientation, 0);
        result[2] = prefs.getFloat(KEY_OFFSET_Y + orientation, 0);
        result[3] = prefs.getFloat(KEY_WIDTH + orientation, 0);
        result[4] = prefs.getFloat(KEY_HEIGHT + orientation, 0);
        return result;
    }

    public int getDifficulty() {
        // Falls back to GameActivity.defaultDifficulty until setDifficulty has run.
        int difficulty = prefs.getInt(KEY_DIFFICULTY, GameActivity.defaultDifficulty);
        return difficulty;
    }

    /**
     * The level the next random or explore board is built on: the stored one when LevelConfig
     * has a size for it (2, 3 or 5; not 2 in explore mode, which has no diamonds there), else a
     * level drawn as for the next board.
     */
    public int getLastDifficulty() {
        int difficulty = getDifficulty();
        // For example, a stored 2 in explore mode falls through and randomSize draws 3 or 5; a
        // stored 4 outside explore mode draws 2, 3 or 5.
        if (difficulty == 3 || difficulty == 5 || (difficulty == 2 && !isExploreMode())) {
            return difficulty;
        }
        return randomSize();
    }

    /**
     * Whether the settings menu offers an exit row; off until the key is written.
     */
    public boolean isExitEnabled() {
        return getBoolean(KEY_EXIT_ENABLED, false);
    }

    public boolean isRandomDifficulty() {
        return prefs.getBoolean(KEY_RANDOM_DIFFICULTY, false);
    }

    public void setRandomDifficulty(boolean value) {
        prefs.edit().putBoolean(KEY_RANDOM_DIFFICULTY, value).apply();
    }

    // Check value stored next to the minimum time to detect edits of the preferences
    public final long saltedHash(long time) {
        // Appends the salt to the decimal time and takes the String hash, an int widened to long;
        // time 0 hashes the text "0_salt_fv". The result stays within int range.
        long hash = (time + HASH_SALT).hashCode();
        return hash;
    }

    /**
     * getMinTime checks the time against its hash, so both must be written together through this
     * method. The hint flag is separate and does not take part in the check.
     */
    public void setMinTime(int mode, int level, long time, boolean hintUsed) {
        prefs.edit().putLong(KEY_min_time_PREFIX + mode + "_" + level, time).apply();
        prefs.edit().putLong(KEY_MIN_TIME_HC_ + mode + "_" + level, saltedHash(time)).apply();
        prefs.edit().putBoolean(KEY_min_time_hint_flag_prefix + mode + "_" + level, hintUsed).apply();
    }

    // Returns -1 when the stored time does not match its check value
    public long getMinTime(int mode, int level) {
        // For a level never written, time 0 is compared with check 0. It returns 0 only if
        // saltedHash(0) is 0 and -1 otherwise, while levels reset through resetStats read 0.
        long time = prefs.getLong(KEY_min_time_PREFIX + mode + "_" + level, 0);
        long hc = prefs.getLong(KEY_MIN_TIME_HC_ + mode + "_" + level, 0);
        if (saltedHash(time) != hc)
            return -1;
        return time;
    }

    public boolean isMinTimeHinted(int mode, int level) {
        return prefs.getBoolean(KEY_min_time_hint_flag_prefix + mode + "_" + level, false);
    }

    /**
     * Draws uniformly from 3 and 5, plus 2 when explore mode is off, so each has a one-in-three
     * chance then. Explore mode is read from the shared instance, not from this object.
     */
    public int randomSize() {
        List<Integer> sizes = new ArrayList<>();
        if (!GameSettings.getInstance().isExploreMode()) {
            sizes.add(2);
        }
        sizes.add(3);
        sizes.add(5);
        int size = sizes.get(new Random().nextInt(sizes.size()));
        return size;
    }
}
