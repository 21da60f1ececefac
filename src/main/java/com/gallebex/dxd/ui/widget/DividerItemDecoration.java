/*
 * Reserves a gap next to each item in getItemOffsets and paints a rectangle of one colour into
 * that gap in onDraw. Both methods ask hasLine, so an item that gets no gap also gets no paint.
 * Orientation picks a gap below the item or one to its right. size is the thickness in px, used
 * both for the gap and for the painted rectangle.
 */
package com.gallebex.dxd.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Lines of one colour between a list's items: across the list under each row for orientation
 * LinearLayout.HORIZONTAL (0), beside each column for VERTICAL (1). The last item gets its line
 * only with setShowLastLine(true), the default.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int size;
    private final Paint paint = new Paint();
    private boolean showLastLine = true;

    public DividerItemDecoration(Context context, int orientation, int size, int color) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(color);
    }

    public void setShowLastLine(boolean showLastLine) {
        this.showLastLine = showLastLine;
    }

    /**
     * Returns true for every item while showLastLine is set; otherwise it is false only for the
     * adapter's last position, e.g. position 4 of 5 items.
     */
    private boolean hasLine(View child, RecyclerView parent) {
        return showLastLine || parent.getChildAdapterPosition(child) < parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!hasLine(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayout.HORIZONTAL) {
            // The gap is size px below the item, where onDraw paints from the child's bottom edge.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the attached children are visited, so lines are painted for the items on screen
        // alone.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasLine(child, parent)) {
                continue;
            }
            if (orientation == LinearLayout.HORIZONTAL) {
                canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            } else {
                // Fills exactly the gap reserved to the right of the child by getItemOffsets.
                canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
