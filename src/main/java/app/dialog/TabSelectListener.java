package app.dialog;

/**
 * Tells a theme grid which cell is chosen and hears the taps on its cells.
 */
public interface TabSelectListener {
    boolean isSelected(int position);

    void onItemClick(int position);
}
