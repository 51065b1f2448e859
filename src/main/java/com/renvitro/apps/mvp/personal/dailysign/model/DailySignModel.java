/*
 * Holds the daily sign-in logic behind the presenter. It stores sign-in dates as SignBean rows
 * through a Dao and reads them back to mark a SignCalendar and to tell the view whether today is
 * already signed. It also sends the sign-in and sign-record requests to the server. Network
 * results reach the view only through DailySignView.onDataLoaded or onError from inside
 * HttpSubscriber callbacks, so both requests share one view entry point and the view must tell the
 * beans apart by type. Stored dates and today's date are both formatted as yyyy-MM-dd, and
 * refreshSignMarks finds today only because the two formats match.
 */
package com.renvitro.apps.mvp.personal.dailysign.model;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.renvitro.apps.data.beans.SigninBean;
import com.renvitro.apps.data.beans.SigninRecordBean;
import com.renvitro.apps.data.db.Dao;
import com.renvitro.apps.data.db.beans.SignBean;
import com.renvitro.apps.data.httpservice.callback.ResultCallback;
import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.serviceapi.ServiceApi;
import com.renvitro.apps.dialog.DailySignDialog;
import com.renvitro.apps.mvp.base.BaseModel;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.personal.dailysign.view.DailySignView;
import com.renvitro.apps.utils.NetUtil;
import com.renvitro.apps.weight.SignCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Model类主要负责业务逻辑功能的实现，如网络访问数据的请求和返回、动态处理数据等等。
 *
 */

public class DailySignModel extends BaseModel {

    /**
     * Pads 0 to 9 with a leading zero, so 7 gives "07" and 12 gives "12"; negative numbers are not
     * padded, so -3 gives "-3".
     */
    public String padTwoDigits(int i) {
        return (i >= 0 && i <= 9) ? "0" + i : i + "";
    }

    /**
     * Writing before refreshing matters: refreshSignMarks reads back the stored rows, so the new
     * row for today is found and view.onSigned() fires in the same call.
     */
    public void signToday(SignCalendar mCalendar, DailySignView view, Dao dao) {
        //当日签到数据持久化
        addTodaySign(mCalendar, dao);
        //刷新签到记录
        refreshSignMarks(mCalendar, view, dao);
    }

    /**
     * Stores today as taken from the calendar, not the device clock, formatted with the same
     * pattern refreshSignMarks compares against; SimpleDateFormat uses the default time zone and
     * locale.
     */
    private void addTodaySign(SignCalendar mCalendar, Dao dao){
        Date today = mCalendar.getThisday();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String todayDate = sdf.format(today);
        SignBean signBean = new SignBean(todayDate, "true");
        dao.addOne(signBean);
    }

    /**
     * Builds all rows first and writes them in one addList call, and an empty list still reaches
     * addList. Every entry gets the same "true" flag that a single sign-in gets.
     */
    public void addSignDates(Dao dao, ArrayList<String> itemSignDates) {
        //签到数据持久化
        ArrayList<SignBean> signBeenList = new ArrayList<SignBean>();
        for (String itemDate :  itemSignDates) {
            SignBean signBean = new SignBean(itemDate, "true");
            signBeenList.add(signBean);
        }
        dao.addList(signBeenList);
    }
    /**
     * 刷新签到 标记
     */
    public void refreshSignMarks(SignCalendar mCalendar, DailySignView view, Dao dao) {
        // Today is formatted with the same yyyy-MM-dd pattern used when rows are written, since
        // the matching below is plain string equality.
        Date today = mCalendar.getThisday();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String todayDate = sdf.format(today);
        //查询所有签到日期
        List<SignBean> mSigns = dao.query(null,null,null);
        List<String> itemSignDates = new ArrayList<String>();
        //处理日期数据
        boolean isSign = false;
        // Collects every stored date for the calendar and, in the same pass, checks whether any
        // equals today; a row in another format would still be passed to the calendar but never
        // count as today.
        for (SignBean currSignBean : mSigns) {
            itemSignDates.add(currSignBean.date);
            if(todayDate.equals(currSignBean.date)) {
                isSign = true;
            }
        }

        mCalendar.addMarks(itemSignDates, 0);

        // When today is not found, nothing is sent to the view, so the view keeps whatever state
        // it already shows.
        if (isSign) {
            view.onSigned();
        }

    }
    /**
     * The dialog is shown first and then filled; both values are passed through as the given
     * strings.
     */
    public void showSignDialog(Context context, String point, String days) {
        DailySignDialog msgDialog = new DailySignDialog(context);
        msgDialog.show ();
        msgDialog.setSignAddPoints(point);
        msgDialog.setSignDays(days);
    }

