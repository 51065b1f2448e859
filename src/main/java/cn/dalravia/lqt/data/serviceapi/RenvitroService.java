package cn.dalravia.lqt.data.serviceapi;

import cn.dalravia.lqt.data.beans.AppealTypeBean;
import cn.dalravia.lqt.data.beans.AppeventTjBean;
import cn.dalravia.lqt.data.beans.BaseBean;
import cn.dalravia.lqt.data.beans.DepartmentClassTypeBean;
import cn.dalravia.lqt.data.beans.EventsTypeBaen;
import cn.dalravia.lqt.data.beans.FileBean;
import cn.dalravia.lqt.data.beans.FindCommunityBean;
import cn.dalravia.lqt.data.beans.FindEnterpriseBean;
import cn.dalravia.lqt.data.beans.FindNonvehicleBean;
import cn.dalravia.lqt.data.beans.FindPeopleBean;
import cn.dalravia.lqt.data.beans.FindSysCodeBean;
import cn.dalravia.lqt.data.beans.FindVehicleBean;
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

public interface RenvitroService {
    /**
     * 图片上传接口
     *
     * @param lqtMobile
     */
    @POST("picture/upload")
    @FormUrlEncoded
    rx.a_2<FileBean> FileUpload(@Field("lqtMobile") String lqtMobile, @Field("file") String file, @Field("clientType") String clientType);


    /**
     * 登录接口
     */
    @GET("master/login")
    rx.a_2<UserBean> getMasterLogin(@Query("lqtMobile") String mobile, @Query("lqtMobilePassword") String password, @Query("clientType") String clientType);

