/*
 * Reserves a gap of size pixels after every child of a RecyclerView and paints it with a solid
 * colour. Orientation equal to RecyclerView.VERTICAL puts the gap below each row and draws a line
 * across the padded width; any other value puts it to the right of each column, across the padded
 * height. getItemOffsets makes the space and onDraw fills it.
 */
package com.syrevia.loop.task.ui.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a line of the given thickness and colour between the rows (orientation 1, vertical list)
 * or the columns (0, horizontal list) of a RecyclerView.
 */
public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {
    /**
     * Opaque light grey in ARGB.
     */
    private static final int DEFAULT_COLOR = 0xFFE5E5E5;
    private final int orientation;
    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * A one-pixel light grey line.
     */
    public DividerItemDecoration2(Context context, int orientation) {
        // One pixel thick in the default colour.
        this(context, orientation, 1, DEFAULT_COLOR);
    }

    public DividerItemDecoration2(Context context, int orientation, int px, int color) {
        this.orientation = orientation;
        this.size = px;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every child gets the gap, the last one included, so a vertical list also has a line
        // under its final row.
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == RecyclerView.VERTICAL) {
                // The line starts just under the child's bottom margin, in the space made by
                // getItemOffsets: a child ending at 300 with margin 0 and size 1 fills 300 to 301.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                // The same for columns, starting right after the child's right margin.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
