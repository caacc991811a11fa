/*
 * Copies the app's database file at dataDir/databases/dbName to externalDir/dbName in one
 * FileChannel transfer, creating externalDir first when it is absent. exportDatabase returns a
 * boolean instead of throwing: any IOException, including a missing source file, gives false.
 */
package com.fentalix.earnlist.database;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/** 
 * 把应用databases目录下的数据库文件导出到指定的外部目录
 * ************/
public final class DatabaseExporter {

	/** 备份到的数据库名 **/
	private String dbName;
	/** 要备份到的目录名 **/
	private String externalDir;
	/** data目录路径 **/
	private String dataDir;
	
	public DatabaseExporter(Context context, String externalDir, String dbName) {
		// The path is built from the package name rather than asked of the context: for package p,
		// the source becomes /data/data/p/databases/dbName.
		this.dataDir = "/data/data/" + context.getPackageName();
		this.externalDir = externalDir;
		this.dbName = dbName;
	}
	
	/** 导出已有的数据库到外部目录下** **/
	public final boolean exportDatabase() {
		//i.  先指定要复制的文件为data/data/PACKAGE_NAME/databases，并加上用户指定的dbName
		StringBuilder oldFile = new StringBuilder(dataDir).append("/databases/").append(dbName);
		String oldPath = oldFile.toString();
		//ii.第二步指定要复制到的地点为外部目录，并加上用户指定的dbName
		StringBuilder newFile = new StringBuilder(externalDir).append("/").append(dbName);
		String newPath = newFile.toString();
		//iii.初始化可以操作这两点的file对象
		File file = new File(oldPath);
		boolean isOk = true;
		FileInputStream sis = null;
		FileOutputStream dis = null;
		try {
			//iv.通过jdk的FileChannel对象复制文件
			sis = new FileInputStream(file);
			FileChannel srcChannel = sis.getChannel();
			//new一个目标目录，并生成这个目录
			File createFile = new File(externalDir);
			if (!createFile.exists()) {
				// The mkdirs result is not checked; if the directory still does not exist, opening
				// the output throws FileNotFoundException and the method returns false.
				createFile.mkdirs();
			}
			// Opening without append truncates any earlier copy at the target path.
			dis = new FileOutputStream(newPath);
			FileChannel dstChannel = dis.getChannel();
			// Copies srcChannel.size() bytes into the target, starting at offset 0.
			dstChannel.transferFrom(srcChannel, 0, srcChannel.size());
			sis.close();
			dis.close();
		} catch (FileNotFoundException e) {
			isOk = false;
			e.printStackTrace();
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
