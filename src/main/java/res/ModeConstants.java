package res;

/**
 * The input-mode part of the statistics keys: the normal (tap opens) mode and the single-click
 * (tap flags) mode keep separate records.
 */
public final class ModeConstants {
    public static final int MODE_NORMAL = 0;
    public static final int MODE_SINGLE_CLICK = 1;

    public static final int DEFAULT_MODE = MODE_NORMAL;

    /**
     * The records a new score is compared against.
     */
    public static final int recordType = DEFAULT_MODE;

    private ModeConstants() {
    }
}
