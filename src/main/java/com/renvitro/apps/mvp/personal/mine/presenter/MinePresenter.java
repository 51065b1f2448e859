/*
 * Relays success and failure results to the MineDataCallback view. It opens other screens through
 * MineModel's goToNextPage, using the context stored at construction.
 */
package com.renvitro.apps.mvp.personal.mine.presenter;

import android.content.Context;
import android.os.Bundle;

import com.renvitro.apps.mvp.base.BasePresenterListener;
import com.renvitro.apps.mvp.personal.mine.model.MineModel;
import com.renvitro.apps.mvp.personal.mine.callback.MineDataCallback;

public class MinePresenter implements BasePresenterListener{

    private MineModel model;
    private Context context;
    private MineDataCallback view;

    public MinePresenter(Context context,MineDataCallback view){
        this.view=view;
        this.context=context;
        model=new MineModel();
    }

    @Override
    public void onSuccess(Object obj) {
        view.onSucceed(obj);
    }

    @Override
    public void onFailure(int code, String message) {
        view.onError(code,message);
    }

    public void goToPage(Class clazz){model.goToNextPage(context,clazz);}

    /**
     * Stores fromType under "from_type", the same key MineModifySexActivity reads with a default
     * of 0.
     */
    public void goToPageWithFromType(Class clazz,int fromType){
        Bundle bundle =new Bundle();
        bundle.putInt("from_type",fromType);
        model.goToNextPage(context,clazz,bundle);
    }
}
