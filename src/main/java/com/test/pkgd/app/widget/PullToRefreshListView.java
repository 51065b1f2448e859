/*
 * Tracks a vertical drag that begins with the list at its top, grows a header built in code to
 * half the drag distance, and steps through DONE, PULL, RELEASE and REFRESHING. Letting go past
 * the header height of 60 dp enters REFRESHING, holds the header open and calls the listener;
 * touches then go straight to ListView until finishRefresh returns to DONE. atTop depends on
 * firstVisibleItem, which only changes when the owner forwards onScroll.
 */
package com.test.pkgd.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A ListView whose header appears when the list is pulled down at its top; released far enough,
 * it calls the OnRefreshListener until finishRefresh. The owner forwards its scroll events.
 */
public class PullToRefreshListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int DONE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;

	private final LinearLayout header;
	private final TextView tipsText;
	private final TextView lastUpdatedText;
	private final ProgressBar progressBar;
	private final int headerHeight;
	private OnRefreshListener refreshListener;
	private int state = DONE;
	/**
	 * -1 means no pull is being tracked; any value of 0 or more is the Y where tracking began.
	 */
	private float startY = -1;
	/**
	 * Copy of the last forwarded onScroll value; if the owner never forwards it, it stays 0 and
	 * atTop relies only on the list's own checks.
	 */
	private int firstVisibleItem;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
		header = new LinearLayout(context);
		header.setOrientation(LinearLayout.HORIZONTAL);
		header.setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(View.GONE);
		header.addView(progressBar);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		tipsText = new TextView(context);
		lastUpdatedText = new TextView(context);
		lastUpdatedText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		lastUpdatedText.setVisibility(View.GONE);
		texts.addView(tipsText);
		texts.addView(lastUpdatedText);
		header.addView(texts);
		// The header starts hidden, with height 0 and visibility GONE.
		setHeaderHeight(0);
		// Added as a header that cannot be selected, so taps on it are not item clicks.
		addHeaderView(header, null, false);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	/** Ends the refresh; the header hides and shows lastUpdated next time. */
	public void finishRefresh(String lastUpdated) {
		// Returning to DONE lets the next touch start tracking again; the lastUpdated line stays
		// visible in the header from then on.
		state = DONE;
		lastUpdatedText.setText(lastUpdated);
		lastUpdatedText.setVisibility(View.VISIBLE);
		updateHeader(0);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	private boolean atTop() {
		// The list counts as at its top when position 0 is shown and its top edge is not scrolled
		// above the padding; an empty list also counts.
		return firstVisibleItem == 0 && getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (state != REFRESHING) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A drag that starts mid-list is not tracked until a later move finds the list at
				// its top.
				startY = atTop() ? event.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (startY < 0 && atTop()) {
					startY = event.getY();
				}
				if (startY >= 0) {
					// Halving gives resistance: a 150 px move makes pulled 75; at density 2 the 60
					// dp header is 120 px, so that is PULL, and 240 px or more reaches RELEASE.
					int pulled = (int) ((event.getY() - startY) / 2);
					if (pulled > 0) {
						state = pulled >= headerHeight ? RELEASE : PULL;
						updateHeader(pulled);
						// setSelection(0) keeps the list pinned while the header grows, and
						// returning true stops ListView from scrolling on this move.
						setSelection(0);
						return true;
					} else if (state != DONE) {
						state = DONE;
						updateHeader(0);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				startY = -1;
				// CANCEL never starts a refresh; it only collapses the header through the branch
				// below.
				if (state == RELEASE && event.getAction() == MotionEvent.ACTION_UP) {
					state = REFRESHING;
					updateHeader(headerHeight);
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}
					return true;
				} else if (state == PULL || state == RELEASE) {
					state = DONE;
					updateHeader(0);
					return true;
				}
				break;
			default:
				break;
			}
		}
		// While REFRESHING, every event goes straight to ListView.
		return super.onTouchEvent(event);
	}

	private void updateHeader(int height) {
		switch (state) {
		case PULL:
			tipsText.setText("下拉可以刷新");
			break;
		case RELEASE:
			tipsText.setText("松开可以刷新");
			break;
		case REFRESHING:
			tipsText.setText("正在刷新...");
			break;
		default:
			break;
		}
		// In DONE the tip text is left as it was, since the header is hidden at height 0.
		progressBar.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		setHeaderHeight(height);
	}

	private void setHeaderHeight(int height) {
		// Negative heights clamp to 0; setting new layout params makes the header lay out again at
		// the new height.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, Math.max(height, 0));
		header.setLayoutParams(params);
		header.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
	}
}
