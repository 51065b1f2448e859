/*
 * Screen-side callbacks for event detail results, permission rationale prompts and the two buttons
 * of the permission error dialog.
 */
package com.renvitro.apps.mvp.event.process.view;

import com.renvitro.apps.data.beans.EventDetailBean;

public interface EventProcessView {

    void onDetailLoaded(EventDetailBean bean);
    void onDetailError(String errorCode, String errorMessage);

    void onPermissionRationale(int requestCode);
    void onDialogConfirmed();
    void onDialogCancelled();


}
