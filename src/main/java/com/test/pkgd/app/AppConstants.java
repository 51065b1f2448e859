/*
 * Shared constants for the app: integer codes, SharedPreferences key names, broadcast action
 * strings and storage paths on external storage. Every member is public static final. The path
 * constants are built by string concatenation with Environment.getExternalStorageDirectory(), so
 * they are worked out once when the class is first loaded rather than inlined as compile-time
 * constants. AppManager reads several of these keys through PrefUtil, sends ACTION_CHECK_UPDATE as
 * a broadcast and creates a file under PORTRAIT_DIR.
 */
package com.test.pkgd.app;

import android.os.Environment;

import java.io.File;

public class AppConstants {

	/**
	 * The private constructor stops instantiation, so the members can only be reached statically.
	 */
	private AppConstants() {
	}

	/**
	 * Three consecutive ints, 1 to 3, in one group; the level group below runs 1 to 5.
	 */
	public static final int STATE_ONE = 1;
	public static final int STATE_TWO = 2;
	public static final int STATE_THREE = 3;

	public static final int LEVEL_ONE = 1;
	public static final int LEVEL_TWO = 2;
	public static final int LEVEL_THREE = 3;
	public static final int LEVEL_FOUR = 4;
	public static final int LEVEL_FIVE = 5;

	/**
	 * These codes are not consecutive and not in order (KIND_TEN follows KIND_TWELVE).
	 * KIND_SIXTY_FIVE is the value AppManager puts in the "type" extra of question notifications.
	 */
	public static final int KIND_ONE = 1;
	public static final int KIND_TWO = 2;
	public static final int KIND_FIVE = 5;
	public static final int KIND_SIX = 6;
	public static final int KIND_ELEVEN = 11;
	public static final int KIND_TWELVE = 12;
	public static final int KIND_TEN = 10;
	public static final int KIND_TWENTY_ONE = 21;
	public static final int KIND_SIXTY_ONE = 61;
	public static final int KIND_SIXTY_FIVE = 65;
	public static final int KIND_SIXTY_SIX = 66;
	
	/**
	 * Name of the preference file.
	 */
	public static final String PREF_NAME = "pkgdApp_pref";
	public static final String AC_MEMBERS = "ac-members";
	public static final String LOCATION_SPAN="location_span";//轨迹追踪时周期上传
	public static final String DMAP_DEVIATION = "dmap_deviation";
	public static final String AC_PW_BL = "ac_pw_bl";
	public static final String AC_PWDT_BL = "ac_pwdt_bl";
	public static final String AC_YJ_BL = "ac_yj_bl";
	public static final String LOC_LIGHT_SCREEN = "loc_light_screen";
	public static final String IS_WEB_PUSH = "is_web_push";
	public static final String LAST_LOCATION_UPLOAD_TIME = "last_loaction_upload_time";
	/**
	 * Plain names with no package prefix, unlike the ACTION_ strings further down.
	 */
	public static final String CUSTOM_MENU_LIST_RECEIVER = "CustomMenuListReceiver";
	public static final String UPDATE_CUSTOM_MENU_RECEIVER = "UpdateCustomMenuReceiver";
	public static final String QUICK_MENU_LIST_RECEIVER = "quickMenuListReceiver";
	public static final String UPDATE_QUICK_MENU_RECEIVER = "UpdatequickMenuReceiver";
	//通知更新在线数量
	public static final String UPDATE_ZXJK_PEO_NUM = "updateZxjk_peonum";
	
	//JpushState
	public static final String JPUSH_CONNECT_CHANGE = "jpush_connect_change";
	
	//HWToken
	public static final String SET_HW_TOKEN_TO_MAIN_ACTIVITY = "SetHwToken_toMainActivity";
	
	/**
	 * Hex literals whose decimal value matches the name: 0x43 is 67 and 0x49 is 73. The next one,
	 * 0x50, is 80, so there are no codes for 74 to 79.
	 */
	public static final int CODE_SIXTY_SEVEN = 0x43;
	public static final int CODE_SIXTY_EIGHT = 0x44;
	public static final int CODE_SIXTY_NINE = 0x45;
	
	public static final int CODE_SEVENTY = 0x46;

	public static final int CODE_SEVENTY_ONE = 0x47;
	
	public static final int CODE_SEVENTY_TWO = 0x48;
	
	public static final int CODE_SEVENTY_THREE = 0x49;
	
	public static final int CODE_EIGHTY = 0x50;
	
	public static final int CODE_EIGHTY_ONE = 0x51;
	
	public static final int CODE_EIGHTY_TWO = 0x52;

