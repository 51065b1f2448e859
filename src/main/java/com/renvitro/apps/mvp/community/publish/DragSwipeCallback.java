/*
 * Drives drag-to-reorder for a RecyclerView through ItemTouchHelper: move and swipe results go to
 * a SwipeMoveListener as adapter positions, and that listener does the actual reordering or
 * removal. Long-press dragging is turned off, so drags start only when other code calls startDrag.
 * While an item is selected it gets a light gray background. In clearView its alpha and saved
 * background are put back and the optional ClearListener is notified. The background is captured
 * once per callback instance and reused for every later item.
 */
package com.renvitro.apps.mvp.community.publish;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class DragSwipeCallback extends ItemTouchHelper.Callback {
    /**
     * Receives every move and swipe; it is set only through the constructor.
     */
    private SwipeMoveListener moveListener;
    /**
     * Stays null unless setClearListener is called, and clearView skips the notification while it
     * is null.
     */
    private ClearListener clearListener;
    /**
     * Holds the background drawable of the first selected item, when that item had one; once saved
     * it is never replaced.
     */
    private Drawable savedBackground = null;
    // -1 marks that no background color has been saved yet
    private int savedBackgroundColor = -1;

    public DragSwipeCallback(SwipeMoveListener moveListener) {
        super();
        this.moveListener = moveListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // A grid allows dragging in all four directions and any other layout only vertically; the
        // swipe flags are 0 in both cases.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        } else {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int target1 = target.getAdapterPosition();
        // Returning true tells ItemTouchHelper the move was accepted, so the listener's onMove is
        // what actually reorders the data.
        moveListener.onMove(from, target1);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int pos = viewHolder.getAdapterPosition();
        moveListener.onSwiped(pos);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Dragging is started manually through ItemTouchHelper.startDrag rather than by the
        // helper's own long-press detection.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Alpha falls linearly with horizontal distance: on an item 300 px wide, a dX of -150
            // gives 1 - 150/300 = 0.5, and a full-width swipe gives 0.
            final float alpha = 1f - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // Both unset means nothing has been saved yet; after the first selection exactly one
            // of them holds a value, so this branch runs once per instance.
            if (savedBackground == null && savedBackgroundColor == -1) {
                Drawable background = viewHolder.itemView.getBackground();
                if (background == null) {
                    // A missing background is remembered as transparent, so clearView can still
                    // reset a color.
                    savedBackgroundColor = Color.TRANSPARENT;
                } else {
                    savedBackground = background;
                }
            }

            // The highlight is applied at the start of every drag or swipe, whether or not a
            // background was saved just now.
            viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
        }
        // The base class also gets the idle state, so it can finish its own selection handling.
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // Undoes the fade that onChildDraw applies during a swipe.
        viewHolder.itemView.setAlpha(1.0f);

        // At most one of the two restores runs, because only one of the saved values is ever set.
        if (savedBackground != null) {
            viewHolder.itemView.setBackgroundDrawable(savedBackground);

        }

        if (savedBackgroundColor != -1) {
            viewHolder.itemView.setBackgroundColor(savedBackgroundColor);

        }
        if (clearListener != null) {
            clearListener.onCleared();
        }
    }


    public interface SwipeMoveListener {
        void onMove(int from, int target);

        void onSwiped(int position);
    }

    public interface ClearListener {
        void onCleared();
    }

    /**
     * Returns this, so the call can be chained after the constructor.
     */
    public DragSwipeCallback setClearListener(ClearListener clearListener) {
        this.clearListener = clearListener;
        return this;
    }
}
