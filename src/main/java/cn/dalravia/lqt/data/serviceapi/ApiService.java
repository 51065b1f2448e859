/*
 * Wraps every remote call the app makes into one method per endpoint, each with the same steps. It
 * asks the Retrofit-generated RenvitroService for an rx Observable and maps each emitted response
 * through a ResultChecker. It then passes that Observable and the caller's Subscriber to the
 * inherited execute, so results arrive only through the subscriber and nothing is returned.
 * Methods that upload a collection or report bean first flatten it with JsonUtils.toMap. Most of
 * them also stamp the shared clientType onto the bean before flattening. The one service proxy is
 * created in the constructor and shared by every call.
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
import cn.dalravia.lqt.data.beans2.CaseReportBean;
import cn.dalravia.lqt.data.beans2.GetAppealInfoBean;
import cn.dalravia.lqt.data.beans2.GetCaseBigClassInfoBean;
import cn.dalravia.lqt.data.beans2.GetCaseClassDetailInfoBean;
import cn.dalravia.lqt.data.beans2.GetCaseGradeInfoBean;
import cn.dalravia.lqt.data.beans2.GetCaseSmallClassInfoBean;
import cn.dalravia.lqt.data.beans2.GetCaseSourceInfoBean;
import cn.dalravia.lqt.data.beans2.GetCommunityInfoBean;
import cn.dalravia.lqt.data.beans2.GetStreetInfoBean;
import cn.dalravia.lqt.data.beans2.UserLoginBean;
import cn.dalravia.lqt.data.db.beans.CollectionDataBean;
import cn.dalravia.lqt.data.db.beans.CollectionEnterpriseBean;
import cn.dalravia.lqt.data.db.beans.CollectionNonVehiclesBean;
import cn.dalravia.lqt.data.db.beans.CollectionPeopleBean;
import cn.dalravia.lqt.data.db.beans.CollectionVehiclesBean;
import cn.dalravia.lqt.data.db.beans.ReportDataBean;
import cn.dalravia.lqt.data.httpservice.service.ApiClient;
import cn.dalravia.lqt.data.httpservice.service.RequestExecutor;
import cn.dalravia.lqt.utils.ImageUtils;
import cn.dalravia.lqt.utils.JsonUtils;

import rx.Subscriber;

/**
 * 服务具体实现
 */
public class ApiService extends RequestExecutor {
    private static final String clientKey = "YOUR_CLIENT_KEY";
    private static final String clientSecret = "YOUR_CLIENT_SECRET";
    /**
     * Sent as the clientType query or form value on the master, signplace, collection and similar
     * endpoints; the Common, User and CaseHandle calls take no such parameter.
     */
    private static final String clientType = "mobile";
    /**
     * Retrofit proxy built once in the constructor; every fetch and save method goes through it,
     * so it must be set before any of them runs.
     */
    public RenvitroService service;
    /**
     * Holds the instance handed out by getInstance; it stays null until the first call.
     */
    public static ApiService instance;

    /**
     * Creates the instance on the first call and hands back that same object on later calls; the
     * constructor is public, so code that uses new gets its own separate service.
     */
    public static ApiService getInstance() {
        if (instance == null) {
            instance = new ApiService();
        }
        return instance;
    }

    public ApiService() {
        // The value this returns is not kept; the call comes before createService so it runs first
        // on every construction.
        ApiClient.getInstance();
        service = ApiClient.createService(RenvitroService.class);
    }

    /**
     * The password is bound to the lqtMobilePassword query parameter of a GET to master/login, so
     * it travels in the URL.
     */
    public void masterLogin(String lqtMobile, String lqtMobilePassword, Subscriber<UserBean> subscriber) {
        execute(service.getMasterLogin(lqtMobile, lqtMobilePassword, clientType).map(new ResultChecker()), subscriber);
    }


    /**
     * Sends the new password together with a code as query parameters on master/updatePassword;
     * the code is passed through as given.
     */
    public void updatePassword(String lqtMobile, String lqtMobilePassword, String code, Subscriber<BaseBean> subscriber) {
        execute(service.setMasterUpdatePassword(lqtMobile, lqtMobilePassword, code, clientType).map(new ResultChecker()), subscriber);

    }

