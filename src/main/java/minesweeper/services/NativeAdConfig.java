/*
 * Supplies this game's ad setup to AdConfig: a list of ad slots that createAds builds anew on each
 * call, a remote config defaults resource, version 17, and disabled by default. The nested Holder
 * creates one shared instance when getInstance is first called.
 */
package minesweeper.services;

import ads.AdConfig;
import ads.AdSlot;

import java.util.ArrayList;
import java.util.List;

import nativead.NativeAdSlot;
import nativead.NativeAdStyle;

import com.galnono.android.game.minesweeper.R;

import util.ResUtils;

public class NativeAdConfig extends AdConfig {

    public static final class Holder {
        public static NativeAdConfig instance = new NativeAdConfig();

        public static NativeAdConfig getInstance() {
            return instance;
        }
    }

    public static final NativeAdConfig getInstance() {
        return Holder.getInstance();
    }

    @Override
    public List<AdSlot> createAds() {
        List<AdSlot> ads = new ArrayList<>();
        // One style object, filled from color and drawable resources, is shared by all three
        // native slots, so a change to it affects each of them.
        NativeAdStyle style = new NativeAdStyle();
        style.textColor = ResUtils.getColor(R.color.minesweeper_native_ad_txt_color);
        style.secondaryTextColor = ResUtils.getColor(R.color.minesweeper_native_ad_txt2_color);
        style.buttonBackground = ResUtils.getDrawable(R.drawable.minesweeper_ad_button_bg01);
        style.buttonTextColor = ResUtils.getColor(R.color.minesweeper_native_ad_btn_txt_color);
        style.background = ResUtils.getDrawable(R.drawable.minesweeper_board_bg);
        // The list holds 25 slots in this order. Numbers 17000 to 17002 each get a native slot
        // with first argument 2 and a plain slot with 3. Numbers 17003 to 17010 each get slots
        // with 1 and 0. Then come 17012, 17013 and 17011, one slot each.
        ads.add(new NativeAdSlot(2, 17000, true, style, true));
        ads.add(new AdSlot(3, 17000, true));
        ads.add(new NativeAdSlot(2, 17001, true, style, true));
        ads.add(new AdSlot(3, 17001, true));
        ads.add(new NativeAdSlot(2, 17002, true, style, true));
        ads.add(new AdSlot(3, 17002, true));
        ads.add(new AdSlot(1, 17003, true));
        ads.add(new AdSlot(0, 17003, true));
        ads.add(new AdSlot(1, 17004, true));
        ads.add(new AdSlot(0, 17004, true));
        ads.add(new AdSlot(1, 17005, true));
        ads.add(new AdSlot(0, 17005, true));
        ads.add(new AdSlot(1, 17006, true));
        ads.add(new AdSlot(0, 17006, true));
        ads.add(new AdSlot(1, 17007, true));
        ads.add(new AdSlot(0, 17007, true));
        ads.add(new AdSlot(1, 17008, true));
        ads.add(new AdSlot(0, 17008, true));
        ads.add(new AdSlot(1, 17009, true));
        ads.add(new AdSlot(0, 17009, true));
        ads.add(new AdSlot(1, 17010, true));
        ads.add(new AdSlot(0, 17010, true));
        ads.add(new AdSlot(0, 17012, true));
        ads.add(new AdSlot(4, 17013, true));
        ads.add(new AdSlot(0, 17011, true));
        return ads;
    }

    @Override
    public int getRemoteConfigDefaults() {
        // Resource id of the XML file that holds the default remote config values.
        return R.xml.minesweeper_remote_config_defaults;
    }

    @Override
    public int getVersion() {
        return 17;
    }

    @Override
    public boolean isEnabledByDefault() {
        return false;
    }
}
