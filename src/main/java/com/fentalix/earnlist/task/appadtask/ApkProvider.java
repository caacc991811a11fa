package com.fentalix.earnlist.task.appadtask;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.fentalix.earnlist.common.StoragePaths;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 以content:// URI把下载目录中的安装包交给系统安装程序（Android 7起不能再交file:// URI）。
 * 不导出，安装程序只凭启动它的Intent所给的读权限打开该文件。
 */
public final class ApkProvider extends ContentProvider {

	static final String AUTHORITY = "com.fentalix.earnlist.apk";

	static Uri uriFor(File file) {
		return new Uri.Builder().scheme("content").authority(AUTHORITY)
				.appendPath(file.getName()).build();
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode)
			throws FileNotFoundException {
		// getLastPathSegment returns the decoded segment, so an encoded slash arrives here as '/'
		// and the check below catches it.
		String name = uri.getLastPathSegment();
		// 只交出下载目录中的文件
		if (name == null || name.indexOf('/') >= 0 || name.equals(".")
				|| name.equals("..")) {
			throw new FileNotFoundException(uri.toString());
		}
		// The file is opened read-only, whatever mode the caller asked for.
		return ParcelFileDescriptor.open(new File(StoragePaths.downloadDir, name),
				ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		return "application/vnd.android.package-archive";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}
}