    /**
     * The lqtMobile argument is sent under the query name userMobile, as is the case for the other
     * signplace and signrecord calls.
     */
    public void fetchSignplaceInfo(String lqtMobile, Subscriber<SignplaceInfoBean> subscriber) {
        execute(service.getSignplaceInfo(lqtMobile, clientType).map(new ResultChecker()), subscriber);
    }

    public void fetchSignRecordInfo(String lqtMobile, String signPointID, Subscriber<SignRecordInfoBean> subscriber) {
        execute(service.getSignRecordInfo(lqtMobile, signPointID, clientType).map(new ResultChecker()), subscriber);

    }

    public void fetchPartsClassify(Subscriber<PartsClassifyBean> subscriber) {
        execute(service.getPartsClassify(clientType).map(new ResultChecker()), subscriber);

    }

    public void fetchDepartmentClassTypeOne(Subscriber<DepartmentClassTypeBean> subscriber) {
        execute(service.getDepartmentClassTypeOne(clientType).map(new ResultChecker()), subscriber);

    }

    /**
     * A GET to signrecord/insert that carries the phone number and sign point id; success or
     * failure reaches the subscriber as a BaseBean.
     */
    public void insertSignRecord(String lqtMobile, String signPointID, Subscriber<BaseBean> subscriber) {
        execute(service.setSignRecordInsert(lqtMobile, signPointID, clientType).map(new ResultChecker()), subscriber);

    }


    /**
     * Writes into the caller's bean before sending, so after this call the bean's clientType field
     * holds the shared value.
     */
    public void insertCityUnit(CollectionDataBean bean, Subscriber<BaseBean> subscriber) {
        try {
            // Must run before JsonUtils.toMap so that clientType ends up in the map; the map is
            // sent as query parameters of a GET to cityunit/inster.
            bean.clientType = clientType;
            execute(service.setCityUnitInsert(JsonUtils.toMap(bean)).map(new ResultChecker()), subscriber);
        } catch (Exception E) {
            // If toMap or request setup throws, the trace is printed and execute is never reached,
            // so the subscriber gets no onNext, onError or onCompleted.
            E.printStackTrace();
        }


    }

    public void uploadFile(String lqtMobile, String file, final Subscriber<FileBean> subscriber) {
        // The string returned by compressImage, not the original path, is what goes into the file
        // form field.
        String cF = ImageUtils.compressImage(200, file);
        execute(service.FileUpload(lqtMobile, cF, clientType).map(new ResultChecker()), subscriber);
    }

    /**
     * 修改密码接口-1
     */
    public void fetchVerificationCode(String lqtMobile, final Subscriber<VerificationCodeBean> subscriber) {
        try {
            // First step of the two-step password change: it requests a code for the phone number,
            // and the result arrives as a VerificationCodeBean.
            execute(service.getMasterUpdateCode(lqtMobile, clientType).map(new ResultChecker()), subscriber);
        } catch (Exception E) {
            E.printStackTrace();
        }


    }

