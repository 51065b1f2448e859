/*
 * Callbacks the model uses to report a load; isShow carries the integer parsed from the request
 * keyword.
 */
package com.renvitro.apps.mvp.peopleService.presenter;

import com.renvitro.apps.data.beans.PkdlqBMFWData;

public interface PeopleServiceListener {
    void onLoadSucceed(PkdlqBMFWData result,int isShow);

    void onLoadFailed(int isShow);

    void onLoadError(String s, String msg);
}
