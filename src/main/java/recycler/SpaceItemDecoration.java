/*
 * Sets only the bottom offset of each item, giving every item except the last a fixed gap.
 */
package recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of the given size in px below every item but the last.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view being removed can report NO_POSITION (-1); the position check below gives it no
        // gap.
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // With 5 items, positions 0 to 3 get the gap and position 4 gets 0; no adapter or an empty
        // one also gives 0.
        if (adapter != null && position >= 0 && position < adapter.getItemCount() - 1) {
            outRect.bottom = space;
        } else {
            outRect.bottom = 0;
        }
    }
}
