/*
 * Sends the message screen's server requests through RenvitroServiceApi: app event statistics,
 * communities, system codes by category, searches for people, enterprises, vehicles and
 * non-vehicles, and saves of collected people, enterprises, vehicles and non-vehicles. Each method
 * first checks connectivity and, when offline, shows the no-network dialog and returns without a
 * request. The statistics, community and four search requests also send the logged-in user's name,
 * or an empty string when nobody is logged in. Replies arrive through an HttpSubscriber wrapping a
 * ResultCallback, whose onSucceed casts the result to the bean for that request and passes it to a
 * local handler.
 */
package com.renvitro.apps.mvp.news.message;

import android.content.Context;

import com.renvitro.apps.data.beans.AppeventTjBean;
import com.renvitro.apps.data.beans.BaseBean;
import com.renvitro.apps.data.beans.FindCommunityBean;
import com.renvitro.apps.data.beans.FindEnterpriseBean;
import com.renvitro.apps.data.beans.FindNonvehicleBean;
import com.renvitro.apps.data.beans.FindPeopleBean;
import com.renvitro.apps.data.beans.FindSysCodeBean;
import com.renvitro.apps.data.beans.FindVehicleBean;
import com.renvitro.apps.data.db.beans.CollectionEnterpriseBean;
import com.renvitro.apps.data.db.beans.CollectionNonVehiclesBean;
import com.renvitro.apps.data.db.beans.CollectionPeopleBean;
import com.renvitro.apps.data.db.beans.CollectionVehiclesBean;
import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.httpservice.callback.ResultCallback;
import com.renvitro.apps.data.serviceapi.RenvitroServiceApi;
import com.renvitro.apps.mvp.base.BaseModel;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.utils.NetUtil;

/**
 * MessageModel,页面数据加载Model层。发起服务请求,加载页面资源
 */

public class MessageModel extends BaseModel {
    /**
     * 应用事件统计查询
     */
    public void loadAppeventStats(final Context context, final MessageView view) {
        // 无网络时显示无网络提示对话框
        if (!NetUtil.getNetworkIsConnected(context)) {
            // Offline calls end here: no subscriber is built, so none of the callbacks below run
            // for this call.
            Constants.showNoNetDialog(context);
            return;
        }
        // 用户名
        String user_name = "";
        // Constants.mUser is read only after isLogin returns true, and its detail and userinfo
        // must then be non-null; otherwise user_name stays "" and that empty name is sent.
        if (Constants.isLogin()) {
            user_name = Constants.mUser.detail.userinfo.user_name;
        }

        // Results come back only through the ResultCallback below; this method returns nothing.
        // The subscriber is created without a type argument, and onSucceed receives an Object, so
        // the handler casts it.
        RenvitroServiceApi.getInstance(context).getAppeventTj(user_name,
                new HttpSubscriber(new ResultCallback() {
                    @Override
                    public void onSucceed(Object result) {
                        // The cast relies on getAppeventTj delivering an AppeventTjBean; any other
                        // type throws ClassCastException inside onSucceed.
                        handleAppeventTj((AppeventTjBean) result);
                    }

                    public void handleAppeventTj(AppeventTjBean result) {

                    }

                    @Override
                    public void onError(String code, String message) {

                    }

                    @Override
                    public void onCompleted() {

                    }
                }, context));
    }

    /**
     * 社区数据查询
     */
    public void loadCommunities(final Context context, final MessageView view){
        // 无网络时显示无网络提示对话框
        if (!NetUtil.getNetworkIsConnected(context)) {
            Constants.showNoNetDialog(context);
            return;
        }
        // 用户名
        String user_name = "";
        if (Constants.isLogin()) {
            user_name = Constants.mUser.detail.userinfo.user_name;
        }

        // getFindCommunity receives only the user name, with no other filter.
        RenvitroServiceApi.getInstance(context).getFindCommunity(user_name,
                new HttpSubscriber(new ResultCallback() {
                    @Override
                    public void onSucceed(Object result) {
                        // The reply must be a FindCommunityBean for this cast to succeed.
                        handleCommunities((FindCommunityBean) result);
                    }

                    public void handleCommunities(FindCommunityBean result) {

                    }

                    @Override
                    public void onError(String code, String message) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                }, context));
    }

