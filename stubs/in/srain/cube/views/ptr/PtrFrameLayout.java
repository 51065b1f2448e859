// Stand-in for the load-more fork of ultra-ptr's PtrFrameLayout: pull down to refresh, pull up to load more.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Holds one content view, with an optional header above it and footer below it (children of the
 * XML: one child is the content; two are header and content; three are header, content, footer).
 * A drag down while the handler says the content can refresh moves the content down; released
 * past the threshold it calls onRefreshBegin. A drag up does the same with onLoadMoreBegin when
 * the handler is a {@link PtrHandler2}. refreshComplete puts the content back.
 */
public class PtrFrameLayout extends ViewGroup {

    protected static final int STATUS_IDLE = 0;
    protected static final int STATUS_PULL_DOWN = 1;
    protected static final int STATUS_PULL_UP = 2;
    protected static final int STATUS_REFRESHING = 3;
    protected static final int STATUS_LOADING_MORE = 4;

    private static final float RESISTANCE = 1.7f;

    protected View mHeaderView;
    protected View mFooterView;
    private View mContent;
    private PtrHandler mPtrHandler;
    private int mStatus = STATUS_IDLE;
    private int mOffset;
    /**
     * This stays 0 unless it is set, whereas ultra-ptr defaults it to 500 ms.
     */
    private int mLoadingMinTime;
    private boolean mDisableWhenHorizontalMove;
    private long mLoadingStart;
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private boolean mHorizontalGesture;

    private final Runnable mFinishRunnable = new Runnable() {
        @Override
        public void run() {
            finishRefresh();
        }
    };

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        if (count == 1) {
            mContent = getChildAt(0);
        } else if (count >= 2) {
            mHeaderView = getChildAt(0);
            mContent = getChildAt(1);
            if (count >= 3) {
                mFooterView = getChildAt(2);
            }
        }
    }

    private View getContent() {
        if (mContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mHeaderView && child != mFooterView) {
                    mContent = child;
                    break;
                }
            }
        }
        return mContent;
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void setLoadingMinTime(int time) {
        mLoadingMinTime = time;
    }

    /** The stand-in closes the header at once, without animation, so the duration is not used. */
    public void setDurationToCloseHeader(int duration) {
    }

    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    private boolean isRefreshing() {
        return mStatus == STATUS_REFRESHING || mStatus == STATUS_LOADING_MORE;
    }

    /** Shows the header and calls onRefreshBegin, as a pull would. */
    public void autoRefresh(boolean atOnce) {
        // atOnce is ignored, and the header jumps open with no scroll, whereas ultra-ptr scrolls
        // the header open.
        if (mPtrHandler == null || isRefreshing()) {
            return;
        }
        beginRefresh();
    }

    /** Ends a refresh or load-more, no sooner than the loading minimum time after it began. */
    public final void refreshComplete() {
        removeCallbacks(mFinishRunnable);
        long left = mLoadingMinTime - (SystemClock.uptimeMillis() - mLoadingStart);
        if (isRefreshing() && left > 0) {
            postDelayed(mFinishRunnable, left);
        } else {
            finishRefresh();
        }
    }

    private void finishRefresh() {
        if (isRefreshing()) {
            onRefreshFinished();
        }
        setStatus(STATUS_IDLE, 0);
    }

    /** Called when a refresh or load-more ends; the classic frame notes the time there. */
    protected void onRefreshFinished() {
    }

    /** Called on every change of status or offset; the classic frame updates its texts there. */
    protected void onStatusChanged(int status, int offset, int threshold) {
    }

    private void beginRefresh() {
        mLoadingStart = SystemClock.uptimeMillis();
        setStatus(STATUS_REFRESHING, headerThreshold());
        mPtrHandler.onRefreshBegin(this);
    }

    private void beginLoadMore() {
        mLoadingStart = SystemClock.uptimeMillis();
        setStatus(STATUS_LOADING_MORE, -footerThreshold());
        ((PtrHandler2) mPtrHandler).onLoadMoreBegin(this);
    }

    private void setStatus(int status, int offset) {
        mStatus = status;
        mOffset = offset;
        onStatusChanged(status, offset, offset < 0 ? footerThreshold() : headerThreshold());
        requestLayout();
        invalidate();
    }

    private int headerThreshold() {
        int h = mHeaderView != null ? mHeaderView.getMeasuredHeight() : 0;
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private int footerThreshold() {
        int h = mFooterView != null ? mFooterView.getMeasuredHeight() : 0;
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (!isEnabled() || content == null || mPtrHandler == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mHorizontalGesture = false;
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (mStatus == STATUS_IDLE && !mHorizontalGesture && Math.abs(dy) > mTouchSlop) {
                    if (mDisableWhenHorizontalMove && Math.abs(dx) > Math.abs(dy)) {
                        mHorizontalGesture = true;
                    } else if (dy > 0 && mPtrHandler.checkCanDoRefresh(this, content, mHeaderView)) {
                        startPull(ev, STATUS_PULL_DOWN);
                    } else if (dy < 0 && mPtrHandler instanceof PtrHandler2
                            && ((PtrHandler2) mPtrHandler).checkCanDoLoadMore(this, content, mFooterView)) {
                        startPull(ev, STATUS_PULL_UP);
                    }
                }
                if (mStatus == STATUS_PULL_DOWN) {
                    setStatus(STATUS_PULL_DOWN, (int) (Math.max(0, ev.getY() - mDownY) / RESISTANCE));
                    return true;
                }
                if (mStatus == STATUS_PULL_UP) {
                    setStatus(STATUS_PULL_UP, (int) (Math.min(0, ev.getY() - mDownY) / RESISTANCE));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mStatus == STATUS_PULL_DOWN) {
                    // The release triggers once the pull reaches the header's full height, or 60dp
                    // when the header has none, whereas ultra-ptr by default asks for 1.2 times
                    // the header height.
                    if (mOffset >= headerThreshold()) {
                        beginRefresh();
                    } else {
                        setStatus(STATUS_IDLE, 0);
                    }
                    return true;
                }
                if (mStatus == STATUS_PULL_UP) {
                    if (-mOffset >= footerThreshold()) {
                        beginLoadMore();
                    } else {
                        setStatus(STATUS_IDLE, 0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The pull starts here: the children get a cancel and the pull is measured from this point. */
    private void startPull(MotionEvent ev, int status) {
        mDownY = ev.getY();
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        mStatus = status;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxW = 0;
        int maxH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (child == getContent()) {
                maxH = child.getMeasuredHeight();
            }
            maxW = Math.max(maxW, child.getMeasuredWidth());
        }
        setMeasuredDimension(
                resolveSize(maxW + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(maxH + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + mOffset;
        View content = getContent();
        int contentBottom = top;
        if (content != null) {
            contentBottom = top + content.getMeasuredHeight();
            content.layout(left, top, left + content.getMeasuredWidth(), contentBottom);
        }
        if (mHeaderView != null) {
            mHeaderView.layout(left, top - mHeaderView.getMeasuredHeight(),
                    left + mHeaderView.getMeasuredWidth(), top);
        }
        if (mFooterView != null) {
            mFooterView.layout(left, contentBottom, left + mFooterView.getMeasuredWidth(),
                    contentBottom + mFooterView.getMeasuredHeight());
        }
    }
}
