/*
 * Connects the daily sign screen to DailySignModel. Each public method forwards to the model with
 * the stored context, view and Dao, so the screen never handles these itself. One Dao over the
 * SignBean table is created per presenter and shared by every write and read.
 */
package com.renvitro.apps.mvp.personal.dailysign.presenter;

import android.content.Context;

import com.renvitro.apps.data.db.Dao;
import com.renvitro.apps.data.db.beans.SignBean;
import com.renvitro.apps.data.db.mine.MyDBTable;
import com.renvitro.apps.mvp.personal.dailysign.model.DailySignModel;
import com.renvitro.apps.mvp.personal.dailysign.view.DailySignView;
import com.renvitro.apps.weight.SignCalendar;

import java.util.ArrayList;

/**
 * Presenter：主要作为连接GUI和Model的桥梁。
 *
 */

public class DailySignPresenter {
    private DailySignView view;//p调用view的接口
    private DailySignModel model;//p调用m的接口
    private Context context;
    /**
     * Opened once in the constructor on the MyDBTable instance for SignBean rows; signToday,
     * addSignDates and refreshSignMarks all go through it.
     */
    private Dao dao;


    public DailySignPresenter(Context context, DailySignView view) {
        this.view = view;
        this.context = context;
        model=new DailySignModel();
        dao = new Dao(MyDBTable.getInstance(), context, SignBean.class);
    }

    /**
     * 跳转页面
     */
    public void openPage(Class cls) {
        // goToNextPage comes from BaseModel, which DailySignModel extends.
        model.goToNextPage(context, cls);
    }

    public String padTwoDigits(int i) {
        return model.padTwoDigits(i);
    }

    public void loadSignin() {
        model.loadSignin(context, view);
    }

    public void signToday(SignCalendar mCalendar) {
        model.signToday(mCalendar, (DailySignView)view, dao);
    }

    public void addSignDates(ArrayList<String> itemSignDates) {
        model.addSignDates(dao, itemSignDates);
    }

    public void showSignDialog(String point, String days) {
        model.showSignDialog(context, point, days);
    }

    public void refreshSignMarks(SignCalendar mCalendar) {
        model.refreshSignMarks(mCalendar, (DailySignView)view, dao);
    }

    public void fetchSignRecord(String period) {
        model.fetchSignRecord(context, (DailySignView)view, period);
    }

    public void showSignedDays(String totalSigninDays, String progressText) {
        model.showSignedDays(view, totalSigninDays, progressText);
    }
}
