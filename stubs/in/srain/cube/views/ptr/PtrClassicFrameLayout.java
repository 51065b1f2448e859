// Stand-in for the load-more fork of ultra-ptr's PtrClassicFrameLayout: the frame with a text header and footer.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PtrClassicFrameLayout extends PtrFrameLayout {

    /** Time of the last finished refresh, by the key given to setLastUpdateTimeRelateObject. */
    private static final Map<String, Long> LAST_UPDATE = new HashMap<>();

    private String mLastUpdateKey;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (mHeaderView == null) {
            // A plain text view stands in for the library's classic header, which has an arrow and
            // a progress bar.
            mHeaderView = newTextView("下拉刷新");
            addView(mHeaderView);
        }
        if (mFooterView == null) {
            mFooterView = newTextView("上拉加载更多");
            addView(mFooterView);
        }
    }

    private TextView newTextView(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** The header shows when the refreshes of this object's class last finished. */
    public void setLastUpdateTimeRelateObject(Object object) {
        mLastUpdateKey = object.getClass().getName();
    }

    @Override
    protected void onRefreshFinished() {
        // These times live only in this process's memory, whereas the library's classic header
        // keeps them in shared preferences.
        if (mLastUpdateKey != null) {
            LAST_UPDATE.put(mLastUpdateKey, System.currentTimeMillis());
        }
    }

    @Override
    protected void onStatusChanged(int status, int offset, int threshold) {
        if (mHeaderView instanceof TextView) {
            String text = status == STATUS_REFRESHING ? "正在刷新..."
                    : offset >= threshold ? "松开刷新" : "下拉刷新";
            Long last = mLastUpdateKey == null ? null : LAST_UPDATE.get(mLastUpdateKey);
            if (last != null) {
                text += "\n上次更新 " + new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                        .format(new Date(last));
            }
            ((TextView) mHeaderView).setText(text);
        }
        if (mFooterView instanceof TextView) {
            ((TextView) mFooterView).setText(status == STATUS_LOADING_MORE ? "正在加载..."
                    : -offset >= threshold ? "松开加载更多" : "上拉加载更多");
        }
    }
}
