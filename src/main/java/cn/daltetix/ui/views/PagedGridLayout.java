/*
 * Horizontally paged grid that inflates one child per adapter item up front and places two rows of
 * "columns" cells per page, with pages side by side. onMeasure gives each child a cell of
 * width/columns by height/2 and makes the view pageCount times the offered width. onLayout then
 * places the children in adapter order, using the width recorded by onMeasure as the width of one
 * page.
 */
package cn.daltetix.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

public final class PagedGridLayout extends LinearLayout {
    private int topOffset = 0;
    private int columns = 3;
    private int itemWidth;
    /**
     * Keeps the last nonzero offered height, so a height spec of size 0 reuses the previous value.
     */
    int measuredHeight;
    private Adapter adapter;
    private int pageCount;
    private Context context;

    public final int getPageCount() {
        return pageCount;
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right,
                                  int bottom) {

        // Positions are recomputed only when the bounds change.
        if (changed) {
            View view = null;
            int childCount = getChildCount();
            int cell = 0;
            left = 0;
            int rowTop = topOffset;
            // each page holds two rows of "columns" cells, pages placed side by side
            for (int page = 0; page < pageCount; page++) {
                for (int row = 0; row < 2; row++) {
                    for (int col = 0; col < columns; col++) {
                        // Stops once the children run out, which happens on a partly filled last
                        // page. For example, 7 items with 3 columns give 2 pages, and the loop
                        // returns at cell 7 after placing one child on page 2.
                        if (cell >= childCount) {
                            return;
                        }
                        view = getChildAt(cell);
                        view.layout(left, rowTop, view.getMeasuredWidth()
                                + left, rowTop + view.getMeasuredHeight());
                        left += view.getMeasuredWidth();
                        cell++;
                    }
                    // Returns to the left edge of the current page for the next row. The row
                    // offset uses the height of the last placed child, so all cells are assumed to
                    // be the same height.
                    left = page * itemWidth;
                    rowTop = (row + 1) * view.getMeasuredHeight() + topOffset;

                }
                // The next page starts one full page width further right.
                left = (page + 1) * itemWidth;
                rowTop = topOffset;
            }
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int usedWidth = MeasureSpec.getSize(widthMeasureSpec);
        int usedHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (usedHeight != 0) {
            measuredHeight = usedHeight;
        }
        itemWidth = usedWidth;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Example: width 720 and height 400 with 3 columns measure each child at 240 by 200,
        // keeping the parent's modes.
        int widthSpec = MeasureSpec
                .makeMeasureSpec(usedWidth / columns, widthMode);
        int heightSpec = MeasureSpec.makeMeasureSpec(measuredHeight / 2,
                heightMode);

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(widthSpec, heightSpec);
        }
        // With no items pageCount is 0, so the measured width is 0.
        setMeasuredDimension(usedWidth * pageCount, measuredHeight);
    }

    /**
     * The third argument sets the column count. It must be positive because onMeasure divides by
     * it.
     */
    public PagedGridLayout(Context context, Adapter adapter, int rows) {
        super(context);
        this.columns = rows;
        this.context = context;
        this.adapter = adapter;
        // Each page holds columns*2 items. For example, 13 items with 3 columns give ceil(13/6) =
        // 3 pages.
        pageCount = (int) Math
                .ceil((double) adapter.getCount() / (double) (columns * 2));
        for (int i = 0; i < adapter.getCount(); i++) {
            // No convertView or parent is passed, so each item gets a freshly built view.
            View view = adapter.getView(i, null, null);
            view.setFocusable(true);
            addView(view);
        }
    }
}
