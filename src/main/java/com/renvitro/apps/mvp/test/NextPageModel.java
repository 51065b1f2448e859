/*
 * Adds nothing to BaseModel; TextPresenter uses its inherited goToNextPage calls.
 */
package com.renvitro.apps.mvp.test;

import com.renvitro.apps.mvp.base.BaseModel;

public class NextPageModel extends BaseModel {


}
