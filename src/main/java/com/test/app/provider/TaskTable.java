/*
 * Maps Task objects to the task SQLite table, scoped per mobile_uid. save inserts or updates a
 * full row depending on the id. The query methods rebuild Task objects from rows filtered by
 * mobile_uid and the is_mycreate flag, which separates "1" rows from "0" rows. queryPage,
 * findByTaskId and findOwnById each repeat the same column-to-setter mapping, so adding a column
 * means changing createSql, save and all three readers. The delete methods report only whether the
 * delete call threw.
 */
package com.test.app.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.test.pkgd.app.bean.Task;
import com.test.app.common.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务表
 */
public class TaskTable implements BaseColumns {

	/**
	 * tableName and the column constants are public, so code outside this class can build its own
	 * selections on the task table.
	 */
	public static final String tableName = "task";

	private static final String metaDataName = "TaskTableMetaData";

	public static final String taskIdColumn = "task_id";

	public static final String creatorIdColumn = "creator_id";

	public static final String isMainColumn = "is_main";

	public static final String mobileUidColumn = "mobile_uid";

	public static final String taskContentColumn = "task_content";

	public static final String taskLocationColumn = "task_location";

	public static final String taskJdColumn = "task_jd";

	public static final String taskWdColumn = "task_wd";

	public static final String dtLineColumn = "dt_line";

	public static final String dtSiteColumn = "dt_site";

	public static final String dtPortColumn = "dt_port";

	public static final String dtInfoColumn = "dt_info";

	public static final String accDateColumn = "acc_date";

	public static final String sedDateColumn = "sed_date";

	public static final String taskStatusColumn = "task_status";

	public static final String taskLevelColumn = "task_level";

	public static final String taskTypeColumn = "task_type";

	public static final String isAcColumn = "is_ac";

	public static final String acIdColumn = "ac_id";

	public static final String isRepostColumn = "is_repost";

	public static final String repostReasonColumn = "repost_reason";

	/**
	 * is_mycreate holds "1" or "0" when written by a caller. Its schema default '' matches only
	 * findByTaskId's != "1" test, not the exact "1" or "0" tests used elsewhere.
	 */
	public static final String isMycreateColumn = "is_mycreate";

	public static final String taskMobileStatusColumn = "task_mobile_status";

	public static final String membersKeyColumn = "members_key";

	public static final String acsKeyColumn = "acs_key";

	public static final String voiceUrlColumn = "voice_url";

	public static final String img1UrlColumn = "img1_url";

	public static final String img2UrlColumn = "img2_url";

	public static final String img3UrlColumn = "img3_url";
	
