/*
 * Rounds the four corners of an ImageView by rendering the image into an offscreen bitmap, erasing
 * the area outside a quarter-ellipse at each corner, and copying the result to the real canvas.
 * Corner width and height come from styled attributes in pixels, or from a default of 5 scaled by
 * screen density when no attributes are given. The four corner helpers share cornerPaint, whose
 * DST_OUT mode removes whatever it covers.
 */
package cn.dalravia.lqt.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renvitro.apps.R;

/**
 * Custom ImageView to make the corner rounded.
 */
public class RoundAngleImageView extends ImageView {

    private int cornerWidth = 5;

    private int cornerHeight = 5;

    private Paint maskPaint;

    private Paint cornerPaint;

    public RoundAngleImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (null == attrs) {
            final float density = context.getResources().getDisplayMetrics().density;
            // The int fields are multiplied by a float and truncated, e.g. 5 at density 2.75
            // becomes 13.
            cornerWidth *= density;
            cornerHeight *= density;
        } else {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.RoundAngleImageView);
            // Index 0 feeds cornerHeight and index 1 feeds cornerWidth; the fallback is the
            // unscaled 5 px.
            cornerHeight = a.getDimensionPixelSize(0, cornerHeight);
            cornerWidth = a.getDimensionPixelSize(1, cornerWidth);
            a.recycle();
        }
        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        // DST_OUT keeps destination times one minus source alpha, so the opaque white fill erases
        // the covered pixels completely and the colour itself never shows.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        maskPaint = new Paint();
        maskPaint.setXfermode(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The view must already have a nonzero size, since createBitmap rejects zero dimensions.
        // Drawing into a separate transparent bitmap lets DST_OUT punch through to transparency
        // instead of erasing pixels behind the view; a new bitmap is allocated every frame and
        // recycled after the copy.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(bitmap);
        super.onDraw(canvas2);
        drawTopLeftCorner(canvas2);
        drawBottomLeftCorner(canvas2);
        drawTopRightCorner(canvas2);
        drawBottomRightCorner(canvas2);
        canvas.drawBitmap(bitmap, 0, 0, maskPaint);
        bitmap.recycle();
    }

    /**
     * Draw top-left corner
     *
     * @param canvas
     */
    private void drawTopLeftCorner(Canvas canvas) {
        Path path = new Path();
        // With cornerWidth and cornerHeight both 10, the path runs from (0,10) up to (0,0), across
        // to (10,0), then along the arc from its top point round to its left point, enclosing the
        // square corner minus a quarter disc of radius 10; unequal values give an elliptical arc.
        path.moveTo(0, cornerHeight);
        path.lineTo(0, 0);
        path.lineTo(cornerWidth, 0);
        path.arcTo(new RectF(0, 0, cornerWidth * 2, cornerHeight * 2), -90.0f,
                -90.0f);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * Draw bottom-left corner
     *
     * @param canvas
     */
    private void drawBottomLeftCorner(Canvas canvas) {
        Path path = new Path();
        // Mirrors the top-left shape, with the arc swept from its bottom point to its left point.
        path.moveTo(0, getHeight() - cornerHeight);
        path.lineTo(0, getHeight());
        path.lineTo(cornerWidth, getHeight());
        path.arcTo(new RectF(0, getHeight() - cornerHeight * 2,
                        cornerWidth * 2, getHeight()), 90.0f,
                90.0f);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * Draw bottom-right corner
     *
     * @param canvas
     */
    private void drawBottomRightCorner(Canvas canvas) {
        Path path = new Path();
        // The arc runs from its right point to its bottom point, closing the area outside it in
        // the bottom-right square.
        path.moveTo(getWidth() - cornerWidth, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - cornerHeight);
        path.arcTo(new RectF(getWidth() - cornerWidth * 2, getHeight()
                        - cornerHeight * 2, getWidth(), getHeight()), 0.0f,
                90.0f);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * Draw top-right corner
     *
     * @param canvas
     */
    private void drawTopRightCorner(Canvas canvas) {
        Path path = new Path();
        // The arc runs from its top point to its right point, closing the area outside it in the
        // top-right square.
        path.moveTo(getWidth(), cornerHeight);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - cornerWidth, 0);
        path.arcTo(new RectF(getWidth() - cornerWidth * 2, 0, getWidth(),
                0 + cornerHeight * 2), -90.0f, 90.0f);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

}
