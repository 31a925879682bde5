package com.valdetix.mcd.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 条目间距 for a LinearLayoutManager list. All sizes are pixels.
 * - orientation: 0 horizontal, 1 vertical (RecyclerView.HORIZONTAL / VERTICAL);
 * - space: the gap between two neighbouring items;
 * - startSpace / endSpace: the space before the first item and after the last one (left/right
 *   for a horizontal list, top/bottom for a vertical one).
 * e.g. new SpaceItemDecoration(1, dip2px(12), dip2px(28), dip2px(124)): a vertical list with 12dp
 * between rows, 28dp above the first and 124dp below the last (room for a bar over the list).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    private static final int VERTICAL = RecyclerView.VERTICAL;

    private final int orientation;
    private final int space;
    private final int startSpace;
    private final int endSpace;

    /**
     * Gap between items only, none before the first or after the last.
     */
    public SpaceItemDecoration(int orientation, int space) {
        this(orientation, space, 0, 0);
    }

    /**
     * Gap between items, and edgeSpace both before the first and after the last item.
     */
    public SpaceItemDecoration(int orientation, int space, int edgeSpace) {
        this(orientation, space, edgeSpace, edgeSpace);
    }

    public SpaceItemDecoration(int orientation, int space, int startSpace, int endSpace) {
        this.orientation = orientation;
        this.space = space;
        this.startSpace = startSpace;
        this.endSpace = endSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int itemCount = state.getItemCount();
        int before = position == 0 ? startSpace : space;
        int after = position == itemCount - 1 ? endSpace : 0;
        if (orientation == HORIZONTAL) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }
}