	public static final String wfxw = "wfxw";
	
	
	/**
	 * Builds the task table: _id INTEGER PRIMARY KEY (the rowid alias) followed by text columns.
	 * Most columns default to '', while is_main, is_ac and is_repost default to '0' and task_id
	 * has no default. A column left out of an insert therefore gets that default instead of NULL.
	 * SQLite does not enforce the declared lengths.
	 */
	public static final String createSql = new StringBuilder("create table ")
			.append(tableName).append("(").append(_ID).append(" INTEGER PRIMARY KEY").append(",").append(taskIdColumn)
			.append(" VARCHAR(40)").append(",").append(creatorIdColumn).append(" VARCHAR(40) DEFAULT ''").append(",")
			.append(mobileUidColumn).append(" VARCHAR(40) DEFAULT ''").append(",").append(taskContentColumn)
			.append(" VARCHAR(300) DEFAULT ''").append(",").append(taskLocationColumn).append(" VARCHAR(240) DEFAULT ''")
			.append(",").append(taskJdColumn).append(" VARCHAR(20) DEFAULT ''").append(",").append(taskWdColumn)
			.append(" VARCHAR(20) DEFAULT ''").append(",").append(dtLineColumn).append(" VARCHAR(20) DEFAULT ''")
			.append(",").append(dtSiteColumn).append(" VARCHAR(20) DEFAULT ''").append(",").append(dtPortColumn)
			.append(" VARCHAR(20) DEFAULT ''").append(",").append(dtInfoColumn).append(" VARCHAR(200) DEFAULT ''")
			.append(",").append(accDateColumn).append(" VARCHAR(20) DEFAULT ''").append(",").append(sedDateColumn)
			.append(" VARCHAR(20) DEFAULT ''").append(",").append(taskStatusColumn).append(" VARCHAR(10) DEFAULT ''")
			.append(",").append(taskMobileStatusColumn).append(" VARCHAR2(50) DEFAULT '' ,").append(isMainColumn)
			.append(" VARCHAR(10) DEFAULT '0' ,").append(taskLevelColumn).append(" VARCHAR(40) DEFAULT ''").append(",")
			.append(taskTypeColumn).append(" VARCHAR(40) DEFAULT ''").append(",").append(isAcColumn)
			.append(" VARCHAR(10) DEFAULT '0'").append(",").append(acIdColumn).append(" VARCHAR(40) DEFAULT ''")
			.append(",").append(membersKeyColumn).append(" VARCHAR(40) DEFAULT '',").append(acsKeyColumn)
			.append(" VARCHAR(40) DEFAULT '',").append(isRepostColumn).append(" VARCHAR(2) DEFAULT '0'").append(",")
			.append(repostReasonColumn).append(" VARCHAR(240) DEFAULT ''").append(",").append(isMycreateColumn)
			.append(" VARCHAR(2) DEFAULT ''").append(",").append(voiceUrlColumn).append(" VARCHAR(240) DEFAULT ''")
			.append(",").append(wfxw).append(" VARCHAR(240) DEFAULT ''").append(",").append(img1UrlColumn).append(" VARCHAR(240) DEFAULT ''").append(",")
			.append(img2UrlColumn).append(" VARCHAR(240) DEFAULT ''").append(",").append(img3UrlColumn)
			.append(" VARCHAR(240) DEFAULT ''").append(");")

			.toString();

	/**
	 * IF EXISTS makes this a no-op on a database that has no task table yet.
	 */
	public static final String dropSql = "DROP TABLE IF EXISTS " + tableName;

	/**
	 * Removes every row, whether self-created or not, unlike deleteNotMine and
	 * deleteCreatedNotCatch.
	 */
	public static final String deleteAllSql = "DELETE FROM " + tableName;


	/**
	 * Private because the class only exposes static members.
	 */
	private TaskTable() {
	}

	/**
	 * 保存（_id大于0时更新，否则插入）
	 * 
	 * @param db
	 * @param task
	 */
	public static void save(SQLiteDatabase db, Task task) {
		ContentValues values = new ContentValues();
		// _id is written too. When getId() is null, SQLite allocates a new rowid on insert. On
		// update, the same id value is simply rewritten.
		values.put(_ID, task.getId());
		values.put(taskIdColumn, task.getTaskId());
		values.put(creatorIdColumn, task.getCreatorId());
		values.put(mobileUidColumn, task.getMobileUid());
		// Stored as "1" or "0". The readers convert it back with "1".equals, so any other text
		// reads as false.
		values.put(isMainColumn, task.isMain() ? "1" : "0");
		values.put(taskContentColumn, task.getTaskContent());
		values.put(taskLocationColumn, task.getTaskLoction());
		values.put(taskJdColumn, task.getTaskJd());
		values.put(taskWdColumn, task.getTaskWd());
		values.put(dtLineColumn, task.getDtLine());
		values.put(dtSiteColumn, task.getDtSite());
		values.put(dtPortColumn, task.getDtPort());
		values.put(dtInfoColumn, task.getDtInfo());
		values.put(accDateColumn, task.getAccDate());
		values.put(sedDateColumn, task.getSedDate());
		values.put(taskStatusColumn, task.getTaskStatus());
		values.put(taskMobileStatusColumn, task.getTaskMobileStatus());
		values.put(taskLevelColumn, task.getTaskLevel());
		values.put(taskTypeColumn, task.getTaskType());
		values.put(isAcColumn, task.getIsAc());
		values.put(acIdColumn, task.getAcId());
		values.put(membersKeyColumn, task.getMembersKey());
		values.put(acsKeyColumn, task.getAcsKey());
		values.put(isRepostColumn, task.getIsRepost());
		values.put(repostReasonColumn, task.getRepostReason());
		values.put(isMycreateColumn, task.getIsMycreate());
		values.put(voiceUrlColumn, task.getVoiceUrl());
		values.put(img1UrlColumn, task.getImg1Url());
		values.put(img2UrlColumn, task.getImg2Url());
		values.put(img3UrlColumn, task.getImg3Url());
		values.put(wfxw, task.getWfxw());
		// If no row has the positive id, update changes nothing and no row is inserted. In the
		// insert branch, a non-null id such as 0 is written as given.
		if (task.getId() != null && task.getId() > 0) {
			// The id is bound as text, and _id's INTEGER affinity compares it numerically, so "12"
			// matches row 12.
			db.update(tableName, values, "_id=?", new String[] { String.valueOf(task.getId()) });
		} else {
			// insert returns the new rowid, or -1 on failure, but save discards it, so callers do
			// not learn the id given to a new row.
			db.insert(tableName, null, values);
		}
	}

