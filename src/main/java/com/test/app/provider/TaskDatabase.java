/*
 * Opens one SQLite file at schema version 1 and creates or rebuilds four tables from the static
 * SQL strings of the table helper classes. The instance methods wrap those helpers' static calls,
 * handing each a writable database for writes and a readable one for queries. Both status setters
 * funnel through updateColumn, which matches rows by task id.
 */
package com.test.app.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.test.pkgd.app.AppManager;
import com.test.pkgd.app.bean.HomeItem;
import com.test.pkgd.app.bean.Task;

import java.util.ArrayList;

/**
 * The app's local SQLite store (pushed tasks, records, menus), over the table helpers of this
 * package.
 */
public class TaskDatabase extends SQLiteOpenHelper {

	private static final String DB_NAME = "pkgd_app.db";
	private static final int DB_VERSION = 1;

	public TaskDatabase(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(TaskTable.createSql);
		db.execSQL(AcTable.createTableSql);
		db.execSQL(MenuAddTable.createSql);
		db.execSQL(MenuQuickTable.createSql);
	}

	/**
	 * Any version change drops all four tables and recreates them empty, so raising DB_VERSION
	 * discards every stored task, record and menu entry.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(TaskTable.dropSql);
		db.execSQL(AcTable.dropTableSql);
		db.execSQL(MenuAddTable.dropSql);
		db.execSQL(MenuQuickTable.dropSql);
		onCreate(db);
	}

	public void insertTask(Task task) {
		TaskTable.save(getWritableDatabase(), task);
	}

	public boolean hasTask(String uid, String taskId, boolean mine) {
		return TaskTable.existsTask(getReadableDatabase(), uid, taskId, mine);
	}

	/** The current user's pushed (not self-created) tasks, newest first. */
	public ArrayList<Task> getTasks() {
		// Page 1 with Integer.MAX_VALUE as the page size returns every matching row in one call;
		// false is the same flag hasTask calls mine. This needs a signed-in user, because
		// getUserId is called on getCurrentUser's result.
		return new ArrayList<Task>(TaskTable.queryPage(getReadableDatabase(),
				AppManager.getInstance().getCurrentUser().getUserId(), false, 1, Integer.MAX_VALUE, null));
	}

	public void insertHomeItem(HomeItem item) {
		MenuAddTable.insert(getWritableDatabase(), item);
	}

	public void deleteTask(String id) {
		TaskTable.deleteById(getWritableDatabase(), id);
	}

	public void markTaskRead(String taskId) {
		updateColumn(TaskTable.taskMobileStatusColumn, Task.HAD_RED, taskId);
	}

	public void updateTaskStatus(String taskId) {
		updateColumn(TaskTable.taskStatusColumn, String.valueOf(Task.STATE_COMPLETED), taskId);
	}

	/**
	 * Updates every row whose task id equals taskId, bound as a selection argument so the id needs
	 * no quoting; when no row matches, the table is unchanged and update's count is ignored.
	 */
	private void updateColumn(String column, String value, String taskId) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		getWritableDatabase().update(TaskTable.tableName, values, TaskTable.taskIdColumn + "=?", new String[] { taskId });
	}
}
