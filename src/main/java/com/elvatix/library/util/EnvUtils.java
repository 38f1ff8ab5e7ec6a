package com.elvatix.library.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class EnvUtils {

    /**
     * True when the app's manifest meta-data "adunion_config_env" is true: the app is then being
     * configured and shows no ads.
     */
    public static boolean isConfigEnvironment(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null && info.metaData.getBoolean("adunion_config_env", false);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