	/**
	 * 分页查询
	 * 
	 * @param db
	 * @param mobileUid
	 * @param isMycreate
	 *            是否自建的
	 * @param curPage
	 *            从1开始的页码
	 * @param size
	 * @param taskMobileStatus 为null时不按该状态过滤
	 * @return
	 */
	public static List<Task> queryPage(SQLiteDatabase db, String mobileUid, boolean isMycreate, int curPage, int size,
			String taskMobileStatus) {
		List<Task> taskList = new ArrayList<Task>();
		String myCreate = isMycreate ? "1" : "0";
		// The mobile_uid and is_mycreate conditions always apply. isMycreate true selects "1", and
		// false selects exactly "0".
		StringBuffer selection = new StringBuffer(mobileUidColumn + "=?");
		selection.append(" AND " + isMycreateColumn + "=? ");
		String[] selectionArgs;
		//按手机状态查询
		if (taskMobileStatus != null) {
			// Example: with taskMobileStatus "catch" the selection becomes "mobile_uid=? AND
			// is_mycreate=? and task_mobile_status=?" with args {mobileUid, "0" or "1", "catch"}.
			// The trailing space appended after the second ? keeps the clauses apart.
			selection.append("and " + taskMobileStatusColumn + "=?");
			selectionArgs = new String[] { mobileUid, myCreate, taskMobileStatus };
		} else {
			// Without the status filter only two placeholders exist, so the argument array must
			// have exactly two entries.
			selectionArgs = new String[] { mobileUid, myCreate };
		}
		// The limit string is "offset,count": curPage 3 with size 10 gives "20,10", which returns
		// rows 21 to 30. Rows are ordered by sed_date as text, highest string first.
		Cursor cursor = db.query(tableName, null, selection.toString(), selectionArgs, null,
				null, "sed_date desc", String.format("%d,%d", (curPage - 1) * size, size));
		// The cursor starts before the first row, so moveToNext visits every row, and an empty
		// result leaves the list empty.
		while (cursor.moveToNext()) {
			Task task = new Task();
			// Columns are looked up by literal names here, and those names must match the column
			// constants that save writes.
			task.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			task.setTaskId(cursor.getString(cursor.getColumnIndex("task_id")));
			task.setCreatorId(cursor.getString(cursor.getColumnIndex("creator_id")));
			task.setTaskJd(cursor.getString(cursor.getColumnIndex("task_jd")));
			task.setTaskWd(cursor.getString(cursor.getColumnIndex("task_wd")));
			task.setDtLine(cursor.getString(cursor.getColumnIndex("dt_line")));
			task.setDtSite(cursor.getString(cursor.getColumnIndex("dt_site")));
			task.setDtPort(cursor.getString(cursor.getColumnIndex("dt_port")));
			task.setDtInfo(cursor.getString(cursor.getColumnIndex("dt_info")));
			task.setAccDate(cursor.getString(cursor.getColumnIndex("acc_date")));
			task.setTaskLevel(cursor.getString(cursor.getColumnIndex("task_level")));
			task.setIsAc(cursor.getString(cursor.getColumnIndex("is_ac")));
			task.setAcId(cursor.getString(cursor.getColumnIndex("ac_id")));
			task.setMembersKey(cursor.getString(cursor.getColumnIndex("members_key")));
			task.setAcsKey(cursor.getString(cursor.getColumnIndex("acs_key")));

			task.setTaskContent(cursor.getString(cursor.getColumnIndex("task_content")));
			task.setSedDate(cursor.getString(cursor.getColumnIndex("sed_date")));
			task.setTaskLoction(cursor.getString(cursor.getColumnIndex("task_location")));
			task.setTaskType(cursor.getString(cursor.getColumnIndex("task_type")));
			task.setTaskStatus(cursor.getString(cursor.getColumnIndex(taskStatusColumn)));
			// is_main reads true only for exactly "1", matching the "1" or "0" that save writes.
			task.setMain("1".equals(cursor.getString(cursor.getColumnIndex(isMainColumn))));
			task.setTaskMobileStatus(cursor.getString(cursor.getColumnIndex(taskMobileStatusColumn)));
			task.setIsRepost(cursor.getString(cursor.getColumnIndex(isRepostColumn)));
			task.setMobileUid(cursor.getString(cursor.getColumnIndex(mobileUidColumn)));
			task.setIsMycreate(cursor.getString(cursor.getColumnIndex(isMycreateColumn)));
			task.setRepostReason(cursor.getString(cursor.getColumnIndex(repostReasonColumn)));
			task.setImg1Url(cursor.getString(cursor.getColumnIndex(img1UrlColumn)));
			task.setImg2Url(cursor.getString(cursor.getColumnIndex(img2UrlColumn)));
			task.setImg3Url(cursor.getString(cursor.getColumnIndex(img3UrlColumn)));
			task.setVoiceUrl(cursor.getString(cursor.getColumnIndex(voiceUrlColumn)));
			task.setWfxw(cursor.getString(cursor.getColumnIndex(wfxw)));
			taskList.add(task);
		}
		cursor.close();
		// Logs the size of this page only, not the total number of matching rows.
		AppLogger.log("查询任务列表条数:" + taskList.size());
		return taskList;
	}

