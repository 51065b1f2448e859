/*
 * Drives a resend countdown on a TextView. start() launches a Timer whose background task
 * decrements remainingSeconds once a second and posts a message to the handler, which updates the
 * view. While seconds remain, the view is disabled and shows the count. At zero the timer is
 * cancelled and the idle text and enabled state return. Detaching the view from its window cancels
 * the timer and drops pending messages.
 */
package com.renvitro.apps.mvp.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class CodeCountdown {
    private TextView button;
    //倒计时结束显示
    private String idleText;
    //定时器
    private Timer timer;
    /**
     * Only the timer task decrements this, and nothing in this class resets it.
     */
    private int remainingSeconds = 30;


    public CodeCountdown(TextView button, String idleText) {
        this.button = button;
        this.idleText = idleText;
        this.button.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (timer != null) {
                    timer.cancel();
                }
                handler.removeCallbacksAndMessages(null);
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (remainingSeconds > 0) {
                button.setEnabled(false);
                button.setText("重新发送" + "(" + remainingSeconds + "s)");
            } else {
                timer.cancel();
                button.setText(idleText);
                button.setEnabled(true);
            }
        }
    };

    /*
    开始
     */
    public void start() {
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                remainingSeconds--;
                handler.sendEmptyMessage(1);
            }
        };
        // The first tick comes after 100 ms and the rest follow every 1000 ms. Starting from 30,
        // the first message shows 29s, and the 30th tick, about 29.1 s in, reaches 0 and restores
        // the view.
        timer.schedule(task, 100, 1000);
    }
}
