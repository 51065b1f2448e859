/*
 * Screen callbacks for what the presenter relays: a loaded result with its isShow value, an error
 * with key and message, or a failure.
 */
package com.renvitro.apps.mvp.peopleService.view;

import com.renvitro.apps.data.beans.PkdlqBMFWData;

public interface PeopleServiceView  {

    void onLoadSucceed(PkdlqBMFWData result, int isShow);


    void onLoadError(String key, String msg);

    void onLoadFailed(int i);
}
