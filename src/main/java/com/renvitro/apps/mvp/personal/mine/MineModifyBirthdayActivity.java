/*
 * Lets the user pick a birth date on year, month and day wheels and saves it through the user-info
 * service. processLogic styles the toolbar and calls setupWheels, which builds the wheel adapters
 * and centres each wheel on today. Every wheel reports to onScrollingFinished, which rebuilds the
 * day wheel for the chosen year and month. The save button turns the three wheel indexes back into
 * a yyyy-MM-dd string and rejects dates after now. saveBirthday then sends it and, on success,
 * copies the stored value into the cached user and closes the screen. Year index and year value
 * are tied together through baseYear, which setupWheels sets.
 */
package com.renvitro.apps.mvp.personal.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.BaseBean;
import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.httpservice.callback.ResultCallback;
import com.renvitro.apps.data.serviceapi.ServiceApi;
import com.renvitro.apps.dialog.LoadDialog;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.utils.NetUtil;
import com.renvitro.apps.utils.TispToastFactory;
import com.renvitro.apps.weight.MyToolBarView;
import com.renvitro.apps.weight.wheelview.OnWheelScrollListener;
import com.renvitro.apps.weight.wheelview.WheelView;
import com.renvitro.apps.weight.wheelview.adapter.ArrayWheelAdapter;
import com.renvitro.apps.weight.wheelview.adapter.NumericWheelAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MineModifyBirthdayActivity extends BaseActivity implements MyToolBarView.ToolBarListener, OnWheelScrollListener {


    @BindView(R.id.title_bar_mine_modify_birthday)
    MyToolBarView titleBarMineModifyBirthday;
    @BindView(R.id.wv_mine_modify_birthday_year)
    WheelView wvMineModifyBirthdayYear;
    @BindView(R.id.wv_mine_modify_birthday_month)
    WheelView wvMineModifyBirthdayMonth;
    @BindView(R.id.wv_mine_modify_birthday_day)
    WheelView wvMineModifyBirthdayDay;
    @BindView(R.id.wv_mine_modify_birthday_time)
    WheelView wvMineModifyBirthdayTime;
    @BindView(R.id.wv_mine_modify_birthday_min)
    WheelView wvMineModifyBirthdayMin;
    @BindView(R.id.wv_mine_modify_birthday_sec)
    WheelView wvMineModifyBirthdaySec;
    @BindView(R.id.bt_mine_modify)
    TextView btMineModify;

    /**
     * Read from the launching intent's from_type extra, 0 when absent, and sent to the server as a
     * string together with the birthday.
     */
    private int fromType = 0;
    /**
     * Labels for the AM/PM wheel, which setupWheels builds but hides, so they are never shown.
     */
    private String[] ampmLabels = {"AM", "PM"};
    /**
     * Set by onClick before saveBirthday runs; the success handler copies this field, not the
     * method parameter, into the cached user.
     */
    private String birthday;
    /**
     * Year shown at index 0 of the year wheel, so year = index + baseYear everywhere; setupWheels
     * replaces the 1900 start before any wheel is read.
     */
    private int baseYear = 1900;

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_mine_modify_birthday);
    }

    @Override
    protected void setListener() {
        titleBarMineModifyBirthday.setListener(this);

    }

    @Override
    public void onSetListener(View view) {

    }

    @Override
    public void onBackListener(View view) {
        finish();
    }

    @Override
    protected void processLogic() {
        fromType = getIntent().getIntExtra("from_type", 0);

        Constants.setWindowStatusBarColor(this, R.color.other_background);
        titleBarMineModifyBirthday.setBackgroundColor(Color.WHITE);
        titleBarMineModifyBirthday.setBackBackground(R.drawable.arrow_back_hover);

        int activityTitle = mContext.getResources().getColor(R.color.activity_title);
        titleBarMineModifyBirthday.setTitleColor(activityTitle);

        titleBarMineModifyBirthday.setTitle(R.string.activity_mine_birthday);

        setupWheels();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the bt_mine_modify click handler to this activity's
        // views.
        ButterKnife.bind(this);
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Runs after any registered wheel stops, the day wheel included, and swaps in a fresh day
        // adapter sized for the selected year and month; for example, a selected year divisible by
        // 4 with month index 1 (February) yields a 29-day wheel.
        updateDayWheel(wvMineModifyBirthdayYear.getCurrentItem() + baseYear, wvMineModifyBirthdayMonth.getCurrentItem() + 1, wvMineModifyBirthdayDay);
    }

    private void setupWheels() {
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        int curMonth = calendar.get(Calendar.MONTH) + 1;
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);
        //year
        baseYear = curYear - 100;
        // The year wheel runs from a hundred years back to ten ahead: for a current year Y it
        // holds Y-100 through Y+10, 111 entries, with Y at index 100.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(this, baseYear, curYear + 10);
        numericWheelAdapter1.setLabel("年");
        wvMineModifyBirthdayYear.setViewAdapter(numericWheelAdapter1);
        wvMineModifyBirthdayYear.setCyclic(true);
        wvMineModifyBirthdayYear.addScrollingListener(this);

        //month
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(this, 1, 12, "%02d");
        numericWheelAdapter2.setLabel("月");
        wvMineModifyBirthdayMonth.setViewAdapter(numericWheelAdapter2);
        wvMineModifyBirthdayMonth.setCyclic(true);
        wvMineModifyBirthdayMonth.addScrollingListener(this);

        //day
        updateDayWheel(curYear, curMonth, wvMineModifyBirthdayDay);
        wvMineModifyBirthdayDay.setCyclic(true);
        wvMineModifyBirthdayDay.addScrollingListener(this);

        // The AM/PM wheel is built and listened to but set GONE below.
        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter(this, ampmLabels);
        wvMineModifyBirthdayTime.setViewAdapter(arrayWheelAdapter);
        wvMineModifyBirthdayTime.setCyclic(false);
        wvMineModifyBirthdayTime.addScrollingListener(this);
        wvMineModifyBirthdayTime.setVisibility(View.GONE);

        // The Min and Sec wheels hold hour values 1..23 and minute values 1..59; onClick never
        // reads them.
        NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(this, 1, 23, "%02d");
        numericWheelAdapter4.setLabel("时");
        wvMineModifyBirthdayMin.setViewAdapter(numericWheelAdapter4);
        wvMineModifyBirthdayMin.setCyclic(true);
        wvMineModifyBirthdayMin.addScrollingListener(this);


        NumericWheelAdapter numericWheelAdapter5 = new NumericWheelAdapter(this, 1, 59, "%02d");
        numericWheelAdapter5.setLabel("分");
        wvMineModifyBirthdaySec.setViewAdapter(numericWheelAdapter5);
        wvMineModifyBirthdaySec.setCyclic(true);
        wvMineModifyBirthdaySec.addScrollingListener(this);

        wvMineModifyBirthdayYear.setVisibleItems(7);
        wvMineModifyBirthdayMonth.setVisibleItems(7);
        wvMineModifyBirthdayDay.setVisibleItems(7);
        wvMineModifyBirthdayTime.setVisibleItems(7);
        wvMineModifyBirthdayMin.setVisibleItems(7);
        wvMineModifyBirthdaySec.setVisibleItems(7);

        // Each index is the value minus its adapter's start (year - baseYear, month - 1, day - 1),
        // so the wheels open on today; the day adapter they index was sized for today's month by
        // the updateDayWheel call above.
        wvMineModifyBirthdayYear.setCurrentItem(curYear - baseYear);
        wvMineModifyBirthdayMonth.setCurrentItem(curMonth - 1);
        wvMineModifyBirthdayDay.setCurrentItem(curDay - 1);

    }

    /**
     * Replaces the wheel's adapter instead of changing the old one's range; the range is 1 to
     * getDaysInMonth.
     */
    private void updateDayWheel(int year, int month, WheelView wheelView) {
        NumericWheelAdapter adapter = new NumericWheelAdapter(this, 1, getDaysInMonth(year, month), "%02d");
        adapter.setLabel("日");
        wheelView.setViewAdapter(adapter);
    }

    /**
     * Takes a 1-based month; February returns 29 when year % 4 == 0 and 28 otherwise, and any
     * month outside 1..12 falls through to 30.
     */
    private int getDaysInMonth(int year, int month) {
        boolean leap = year % 4 == 0;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                return leap ? 29 : 28;
            default:
                return 30;
        }
    }

    /**
     * Pads 1..9 with a leading zero so the string matches yyyy-MM-dd, e.g. 3 becomes "03" while 12
     * stays "12".
     */
    private String padTwoDigits(int num) {
        return (num < 10) ? "0" + num : "" + num;
    }

    @OnClick(R.id.bt_mine_modify)
    public void onClick() {
        try {
            // Indexes are converted back with the same offsets setupWheels used to centre the
            // wheels.
            int yearNum = wvMineModifyBirthdayYear.getCurrentItem() + baseYear;
            int monthNum = wvMineModifyBirthdayMonth.getCurrentItem() + 1;
            int dayNum = wvMineModifyBirthdayDay.getCurrentItem() + 1;
            birthday = yearNum + "-" + padTwoDigits(monthNum) + "-" + padTwoDigits(dayNum);
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
            // parse gives midnight at the start of the chosen day in the default time zone, so
            // today is never after now and passes, while tomorrow is rejected with a toast.
            Date dt = sd.parse(birthday);
            Date currentTime = new Date();

            if (dt.after(currentTime)) {
                TispToastFactory.getToast(mContext, "请选择今日之前日期").show();
            } else {
                birthday = yearNum + "-" + padTwoDigits(monthNum) + "-" + padTwoDigits(dayNum);
                saveBirthday(fromType, birthday);
            }
        } catch (ParseException e) {
            // A ParseException is only printed; nothing is saved or shown.
            e.printStackTrace();
        }

    }

    public void saveBirthday(final int type, String birthday) {
        // The dialog is shown before the network check, so each exit path below has to dismiss it.
        final LoadDialog loadDialog = new LoadDialog(mContext);
        loadDialog.show();
        loadDialog.setLoadMsg("正在保存");
        if (!NetUtil.getNetworkIsConnected(mContext)) {
            Constants.showNoNetDialog(mContext);
            loadDialog.dismiss();
            return;
        }
        // Without a login the request goes out with an empty user name.
        String userName = "";
        if (Constants.isLogin()) {
            userName = Constants.mUser.detail.userinfo.user_name;
        }

        // type travels as its decimal string, e.g. 0 becomes "0".
        ServiceApi.getInstance(mContext).replenishUserInfo(userName, type + "", birthday, new HttpSubscriber(new ResultCallback() {
            @Override
            public void onSucceed(Object data) {
                onSaved((BaseBean) data);
            }

            public void onSaved(BaseBean baseBean) {
                // Copies the activity field set in onClick, which holds the same value that was
                // sent.
                Constants.mUser.detail.userinfo.born_ym = MineModifyBirthdayActivity.this.birthday;
                loadDialog.dismiss();
                MineModifyBirthdayActivity.this.finish();
            }

            @Override
            public void onError(String code, String msg) {
                loadDialog.dismiss();
                // An empty message leaves only the dismissal, with no toast.
                if (TextUtils.isEmpty(msg)) return;
                TispToastFactory.getToast(mContext, msg + "").show();
            }

            @Override
            public void onCompleted() {
                // Dismisses on completion as well, whatever the outcome.
                loadDialog.dismiss();
            }
        }, mContext));
    }
}
