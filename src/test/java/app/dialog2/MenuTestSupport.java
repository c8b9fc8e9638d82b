package app.dialog2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dialog.AppClock;
import app.dialog.SettingsDialog;

import com.galnono.android.game.minesweeper.FreshStart;
import com.galnono.android.game.minesweeper.activity.GameActivity;

import minesweeper.game.LevelConfig;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import com.galnono.android.game.minesweeper.R;

/** Starts GameActivity on fresh settings and drives its dialogs the way a player does. */
public final class MenuTestSupport {

    private MenuTestSupport() {
    }

    /** Fresh settings (statics outlive a test), five hearts, then GameActivity with its first board. */
    public static GameActivity start() {
        FreshStart.reset();
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        AppClock.getInstance().setHearts(5);
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the mode picker from the difficulty label and taps the row showing modeName. */
    public static void pickMode(GameActivity activity, int mode) {
        activity.findViewById(R.id.tv_difficulty_2).performClick();
        idle();
        SettingsDialog picker = (SettingsDialog) latest();
        click(picker, MenuDialog.getModeName(mode));
    }

    /** Taps the clickable view (or clickable parent of the view) showing text in the dialog's window. */
    public static void click(Dialog dialog, String text) {
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no clickable view showing " + text);
        }
        view.performClick();
        idle();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static LevelConfig level(GameActivity activity) {
        return activity.board.gameBoard.mineMap.level;
    }
}
