/*
 * Builds the personal page's display text and sign-in state for a PersonalView. The text helpers
 * wrap a string in a SpannableStringBuilder with one colour span over the number. checkSignedToday
 * scans the local SignBean rows for today's date. If none is found, it calls signIn, which
 * requests the month's record from the server, converts the signed days to yyyy-MM-dd and notifies
 * the view when today is among them. signIn then stores all of those days locally through
 * saveSignRecords. loadPromotion forwards the server's result or error to the view.
 */
package com.renvitro.apps.mvp.personal.model;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.bumptech.glide.Glide;
import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.PromotionBean;
import com.renvitro.apps.data.beans.SigninRecordBean;
import com.renvitro.apps.data.db.Dao;
import com.renvitro.apps.data.db.beans.SignBean;
import com.renvitro.apps.data.db.mine.MyDBTable;
import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.httpservice.callback.ResultCallback;
import com.renvitro.apps.data.serviceapi.RenvitroServiceApi;
import com.renvitro.apps.mvp.base.BaseModel;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.personal.view.PersonalView;
import com.renvitro.apps.utils.NetUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PersonalModel extends BaseModel {
    public void loadAvatar(Context context, PersonalView view, String resource) {
        view.setAvatar(Glide.with(context)
                .load(resource)
                .crossFade()
                .placeholder(R.mipmap.ic_head_default));
    }

    /**
     * set text for points
     */
    public void showPoints(Context context, PersonalView view, String points) {
        if (context == null || TextUtils.isEmpty(points)) return;
        String normalPart = context.getResources().getString(R.string.activity_personal_points);
        String text = points + normalPart;
        // The span runs from 0 to the length of points, so only the leading number is coloured;
        // for example, "120" colours characters 0–3.
        view.setPoints(buildColoredText(context, text, 0, points.length()));
    }

    /**
     * set sign state
     */
    public void showSignState(Context context, PersonalView view, boolean status) {
        if (context == null) return;
        String nosign = context.getResources().getString(R.string.activity_personal_nosign);
        String sign = !status ? nosign : context.getResources().getString(R.string.activity_personal_sign);
        // Start and end are both 0, so the span is empty and no character is coloured.
        view.setSignState(buildColoredText(context, sign, 0, 0));
    }

    /**
     * set text for promotion
     */
    public void showPromotion(Context context, PersonalView view, String promotion) {
        if (context == null || TextUtils.isEmpty(promotion)) return;
        String normalPart = context.getResources().getString(R.string.activity_personal_promotion);
        // The coloured range starts right after the label. For example, a label of length 5 with
        // promotion "12" gives span 5–7, leaving the trailing "人" uncoloured.
        int start = normalPart.length();
        int end = start + promotion.length();
        String text = normalPart + promotion + "人";
        view.setPromotion(buildColoredText(context, text, start, end));

    }

    private SpannableStringBuilder buildColoredText(Context context, String text,
                                                    int start, int end) {
        // For empty text this returns null, and the view setter receives that null unchanged.
        if (context == null || TextUtils.isEmpty(text)) return null;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int color = context.getResources().getColor(R.color.clr_personal_number);
        builder.setSpan(new ForegroundColorSpan(color), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * check if user signed this day, if not, fetch this month's sign records from the server.
     */
    public void checkSignedToday(Context context, PersonalView view) {
        Dao dao = new Dao(MyDBTable.getInstance(), context, SignBean.class);
        Date thisDay = new Date();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(thisDay);

        boolean signedToday = false;
        List<SignBean> signs = dao.query(null, null, null);
        for (SignBean b :
                signs) {
            // One matching row is enough; the loop keeps running but the flag never resets.
            if (today.equals(b.date)) signedToday = true;
        }
        if (signedToday) {
            view.showSignedToday();
        } else { // fetch sign records from the server
            signIn(context, view, today);
        }
    }

    /**
     * fetch this month's signed days from the server, save them to the local db and
     * show the signed state if today is among them
     */
    public void signIn(Context context, PersonalView view, String today) {
        // Without a connection, a dialog is shown and nothing is requested.
        if (!NetUtil.getNetworkIsConnected(context)) {
            Constants.showNoNetDialog(context);
            return;
        }

        String username = "";
        // When nobody is logged in, an empty username is sent.
        if (Constants.isLogin()) {
            username = Constants.mUser.detail.userinfo.user_name;
        }
        final String signDay = today;
        // change date from yyyy-MM-dd to yyyyMM
        final String compactDate = today.substring(0, today.length() - 2).replace("-", "").trim();
        RenvitroServiceApi.getInstance(context).getSigninRecord(username,
                compactDate,
                new HttpSubscriber(new ResultCallback() {
                    @Override
                    public void onSucceed(Object object) {

                        handleSigninRecord((SigninRecordBean) object);
                    }

                    public void handleSigninRecord(SigninRecordBean object) {
                        // A null result or detail ends here, so nothing is saved and the view is
                        // not told.
                        if (object == null || object.detail == null) return;
                        String year = compactDate.substring(0, 4);
                        String month = compactDate.substring(4, 6);
                        ArrayList<String> signedDays = new ArrayList<>();
                        for (SigninRecordBean.SigninRecordItem item :
                                object.detail) {
                            if (("1").equals(item.signed)) {
                                String day = item.day;
                                String date = "";
                                if (day.length() == 2) {
                                    date = year + "-" + month + "-" + day;
                                } else {
                                    date = year + "-" + month + "-" + "0" + day;
                                }
                                signedDays.add(date);
                                // showSignedToday is called once for each entry that matches
                                // today.
                                if (date.equals(signDay)) {
                                    view.showSignedToday();
                                }
                            }
                        }
                        // Every signed day of the month is passed for saving on each fetch,
                        // including days found earlier.
                        saveSignRecords(context, signedDays);
                    }


                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String code, String msg) {

                    }
                }, context));
    }

    /**
     * 保持当月签到数据到本地数据库
     */
    public void saveSignRecords(Context context, ArrayList<String> signedDays) {
        Dao dao = new Dao(MyDBTable.getInstance(), context, SignBean.class);

        ArrayList<SignBean> testBeans = new ArrayList<>();
        for (String date :
                signedDays) {
            // Each row stores the date string with the literal "true".
            testBeans.add(new SignBean(date, "true"));
        }
        dao.addList(testBeans);
    }

    /**
     * load promotion from server
     */
    public void loadPromotion(Context context, PersonalView view) {
        String username = "";
        if (Constants.isLogin()) {
            username = Constants.mUser.detail.userinfo.user_name;
        }
        RenvitroServiceApi.getInstance(context).getPromotion(username,
                new HttpSubscriber(new ResultCallback() {
                    @Override
                    public void onSucceed(Object object) {
                        handlePromotion((PromotionBean) object);
                    }

                    public void handlePromotion(PromotionBean object) {
                        // The cast result goes straight to the view; failures reach the view
                        // through onError below.
                        view.onSucceed(object);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        view.onError(code, msg);
                    }

                    @Override
                    public void onCompleted() {

                    }

                }, context));
    }
}
