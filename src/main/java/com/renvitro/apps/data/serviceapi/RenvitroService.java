/*
 * Declares the app's HTTP API as a Retrofit interface: each abstract method binds one relative
 * path and HTTP verb to a typed response bean delivered through an RxJava Observable. Most calls
 * put every argument into the URL as query parameters, including POSTs, while the collection-entry
 * and file-upload calls send a form-encoded body instead. The session fields (user_name, token,
 * and in many calls appid, secret and client_id) are passed explicitly on every call, so callers
 * must keep and resend them. Implementations are produced at runtime by a Retrofit instance whose
 * base URL, converter and RxJava call adapter are configured elsewhere.
 */
package com.renvitro.apps.data.serviceapi;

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

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

public interface RenvitroService {

    /**
     * 获取公用短信验证码
     */
    @POST("common/sms")
    Observable<BaseBean> getVerificationCode(@Query("appid") String appid,
                                    @Query("secret") String secret,
                                    @Query("client_id") String client_id,
                                    @Query("user_name") String user_name,
                                    @Query("service") String service);

    /**
     * 用户注册
     */
    @POST("system/user_register")
    Observable<UserBean> setUserRegister(@Query("data") String data,
                                @Query("clienttype") String clienttype);

    /**
     * 用户登录
     */
    @POST("system/user_logon")
    Observable<UserBean> getUserLogon(@Query("data") String data,
                             @Query("clienttype") String clienttype);

    /**
     * 用户登录（新接口）
     */
    @POST("system/user_logon_new")
    Observable<UserBean> getUserLogonNew(@Query("data") String data,
                                @Query("clienttype") String clienttype);

    /**
     * 用户注销
     */
    @POST("system/user_logout")
    Observable<BaseBean> getUserLogout(@Query("user_name") String user_name,
                              @Query("token") String token);

    /**
     * 重置密码
     */
    @POST("system/password_retrieve")
    Observable<BaseBean> getPasswordRetrieve(@Query("data") String data,
                                    @Query("clienttype") String clienttype);

    /**
     * 修改密码
     */
    @POST("system/password_change")
    Observable<BaseBean> setPasswordChange(@Query("data") String data,
                                  @Query("clienttype") String clienttype);

    /**
     * 获取用户信息
     */
    @POST("system/user_info")
    Observable<UserBean> getUserInfo(@Query("user_name") String user_name,
                                    @Query("token") String token);

    /**
     * 完善用户信息
     */
    @POST("system/replenish_user_info")
    Observable<BaseBean> setReplenishUserInfo(@Query("appid") String appid,
                                     @Query("secret") String secret,
                                     @Query("client_id") String client_id,
                                     @Query("user_name") String user_name,
                                     @Query("type") String type,
                                     @Query("token") String token,
                                     @Query("value") String value);

    /**
     * 获取消息列表
     */
    @POST("system/message_list")
    Observable<SystemMessageBean> getMessageList(@Query("appid") String appid,
                                        @Query("secret") String secret,
                                        @Query("client_id") String client_id,
                                        @Query("user_name") String user_name,
                                        @Query("page_index") String page_index,
                                        @Query("token") String token,
                                        @Query("page_size") String page_size);

    /**
     * 获取消息内容
     */
    @POST("system/message_info")
    Observable<SystemMessageInfoBean> getMessageInfo(@Query("appid") String appid,
                                            @Query("secret") String secret,
                                            @Query("client_id") String client_id,
                                            @Query("user_name") String user_name,
                                            @Query("token") String token,
                                            @Query("message_id") String message_id);

    /**
     * 意见反馈
     */
    @POST("system/feedback")
    Observable<BaseBean> setFeedback(@Query("appid") String appid,
                            @Query("secret") String secret,
                            @Query("client_id") String client_id,
                            @Query("user_name") String user_name,
                            @Query("token") String token,
                            @Query("content") String content);

    /**
     * 获取新闻列表
     */
    @POST("news/list")
    Observable<NewsInfoBean> getNewsList(
            @Query("appid") String appid,
            @Query("secret") String secret,
            @Query("client_id") String client_id,
            @Query("user_name") String user_name,
            @Query("type") String type,
            @Query("limit") String limit
    );

    /**
     * 分页获取新闻列表
     */
    @POST("news/list")
    Observable<NewsInfoBean> getAllNewsList(
            @Query("appid") String appid,
            @Query("secret") String secret,
            @Query("client_id") String client_id,
            @Query("user_name") String user_name,
            @Query("type") String type,
            @Query("page_index") String page_index,
            @Query("page_size") String page_size
    );

    /**
     * 获取APP版本信息
     */
    @GET("app/version")
    Observable<UpdataBean> getUpdateApp(
            @Query("versioncode") String versioncode
    );

