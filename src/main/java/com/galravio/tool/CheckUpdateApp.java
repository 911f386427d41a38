/*
 * Reports the device model and OS version from Build, and the app's version code and name from the
 * PackageInfo looked up by the context's package name.
 */
package com.galravio.tool;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 手机及软件的版本信息。
 */
public class CheckUpdateApp {
	private Context context;

	public CheckUpdateApp(Context context) {
		this.context = context;
	}

	public String getMobileName() {
		return Build.MODEL;
	}

	public int getSdkCode() {
		return Build.VERSION.SDK_INT;
	}

	public String getOsCode() {
		return Build.VERSION.RELEASE;
	}

	public int getVersionCode() {
		return getPackageInfo().versionCode;
	}

	public String getVersionName() {
		return getPackageInfo().versionName;
	}

	/**
	 * A package that cannot be found is rethrown unchecked, so both version getters either return
	 * a value or throw.
	 */
	private PackageInfo getPackageInfo() {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException(e);
		}
	}
}
