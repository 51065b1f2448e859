/*
 * Counts a text button down from 30 seconds. A java.util.Timer thread lowers secondsLeft once a
 * second and posts a message. The handler then either disables the button and shows the seconds
 * left, or, on reaching zero, cancels the timer and restores the saved text.
 */
package cn.dalravia.lqt.mvp.login.forget;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTimer {

    private Timer timer;
    private TextView button;
    private String originalText;
    private int secondsLeft = 30;
    /**
     * Built with no looper argument, so it runs on the thread that creates this object. That
     * thread must have a Looper, and every button change then happens on it.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (secondsLeft > 0) {
                button.setEnabled(false);
                button.setText("重新发送(" + secondsLeft + "s)");
            } else {
                timer.cancel();
                button.setText(originalText);
                button.setEnabled(true);
            }
        }

    };

    /**
     * @param button TextView
     * @param originalText 按钮文字
     */
    public CountdownTimer(TextView button, String originalText) {
        this.button = button;
        this.originalText = originalText;
    }

    public void start() {
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                secondsLeft -= 1;
                handler.sendEmptyMessage(1);
            }
        };
        // The first tick comes at 100 ms and the rest every 1000 ms. The tick at 100 ms shows 29s,
        // and the thirtieth tick, at about 29.1 s, brings secondsLeft to 0 and ends the countdown.
        timer.schedule(task, 100, 1000);
    }
}
