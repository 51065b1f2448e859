package com.renvitro.apps.getui;

import com.igexin.sdk.PushService;

/**
 * The app's own Getui push service, registered with PushManager.initialize by the citizen home.
 */
public class GetuiPushService extends PushService {
}