    /**
     * 获取RSA加密秘钥
     */
    @GET("rsa/private/key")
    Observable<RsaPrivateKeyBean> getRsaPrivateKey(
    );

    /**
     * 查询工单详情
     */
    @GET("appEventReport_queryEventDetail.action")
    Observable<DlqEventHandleDetail> queryEventDetail(
            @Query("id") String id
    );

    /**
     * 获取幻灯片
     */
    @POST("index/slider")
    Observable<BannerInfoBean> getBanner(@Query("appid") String appid,
                                @Query("secret") String secret,
                                @Query("client_id") String client_id,
                                @Query("user_name") String user_name);
    /**
     * 通过姓名或手机号获取用户信息
     */
    @POST("system/logon_by_username")
    Observable<UserBean> getUserByUserName(@Query("appid") String appid,
                                          @Query("secret") String secret,
                                          @Query("client_id") String client_id,
                                          @Query("user_name") String user_name,
                                          @Query("clienttype") String clienttype);

    /**
     * 获取签到地地点
     */
    @GET("signplace/info")
    Observable<SignplaceInfoBean> getSignplaceInfo(
            @Query("userMobile") String userMobile,
            @Query("clientType") String clientType);

    /**
     * 获取最后一次签到记录
     */
    @GET("signrecord/info")
    Observable<SignRecordInfoBean> getSignRecordInfo(
            @Query("userMobile") String userMobile,
            @Query("signPointID") String signPointID,
            @Query("clientType") String clientType);

    /**
     * 打卡签到记录
     */
    @GET("signrecord/insert")
    Observable<BaseBean> setSignRecordInsert(
            @Query("userMobile") String userMobile,
            @Query("signPointID") String signPointID,
            @Query("clientType") String clientType);

    /**
     * 统计事件大类数量
     */
    @POST("appevent/tj")
    Observable<AppeventTjBean> getAppeventTj(@Query("lqtMobile") String lqtMobile,
                                    @Query("clientType") String clientType);

    /**
     * 查询社区信息
     */
    @POST("department/findCommunity")
    Observable<FindCommunityBean> getFindCommunity(@Query("lqtMobile") String lqtMobile,
                                          @Query("clientType") String clientType);

    /**
     * 根据上级编码查询系统编码
     */
    @POST("department/findSysCode")
    Observable<FindSysCodeBean> getFindSysCode(@Query("parentCode") String parentCode,
                                      @Query("clientType") String clientType);

    /**
     * 展示个人信息列表
     */
    @POST("collection/findPeople")
    Observable<FindPeopleBean> getFindPeople(@Query("lqtMobile") String lqtMobile,
                                    @Query("pageNum") String pageNum,
                                    @Query("pageSize") String pageSize,
                                    @Query("clientType") String clientType);

    /**
     * 展示法人信息列表
     */
    @POST("collection/findEnterprise")
    Observable<FindEnterpriseBean> getFindEnterpris(@Query("lqtMobile") String lqtMobile,
                                           @Query("pageNum") String pageNum,
                                           @Query("pageSize") String pageSize,
                                           @Query("clientType") String clientType);

    /**
     * 展示车辆信息列表
     */
    @POST("collection/findVehicle")
    Observable<FindVehicleBean> getFindVehicle(@Query("lqtMobile") String lqtMobile,
                                      @Query("pageNum") String pageNum,
                                      @Query("pageSize") String pageSize,
                                      @Query("clientType") String clientType);

    /**
     * 展示非机动车信息列表
     */
    @POST("collection/findNonvehicle")
    Observable<FindNonvehicleBean> getFindNonvehicle(@Query("lqtMobile") String lqtMobile,
                                            @Query("pageNum") String pageNum,
                                            @Query("pageSize") String pageSize,
                                            @Query("clientType") String clientType);

    /**
     * 录入个人信息
     */
    @FormUrlEncoded
    @POST("collection/people")
    Observable<BaseBean> postCollectionPeople(@FieldMap Map<String, Object> map);

    /**
     * 录入法人信息
     */
    @FormUrlEncoded
    @POST("collection/enterprise")
    Observable<BaseBean> postCollectionEnterprise(@FieldMap Map<String, Object> map);

    /**
     * 录入车辆信息
     */
    @FormUrlEncoded
    @POST("collection/vehicle")
    Observable<BaseBean> postCollectionVehicle(@FieldMap Map<String, Object> map);

    /**
     * 录入非机动车信息
     */
    @FormUrlEncoded
    @POST("collection/nonvehicle")
    Observable<BaseBean> postCollectionNonvehicle(@FieldMap Map<String, Object> map);

