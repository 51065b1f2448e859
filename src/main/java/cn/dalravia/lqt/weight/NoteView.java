/*
 * Draws a white strip with a dashed horizontal line through its vertical centre and transparent
 * half-circle notches cut into its left and right edges. The notch radius and line width are fixed
 * in dp at construction, the size is taken straight from the parent's measure spec, and all
 * drawing happens in onDraw.
 */
package cn.dalravia.lqt.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class NoteView extends View {
    private Paint paint;// 画笔
    private int radius;// 半圆半径
    private int strokeWidth; // 线宽
    private int lineColor;

    public NoteView(Context context) {
        super(context);
        init();
    }

    public NoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Drawing into a software layer means the SRC_OUT circles in onDraw combine with the white
        // already painted into that layer, not with whatever lies behind the view.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        paint = new Paint();
        paint.setAntiAlias(true); // 设置画笔抗锯齿
        paint.setDither(true);// 设定是否使用抖动
        paint.setFilterBitmap(true);// 设置位图过滤
        // 设置半径，线宽，颜色
        radius = dpToPx(getContext(), 10);
        strokeWidth = dpToPx(getContext(), 5);
        lineColor = Color.parseColor("#7390D9");

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The super call's result is overwritten: EXACTLY and AT_MOST both take the spec size, so
        // wrap_content fills the space offered, and an UNSPECIFIED spec yields 0.
        int w = measureWidth(widthMeasureSpec);
        int h = measureHeight(heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    private int measureWidth(int pWidthMeasureSpec) {
        int result = 0;
        int widthMode = MeasureSpec.getMode(pWidthMeasureSpec);
        int width = MeasureSpec.getSize(pWidthMeasureSpec);
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                result = width;
                break;
            case MeasureSpec.AT_MOST:
                result = width;
                break;
            default:
                break;
        }
        return result;
    }

    private int measureHeight(int pHeightMeasureSpec) {
        int result = 0;
        int heightMode = MeasureSpec.getMode(pHeightMeasureSpec);
        int height = MeasureSpec.getSize(pHeightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                result = height;
                break;
            case MeasureSpec.AT_MOST:
                result = height;
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas); // 父类绘制
        canvas.drawColor(Color.WHITE);// 白色背景
        // 控件宽高
        float screenWidth = getWidth();
        float screenHeight = getHeight();
        Paint paint2 = new Paint();// 画笔
        paint2.setColor(lineColor);
        // The dash pattern scales with strokeWidth but the drawn line is thinner: with strokeWidth
        // 10 px it is about 2.86 px wide.
        paint2.setStrokeWidth(strokeWidth / 3.5f);
        paint2.setStyle(Paint.Style.STROKE); // 描边(空心)
        // 路径
        Path path = new Path();
        // strokeWidth / 2 is integer division; with radius 20 and strokeWidth 10 the line runs
        // from x=25 to width−25, clear of both notches.
        path.moveTo((radius + strokeWidth / 2), screenHeight / 2);
        path.lineTo(screenWidth - radius - strokeWidth / 2, screenHeight / 2);
        // 虚线效果
        DashPathEffect effects = new DashPathEffect(new float[]{strokeWidth * 2, strokeWidth, strokeWidth * 2, strokeWidth}, 0);
        paint2.setPathEffect(effects);
        canvas.drawPath(path, paint2);


        // 镂空半径
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)); // 排除交叉部分，剩下子图形层非交叉部分
        // SRC_OUT keeps source times one minus destination alpha; over the opaque white background
        // that is zero, so each circle becomes fully transparent. The centres sit on x=0 and
        // x=width, so only half of each circle lies inside the view.
        canvas.drawCircle(0, screenHeight / 2, radius, paint);
        canvas.drawCircle(screenWidth, screenHeight / 2, radius, paint);
        // Resets the paint to normal compositing once the notches are cut.
        paint.setXfermode(null);
    }

    public int dpToPx(Context context, float dp) {
        // The cast truncates toward zero, e.g. 10dp at density 1.33 gives 13 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    public int spToPx(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }
}
