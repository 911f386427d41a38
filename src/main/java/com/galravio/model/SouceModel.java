/*
 * An Application subclass that keeps, in registration order and with duplicates, every Activity
 * passed to addActivity.
 */
package com.galravio.model;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序，记录打开的Activity。
 */
public class SouceModel extends Application {
	private List<Activity> activityList = new ArrayList<Activity>();

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}
}
