/*
 * Scroll wheel that draws adapter texts in rows around a centered current item and changes that
 * item as the finger drags. A drag accumulates a pixel offset. Each time it passes half a row,
 * currentItem steps by one and the offset is pulled back by a row. Listeners hear when a drag
 * starts and ends, but setting the item in code notifies nobody.
 */
package com.renvitro.apps.weight.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renvitro.apps.weight.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动切换当前项，当前项在中间并加深显示
 */
public class WheelView extends View {

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = 5;
    private boolean isCyclic = false;
    /**
     * Pixel shift of all rows during a drag; a positive value moves rows down. It is reset to 0
     * when the finger lifts.
     */
    private float scrollingOffset = 0;
    private float lastY;
    /**
     * True from a gesture's first move until up or cancel, so each drag fires started and finished
     * once.
     */
    private boolean isScrolling = false;
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // Clamps the selection to the new data: item 8 with 5 items becomes 4, and no items gives
        // 0.
        if (currentItem >= getItemsCount()) {
            currentItem = Math.max(getItemsCount() - 1, 0);
        }
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        // Layout is requested because the measured height depends on the row count.
        requestLayout();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Cyclic wheels wrap with a modulo that also handles negatives: with 5 items, -1 gives
            // 4 and 7 gives 2. Non-cyclic wheels ignore out-of-range indexes.
            index = ((index % count) + count) % count;
        }
        currentItem = index;
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private float getItemHeight() {
        // Row height follows the text size. At 32 px text a row is 70.4 px, so 5 rows ask for
        // about 352 px.
        return paint.getTextSize() * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (getItemHeight() * visibleItems), heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        // One extra row beyond each half keeps the edges filled while the offset shifts the rows:
        // 5 visible rows draw i from -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            CharSequence text = viewAdapter.getItemText(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollingOffset;
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(text.toString(), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops parents such as scroll views from intercepting the vertical drag for the
                // rest of the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isScrolling) {
                    isScrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                scrollingOffset += event.getY() - lastY;
                lastY = event.getY();
                float itemHeight = getItemHeight();
                // Dragging down (a positive offset) selects the previous item and subtracts a row.
                // Example with 70 px rows: offset 80 at item 3 becomes item 2 with offset 10.
                while (Math.abs(scrollingOffset) > itemHeight / 2) {
                    int step = scrollingOffset > 0 ? -1 : 1;
                    int next = currentItem + step;
                    // At either end of a non-cyclic wheel the offset is dropped, so the rows
                    // cannot slide past the first or last item.
                    if (!isCyclic && (next < 0 || next >= getItemsCount())) {
                        scrollingOffset = 0;
                        break;
                    }
                    setCurrentItem(next);
                    scrollingOffset += step * itemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The wheel snaps back onto the current item. Finished fires only after a move, so
                // a plain tap notifies nobody.
                scrollingOffset = 0;
                invalidate();
                if (isScrolling) {
                    isScrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                break;
        }
        return true;
    }
}
