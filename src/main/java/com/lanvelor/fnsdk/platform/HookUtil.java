/*
 * Swaps the process's Instrumentation for a wrapper so that an activity started from the launcher
 * is created as FNSplashActivity instead of the requested class. hookLaunchActivity reads the
 * ActivityThread from a context's mMainThread field and takes its mInstrumentation. It wraps that
 * in ProxyInstrumentation and writes the wrapper back, using the reflection helpers for each field
 * access. The wrapper records the requested class name in the intent under LAUNCHER_ACTIVITY_HOOK,
 * then creates the splash class. Reflection failures are printed and swallowed, and launching is
 * then left unchanged.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.support.v4.app.ActivityCompat;

import java.lang.reflect.Field;

public class HookUtil {

    /**
     * Intent extra key under which newActivity stores the class name the system asked for when it
     * creates the splash activity instead.
     */
    public static final String LAUNCHER_ACTIVITY_HOOK = "launcher_activity_hook";

    /**
     * Reads a declared, possibly private, field of the named class from target. It returns null
     * after printing the stack trace if the class or field is missing or access fails. A target of
     * the wrong type throws IllegalArgumentException, which these catches do not handle.
     */
    private static Object getField(String className, String fieldName, Object target) {
        try {
            Class<?> cls = Class.forName(className);
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(target);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Object getField(Class<?> clazz, String fieldName, Object target) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(target);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Passes the Class itself as the target, which Field.get ignores for static fields, so this
     * form fits static fields only.
     */
    private static Object getField(String className, String fieldName) {
        try {
            Class<?> cls = Class.forName(className);
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(cls);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the accessible Field rather than its value, so the caller picks the target. It
     * returns null if the field is missing, and a chained get then throws NullPointerException.
     */
    private static Field getField(Class<?> clazz, String fieldName) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void setField(Class<?> clazz, Object target, String fieldName, Object fieldValue) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(target, fieldValue);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * app must be a ContextImpl, such as an Application's base context, because mMainThread is
     * read from it directly. Any failure, including a null from the helpers, lands in the catch
     * below and no hook is installed. Only activities created after the swap pass through the
     * wrapper.
     */
    public static void hookLaunchActivity(Context app) {
        try {
            Object activityThread = getField(Class.forName("android.app.ContextImpl"), "mMainThread", app);
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Instrumentation instrumentation = (Instrumentation) getField(activityThreadClass, "mInstrumentation").get(activityThread);
            Instrumentation proxyInstrumentation = new ProxyInstrumentation(instrumentation, app.getPackageManager());
            setField(activityThreadClass, activityThread, "mInstrumentation", proxyInstrumentation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hookRequestPermission() {
        try {
            Class<?> localClass = Class.forName("android.support.v4.app.ActivityCompat");
            localClass.getDeclaredMethod("requestPermissions", Activity.class, String[].class, int.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only newActivity is forwarded to the wrapped instance; every other Instrumentation method
     * runs the inherited implementation on this object.
     */
    private static class ProxyInstrumentation extends Instrumentation {

        private Instrumentation instrumentation;
        private PackageManager packageManager;

        public ProxyInstrumentation(Instrumentation instrumentation, PackageManager packageManager) {
            this.instrumentation = instrumentation;
            this.packageManager = packageManager;
        }

        @Override
        public Activity newActivity(ClassLoader cl, String className, Intent intent) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
            // hook LAUNCHER Activity
            String findIntentActivityName = "";
            String action = intent.getAction();
            // Requires action MAIN and the LAUNCHER category. getCategories is null-checked first
            // because it returns null for an intent without categories. For example, starting a
            // class named MainActivity from the app icon stores MainActivity in the extra and
            // creates the splash class.
            if (intent.getCategories() != null && !TextUtils.isEmpty(action) && action.equals(Intent.ACTION_MAIN) && intent.getCategories().contains(Intent.CATEGORY_LAUNCHER)) {
                intent.putExtra(LAUNCHER_ACTIVITY_HOOK, className);
                findIntentActivityName = "com.lanvelor.fnsdk.platform.FNSplashActivity";
            }
            if (TextUtils.isEmpty(findIntentActivityName)) {
                LogUtil.i("intentName is null, className is " + className);
                return instrumentation.newActivity(cl, className, intent);
            } else {
                LogUtil.i("intentName is " + findIntentActivityName);
                return instrumentation.newActivity(cl, findIntentActivityName, intent);
            }
        }
    }

    private static class HookActivityActivityCompat extends ActivityCompat {

    }

}
