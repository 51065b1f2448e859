/*
 * Wraps each server action the mobile client calls as a static method that builds a URL from the
 * pkgd.base.url base, sends the request through HttpUtils and returns an IResult. Form posts use
 * uploadForm with a parameter map, lookups use requestJson with query values appended to the URL,
 * and a group of plain-text lookups use downloadText. On success most methods replace the raw
 * response text in the result with parsed data, often a map under keys the screens read, and most
 * turn a parse failure into a negative code with the parse-failed message. The only shared state
 * is the URL template; login resets cookies before authenticating, and getLeaveForm chains into
 * runProcess and getFormPrivilege.
 */
package com.test.pkgd.app;

import android.app.Application;

import com.renvitro.apps.R;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.qyfw.bean.JtglBean;
import com.renvitro.apps.mvp.qyfw.bean.XyaqBean;
import com.renvitro.apps.mvp.qyfw.bean.ZfgjBean;
import com.test.app.common.HttpUtils;
import com.test.app.common.PrefUtil;
import com.test.app.common.StringUtil;
import com.test.pkgd.app.bean.Ac;
import com.test.pkgd.app.bean.Common;
import com.test.pkgd.app.bean.GengZongInfo;
import com.test.pkgd.app.bean.GetQuery;
import com.test.pkgd.app.bean.IResult;
import com.test.pkgd.app.bean.NigntPlan;
import com.test.pkgd.app.bean.NoticeItem;
import com.test.pkgd.app.bean.OrgNode;
import com.test.pkgd.app.bean.QuestionTask;
import com.test.pkgd.app.bean.Task;
import com.test.pkgd.app.bean.TeamLocation;
import com.test.pkgd.app.bean.TeamUser;
import com.test.pkgd.app.bean.TodoQuery;
import com.test.pkgd.app.bean.UserWithFunctions;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileApi {

	/**
	 * Template with one %s slot, so String.format(ServerUrl, "mobileAuth_logout.action") yields
	 * the base, a slash and the action name. The base is read once, when the class loads, from the
	 * pkgd.base.url system property, with a built-in fallback when the property is unset. Methods
	 * that need query values concatenate them after formatting, so user values never pass through
	 * String.format.
	 */
	private static final String ServerUrl = System.getProperty("pkgd.base.url", "http://203.0.113.10:9090/pkgd") + "/%s";

	/**
	 * Posts the task row id to the task-start action and hands back the server's result without
	 * parsing it.
	 */
	public static IResult startTask(Application app, String rowId) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("rowId", rowId);

		return HttpUtils.uploadForm(app,
				String.format(ServerUrl, "mobileTask_doTaskArr.action"),
				params, null);
	}

	/**
	 * Same request shape as startTask, but sent to the accept action; the result is returned as
	 * received.
	 */
	public static IResult acceptTask(Application app, String rowId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("rowId", rowId);
		return HttpUtils.uploadForm(app,
				String.format(ServerUrl, "mobileTask_doTaskAcc.action"),
				params, null);
	}

	/**
	 * The pass text goes out under the form name reason, next to the task row id.
	 */
	public static IResult passTask(Application app, String rowId, String pass) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("rowId", rowId);
		params.put("reason", pass);
		return HttpUtils.uploadForm(app,
				String.format(ServerUrl, "mobileTask_doTaskOnpass.action"),
				params, null);
	}

	/**
	 * Posts a task completion with its remark and, on success, turns the response into an Ac
	 * record for the case the server bound to the task.
	 */
	public static IResult completeTask(Application app, Task task,
			boolean openCase, int caseType, String caseTypName, String result) {

		Map<String, Object> params = new HashMap<String, Object>();
		// The boolean is sent as the string "1" or "0" under isBindAc; the server row id comes
		// from task.getTaskId().
		params.put("isBindAc", openCase ? "1" : "0");
		params.put("rowId", task.getTaskId());
		params.put("remark", result);
		IResult res = HttpUtils.uploadForm(app,
				String.format(ServerUrl, "mobileTask_doTaskComplete.action"),
				params, null);
		// The response must be an object with rowId, acType and acId; if any is missing or the
		// text is not an object, the data becomes null while the success code is kept, so callers
		// must test the data as well as isSuccess.
		if (res.isSuccess()) {
			try {
				Ac rec = new Ac();
				JSONObject jo = new JSONObject(res.getData().toString());
				rec.setRowId(jo.getString("rowId"));
				rec.setAcType(jo.getString("acType"));
				rec.setAcId(jo.getString("acId"));
				res.setData(rec);
			} catch (JSONException e) {
				res.setData(null);
			}
		}

		return res;
	}

	/**
	 * Tests getCode() > 0 rather than isSuccess before parsing the list through
	 * TeamUser.parseList; any exception from parsing sets code -3 and the parse-failed message,
	 * leaving the raw data in place.
	 */
	public static IResult loadTeamUsers(Application app) {
		IResult result = HttpUtils.uploadForm(app,
				String.format(ServerUrl, "mobileAuth_getTeamUserList.action"),
				null, null);
		if (result.getCode() > 0) {
			try {
				result.setData(TeamUser.parseList(result.getData().toString()));
			} catch (Exception e) {
				result.setCode(-3);
				result.setMessage(app.getString(R.string.json_parser_failed));
			}
		}
		return result;
	}

	/**
	 * Fetches the latest team positions; same flow as loadTeamUsers, with TeamLocation.parseList
	 * as the parser and code -3 on any parse exception.
	 */
	public static IResult loadLastLocations(Application app) {
		IResult result = HttpUtils.uploadForm(app,
				String.format(ServerUrl, "mobileLocation_lastLocations.action"), null,
				null);
		if (result.getCode() > 0) {
			try {
				result.setData(TeamLocation.parseList(result.getData()
						.toString()));
			} catch (Exception e) {
				result.setCode(-3);
				result.setMessage(app.getString(R.string.json_parser_failed));
			}
		}
		return result;
	}

	/**
	 * The upload result is discarded, so the caller learns nothing about whether the log reached
	 * the server.
	 */
	public static void sendErrorLog(Application app, String log) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("errorLog", log);
		HttpUtils.uploadForm(app,
				String.format(ServerUrl, "mobileAuth_sendErrorLog.action"), params,
				null);
	}

	/**
	 * Authenticates with user name, password and card id and, on success, replaces the response
	 * with a parsed UserWithFunctions.
	 */
	public static IResult login(Application app, String uname, String pwd, String iccid) {

		// Clearing both the saved cookie preference and the helper's cookies first makes the login
		// go out without the previous session's cookie.
		PrefUtil.putString(app, "cookie", "");
		HttpUtils.clearCookies();

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uname", uname);
		params.put("password", pwd);
		params.put("iccid", iccid);
		IResult result = HttpUtils.uploadForm(app,
				String.format(ServerUrl, "mobileAuth_login.action"), params, null);
		// Parse failure here sets code -1, not the -3 used by the list loaders, so callers
		// comparing against -3 will not see it.
		if (result.isSuccess()) {
			try {
				UserWithFunctions bean = UserWithFunctions.parse(result.getData().toString(), app);
				result.setData(bean);
			} catch (JSONException e) {
				result.setMessage(app.getString(R.string.json_parser_failed));
				result.setCode(-1);
			}

		}
		return result;
	}

	/**
	 * Returns the server's result for the logout action unparsed; no local cookie state is cleared
	 * here.
	 */
	public static IResult logout(Application app) {

		return HttpUtils.uploadForm(app, String.format(ServerUrl, "mobileAuth_logout.action"), null,
				null);

	}

	/**
	 * Reports the user's status to the server, retrying the post; the method returns nothing, so
	 * the caller cannot tell whether it worked.
	 */
	public static void switchStatus(Application app, int status) {
		IResult res = new IResult();
		// Status numbers map 1 to offline, 2 to free and 3 to work; any other number, for example
		// 0 or 7, falls through and keeps this offline default.
		String strStatus = "offline";
		switch (status) {
		case 1:
			strStatus = "offline";
			break;

		case 2:
			strStatus = "free";
			break;

		case 3:
			strStatus = "work";
			break;

		default:
			break;
		}

		// Any exception thrown during the attempts is caught and dropped, ending the retries
		// early.
		try {

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("status", strStatus);
			// res is local and never returned, so neither this preset nor the last attempt's code
			// reaches the caller.
			res.setCode(-1);
			// up to four attempts until the server accepts the status
			for (int i = 0; i < 4; i++) {
				res = HttpUtils.uploadForm(
						app,
						String.format(ServerUrl,
								"mobileAuth_switchStatus.action"), params,
						null);
				if (res.isSuccess()) {
					break;
				}
			}

		} catch (Exception e) {
		}

	}

	/**
	 * Lists the case records bound to a task; success data is parsed with NoticeItem.parseList,
	 * and any parse exception gives code -3.
	 */
	public static IResult getAcListByTask(Application app, String taskRowId) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("taskRowId", taskRowId);
		IResult result = HttpUtils.uploadForm(app,
				String.format(ServerUrl, "mobileAc_getAcListByTaskRowId.action"), params,
				null);
		if (result.isSuccess()) {

			try {
				result.setData(NoticeItem.parseList(result.getData().toString()));
			} catch (Exception e) {
				result.setCode(-3);
				result.setMessage(app.getString(R.string.json_parser_failed));
			}

		}
		return result;

	}

	/**
	 * The endpoint is the caller's full url, not built from ServerUrl, so one method serves any
	 * paged list whose response Common.parseList can read.
	 */
	public static IResult queryPagedList(Application app, String keyWords,
			String url, int pageIndex, int pageSize, String dcType) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("keyWord", keyWords);
		// pageIndex and pageSize go out as Integer values in the form map; keyWords is sent as
		// keyWord.
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		params.put("dcType", dcType);
		IResult result = HttpUtils.uploadForm(app, url, params, null);

		if (result.isSuccess()) {
			try {
				result.setData(Common.parseList(result
						.getData().toString()));
			} catch (Exception e) {
				result.setCode(-3);
				result.setMessage(app.getString(R.string.json_parser_failed));
			}
		}
		return result;
	}

	/**
	 * Looks up a dictionary; key and parentId are appended to the query as given, so key A with
	 * parentId 0 requests ...getDic.action?key=A&parentId=0.
	 */
	public static IResult getDic(Application app, String key, String parentId) {

		String url = String.format(ServerUrl, "mobileCommon_getDic.action?key=")	
				+ key + "&parentId=" + parentId;
		IResult result = HttpUtils.requestJson(app, url);
		// On success the data becomes a JSONArray; text that is not an array sets code -1 with the
		// parse-failed message.
		if (result.isSuccess()) {
			try {
				JSONArray json = new JSONArray(result.getData().toString());
				result.setData(json);
			} catch (JSONException e) {
				result.setMessage(app.getString(R.string.json_parser_failed));
				result.setCode(-1);
			}
		}

		return result;
	}

	/**
	 * Loads a dictionary bundle and returns it as a three-slot Object array instead of a map, so
	 * callers index it by position.
	 */
	public static IResult getDcDic(Application app, String key) {

		String url = String.format(ServerUrl, "mobileCommon_getDcDic.action?key=" )	+ key;
		IResult result = HttpUtils.requestJson(app, url);
		if (result.isSuccess()) {
			try {
				JSONObject temp = new JSONObject(result.getData().toString());
				JSONArray array = temp.getJSONArray("dicItemMapList");

				// dicPIdMap and dicIdListMap are both required objects; a missing one throws
				// JSONException and the whole result gets code -1.
				JSONObject jsonPIdMap = temp.getJSONObject("dicPIdMap");

				@SuppressWarnings("unchecked")
				Iterator<String> keys = jsonPIdMap.keys();

				// Copies every entry of the JSON object into a HashMap so callers can look items
				// up by key without JSON calls.
				Map<String, JSONObject> dicPIdMap = new HashMap<String, JSONObject>();

				while (keys.hasNext()) {
					String strkey = keys.next();
					JSONObject object = jsonPIdMap.getJSONObject(strkey);
					dicPIdMap.put(strkey, object);
				}

				JSONObject jsonIdListMap = temp.getJSONObject("dicIdListMap");

				@SuppressWarnings("unchecked")
				Iterator<String> keys2 = jsonIdListMap.keys();

				Map<String, JSONArray> dicIdListMap = new HashMap<String, JSONArray>();

				while (keys2.hasNext()) {
					String strkey = keys2.next();
					JSONArray object = jsonIdListMap.getJSONArray(strkey);
					dicIdListMap.put(strkey, object);
				}

				// An empty item list marks the result failed with the dictionary-error message,
				// but the array is still attached below, so data is present even when the code is
				// -1.
				if (array == null || array.length() == 0) {
					result.setCode(-1);
					result.setMessage(app.getString(R.string.dic_get_exception_error));
				}
				// Slot 0 holds the item array, slot 1 the key-to-object map and slot 2 the
				// key-to-array map; callers must read them in this order.
				Object[] objs = new Object[3];
				objs[0] = array;
				objs[1] = dicPIdMap;
				objs[2] = dicIdListMap;
				
				result.setData(objs);
			} catch (JSONException e) {
				result.setMessage(app.getString(R.string.json_parser_failed));
				result.setCode(-1);

			}
		}

		return result;
	}

	/**
	 * Links a case record to a task; recordRowId is sent under the name acRowId and the result is
	 * returned unparsed.
	 */
	public static IResult bindAc(Application app, String taskRowId, String recordRowId) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("taskRowId", taskRowId);
		params.put("acRowId", recordRowId);
		return HttpUtils.uploadForm(app, String.format(ServerUrl, "mobileTask_bindAc.action"), params,
				null);
	}

	/**
	 * Returns the form-field privilege object, or null when the request fails or the text is not a
	 * JSON object; a parse error is only printed.
	 */
	public static JSONObject getFormPrivilege(String sxId, String ptId,
			String formField_type, Application app) {
		JSONObject ret = null;
		try {
			String url = String.format(ServerUrl,
					"mobileFormPrivillege_list.action?businessKey=");
			// formField_type travels as atId, so getLeaveForm passes its activity id here; sxId
			// becomes businessKey.
			IResult result = HttpUtils.requestJson(app, url + sxId + "&atId="
					+ formField_type + "&ptId=" + ptId);
			if (result.isSuccess()) {
				JSONObject jsonObject = new JSONObject(result.getData().toString());
				ret = jsonObject;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 
	 * getLeaveForm:getLeaveForm. <br/>
	 * [获取请假表单]
	 * 
	 * @param app
	 * @param busssinesKey
	 * @param opt
	 * @param taskId
	 * @param type
	 * @param proceDefKey
	 * @return
	 */
	public static IResult getLeaveForm(Application app, String busssinesKey, String opt,
			String taskId, int type, String proceDefKey) {
		// Builds the leave form data map; opt "update" loads an existing request by busssinesKey,
		// any other opt opens a new form for proceDefKey.
		String url = "";
		// Only the update path sends piid; for example opt "new" gives
		// ...mobileleave_form.action?opt=new&processKey= followed by the key.
		if("update".equals(opt)){
			url = String.format(ServerUrl, "mobileleave_redirectToForm.action?opt=") + opt + "&piid="
					+ busssinesKey + "&processKey=" + proceDefKey;
		}else{
			url = String.format(ServerUrl, "mobileleave_form.action?opt=") + opt + "&processKey="
					+ proceDefKey;
		}
		// Every key read from temp outside the inner try is required; a missing user,
		// userDutyTypeDicMap or leaveDicTypeList ends in the outer catch with code -3.
		IResult result = HttpUtils.requestJson(app, url );
		if (result.isSuccess()) {
			try {
				JSONObject temp = new JSONObject(result.getData().toString());
				JSONObject user = (JSONObject) temp.get("user");
				JSONObject userDutyTypeDicMap = (JSONObject) temp.get("userDutyTypeDicMap");
				
				Map<String, Object> data = new HashMap<String, Object>();
				JSONArray jary = temp.getJSONArray("leaveDicTypeList");
				JSONObject item = null;
				// itemConfig has its own try so its absence leaves item null instead of failing
				// the whole form; types 5 and 6 read item again further down.
				try {
					item = (JSONObject) temp.get("itemConfig");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				data.put("user", user);
				data.put("userDutyType", userDutyTypeDicMap);
				// Activity id used for the privilege lookup unless the type 5 update path replaces
				// it with the current one from the running process.
				String actId ="usertask-1";
				if("update".equals(opt)){
					JSONObject cbean = (JSONObject) temp.get("bean");			
					data.put("model", cbean);
					@SuppressWarnings("unchecked")
					Iterator<String> keys = temp.keys();
					while (keys.hasNext()) {
						String strkey = keys.next();
						if("lev_Username".equals(strkey)){
							data.put("lev_Username",
									temp.getString("lev_Username"));
						}
					}						
					data.put("attacheInstanceList", temp.getJSONArray("attacheInstanceList"));					
					// For type 5 the process is run with itemConfig's sxId as business key, its
					// ptid as process key and the bean's piid, and the returned actid becomes the
					// activity used for privileges.
					if(type == 5){
						Map<String, Object> ret = (Map<String, Object>) runProcess(app, item.getString("sxId"), item.getString("ptid"), taskId, cbean.getString("piid")).getData();
						actId = ret.get("actid").toString();
					}
				}else{
					// A new form carries the user's remaining leave as doubles under restDays and
					// restHours; an update form does not.
					data.put("restDays", temp.getDouble("restDays"));
					data.put("restHours", temp.getDouble("restHours"));					
				}
				// Types 5 and 6 add field privileges under getuse, using actId from above; other
				// types leave getuse absent.
				if(type == 5 || type == 6){
					data.put("getuse", getFormPrivilege(item.getString("sxId"), item.getString("ptid"), actId, app));
				}
				
				data.put("itemConfig", item);
				data.put("leaveTypeList", jary);
				result.setData(data);
			} catch (Exception e) {
				e.printStackTrace();
				result.setCode(-3);
				result.setMessage(app.getString(R.string.json_parser_failed));
			}
		}
		return result;
	}
	
	/**
	 * 
	 * getOrgList:getOrgList. <br/>
	 * [获取行政组织树列表]
	 * 
	 * @param app
	 * @param selectType
	 * @return
	 */
	public static IResult getOrgList(Application app, String selectType) {
		// Fetches the organisation tree for the given selectType, appended to the query as given,
		// and parses it with OrgNode.parseList; any parse exception gives code -3.
		IResult result = HttpUtils.requestJson(app,
				String.format(ServerUrl, "securityZB_mobileOrgList.action?selectType=") + selectType);
		if (result.isSuccess()) {
			try {
				result.setData(OrgNode.parseList(result.getData().toString()));
			} catch (Exception e) {
				result.setCode(-3);
				result.setMessage(app.getString(R.string.json_parser_failed));
			}
		}
		return result;
	}

	
	/**
	 * 
	 * getOrgUserList:getOrgUserList. <br/>
	 * [获取机构下用户列表]
	 * 
	 * @param app
	 * @param orgId
	 * @return
	 */
	public static IResult getOrgUserList(Application app, String orgId) {
		// Posts the org id and returns the vteamList array from the response; a missing vteamList
		// or one that is not an array gives code -3.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("orgId", orgId);

		IResult result = HttpUtils.uploadForm(app,
				String.format(ServerUrl, "securityZB_orgUserList.action"), params, null);
		if (result.isSuccess()) {
			try {
				JSONObject jsonObject = new JSONObject(result.getData().toString());
				// The value is read generically and re-parsed from its text, so the result data is
				// always a fresh JSONArray.
				result.setData(new JSONArray(jsonObject.get("vteamList").toString()));
			} catch (Exception e) {
				result.setCode(-3);
				result.setMessage(app.getString(R.string.json_parser_failed));
			}

		}
		return result;
	}
	
	/**
	 * 
	 * startProcess:startProcess. <br/>
	 * [启动流程]
	 * 
	 * @param app
	 * @param piid
	 * @param processKey
	 * @return
	 */
	public static IResult startProcess(Application app, String piid, String processKey) {
		// Starts a process for piid and processKey and returns a map holding resProcTransList,
		// businessKey and processDefinitionKey; all three are required or the code becomes -3.
		IResult result = HttpUtils.requestJson(app,
				String.format(ServerUrl, "mobileProcess_startProcess.action?businessKey=") + piid + "&processKey=" + processKey);
		if (result.isSuccess()) {
			try {
				JSONObject item = new JSONObject(result.getData().toString());
				JSONArray resProcTransList = item.getJSONArray("resProcTransList");
				Map<String, Object> data = new HashMap<String, Object>();
				data.put("resProcTransList", resProcTransList);
				data.put("businessKey", item.getString("businessKey"));
				data.put("processDefinitionKey", item.getString("processDefinitionKey"));
				result.setData(data);
			} catch (Exception e) {
				result.setCode(-3);
				result.setMessage(app.getString(R.string.json_parser_failed));
			}
		}
		return result;
	}
	
	/**
	 * 
	 * checkLeaveRepeat:checkLeaveRepeat. <br/>
	 * [获取请假重复信息]
	 * 
	 * @param app
	 * @param leaveIds
	 * @param actB
	 * @param rowId
	 * @return
	 */
	public static IResult checkLeaveRepeat(Application app, String leaveIds,
			String actB, String rowId) {
		// Asks the server whether leave overlaps; leaveIds goes out as userIds and actB as
		// leaveDays, and type is fixed to mobile.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userIds", leaveIds);
		params.put("leaveDays", actB);
		params.put("rowId", rowId);
		params.put("type", "mobile");
		IResult result = HttpUtils.uploadForm(app,
				String.format(ServerUrl, "mobileleave_checkLeaverepeat.action"), params, null);
		if (result.isSuccess()) {
			try {
				// Only statusCode and message are kept; the map leaves judging the overlap to the
				// caller, while the IResult code reflects only transport and parsing.
				JSONObject json = new JSONObject(result.getData().toString());
				int statusCode = json.getInt("statusCode");
				String message = json.getString("message");
				Map<String, Object> data = new HashMap<String, Object>();
				data.put("statusCode", statusCode);
				data.put("message", message);
				result.setData(data);
			} catch (Exception e) {
				result.setCode(-3);
				result.setMessage(app.getString(R.string.json_parser_failed));
			}

		}
		return result;
	}

	/**
	 * 
	 * saveLocationSpan:saveLocationSpan. <br/>
	 * [保存位置间隔]
	 * 
	 * @param app
	 * @param triggerAtSecond
	 * @return
	 */
	public static IResult saveLocationSpan(Application app, int triggerAtSecond) {	
		
		// Appends the interval in seconds to the query and returns the server's result unparsed.
		return HttpUtils.requestJson(app,
				String.format(ServerUrl, "mobileLocPush_saveLocationSpan.action?triggerAtSecond=") + triggerAtSecond);
	}
	
	/**
	 * 
	 * sendRequestEveryTime:sendRequestEveryTime. <br/>
	 * [上传位置请求]
	 * 
	 * @param app
	 * @return
	 */
	public static IResult sendRequestEveryTime(Application app) {
		// Polls the location push action and leaves an Integer in the data: the server's resultInt
		// on success, or 0 when the request failed.
		IResult result = HttpUtils.requestJson(app,
				String.format(ServerUrl, "mobileLocPush_sendrequestEveryTime.action"));
		if (result.isSuccess()) {
			try {
				JSONObject json = new JSONObject(result.getData().toString());
				// On a parse failure the code becomes -3 but the data keeps the raw response, so
				// the Integer is only guaranteed when the request itself failed or parsing worked.
				result.setData(Integer.valueOf(json.getInt("resultInt")));
				
			} catch (Exception e) {
				result.setCode(-3);
				result.setMessage(app.getString(R.string.json_parser_failed));
			}

		}else {
			result.setData(Integer.valueOf(0));
		}
		return result;
	}
	
	
	/**
	 * 
	 * runProcess:runProcess. <br/>
	 * [运行流程]
	 * 
	 * @param app
	 * @param piid
	 * @param processKey
	 * @param taskId
	 * @param urlType
	 * @return
	 */
	public static IResult runProcess(Application app, String piid, String processKey, String taskId, String urlType) {
		// Runs a process step; urlType is sent under the name piid, next to businessKey,
		// processKey and taskId.
		IResult result = HttpUtils.requestJson(app,
				String.format(ServerUrl, "mobileProcess_goRunProcess.action?businessKey=") + piid + "&processKey=" + processKey +"&taskId=" + taskId+ "&piid=" + urlType);
		if (result.isSuccess()) {
			try {
				JSONObject item = new JSONObject(result.getData().toString());
				JSONArray resProcTransList = item.getJSONArray("procTransList");
				Map<String, Object> data = new HashMap<String, Object>();
				// procTransList is stored as resProcTransList so callers read transitions under
				// the same key startProcess uses, and processDefinitionKey is stored as
				// processDefinitionEntityKey.
				data.put("resProcTransList", resProcTransList);
				data.put("taskId", item.getString("taskId"));
				data.put("processInstanceId", item.getString("processInstanceId"));
				data.put("businessKey", item.getString("businessKey"));
				data.put("blfs", item.getString("blfs"));
				data.put("processDefinitionEntityKey", item.getString("processDefinitionKey"));				
				// getLeaveForm reads this actid to pick the form privileges; all seven fields are
				// required, and any missing one gives code -3.
				data.put("actid", item.getString("actid"));
				result.setData(data);
			} catch (Exception e) {
				result.setCode(-3);
				result.setMessage(app.getString(R.string.json_parser_failed));
			}

		}
		return result;
	}
	
	/**
	 * 
	 * findUserSelect:findUserSelect. <br/>
	 * [获取选人]
	 * 
	 * @param app
	 * @param processKey
	 * @param ptid
	 * @param itemIds
	 * @param selectType
	 * @param blfs
	 * @return
	 */
	public static IResult findUserSelect(Application app, String processKey,
			String ptid, String itemIds, String selectType, String blfs) {
		// Loads the people who can be picked for a process activity, returning the user list as
		// peopleList and the user-to-org object as UserToOrg.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("processDefId", processKey);
		params.put("activityId", ptid);
		// Only select types key-yp-sl and key-yp-lb-sl with process njdt-yp-bg-apply or
		// njdt-yp-lb-apply at usertask9 and empty itemIds send blfs as selectOrgIds; every other
		// case sends itemIds as piid.
		if ("key-yp-sl".equals(selectType)
				|| "key-yp-lb-sl".equals(selectType)) {
			if ((("njdt-yp-bg-apply".equals(processKey))
					|| ("njdt-yp-lb-apply".equals(processKey)))
					&& "usertask9".equals(ptid) && itemIds.length() < 1) {
				params.put("selectOrgIds", blfs);
			} else {
				params.put("piid", itemIds);
			}
		} else {
			params.put("piid", itemIds);
		}
		IResult result = HttpUtils.uploadForm(app,
				String.format(ServerUrl, "mobileProcess_findUserSelectJson.action"), params, null);
		if (result.isSuccess()) {
			try {
				JSONObject json = new JSONObject(result.getData().toString());
				JSONArray userList = json.getJSONArray("userList");
				Map<String, Object> data = new HashMap<String, Object>();
				JSONObject userIdAndOrgName = (JSONObject) json.get("userIdAndOrgName");
				data.put("peopleList", userList);
				data.put("UserToOrg", userIdAndOrgName);
				result.setData(data);
			} catch (Exception e) {
				result.setCode(-3);
				result.setMessage(app.getString(R.string.json_parser_failed));
			}
		}
		return result;
	}

	/**
	 * Fetches signatures for a record; ptId is sent as signControlName, and the array is wrapped
	 * under signlist so the data is a map like the other form loaders return.
	 */
	public static IResult getSignMap(Application app, String bussinesKey,
			String ptId) {
		String url = String.format(ServerUrl, "mobileSignature_getSignMap.action?rowId=")	+ bussinesKey
				+ "&signControlName=" + ptId;
		IResult result = HttpUtils.requestJson(app, url);
		if (result.isSuccess()) {
			try {
				JSONArray json = new JSONArray(result.getData().toString());
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("signlist", json);
				result.setData(map);
			} catch (Exception e) {
				result.setCode(-3);
				result.setMessage(app.getString(R.string.json_parser_failed));
			}
		}
		return result;
	}

	/**
	 * Returns adviceStrategyList and the usernames string from the response; either one missing
	 * gives code -3.
	 */
	public static IResult getAdviceStrategyList(Application app, String itemId) {
		IResult result = HttpUtils.requestJson(app,
				String.format(ServerUrl, "mobileSignature_showAdviceStrategyList.action?piid=") + itemId);
		if (result.isSuccess()) {
			try {
				JSONObject temp = new JSONObject(result.getData().toString());
				JSONArray list = temp.getJSONArray("adviceStrategyList");
				Map<String, Object> data = new HashMap<String, Object>();
				data.put("adviceStrategyList", list);
				data.put("usernames", temp.getString("usernames"));
				result.setData(data);
			} catch (Exception e) {
				result.setCode(-3);
				result.setMessage(app.getString(R.string.json_parser_failed));
			}
		}

		return result;
	}

	/**
	 * 
	 * checkLeaveRepeatInRange:checkLeaveRepeatInRange. <br/>
	 * [获取请假重复信息]
	 * 
	 * @param app
	 * @param beginDate
	 * @param endDate
	 * @param ids
	 * @param bflag
	 * @param eflag
	 * @param type
	 * @return
	 */
	public static IResult checkLeaveRepeatInRange(Application app, String beginDate,
											String endDate, String ids,
											String bflag, String eflag, String type) {
		// Same action and result map as checkLeaveRepeat, but checks a date range: begin and end
		// dates with their bflag and eflag markers, the ids and a caller-chosen type.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("beginDate", beginDate);
		params.put("endDate", endDate);
		params.put("ids", ids);
		params.put("bflag", bflag);
		params.put("eflag", eflag);
		params.put("type", type);
		IResult result = HttpUtils.uploadForm(app,
				String.format(ServerUrl, "mobileleave_checkLeaverepeat.action"), params, null);
		if (result.isSuccess()) {
			try {
				JSONObject json = new JSONObject(result.getData().toString());
				int statusCode = json.getInt("statusCode");
				String message = json.getString("message");
				Map<String, Object> data = new HashMap<String, Object>();
				data.put("statusCode", statusCode);
				data.put("message", message);
				result.setData(data);
			} catch (Exception e) {
				result.setCode(-3);
				result.setMessage(app.getString(R.string.json_parser_failed));
			}

		}
		return result;
	}

	/**
	 * 
	 * calcRestDays:calcRestDays. <br/>
	 * [获取剩余请假日]
	 * 
	 * @param app
	 * @param allnum
	 * @return
	 */
	public static IResult calcRestDays(Application app, String allnum) {
		// allnum is sent under beginDate; the response must give restDays and restHours, both
		// parsed as doubles.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("beginDate", allnum);
		IResult result = HttpUtils.uploadForm(app,
				String.format(ServerUrl, "mobileleave_calcRestDaysByLeaveEndDate.action"), params,
				null);
		if (result.isSuccess()) {
			try {
				JSONObject json = new JSONObject(result.getData().toString());
				Map<String, Object> data = new HashMap<String, Object>();
				data.put("restDays", json.getDouble("restDays"));
				data.put("restHours", json.getDouble("restHours"));
				result.setData(data);
			} catch (Exception e) {
				result.setCode(-3);
				result.setMessage(app.getString(R.string.json_parser_failed));
			}

		}
		return result;
	}

	/**
	 * Loads the attachment list for a table id and returns it under attacheInstanceList.
	 */
	public static IResult getFileUploadPage(Application app, String itemId) {
		IResult result = HttpUtils.requestJson(app,
				String.format(ServerUrl, "mobileFileUpload_fileUploadPage.action?tableId=") + itemId);
		if (result.isSuccess()) {
			try {
				JSONObject json = new JSONObject(result.getData().toString());
				Map<String, Object> data = new HashMap<String, Object>();
				data.put("attacheInstanceList",
						json.getJSONArray("attacheInstanceList"));
				result.setData(data);
			} catch (Exception e) {
				result.setCode(-3);
				result.setMessage(app.getString(R.string.json_parser_failed));
			}
		}
		return result;
	}

	/**
	 * Returns the count object from the response as a JSONObject; no fields are checked.
	 */
	public static IResult getNewIndexQueryCount(Application app) {
		IResult result = HttpUtils.requestJson(app,
				String.format(ServerUrl, "mobileNewIndex_showNewIndexQueryCount.action"));
		if (result.isSuccess()) {
			try {
				JSONObject json = new JSONObject(result.getData().toString());
				result.setData(json);
			} catch (Exception e) {
				result.setCode(-3);
				result.setMessage(app.getString(R.string.json_parser_failed));
			}

		}
		return result;
	}

	/**
	 * Uploads files with their form field names as map keys and returns the stored attachment
	 * objects keyed attachment1 to attachment5.
	 */
	public static IResult uploadFiles(Application app, Map<String, File> fileMap,
			@SuppressWarnings("unused") final int max, String flag) {

		Map<String, Object> params = new HashMap<String, Object>();
		String url = "";
		// An empty flag selects the plain save action; a non-empty one is posted as flag to the
		// index-library save action.
		if (StringUtil.isEmpty(flag)) {
			url = String.format(ServerUrl, "mobileFileUpload_saveFile.action");
		} else {
			params.put("flag", flag);
			url = String.format(ServerUrl, "mobileFileUpload_saveIndexLibs.action");
		}
		IResult result = HttpUtils.uploadForm(app, url, params, fileMap);
		if (result.isSuccess()) {
			try {
				JSONObject json = new JSONObject(result.getData().toString());
				Map<String, Object> data = new HashMap<String, Object>();
				// fileMap is read again after the upload, so it must be non-null here; when it is
				// null the upload only reaches this point if the helper accepted the null map.
				Set<String> set = fileMap.keySet();
				Iterator<String> it = set.iterator();
				// Walks the uploaded keys and copies only the matching attachmentN object, so img3
				// in the map yields data key attachment3; keys outside img1 to img5 add nothing.
				i: while (it.hasNext()) {
					String key = it.next();
					if ("img1".equals(key)) {
						data.put("attachment1", (JSONObject) json.get("attachment1"));
						continue i;
					}
					if ("img2".equals(key)) {
						data.put("attachment2", (JSONObject) json.get("attachment2"));
						continue i;
					}
					if ("img3".equals(key)) {
						data.put("attachment3", (JSONObject) json.get("attachment3"));
						continue i;
					}
					if ("img4".equals(key)) {
						data.put("attachment4", (JSONObject) json.get("attachment4"));
						continue i;
					}
					if ("img5".equals(key)) {
						data.put("attachment5", (JSONObject) json.get("attachment5"));
						continue i;
					}
				}
				result.setData(data);
			} catch (Exception e) {
				result.setCode(-3);
				result.setMessage(app.getString(R.string.json_parser_failed));
			}

		}
		return result;
	}

	/**
	 * Deletes an attachment by id and returns the attachment object from the response under
	 * attachment.
	 */
	public static IResult deleteFile(Application app, String attachementId) {
		IResult result = HttpUtils.requestJson(app,
				String.format(ServerUrl, "mobileFileUpload_deleteFile.action?fileId=")	+ attachementId);
		if (result.isSuccess()) {
			try {
				JSONObject json = new JSONObject(result.getData().toString());
				Map<String, Object> data = new HashMap<String, Object>();
				data.put("attachment", (JSONObject) json.get("attachment"));
				result.setData(data);
			} catch (Exception e) {
				result.setCode(-3);
				result.setMessage(app.getString(R.string.json_parser_failed));
			}
		}
		return result;
	}

	/**
	 * Deletes by row id and returns the server's result exactly as received.
	 */
	public static IResult deleteFileByRowId(Application app, String rowId) {
		IResult result = HttpUtils.requestJson(app,
				String.format(ServerUrl, "mobileFileUpload_deleteFile1.action?rowId=") + rowId);
		if (result.isSuccess()) {

		}
		return result;
	}

	/**
	 * Sends either a signature or an opinion number, never both: a non-empty Sign wins, and Sign
	 * must be non-null for the length test.
	 */
	public static IResult saveSignature(Application app, String Sign,
			String Opinion) {
		Map<String, Object> params = new HashMap<String, Object>();
		if (Sign.length() > 0) {
			params.put("signature", Sign);
		} else {
			params.put("userExpressionNum", Opinion);
		}
		IResult result = null;
		// If the upload throws, the exception is printed and the method returns null instead of an
		// IResult.
		try {
			result = HttpUtils.uploadForm(app,
					String.format(ServerUrl, "mobileAuth_saveSignature.action"), params, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Loads a user list whose endpoint and parameter names depend on type; the result data is a
	 * map with vteamList and pageCount under the same keys for every type.
	 */
	public static IResult getUserList(Application app, String orgId, int pageIndex,
			int pageSize, String keywords, String type) {

		Map<String, Object> params = new HashMap<String, Object>();
		String url;
		// change, out and leave use searchName; any other type uses the org user list with
		// userName, type and orgId; out sends no paging fields.
		if ("change".equals(type)) {
			url = String.format(ServerUrl, "mobileChange_selectBattlionUserList.action");
			params.put("pageNum", pageIndex);
			params.put("numPerPage", pageSize);
			params.put("searchName", keywords);
		} else if ("out".equals(type)) {
			url = String.format(ServerUrl, "mobileProcess_showUserSelect.action");
			params.put("searchName", keywords);
		} else if ("leave".equals(type)) {
			url = String.format(ServerUrl, "mobileleave_selectBattlionUserList1.action");
			params.put("pageNum", pageIndex);
			params.put("numPerPage", pageSize);
			params.put("searchName", keywords);
		} else {
			url = String.format(ServerUrl, "mobileOver_orgUserList.action");
			params.put("pageNum", pageIndex);
			params.put("numPerPage", pageSize);
			params.put("userName", keywords);
			params.put("type", type);
			params.put("orgId", orgId);
		}
		IResult result = HttpUtils.uploadForm(app, url, params, null);
		if (result.isSuccess()) {
			try {
				JSONObject temp = new JSONObject(result.getData().toString());
				Map<String, Object> data = new HashMap<String, Object>();
				// The three named types return their users under userList, which is renamed here
				// to vteamList so callers read one key; only the org list also returns map.
				if ("change".equals(type) || "out".equals(type)
						|| "leave".equals(type)) {
					data.put("vteamList", temp.getJSONArray("userList"));
				} else {
					data.put("vteamList", temp.getJSONArray("vteamList"));
					data.put("map", (JSONObject) temp.get("map"));
				}
				// pageCount is required for every type, including out, which sent no paging
				// fields.
				data.put("pageCount", temp.getInt("pageCount"));
				result.setData(data);
			} catch (Exception e) {
				result.setCode(-3);
				result.setMessage(app.getString(R.string.json_parser_failed));
			}

		}
		return result;
	}

	/**
	 * 
	 * saveWatchForm:saveWatchForm. <br/>
	 * [按类型保存表单]
	 * 
	 * @param app
	 * @param params
	 * @param type
	 * @return
	 */
	public static IResult saveWatchForm(Application app, Map<String, Object> params,
			int type) {
		
		// Picks the save action by type: 2 monitor, 3 question report, 4 watch plan, 5 watch
		// report.
		String url = "";
		if(type == 2){
			url = String.format(ServerUrl, "mobileMonitor_save.action");
		}else if(type == 3){
			url = String.format(ServerUrl, "gongDan_mobileSaveQuestionReport.action");
		}else if(type == 4){
			url = String.format(ServerUrl, "mobileKeepWatch_planSave.action");
		}else if(type == 5){
			url = String.format(ServerUrl, "mobileKeepWatch_saveReport.action");
		}
		
		// Any other type leaves the url empty, and that empty string is still passed to
		// uploadForm.
		return HttpUtils.uploadForm(app, url, params, null);
	}

	/**
	 * Copies the string parameters into an object map for the first leave process step, converting
	 * the change and return times to Timestamp when type is 10.
	 */
	@SuppressWarnings("unchecked")
	public static IResult firstRunProcessLeave(Application app, Map<String, String> params,
			int type) {

		Map<String, Object> params1 = new HashMap<String, Object>();
		if(type != 10){
			for(String key : params.keySet()){
				params1.put(key, params.get(key));
			}
		}else{
			for(String key : params.keySet()){
				if("cbean.changeBeginTime".equals(key) || "cbean.changeEndTime".equals(key)
						|| ("cbean.returnBeginTime".equals(key) |  "cbean.returnEndTime".equals(key))){
					// Timestamp.valueOf needs seconds, so a value ending in 08:30 gets ":00" to
					// become 08:30:00; a value in another shape throws IllegalArgumentException,
					// which is not caught here.
					params1.put(key, Timestamp.valueOf(params.get(key) + ":00"));
				}else{
					params1.put(key, params.get(key));
				}
			}
		}
		return HttpUtils.uploadForm(app,
				String.format(ServerUrl, "mobileProcess_firstRunProcessLeave.action"), params1, null);
	}
	
	/**
	 * Same parameter conversion as firstRunProcessLeave, sent to the later process-step action;
	 * the result is returned unparsed.
	 */
	@SuppressWarnings("unchecked")
	public static IResult runProcessLeave(Application app, Map<String, String> params,
			int type) {

		Map<String, Object> params1 = new HashMap<String, Object>();
		// Type 17 adds mobileType overTime; a key of that name in params would overwrite it, since
		// params are copied afterwards.
		if(type == 17){
			params1.put("mobileType", "overTime");
		}
		if(type != 10){
			for(String key : params.keySet()){
				params1.put(key, params.get(key));
			}
		}else{
			for(String key : params.keySet()){
				if("cbean.changeBeginTime".equals(key) || "cbean.changeEndTime".equals(key)
						|| ("cbean.returnBeginTime".equals(key) |  "cbean.returnEndTime".equals(key))){
					params1.put(key, Timestamp.valueOf(params.get(key) + ":00"));
				}else{
					params1.put(key, params.get(key));
				}
			}
		}
		IResult result = HttpUtils.uploadForm(app,
				String.format(ServerUrl, "mobileProcess_runProcessLeave.action"), params1, null);
		if (result.isSuccess()) {
			
		}
		return result;
	}

	/**
	 * 
	 * queryTaskList:queryTaskList. <br/>
	 * [按类型查询任务、记录列表]
	 * 
	 * @param app
	 * @param pageNum
	 * @param pageSize
	 * @param title
	 * @param type
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static IResult queryTaskList(Application app, int pageNum, int pageSize,
			String title, int type, String processKey, String beginTime,
			String endTime) {
		// Dispatches on type to a list action and builds a map holding pageCount and the parsed
		// list, under taskList for type 5 and dataList for every other type.
		String url = "";
		Map<String, Object> params = new HashMap<String, Object>();
		// A type with no branch below returns this null, so callers must handle a null result.
		IResult result = null;
		if (type == 5) {
			url = String.format(ServerUrl, "mobileProcess_getUserAllProcess.action");
			params.put("pageNum", pageNum);
			params.put("numPerPage", pageSize);
			params.put("title", title);
			result = HttpUtils.uploadForm(app, url, params, null);
			if (result.isSuccess()) {
				try {
					JSONObject convertByUrlConnection = new JSONObject(result
							.getData().toString());
					List<TodoQuery> taskList = TodoQuery
							.parseList(convertByUrlConnection.getJSONArray(
									"taskList").toString(), type);
					Map<String, Object> data = new HashMap<String, Object>();
					data.put("pageCount",
							convertByUrlConnection.getInt("pageCount"));
					data.put("taskList", taskList);
					result.setData(data);
				} catch (JSONException e) {
					result.setCode(-3);
					result.setMessage(app.getString(R.string.json_parser_failed));
				}

			}
		} else if (type == 11 || type == 21) {
			// Types 11 and 21 share the history query; processKey is sent as businessKey, and the
			// voList items become GengZongInfo records.
			params.put("businessKey", processKey);
			params.put("title", title);
			params.put("beginTime", beginTime);
			params.put("endTime", endTime);
			params.put("pageNum", pageNum);
			params.put("numPerPage", pageSize);
			result = HttpUtils.uploadForm(app, String.format(ServerUrl,
							"mobileProcess_queryUserHistoryConditionProcess.action"), params,null);

			if (result.isSuccess()) {
				try {
					Map<String, Object> data = new HashMap<String, Object>();
					JSONObject convertByUrlConnection = new JSONObject(result.getData().toString());
					data.put("pageCount", convertByUrlConnection.getInt("pageCount"));
					data.put("dataList", GengZongInfo.parseList(
							convertByUrlConnection.getJSONArray("voList").toString(),type));
					result.setData(data);
				} catch (JSONException e) {
					result.setCode(-3);
					result.setMessage(app.getString(R.string.json_parser_failed));
				}

			}

		} else if (type == 12) {
			// Type 12 lists leave requests: title is sent as leaveReason and processKey as
			// leaveUserName.
			params.put("pageNum", pageNum);
			params.put("numPerPage", pageSize);
			params.put("beginTime", beginTime);
			params.put("endTime", endTime);
			if (type == 12) {
				url = String.format(ServerUrl, "mobileleave_list.action");
				params.put("leaveReason", title);
				params.put("leaveUserName", processKey);
			}
			result = HttpUtils.uploadForm(app, url, params, null);
			if (result.isSuccess()) {
				try {					
					JSONObject convertByUrlConnection = new JSONObject(result.getData().toString());
					List<GetQuery> dataList = GetQuery.parseList(
							convertByUrlConnection.getJSONArray("list").toString(), type,null);
					Map<String, Object> data = new HashMap<String, Object>();
					data.put("dataList", dataList);
					data.put("pageCount", convertByUrlConnection.getInt("pageCount"));
					result.setData(data);
				} catch (JSONException e) {
					e.printStackTrace();
					result.setCode(-3);
					result.setMessage(app.getString(R.string.json_parser_failed));
				}

			}
		} else if (type == 80) {
			params.put("pageNum", pageNum);
			params.put("numPerPage", pageSize);
			params.put("title", title);
			// Type 80 filters by reporter, taken from the shared full name in Constants, and reads
			// items from InfoList.
			params.put("reporter", Constants.getALL_NAME());
			result = HttpUtils.uploadForm(app, String.format(ServerUrl, "mobileEnt_getWdyyList.action"),params,null);
			if (result.isSuccess()) {
				try {
					Map<String, Object> data = new HashMap<String, Object>();
					JSONObject convertByUrlConnection = new JSONObject(result.getData().toString());
					data.put("pageCount",convertByUrlConnection.getInt("pageCount"));
					data.put("dataList", GetQuery.parseList(convertByUrlConnection.getJSONArray(
										"InfoList").toString(), type,null));
					result.setData(data);
				} catch (JSONException e) {
					result.setCode(-3);
					result.setMessage(app.getString(R.string.json_parser_failed));
				}

			}
		} else if (type == 81) {
			// Type 81 sends only paging, no title.
			params.put("pageNum", pageNum);
			params.put("numPerPage", pageSize);
			result = HttpUtils.uploadForm(app, String.format(ServerUrl,"mobileEnt_getZfgjList.action"), params,null);
			if (result.isSuccess()) {
				
				try{
					Map<String, Object> data = new HashMap<String, Object>();
					JSONObject convertByUrlConnection = new JSONObject(result.getData().toString());
					data.put("pageCount",convertByUrlConnection.getInt("pageCount"));
					data.put("dataList", GetQuery.parseList(convertByUrlConnection.getJSONArray(
										"InfoList").toString(), type,null));
					result.setData(data);
				} catch (JSONException e) {
					result.setCode(-3);
					result.setMessage(app.getString(R.string.json_parser_failed));
				}

			}
		} else if (type == 82) {
			params.put("pageNum", pageNum);
			params.put("numPerPage", pageSize);
			params.put("title", title);
			result = HttpUtils.uploadForm(app, String.format(ServerUrl, "mobileEnt_getJyjlList.action"), params, null);
			if (result.isSuccess()) {
				try {
					Map<String, Object> data = new HashMap<String, Object>();
					JSONObject convertByUrlConnection = new JSONObject(result.getData().toString());
					data.put("pageCount", convertByUrlConnection.getInt("pageCount"));
					// Type 82 parses InfoList with ZfgjBean instead of GetQuery.
					data.put("dataList", ZfgjBean.parseList(convertByUrlConnection
									.getJSONArray("InfoList").toString(), type));
					result.setData(data);
				} catch (JSONException e) {
					result.setCode(-3);
					result.setMessage(app.getString(R.string.json_parser_failed));
				}

			}
		} else if (type == 65) {
			params.put("pageNum", pageNum);
			params.put("numPerPage", pageSize);
			params.put("title", title);
			// Type 65 asks for the question task to-do list; mobileSelect 1 is sent with it, as in
			// types 66 and 67.
			params.put("mobileSelect", "1");
			result = HttpUtils.uploadForm(app,
					String.format(ServerUrl, "gongDan_selectQuestionTaskTodoList.action"), params, null);
			if (result.isSuccess()) {
				try {
					JSONObject convertByUrlConnection = new JSONObject(result
							.getData().toString());
					List<QuestionTask> taskList = QuestionTask
							.parseTaskList(convertByUrlConnection
									.getJSONArray("question_taskList")
									.toString(), type);
					Map<String, Object> data = new HashMap<String, Object>();
					// For type 65 the value stored as pageCount is the pager's totalSize, not a
					// page count as in the other branches.
					data.put("pageCount",
							((JSONObject) convertByUrlConnection.get("pager")).getInt("totalSize"));
					data.put("dataList", taskList);
					result.setData(data);
				} catch (JSONException e) {
					result.setCode(-3);
					result.setMessage(app.getString(R.string.json_parser_failed));
				}

			}
		} else if (type == 67) {
			params.put("pageNum", pageNum);
			// Types 66 and 67 send the page size as pageSize rather than numPerPage.
			params.put("pageSize", pageSize);
			params.put("title", title);
			params.put("mobileSelect", "1");
			result = HttpUtils.uploadForm(app,String.format(ServerUrl, "mobileKeepWatch_myWatchTaskList.action"), params, null);

			if (result.isSuccess()) {
				try {
					Map<String, Object> data = new HashMap<String, Object>();
					JSONObject item = new JSONObject(result.getData().toString());
					data.put("pageCount",item.getInt("pageCount"));
					// Items come from list and are parsed into plans by NigntPlan.parsePlanList.
					data.put("dataList",NigntPlan.parsePlanList(item.getJSONArray("list").toString(), type));
					result.setData(data);
				} catch (JSONException e) {
					result.setCode(-3);
					result.setMessage(app.getString(R.string.json_parser_failed));
				}
			}

		} else if (type == 66) {
			params.put("pageNum", pageNum);
			params.put("pageSize", pageSize);
			params.put("title", title);
			params.put("mobileSelect", "1");
			params.put("beginTime", beginTime);
			params.put("endTime", endTime);
			// Type 66 adds the time range and reads tracked tasks from taskHiList.
			result = HttpUtils.uploadForm(app,
					String.format(ServerUrl, "gongDan_getGengzongJSon.action"), params, null);
			if (result.isSuccess()) {
				try {
					JSONObject convertByUrlConnection = new JSONObject(result.getData().toString());
					List<QuestionTask> dataList = QuestionTask.parseTaskList(convertByUrlConnection
									.getJSONArray("taskHiList").toString(),type);
					Map<String, Object> data = new HashMap<String, Object>();
					data.put("pageCount", convertByUrlConnection.getInt("pageCount"));
					data.put("dataList", dataList);
					result.setData(data);
				} catch (JSONException e) {
					result.setCode(-3);
					result.setMessage(app.getString(R.string.json_parser_failed));
				}
			}
		} else if (type == 70) {
			params.put("pageNum", pageNum);
			params.put("numPerPage", pageSize);
			params.put("title", title);
			// Type 70 is the paged counterpart of getFwznList below, parsed through GetQuery.
			result = HttpUtils.uploadForm(app,
					String.format(ServerUrl, "mobileEnt_getFwznList.action"), params, null);
			if (result.isSuccess()) {
				try {
					Map<String, Object> data = new HashMap<String, Object>();
					JSONObject convertByUrlConnection = new JSONObject(result.getData().toString());
					data.put("pageCount",convertByUrlConnection.getInt("pageCount"));
					data.put("dataList", GetQuery.parseList(convertByUrlConnection
							.getJSONArray("InfoList").toString(), type,null));
					result.setData(data);
				} catch (JSONException e) {
					result.setCode(-3);
					result.setMessage(app.getString(R.string.json_parser_failed));
				}

			}
		} else if (type == 71) {
			params.put("pageNum", pageNum);
			params.put("numPerPage", pageSize);
			params.put("title", title);
			result = HttpUtils.uploadForm(app,
					String.format(ServerUrl, "mobileEnt_getJtglList.action"), params, null);
			if (result.isSuccess()) {
				try {
					Map<String, Object> data = new HashMap<String, Object>();
					JSONObject convertByUrlConnection = new JSONObject(result
							.getData().toString());
					data.put("pageCount",
							convertByUrlConnection.getInt("pageCount"));
					// Type 71 parses InfoList with JtglBean.
					data.put("dataList", JtglBean.parseList(
							convertByUrlConnection.getJSONArray("InfoList")
									.toString(), type));
					result.setData(data);
				} catch (JSONException e) {
					result.setCode(-3);
					result.setMessage(app.getString(R.string.json_parser_failed));
				}

			}
		} else if (type == 72) {
			params.put("pageNum", pageNum);
			params.put("numPerPage", pageSize);
			params.put("title", title);
			// Type 72 filters by the same shared reporter name as type 80.
			params.put("reporter", Constants.getALL_NAME());
			result = HttpUtils.uploadForm(app,String.format(ServerUrl, "mobileEnt_getJdcxList.action"), params, null);
			if (result.isSuccess()) {
				try {
					Map<String, Object> data = new HashMap<String, Object>();
					JSONObject convertByUrlConnection = new JSONObject(result.getData().toString());
					data.put("pageCount",convertByUrlConnection.getInt("pageCount"));
					data.put("dataList", GetQuery.parseList(convertByUrlConnection
							.getJSONArray("InfoList").toString(), type,null));
					result.setData(data);
				} catch (JSONException e) {
					result.setCode(-3);
					result.setMessage(app.getString(R.string.json_parser_failed));
				}
			}
		} else if (type == 73) {
			params.put("pageNum", pageNum);
			params.put("numPerPage", pageSize);
			params.put("title", title);
			result = HttpUtils.uploadForm(app,String.format(ServerUrl, "mobileEnt_getXyaqList.action"), params, null);
			if (result.isSuccess()) {
				try {
					Map<String, Object> data = new HashMap<String, Object>();
					JSONObject convertByUrlConnection = new JSONObject(result.getData().toString());
					data.put("pageCount",convertByUrlConnection.getInt("pageCount"));
					// Type 73 parses InfoList with XyaqBean.
					data.put("dataList", XyaqBean.parseList(
							convertByUrlConnection.getJSONArray("InfoList")
									.toString(), type));
					result.setData(data);
				} catch (JSONException e) {
					result.setCode(-3);
					result.setMessage(app.getString(R.string.json_parser_failed));
				}

			}
		}

		return result;
	}

	/**
	 * Posts the question row id, task row id and gdType and parses the detail with Ac.parseDetail;
	 * any parse exception gives code -3.
	 */
	public static IResult getAc(Application app, String qusetionRowid, String gdType,
			String taskRowid) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("qusetionRowid", qusetionRowid);
		params.put("taskRowid", taskRowid);
		params.put("gdType", gdType);
		IResult result = HttpUtils.uploadForm(app,
				String.format(ServerUrl, "mobileAc_getAc.action"), params, null);

		if (result.isSuccess()) {
			try {
				result.setData(Ac.parseDetail(result.getData().toString()));
			} catch (Exception e) {
				result.setCode(-3);
				result.setMessage(app.getString(R.string.json_parser_failed));
			}
		}
		return result;
	}

	/**
	 * Loads the question form; actId is sent as taskRowid, and the data map differs between an
	 * existing record and a new one.
	 */
	public static IResult getQuestionForm(Application app, String rowId,
			String actId, int actType) {

		IResult result = HttpUtils.requestJson(app,
				String.format(ServerUrl, "gongDan_mobileQuestionForm.action?rowId=")+ rowId +"&taskRowid="+actId);
		if (result.isSuccess()) {
			try {
				JSONObject temp = new JSONObject(result.getData().toString());
				JSONObject user = (JSONObject) temp.get("user");
				Map<String, Object> data = new HashMap<String, Object>();
				data.put("user", user);
				data.put("flowNodeList", temp.getJSONArray("flowNodeList"));
				// A non-empty rowId means an existing question: its model, attachments, node list
				// (sent as pinList, stored as pInstanceNodeList), advice lists and ids are all
				// required.
				if (rowId != null && !StringUtil.isEmpty(rowId)) {
					data.put("model", (JSONObject) temp.get("model"));
					data.put("attacheInstanceList",
							temp.getJSONArray("attacheInstanceList"));
					data.put("pInstanceNodeList",
							temp.getJSONArray("pinList"));
					data.put("adviceStrategyList",
							temp.getJSONArray("adviceStrategyList"));

					data.put("beforeNodeId", temp.getString("beforeNodeId"));
					data.put("nextAssigneeName", temp.getString("nextAssigneeName"));
					data.put("attachementIds", temp.getString("attachementIds"));
					// The advice form values are copied into a string map so each value is read
					// once through getString.
					Map<String, String> map = new HashMap<String, String>();
					JSONObject adviceFormvalues = (JSONObject) temp.get("adviceFormvalues");
					@SuppressWarnings("unchecked")
					Iterator<String> keys = adviceFormvalues.keys();
					String key, value;
					while (keys.hasNext()) {
						key = keys.next();
						value = adviceFormvalues.getString(key);
						map.put(key, value);
					}
					data.put("adviceFormvalue_map", map);
				} else {
					// A new question instead carries the item ids, ptid, business key and the
					// default street and community names.
					data.put("itemId_num", temp.getString("itemId_num"));
					data.put("itemPageId_num",
							temp.getString("itemPageId_num"));
					data.put("ptid", temp.getString("ptid"));
					data.put("businessKey",
							temp.getString("businessKey"));
					data.put("defaultCheckStreetName", temp.getString("defaultCheckStreetName"));
					data.put("defaultcommunityName", temp.getString("defaultcommunityName"));
				}

				// actid is read for both cases, so a response without it fails with code -3.
				data.put("actid", temp.getString("actid"));

				result.setData(data);
			} catch (JSONException e) {
				e.printStackTrace();
				result.setCode(-3);
				result.setMessage(app.getString(R.string.json_parser_failed));
			}
		}

		return result;
	}

	/**
	 * Appends ptId and atId to the field-access query and returns the server's result unparsed.
	 */
	public static IResult getFormFieldAccess(String ptId, String atId,
			Application app) {

		String url = String.format(ServerUrl, "gongDan_mobileFormFieldAccess.action?ptId=");
		return HttpUtils.requestJson(app, url + ptId + "&atId="
				+ atId);
	}

	/**
	 * Loads a patrol form; type 68 asks for the report form and any other type for the plan form.
	 */
	public static IResult getXungengReportForm(Application app, String taskRowid,
			int type) {

		String url = "";
		if (type == 68) {
			url = "ReportForm";
		} else {
			url = "PlanForm";
		}
		IResult result = HttpUtils.requestJson(app,
				String.format(ServerUrl, "mobileKeepWatch_mobileXungengReportForm.action?rowId=")+ taskRowid + "&type=" + url);
		if (result.isSuccess()) {

			try {
				JSONObject temp = new JSONObject(result.getData().toString());
				Map<String, Object> data = new HashMap<String, Object>();
				// org_map is required in both cases.
				data.put("org_map", (JSONObject) temp.getJSONObject("org_map"));
				// An empty taskRowid means a new form, so no model is read; attachments and their
				// ids are read only for the report form.
				if (taskRowid != null && !StringUtil.isEmpty(taskRowid)) {
					data.put("model", (JSONObject) temp.get("model"));
					if (url.equals("ReportForm")) {
						data.put("attacheInstanceList",
								temp.getJSONArray("attacheInstanceList"));
						data.put("attachementIds",
								temp.getString("attachementIds"));
					}
				}

				result.setData(data);
			} catch (JSONException e) {
				e.printStackTrace();
				result.setCode(-3);
				result.setMessage(app.getString(R.string.json_parser_failed));
			}
		}
		return result;
	}

	/**
	 * rowId is appended as the phone query value; the returned text is handed back as the data.
	 */
	public static IResult getUserInEnt(Application app, String rowId) {

		String url = String.format(ServerUrl, "mobileEnt_getUserInEnt.action?phone=");
		url += rowId;
		IResult res = new IResult();
		String result = HttpUtils.downloadText(url);
		// The code is set to 1 without looking at the download, so a null text still reports
		// success; the same holds for the detail and list lookups below.
		res.setCode(1);
		res.setMessage("查询成功");
		res.setData(result);
		return res;
	}

	/**
	 * Fetches a report detail by row id and returns the raw text as data with code 1.
	 */
	public static IResult getQysbDetail(Application app, String rowId) {
		String url = String.format(ServerUrl, "mobileEnt_getQysbDetil.action?rowId=");
		url += rowId;
		IResult res = new IResult();
		String result = HttpUtils.downloadText(url);
		res.setCode(1);
		res.setMessage("查询成功");
		res.setData(result);
		return res;
	}

	/**
	 * Same pattern as getQysbDetail for the appointment detail action.
	 */
	public static IResult getWdyyDetail(Application app, String rowId) {
		String url = String.format(ServerUrl, "mobileEnt_getWdyyDetil.action?rowId=");
		url += rowId;
		IResult res = new IResult();
		String result = HttpUtils.downloadText(url);
		res.setCode(1);
		res.setMessage("查询成功");
		res.setData(result);
		return res;
	}

	/**
	 * Returns the raw text of the count action with code 1; no parameters are sent.
	 */
	public static IResult getQyfwNumber(Application app) {
		IResult res = new IResult();
		String url = String.format(ServerUrl, "mobileEnt_qyfwNumber.action");
		String result = HttpUtils.downloadText(url);
		res.setCode(1);
		res.setMessage("查询成功");
		res.setData(result);
		return res;
	}

	/**
	 * Unlike type 70 in queryTaskList, this sends no paging or title and returns the raw text
	 * unparsed.
	 */
	public static IResult getFwznList(Application app) {
		IResult res = new IResult();
		String url = String.format(ServerUrl, "mobileEnt_getFwznList.action");
		String result = HttpUtils.downloadText(url);
		res.setCode(1);
		res.setMessage("查询成功");
		res.setData(result);
		return res;
	}

	/**
	 * Same pattern as getQysbDetail for the guide detail action.
	 */
	public static IResult getFwznDetail(Application app, String rowId) {
		String url = String.format(ServerUrl, "mobileEnt_getFwznDetil.action?rowId=");
		url += rowId;
		IResult res = new IResult();
		String result = HttpUtils.downloadText(url);
		res.setCode(1);
		res.setMessage("查询成功");
		res.setData(result);
		return res;
	}

	/**
	 * Same pattern as getQysbDetail for the security detail action.
	 */
	public static IResult getXyaqDetail(Application app, String rowId) {
		String url = String.format(ServerUrl, "mobileEnt_getXyaqDetil.action?rowId=");
		url += rowId;
		IResult res = new IResult();
		String result = HttpUtils.downloadText(url);
		res.setCode(1);
		res.setMessage("查询成功");
		res.setData(result);
		return res;
	}

	/**
	 * Saves a satisfaction value for a row; unlike the lookups, the code follows the download:
	 * text gives 1, null gives -1.
	 */
	public static IResult saveMyd(Application app, String rowId, String myd) {
		String url = String.format(ServerUrl, "mobileEnt_saveMyd.action?rowId=")+ rowId + "&myd=" + myd;
		IResult res = new IResult();
		String result = HttpUtils.downloadText(url);
		res.setCode(result != null ? 1 : -1);
		res.setMessage(result != null ? "保存成功" : "保存失败");
		res.setData(result);
		return res;
	}

	/**
	 * Only detil is URL-encoded, since it is free text; phone and yyType are appended as given.
	 */
	public static IResult saveYjjy(Application app, String phone, String detil,
			String yyType) {
		String url = String.format(ServerUrl, "mobileEnt_saveYjjy.action?phone=")		
				+ phone + "&detil=" + encodeParam(detil) + "&yyType=" + yyType;
		IResult res = new IResult();
		String result = HttpUtils.downloadText(url);
		res.setCode(result != null ? 1 : -1);
		res.setMessage(result != null ? "保存成功" : "保存失败");
		res.setData(result);
		return res;
	}

	/**
	 * URL-encodes a query value as UTF-8; for example "a b&c" becomes "a+b%26c". null comes back
	 * as null, and UTF-8 is a charset every Java platform must support, so the fallback returns
	 * the value unchanged only in theory.
	 */
	private static String encodeParam(String value) {
		if (value == null) {
			return value;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * Same pattern as getQysbDetail for the traffic detail action; the rowId is appended after the
	 * result object is created, with no effect on the request.
	 */
	public static IResult getJtglDetail(Application app, String rowId) {
		String url = String.format(ServerUrl, "mobileEnt_getJtglDetil.action?rowId=");
		IResult res = new IResult();
		url += rowId;
		String result = HttpUtils.downloadText(url);
		res.setCode(1);
		res.setMessage("查询成功");
		res.setData(result);
		return res;
	}

	/**
	 * Returns the raw text of the satisfaction detail action with code 1; no parameters are sent.
	 */
	public static IResult getMyxfDetail(Application app) {
		IResult res = new IResult();
		String url = String.format(ServerUrl, "mobileEnt_getMyxfDetil.action");
		String result = HttpUtils.downloadText(url);
		res.setCode(1);
		res.setMessage("查询成功");
		res.setData(result);
		return res;
	}

}