    public void fetchSignRecord(final Context context, final DailySignView view, final String period) {
        // Without a connection it shows the shared no-network dialog and returns, so neither
        // onDataLoaded nor onError reaches the view.
        if (!NetUtil.getNetworkIsConnected(context)){
            Constants.showNoNetDialog(context);
            return;
        }
        // Stays empty when nobody is logged in, and the request is still sent with the empty name.
        String userName = "";
        if (Constants.isLogin()) {
            userName = Constants.mUser.detail.userinfo.user_name;
        }
        ServiceApi.getInstance(context).
                getSigninRecord(
                        userName,
                        period,
                        new HttpSubscriber(new ResultCallback() {
                            @Override
                            public void onSucceed(Object result) {
                                handleRecord((SigninRecordBean) result);
                            }

                            public void handleRecord(SigninRecordBean result) {
                                // Writes the requested period onto the result, so the view can
                                // tell which period a record belongs to when several requests
                                // overlap.
                                result.period = period;
                                view.onDataLoaded(result);
                            }

                            @Override
                            public void onError(String eCode, String eMessage) {
                                // Error codes and messages go to the view unchanged; onCompleted
                                // below does nothing.
                                view.onError(eCode, eMessage);
                            }

                            @Override
                            public void onCompleted() {

                            }
                        }, context));
    }

    /**
     * Follows the same path as fetchSignRecord, but it casts the result to SigninBean and passes
     * it on without changes.
     */
    public void loadSignin(final Context context, final DailySignView view) {
        if (!NetUtil.getNetworkIsConnected(context)){
            Constants.showNoNetDialog(context);
            return;
        }
        String userName = "";
        if (Constants.isLogin()) {
            userName = Constants.mUser.detail.userinfo.user_name;
        }
        ServiceApi.getInstance(context).
                signin(
                        userName,
                        new HttpSubscriber(new ResultCallback() {
                            @Override
                            public void onSucceed(Object result) {
                                handleSignin((SigninBean) result);

                            }

                            public void handleSignin(SigninBean result) {
                                view.onDataLoaded(result);
                            }

                            @Override
                            public void onError(String eCode, String eMessage) {
                                view.onError(eCode, eMessage);
                            }

                            @Override
                            public void onCompleted() {

                            }
                        }, context));
    }
    /**
     * Joins the parts as 本月已签到 + days + 天 + progressText; days "5" with an empty progress text
     * gives 本月已签到5天.
     */
    public void showSignedDays(DailySignView view, String totalSigninDays, String progressText) {
        StringBuilder sb = new StringBuilder();
        sb.append("本月已签到").append(totalSigninDays).append("天").append(progressText);
        view.showSignedDaysText(sb);
    }

    /**  
     * @param text  加亮前的文本
     * @param start 加亮开始位置
     * @param end   加亮结束位置（不包括end所在字符）
      * @return 加亮后的字符串 
      */
    private SpannableStringBuilder highlightText(Context context, String text, int start, int end){  
        // Returns null when context is null or text is null or empty. Otherwise it colours the
        // given range, so text of length 6 with start 2 and end 4 colours indexes 2 and 3; setSpan
        // throws for a range past the text length.
        if(context != null && !TextUtils.isEmpty(text)){  
            SpannableStringBuilder style=new SpannableStringBuilder(text);
            int theme_text_color = Color.parseColor("#93B84F");
            style.setSpan(new ForegroundColorSpan(theme_text_color),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return style;
        }  
        return null;  
    }
}
