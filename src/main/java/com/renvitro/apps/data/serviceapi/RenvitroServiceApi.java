/*
 * Wraps the app's server requests behind one shared instance. Each public method builds its
 * parameters, calls the matching RenvitroService endpoint, maps the response through
 * ResultCheckFunc and hands the chain to the inherited applySchedulers together with the caller's
 * subscriber. Most requests go through service, and five go through interfaceService. Common
 * values come from shared state: appId and secret are reloaded from string resources on each
 * getInstance call, the client id comes from getClientId, and the login token comes from
 * Constants.mUser.detail.token. Login, registration, password, sign-in and order requests are
 * first serialised to JSON and RSA-encrypted by encrypt, which caches the server key in
 * Constants.rsaKey after its first fetch.
 */
package com.renvitro.apps.data.serviceapi;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.AppeventTjBean;
import com.renvitro.apps.data.beans.BannerInfoBean;
import com.renvitro.apps.data.beans.BaseBean;
import com.renvitro.apps.data.beans.DlqEventHandleDetail;
import com.renvitro.apps.data.beans.EventDetailBean;
import com.renvitro.apps.data.beans.EventListBean;
import com.renvitro.apps.data.beans.ExchangeResultBean;
import com.renvitro.apps.data.beans.FileBean;
import com.renvitro.apps.data.beans.FindCommunityBean;
import com.renvitro.apps.data.beans.FindEnterpriseBean;
import com.renvitro.apps.data.beans.FindNonvehicleBean;
import com.renvitro.apps.data.beans.FindPeopleBean;
import com.renvitro.apps.data.beans.FindSysCodeBean;
import com.renvitro.apps.data.beans.FindVehicleBean;
import com.renvitro.apps.data.beans.GetDicListBean;
import com.renvitro.apps.data.beans.NewsInfoBean;
import com.renvitro.apps.data.beans.OrderRecordBean;
import com.renvitro.apps.data.beans.PkdlqBMFWData;
import com.renvitro.apps.data.beans.PointRecordBean;
import com.renvitro.apps.data.beans.ProductInfoBean;
import com.renvitro.apps.data.beans.ProductListBean;
import com.renvitro.apps.data.beans.PromotionBean;
import com.renvitro.apps.data.beans.QueryAdviceListBean;
import com.renvitro.apps.data.beans.RsaPrivateKeyBean;
import com.renvitro.apps.data.beans.SignRecordInfoBean;
import com.renvitro.apps.data.beans.SigninBean;
import com.renvitro.apps.data.beans.SigninRecordBean;
import com.renvitro.apps.data.beans.SignplaceInfoBean;
import com.renvitro.apps.data.beans.SystemMessageBean;
import com.renvitro.apps.data.beans.SystemMessageInfoBean;
import com.renvitro.apps.data.beans.TopicBean;
import com.renvitro.apps.data.beans.TopicInfoBean;
import com.renvitro.apps.data.beans.UpdataBean;
import com.renvitro.apps.data.beans.UserBean;
import com.renvitro.apps.data.db.beans.CollectionEnterpriseBean;
import com.renvitro.apps.data.db.beans.CollectionNonVehiclesBean;
import com.renvitro.apps.data.db.beans.CollectionPeopleBean;
import com.renvitro.apps.data.db.beans.CollectionVehiclesBean;
import com.renvitro.apps.data.db.beans.FeedbackDataBean;
import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.httpservice.service.ApiClient;
import com.renvitro.apps.data.httpservice.service.RxSchedulers;
import com.renvitro.apps.data.httpservice.service.SecondApiClient;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.utils.Base64CodeUtils;
import com.renvitro.apps.utils.BeanToMapUtils;
import com.renvitro.apps.utils.RSAUtils;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;

/**
 * @info 服务接口
 */
public class RenvitroServiceApi extends RxSchedulers {
    /**
     * appId and secret are static and are overwritten from R.string.appid and R.string.secret on
     * every getInstance call. Until getInstance has run once they keep their initial values, so
     * every request sent before then carries those instead.
     */
    private static String appId = "";
    private static String secret = "";
    /**
     * The same constant is attached to every request that uses it: as a plain argument, beside an
     * encrypted payload, or written into an upload bean before conversion.
     */
    private static final String clientType = "0";

