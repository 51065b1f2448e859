/*
 * RenvitroServiceApi subclass whose getInstance swaps the shared instance field for a ServiceApi
 * when it holds anything else, then returns the base getInstance result cast to ServiceApi.
 */
package com.renvitro.apps.data.serviceapi;

import android.content.Context;

/**
 * 服务接口，与 RenvitroServiceApi 是同一个，共用一个实例
 */
public class ServiceApi extends RenvitroServiceApi {

    public ServiceApi(Context context) {
        super(context);
    }

    public static ServiceApi getInstance(Context context) {
        if (!(instance instanceof ServiceApi)) {
            instance = new ServiceApi(context);
        }
        // 读取 appid 和 secret
        return (ServiceApi) RenvitroServiceApi.getInstance(context);
    }
}
