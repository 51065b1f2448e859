// Stand-in for Getui's PushService: the push connection service (the stand-in has no push server to hold a connection to).
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