    /**
     * Holds the context given to the first getInstance call for the whole life of the instance.
     * Within this class, only getClientId reads it, to ask PushManager for its client id.
     */
    private Context context;
    /**
     * service comes from ApiClient and interfaceService from SecondApiClient. Both implement
     * RenvitroService, so each wrapper method decides which client its request goes through.
     */
    public RenvitroService service;
    public RenvitroService interfaceService;//接口

    /**
     * Created lazily by getInstance and null before the first call. It is public, so code can also
     * read it directly without refreshing appId and secret.
     */
    public static RenvitroServiceApi instance;

    /**
     * Each client is initialised with the context before its createService call, and the same
     * RenvitroService interface is built once per client.
     */
    public RenvitroServiceApi(Context context) {
        this.context = context;
        ApiClient.init(context);
        service = ApiClient.createService(RenvitroService.class);
        SecondApiClient.init(context);
        interfaceService = SecondApiClient.createService(RenvitroService.class);
    }

    /**
     * The resource strings are reloaded on every call, but the instance is built only on the first
     * one. For example, a first call with context A creates an instance holding A. A later call
     * with context B updates appId and secret but keeps A as the stored context.
     */
    public static RenvitroServiceApi getInstance(Context context) {
        appId = context.getResources().getString(R.string.appid);
        secret = context.getResources().getString(R.string.secret);
        if (instance == null) {
            instance = new RenvitroServiceApi(context);
        }
        return instance;
    }

    /**
     * Prefers Constants.DEVICE_ID and falls back to the push client id when the device id is
     * empty, null or contains the zero run tested here. It is evaluated on each request, so a
     * later change to DEVICE_ID takes effect on the next call.
     */
    private String getClientId() {
        if (TextUtils.isEmpty(Constants.DEVICE_ID) || Constants.DEVICE_ID.contains("0000000000000")) {
            return PushManager.getInstance().getClientid(context);
        } else {
            return Constants.DEVICE_ID;
        }
    }

