/*
 * Places items in equal cells on pages laid side by side, each page one list-width wide, and
 * scrolls them horizontally. offsetX is the only scroll state. scrollHorizontallyBy clamps and
 * moves it, and onLayoutChildren trims it to the current content. fill then recomputes every
 * item's rectangle from offsetX and the item index. The compute methods report range, offset and
 * extent in whole pages, so scroll bars and the pager helper see page widths.
 */
package com.gallebex.dxd.ui.widget.recyclerviewpager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A grid of pages side by side: each page as wide as the list holds rows x columns equal cells,
 * filled row by row, and the list scrolls sideways from page to page (see PagerHelper).
 */
public class HomeHorizontalPageLayoutManager extends RecyclerView.LayoutManager {

    private final int rows;
    private final int columns;
    /**
     * Horizontal scroll in px from the start of page 0, kept between 0 and maxOffset().
     */
    private int offsetX;

    public HomeHorizontalPageLayoutManager(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Pulls the offset back when the item count or width shrank, so the view never stays
        // scrolled past the last page.
        offsetX = Math.min(offsetX, maxOffset());
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamps dx so the offset stays within 0..maxOffset; e.g. offsetX 1000, maxOffset 1080, dx
        // 200 moves only 80. Returning less than dx tells RecyclerView the edge was hit.
        int moved = Math.max(-offsetX, Math.min(dx, maxOffset() - offsetX));
        offsetX += moved;
        fill(recycler);
        return moved;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        // Counts whole pages, so a partly filled last page still adds a full width.
        return pages() * pageWidth();
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return pageWidth();
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pages() {
        // Ceiling division: 13 items on 2x3 pages gives (13 + 5) / 6 = 3 pages, and 0 items gives
        // 0.
        return (getItemCount() + rows * columns - 1) / (rows * columns);
    }

    private int maxOffset() {
        // The max keeps the limit at 0 when there are no items and pages() is 0.
        return Math.max(0, (pages() - 1) * pageWidth());
    }

    /**
     * Lays out the cells now in sight and gives the others back to the recycler.
     */
    private void fill(RecyclerView.Recycler recycler) {
        // All views go to scrap first, so each pass rebuilds the visible set from scratch.
        detachAndScrapAttachedViews(recycler);
        int cellWidth = pageWidth() / columns;
        int cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
        for (int i = 0; i < getItemCount(); i++) {
            int cell = i % (rows * columns);
            // Example with rows 2, columns 3, pageWidth 1080 (cellWidth 360) and no padding: item
            // 8 is cell 2 on page 1, so left = 1080 + 720 − offsetX.
            int left = getPaddingLeft() + i / (rows * columns) * pageWidth() + cell % columns * cellWidth - offsetX;
            // Skips cells lying wholly off screen to the left or right, so those never get a view.
            if (left + cellWidth <= 0 || left >= getWidth()) {
                continue;
            }
            int top = getPaddingTop() + cell / columns * cellHeight;
            View view = recycler.getViewForPosition(i);
            addView(view);
            view.measure(View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(cellHeight, View.MeasureSpec.EXACTLY));
            layoutDecorated(view, left, top, left + cellWidth, top + cellHeight);
        }
        // Views still in scrap were not reused in this pass and go back to the pool. The loop runs
        // backwards because recycling removes them from this list.
        List<RecyclerView.ViewHolder> scrap = recycler.getScrapList();
        for (int i = scrap.size() - 1; i >= 0; i--) {
            recycler.recycleView(scrap.get(i).itemView);
        }
    }
}
