/*
 * Static helpers that open a URL stream, read the version name, check installed packages and
 * recent tasks, warn about a missing network and open a URL in a preferred browser. Other helpers
 * validate phone, email and numeric-code input and build a random masked phone number. Most
 * failures are caught inside and come back as null or false, so callers check return values rather
 * than catch exceptions.
 */
package com.fentalix.earnlist.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.fentalix.earnlist.R;
import com.fentalix.earnlist.view.MessageDialog;
import com.fentalix.tool.SystemUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Random;

public final class AppUtils {
	/**
	 * Returns the URL content cast to an InputStream, or null when the URL is malformed or the
	 * read fails; the caller closes a non-null stream.
	 */
	public static InputStream openStream(String url) {
		InputStream stream = null;
		try {
			stream = (InputStream) new URL(url).getContent();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return stream;
	}

	/**
	 * Builds 11 characters: a 1, a second digit chosen by nextInt(2) (0 gives 3, 1 gives 5), a
	 * digit from 1 to 9, four asterisks, then 1000 to 9999. For example, draws of 0, 4 and 233
	 * give "135****1233".
	 */
	public static String randomMaskedPhone() {
		String secondDigit = null;
		Random random = new Random();
		switch (random.nextInt(2)) {
		case 0:
			secondDigit = "3";
			break;
		case 1:
			secondDigit = "5";
			break;
		default:
			secondDigit = "8";
			break;
		}
		String phone = "1" + secondDigit;
		int number = random.nextInt(9);
		phone = phone + (number + 1) + "****";
		number = random.nextInt(9000);
		phone = phone + (number + 1000);
		return phone;
	}

	/**
	 * Returns null if the package manager cannot find this app's own package.
	 */
	public static String getVersionName(Context context) {
		String version = null;
		String packageName = context.getPackageName();
		try {
			version = context.getPackageManager().getPackageInfo(packageName,
					0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Turns the package's launch intent into a VIEW intent for the URL. Any exception, including a
	 * null launch intent for a package without one, is printed and swallowed.
	 */
	private static void launchWithPackage(Context context,
			String packageName, String url, PackageManager manager) {
		try {
			Intent intent = manager.getLaunchIntentForPackage(packageName);
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setData(Uri.parse(url));
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Scans at most 16 recent tasks, resolving each base intent to an activity, and returns true
	 * at the first one whose package matches; entries that do not resolve are skipped.
	 */
	public static boolean isTaskRunning(Context context,
			String packageName) {
		boolean isAppRunning = false;
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		PackageManager pm = context.getPackageManager();

		List<ActivityManager.RecentTaskInfo> taskInfo = am.getRecentTasks(16,
				0);
		for (int i = 0; i < taskInfo.size(); i++) {
			ResolveInfo info = pm.resolveActivity(
					taskInfo.get(i).baseIntent, 0);
			if (info != null && info.activityInfo != null
					&& info.activityInfo.packageName.equals(packageName)) {
				isAppRunning = true;
				break;
			}
		}
		return isAppRunning;
	}

	/**
	 * The only path to false is getPackageInfo throwing NameNotFoundException for an unknown
	 * package.
	 */
	public static boolean isPackageInstalled(String packageName,
			Context context) {
		boolean isPackageInstalled = true;
		PackageManager manager = context.getPackageManager();
		try {
			manager.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			isPackageInstalled = false;
		}
		return isPackageInstalled;
	}

	public static void showNetworkDialog(Context context) {
		// Does nothing while connected; otherwise it shows a dialog that cannot be cancelled, and
		// whose only button ends the process.
		if (!SystemUtils.isNetworkConnected(context)) {
			MessageDialog dialog = new MessageDialog(context)
					.setMessage(R.string.mobi_no_network_message)
					.setTitleText(R.string.mobi_no_network_title)
					.setPositiveButton(R.string.mobi_exit_ok,
							new ExitAppClickListener());
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	/**
	 * Tries six browser packages in a fixed order and opens the URL with the first one installed;
	 * if none is installed, a plain VIEW intent lets the system choose. Once a package is found, a
	 * launch failure is swallowed inside launchWithPackage, and the later packages are not tried.
	 */
	public static void openInBrowser(Context context, String url) {
		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo("com.UCMobile", 0);
			launchWithPackage(context, "com.UCMobile", url, pm);
		} catch (PackageManager.NameNotFoundException nf) {
			try {
				pm.getPackageInfo("com.uc.browser", 0);
				launchWithPackage(context, "com.uc.browser", url, pm);
			} catch (PackageManager.NameNotFoundException nf2) {
				try {
					pm.getPackageInfo("com.dolphin.browser.cn", 0);
					launchWithPackage(context, "com.dolphin.browser.cn", url, pm);
				} catch (PackageManager.NameNotFoundException nf3) {
					try {
						pm.getPackageInfo("com.oupeng.mini.android",
								0);
						launchWithPackage(context, "com.oupeng.mini.android", url, pm);
					} catch (PackageManager.NameNotFoundException nf4) {
						try {
							pm.getPackageInfo("com.mediawoz.xbrowser",
									0);
							launchWithPackage(context, "com.mediawoz.xbrowser", url, pm);
						} catch (PackageManager.NameNotFoundException nf5) {
							try {
								pm.getPackageInfo("com.tencent.mtt", 0);
								launchWithPackage(context, "com.tencent.mtt", url, pm);
							} catch (PackageManager.NameNotFoundException nf6) {
								Intent outViewIntent = new Intent(Intent.ACTION_VIEW,
										Uri.parse(url));
								context.startActivity(outViewIntent);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * True only for exactly 11 ASCII digits starting with 1, such as "13812345678"; "23812345678"
	 * or a 12-digit string gives false.
	 */
	public static boolean isValidPhone(String str) {
		boolean valid = false;
		if (str.length() == 11 && str.charAt(0) == '1') {
			for (int j = 0; j < str.length(); j++) {
				if ((str.charAt(j) > '9') || (str.charAt(j) < '0')) {
					return valid;
				}
			}
			return true;
		}
		return valid;
	}

	public static boolean isValidEmail(String str) {
		boolean valid = false;
		// 检查"@"符号的位置
		int pos = str.indexOf("@");
		if (pos == -1) {
			return false;
		}

		// "@"符号不能在第一个或者最后
		if (pos == 0 || pos == (str.length() - 1)) {
			return false;
		}

		// 确保只有一个"@"符号
		String[] splits = str.split("@");
		// The earlier checks already reject a leading or trailing "@", so the length check catches
		// extra "@" signs; "a@@b.c" splits into three pieces and is rejected.
		if (splits.length != 2) {
			return false;
		}

		// 检查第一个部分,必须均为字母或者数字，这里不允许减号
		// 可以继续添加其他规则
		String s1 = splits[0];
		for (int i = 0; i < s1.length(); i++) {
			char c = s1.charAt(i);
			// 为字母或者数字
			if (!(Character.isLetter(c) || Character.isDigit(c))) {
				return false;
			}
		}

		// 检查第二个部分，必须有至少一个点号,不能在第一个元素也不能在最后一个元素
		// 总而言之，域名的规则比较复杂，这里只考虑最普遍的一种情形
		String s2 = splits[1];
		pos = s2.indexOf(".");
		if (pos == -1) {
			return false;
		}

		if (pos == 0 || pos == (s2.length() - 1)) {
			return false;
		}

		// 检查其他的部分，只含有字母或者是数字，不允许有其他字符
		String[] parts = s2.split("\\.");
		for (int i = 0; i < parts.length; i++) {
			String s = parts[i];
			// 不能存在连续的点
			if (s.length() == 0) {
				return false;
			}
			for (int j = 0; j < s.length(); j++) {
				char c = s.charAt(j);
				if (!(Character.isLetter(c) || Character.isDigit(c))) {
					return false;
				}
			}
		}

		valid = true;
		return valid;
	}

	/**
	 * Accepts 5 to 12 ASCII digits, such as "12345"; "1234" and "12a45" are rejected.
	 */
	public static boolean isValidCode(String str) {
		boolean valid = false;
		if (str.length() >= 5 && str.length() <= 12) {
			for (int j = 0; j < str.length(); j++) {
				if ((str.charAt(j) > '9') || (str.charAt(j) < '0')) {
					return false;
				}
			}

			// 为数字
			return true;

		}
		return valid;
	}

}
