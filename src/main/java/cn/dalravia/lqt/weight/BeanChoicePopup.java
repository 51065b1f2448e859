/*
 * A drop-down popup that lists DataItems in a RecyclerView through PopwinAdapter2. The constructor
 * builds the view and the click handler. That handler reads the listener field only when clicked,
 * so setListener may be called at any time before the first click. toggle opens the list under an
 * anchor or closes it.
 */
package cn.dalravia.lqt.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.List;

import cn.dalravia.lqt.data.beans2.BaseDataBean;
import cn.dalravia.lqt.mvp.adapter.PopwinAdapter2;

/**
 * A drop-down list of DataItems under its anchor. A click closes it and reports the item, its
 * position and the flag the popup was made with.
 */
public class BeanChoicePopup {
    private final PopupWindow popupWindow;
    private final int flag;
    private OnBeanSelectListener listener;

    public interface OnBeanSelectListener {
        void onItemSelected(BaseDataBean.DataItem item, int position, int flag);
    }

    public BeanChoicePopup(Context context, View anchor, List<BaseDataBean.DataItem> items, int flag) {
        this.flag = flag;
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setBackgroundColor(Color.WHITE);
        PopwinAdapter2 adapter = new PopwinAdapter2(items, context);
        list.setAdapter(adapter);
        // The width follows the anchor's measured width. Before layout the anchor is 0 wide, so
        // the popup falls back to full width. The final true makes the popup focusable, so it
        // receives touches and the back key.
        popupWindow = new PopupWindow(list, anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The background drawable is set together with outside-touchable so that a tap outside the
        // list dismisses the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        adapter.setItemClickListener(new PopwinAdapter2.PopwinItemClickListener() {
            @Override
            public void onItemClick(View view, BaseDataBean.DataItem dataItem, int position) {
                // The popup is closed before the item is reported. The flag passed along lets one
                // listener tell several popups apart.
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onItemSelected(dataItem, position, BeanChoicePopup.this.flag);
                }
            }
        });
    }

    public void setListener(OnBeanSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the list under the anchor, or closes it when it is open. */
    public void toggle(View anchor) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Uses the anchor given here, which need not be the view whose width sized the popup.
            popupWindow.showAsDropDown(anchor);
        }
    }
}
