/*
 * A ViewPager whose page change keeps the incoming page pinned beneath the outgoing one while it
 * grows from half size to full size. Callers register each page's view by position through
 * setObjectForPosition. onPageScrolled looks up the current and next views there and hands them to
 * transformPage before the normal scroll handling. Touch handling catches IllegalArgumentException
 * from the base class and reports the event as unhandled.
 */
package cn.dalravia.lqt.weight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * @Description: 自定义的ViewPager，实现切换动画
 */
public class PhotoViewPager extends ViewPager {

    private static final float SCALE_FACTOR = .5f;

    private float scale;
    private float translationX;

    /**
     * 当前页面和下一页
     */
    private View currentView, nextView;

    /**
     * 保存各页面对应的子View对象
     */
    private HashMap<Integer, View> objectMap = new LinkedHashMap<>();

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Offsets below 0.0001 are snapped to 0, so the next page starts at exactly the half-size
        // scale.
        float offset = isNearZero(positionOffset) ? 0 : positionOffset;
        currentView = this.getViewForPosition(position);
        // Positions never registered return null, and transformPage skips a null view.
        nextView = this.getViewForPosition(position + 1);
        transformPage(currentView, nextView, offset, positionOffsetPixels);
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    /**
     * 保持一个页面所对应的View对象的引用到objectMap
     *
     * @param view
     * @param position
     */
    public void setObjectForPosition(View view, int position) {
        // A repeated position replaces the earlier view; entries are never removed.
        objectMap.put(position, view);
    }

    /**
     * 根据对应的页面position，找到对应的子View对象
     *
     * @param position
     * @return
     */
    public View getViewForPosition(int position) {
        return objectMap.get(position);
    }

    private boolean isNearZero(float number) {
        return Math.abs(number) < 0.0001;
    }

    protected void transformPage(View currentView, View nextView, float offset, int positionOffsetPixels) {
        if (nextView != null) {
            // The scale runs from 0.5 at offset 0 to 1.0 at offset 1; offset 0.5 gives 0.75.
            scale = SCALE_FACTOR + offset / 2;   // 处理动画放大缩小比例
            // The pager content is scrolled by positionOffsetPixels, so the next page's natural
            // left edge sits at width − positionOffsetPixels. Adding this translation, with a page
            // margin of 0, cancels that and keeps the page at x=0 beneath the current one.
            translationX = -this.getWidth() - this.getPageMargin() + positionOffsetPixels;
            nextView.setScaleX(scale);
            nextView.setScaleY(scale);
            nextView.setTranslationX(translationX);
        }
        if (currentView != null) {
            // Bringing the current page to the front lets it slide off over the growing next page.
            currentView.bringToFront(); // 保证当前页面在最上层
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 页间间距固定为0
     *
     * @return 页间间距
     */
    @Override
    public int getPageMargin() {
        return 0;
    }

}
