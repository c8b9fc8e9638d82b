package app.playservices;

/**
 * Maps a zero-based index to a value from 1 to 6.
 */
public final class DiceFaces {
    /**
     * Returns the value whose index (value - 1) equals the given index, or 1 if there is none.
     */
    public static int faceForIndex(int faceCountIndex) {
        // Gives index + 1 for indexes 0 through 5; index 2 gives 3. Any other index, including
        // negatives, gives 1.
        int[] values = {1, 2, 3, 4, 5, 6};
        for (int i = 0; i < 6; i++) {
            int face = values[i];
            if (face - 1 == faceCountIndex) {
                return face;
            }
        }
        return 1;
    }

}