	public static final String HAS_LOAD_MENU = "has_load_menu";
	// 任务模块
	public static final String ACTION_NEW_TASK = "com.test.pkgd.ACTION_NEW_TASK";
	public static final String ACTION_CHECK_UPDATE = "com.test.pkgd.ACTION_CHECK_UPDATE";
	public static final String ACTION_LOCATION_SPAN = "com.test.pkgd.ACTION_LOCATION_SPAN";

	// 任务模块(有未处理任务时的广播)
	public static final String ACTION_HAS_TASK_UNHANDLED = "com.test.pkgd.ACTION_HAS_TASK_UNHANLDE";

	/**
	 * These two use hyphens, like AC_MEMBERS, while the preference keys around them use
	 * underscores or camelCase.
	 */
	public static final String DCGL_JCXM_CODE = "dcgl-jcxm";

	public static final String DIC_ORGS_CODE = "dic-orgs";

	/**
	 * Keys that share the "his_" prefix; the stored values and the classes that read them are
	 * outside this file.
	 */
	public static final String HIS_PW_DH = "his_pw_dh";
	public static final String HIS_JY_CFDH = "his_jy_cfdh";
	public static final String HIS_ZY_DH = "his_zy_dh";
	public static final String HIS_SITE_IN_OUT = "his_site_in_out";
	public static final String HIS_AC_STATUS = "his_ac_status";
	public static final String HIS_VIDEO = "his_vedio";
	public static final String HIS_LINE = "his_line";
	public static final String HIS_SITE = "his_site";
	public static final String HIS_PORT = "his_port";

	public static final String TASK_NOT_READ_NUM = "taskNotReadNum";
	// SharePreference存取信息
	public static final String USER_NAME_KEY = "uname";
	public static final String PASSWORD_KEY = "password";
	/**
	 * 当前登录用户的密码
	 */
	public static final String COOKIE_PASSWORD_KEY = "cookiePassword";
	/**
	 * 当前登录用户的名字
	 */
	public static final String NAME_KEY = "name";
	/**
	 * 当前登录用户的电话号码
	 */
	public static final String TEL_KEY = "tel";
	/**
	 * A second key about upload time, separate from LAST_LOCATION_UPLOAD_TIME, with a different
	 * string.
	 */
	public static final String LAST_UPLOAD_LOCATION_TIME_KEY = "last_upload_loction_time";
	/**
	 * 当前登录用户头像地址
	 */
	public static final String HEAD_URL_KEY = "headUrl";
	/**
	 * 当前登录用户的状态
	 */
	public static final String MY_STATUS_KEY = "myStatus";
	/**
	 * 当前登录用户json
	 */
	public static final String USER_FUNCTIONS_JSON_KEY = "userAndFunctionsJson";
	/**
	 * 自动登陆的key值
	 */
	public static final String AUTO_LOGIN_KEY = "autoLogin";

	/**
	 * 位置上传定位
	 */
	public static final String LOC_UPLOAD_KEY = "locUpload";

	/**
	 * 位置更新时间间隔
	 */
	public static final String LOC_UPDATE_PERIOD_KEY = "locUpdatePerio";

	/**
	 * 任务提醒重复时间间隔
	 */
	public static final String TASK_REMIND_PERIOD_KEY = "task_remind_perio";

	/**
	 * 定位精度
	 */
	public static final String LOAD_IMAGE_KEY = "loadimage";

	public static final String TASK_SCROLL_KEY = "task_scroll";

	/**
	 * 双击全屏显示
	 */
	public static final String DOUBLE_CLICK_FULL_SCREEN_KEY = "doubleClickFullScreen";

	public static final String AUTO_CHECK_UPDATE_KEY = "auto_check_update";

	public static final String CONTACT_IMG_LOAD_KEY = "contact_img_load";

	public static final String LOCATION_MODEL_KEY = "location_model";

	/**
	 * The root always ends with File.separator, so the directories below only need to append a
	 * name. For example, the download directory becomes the storage root + "/pkgdApp/download/".
	 */
	public static final String APP_ROOT_DIR = Environment
			.getExternalStorageDirectory().getAbsolutePath() + File.separator
			+ "pkgdApp" + File.separator;

	public static final String DOWNLOAD_DIR = APP_ROOT_DIR + "download/";

	/**
	 * AppManager.createStorageDirs places a ".nomedia" file in this directory.
	 */
	public static final String PORTRAIT_DIR = APP_ROOT_DIR + "Portrait"
			+ File.separator;

	public static final String VOICE_DIR = APP_ROOT_DIR + "voice"
			+ File.separator;

	/**
	 * A key name rather than a number; the page size itself is stored or passed elsewhere under
	 * this key.
	 */
	public static final String PAGE_SIZE = "pageSize";

}