	/**
	 * 按照任务id查询非自建任务
	 * 
	 * @param db
	 * @param mobileUid
	 * @param taskId
	 * @return 未找到时返回空的Task
	 */
	public static Task findByTaskId(SQLiteDatabase db, String mobileUid, String taskId) {
		// Matches rows whose is_mycreate is not "1", so both "0" and the default '' count. A NULL
		// value fails the comparison, so such a row is never found.
		Cursor cursor = db.query(tableName, null, new StringBuffer(mobileUidColumn + "=?").append(" AND "
				+ isMycreateColumn + "!=?").append(" AND " + taskIdColumn + " =? ").toString(), new String[] {
				mobileUid, "1", taskId }, null, null, null, null);
		// Created before the lookup, so a miss returns this Task with no setter called; the method
		// never returns null, and callers must inspect its fields.
		Task task = new Task();
		// Only the first matching row is mapped, so other rows with the same task_id for this user
		// are ignored.
		if (cursor.moveToNext()) {
			// _ID is BaseColumns' "_id", the same column that queryPage reads by its literal name.
			task.setId(cursor.getInt(cursor.getColumnIndex(_ID)));
			task.setTaskId(cursor.getString(cursor.getColumnIndex(taskIdColumn)));
			task.setCreatorId(cursor.getString(cursor.getColumnIndex(creatorIdColumn)));
			task.setTaskJd(cursor.getString(cursor.getColumnIndex(taskJdColumn)));
			task.setTaskWd(cursor.getString(cursor.getColumnIndex(taskWdColumn)));
			task.setDtLine(cursor.getString(cursor.getColumnIndex(dtLineColumn)));
			task.setDtSite(cursor.getString(cursor.getColumnIndex(dtSiteColumn)));
			task.setDtPort(cursor.getString(cursor.getColumnIndex(dtPortColumn)));
			task.setDtInfo(cursor.getString(cursor.getColumnIndex(dtInfoColumn)));
			task.setAccDate(cursor.getString(cursor.getColumnIndex(accDateColumn)));
			task.setTaskLevel(cursor.getString(cursor.getColumnIndex(taskLevelColumn)));
			task.setIsAc(cursor.getString(cursor.getColumnIndex(isAcColumn)));
			task.setAcId(cursor.getString(cursor.getColumnIndex(acIdColumn)));
			task.setMembersKey(cursor.getString(cursor.getColumnIndex(membersKeyColumn)));
			task.setAcsKey(cursor.getString(cursor.getColumnIndex(acsKeyColumn)));
			task.setTaskContent(cursor.getString(cursor.getColumnIndex(taskContentColumn)));
			task.setSedDate(cursor.getString(cursor.getColumnIndex(sedDateColumn)));
			task.setTaskLoction(cursor.getString(cursor.getColumnIndex(taskLocationColumn)));
			task.setTaskType(cursor.getString(cursor.getColumnIndex(taskTypeColumn)));
			task.setTaskStatus(cursor.getString(cursor.getColumnIndex(taskStatusColumn)));
			task.setMain("1".equals(cursor.getString(cursor.getColumnIndex(isMainColumn))));
			task.setTaskMobileStatus(cursor.getString(cursor.getColumnIndex(taskMobileStatusColumn)));
			task.setIsRepost(cursor.getString(cursor.getColumnIndex(isRepostColumn)));
			task.setMobileUid(cursor.getString(cursor.getColumnIndex(mobileUidColumn)));
			task.setIsMycreate(cursor.getString(cursor.getColumnIndex(isMycreateColumn)));
			task.setRepostReason(cursor.getString(cursor.getColumnIndex(repostReasonColumn)));
			task.setImg1Url(cursor.getString(cursor.getColumnIndex(img1UrlColumn)));
			task.setImg2Url(cursor.getString(cursor.getColumnIndex(img2UrlColumn)));
			task.setImg3Url(cursor.getString(cursor.getColumnIndex(img3UrlColumn)));
			task.setVoiceUrl(cursor.getString(cursor.getColumnIndex(voiceUrlColumn)));
			task.setWfxw(cursor.getString(cursor.getColumnIndex(wfxw)));
		}
		cursor.close();
		return task;
	}

