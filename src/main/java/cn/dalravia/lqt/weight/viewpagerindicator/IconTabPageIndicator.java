/*
 * Tab strip for a ViewPager with one equal-width TextView per page, titled from the adapter and
 * topped with the icon from TabIconProvider when the adapter implements it. setViewPager registers
 * this view as the pager's page-change listener and builds the tabs. Tabs are built only in reset,
 * so reset has to be called again after the adapter's page count changes. Tab clicks and page
 * selection both go through setCurrentItem, which moves the pager and marks only the matching tab
 * selected. Scroll events are forwarded unchanged to the extra listener.
 */
package cn.dalravia.lqt.weight.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalravia.lqt.weight.PageIndicator;

/**
 * A row of tabs under a ViewPager, one per page, each with the page's icon (from the adapter's
 * TabIconProvider) above its title. A tab click shows its page; the current tab is selected.
 * Page events are passed on to the listener given by setOnPageChangeListener.
 */
public class IconTabPageIndicator extends LinearLayout implements PageIndicator {
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    /**
     * Index of the last selected tab, kept across reset so a rebuild restores the same page.
     */
    private int selectedIndex;

    public IconTabPageIndicator(Context context) {
        this(context, null);
    }

    public IconTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Attaching the same pager again does nothing, so this listener is never registered twice
        // on it.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        reset();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // Runs after reset, so the initial position overrides whatever index reset restored.
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // Requires setViewPager to have run first, since the pager is used here without a null
        // check.
        selectedIndex = item;
        viewPager.setCurrentItem(item);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == item);
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void reset() {
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // 4 dp of vertical padding converted to pixels, e.g. 12 px at density 3.
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, pad, 0, pad);
            tab.setText(adapter.getPageTitle(i));
            if (adapter instanceof TabIconProvider) {
                tab.setCompoundDrawablesWithIntrinsicBounds(0, ((TabIconProvider) adapter).getPageIcon(i), 0, 0);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(index);
                }
            });
            // Width 0 with weight 1 gives every tab the same share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Clamps the remembered index to the new page count: 5 with 3 pages becomes 2. With no
        // pages it becomes -1 and no tab is selected.
        if (selectedIndex >= count) {
            selectedIndex = count - 1;
        }
        if (count > 0) {
            setCurrentItem(Math.max(selectedIndex, 0));
        }
        requestLayout();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tabs in step when the user swipes, then passes the event on.
        setCurrentItem(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
