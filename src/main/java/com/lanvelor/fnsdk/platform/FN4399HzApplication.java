/*
 * Tracks started activities and, during startup, prepares the app's class loading. At base-context
 * attach it hooks activity launch when the native splash flag in the config is set, then installs
 * MultiDex through reflection. In onCreate it registers lifecycle callbacks that keep the shared
 * static activity list, which finishAllActivity walks.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.lanvelor.fnsdk.core.FNSDKLIbApplication;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.RefUtil;

import java.util.ArrayList;

public class FN4399HzApplication extends FNSDKLIbApplication{
	public static FNAdapter4399Hezi mAdapter;
	static ArrayList<Activity> mArrayList=new ArrayList<>();
	private static final int SPLASH_REQUEST_CODE = 4399;


	@Override
	protected void attachBaseContext(Context context) {
		super.attachBaseContext(context);

		// The hook runs after the superclass attach and before MultiDex install.
		if(FNConfig4399Hezi.isUseNativeSplash){
			HookUtil.hookLaunchActivity(context);
		}
		installMultiDex();
	}

	private void installMultiDex(){
			try {
				// The class is looked up by name, so if it is absent the lookup throws and is
				// caught below, letting startup continue.
				RefUtil.invokeStatic(Class.forName("android.support.multidex.MultiDex"),"install",new Class[]{Context.class},new Object[]{this});
				LogUtil.i("MultiDex install");
			} catch (Throwable t) {
				LogUtil.i("MultiDex install fail");
			}
	}



	/**
	 * Calls finish on each activity that was started and not yet destroyed; an empty list does
	 * nothing.
	 */
	public static void finishAllActivity(){
		if (mArrayList!=null&&mArrayList.size()>0) {
			for (Activity activity:mArrayList) {
				activity.finish();
			}
		}

	}

	private Application.ActivityLifecycleCallbacks mCallbacks=new Application.ActivityLifecycleCallbacks() {
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

		}

		@Override
		public void onActivityStarted(Activity activity) {
			// onActivityStarted fires on every return to the foreground, so this check stores each
			// activity only once.
			if (!mArrayList.contains(activity)) {
				mArrayList.add(activity);
			}
			LogUtil.i("添加一个activity"+activity.getLocalClassName()+mArrayList.size());
		}

		@Override
		public void onActivityResumed(Activity activity) {

		}

		@Override
		public void onActivityPaused(Activity activity) {

		}

		@Override
		public void onActivityStopped(Activity activity) {

		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			LogUtil.i("删除一个activity"+activity.getLocalClassName());
			mArrayList.remove(activity);
		}
	};

	@Override
	public void onCreate(){
		super.onCreate();
		registerActivityLifecycleCallbacks(mCallbacks);

	}

}