	/**
	 * 按_id查询自建任务
	 * 
	 * @param db
	 * @param mobileUid
	 * @param id
	 * @return 未找到时返回空的Task
	 */
	public static Task findOwnById(SQLiteDatabase db, String mobileUid, String id) {
		// Looks up by _id, limited to this user's rows with is_mycreate "1". _id's INTEGER
		// affinity converts the text argument, so "7" matches row 7.
		Cursor cursor = db.query(tableName, null, new StringBuffer(mobileUidColumn + "=?").append(" AND "
				+ isMycreateColumn + "=?").append(" AND " + _ID + " =? ").toString(), new String[] { mobileUid, "1",
				id }, null, null, null, null);
		// A miss returns this fresh Task unchanged, just as in findByTaskId.
		Task task = new Task();
		if (cursor.moveToNext()) {
			task.setId(cursor.getInt(cursor.getColumnIndex(_ID)));
			task.setTaskId(cursor.getString(cursor.getColumnIndex(taskIdColumn)));
			task.setCreatorId(cursor.getString(cursor.getColumnIndex(creatorIdColumn)));
			task.setTaskJd(cursor.getString(cursor.getColumnIndex(taskJdColumn)));
			task.setTaskWd(cursor.getString(cursor.getColumnIndex(taskWdColumn)));
			task.setDtLine(cursor.getString(cursor.getColumnIndex(dtLineColumn)));
			task.setDtSite(cursor.getString(cursor.getColumnIndex(dtSiteColumn)));
			task.setDtPort(cursor.getString(cursor.getColumnIndex(dtPortColumn)));
			task.setDtInfo(cursor.getString(cursor.getColumnIndex(dtInfoColumn)));
			task.setAccDate(cursor.getString(cursor.getColumnIndex(accDateColumn)));
			task.setTaskLevel(cursor.getString(cursor.getColumnIndex(taskLevelColumn)));
			task.setIsAc(cursor.getString(cursor.getColumnIndex(isAcColumn)));
			task.setAcId(cursor.getString(cursor.getColumnIndex(acIdColumn)));
			task.setMembersKey(cursor.getString(cursor.getColumnIndex(membersKeyColumn)));
			task.setAcsKey(cursor.getString(cursor.getColumnIndex(acsKeyColumn)));
			task.setTaskContent(cursor.getString(cursor.getColumnIndex(taskContentColumn)));
			task.setSedDate(cursor.getString(cursor.getColumnIndex(sedDateColumn)));
			task.setTaskLoction(cursor.getString(cursor.getColumnIndex(taskLocationColumn)));
			task.setTaskType(cursor.getString(cursor.getColumnIndex(taskTypeColumn)));
			task.setTaskStatus(cursor.getString(cursor.getColumnIndex(taskStatusColumn)));
			task.setMain("1".equals(cursor.getString(cursor.getColumnIndex(isMainColumn))));
			task.setTaskMobileStatus(cursor.getString(cursor.getColumnIndex(taskMobileStatusColumn)));
			task.setIsRepost(cursor.getString(cursor.getColumnIndex(isRepostColumn)));
			task.setMobileUid(cursor.getString(cursor.getColumnIndex(mobileUidColumn)));
			task.setIsMycreate(cursor.getString(cursor.getColumnIndex(isMycreateColumn)));
			task.setRepostReason(cursor.getString(cursor.getColumnIndex(repostReasonColumn)));
			task.setImg1Url(cursor.getString(cursor.getColumnIndex(img1UrlColumn)));
			task.setImg2Url(cursor.getString(cursor.getColumnIndex(img2UrlColumn)));
			task.setImg3Url(cursor.getString(cursor.getColumnIndex(img3UrlColumn)));
			task.setVoiceUrl(cursor.getString(cursor.getColumnIndex(voiceUrlColumn)));
			task.setWfxw(cursor.getString(cursor.getColumnIndex(wfxw)));
		}
		cursor.close();
		return task;
	}

