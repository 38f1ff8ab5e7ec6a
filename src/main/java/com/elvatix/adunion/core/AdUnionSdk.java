/*
 * Starts the ad union in one call. It reads the app's JSON configuration from the assets, records
 * whether the app is debuggable, stores the application context, loads the position repository,
 * and starts an initializer for each configured network it recognises. A configuration that cannot
 * be read or parsed ends init with onFailed before any of this state is set. Otherwise onSucceed
 * follows as soon as the initializers have been started; their own success or failure is only
 * logged.
 */
package com.elvatix.adunion.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.elvatix.adunion.core.data.AdPositionMetaRepository;
import com.elvatix.adunion.core.model.PlatformData;
import com.elvatix.adunion.internal.context.ContextHolder;
import com.elvatix.adunion.internal.init.api.SdkInitializer;
import com.elvatix.adunion.internal.init.listener.InitListener;
import com.elvatix.adunion.internal.init.platform.BaiduSdkInitializer;
import com.elvatix.adunion.internal.init.platform.GdtSdkInitializer;
import com.elvatix.adunion.internal.init.platform.KsSdkInitializer;
import com.elvatix.adunion.internal.init.platform.TouTiaoSdkInitializer;
import com.elvatix.adunion.listener.OnAuInitListener;
import com.elvatix.library.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Starts the ad union: reads the app's configuration from the asset adunion/&lt;appId&gt;.json,
 * fills the position repository and starts each configured network.
 */
public class AdUnionSdk {

    /**
     * Written by init only after the configuration has been read; false until then.
     */
    private static boolean debug;

    public static void init(Context context, String appId, OnAuInitListener listener) {
        Context appContext = context.getApplicationContext();
        JSONObject config;
        try {
            // For example, appId "demo" reads the asset adunion/demo.json; a missing file and bad
            // JSON both land in the catch.
            config = new JSONObject(readAsset(appContext, "adunion/" + appId + ".json"));
        } catch (Exception e) {
            LogUtils.error("AdUnionSdk", "config of " + appId + " unreadable: " + e);
            listener.onFailed("Can not read the ad configuration of appId " + appId + ": " + e.getMessage());
            return;
        }
        // Debug mode follows the app's debuggable manifest flag, not a configuration value.
        debug = (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        ContextHolder.getInstance().init(appContext);
        // A missing "positions" array gives null, which the repository handles by clearing its
        // positions and adding none.
        AdPositionMetaRepository.load(config.optJSONArray("positions"));
        JSONArray platforms = config.optJSONArray("platforms");
        // A missing "platforms" array means the loop makes no passes.
        for (int i = 0; platforms != null && i < platforms.length(); i++) {
            final PlatformData data = new PlatformData();
            data.platformName = platforms.optJSONObject(i).optString("platformName");
            data.appId = platforms.optJSONObject(i).optString("appId");
            // A platform code without an initializer is skipped silently.
            SdkInitializer initializer = createInitializer(data.platformName);
            if (initializer == null) {
                continue;
            }
            // The data object is final so the listener can log its platform name.
            initializer.setListener(new InitListener() {
                @Override
                public void onSuccess() {
                    LogUtils.info("AdUnionSdk", "platform " + data.platformName + " started");
                }

                @Override
                public void onFailure() {
                    LogUtils.error("AdUnionSdk", "platform " + data.platformName + " failed to start");
                }
            });
            initializer.init(appContext, data);
        }
        // Success is reported without waiting for the initializers' callbacks.
        listener.onSucceed();
    }

    public static Context getContext() {
        return ContextHolder.getInstance().getContext();
    }

    public static boolean isDebug() {
        return debug;
    }

    private static SdkInitializer createInitializer(String platformName) {
        // Each known platform code maps to its initializer; any other code gives null.
        switch (platformName) {
            case "1":
                return new GdtSdkInitializer();
            case "5":
                return new TouTiaoSdkInitializer();
            case "6":
                return new KsSdkInitializer();
            case "7":
                return new BaiduSdkInitializer();
            default:
                return null;
        }
    }

    private static String readAsset(Context context, String name) throws Exception {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads 4096-byte blocks until read returns 0 or -1, then decodes all the bytes as
            // UTF-8.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
