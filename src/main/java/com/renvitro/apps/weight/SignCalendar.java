/*
 * Month grid of seven by seven cells: weekday labels fill the first row, and the days start in the
 * second row with Sunday first. lastMonth and nextMonth move the shown month, then redraw and pass
 * the new year and month to the listener. addMarks stores date keys that onDraw looks up for each
 * day to fill that day's circle, while the current day gets only an outline.
 */
package com.renvitro.apps.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 签到日历：显示一个月（星期日开头），今天加圈，已签到的日期（"yyyy-MM-dd"）加标记
 */
public class SignCalendar extends View {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * Date used to find the day that gets the outline. It is set once, when the view is created.
     */
    private Date thisday = new Date();
    private int calendarYear;
    private int calendarMonth;//1-12
    /**
     * Keys must match the zero-padded key built in onDraw. A repeated date keeps the latest id,
     * and the shown methods only add entries.
     */
    private Map<String, Integer> marks = new HashMap<>();
    private OnCalendarDateChangedListener listener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SignCalendar(Context context) {
        this(context, null);
    }

    public SignCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar calendar = Calendar.getInstance();
        calendarYear = calendar.get(Calendar.YEAR);
        calendarMonth = calendar.get(Calendar.MONTH) + 1;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public Date getThisday() {
        return thisday;
    }

    public int getCalendarYear() {
        return calendarYear;
    }

    public int getCalendarMonth() {
        return calendarMonth;
    }

    /**
     * @param dates 日期 "yyyy-MM-dd"
     * @param id    标记的样式
     */
    public void addMarks(List<String> dates, int id) {
        for (String date : dates) {
            marks.put(date, id);
        }
        invalidate();
    }

    public void lastMonth() {
        // Wraps across years: lastMonth from month 1 gives month 12 of the previous year, and
        // nextMonth from 12 gives month 1 of the next.
        if (--calendarMonth < 1) {
            calendarMonth = 12;
            calendarYear--;
        }
        onMonthChanged();
    }

    public void nextMonth() {
        if (++calendarMonth > 12) {
            calendarMonth = 1;
            calendarYear++;
        }
        onMonthChanged();
    }

    private void onMonthChanged() {
        invalidate();
        if (listener != null) {
            listener.onCalendarDateChanged(calendarYear, calendarMonth);
        }
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 星期一行加最多六行日期
        setMeasuredDimension(width, resolveSize(width, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / 7f;
        paint.setTextSize(Math.min(cellWidth, cellHeight) * 0.4f);
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellWidth * (i + 0.5f), cellHeight * 0.6f, paint);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(calendarYear, calendarMonth - 1, 1);
        // DAY_OF_WEEK is 1 for Sunday, so subtracting 1 gives the column under the matching WEEK
        // label.
        int firstColumn = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar today = Calendar.getInstance();
        today.setTime(thisday);
        for (int day = 1; day <= days; day++) {
            // Example: a month starting on Wednesday has firstColumn 3, so day 1 is cell 3 and day
            // 5 is cell 7 (row 2, column 0). The last cell is at most 6 + 31 − 1 = 36, which is
            // row 6, so seven rows always suffice.
            int cell = firstColumn + day - 1;
            float cx = cellWidth * (cell % 7 + 0.5f);
            float cy = cellHeight * (cell / 7 + 1.5f);
            float radius = Math.min(cellWidth, cellHeight) * 0.4f;
            // The fixed locale keeps the key independent of the device default. Month 3, day 5
            // ends in -03-05.
            String date = String.format(Locale.CHINA, "%04d-%02d-%02d", calendarYear, calendarMonth, day);
            boolean marked = marks.containsKey(date);
            // A marked day is filled and takes precedence over the today outline. An unmarked
            // today gets only the stroke.
            if (marked) {
                paint.setColor(0xFFFF8C00);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx, cy, radius, paint);
            } else if (today.get(Calendar.YEAR) == calendarYear && today.get(Calendar.MONTH) + 1 == calendarMonth
                    && today.get(Calendar.DAY_OF_MONTH) == day) {
                paint.setColor(0xFFFF8C00);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(cx, cy, radius, paint);
            }
            // The style returns to FILL before drawing text, so digits are not drawn as outlines
            // after a today circle.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(marked ? Color.WHITE : Color.DKGRAY);
            // Shifting the baseline by half of ascent plus descent centers the digits vertically
            // on cy.
            canvas.drawText(String.valueOf(day), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    public interface OnCalendarDateChangedListener {
        void onCalendarDateChanged(int year, int month);
    }
}
