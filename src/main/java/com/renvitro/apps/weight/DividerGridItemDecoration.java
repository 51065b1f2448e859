/*
 * Draws grid dividers from one drawable, by default the theme's listDivider. getItemOffsets
 * reserves room to the right of and below each item, and onDraw paints into that room. Both use
 * the drawable's intrinsic width and height, so a replacement set through setDivider needs a
 * positive intrinsic size.
 */
package com.renvitro.apps.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线：每一项的右边和下边各画一条
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    public DividerGridItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    public void setDivider(Drawable divider) {
        mDivider = divider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With no drawable nothing is drawn, and getItemOffsets reserves no space either.
        if (mDivider == null) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bottom bar starts just under the item's bottom margin and is widened by the
            // divider width, so it also fills the corner where it meets the right bar.
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(child.getLeft() - params.leftMargin, top,
                    child.getRight() + params.rightMargin + mDivider.getIntrinsicWidth(), top + mDivider.getIntrinsicHeight());
            mDivider.draw(c);
            // The right bar spans the item's full height including margins; with a 2 px divider
            // each item takes 2 extra pixels on its right and bottom sides.
            int left = child.getRight() + params.rightMargin;
            mDivider.setBounds(left, child.getTop() - params.topMargin,
                    left + mDivider.getIntrinsicWidth(), child.getBottom() + params.bottomMargin);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider != null) {
            // Every item gets the same right and bottom offset, including items in the last row
            // and column.
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), mDivider.getIntrinsicHeight());
        }
    }
}
