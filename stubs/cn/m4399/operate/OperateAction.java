package cn.m4399.operate;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the operate service's actions (an outside sign-in and game-box service, not rebuilt).
 * WeChat and Weibo open only when their apps are installed; the keys it can perform are the
 * game-box pages that need no arguments.
 */
public class OperateAction {

    static final String WECHAT_PACKAGE = "com.tencent.mm";
    static final String WEIBO_PACKAGE = "com.sina.weibo";

    private static final Set<String> PAGES = new HashSet<String>(
            Arrays.asList("home", "forum", "comment_area", "comment", "share"));

    public static void startWechat(Activity activity, String groupName, OpeResultListener listener) {
        startApp(activity, WECHAT_PACKAGE, "groupName", groupName, listener);
    }

    public static void startWeibo(Activity activity, String weiboUid, OpeResultListener listener) {
        startApp(activity, WEIBO_PACKAGE, "weiboUid", weiboUid, listener);
    }

    /** Code 0 when perform(key) can open it, 1 otherwise. */
    public static void support(String key, OpeResultListener listener) {
        if (PAGES.contains(key)) {
            listener.onResult(0, "supported: " + key);
        } else {
            listener.onResult(1, "unsupported key: " + key);
        }
    }

    /**
     * Opens the game-box page named by the key from the application (the call has no activity);
     * an unsupported key does nothing.
     */
    public static void perform(String key) {
        if (!PAGES.contains(key)) {
            return;
        }
        Application app = ActivityThread.currentApplication();
        Intent intent = OperateCenter.pageIntent(app, key);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    }

    /** Starts the installed app's launch intent with the value as an extra; code 2 when it is not installed. */
    private static void startApp(Activity activity, String packageName, String extraName, String value,
                                 OpeResultListener listener) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            listener.onResult(2, packageName + " is not installed");
            return;
        }
        intent.putExtra(extraName, value);
        activity.startActivity(intent);
        listener.onResult(0, "started " + packageName);
    }
}
