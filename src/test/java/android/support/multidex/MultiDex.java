package android.support.multidex;

import android.content.Context;

/**
 * Test helper: the MultiDex class that an app with secondary dex files ships. It records the
 * context that installed it.
 */
public final class MultiDex {

    public static Context installed;

    public static void install(Context context) {
        installed = context;
    }
}
