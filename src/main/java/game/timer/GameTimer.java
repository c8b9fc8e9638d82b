package game.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import game.ui.GameFragment;

/**
 * The game clock of one fragment. While it runs it ticks once a second on the main looper,
 * repainting the fragment's clock and advancing the heart countdown. Time only counts once the
 * board has been tapped and while the game has not ended, so a fresh board shows 000 until the
 * first tap.
 */
public class GameTimer {
    public final GameFragment fragment;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public long elapsed = 0L;
    public long lastUpdate = 0L;
    public boolean running = false;
    public boolean ended = false;
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
            fragment.updateTimeText(false);
            fragment.tickHeartTimer();
            handler.postDelayed(this, 1000L);
        }
    };

    public GameTimer(GameFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The first reveal of a fresh game: the clock restarts from zero, ticking from now.
     */
    public void start() {
        stop();
        elapsed = 0L;
        resume();
    }

    public void resume() {
        update();
        ended = false;
        if (!running) {
            running = true;
            lastUpdate = SystemClock.uptimeMillis();
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000L);
        }
    }

    public void stop() {
        update();
        running = false;
        handler.removeCallbacks(tick);
    }

    /**
     * Freezes the time of a finished game. The ticker goes on for the heart countdown.
     */
    public void end() {
        // The game has just been marked ended: the time up to now still counts.
        count(true);
        ended = true;
    }

    public void setElapsed(long millis) {
        elapsed = millis;
        lastUpdate = SystemClock.uptimeMillis();
    }

    public long getElapsed() {
        update();
        return elapsed;
    }

    public final void update() {
        count(!fragment.gameEnded);
    }

    public final void count(boolean playing) {
        long now = SystemClock.uptimeMillis();
        if (playing && running && !ended && fragment.gameBoard != null && fragment.gameBoard.isTapped()) {
            elapsed += now - lastUpdate;
        }
        lastUpdate = now;
    }
}
