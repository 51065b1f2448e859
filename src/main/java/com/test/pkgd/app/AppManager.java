/*
 * Process-wide singleton that holds app state and fronts storage, location, push registration and
 * server calls. init must run first: it stores the Application in a static field that almost every
 * method reads, and builds the location client if the location-upload preference is on (default
 * true). startLocationRequest and refreshLocation call straight into that client and need it to
 * exist. Server operations forward to MobileApi and return its IResult. Task and home-item storage
 * opens a new TaskDatabase on each call and reports 1 or -1 in IResult. handlePushMessage parses
 * push payloads and then stores new tasks, broadcasts an update check or posts a question
 * notification.
 */
package com.test.pkgd.app;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.renvitro.apps.R;
import com.test.pkgd.app.activity.RenvitroGongDanActivity;
import com.test.pkgd.app.bean.HomeItem;
import com.test.pkgd.app.bean.IResult;
import com.test.pkgd.app.bean.ItemInfo;
import com.test.pkgd.app.bean.Task;
import com.test.pkgd.app.bean.UserWithFunctions;
import com.test.app.common.AppLogger;
import com.test.app.common.NotificationHelper;
import com.test.app.common.PrefUtil;
import com.test.app.common.StringUtil;
import com.test.app.provider.TaskDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppManager {

	/**
	 * Values matched against "msgType" in handlePushMessage: 1 is a new task, 3 is an update
	 * check, and MSG_QUESTION (7) is declared further down. A payload with msgType 2 falls into
	 * the default branch and does nothing.
	 */
	public final static int MSG_TASK = 0x001;

	public final static int MSG_TWO = 0x002;
	//发起消息检查更新
	public final static int MSG_CHECK_UPDATE = 0x003;

	/**
	 * Static, so it is shared by all AppManager objects; init only assigns it while it is still
	 * null.
	 */
	private static Application application;
	private static AppManager instance;
	private boolean loggedIn = false;
	private boolean locationEnabled = false;


	/**
	 * Set by a successful login. getCurrentUser hands back a fresh ItemInfo when this is null, so
	 * callers never receive null.
	 */
	public static ItemInfo currentUser;
	/**
	 * The screen density, set by init.
	 */
	private double density;
	/**
	 * Stays null until initLocationClient runs, which init only does when LOC_UPLOAD_KEY is true.
	 */
	private LocationClient locationClient = null;

	/**
	 * Incremented before each question notification, so the first one uses id 3. The same number
	 * is the PendingIntent request code, so each notification keeps its own intent extras.
	 */
	private int notificationId = 0x2;

	public static final int KIND_ONE = 1;

	public static final int KIND_THREE = 3;
	public static final int KIND_ONE_ALT = 1;

	/**
	 * Overwritten by the listener registered in initLocationClient on every fix; holds only the
	 * latest result.
	 */
	private BDLocation lastLocation = null;

	public void init(Application app) {
		// Later calls do nothing, even if a different Application is passed.
		if (application == null) {
			application = app;

			if (PrefUtil.getBoolean(application, AppConstants.LOC_UPLOAD_KEY, true)) {
				initLocationClient();
			}


			DisplayMetrics metrics = new DisplayMetrics();
			// Takes the density from the resources' own metrics.
			setDensity(application.getResources().getDisplayMetrics().density);

			createStorageDirs();

			initImageLoader();

			if (Build.VERSION.SDK_INT >= 24) {
				// 清空 VM 策略
				StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
				StrictMode.setVmPolicy(builder.build());
			}
			
			// Push setup failures are printed and swallowed so the rest of init still finishes.
			// The alias is the user id of currentUser, or of a fresh ItemInfo when no one has
			// logged in yet.
			try {
				initPush();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static final int MSG_QUESTION = 0x007;

	/**
	 * The first call creates the one instance, so loggedIn and the location client are shared by
	 * all callers.
	 */
	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public static Application getApplication() {
		return application;
	}

	/**
	 * Only the .nomedia marker is created here. createNewFile does not create parent directories,
	 * so if PORTRAIT_DIR is missing, the IOException is caught and its message (or the fallback
	 * text) is logged.
	 */
	public void createStorageDirs() {

		String appRootDir = AppConstants.APP_ROOT_DIR;

		File noMediaFile = new File(AppConstants.PORTRAIT_DIR + ".nomedia");
		if (!noMediaFile.exists()) {
			try {
				noMediaFile.createNewFile();
			} catch (Exception e) {
				AppLogger.logError((e.getMessage() != null) ? e.getMessage()
						: "初始化存储时出错");
			}
		}
	}

	/**
	 * ImageLoader must be initialised once before any image is loaded; this uses the library's
	 * default configuration.
	 */
	private void initImageLoader() {
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(application);

		ImageLoader.getInstance().init(configuration);

	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public boolean isLocationEnabled() {
		return locationEnabled;
	}

	public void setLocationEnabled(boolean locationEnabled) {
		this.locationEnabled = locationEnabled;
	}

	/**
	 * Needs locationClient to be non-null, which means initLocationClient has run. It starts the
	 * client unconditionally, whereas refreshLocation checks isStarted first.
	 */
	public void startLocationRequest() {
		locationClient.start();
		locationClient.requestLocation();
	}

	public void refreshLocation() {
		if (!locationClient.isStarted()) {
			locationClient.start();
		}
		locationClient.requestLocation();
	}

	/**
	 * Any exception from stop is ignored, including the case where no client was ever built.
	 */
	public void stopLocation() {
		try {
			locationClient.stop();
		} catch (Exception e) {
		}
	}

	/**
	 * Builds a new client each time it is called. The mode comes from the int stored under
	 * LOAD_IMAGE_KEY (default 2): 1 selects Battery_Saving, 2 selects Hight_Accuracy, and any
	 * other value keeps the option's default mode. Coordinates are requested as bd09ll with
	 * addresses, and each fix only updates lastLocation.
	 */
	public void initLocationClient() {

		if (locationClient != null) {
			locationClient = null;
		}

		locationClient = new LocationClient(application.getApplicationContext());
		LocationClientOption option = new LocationClientOption();

		switch (PrefUtil.getInt(application, AppConstants.LOAD_IMAGE_KEY, 2)) {
		case 1:
			option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
			break;
		case 2:
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			break;
		default:
			break;
		}

		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);

		locationClient.setLocOption(option);

		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				lastLocation = location;
			}
		});

	}

	/**
	 * The refresh runs only when the stored status is not 1. With the default of 1, a device that
	 * has never stored a status skips it; with status 2, the refresh happens.
	 */
	public void refreshLocationIfOnline() {
		if (!isStatusNotOnline()) {
			return;
		}

		refreshLocation();
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) application
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// Counts a connection that is still being set up as available.
		return info != null && info.isConnectedOrConnecting();
	}

	// 保存对象到文件
	public boolean saveObject(Serializable ser, String file) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			fos = application.openFileOutput(file, Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				oos.close();
			} catch (Exception e) {
			}
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
	}

	public boolean fileExists(String filename) {
		File file = application.getFileStreamPath(filename);
		return file.exists();
	}

	// 取文件中的对象
	public Serializable readObject(String file) {
		if (!fileExists(file))
			return null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = application.openFileInput(file);
			ois = new ObjectInputStream(fis);
			return (Serializable) ois.readObject();
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
			e.printStackTrace();
			// 反序列化失败 - 删除缓存文件
			if (e instanceof InvalidClassException) {
				File data = application.getFileStreamPath(file);
				data.delete();
			}
		} finally {
			try {
				ois.close();
			} catch (Exception e) {
			}
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return null;
	}

	public String getMacAddress() {
		WifiManager wifi = (WifiManager) application
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	/**
	 * 返回当前程序版本信息
	 */
	public PackageInfo getPackageInfo() {
		PackageInfo packageInfo = null;
		try {
			packageInfo = application.getPackageManager().getPackageInfo(
					application.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		if (packageInfo == null)
			packageInfo = new PackageInfo();
		return packageInfo;
	}

	public double getDensity() {
		return density;
	}

	public void setDensity(double density) {
		this.density = density;
	}

	public int getMyStatus() {
		// The status defaults to 1 when nothing is stored.
		return PrefUtil.getInt(application, AppConstants.MY_STATUS_KEY, 1);
	}

	/**
	 * True for any stored status other than 1.
	 */
	public boolean isStatusNotOnline() {
		return PrefUtil.getInt(application, AppConstants.MY_STATUS_KEY, 1) != 1;
	}

	public ItemInfo getCurrentUser() {
		if (currentUser != null) {
			return currentUser;
		} else {
			return new ItemInfo();
		}
	}

	/**
	 * On success, sets loggedIn and takes the user from the UserWithFunctions result object. It
	 * then starts location only when the status is not 1 and a client exists. A failed result
	 * leaves all state unchanged.
	 */
	public IResult login(String username, String password) {
		IResult result = MobileApi.login(application, username, password, "");
		if (result.isSuccess()) {
			loggedIn = true;
			currentUser = ((UserWithFunctions) result.getObj()).getUser();

			if (isStatusNotOnline() && locationClient != null) {
				startLocationRequest();
			}

		}
		return result;
	}

	public IResult logout() {
		return MobileApi.logout(application);
	}

	/**
	 * Registers the current user id as the push alias. The callback's error code never reaches the
	 * caller.
	 */
	public void initPush() {
		JPushInterface.setDebugMode(false); 	//设置开启日志,发布时请关闭日志
		JPushInterface.init(application);
		JPushInterface.setAliasAndTags(application, getCurrentUser().getUserId(), null, new TagAliasCallback() {
			@Override
			public void gotResult(int code, String s, Set<String> set) {
				if (code != 0) {
					String logs = "Failed with errorCode = " + code;
				}
			}
		});
	}

	/**
	 * Returns result 1 on a successful insert. On any exception it returns -1 with the localised
	 * reason string.
	 */
	public IResult saveTask(Task task) {
		IResult result = new IResult();
		try {
			TaskDatabase db = new TaskDatabase(application);
			db.insertTask(task);
			result.setResult(1);
		} catch (Exception e) {
			result.setResult(-1);
			result.setReason(application
					.getString(R.string.task_get_form_sqlite_error));
		}
		return result;
	}

	public IResult startTask(String taskId) {
		return MobileApi.startTask(application, taskId);
	}

	/**
	 * The text sent has the form "userid:<id>;username<name>||errorLog<log>", using the fresh
	 * ItemInfo's values when no user is set.
	 */
	public void reportError(String errorLog) {
		StringBuffer sb = new StringBuffer();
		sb.append("userid:" + getCurrentUser().getUserId());
		sb.append(";username" + getCurrentUser().getUserName());
		sb.append("||errorLog" + errorLog);
		MobileApi.sendErrorLog(application, sb.toString());
	}

	public void handlePushMessage(String message, int notificationId) {
		AppLogger.log(message);

		// Null or empty messages are dropped before parsing.
		if (TextUtils.isEmpty(message))
			return;

		// A single JSON object, or a non-empty JSON array whose first element is an object, is
		// handled. For "[]", the fallback JSONObject parse fails, and the outer catch drops the
		// message.
		try {
			JSONObject json = null;
			try {
				JSONArray jsons = new JSONArray(message);
				json = (JSONObject) jsons.get(0);
			} catch (JSONException e) {
				json = new JSONObject(message);
			}
			// A missing "msgType" key throws JSONException, and a non-numeric value throws
			// NumberFormatException on the next line. The outer catch prints both, and an empty
			// value returns quietly.
			if (StringUtil.isEmpty(json.getString("msgType")))
				return;
			int msgType = Integer.parseInt(json.getString("msgType"));

			NotificationHelper notificationHelper = new NotificationHelper(
					application);

			TaskDatabase db = new TaskDatabase(application);
			// 判断消息类型
			switch (msgType) {
			case MSG_TASK:// 新任务下载
				String recTaskId = json.getString("taskId");

				String toUserId = json.getString("userId");

				// Messages addressed to another user id are dropped.
				if (!toUserId.equals(getCurrentUser().getUserId()))
					return;
				// 任务含有，不做任何处理

				if (db.hasTask(getCurrentUser().getUserId(), recTaskId, false))
					return;

				String recTaskContent = json.getString("taskContent");
				// True only when "isMain" is present, not JSON null, and exactly the string "1".
				boolean isMainMessage = json.isNull("isMain") ? false : "1"
						.equals(json.getString("isMain"));
				// 没有，保存任务处理后要返回
				Task task = new Task();
				task.setTaskContent(recTaskContent);
				task.setTaskId(recTaskId);
				// New tasks are stored as unread with task status "0" and the current time as send
				// date.
				task.setTaskMobileStatus("unread");
				task.setMobileUid(getCurrentUser().getUserId());
				task.setTaskStatus("0");
				task.setSedDate(StringUtil.formatDate(new Date()));
				task.setMain(isMainMessage);

				saveTask(task);

				// 是否主要消息
				if (isMainMessage) {

					// startTask runs on its own thread so the caller isn't held up; its result is
					// discarded.
					new Thread() {
						public void run() {
							startTask(recTaskId);
						}
					}.start();

				}

				break;

			case MSG_CHECK_UPDATE:// 检查升级
				Intent updateIntent = new Intent(AppConstants.ACTION_CHECK_UPDATE);
				application.sendBroadcast(updateIntent);
				break;

			// The payload must carry "qusetionRowid", "insNodeRowid", "userId", "businessKey" and
			// "title". A missing key throws and the message is dropped.
			case MSG_QUESTION:

				String recId = json.getString("qusetionRowid");
				String RowId = json.getString("insNodeRowid");
				toUserId = json.getString("userId");
				if (!toUserId
						.equals(getCurrentUser().getUserId())) {

					return;
				}
				String businessKey = json.getString("businessKey");
				String msg = json.getString("title");
				Intent intent = new Intent(application,
						RenvitroGongDanActivity.class);
				intent.putExtra("rowId", recId);
				intent.putExtra("taskRowid", RowId);
				intent.putExtra("type", AppConstants.KIND_SIXTY_FIVE);
				intent.putExtra("bl", businessKey);
				// Incremented before use, so this notification's id and request code differ from
				// the previous one.
				this.notificationId++;

				// FLAG_UPDATE_CURRENT refreshes the extras if the same request code is reused, and
				// FLAG_IMMUTABLE keeps the intent from being changed by whoever receives it.
				PendingIntent pIntent = PendingIntent.getActivity(application,
						this.notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

				notificationHelper.showNotification(application.getString(R.string.notice_new_question), msg,
						application.getString(R.string.notice_new_question), pIntent, this.notificationId, true);
				break;
			default:
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public IResult getDic(String dicCode) {

		IResult result = MobileApi.getDic(application, dicCode, "");
		result.isSuccess();
		return result;
	}

	/**
	 * Same MobileApi call as the one-argument form, but with the caller's filter.
	 */
	public IResult getDic(String dicCode, String filter) {
		return MobileApi.getDic(application, dicCode, filter);
	}

	public IResult getDcDic(String dicCode) {

		return MobileApi.getDcDic(application, dicCode);

	}

	/**
	 * saveOrSend is passed through unchanged to MobileApi.saveWatchForm.
	 */
	public IResult postForm(Map<String, Object> data, int saveOrSend) {
		return MobileApi.saveWatchForm(application, data, saveOrSend);
	}

	public IResult sendRequestEveryTime() {
		return MobileApi.sendRequestEveryTime(application);
	}

	public IResult queryTaskList(int pageNum, int pageSize, String taskType,
			int status, String content, String startDate, String endDate) {
		return MobileApi.queryTaskList(application, pageNum, pageSize,
				taskType, status, content, startDate, endDate);
	}

	public IResult getFileUploadPage(String filter) {
		return MobileApi.getFileUploadPage(application, filter);
	}

	public IResult uploadFiles(Map<String, File> files, int actionFlag,
			String scatterTaskId) {
		return MobileApi.uploadFiles(application, files, actionFlag,
				scatterTaskId);
	}

	public IResult deleteFileByRowId(String filter) {
		return MobileApi.deleteFileByRowId(application, filter);
	}

	public IResult saveSignature(String rowId, String insTime) {
		return MobileApi.saveSignature(application, rowId, insTime);
	}

	public IResult getQuestionForm(String customMenuCode, String xuanyuanTp,
			int xyPage) {
		return MobileApi.getQuestionForm(application, customMenuCode,
				xuanyuanTp, xyPage);
	}

	public IResult getXungengReportForm(String xuanyuanTp, int page) {
		return MobileApi.getXungengReportForm(application, xuanyuanTp, page);
	}

	public IResult getOrgList(String params) {
		return MobileApi.getOrgList(application, params);
	}

	public IResult getOrgUserList(String params) {
		return MobileApi.getOrgUserList(application, params);
	}

	/**
	 * An exception from any insert ends the loop and returns -1. Items inserted before it are not
	 * removed here.
	 */
	public IResult saveHomeItems(List<HomeItem> lists) {
		IResult result = new IResult();
		try {
			TaskDatabase db = new TaskDatabase(application);
			for (HomeItem item : lists) {
				db.insertHomeItem(item);
			}
			result.setResult(1);
		} catch (Exception e) {
			result.setResult(-1);
		}
		return result;
	}

	/**
	 * On success only the task list is set, not the result code. On failure the code is -1 and no
	 * list is attached.
	 */
	public IResult loadTasks() {
		IResult result = new IResult();
		try {
			TaskDatabase db = new TaskDatabase(application);
			ArrayList<Task> tasks = db.getTasks();
			result.setObj(tasks);
		} catch (Exception e) {
			result.setResult(-1);
		}
		return result;
	}

	/**
	 * Deletes one id at a time. A failure part way returns -1 after the earlier ids have already
	 * been deleted.
	 */
	public IResult deleteTasks(List<String> taskIds) {
		IResult result = new IResult();
		try {
			TaskDatabase db = new TaskDatabase(application);
			for (String id : taskIds) {
				db.deleteTask(id);
			}

			result.setResult(1);
		} catch (Exception e) {
			result.setResult(-1);
		}

		return result;
	}

	/**
	 * Returns 1 on success and -1 if the database call throws.
	 */
	public IResult markTaskRead(String taskId) {
		IResult result = new IResult();
		try {
			TaskDatabase db = new TaskDatabase(application);
			db.markTaskRead(taskId);
			result.setResult(1);
		} catch (Exception e) {
			result.setResult(-1);
		}
		return result;
	}

	/**
	 * Same 1 or -1 pattern as markTaskRead; the new status value is decided inside
	 * TaskDatabase.updateTaskStatus.
	 */
	public IResult updateTaskStatus(String taskId) {
		IResult result = new IResult();
		try {
			TaskDatabase db = new TaskDatabase(application);
			db.updateTaskStatus(taskId);
			result.setResult(1);
		} catch (Exception e) {
			result.setResult(-1);
		}
		return result;
	}

	/**
	 * This method and the ones after it pass the application context and their arguments straight
	 * to MobileApi and return its IResult unchanged.
	 */
	public IResult getUserInEnt(String params) {
		return MobileApi.getUserInEnt(application, params);
	}

	public IResult getQysbDetail(String params) {
		return MobileApi.getQysbDetail(application, params);
	}

	public IResult getWdyyDetail(String rowid) {
		return MobileApi.getWdyyDetail(application, rowid);
	}

	public IResult getQyfwNumber() {
		return MobileApi.getQyfwNumber(application);
	}

	public IResult saveYjjy(String eventName, String itemCode, String itemName) {
		return MobileApi.saveYjjy(application, eventName, itemCode, itemName);
	}

	public IResult saveMyd(String queryParam, String orgCode) {
		return MobileApi.saveMyd(application, queryParam, orgCode);
	}

	public IResult getFwznList() {
		return MobileApi.getFwznList(application);
	}

	public IResult getFwznDetail(String params) {
		return MobileApi.getFwznDetail(application, params);
	}

	public IResult getXyaqDetail(String params) {
		return MobileApi.getXyaqDetail(application, params);
	}

	public IResult getJtglDetail(String params) {
		return MobileApi.getJtglDetail(application, params);
	}

	/**
	 * Takes no arguments besides the context; the request parameters are set by
	 * MobileApi.getMyxfDetail.
	 */
	public IResult getMyxfDetail() {
		return MobileApi.getMyxfDetail(application);
	}


}
