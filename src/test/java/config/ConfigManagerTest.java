package config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import res.StringRes;
import util.ResUtils;

/**
 * The config values come from res/xml/minesweeper_remote_config_defaults.xml; keys are the values
 * of string resources.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    @Test
    public void readsTheDefaultsFile() {
        ConfigManager config = ConfigManager.getInstance();
        config.load();
        assertEquals(Long.valueOf(5), config.getValue(ResUtils.getString(StringRes.minesweeper_heart_num_limit)));
        assertEquals(2, config.getValue(ResUtils.getString(StringRes.minesweeper_Default_Difficulty)).intValue());
        assertEquals(3, config.getInt(ResUtils.getString(StringRes.minesweeper_review_min_play_times)));
        assertEquals(0.5f, config.getFloat(ResUtils.getString(StringRes.minesweeper_Retry_Hint_Easy)), 0f);
        assertEquals(0.3f, config.getFloat(ResUtils.getString(StringRes.minesweeper_Retry_Hint_Expert)), 0f);
    }

    @Test
    public void decimalsReadWholeAndUnknownKeysReadZero() {
        ConfigManager config = ConfigManager.getInstance();
        assertEquals(Long.valueOf(0), config.getValue(ResUtils.getString(StringRes.minesweeper_Retry_Hint_Easy)));
        assertEquals(Long.valueOf(0), config.getValue("no_such_key"));
        assertEquals(0f, config.getFloat("no_such_key"), 0f);
    }
}