    /**
     * 字典表数据查询
     */
    public void loadSysCodes(final Context context, final MessageView view, String cats){
        // 无网络时显示无网络提示对话框
        if (!NetUtil.getNetworkIsConnected(context)) {
            // The code lookup needs no login, so the offline check is the only step before the
            // request.
            Constants.showNoNetDialog(context);
            return;
        }

        // cats is passed through unchanged as the only argument besides the subscriber; no user
        // name is read for this lookup.
        RenvitroServiceApi.getInstance(context).getFindSysCode(cats,
                new HttpSubscriber(new ResultCallback() {
                    @Override
                    public void onSucceed(Object result) {
                        // FindSysCodeBean is the expected reply type; anything else fails this
                        // cast.
                        handleSysCodes((FindSysCodeBean) result);
                    }

                    public void handleSysCodes(FindSysCodeBean result) {

                    }

                    @Override
                    public void onError(String code, String message) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                }, context));
    }

    /**
     * 人员条件查询
     */
    public void loadPeople(final Context context, final MessageView view, String name, String id_code) {
        // 无网络时显示无网络提示对话框
        if (!NetUtil.getNetworkIsConnected(context)) {
            Constants.showNoNetDialog(context);
            return;
        }
        // 用户名
        String user_name = "";
        // Search requests send the user name alongside their filters, using the same login rule as
        // the statistics query.
        if (Constants.isLogin()) {
            user_name = Constants.mUser.detail.userinfo.user_name;
        }

        // name and id_code go to the service layer exactly as given; null or empty filters are not
        // checked here.
        RenvitroServiceApi.getInstance(context).getFindPeople(user_name, name, id_code,
                new HttpSubscriber(new ResultCallback() {
                    @Override
                    public void onSucceed(Object result) {
                        // The people search reply is cast to FindPeopleBean.
                        handlePeople((FindPeopleBean) result);
                    }

                    public void handlePeople(FindPeopleBean result) {

                    }

                    @Override
                    public void onError(String code, String message) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                }, context));
    }

    /**
     * 企业条件查询
     */
    public void loadEnterprises(final Context context, final MessageView view,
                         String name, String type){
        // 无网络时显示无网络提示对话框
        if (!NetUtil.getNetworkIsConnected(context)) {
            Constants.showNoNetDialog(context);
            return;
        }
        // 用户名
        String user_name = "";
        if (Constants.isLogin()) {
            // Enterprise search sends name and type together with this user name.
            user_name = Constants.mUser.detail.userinfo.user_name;
        }

        RenvitroServiceApi.getInstance(context).getFindEnterprise(user_name, name, type,
                new HttpSubscriber<>(new ResultCallback() {
                    @Override
                    public void onSucceed(Object result) {
                        handleEnterprises((FindEnterpriseBean) result);
                    }

                    public void handleEnterprises(FindEnterpriseBean result) {

                    }

                    @Override
                    public void onError(String code, String message) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                }, context));
    }

    /**
     * 机动车条件查询
     */
    public void loadVehicles(final Context context, final MessageView view,
                      String name, String brand){
        // 无网络时显示无网络提示对话框
        if (!NetUtil.getNetworkIsConnected(context)) {
            Constants.showNoNetDialog(context);
            return;
        }
        // 用户名
        String user_name = "";
        if (Constants.isLogin()) {
            user_name = Constants.mUser.detail.userinfo.user_name;
        }

        // name and brand are forwarded unchanged with the user name; the vehicle and non-vehicle
        // searches differ only in the service method and the reply bean.
        RenvitroServiceApi.getInstance(context).getFindVehicle(user_name, name, brand,
                new HttpSubscriber<>(new ResultCallback() {
                    @Override
                    public void onSucceed(Object result) {
                        // The vehicle search reply is cast to FindVehicleBean.
                        handleVehicles((FindVehicleBean) result);
                    }

                    public void handleVehicles(FindVehicleBean result) {

                    }

                    @Override
                    public void onError(String code, String message) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                }, context));
    }

