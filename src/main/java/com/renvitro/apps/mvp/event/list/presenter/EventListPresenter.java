/*
 * Sits between an EventListView and EventListModel. It forwards the view's load and delete
 * requests to the model, passing itself as the callback along with the context stored at
 * construction. It relays each callback to the matching view method, mapping onRequestError to
 * onLoadError and onDeleteSuccess to onDeleted. It also builds the delete confirm dialog and
 * handles navigation through the model.
 */
package com.renvitro.apps.mvp.event.list.presenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.BaseBean;
import com.renvitro.apps.data.beans.EventListBean;
import com.renvitro.apps.dialog.Mydialog_interface;
import com.renvitro.apps.dialog.ShowMsgDialog;
import com.renvitro.apps.mvp.event.list.callback.EventListView;
import com.renvitro.apps.mvp.event.list.model.EventListModel;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class EventListPresenter implements EventListCallback {

    private EventListView view;
    /**
     * The context given at construction is used for every network request and for navigation.
     */
    private Context context;
    private EventListModel model;

    public EventListPresenter(Context context, EventListView view) {
        this.view = view;
        this.context = context;
        model = new EventListModel();
    }

    @Override
    public void onEventsLoaded(EventListBean result, int position) {
        view.onEventsLoaded(result, position);
    }

    /**
     * Load errors are renamed here: onRequestError from the model reaches the view as onLoadError.
     */
    @Override
    public void onRequestError(String errorCode, String msg) {
        view.onLoadError(errorCode, msg);
    }

    @Override
    public void onDeleteSuccess(BaseBean result, String eventId) {
        view.onDeleted(result, eventId);
    }

    @Override
    public void onDeleteError(String errorCode, String msg) {
        view.onDeleteError(errorCode, msg);
    }

    @Override
    public void onPageLoadFailed(int position) {
        view.onPageLoadFailed(position);
    }

    public void navigateTo(Class targetClass) {
        model.goToNextPage(context, targetClass);
    }

    public void navigateTo(Class targetClass, Bundle bundle) {
        // The bundle goes to the model unchanged. The fragment uses it to pass the "eventid" of
        // the tapped row.
        model.goToNextPage(context, targetClass, bundle);
    }

    /**
     * The dialog is built on the passed context, not the stored one. Confirming hands the row
     * index to deleteEventAt, and cancelling only closes the dialog.
     */
    public void showDeleteConfirm(Context context, final int position) {
        final ShowMsgDialog dialog = new ShowMsgDialog(context, R.style.ShowMsgDialog);
        dialog.init("确认要删除这条数据吗?", new Mydialog_interface(dialog) {
            @Override
            public void onMyyes(Dialog dialog) {
                dialog.dismiss();
                // The dialog is dismissed before the view starts the delete, so the delete
                // request's own loading dialog appears on its own.
                view.deleteEventAt(position);
            }

            @Override
            public void onMyno(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setNoButtonColor(context.getResources().getColor(R.color.colorPrimary));
        dialog.setYesButtonColor(context.getResources().getColor(R.color.colorPrimary));
    }

    public void loadEvents(String orgid, String state, String page, String pagesize,PtrFrameLayout frame) {
        // Passing this as the callback sends results back through the relay methods above. frame
        // may be null.
        model.loadEvents(orgid, state, page, pagesize, this,context,frame);
    }

    public void deleteEvent(String orgid, String eventId) {
        // The outcome returns through onDeleteSuccess or onDeleteError and reaches the view as
        // onDeleted or onDeleteError.
        model.deleteEvent(orgid, eventId, this, context);
    }
}