    /**
     * 修改密码
     *
     * @param lqtMobile
     * @param lqtMobilePassword
     * @param code
     * @param clientType
     */
    @GET("master/updatePassword")
    rx.a_2<BaseBean> setMasterUpdatePassword(@Query("lqtMobile") String lqtMobile,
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
    rx.a_2<SignplaceInfoBean> getSignplaceInfo(@Query("userMobile") String userMobile,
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
    rx.a_2<SignRecordInfoBean> getSignRecordInfo(@Query("userMobile") String userMobile,
                                                     @Query("signPointID") String signPointID,
                                                     @Query("clientType") String clientType

    );

    /**
     * 获取所有部件信息类别
     */
    @GET("partsclassify")
    rx.a_2<PartsClassifyBean> getPartsClassify(@Query("clientType") String clientType);

    /**
     * 获取部门下的所有类别
     */
    @GET("department/classtypeOne")
    rx.a_2<DepartmentClassTypeBean> getDepartmentClassTypeOne(@Query("clientType") String clientType);

    /**
     * 新增签到记录
     *
     * @param userMobile
     * @param signPointID
     * @param clientType
     */
    @GET("signrecord/insert")
    rx.a_2<BaseBean> setSignRecordInsert(@Query("userMobile") String userMobile,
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
    rx.a_2<VerificationCodeBean> getMasterUpdateCode(@Query("lqtMobile") String lqtMobile,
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
    rx.a_2<BaseBean> setMasterUpdateByPrePassword(@Query("lqtMobile") String lqtMobile,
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
    rx.a_2<BaseBean> setCityUnitInsert(@QueryMap Map<String, Object> map
    );

    /**
     * 查询所有事件类型
     *
     * @param clientType
     */
    @GET("tempClass/type")
    rx.a_2<EventsTypeBaen> getEventAllType(@Query("clientType") String clientType
    );


    /**
     * 诉求类型
     */
    @GET("appeal/type")
    rx.a_2<AppealTypeBean> getAppealType(@Query("clientType") String clientType);


    /**
     * 等级类型接口
     *
     * @param clientType
     */
    @GET("item/level")
    rx.a_2<LevelTypeBean> getLevelType(@Query("clientType") String clientType);

    /**
     * 事件上报
     */
    @GET("appevent/submit")
    rx.a_2<BaseBean> setAppeventSubmit(@QueryMap Map<String, Object> map
    );

    /**
     * 事件上报统计
     */
    @GET("appevent/tj")
    rx.a_2<AppeventTjBean> getAppeventTj(@Query("lqtMobile") String lqtMobile,
                                             @Query("clientType") String clientType);


    /**
     * 获取当前部门
     */
    @GET("department/findCommunity")
    rx.a_2<FindCommunityBean> getFindCommunity(@Query("lqtMobile") String lqtMobile,
                                                   @Query("clientType") String clientType
    );

    /**
     * 按父编码查询系统编码
     *
     * @param parentCode
     * @param clientType
     */
    @GET("department/findSysCode")
    rx.a_2<FindSysCodeBean> getFindSysCode(@Query("parentCode") String parentCode,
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
    rx.a_2<FindPeopleBean> getFindPeople(@Query("lqtMobile") String lqtMobile,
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
    rx.a_2<FindEnterpriseBean> getFindEnterpris(@Query("lqtMobile") String lqtMobile,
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
    rx.a_2<FindVehicleBean> getFindVehicle(@Query("lqtMobile") String lqtMobile,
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
    rx.a_2<FindNonvehicleBean> getFindNonvehicle(@Query("lqtMobile") String lqtMobile,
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
    rx.a_2<BaseBean> postCollectionPeople(@FieldMap Map<String, Object> map
    );

    /**
     * 新增机构
     *
     * @param map
     */
    @POST("collection/enterprise")
    @FormUrlEncoded
    rx.a_2<BaseBean> postCollectionEnterprise(@FieldMap Map<String, Object> map
    );

    /**
     * 新增车辆
     *
     * @param map
     */
    @POST("collection/vehicle")
    @FormUrlEncoded
    rx.a_2<BaseBean> postCollectionVehicle(@FieldMap Map<String, Object> map
    );


    /**
     * 新增非机动车
     *
     * @param map
     */
    @POST("collection/nonvehicle")
    @FormUrlEncoded
    rx.a_2<BaseBean> postCollectionNonvehicle(@FieldMap Map<String, Object> map
    );

    /**
     * 获取街道
     */
    @GET("Common/GetStreetInfo")
    rx.a_2<GetStreetInfoBean> getGetStreetInfo(
    );

    /**
     * 获取社区
     */
    @GET("Common/GetCommunityInfo")
    rx.a_2<GetCommunityInfoBean> getGetCommunityInfo(@Query("streetID") String streetID
    );

    /**
     * 获取案件来源
     */
    @GET("Common/GetCaseSourceInfo")
    rx.a_2<GetCaseSourceInfoBean> getGetCaseSourceInfo(
    );

    /**
     * 诉求属性
     */
    @GET("Common/GetAppealInfo")
    rx.a_2<GetAppealInfoBean> getGetAppealInfo(
    );

    /**
     * 案件等级
     */
    @GET("Common/GetCaseGradeInfo")
    rx.a_2<GetCaseGradeInfoBean> getGetCaseGradeInfo(
    );

    /**
     * 案件大类
     */
    @GET("Common/GetCaseBigClassInfo")
    rx.a_2<GetCaseBigClassInfoBean> getGetCaseBigClassInfo(
    );

    /**
     * 案件小类
     */
    @GET("Common/GetCaseSmallClassInfo")
    rx.a_2<GetCaseSmallClassInfoBean> getGetCaseSmallClassInfo(@Query("parentID") String parentID
    );

    /**
     * 案件明细类
     */
    @GET("Common/GetCaseClassDetailInfo")
    rx.a_2<GetCaseClassDetailInfoBean> getGetCaseClassDetailInfo(@Query("parentID") String parentID
    );

    /**
     * 登录接口
     */
    @POST("User/UserLogin")
    rx.a_2<UserLoginBean> getUserLogin(@Query("loginname") String loginname,
                                           @Query("loginpwd") String loginpwd
    );

    /**
     * 案件上报接口
     *
     * @param map
     */
    @POST("CaseHandle/CaseReportByApp")
    @FormUrlEncoded
    rx.a_2<BaseBean2> postCaseReportByApp(@FieldMap Map<String, Object> map
    );
}
