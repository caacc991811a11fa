/*
 * Copies sourceDir/dbName over the app's own databases/dbName file under /data/data, creating the
 * databases directory when it is absent. importDatabase returns true after a completed transfer
 * and false when any IOException occurs, such as a missing source file.
 */
package com.fentalix.earnlist.database;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/** 
 * 把指定目录下的数据库文件导入到应用的databases目录
 * ************/
public final class DatabaseImporter {
	/** 数据库名 **/
	private String dbName;
	/** 导入来源目录 **/
	private String sourceDir;
	/** 一个上下文对象 **/
	private Context context;
	
	/**
	 * The argument order is (context, dbName, sourceDir), the reverse of DatabaseExporter's last
	 * two, so swapping them builds the wrong paths.
	 */
	public DatabaseImporter(Context context, String dbName, String sourceDir) {
		this.context = context;
		this.dbName = dbName;
		this.sourceDir = sourceDir;
	}
	
	/** 导入数据库到/data/data/PACKAGE_NAME/databases目录中** **/
	public final boolean importDatabase() {
		String packageName = context.getPackageName();
		//i.  先指定要复制到的地点为/data/data/PACKAGE_NAME/databases，并加上用户指定的dbName
		StringBuilder targetFile = new StringBuilder("/data/data/").append(packageName)
				.append("/databases").append("/").append(dbName);
		String targetPath = targetFile.toString();
		//ii.第二步指定要复制的数据库所在地为来源目录，并加上用户指定的dbName
		StringBuilder sourceFile = new StringBuilder(sourceDir).append("/").append(dbName);
		String oldPath = sourceFile.toString();
		//iii.初始化可以操作这两点的file对象
		File oldFile = new File(oldPath);
		boolean isOk = true;
		FileInputStream sis = null;
		FileOutputStream dis = null;
		try {
			//iv.通过jdk的FileChannel对象复制文件
			sis = new FileInputStream(oldFile);
			FileChannel oldFileChannel = sis.getChannel();
			//new一个目标目录，并生成这个目录
			File createFile = new File("/data/data/" + packageName + "/databases");
			if (!createFile.exists()) {
				createFile.mkdirs();
			}
			// Opening without append truncates the existing app database file before the copy
			// starts.
			dis = new FileOutputStream(targetPath);
			FileChannel newFileChannel = dis.getChannel();
			newFileChannel.transferFrom(oldFileChannel, 0, oldFileChannel.size());
			sis.close();
			dis.close();
		} catch (IOException e) {
			isOk = false;
			e.printStackTrace();
		} finally {
			// Closes what a failure left open; closing a closed stream does nothing.
			try {
				if (sis != null) sis.close();
				if (dis != null) dis.close();
			} catch (IOException e) {
			}
		}
		return isOk;
	}
}