    /**
     * 获取商品列表
     */
    @POST("product/list")
    Observable<ProductListBean> getProductList(@Query("appid") String appid,
                                      @Query("secret") String secret,
                                      @Query("client_id") String client_id,
                                      @Query("user_name") String user_name,
                                      @Query("page_index") String page_index,
                                      @Query("token") String token,
                                      @Query("page_size") String page_size);

    /**
     * 获取商品详情
     */
    @POST("product/info")
    Observable<ProductInfoBean> getProductInfo(@Query("appid") String appid,
                                      @Query("secret") String secret,
                                      @Query("client_id") String client_id,
                                      @Query("user_name") String user_name,
                                      @Query("token") String token,
                                      @Query("product_id") String product_id);

    /**
     * 下单
     */
    @POST("product/order")
    Observable<BaseBean> setProductOrder(@Query("data") String data,
                                @Query("clienttype") String clienttype);

    /**
     * 兑换下单，返回兑换结果
     */
    @POST("product/order/new1")
    Observable<ExchangeResultBean> setProductOrder2(@Query("data") String data, @Query("clienttype") String clienttype);

    /**
     * 获取订单记录
     */
    @POST("product/order_record")
    Observable<OrderRecordBean> getOrderRecord(@Query("appid") String appid,
                                      @Query("secret") String secret,
                                      @Query("client_id") String client_id,
                                      @Query("user_name") String user_name,
                                      @Query("page_index") String page_index,
                                      @Query("token") String token,
                                      @Query("page_size") String page_size);

    /**
     * 签到
     */
    @POST("point/signin")
    Observable<SigninBean> setSignin(@Query("data") String data,
                            @Query("clienttype") String clienttype);

    /**
     * 获取签到记录
     */
    @POST("point/signin_record")
    Observable<SigninRecordBean> getSigninRecord(@Query("appid") String appid,
                                        @Query("secret") String secret,
                                        @Query("client_id") String client_id,
                                        @Query("user_name") String user_name,
                                        @Query("token") String token,
                                        @Query("period") String period);

    /**
     * 获取积分记录
     */
    @POST("point/record")
    Observable<PointRecordBean> getPointRecord(@Query("appid") String appid,
                                      @Query("secret") String secret,
                                      @Query("client_id") String client_id,
                                      @Query("user_name") String user_name,
                                      @Query("page_index") String page_index,
                                      @Query("token") String token,
                                      @Query("page_size") String page_size);

    /**
     * 获取我的推广记录
     */
    @POST("promotion/my_promotion")
    Observable<PromotionBean> getPromotion(@Query("appid") String appid,
                                  @Query("secret") String secret,
                                  @Query("client_id") String client_id,
                                  @Query("token") String token,
                                  @Query("user_name") String user_name);

    /**
     * 事件上报
     */
    @POST("event/report")
    Observable<BaseBean> reportEvent(@Query("appid") String appid,
                                    @Query("secret") String secret,
                                    @Query("client_id") String client_id,
                                    @Query("user_name") String user_name,
                                    @Query("pos") String pos,
                                    @Query("pos_cn") String pos_cn,
                                    @Query("pic_ids") String pic_ids,
                                    @Query("voc_id") String voc_id,
                                    @Query("token") String token,
                                    @Query("desc") String desc,
                                    @Query("apply_qy") String apply_qy,
                                    @Query("qy_type") String qy_type);



    /**
     * 获取事件详情
     */
    @POST("event/info")
    Observable<EventDetailBean> getEventDetail(@Query("appid") String appid,
                                           @Query("secret") String secret,
                                           @Query("client_id") String client_id,
                                           @Query("user_name") String user_name,
                                           @Query("token") String token,
                                           @Query("event_id") String event_id);

    /**
     * 获取记录列表
     */
    @POST("event/list")
    Observable<EventListBean> getStateEventList(@Query("appid") String systemID,
                                       @Query("secret") String identifyCode,
                                       @Query("client_id") String appID,
                                       @Query("user_name") String userName,
                                       @Query("status") String reportStatus,
                                       @Query("page_index") String pageNo,
                                       @Query("token") String token,
                                       @Query("page_size") String pageSize);

    /**
     * 编辑完善
     */
    @POST("event/modify_vote")
    Observable<BaseBean> ModifyVote(@Query("appid") String systemID,
                                         @Query("secret") String identifyCode,
                                         @Query("client_id") String appID,
                                         @Query("user_name") String userName,
                                         @Query("event_id") String eventId,
                                         @Query("pos") String address,
                                         @Query("pos_cn") String detailAddress,
                                         @Query("pic_ids") String images,
                                         @Query("voc_id") String vocId,
                                         @Query("desc") String desc,
                                         @Query("vote") String state,
                                         @Query("token") String token);

