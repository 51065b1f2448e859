/*
 * Extends CircleImageView and, before handing over to its drawing, fills the view's whole bounds
 * with a rounded rectangle of corner radius radius, using the inherited paint.
 */
package cn.dalravia.lqt.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

public class RoundCornerImageView extends CircleImageView {


    private static final String TAG = "RoundCornerImageView";
    /**
     * Raw pixels, not dp; setRadiu changes it but requests no redraw, so the new value takes
     * effect at the next onDraw.
     */
    public int radius = 8;

    public RoundCornerImageView(Context context) {
        super(context);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());

        canvas.drawRoundRect(rect, radius, radius, paint);
        super.onDraw(canvas);

    }

    public void setRadiu(int radiu) {
        this.radius = radiu;
    }

}
