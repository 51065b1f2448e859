/*
 * Draws a view-sized shape with the inherited paint from CircleImageView, rounding only its
 * top-right corner; the base class's onDraw is not called.
 */
package cn.dalravia.lqt.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.renvitro.apps.R;

public class RoundCornersImageView extends CircleImageView {
    private static final String TAG = "RoundCornerImageView";
    /**
     * The 16 is always replaced, since every constructor calls initRadius, which reads a dimension
     * resource in pixels.
     */
    int cornerRadius = 16;

    public RoundCornersImageView(Context context) {
        super(context);
        initRadius(context);
    }

    public RoundCornersImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRadius(context);
    }

    public RoundCornersImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRadius(context);
    }

    private void initRadius(Context context){
        cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.margin_or_padding_8dp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        // 先绘制圆角矩形；然后把左上、左下、右下三个角补成直角
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        // Each square is cornerRadius on a side and covers the rounded arc at its corner; with
        // cornerRadius 16, the bottom-right square spans from (width−16, height−16) out to the
        // edges.
        canvas.drawRect(0, 0, cornerRadius, cornerRadius, paint);
        canvas.drawRect(0, rect.bottom - cornerRadius, cornerRadius, rect.bottom, paint);
        canvas.drawRect(rect.right - cornerRadius, rect.bottom - cornerRadius, rect.right, rect.bottom, paint);

    }
}
