/*
 * Declares the HTTP endpoints as a Retrofit interface, and ApiService turns it into a proxy
 * through ApiClient.createService. Each method's annotation gives a path relative to the base URL
 * that ApiClient configures. Arguments marked Query or QueryMap go into the URL. Arguments marked
 * Field or FieldMap become a form-encoded body, which Retrofit accepts only on methods that also
 * carry FormUrlEncoded. Every method returns an rx Observable, and nothing is sent until
 * ApiService hands that Observable to execute.
 */
package cn.dalravia.lqt.data.serviceapi;

import cn.dalravia.lqt.data.beans.AppealTypeBean;
import cn.dalravia.lqt.data.beans.AppeventTjBean;
import cn.dalravia.lqt.data.beans.BaseBean;
import cn.dalravia.lqt.data.beans.DepartmentClassTypeBean;
import cn.dalravia.lqt.data.beans.EventsTypeBaen;
import cn.dalravia.lqt.data.beans.FileBean;
import cn.dalravia.lqt.data.beans.FindCommunityBean;
import com.renvitro.apps.data.beans.FindEnterpriseBean;
import com.renvitro.apps.data.beans.FindNonvehicleBean;
import com.renvitro.apps.data.beans.FindPeopleBean;
import com.renvitro.apps.data.beans.FindSysCodeBean;
import com.renvitro.apps.data.beans.FindVehicleBean;
import cn.dalravia.lqt.data.beans.LevelTypeBean;
import cn.dalravia.lqt.data.beans.PartsClassifyBean;
import cn.dalravia.lqt.data.beans.SignRecordInfoBean;
import cn.dalravia.lqt.data.beans.SignplaceInfoBean;
import cn.dalravia.lqt.data.beans.UserBean;
import cn.dalravia.lqt.data.beans.VerificationCodeBean;
import cn.dalravia.lqt.data.beans2.BaseBean2;
import cn.dalravia.lqt.data.beans2.GetAppealInfoBean;
import cn.dalravia.lqt.data.beans2.GetCaseBigClassInfoBean;
import cn.dalravia.lqt.data.beans2.GetCaseClassDetailInfoBean;
import cn.dalravia.lqt.data.beans2.GetCaseGradeInfoBean;
import cn.dalravia.lqt.data.beans2.GetCaseSmallClassInfoBean;
import cn.dalravia.lqt.data.beans2.GetCaseSourceInfoBean;
import cn.dalravia.lqt.data.beans2.GetCommunityInfoBean;
import cn.dalravia.lqt.data.beans2.GetStreetInfoBean;
import cn.dalravia.lqt.data.beans2.UserLoginBean;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * There are two path families: lowercase paths such as master/login and collection/people, which
 * take clientType, and capitalised Common, User and CaseHandle paths, which do not. The GETs for
 * cityunit/inster and appevent/submit use QueryMap, so every entry of the flattened bean lands in
 * the URL. The collection and case report POSTs use FieldMap, so their entries go in the body.
 * User/UserLogin is a POST without FormUrlEncoded, so its login name and password are sent as
 * query parameters and the request has no form body.
 */
public interface RenvitroService {
    /**
     * 图片上传接口
     *
     * @param lqtMobile
     */
    @POST("picture/upload")
    @FormUrlEncoded
    rx.Observable<FileBean> FileUpload(@Field("lqtMobile") String lqtMobile, @Field("file") String file, @Field("clientType") String clientType);


    /**
     * 登录接口
     */
    @GET("master/login")
    rx.Observable<UserBean> getMasterLogin(@Query("lqtMobile") String mobile, @Query("lqtMobilePassword") String password, @Query("clientType") String clientType);

    /**
     * 修改密码
     *
     * @param lqtMobile
     * @param lqtMobilePassword
     * @param code
     * @param clientType
     */
    @GET("master/updatePassword")
    rx.Observable<BaseBean> setMasterUpdatePassword(@Query("lqtMobile") String lqtMobile,
                                                 @Query("lqtMobilePassword") String lqtMobilePassword,
                                                 @Query("code") String code,
                                                 @Query("clientType") String clientType);


