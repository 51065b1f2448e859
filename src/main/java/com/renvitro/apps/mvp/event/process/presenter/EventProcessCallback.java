/*
 * Receives the outcome of an event detail request, with one method for success and one for
 * failure.
 */
package com.renvitro.apps.mvp.event.process.presenter;

import com.renvitro.apps.data.beans.EventDetailBean;

public interface EventProcessCallback {

    void onDetailLoaded(EventDetailBean bean);

    void onDetailError(String errorCode, String errorMessage);


}
