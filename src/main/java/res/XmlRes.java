package res;

import com.galnono.android.game.minesweeper.R;

/**
 * The app's xml resources: each field is aapt's R.xml field of the same name.
 */
public final class XmlRes {
    public static final int minesweeper_remote_config_defaults = R.xml.minesweeper_remote_config_defaults;

    private XmlRes() {
    }
}