	/**
	 * 根据任务id和mobileUid判断是否存在
	 * 
	 * @param db
	 * @param mobileUid
	 * @param taskId
	 * @param isMycreate
	 * @return
	 */
	public static boolean existsTask(SQLiteDatabase db, String mobileUid, String taskId, boolean isMycreate) {
		// Checks task_id, not _id, and is_mycreate must equal "1" or "0" exactly, so a row still
		// holding the default '' is never reported as existing.
		Cursor cursor = db.query(tableName, null, taskIdColumn + "=? AND " + mobileUidColumn + "=? AND "
				+ isMycreateColumn + "=?", new String[] { taskId, mobileUid, isMycreate ? "1" : "0" }, null, null,
				null, null);
		// moveToNext is true as soon as at least one row matched; the rows are not counted.
		boolean exists = cursor.moveToNext();
		cursor.close();
		return exists;
	}

	public static boolean deleteById(SQLiteDatabase db, String id) {
		boolean result = false;
		try {
			// true means delete did not throw. It is also true when no row had that _id, because
			// the deleted-row count is discarded.
			db.delete(tableName, _ID + "=?", new String[] { id });
			result = true;
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 删除非自建的任务
	 * 
	 * @param db
	 * @return
	 */
	public static boolean deleteNotMine(SQLiteDatabase db) {
		// result starts false and becomes true only after delete returns, so any exception yields
		// false.
		boolean result = false;
		try {
			// Only rows with is_mycreate exactly "0" are removed. Rows still holding the default
			// '' stay, even though findByTaskId treats them as not self-created.
			db.delete(tableName, TaskTable.isMycreateColumn + "=?", new String[] { "0" });
			result = true;
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 删除未领取的自建任务
	 * 
	 * @param db
	 * @return
	 */
	public static boolean deleteCreatedNotCatch(SQLiteDatabase db) {
		boolean result = false;
		try {
			// Deletes self-created rows whose task_mobile_status is anything other than "catch",
			// including the default ''. A NULL status makes != yield NULL, so such rows are kept.
			db.delete(tableName, TaskTable.isMycreateColumn + "=? AND " + taskMobileStatusColumn + " !=? " ,
					new String[] { "1", "catch" });
			result = true;
		} catch (Exception e) {
		}
		return result;
	}

}