    /**
     * 注册
     */
    public void register(String phone, String verificationCode, String passWord, String referee_phone, Subscriber<UserBean> appSubscriber) {
        try {
            // Unlike the plain requests further down, appid, secret and client_id go inside the
            // encrypted object rather than as separate parameters.
            JsonObject object = new JsonObject();
            object.addProperty("appid", appId);
            object.addProperty("secret", secret);
            object.addProperty("client_id", getClientId());
            object.addProperty("phone", phone);
            object.addProperty("verification_code", verificationCode);
            object.addProperty("password", passWord);
            object.addProperty("referee_phone", referee_phone);

            // Encrypted with the server's public key (fetched first when missing); a failure reaches
            // appSubscriber's onError. clientType travels unencrypted next to the encrypted payload.
            applySchedulers(encrypt(object).flatMap(s -> service.setUserRegister(s, clientType))
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            // This only logs the exception, so a failure while building the request never reaches
            // appSubscriber. The same holds for every catch below that has no onError call.
            e.printStackTrace();
        }
    }

    /**
     * 老版本登录
     */
    public void login(String name, String pwd, Subscriber<UserBean> appSubscriber) {
        try {
            JsonObject object = new JsonObject();
            object.addProperty("appid", appId);
            object.addProperty("secret", secret);
            object.addProperty("client_id", getClientId());
            object.addProperty("user_name", name);
            object.addProperty("password", pwd);

            // Follows the same encrypted flow as register, with user_name and password, and goes
            // to getUserLogon.
            applySchedulers(encrypt(object).flatMap(s -> service.getUserLogon(s, clientType))
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 新版本登录
     */
    public void loginWithCode(String name, String pwd, String code, Subscriber<UserBean> appSubscriber) {
        try {
            JsonObject object = new JsonObject();
            object.addProperty("appid", appId);
            object.addProperty("secret", secret);
            object.addProperty("client_id", getClientId());
            object.addProperty("user_name", name);
            object.addProperty("password", pwd);
            // code is the only field that login does not send, and the request goes to
            // getUserLogonNew instead of getUserLogon.
            object.addProperty("code", code);

            applySchedulers(encrypt(object).flatMap(s -> service.getUserLogonNew(s, clientType))
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过用户名获取信息
     */
    public void getUserByName(String name, Subscriber<UserBean> appSubscriber) {
        // An empty or null name returns at once without a request, so appSubscriber gets no
        // callback of any kind.
        if (TextUtils.isEmpty(name)) return;
        try {
            // Sends plain query parameters with no encryption and no token, so it does not need a
            // logged-in user.
            applySchedulers(service.getUserByUserName(appId, secret, getClientId(), name, clientType)
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改密码
     */
    public void changePassword(String userName, String oldPwd, String newPwd, Subscriber<BaseBean> appSubscriber) {
        try {
            JsonObject object = new JsonObject();
            object.addProperty("appid", appId);
            object.addProperty("secret", secret);
            object.addProperty("client_id", getClientId());
            // This needs a logged-in user. If Constants.mUser or its detail is null, the
            // NullPointerException is caught, printed and passed to the subscriber's onError, and no
            // request is sent. Every method here that reads the token works the same way, except
            // uploadFile, which runs on a worker thread.
            object.addProperty("token", Constants.mUser.detail.token);
            object.addProperty("user_name", userName);
            object.addProperty("old_password", oldPwd);
            object.addProperty("new_password", newPwd);

            // The old and new passwords travel together with the token inside the one encrypted
            // string.
            applySchedulers(encrypt(object).flatMap(s -> service.setPasswordChange(s, clientType))
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
            appSubscriber.onError(e);
        }
    }

    /**
     * 忘记密码
     */
    public void retrievePassword(String userName, String code, String newPwd, Subscriber<BaseBean> appSubscriber) {
        // Sends no token, so the request can be built without Constants.mUser. The code argument
        // is sent under the key verification_code.
        try {
            JsonObject object = new JsonObject();
            object.addProperty("appid", appId);
            object.addProperty("secret", secret);
            object.addProperty("client_id", getClientId());
            object.addProperty("user_name", userName);
            object.addProperty("verification_code", code);
            object.addProperty("new_password", newPwd);

            applySchedulers(encrypt(object).flatMap(s -> service.getPasswordRetrieve(s, clientType))
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 完善个人信息
     */
    public void replenishUserInfo(String name, String cardId, String adress, Subscriber<BaseBean> appSubscriber) {
        try {
            // The token is passed between cardId and adress, following the service signature, and
            // all arguments are Strings.
            applySchedulers(service.setReplenishUserInfo(appId, secret, getClientId(), name, cardId, Constants.mUser.detail.token, adress)
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
            appSubscriber.onError(e);
        }
    }

    /**
     * 意见反馈
     */
    public void sendFeedback(String userName, String content, Subscriber<BaseBean> appSubscriber) {
        try {
            // Goes through service. saveAdvice, which also submits user feedback, goes through
            // interfaceService with a different set of fields.
            applySchedulers(service.setFeedback(appId, secret, getClientId(), userName, Constants.mUser.detail.token, content)
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
            appSubscriber.onError(e);
        }
    }

    /**
     * 获取系统消息列表
     */
    public void getMessageList(String userName, String pageIndex, String pageSize, Subscriber<SystemMessageBean> appSubscriber) {
        try {
            // The arguments follow the order of RenvitroService.getMessageList, where the token sits
            // between pageIndex and pageSize. All of them are Strings, so swapping two compiles
            // and fails only on the server.
            applySchedulers(service.getMessageList(appId, secret, getClientId(), userName, pageIndex, Constants.mUser.detail.token, pageSize)
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
            appSubscriber.onError(e);
        }
    }

    /**
     * 获取系统消息详情
     */
    public void getMessageInfo(String userName, String messageId, Subscriber<SystemMessageInfoBean> appSubscriber) {
        try {
            // The token comes before messageId, which is the last argument.
            applySchedulers(service.getMessageInfo(appId, secret, getClientId(), userName, Constants.mUser.detail.token, messageId)
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
            appSubscriber.onError(e);
        }
    }

    /**
     * 登出
     */
    public void logout(String userName, Subscriber<BaseBean> appSubscriber) {
        try {
            // Sends only the user name and token, with no appId, secret or client id. getUserInfo
            // below uses the same two-argument form.
            applySchedulers(service.getUserLogout(userName, Constants.mUser.detail.token)
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
            appSubscriber.onError(e);
        }
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(String userName, Subscriber<UserBean> appSubscriber) {
        try {
            applySchedulers(service.getUserInfo(userName, Constants.mUser.detail.token)
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
            appSubscriber.onError(e);
        }
    }

    /**
     * This request has no page size, and the token is passed before pageIndex.
     */
    public void getSigninRecord(String userName, String pageIndex, Subscriber<SigninRecordBean> appSubscriber) {
        try {
            applySchedulers(service.getSigninRecord(appId, secret, getClientId(), userName, Constants.mUser.detail.token, pageIndex)
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
            appSubscriber.onError(e);
        }
    }

    public void signin(String userName, Subscriber<SigninBean> appSubscriber) {
        try {
            JsonObject object = new JsonObject();
            object.addProperty("appid", appId);
            object.addProperty("secret", secret);
            object.addProperty("client_id", getClientId());
            object.addProperty("user_name", userName);
            object.addProperty("token", Constants.mUser.detail.token);

            // Sign-in goes through the encrypted path, so a missing Constants.rsaKey triggers a
            // key fetch before the request is sent.
            applySchedulers(encrypt(object).flatMap(s -> service.setSignin(s, clientType))
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
            appSubscriber.onError(e);
        }
    }

    public void getPointRecord(String userName, String pageIndex, String pageSize, Subscriber<PointRecordBean> appSubscriber) {
        try {
            // The token sits between pageIndex and pageSize, the same order as getMessageList.
            // getProductList and getOrderRecord keep that order too.
            applySchedulers(service.getPointRecord(appId, secret, getClientId(), userName, pageIndex, Constants.mUser.detail.token, pageSize)
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
            appSubscriber.onError(e);
        }
    }

    public void getProductList(String userName, String pageIndex, String pageSize, Subscriber<ProductListBean> appSubscriber) {
        try {
            applySchedulers(service.getProductList(appId, secret, getClientId(), userName, pageIndex, Constants.mUser.detail.token, pageSize)
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
            appSubscriber.onError(e);
        }
    }

    public void getProductInfo(String userName, String prod_id, Subscriber<ProductInfoBean> appSubscriber) {
        try {
            // The token comes before prod_id, which is the last argument.
            applySchedulers(service.getProductInfo(appId, secret, getClientId(), userName, Constants.mUser.detail.token, prod_id)
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
            appSubscriber.onError(e);
        }
    }

    public void createProductOrder(String userName, String product_id, String phone, Subscriber<BaseBean> appSubscriber) {
        try {
            JsonObject object = new JsonObject();
            object.addProperty("appid", appId);
            object.addProperty("secret", secret);
            object.addProperty("client_id", getClientId());
            object.addProperty("user_name", userName);
            object.addProperty("token", Constants.mUser.detail.token);
            object.addProperty("product_id", product_id);
            object.addProperty("phone", phone);

            // The result type is BaseBean here. The variant with a code below posts to
            // setProductOrder2 and returns ExchangeResultBean.
            applySchedulers(encrypt(object).flatMap(s -> service.setProductOrder(s, clientType))
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
            appSubscriber.onError(e);
        }
    }

    public void createProductOrderWithCode(String userName, String product_id, String phone, String code, Subscriber<ExchangeResultBean> appSubscriber) {
        try {
            JsonObject object = new JsonObject();
            object.addProperty("appid", appId);
            object.addProperty("secret", secret);
            object.addProperty("client_id", getClientId());
            object.addProperty("user_name", userName);
            object.addProperty("token", Constants.mUser.detail.token);
            object.addProperty("product_id", product_id);
            object.addProperty("phone", phone);
            // code is the only field added to the payload of createProductOrder.
            object.addProperty("code", code);

            applySchedulers(encrypt(object).flatMap(s -> service.setProductOrder2(s, clientType))
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
            appSubscriber.onError(e);
        }
    }

    public void getOrderRecord(String userName, String pageIndex, String pageSize, Subscriber<OrderRecordBean> appSubscriber) {
        try {
            applySchedulers(service.getOrderRecord(appId, secret, getClientId(), userName, pageIndex, Constants.mUser.detail.token, pageSize)
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
            appSubscriber.onError(e);
        }
    }

    /**
     * 上报事件信息
     */
    public void reportEvent(String user_name, String pos, String pos_cn, String pic_ids, String voc_id, String desc,
                            String apply_qy, String qy_type, Subscriber<BaseBean> appSubscriber) {
        try {
            // Coordinates are passed as Strings exactly as given. The token goes between voc_id
            // and desc, following the service signature.
            applySchedulers(service.reportEvent(appId, secret, getClientId(), user_name, pos, pos_cn,
                    pic_ids, voc_id, Constants.mUser.detail.token, desc, apply_qy, qy_type)
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
            appSubscriber.onError(e);
        }
    }

    /**
     * 删除上报的事件信息
     */
    public void deleteEventDetail(String user_name, String event_id, Subscriber<BaseBean> appSubscriber) {
        try {
            // The token comes before event_id, which is the last argument.
            applySchedulers(service.deleteEventDetailData(appId, secret, getClientId(), user_name, Constants.mUser.detail.token, event_id)
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
            appSubscriber.onError(e);
        }
    }

    /**
     * 获取事件列表
     */
    public void getStateEventList(String user_name, String pageIndex, String state_key, String pageSize, Subscriber<EventListBean> appSubscriber) {
        try {
            // The token sits between state_key and pageSize. state_key is sent as given, with no
            // check here.
            applySchedulers(service.getStateEventList(appId, secret, getClientId(), user_name, pageIndex, state_key, Constants.mUser.detail.token, pageSize)
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
            appSubscriber.onError(e);
        }
    }

    /**
     * 获取事件详情
     */
    public void getEventDetail(String user_name, String event_id, Subscriber<EventDetailBean> appSubscriber) {
        try {
            applySchedulers(service.getEventDetail(appId, secret, getClientId(), user_name, Constants.mUser.detail.token, event_id)
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
            appSubscriber.onError(e);
        }
    }

    public void getBanner(String typeId, HttpSubscriber<BannerInfoBean> callback) {
        // There is no try block and no token, so banners can be requested while logged out. The
        // result goes to an HttpSubscriber rather than a plain Subscriber.
        applySchedulers(service.getBanner(appId, secret, getClientId(), typeId)
                .map(new ResultCheckFunc()), callback);
    }

    //获取推荐的新闻列表
    public void getAllNewsList(String typeId, String categoryId, String pageIndex, String pageSize, HttpSubscriber<NewsInfoBean> callback) {
        // Unlike getNewsList below, this passes a page size after pageIndex.
        applySchedulers(service.getAllNewsList(appId, secret, getClientId(), typeId, categoryId, pageIndex, pageSize)
                .map(new ResultCheckFunc()), callback);
    }

    //获取普通的新闻列表
    public void getNewsList(String typeId, String categoryId, String pageIndex, HttpSubscriber<NewsInfoBean> callback) {
        applySchedulers(service.getNewsList(appId, secret, getClientId(), typeId, categoryId, pageIndex)
                .map(new ResultCheckFunc()), callback);
    }

    public void getAllNewsListCallback(String typeId, String categoryId, String pageIndex, String pageSize, HttpSubscriber<NewsInfoBean> callback) {
        // Builds exactly the same request as getAllNewsList, with the same arguments in the same
        // order.
        applySchedulers(service.getAllNewsList(appId, secret, getClientId(), typeId, categoryId, pageIndex, pageSize)
                .map(new ResultCheckFunc()), callback);
    }

    /**
     * 发表话题
     */
    public void setTopicPost(String userName, String title, String imageUrl, String content, Subscriber<BaseBean> appSubscriber) {
        try {
            // The token sits between imageUrl and content. imageUrl is passed as a single String.
            applySchedulers(service.setTopicPost(appId, secret, getClientId(), userName, title, imageUrl, Constants.mUser.detail.token, content)
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
            appSubscriber.onError(e);
        }
    }

    /**
     * 回复话题
     */
    public void setTopicReply(String userName, String topic_post_id, String reply_object_id, String reply_object_user_name, String reply_content, Subscriber<BaseBean> appSubscriber) {
        try {
            // The token sits between reply_object_user_name and reply_content, so a mix-up of
            // these two Strings would still compile.
            applySchedulers(service.setTopicReply(appId, secret, getClientId(), userName, topic_post_id, reply_object_id, reply_object_user_name, Constants.mUser.detail.token, reply_content)
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
            appSubscriber.onError(e);
        }
    }

    /**
     * 点赞话题
     */
    public void setTopicLike(String userName, String topic_post_id, String reply_object_id, Subscriber<BaseBean> appSubscriber) {
        try {
            // The token sits between topic_post_id and reply_object_id, and reply_object_id comes
            // last.
            applySchedulers(service.setTopicLike(appId, secret, getClientId(), userName, topic_post_id, Constants.mUser.detail.token, reply_object_id)
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
            appSubscriber.onError(e);
        }
    }

    /**
     * 获取话题列表
     */
    public void getTopicList(String userName, String topicType, String pageIndex, String pageSize, Subscriber<TopicBean> appSubscriber) {
        // The topic list, detail and delete requests send no token and have no try block. Only
        // userName identifies the caller.
        applySchedulers(service.getTopicList(appId, secret, getClientId(), userName, topicType, pageIndex, pageSize)
                .map(new ResultCheckFunc()), appSubscriber);
    }

    /**
     * 获取话题详情
     */
    public void getTopicInfo(String userName, String topic_post_id, Subscriber<TopicInfoBean> appSubscriber) {
        applySchedulers(service.getTopicInfo(appId, secret, getClientId(), userName, topic_post_id)
                .map(new ResultCheckFunc()), appSubscriber);
    }

    /**
     * 删除话题
     */
    public void setTopicDelete(String userName, String topic_post_id, Subscriber<BaseBean> appSubscriber) {
        // Deletion sends only credentials, the client id, userName and topic_post_id, with no
        // token.
        applySchedulers(service.setTopicDelete(appId, secret, getClientId(), userName, topic_post_id)
                .map(new ResultCheckFunc()), appSubscriber);
    }

    /**
     * 精彩推荐
     */
    public void getPromotion(String pageIndex, Subscriber<PromotionBean> appSubscriber) {
        try {
            // Sends no user name. The token goes before pageIndex.
            applySchedulers(service.getPromotion(appId, secret, getClientId(), Constants.mUser.detail.token, pageIndex)
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
            appSubscriber.onError(e);
        }
    }

    /**
     * 上传文件
     */
    public void uploadFile(String user_name, String file_type_code, String file_base64_string2, Subscriber<FileBean> appSubscriber) {
        try {
            // The third argument passes through Base64CodeUtils.encode before sending. The token
            // sits between file_type_code and the encoded content.
            applySchedulers(service.FileUpload(appId, secret, getClientId(), user_name, file_type_code, Constants.mUser.detail.token, Base64CodeUtils.encode(file_base64_string2))
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取验证码
     */
    public void getVerificationCode(String phone, String type, Subscriber<BaseBean> appSubscriber) {
        // Needs no login and no token, so it can be called before register or retrievePassword.
        applySchedulers(service.getVerificationCode(appId, secret, getClientId(), phone, type)
                .map(new ResultCheckFunc()), appSubscriber);
    }

    /**
     * 版本更新
     */
    public void getUpdateApp(String appId, Subscriber<UpdataBean> appSubscriber) {
        // The parameter appId shadows the static field, so only the argument is sent. For example,
        // getUpdateApp("x") sends "x" whatever R.string.appid holds.
        applySchedulers(service.getUpdateApp(appId)
                .map(new ResultCheckFunc()), appSubscriber);
    }

    /**
     * 用服务器的公钥加密 data；启动时没取到公钥（Constants.rsaKey 为空）就先取
     */
    private Observable<String> encrypt(final JsonObject object) {
        // When Constants.rsaKey is set, just(null) emits a null bean, so the map below skips
        // parsing and reuses the cached key. Otherwise the key endpoint is called first, and its
        // result is checked by ResultCheckFunc. Either way, nothing runs until the returned
        // Observable is subscribed.
        Observable<RsaPrivateKeyBean> key = Constants.rsaKey != null ? Observable.<RsaPrivateKeyBean>just(null)
                : service.getRsaPrivateKey().map(new ResultCheckFunc<RsaPrivateKeyBean>());
        return key.map(bean -> {
            try {
                if (bean != null) {
                    // The parsed key is stored globally, so later encrypt calls skip the key
                    // request until Constants.rsaKey is cleared elsewhere.
                    Constants.rsaKey = RSAUtils.getPublicKey(bean.o);
                }
                // What gets encrypted is the JSON text produced by JsonObject.toString, so every
                // field added before subscription is included.
                return RSAUtils.encryptByPublicKey(object.toString(), Constants.rsaKey);
            } catch (Exception e) {
                // Wraps the checked exceptions from RSAUtils as unchecked ones, because the map
                // function cannot throw checked exceptions.
                throw Exceptions.propagate(e);
            }
        });
    }

    /**
     * 获取rsa秘钥
     */
    public void getRsaPrivateKey(Subscriber<RsaPrivateKeyBean> appSubscriber) {
        // The fetched key bean only goes to appSubscriber. Within this class, Constants.rsaKey is
        // written only inside encrypt.
        applySchedulers(service.getRsaPrivateKey()
                .map(new ResultCheckFunc()), appSubscriber);
    }

    /**
     * 应用事件统计
     */
    public void getAppeventTj(String appId, Subscriber<AppeventTjBean> appSubscriber) {
        try {
            // The parameter appId shadows the static field, and only it and clientType are sent.
            applySchedulers(service.getAppeventTj(appId, clientType)
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新小区数据
     */
    public void getFindCommunity(String lastUpdateTime, Subscriber<FindCommunityBean> appSubscriber) {
        try {
            // lastUpdateTime is sent as given together with clientType, with no appId, secret or
            // token.
            applySchedulers(service.getFindCommunity(lastUpdateTime, clientType)
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //更新系统数据
    public void getFindSysCode(String lastUpdateTime, Subscriber<FindSysCodeBean> appSubscriber) {
        try {
            applySchedulers(service.getFindSysCode(lastUpdateTime, clientType)
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取小区内人数信息
    public void getFindPeople(String lastUpdateTime, String communityId, String pageIndex, Subscriber<FindPeopleBean> appSubscriber) {
        try {
            // The people, enterprise, vehicle and non-vehicle requests share the argument order
            // lastUpdateTime, communityId, pageIndex, clientType.
            applySchedulers(service.getFindPeople(lastUpdateTime, communityId, pageIndex, clientType)
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取小区内企业信息
    public void getFindEnterprise(String lastUpdateTime, String communityId, String pageIndex, Subscriber<FindEnterpriseBean> appSubscriber) {
        try {
            applySchedulers(service.getFindEnterpris(lastUpdateTime, communityId, pageIndex, clientType)
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取小区内车辆信息
    public void getFindVehicle(String lastUpdateTime, String communityId, String pageIndex, Subscriber<FindVehicleBean> appSubscriber) {
        try {
            applySchedulers(service.getFindVehicle(lastUpdateTime, communityId, pageIndex, clientType)
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取小区内非机车信息
    public void getFindNonvehicle(String lastUpdateTime, String communityId, String pageIndex, Subscriber<FindNonvehicleBean> appSubscriber) {
        try {
            applySchedulers(service.getFindNonvehicle(lastUpdateTime, communityId, pageIndex, clientType)
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //上传采集的人口信息
    public void postCollectionPeople(CollectionPeopleBean collectionPeopleBean, Subscriber<BaseBean> appSubscriber) {
        try {
            // clientType is written into the caller's bean before PO2Map converts it, so the bean
            // already holds the value at conversion time and keeps it afterwards.
            collectionPeopleBean.clientType = clientType;
            applySchedulers(service.postCollectionPeople(BeanToMapUtils.PO2Map(collectionPeopleBean))
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //上传采集的企业信息
    public void postCollectionEnterprise(CollectionEnterpriseBean enterpriseBean, Subscriber<BaseBean> appSubscriber) {
        try {
            // Follows the same pattern as postCollectionPeople: clientType is set on the caller's
            // bean, then the bean is converted with PO2Map.
            enterpriseBean.clientType = clientType;
            applySchedulers(service.postCollectionEnterprise(BeanToMapUtils.PO2Map(enterpriseBean))
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //上传采集的机车信息
    public void postCollectionVehicle(CollectionVehiclesBean vehiclesBean, Subscriber<BaseBean> appSubscriber) {
        try {
            // Follows the same pattern as postCollectionPeople, applied to the vehicle bean.
            vehiclesBean.clientType = clientType;
            applySchedulers(service.postCollectionVehicle(BeanToMapUtils.PO2Map(vehiclesBean))
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //上传采集的非机车信息
    public void postCollectionNonvehicle(CollectionNonVehiclesBean nonvehiclesBean, Subscriber<BaseBean> appSubscriber) {
        try {
            // Follows the same pattern as postCollectionPeople, applied to the non-vehicle bean.
            nonvehiclesBean.clientType = clientType;
            applySchedulers(service.postCollectionNonvehicle(BeanToMapUtils.PO2Map(nonvehiclesBean))
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    //更新现场勤务签到地点信息
    public void getSignplaceInfo(String lastUpdateTime, Subscriber<SignplaceInfoBean> appSubscriber) {
        // There is no try block and no credentials. Only lastUpdateTime and clientType are sent.
        applySchedulers(service.getSignplaceInfo(lastUpdateTime, clientType)
                .map(new ResultCheckFunc()), appSubscriber);
    }

    //更新签到记录
    public void getSignRecordInfo(String lastUpdateTime, String policeCode, Subscriber<SignRecordInfoBean> appSubscriber) {
        applySchedulers(service.getSignRecordInfo(lastUpdateTime, policeCode, clientType)
                .map(new ResultCheckFunc()), appSubscriber);
    }

    //上传签到记录
    public void setSignRecordInsert(String policeCode, String signIds, Subscriber<BaseBean> appSubscriber) {
        // signIds is sent as a single String, and its format is left to the caller.
        applySchedulers(service.setSignRecordInsert(policeCode, signIds, clientType)
                .map(new ResultCheckFunc()), appSubscriber);
    }

    public void saveAdvice(FeedbackDataBean feedbackDataBean, Subscriber<BaseBean> subscriber) {
        try {
            feedbackDataBean.clientType = clientType;
            // The request carries only the five bean fields listed, with no appId, secret or
            // client id. The clientType set above stays on the caller's bean.
            applySchedulers(interfaceService.interfaceSaveAdvice(feedbackDataBean.createUserMobile,
                    feedbackDataBean.createUserName, feedbackDataBean.adviceContent, feedbackDataBean.adviceType,
                    feedbackDataBean.itemDegree).map(new ResultCheckFunc()), subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getAdviceList(String createUserPoliceCode, String itemType, String handleStatus, String pageIndex, Subscriber<QueryAdviceListBean> subscriber) {
        // Goes through interfaceService but, unlike saveAdvice, adds appId, secret and the client
        // id ahead of the filter arguments.
        applySchedulers(interfaceService.infoInterfaceQueryAdviceList(appId, secret, getClientId(),
                createUserPoliceCode, itemType, handleStatus, pageIndex).map(new ResultCheckFunc()), subscriber);
    }

    public void getDicList(Subscriber<GetDicListBean> subscriber) {
        // Takes no arguments beyond the common credentials and the client id.
        applySchedulers(interfaceService.infoInterfaceGetDicList(appId, secret, getClientId()).map(new ResultCheckFunc()), subscriber);
    }

    //修改投票信息
    public void modifyVote(String voteId, String selectedOptionId, String name, String phone, String createUserInfo, String address, String carLicense, String buildingName, Subscriber<BaseBean> appSubscriber) {
        try {
            // Unlike most token-carrying calls here, the token is the last argument.
            applySchedulers(service.ModifyVote(appId, secret, getClientId(), voteId,
                    selectedOptionId, name, phone, createUserInfo, address, carLicense, buildingName, Constants.mUser.detail.token)
                    .map(new ResultCheckFunc()), appSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
            appSubscriber.onError(e);
        }
    }

    //获取我的申请列表
    public void getMyApplyList(String clientId, String policeCode, String pageNum, Subscriber<PkdlqBMFWData> subscriber) {
        // Uses the clientId supplied by the caller instead of getClientId, and sends no appId or
        // secret.
        applySchedulers(interfaceService.getMyApplyList(clientId, policeCode, pageNum)
                .map(new ResultCheckFunc()), subscriber);
    }

    //获取上报事件处理详情
    public void getEventDetailByCode(String eventCode, Subscriber<DlqEventHandleDetail> subscriber) {
        // Sends only eventCode through interfaceService, with no credentials or token.
        applySchedulers(interfaceService.queryEventDetail(eventCode)
                .map(new ResultCheckFunc()), subscriber);
    }

}
