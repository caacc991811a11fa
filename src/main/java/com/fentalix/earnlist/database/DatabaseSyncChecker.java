/*
 * Decides which copy of the named database to spread by trying to open each copy read-only. It
 * then runs DatabaseExporter or DatabaseImporter only when just one copy exists. The returned code
 * is built from the checks made before any copy and does not reflect whether the copy itself
 * succeeded.
 */
package com.fentalix.earnlist.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;

/** 
 * 同步data/data/PACKAGE/databases和外部目录下的数据库，返回值：
 * 0 两处都没有数据库，不做任何操作
 * 1 只有data下有，复制data的数据库到外部目录
 * 2 只有外部目录有，复制外部目录的数据库到data下
 * 3 两处都有，不做任何操作
 * 外部存储未挂载时再加4
 * ************/
public final class DatabaseSyncChecker {
	/** 数据库名 **/
	private String dbName;
	/** data目录路径 **/
	private String dataDir;
	/** 外部存储上的目录 **/
	private String externalDir;
	private Context context;
	
	public DatabaseSyncChecker(Context context, String externalDir, String dbName) {
		this.context = context;
		this.dataDir = "/data/data/" + context.getPackageName();
		this.externalDir = externalDir;
		this.dbName = dbName;
	}
	
	/** 同步两个数据库 **/
	public final int syncDatabases() {
		// Starts at 1, assuming the data copy exists, and drops to 0 if opening it fails; the
		// external check then adds 2 or 4.
		int syncSign = 1;
		//初始化数据库路径
		String dataPath = new StringBuilder(dataDir).append("/databases/").append(dbName).toString();
		String externalPath = new StringBuilder(externalDir).append("/").append(dbName).toString();
		//从两个位置分别测试是否有数据库
		SQLiteDatabase dataBase = null;
		SQLiteDatabase externalDataBase = null;
		try {
			dataBase = SQLiteDatabase.openDatabase(dataPath, null, SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		if (dataBase != null) {
			dataBase.close();
		} else {
			syncSign = 0;
		}
		try {
			String sState = Environment.getExternalStorageState();
			if (sState.equals(Environment.MEDIA_MOUNTED)) {
				externalDataBase = SQLiteDatabase.openDatabase(externalPath, null, SQLiteDatabase.OPEN_READONLY);
			} else {
				// When storage is not mounted, the external file is never opened, so the code ends
				// at 4 or 5 and no copy runs.
				syncSign = syncSign + 4;
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		if (externalDataBase != null) {
			syncSign = syncSign + 2;
			externalDataBase.close();
		}
		// Codes 0, 3, 4 and 5 fall through with no copy; for example, data present with storage
		// unmounted gives 1 + 4 = 5.
		switch (syncSign) {
		case 1:
			DatabaseExporter exporter = new DatabaseExporter(context, externalDir, dbName);
			exporter.exportDatabase();
			break;
		case 2:
			DatabaseImporter importer = new DatabaseImporter(context, dbName, externalDir);
			importer.importDatabase();
			break;
		}
		return syncSign;
	}
}
