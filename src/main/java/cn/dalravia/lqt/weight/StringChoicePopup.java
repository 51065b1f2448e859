/*
 * Popup list of strings opened as a drop-down under an anchor view. The constructor builds a
 * RecyclerView fed by PopwinAdapter and wraps it in a focusable PopupWindow, and toggle opens or
 * closes it. A row click first dismisses the window, then reports the row's text, its position and
 * the flag given at construction to the listener, if one is set. Because the flag is passed back,
 * one listener can serve several popups.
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

import cn.dalravia.lqt.mvp.adapter.PopwinAdapter;

/**
 * A drop-down list of strings under its anchor. A click closes it and reports the text, its
 * position and the flag the popup was made with.
 */
public class StringChoicePopup {
    private final PopupWindow popupWindow;
    private final int flag;
    private OnItemSelectListener listener;

    public interface OnItemSelectListener {
        void onItemSelected(String text, int position, int flag);
    }

    public StringChoicePopup(Context context, View anchor, List<String> items, int flag) {
        this.flag = flag;
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setBackgroundColor(Color.WHITE);
        PopwinAdapter adapter = new PopwinAdapter(items, context);
        list.setAdapter(adapter);
        // The window takes the anchor's measured width. Before layout that width is 0, so the
        // window falls back to MATCH_PARENT; its height wraps the list.
        popupWindow = new PopupWindow(list, anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable together with outside-touchable lets a tap outside the window
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        adapter.setListener(new PopwinAdapter.PopwinItemClickListener() {
            @Override
            public void onItemClick(View view, String s, int position) {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onItemSelected(s, position, StringChoicePopup.this.flag);
                }
            }
        });
    }

    /**
     * May be set at any time after construction; a click with no listener set only closes the
     * popup.
     */
    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the list under the anchor, or closes it when it is open. */
    public void toggle(View anchor) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(anchor);
        }
    }
}
