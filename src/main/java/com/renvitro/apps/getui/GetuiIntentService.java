/*
 * Handles callbacks from the push SDK's intent service and turns pass-through message payloads
 * into stored PushMessageBean objects. Payload bytes are decoded into a string, parsed as JSON
 * with Gson, and on success saved on the application singleton as the latest push message. A null
 * payload is only logged, the client id callback only logs, and the remaining callbacks do
 * nothing.
 */
package com.renvitro.apps.getui;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.renvitro.apps.MyApplication;
import com.renvitro.apps.data.beans.PushMessageBean;

public class GetuiIntentService extends GTIntentService {


    /**
     * Static, so the count is shared by every instance in the process and starts at 0; it only
     * grows when the fixed test text arrives.
     */
    private static int cnt;


    /*
     * 设置当前用户的 client id
     *
     * @param context
     * @param clientid
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("TAG", "onReceiveClientId--------->clientid:" + clientid);
    }

    /*
     * 接收透传消息并解析
     *
     * @param context
     * @param gtTransmitMessage
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        byte[] payload = gtTransmitMessage.getPayload();
        gtTransmitMessage.getMessageId();
        if (payload == null) {
            Log.e("GTIntentService", "receiver payload = null");
        } else {
            // Decodes with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);
            Log.d("GTIntentService", "receiver payload = " + data);

            if (data.equals("收到一条透传测试消息")) {
                // The first matching test message becomes the text plus "-0", the next plus "-1",
                // and so on.
                data = data + "-" + (cnt++);
            }

            sendNotification(context, data);
        }
    }

    /*
     * 解析推送消息
     *
     * @param context
     * @param payload
     */
    private void sendNotification(Context context, String payload) {

        if (payload != null) {

            // This instance is always replaced, either by the fromJson result or by null in the
            // catch block.
            PushMessageBean pushMessageBean =new PushMessageBean();
            try {
                Gson gson=new Gson();
                // If parsing throws or fromJson returns null, nothing is stored.
                pushMessageBean=gson.fromJson(payload,PushMessageBean.class);

            }catch (Exception e){
                e.printStackTrace();
                pushMessageBean = null;
            }
            if(pushMessageBean !=null){
                //保存最新的消息内容
                MyApplication.getInstance().setPushMessage(pushMessageBean);
            }
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

}
