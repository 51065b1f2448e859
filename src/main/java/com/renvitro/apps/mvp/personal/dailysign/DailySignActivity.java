/*
 * Shows a monthly sign-in calendar. On start it formats today as yyyyMM into currentPeriod, then
 * asks the presenter for that month's records and calendar marks; each month change from the
 * calendar triggers another record request. Results return through onDataLoaded. A
 * SigninRecordBean becomes yyyy-MM-dd strings that are marked on the calendar and, only for
 * currentPeriod, summarised in tvSignInfo. A SigninBean, which answers the sign-in button, reloads
 * the current month, shows a dialog and adds the earned points to the cached user's total.
 */
package com.renvitro.apps.mvp.personal.dailysign;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.SigninBean;
import com.renvitro.apps.data.beans.SigninRecordBean;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.personal.dailysign.presenter.DailySignPresenter;
import com.renvitro.apps.mvp.personal.dailysign.view.DailySignView;
import com.renvitro.apps.utils.TispToastFactory;
import com.renvitro.apps.weight.MyToolBarView;
import com.renvitro.apps.weight.SignCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 每日签到
 */
public class DailySignActivity extends BaseActivity implements DailySignView,
        MyToolBarView.ToolBarListener,
        SignCalendar.OnCalendarDateChangedListener {

    @BindView(R.id.title_bar_daily_sign)
    MyToolBarView titleBarDailySign;
    @BindView(R.id.tv_sign_info)
    TextView tvSignInfo;
    @BindView(R.id.iv_sign_prevMonth)
    ImageView ivSignPrevMonth;
    @BindView(R.id.tv_sign_calendar_month)
    TextView tvSignCalendarMonth;
    @BindView(R.id.iv_sign_nextMonth)
    ImageView ivSignNextMonth;
    @BindView(R.id.ll_sign_head)
    LinearLayout llSignHead;
    @BindView(R.id.ll_sign_second_head)
    LinearLayout llSignSecondHead;
    @BindView(R.id.sign_calendar)
    SignCalendar signCalendar;
    @BindView(R.id.btn_sign_signIn)
    Button btnSignSignIn;

    private DailySignPresenter presenter;
    /**
     * Set once in processLogic and compared with each record's period, so months the user browses
     * to never overwrite the summary text.
     */
    private String currentPeriod;

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_daily_sign);
    }

    @Override
    protected void processLogic() {
        titleBarDailySign.setTitle(R.string.activity_personal_daily_sign);

        presenter = new DailySignPresenter(mContext, this);
        Date thisDay = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        currentPeriod = sdf.format(thisDay);
        presenter.fetchSignRecord(currentPeriod);
        presenter.refreshSignMarks(signCalendar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The header is year, "年", the presenter's padded month, then "月".
        tvSignCalendarMonth.setText(
                signCalendar.getCalendarYear() + "年"
                        + presenter.padTwoDigits(signCalendar.getCalendarMonth()) + "月");
    }

    @Override
    public void onSetListener(View v) {

    }

    @Override
    protected void setListener() {
        titleBarDailySign.setListener(this);
        signCalendar.setOnCalendarDateChangedListener(this);
    }

    @Override
    public void onBackListener(View v) {
        this.finish();
    }

    @Override
    public void onCalendarDateChanged(int tempYear, int temMonth) {
        tvSignCalendarMonth.setText((tempYear + "年"
                + presenter.padTwoDigits(temMonth) + "月"));
        // Year and padded month are joined into the same yyyyMM shape as currentPeriod, so the
        // period check in onDataLoaded can match when the user returns to this month.
        presenter.fetchSignRecord(tempYear + presenter.padTwoDigits(temMonth));
    }

    @Override
    public void onDataLoaded(Object object) {
        if (object instanceof SigninRecordBean) {
            // into the logic for SigninRecordBean
            SigninRecordBean bean = (SigninRecordBean) object;
            if (bean.detail != null) {
                Date thisDay = signCalendar.getThisday();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String today = sdf.format(thisDay);
                boolean signedToday = false;
                // The period must have at least six characters, four for the year and two for the
                // month; a shorter one throws StringIndexOutOfBoundsException here.
                String year = bean.period.substring(0, 4);
                String month = bean.period.substring(4, 6);
                ArrayList<String> signedDays = new ArrayList<>();
                for (SigninRecordBean.SigninRecordItem item :
                        bean.detail) {
                    if (("1").equals(item.signed)) {
                        String day = item.day;
                        String date = "";
                        // Any day whose length is not 2 gets a leading "0", so "5" becomes "-05".
                        // The built string then has the same yyyy-MM-dd form as today and can be
                        // compared with it.
                        if (day.length() == 2) {
                            date = year + "-" + month + "-" + day;
                        } else {
                            date = year + "-" + month + "-" + "0" + day;
                        }
                        signedDays.add(date);
                        // When today's date appears among the signed days, onSigned disables the
                        // sign-in button.
                        if (date.equals(today)) {
                            signedToday = true;
                            onSigned();
                        }
                    }
                }
                presenter.addSignDates(signedDays);
                signCalendar.addMarks(signedDays, 0);
                if (bean.period.equals(currentPeriod)) {
                    // Counts only entries whose signed flag is "1".
                    int size = signedDays.size();
                    // The second argument is empty when today is already signed; otherwise it is
                    // the suffix telling the user today is not signed yet.
                    presenter.showSignedDays(size + "",
                            signedToday ? "" : ",今日还未签到");
                }
            }
        } else if (object instanceof SigninBean) {
            // into the logic for SigninBean
            SigninBean bean = (SigninBean) object;
            if (bean.detail != null) {
                // Re-fetching the current month lets the marks and the count include the sign-in
                // that just succeeded.
                presenter.fetchSignRecord(currentPeriod);
                presenter.signToday(signCalendar);
                presenter.showSignDialog(bean.detail.point, bean.detail.days);
                // add sign points to user's current points
                try {
                    // Appending "" turns the point value into a String before parsing. A
                    // non-numeric value or a missing user throws, the exception is swallowed and
                    // the stored total stays as it was.
                    int point = Integer.valueOf(bean.detail.point + "");
                    int current = Integer.valueOf(Constants.mUser.detail.userinfo.current_point);
                    Constants.mUser.detail.userinfo.current_point = (current + point) + "";
                } catch (Exception e) {
                    // just ignore
                }
            }
        }
    }

    @Override
    public void onError(String code, String msg) {
        // Null or empty messages produce no toast.
        if (TextUtils.isEmpty(msg)) return;
        TispToastFactory.getToast(mContext, msg + "").show();
    }

    @Override
    public void onSigned() {
        btnSignSignIn.setText("今日已签，明日继续");
        btnSignSignIn.setEnabled(false);
    }

    @Override
    public void showSignedDaysText(StringBuilder builder) {
        tvSignInfo.setText(builder);
    }

    @Override
    @OnClick({R.id.iv_sign_prevMonth, R.id.iv_sign_nextMonth, R.id.btn_sign_signIn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_sign_prevMonth:
                signCalendar.lastMonth();
                break;
            case R.id.iv_sign_nextMonth:
                signCalendar.nextMonth();
                break;
            case R.id.btn_sign_signIn:
                // The result of this request arrives in onDataLoaded as a SigninBean.
                presenter.loadSignin();
                break;
            default:
                break;
        }
    }
}