    /**
     * 删除记录
     */
    @POST("event/cancel")
    Observable<BaseBean> deleteEventDetailData(@Query("appid") String systemID,
                                      @Query("secret") String identifyCode,
                                      @Query("client_id") String appID,
                                      @Query("user_name") String userName,
                                      @Query("token") String token,
                                      @Query("event_id") String eventId);

    /**
     * 上传文件
     */
    @POST("common/upload")
    @FormUrlEncoded
    Observable<FileBean> FileUpload(@Field("appid") String systemID,
                                        @Field("secret") String identifyCode,
                                        @Field("client_id") String appID,
                                        @Field("user_name") String userName,
                                        @Field("type") String type,
                                        @Query("token") String token,
                                        @Field("file") String content);

    /**
     * 获取话题列表
     */
    @POST("topic/list")
    Observable<TopicBean> getTopicList(@Query("appid") String appid,
                              @Query("secret") String secret,
                              @Query("client_id") String client_id,
                              @Query("user_name") String user_name,
                              @Query("owner_name") String owner_name,
                              @Query("page_index") String page_index,
                              @Query("page_size") String page_size);

    /**
     * 获取话题内容
     */
    @POST("topic/info")
    Observable<TopicInfoBean> getTopicInfo(@Query("appid") String appid,
                                  @Query("secret") String secret,
                                  @Query("client_id") String client_id,
                                  @Query("user_name") String user_name,
                                  @Query("topic_id") String topic_id);

    /**
     * 删除话题
     */
    @POST("topic/delete")
    Observable<BaseBean> setTopicDelete(@Query("appid") String appid,
                                  @Query("secret") String secret,
                                  @Query("client_id") String client_id,
                                  @Query("user_name") String user_name,
                                  @Query("topic_id") String topic_id);

    /**
     * 话题点赞
     */
    @POST("topic/like")
    Observable<BaseBean> setTopicLike(@Query("appid") String appid,
                             @Query("secret") String secret,
                             @Query("client_id") String client_id,
                             @Query("user_name") String user_name,
                             @Query("topic_id") String topic_id,
                             @Query("token") String token,
                             @Query("optype") String optype);

    /**
     * 发话题
     */
    @POST("topic/post")
    Observable<BaseBean> setTopicPost(@Query("appid") String appid,
                             @Query("secret") String secret,
                             @Query("client_id") String client_id,
                             @Query("user_name") String user_name,
                             @Query("title") String title,
                             @Query("content") String content,
                             @Query("token") String token,
                             @Query("pic_ids") String pic_ids);

    /**
     * 回复话题
     */
    @POST("topic/reply")
    Observable<BaseBean> setTopicReply(@Query("appid") String appid,
                              @Query("secret") String secret,
                              @Query("client_id") String client_id,
                              @Query("user_name") String user_name,
                              @Query("topic_id") String topic_id,
                              @Query("reply_user_name") String reply_user_name,
                              @Query("content") String content,
                              @Query("token") String token,
                              @Query("pic_ids") String pic_ids);



    /**
     * 获取我的申请列表
     */
    @POST("bmfw_getApplyData.action")
    Observable<PkdlqBMFWData> getMyApplyList(@Query("userMobile") String userMobile,
                                    @Query("pageIndex") String pageIndex,
                                    @Query("pageSize") String pageSize);


    /**
     * 录入留言建议
     */
    @POST("adviceFeedBack_interfaceSaveAdvice.action")
    Observable<BaseBean>  interfaceSaveAdvice(@Query("createUserMobile") String createUserMobile,
                                     @Query("createUserName") String createUserName,
                                     @Query("adviceContent") String adviceContent,
                                     @Query("adviceType") String adviceType,
                                     @Query("itemDegree") String itemDegree
    );

    /**
     * 获取留言建议分类字典
     */
    @GET("adviceFeedBack_infoInterfaceGetDicList.action")
    Observable<GetDicListBean> infoInterfaceGetDicList(
            @Query("appid") String appid,
            @Query("secret") String secret,
            @Query("client_id") String client_id
    );

    /**
     * 查询留言建议列表
     */
    @POST("adviceFeedBack_infoInterfaceQueryAdviceList.action")
    Observable<QueryAdviceListBean> infoInterfaceQueryAdviceList(@Query("appid") String appid,
                                                        @Query("secret") String secret,
                                                        @Query("client_id") String client_id,
                                                        @Query("selectUserMobile") String selectUserMobile,
                                                        @Query("keyWord") String keyWord,
                                                        @Query("pageIndex") String pageIndex,
                                                        @Query("pageSize") String pageSize
    );

}
