/*
 * An empty subclass of BaseModel with only a no-argument constructor.
 */
package com.renvitro.apps.mvp.personal.mine.model;

import com.renvitro.apps.mvp.base.BaseModel;

public class MineModel extends BaseModel {

    public MineModel() {

    }
}
