package app.dialog;

/**
 * Hears the delete icon of a chosen theme-grid cell.
 */
public interface TabDeleteListener {
    void onDelete(int position);
}