    /**
     * 修改密码接口-2
     */
    public void updatePasswordByPre(String lqtMobile, String perCode, String nowCode, final Subscriber<BaseBean> subscriber) {
        try {
            // Second step: perCode and nowCode are sent under the query names perCode and nowCode
            // on master/updateByPrePassword.
            execute(service.setMasterUpdateByPrePassword(lqtMobile, perCode, nowCode, clientType).map(new ResultChecker()), subscriber);
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    /**
     * 查询所有事件类型
     */
    public void fetchEventTypes(final Subscriber<EventsTypeBaen> subscriber) {
        // Like the appeal and level type lookups below, it sends only clientType and needs no user
        // argument.
        execute(service.getEventAllType(clientType).map(new ResultChecker()), subscriber);
    }

    /**
     * 诉求类别接口
     */
    public void fetchAppealTypes(final Subscriber<AppealTypeBean> subscriber) {
        execute(service.getAppealType(clientType).map(new ResultChecker()), subscriber);
    }

    /**
     * 等级类型接口
     */
    public void fetchLevelTypes(final Subscriber<LevelTypeBean> subscriber) {
        execute(service.getLevelType(clientType).map(new ResultChecker()), subscriber);
    }

    /**
     * 事件上报
     */
    public void submitAppeventReport(ReportDataBean bean, final Subscriber<BaseBean> subscriber) {
        // Same steps as insertCityUnit: it stamps clientType onto the caller's bean, then flattens
        // it into query parameters of a GET to appevent/submit.
        try {
            bean.clientType = clientType;
            execute(service.setAppeventSubmit(JsonUtils.toMap(bean)).map(new ResultChecker()), subscriber);
        } catch (Exception E) {
            E.printStackTrace();
        }

    }

    /**
     * 事件上报统计
     */
    public void fetchAppeventTj(String lqtMobile, final Subscriber<AppeventTjBean> subscriber) {
        try {
            // The statistics are scoped to the phone number, which is sent as lqtMobile.
            execute(service.getAppeventTj(lqtMobile, clientType).map(new ResultChecker()), subscriber);
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    /**
     * 获取当前部门
     */
    public void fetchCommunities(String lqtMobile, final Subscriber<FindCommunityBean> subscriber) {
        try {
            execute(service.getFindCommunity(lqtMobile, clientType).map(new ResultChecker()), subscriber);
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    /**
     * 按父编码查询系统编码
     */
    public void fetchSysCodes(String parentCode, final Subscriber<FindSysCodeBean> subscriber) {
        try {
            // parentCode selects which level of system codes is returned; it is forwarded
            // unchanged.
            execute(service.getFindSysCode(parentCode, clientType).map(new ResultChecker()), subscriber);
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    /**
     * 分页查询人员
     */
    public void fetchPeople(String lqtMobile, String pageNum, String pageSize, final Subscriber<FindPeopleBean> subscriber) {
        // pageNum and pageSize are strings and are forwarded unchecked, so a value such as "1"
        // with "20" is sent exactly as given; the vehicle, non-vehicle and enterprise fetches
        // below follow the same pattern.
        try {
            execute(service.getFindPeople(lqtMobile, pageNum, pageSize, clientType).map(new ResultChecker()), subscriber);
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    /**
     * 分页查询机构
     *
     * @param lqtMobile
     * @param pageNum
     * @param pageSize
     * @param subscriber
     */
    public void fetchEnterprises(String lqtMobile, String pageNum, String pageSize, final Subscriber<FindEnterpriseBean> subscriber) {
        try {
            execute(service.getFindEnterpris(lqtMobile, pageNum, pageSize, clientType).map(new ResultChecker()), subscriber);
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    /**
     * 分页查询车辆
     *
     * @param lqtMobile
     * @param pageNum
     * @param pageSize
     * @param subscriber
     */
    public void fetchVehicles(String lqtMobile, String pageNum, String pageSize, final Subscriber<FindVehicleBean> subscriber) {
        try {
            execute(service.getFindVehicle(lqtMobile, pageNum, pageSize, clientType).map(new ResultChecker()), subscriber);
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    /**
     * 分页查询非机动车
     *
     * @param lqtMobile
     * @param pageNum
     * @param pageSize
     * @param subscriber
     */
    public void fetchNonVehicles(String lqtMobile, String pageNum, String pageSize, final Subscriber<FindNonvehicleBean> subscriber) {
        try {
            execute(service.getFindNonvehicle(lqtMobile, pageNum, pageSize, clientType).map(new ResultChecker()), subscriber);
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    /**
     * 新增人员
     */
    public void savePeople(CollectionPeopleBean bean, final Subscriber<BaseBean> subscriber) {
        try {
            // Stamped before flattening, as in the other save methods; the map is sent as a
            // form-encoded POST body to collection/people.
            bean.clientType = clientType;
            execute(service.postCollectionPeople(JsonUtils.toMap(bean)).map(new ResultChecker()), subscriber);
        } catch (Exception E) {
            E.printStackTrace();
        }

    }

    /**
     * 新增机构
     */
    public void saveEnterprise(CollectionEnterpriseBean bean, final Subscriber<BaseBean> subscriber) {
        try {
            // Same rule as savePeople: set before toMap so the field is part of the POST body.
            bean.clientType = clientType;
            execute(service.postCollectionEnterprise(JsonUtils.toMap(bean)).map(new ResultChecker()), subscriber);
        } catch (Exception E) {
            E.printStackTrace();
        }

    }

    public void saveVehicle(CollectionVehiclesBean bean, final Subscriber<BaseBean> subscriber) {
        try {
            // Same rule as savePeople: set before toMap so the field is part of the POST body.
            bean.clientType = clientType;
            execute(service.postCollectionVehicle(JsonUtils.toMap(bean)).map(new ResultChecker()), subscriber);
        } catch (Exception E) {
            E.printStackTrace();
        }

    }

    public void saveNonVehicle(CollectionNonVehiclesBean bean, final Subscriber<BaseBean> subscriber) {
        try {
            // No clientType is written here, so the form body carries whatever clientType the bean
            // already holds.
            execute(service.postCollectionNonvehicle(JsonUtils.toMap(bean)).map(new ResultChecker()), subscriber);
        } catch (Exception E) {
            E.printStackTrace();
        }

    }

    /**
     * 获取街道
     */
    public void fetchStreets(final Subscriber<GetStreetInfoBean> subscriber) {
        try {
            // Street lookup with no arguments; its result type comes from the beans2 package, like
            // the other Common endpoints.
            execute(service.getGetStreetInfo().map(new ResultChecker()), subscriber);
        } catch (Exception E) {
            E.printStackTrace();
        }

    }

    /**
     * 获取社区
     *
     * @param streetID
     */
    public void fetchCommunitiesByStreet(String streetID, final Subscriber<GetCommunityInfoBean> subscriber) {
        try {
            // streetID is sent as a query parameter and selects which street's communities are
            // returned.
            execute(service.getGetCommunityInfo(streetID).map(new ResultChecker()), subscriber);
        } catch (Exception E) {
            E.printStackTrace();
        }

    }

    /**
     * 获取案件来源
     */
    public void fetchCaseSources(final Subscriber<GetCaseSourceInfoBean> subscriber) {
        try {
            execute(service.getGetCaseSourceInfo().map(new ResultChecker()), subscriber);
        } catch (Exception E) {
            E.printStackTrace();
        }

    }

    /**
     * 诉求属性
     */
    public void fetchAppealInfo(final Subscriber<GetAppealInfoBean> subscriber) {
        try {
            execute(service.getGetAppealInfo().map(new ResultChecker()), subscriber);
        } catch (Exception E) {
            E.printStackTrace();
        }

    }

    /**
     * 案件等级
     */
    public void fetchCaseGrades(final Subscriber<GetCaseGradeInfoBean> subscriber) {
        try {
            execute(service.getGetCaseGradeInfo().map(new ResultChecker()), subscriber);
        } catch (Exception E) {
            E.printStackTrace();
        }

    }

    /**
     * 案件大类
     */
    public void fetchCaseBigClasses(final Subscriber<GetCaseBigClassInfoBean> subscriber) {
        try {
            execute(service.getGetCaseBigClassInfo().map(new ResultChecker()), subscriber);
        } catch (Exception E) {
            E.printStackTrace();
        }

    }

    /**
     * 案件小类
     *
     * @param parentID
     */
    public void fetchCaseSmallClasses(String parentID, final Subscriber<GetCaseSmallClassInfoBean> subscriber) {
        try {
            // The case classes form a chain: big classes need no argument, and small classes and
            // detail classes each take a parentID query value.
            execute(service.getGetCaseSmallClassInfo(parentID).map(new ResultChecker()), subscriber);
        } catch (Exception E) {
            E.printStackTrace();
        }

    }

    /**
     * 案件明细类
     *
     * @param parentID
     */
    public void fetchCaseClassDetails(String parentID, final Subscriber<GetCaseClassDetailInfoBean> subscriber) {
        try {
            execute(service.getGetCaseClassDetailInfo(parentID).map(new ResultChecker()), subscriber);
        } catch (Exception E) {
            E.printStackTrace();
        }

    }

    /**
     * 登录接口
     */
    public void userLogin(String loginname, String loginpwd, final Subscriber<UserLoginBean> subscriber) {
        try {
            // Unlike masterLogin, this posts to User/UserLogin with loginname and loginpwd as
            // query parameters and yields a UserLoginBean.
            execute(service.getUserLogin(loginname, loginpwd).map(new ResultChecker()), subscriber);
        } catch (Exception E) {
            E.printStackTrace();
        }

    }

    /**
     * 案件上报接口
     *
     * @param bean
     */
    public void reportCase(CaseReportBean bean, final Subscriber<BaseBean2> subscriber) {
        try {
            // The bean is flattened as given, with no clientType stamped on it, and sent as a form
            // POST to CaseHandle/CaseReportByApp; the result arrives as a BaseBean2.
            execute(service.postCaseReportByApp(JsonUtils.toMap(bean)).map(new ResultChecker()), subscriber);
        } catch (Exception E) {
            E.printStackTrace();
        }

    }
}
