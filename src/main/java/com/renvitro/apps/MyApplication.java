/*
 * Application singleton that tracks live activities through lifecycle callbacks and requests an
 * RSA key at startup. Activities are kept in creation order. On each resume, activity becomes the
 * resumed one and lastActivity the entry just before it in that list; each is cleared when its
 * activity is destroyed. The request's result is parsed by RSAUtils.getPublicKey into
 * Constants.rsaKey, and a failed request or parse leaves that field as it was. exitApp raises
 * isExit and finishes every tracked activity.
 */
package com.renvitro.apps;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.renvitro.apps.data.beans.PushMessageBean;
import com.renvitro.apps.data.beans.RsaPrivateKeyBean;
import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.httpservice.callback.ResultCallback;
import com.renvitro.apps.data.serviceapi.RenvitroServiceApi;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.utils.RSAUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用：记录打开的页面，启动时从服务器取加密用的公钥
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate, so getInstance and getContext return null before the application has been
     * created.
     */
    private static MyApplication instance;

    public static boolean isExit = false;//正在退出
    public static boolean shouldShowAd = true;//资讯页的广告只弹一次

    public Activity activity;//当前页面
    public Activity lastActivity;//当前页面下面的那个页面

    private List<Activity> activities = new ArrayList<>();
    private PushMessageBean pushMessage;//最新的推送消息

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityTracker());
        loadRsaKey();
    }

    //取服务器的公钥，RSAUtils 用它加密
    private void loadRsaKey() {
        RenvitroServiceApi.getInstance(this).getRsaPrivateKey(new HttpSubscriber<>(new ResultCallback<RsaPrivateKeyBean>() {
            @Override
            public void onSucceed(RsaPrivateKeyBean bean) {
                try {
                    Constants.rsaKey = RSAUtils.getPublicKey(bean.o);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String message) {
            }

            @Override
            public void onCompleted() {
            }
        }, this));
    }

    public void addActivity(Activity activity) {
        // Duplicates are ignored, so each activity appears once however often it is added.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void finishAllActivities() {
        // Iterates over a copy so entries removed from the list while activities finish cannot
        // break the loop; activities that are already finishing are skipped.
        for (Activity a : new ArrayList<>(activities)) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
        activities.clear();
    }

    public void exitApp() {
        // Set before finishing, so code that runs while the activities close can see that the app
        // is exiting.
        isExit = true;
        finishAllActivities();
    }

    public void setPushMessage(PushMessageBean pushMessage) {
        this.pushMessage = pushMessage;
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            addActivity(a);
        }

        @Override
        public void onActivityResumed(Activity a) {
            activity = a;
            // Example: with [A, B, C] tracked, resuming C makes lastActivity B. Resuming A, or an
            // activity missing from the list (index -1), makes it null.
            int index = activities.indexOf(a);
            lastActivity = index > 0 ? activities.get(index - 1) : null;
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            activities.remove(a);
            if (a == activity) {
                activity = null;
            }
            if (a == lastActivity) {
                lastActivity = null;
            }
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }
    }
}
