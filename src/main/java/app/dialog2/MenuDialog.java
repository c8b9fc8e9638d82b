/*
 * Builds and shows the game's settings menu, and exposes static helpers for the mode picker, the
 * mode labels and the how-to-play guide. The constructor assembles a list of setting items once.
 * Its switches write straight into GameSettings and set a shared settingChanged flag, which show()
 * clears, so a caller can read isSettingChanged to learn whether anything was toggled during that
 * showing. Buttons open StatsDialog, the guide or the host activity's screens. showModeDialog
 * builds one button per mode code, tags each click with its code and hands it to a
 * ModeClickListener that applies the choice.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Toast;

import app.dialog.BackgroundViewItem;
import app.dialog.ButtonItem;
import app.dialog.GuideDialog;
import app.dialog.IconButtonItem;
import app.dialog.SettingItem;
import app.dialog.SettingsDialog;
import app.dialog.SwitchItem;
import app.dialog.TapConfirmDialog;
import app.dialog.TextSettingItem;

import com.galnono.android.game.minesweeper.App;
import com.galnono.android.game.minesweeper.activity.GameActivity;

import util.AccountUtil;
import util.DeviceFlags;
import util.DimenUtil;
import util.ResUtils;
import util.ToastHelper;

import com.galnono.android.game.minesweeper.R;

import minesweeper.services.MinesweeperGame;
import minesweeper.services.NativeAdConfig;

import app.prefs.GameSettings;

import promo.PromoConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MenuDialog {

    /**
     * Host activity for every dialog opened from the menu. The rate button casts it to
     * GameActivity, so that click needs a GameActivity or it throws ClassCastException.
     */
    private Activity activity;
    /**
     * Built once in buildSettingItems and reused by every show(), so the items, their switch
     * states and their listeners persist between showings.
     */
    private SettingsDialog listDialog;
    /**
     * Set to true by any of the three switch listeners. It is cleared at the end of construction
     * and again in show(), so it covers only the current showing.
     */
    private boolean settingChanged = false;

    public MenuDialog(Activity activity) {
        this.activity = activity;
        buildSettingItems();
        // Cleared after building, so the menu starts with no recorded change whatever happened
        // while the items were being set up.
        settingChanged = false;
    }

    /**
     * Items appear in the order they are added: sound, animation and single-click switches, then
     * the statistics and guide buttons, a background line item, the rate hint and rate button, the
     * optional more-games and exit buttons, and finally the version line.
     */
    private void buildSettingItems() {
        List<SettingItem> items = new ArrayList<>();
        SwitchItem switchItem = new SwitchItem(ResUtils.getString(R.string.lib_settings_sounds_title));
        // Each switch is seeded from the stored value before its listener is attached.
        switchItem.setChecked(GameSettings.getInstance().isSoundEnabled());
        switchItem.setLabels(ResUtils.getString(R.string.lib_on), ResUtils.getString(R.string.lib_off),
                ResUtils.getColor(R.color.minesweeper_button_text), ResUtils.getColor(R.color.minesweeper_button_text), ResUtils.getColor(R.color.minesweeper_window_text_color));
        switchItem.setThumbRes(R.drawable.minesweeper_switch_bg);
        // The listener stores the new value in GameSettings at once rather than on dismiss, and
        // marks the menu as changed.
        switchItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MenuDialog.this.settingChanged = true;
                GameSettings.getInstance().setSoundEnabled(isChecked);
            }
        });
        items.add(switchItem);

        switchItem = new SwitchItem(ResUtils.getString(R.string.lib_animation));
        switchItem.setChecked(GameSettings.getInstance().isAnimationEnabled());
        switchItem.setLabels(ResUtils.getString(R.string.lib_on), ResUtils.getString(R.string.lib_off),
                ResUtils.getColor(R.color.minesweeper_button_text), ResUtils.getColor(R.color.minesweeper_button_text), ResUtils.getColor(R.color.minesweeper_window_text_color));
        switchItem.setThumbRes(R.drawable.minesweeper_switch_bg);
        switchItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MenuDialog.this.settingChanged = true;
                GameSettings.getInstance().setAnimationEnabled(isChecked);
            }
        });
        items.add(switchItem);

        switchItem = new SwitchItem(ResUtils.getString(R.string.lib_single_click_mode));
        // Single-click mode is kept under a raw key with default false. The stats button and
        // showGuideDialog read the same key and default, so all three must stay in step.
        switchItem.setChecked(GameSettings.getInstance().getBoolean("KEY_SINGLE_CLICK_MODE", false));
        switchItem.setLabels(ResUtils.getString(R.string.lib_on), ResUtils.getString(R.string.lib_off),
                ResUtils.getColor(R.color.minesweeper_button_text), ResUtils.getColor(R.color.minesweeper_button_text), ResUtils.getColor(R.color.minesweeper_window_text_color));
        switchItem.setThumbRes(R.drawable.minesweeper_switch_bg);
        switchItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MenuDialog.this.settingChanged = true;
                GameSettings.getInstance().setBoolean("KEY_SINGLE_CLICK_MODE", isChecked);
                // Of the three switches, only this one follows the write with a long toast.
                ToastHelper.show(ResUtils.getString(R.string.lib_setting_take_effect), Toast.LENGTH_LONG);
            }
        });
        items.add(switchItem);

        ButtonItem btnItem = new ButtonItem(ResUtils.getString(R.string.lib_title_activity_statistics));
        btnItem.setButtonText(ResUtils.getString(R.string.lib_action_view)).setBackgroundRes(R.drawable.minesweeper_btn_click_blue_selector);
        btnItem.setTextColor(ResUtils.getColor(R.color.minesweeper_button_text));
        btnItem.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The single-click setting is read at click time, so StatsDialog shows the stats
                // set that matches the current switch state.
                StatsDialog dlg = new StatsDialog(MenuDialog.this.activity, GameSettings.getInstance().getBoolean("KEY_SINGLE_CLICK_MODE", false));
                // Turns the difficulty into a page index: difficulty 2 gives page 0 and 3 gives
                // page 1, while anything below 2 is clamped to 0 by Math.max.
                dlg.selectMode(Math.max(GameSettings.getInstance().getDifficulty() - 2, 0));
                dlg.show();
            }
        });
        items.add(btnItem);

        btnItem = new ButtonItem(ResUtils.getString(R.string.lib_app_guide));
        btnItem.setButtonText(ResUtils.getString(R.string.lib_action_view)).setBackgroundRes(R.drawable.minesweeper_btn_click_blue_selector);
        btnItem.setTextColor(ResUtils.getColor(R.color.minesweeper_button_text));
        btnItem.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu passes null as the guide's dismiss listener.
                MenuDialog.showGuide(MenuDialog.this.activity, ResUtils.getString(R.string.lib_button_confirm), null);
            }
        });
        items.add(btnItem);

        // A background line item with a 24dp top margin separates the two view buttons from the
        // rate section below.
        BackgroundViewItem bgItem = new BackgroundViewItem(R.drawable.minesweeper_line_input);
        bgItem.setMarginTop(DimenUtil.dpToPx(24));
        items.add(bgItem);

        TextSettingItem textItem = new TextSettingItem(ResUtils.getString(R.string.lib_app_rate_hint));
        textItem.setMarginTop(DimenUtil.dpToPx(16));
        items.add(textItem);

        btnItem = new ButtonItem(ResUtils.getString(R.string.lib_app_rate));
        btnItem.setHidden(true).setButtonText(ResUtils.getString(R.string.lib_app_rate)).setBackgroundRes(R.drawable.minesweeper_btn_click_blue_selector);
        btnItem.setTextColor(ResUtils.getColor(R.color.minesweeper_button_text));
        // The click casts the activity to GameActivity to open the rate dialog, so that cast must
        // hold.
        btnItem.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GameActivity) MenuDialog.this.activity).showRateDialog();
            }
        });
        items.add(btnItem.setMarginTop(DimenUtil.dpToPx(16)));

        // The more-games button is added only when PromoConfig enables it, so the item count
        // varies between builds.
        if (PromoConfig.isMoreGamesEnabled()) {
            // Declared final so its own click listener can clear its dot.
            final ButtonItem moreBtnItem = new ButtonItem(ResUtils.getString(R.string.lib_more_games));
            moreBtnItem.setHidden(true);
            moreBtnItem.setBadgeImage(ResUtils.loadBitmap(R.drawable.minesweeper_dot), DimenUtil.dpToPx(8), DimenUtil.dpToPx(6), DimenUtil.dpToPx(20));
            // The badge dot starts visible only when PromoConfig reports a new game icon.
            if (PromoConfig.hasNewGameIconDot()) {
                moreBtnItem.setShowDot(true);
            }
            moreBtnItem.setButtonText(ResUtils.getString(R.string.lib_more_games)).setBackgroundRes(R.drawable.minesweeper_btn_click_blue_selector);
            moreBtnItem.setTextColor(ResUtils.getColor(R.color.minesweeper_button_text));
            moreBtnItem.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the dot both on this item and in PromoConfig before opening the
                    // more-games page, then logs the click event.
                    moreBtnItem.setShowDot(false);
                    PromoConfig.setShowDot(false);
                    AccountUtil.openMoreGames(MenuDialog.this.activity);
                    MinesweeperGame.getInstance().logEvent("Click_Recomm", null);
                }
            });
            items.add(moreBtnItem);
        }

        // Exit is offered only when GameSettings enables it. Clicking it finishes the host
        // activity rather than just closing the menu.
        if (GameSettings.getInstance().isExitEnabled()) {
            btnItem = new ButtonItem(ResUtils.getString(R.string.lib_exit));
            btnItem.setHidden(true).setButtonText(ResUtils.getString(R.string.lib_exit)).setBackgroundRes(R.drawable.minesweeper_btn_click_blue_selector);
            btnItem.setTextColor(ResUtils.getColor(R.color.minesweeper_button_text));
            btnItem.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MenuDialog.this.activity.finish();
                }
            });
            items.add(btnItem.setMarginTop(DimenUtil.dpToPx(16)));
        }

        // The version line is the last item. It is centred, dimmed to half opacity and made
        // tappable below.
        textItem = new TextSettingItem(ResUtils.getString(R.string.lib_version) + " 1.4");
        textItem.setMarginTop(DimenUtil.dpToPx(16));
        textItem.setTitleColor(ResUtils.getColor(R.color.minesweeper_window_text_color));
        items.add(textItem);

        // The version text view is styled and given its click listener after the SettingsDialog
        // has been built from the finished list.
        this.listDialog = new SettingsDialog(this.activity, items);
        textItem.getTextView().setGravity(Gravity.CENTER);
        textItem.getTextView().setAlpha(0.5f);
        // Every tap on the version text goes to showVersionPopup.
        textItem.getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuDialog.this.showVersionPopup(v);
            }
        });
    }

    /**
     * Reports whether a switch was toggled since the last show(), or since construction if show()
     * has not been called yet.
     */
    public boolean isSettingChanged() {
        return this.settingChanged;
    }

    /**
     * Forwards to the inner SettingsDialog, so the listener fires when the menu itself is
     * dismissed.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.listDialog.setOnDismissListener(onDismissListener);
    }

    /**
     * Public entry point that passes every argument unchanged to showGuideDialog.
     */
    public static void showGuide(Context context, String posBtnText, final DialogInterface.OnDismissListener onDismissListener) {
        showGuideDialog(context, posBtnText, onDismissListener);
    }

    /**
     * Created lazily on the first version tap and then kept, so the same TapConfirmDialog receives
     * every later tap.
     */
    TapConfirmDialog popup;

    private void showVersionPopup(View versionView) {
        // Built only once, with the context of the tapped view. Later taps reuse it rather than
        // making a new one.
        if (this.popup == null) {
            this.popup = new TapConfirmDialog(versionView.getContext(), "2023-12-19 19:48:03");
            this.popup.setButtonTextColor(ResUtils.getColor(R.color.minesweeper_button_text));
        }
        // Every tap, the first included, is registered on the single shared instance.
        this.popup.registerTap();
    }

    public void show() {
        // Cleared on each showing so that isSettingChanged reflects only this session.
        this.settingChanged = false;
        this.listDialog.show();
        // The ad layout is read after show(). It is made visible when NativeAdConfig.showAd
        // returns true, and set to GONE otherwise so it takes no space in the layout.
        FrameLayout adView = this.listDialog.getAdLayout();
        if (NativeAdConfig.getInstance().showAd(adView, new int[]{2, 3}, 17001)) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the mode picker and returns it, already shown. With toContinue, the only choice is
     * Continue (105). Otherwise it offers random, the three fixed levels, customize and explore.
     * afterAction runs after a mode is applied; replayAction handles replay (102). cancelable decides
     * whether the dialog can be dismissed without a choice.
     */
    public static SettingsDialog showModeDialog(Activity activity, Runnable afterAction, Runnable replayAction, boolean cancelable, boolean toContinue) {
        // allModes and desc are parallel lists read with the same index, so every mode added needs
        // exactly one description, an empty string when there is none.
        List<Integer> allModes = new ArrayList<>();
        List<String> desc = new ArrayList<>();
        // With toContinue, the list holds only the Continue code 105. Otherwise it holds six codes
        // in display order, each with a matching description.
        if (toContinue) {
            allModes.add(105);
            desc.add("");
        } else {
            allModes.add(101);
            allModes.add(2);
            allModes.add(3);
            allModes.add(5);
            allModes.add(104);
            allModes.add(107);
            desc.add("");
            desc.add("9x9");
            desc.add("16x16");
            // The expert size label follows the current orientation: 16x30 in portrait and 30x16
            // in landscape.
            if (DeviceFlags.isPortrait(App.application)) {
                desc.add("16x30");
            } else {
                desc.add("30x16");
            }
            desc.add("");
            desc.add("");
        }
        List<SettingItem> items = new ArrayList<>();
        // One-element holder. The buttons are created before the dialog, but ModeClickListener
        // needs the dialog, so each button reads the holder at click time and the holder is filled
        // once the dialog exists.
        final View.OnClickListener[] modeClickListener = new View.OnClickListener[1];
        int index = 0;

        // index advances together with the iterator, so desc.get(index) pairs each mode with its
        // description; for example, code 3 at position 2 gets 16x16.
        for(Iterator iterator = allModes.iterator(); iterator.hasNext(); ++index) {
            final int mode = (Integer)iterator.next();
            ButtonItem btnItem;
            // Explore mode gets an icon button with the diamond icon and a -2 label, matching the
            // 2 diamonds ModeClickListener spends. Every other mode uses a plain ButtonItem.
            if (mode == 107) {
                IconButtonItem iconBtnItem = new IconButtonItem(null);
                iconBtnItem.setIcon(R.drawable.minesweeper_toolbar_diamond, "-2");
                btnItem = iconBtnItem;
            } else {
                btnItem = new ButtonItem(null).setHidden(true);
            }

            // The label comes from getModeName, so an unmapped code would produce a button with
            // empty text.
            btnItem.setButtonText(getModeName(mode)).setTextColor(ResUtils.getColor(R.color.minesweeper_button_text)).setBackgroundRes(R.drawable.minesweeper_btn_click_blue_selector);
            // Empty descriptions are skipped rather than set as blank text.
            if (!TextUtils.isEmpty(desc.get(index))) {
                btnItem.setDescription(desc.get(index));
            }

            btnItem.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mode reaches ModeClickListener as the view's tag, which it reads back
                    // with an Integer cast. The tag must therefore be set before delegating.
                    v.setTag(mode);
                    modeClickListener[0].onClick(v);
                }
            });
            items.add(btnItem);
        }

        SettingsDialog listDialog = new SettingsDialog(activity, items);
        // Assigned before show(), so the holder is filled before any button can be clicked.
        modeClickListener[0] = new ModeClickListener(listDialog, replayAction, activity, afterAction, cancelable);
        // When not cancelable, the user has to pick a mode to close the picker; ModeClickListener
        // dismisses it on every pick.
        listDialog.setCancelable(cancelable);
        listDialog.show();

        // Same ad handling as show(): the layout is visible only when showAd returns true, and
        // GONE otherwise.
        FrameLayout adView = listDialog.getAdLayout();
        if (NativeAdConfig.getInstance().showAd(adView, new int[]{2, 3}, 17001)) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }

        // Returned already showing, so the caller can keep it to dismiss it or attach listeners.
        return listDialog;
    }

    /**
     * Maps mode codes to string resources. It also covers codes that showModeDialog does not
     * offer, such as replay 102 and new game 106, and returns an empty string for any unmapped
     * code.
     */
    public static String getModeName(int mode) {
        switch (mode) {
            case 2:
                return ResUtils.getString(R.string.lib_level_easy);
            case 3:
                return ResUtils.getString(R.string.lib_level_normal);
            case 5:
                return ResUtils.getString(R.string.lib_level_expert);
            case 101:
                return ResUtils.getString(R.string.lib_random);
            case 102:
                return ResUtils.getString(R.string.lib_replay);
            case 103:
                return ResUtils.getString(R.string.lib_time_challenge);
            case 104:
                return ResUtils.getString(R.string.lib_customize);
            case 105:
                return ResUtils.getString(R.string.lib_button_continue);
            case 106:
                return ResUtils.getString(R.string.lib_new_game);
            case 107:
                return ResUtils.getString(R.string.lib_explore_mode);
            default:
                return "";
        }
    }

    public static void showGuideDialog(Context context, String posBtnText, DialogInterface.OnDismissListener onDismissListener) {
        // Reads the same raw key as the settings switch. In single-click mode the pages use the
        // alternate images and the action words change.
        boolean singleClickMode = GameSettings.getInstance().getBoolean("KEY_SINGLE_CLICK_MODE", false);

        // Four pages in fixed order. Standard mode uses click, long press and double click on
        // pages one, two and four, while single-click mode uses double click, click and click
        // there; page three's text is the same in both modes.
        List<GuideDialog.GuidePage> pages = new ArrayList<>();
        pages.add(new GuideDialog.GuidePage(singleClickMode ? R.drawable.minesweeper_guide02_01 : R.drawable.minesweeper_guide01, ResUtils.formatString(R.string.minesweeper_guide_text_1, ResUtils.getString(singleClickMode ? R.string.lib_db_click : R.string.lib_click))));
        pages.add(new GuideDialog.GuidePage(singleClickMode ? R.drawable.minesweeper_guide02_02 : R.drawable.minesweeper_guide02, ResUtils.formatString(R.string.minesweeper_guide_text_2, ResUtils.getString(singleClickMode ? R.string.lib_click : R.string.lib_long_press))));
        pages.add(new GuideDialog.GuidePage(singleClickMode ? R.drawable.minesweeper_guide02_03 : R.drawable.minesweeper_guide03, ResUtils.getString(R.string.minesweeper_guide_text_3)));

        pages.add(new GuideDialog.GuidePage(singleClickMode ? R.drawable.minesweeper_guide02_04 : R.drawable.minesweeper_guide04, ResUtils.formatString(R.string.minesweeper_guide_text_4, ResUtils.getString(singleClickMode ? R.string.lib_click : R.string.lib_db_click))));
        GuideDialog dlg = new GuideDialog(context, pages);
        // In single-click mode the title gains a dash followed by the single-click mode label.
        dlg.setTitle(ResUtils.getString(R.string.lib_app_guide) + (singleClickMode ? "-" + ResUtils.getString(R.string.lib_single_click_mode) : ""));
        dlg.setOnDismissListener(onDismissListener);
        // The width is 16/20 of the screen width in integer math, multiplied first: a 1080 px
        // screen gives 1080*16/20 = 864.
        dlg.show(DeviceFlags.getScreenWidth(context) * 16 / 20);
    }
}