    /**
     * 非机动车条件查询
     */
    public void loadNonVehicles(final Context context, final MessageView view,
                         String name, String brand) {
        // 无网络时显示无网络提示对话框
        if (!NetUtil.getNetworkIsConnected(context)) {
            Constants.showNoNetDialog(context);
            return;
        }
        // 用户名
        String user_name = "";
        if (Constants.isLogin()) {
            user_name = Constants.mUser.detail.userinfo.user_name;
        }

        // Mirrors loadVehicles; only getFindNonvehicle and FindNonvehicleBean differ.
        RenvitroServiceApi.getInstance(context).getFindNonvehicle(user_name, name, brand,
                new HttpSubscriber<>(new ResultCallback() {
                    @Override
                    public void onSucceed(Object result) {
                        // The non-vehicle search reply is cast to FindNonvehicleBean.
                        handleNonVehicles((FindNonvehicleBean) result);
                    }

                    public void handleNonVehicles(FindNonvehicleBean result) {

                    }

                    @Override
                    public void onError(String code, String message) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                }, context));
    }

    /**
     * 人员收藏
     */
    public void saveCollectionPeople(final Context context, final MessageView view, CollectionPeopleBean bean){
        // 无网络时显示无网络提示对话框
        if (!NetUtil.getNetworkIsConnected(context)) {
            Constants.showNoNetDialog(context);
            return;
        }

        // Saves send only the bean, with no user name and no login check; the bean is passed as
        // given and nothing here fills it in or validates it.
        RenvitroServiceApi.getInstance(context).postCollectionPeople(bean,
                new HttpSubscriber(new ResultCallback() {
                    @Override
                    public void onSucceed(Object result) {
                        // Every save reply is read as a plain BaseBean, whatever collection type
                        // was posted.
                        handleBase((BaseBean) result);

                    }

                    public void handleBase(BaseBean result) {

                    }

                    @Override
                    public void onError(String code, String message) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                }, context));
    }

    /**
     * 企业收藏
     */
    public void saveCollectionEnterprise(final Context context, final MessageView view, CollectionEnterpriseBean bean) {
        // 无网络时显示无网络提示对话框
        if (!NetUtil.getNetworkIsConnected(context)) {
            Constants.showNoNetDialog(context);
            return;
        }

        // Same request shape as saveCollectionPeople, posted through postCollectionEnterprise.
        RenvitroServiceApi.getInstance(context).postCollectionEnterprise(bean,
                new HttpSubscriber(new ResultCallback() {
                    @Override
                    public void onSucceed(Object result) {
                        handleBase((BaseBean) result);
                    }

                    public void handleBase(BaseBean result) {

                    }

                    @Override
                    public void onError(String code, String message) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                }, context));

    }

    /**
     * 机动车收藏
     */
    public void saveCollectionVehicles(final Context context, final MessageView view, CollectionVehiclesBean bean) {
        // 无网络时显示无网络提示对话框
        if (!NetUtil.getNetworkIsConnected(context)) {
            Constants.showNoNetDialog(context);
            return;
        }

        // Posts the vehicle collection bean; the reply is again cast to BaseBean.
        RenvitroServiceApi.getInstance(context).postCollectionVehicle(bean,
                new HttpSubscriber(new ResultCallback() {
                    @Override
                    public void onSucceed(Object result) {
                        handleBase((BaseBean) result);

                    }

                    public void handleBase(BaseBean result) {

                    }

                    @Override
                    public void onError(String code, String message) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                }, context));
    }

    /**
     * 非机动车收藏
     */
    public void saveCollectionNonVehicles(final Context context, final MessageView view, CollectionNonVehiclesBean bean) {
        // 无网络时显示无网络提示对话框
        if (!NetUtil.getNetworkIsConnected(context)) {
            Constants.showNoNetDialog(context);
            return;
        }

        // The non-vehicle save posts through postCollectionNonvehicle and reads a BaseBean reply
        // like the other three saves.
        RenvitroServiceApi.getInstance(context).postCollectionNonvehicle(bean,
                new HttpSubscriber(new ResultCallback() {
                    @Override
                    public void onSucceed(Object result) {
                        handleBase((BaseBean) result);
                    }

                    public void handleBase(BaseBean result) {

                    }

                    @Override
                    public void onError(String code, String message) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                }, context));
    }
}