    /**
     * 签到地点信息
     *
     * @param userMobile
     * @param clientType
     */
    @GET("signplace/info")
    rx.Observable<SignplaceInfoBean> getSignplaceInfo(@Query("userMobile") String userMobile,
                                                   @Query("clientType") String clientType
    );

    /**
     * 签到记录信息
     *
     * @param userMobile
     * @param signPointID
     * @param clientType
     */
    @GET("signrecord/info")
    rx.Observable<SignRecordInfoBean> getSignRecordInfo(@Query("userMobile") String userMobile,
                                                     @Query("signPointID") String signPointID,
                                                     @Query("clientType") String clientType

    );

    /**
     * 获取所有部件信息类别
     */
    @GET("partsclassify")
    rx.Observable<PartsClassifyBean> getPartsClassify(@Query("clientType") String clientType);

    /**
     * 获取部门下的所有类别
     */
    @GET("department/classtypeOne")
    rx.Observable<DepartmentClassTypeBean> getDepartmentClassTypeOne(@Query("clientType") String clientType);

    /**
     * 新增签到记录
     *
     * @param userMobile
     * @param signPointID
     * @param clientType
     */
    @GET("signrecord/insert")
    rx.Observable<BaseBean> setSignRecordInsert(@Query("userMobile") String userMobile,
                                             @Query("signPointID") String signPointID,
                                             @Query("clientType") String clientType

    );

    /**
     * 修改密码接口-1
     *
     * @param lqtMobile
     * @param clientType
     */
    @GET("master/updateCode")
    rx.Observable<VerificationCodeBean> getMasterUpdateCode(@Query("lqtMobile") String lqtMobile,
                                                         @Query("clientType") String clientType


    );

    /**
     * 修改密码接口-2
     *
     * @param lqtMobile
     * @param perPassword
     * @param nowPassword
     * @param clientType
     */
    @GET("master/updateByPrePassword")
    rx.Observable<BaseBean> setMasterUpdateByPrePassword(@Query("lqtMobile") String lqtMobile,
                                                      @Query("perCode") String perPassword,
                                                      @Query("nowCode") String nowPassword,
                                                      @Query("clientType") String clientType

    );

    /**
     * 新增城市单位信息
     *
     * @param map
     */
    @GET("cityunit/inster")
    rx.Observable<BaseBean> setCityUnitInsert(@QueryMap Map<String, Object> map
    );

    /**
     * 查询所有事件类型
     *
     * @param clientType
     */
    @GET("tempClass/type")
    rx.Observable<EventsTypeBaen> getEventAllType(@Query("clientType") String clientType
    );


    /**
     * 诉求类型
     */
    @GET("appeal/type")
    rx.Observable<AppealTypeBean> getAppealType(@Query("clientType") String clientType);


    /**
     * 等级类型接口
     *
     * @param clientType
     */
    @GET("item/level")
    rx.Observable<LevelTypeBean> getLevelType(@Query("clientType") String clientType);

    /**
     * 事件上报
     */
    @GET("appevent/submit")
    rx.Observable<BaseBean> setAppeventSubmit(@QueryMap Map<String, Object> map
    );

    /**
     * 事件上报统计
     */
    @GET("appevent/tj")
    rx.Observable<AppeventTjBean> getAppeventTj(@Query("lqtMobile") String lqtMobile,
                                             @Query("clientType") String clientType);


    /**
     * 获取当前部门
     */
    @GET("department/findCommunity")
    rx.Observable<FindCommunityBean> getFindCommunity(@Query("lqtMobile") String lqtMobile,
                                                   @Query("clientType") String clientType
    );

    /**
     * 按父编码查询系统编码
     *
     * @param parentCode
     * @param clientType
     */
    @GET("department/findSysCode")
    rx.Observable<FindSysCodeBean> getFindSysCode(@Query("parentCode") String parentCode,
                                               @Query("clientType") String clientType
    );

    /**
     * 分页查询人员
     *
     * @param pageNum
     * @param pageSize
     * @param clientType
     */
    @GET("collection/findPeople")
    rx.Observable<FindPeopleBean> getFindPeople(@Query("lqtMobile") String lqtMobile,
                                             @Query("pageNum") String pageNum,
                                             @Query("pageSize") String pageSize,
                                             @Query("clientType") String clientType

    );

    /**
     * 分页查询机构
     *
     * @param pageNum
     * @param pageSize
     * @param clientType
     */
    @GET("collection/findEnterprise")
    rx.Observable<FindEnterpriseBean> getFindEnterpris(@Query("lqtMobile") String lqtMobile,
                                                    @Query("pageNum") String pageNum,
                                                    @Query("pageSize") String pageSize,
                                                    @Query("clientType") String clientType
    );

    /**
     * 分页查询车辆
     *
     * @param pageNum
     * @param pageSize
     * @param clientType
     */
    @GET("collection/findVehicle")
    rx.Observable<FindVehicleBean> getFindVehicle(@Query("lqtMobile") String lqtMobile,
                                               @Query("pageNum") String pageNum,
                                               @Query("pageSize") String pageSize,
                                               @Query("clientType") String clientType
    );

    /**
     * 分页查询非机动车
     *
     * @param pageNum
     * @param pageSize
     * @param clientType
     */
    @GET("collection/findNonvehicle")
    rx.Observable<FindNonvehicleBean> getFindNonvehicle(@Query("lqtMobile") String lqtMobile,
                                                     @Query("pageNum") String pageNum,
                                                     @Query("pageSize") String pageSize,
                                                     @Query("clientType") String clientType

    );

    /**
     * 新增人员
     *
     * @param map
     */
    @POST("collection/people")
    @FormUrlEncoded
    rx.Observable<BaseBean> postCollectionPeople(@FieldMap Map<String, Object> map
    );

    /**
     * 新增机构
     *
     * @param map
     */
    @POST("collection/enterprise")
    @FormUrlEncoded
    rx.Observable<BaseBean> postCollectionEnterprise(@FieldMap Map<String, Object> map
    );

    /**
     * 新增车辆
     *
     * @param map
     */
    @POST("collection/vehicle")
    @FormUrlEncoded
    rx.Observable<BaseBean> postCollectionVehicle(@FieldMap Map<String, Object> map
    );


    /**
     * 新增非机动车
     *
     * @param map
     */
    @POST("collection/nonvehicle")
    @FormUrlEncoded
    rx.Observable<BaseBean> postCollectionNonvehicle(@FieldMap Map<String, Object> map
    );

    /**
     * 获取街道
     */
    @GET("Common/GetStreetInfo")
    rx.Observable<GetStreetInfoBean> getGetStreetInfo(
    );

    /**
     * 获取社区
     */
    @GET("Common/GetCommunityInfo")
    rx.Observable<GetCommunityInfoBean> getGetCommunityInfo(@Query("streetID") String streetID
    );

    /**
     * 获取案件来源
     */
    @GET("Common/GetCaseSourceInfo")
    rx.Observable<GetCaseSourceInfoBean> getGetCaseSourceInfo(
    );

    /**
     * 诉求属性
     */
    @GET("Common/GetAppealInfo")
    rx.Observable<GetAppealInfoBean> getGetAppealInfo(
    );

    /**
     * 案件等级
     */
    @GET("Common/GetCaseGradeInfo")
    rx.Observable<GetCaseGradeInfoBean> getGetCaseGradeInfo(
    );

    /**
     * 案件大类
     */
    @GET("Common/GetCaseBigClassInfo")
    rx.Observable<GetCaseBigClassInfoBean> getGetCaseBigClassInfo(
    );

    /**
     * 案件小类
     */
    @GET("Common/GetCaseSmallClassInfo")
    rx.Observable<GetCaseSmallClassInfoBean> getGetCaseSmallClassInfo(@Query("parentID") String parentID
    );

    /**
     * 案件明细类
     */
    @GET("Common/GetCaseClassDetailInfo")
    rx.Observable<GetCaseClassDetailInfoBean> getGetCaseClassDetailInfo(@Query("parentID") String parentID
    );

    /**
     * 登录接口
     */
    @POST("User/UserLogin")
    rx.Observable<UserLoginBean> getUserLogin(@Query("loginname") String loginname,
                                           @Query("loginpwd") String loginpwd
    );

    /**
     * 案件上报接口
     *
     * @param map
     */
    @POST("CaseHandle/CaseReportByApp")
    @FormUrlEncoded
    rx.Observable<BaseBean2> postCaseReportByApp(@FieldMap Map<String, Object> map
    );
}
