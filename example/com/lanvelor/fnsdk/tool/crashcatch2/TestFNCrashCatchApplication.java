package com.lanvelor.fnsdk.tool.crashcatch2;

import android.app.ActivityThread;
import android.app.Instrumentation;

import com.lanvelor.fnsdk.platform.HookUtil;

import java.lang.reflect.Field;

/**
 * Robolectric runs this in place of the manifest's application (its "Test" + class name
 * rule). It ends each test with onTerminate and then finish() on the thread's instrumentation,
 * which the hook's proxy cannot do (no system started it), so the original goes back first.
 */
public class TestFNCrashCatchApplication extends FNCrashCatchApplication {

    @Override
    public void onTerminate() {
        super.onTerminate();
        try {
            Field field = ActivityThread.class.getDeclaredField("mInstrumentation");
            field.setAccessible(true);
            Instrumentation current = (Instrumentation) field.get(ActivityThread.currentActivityThread());
            if (current.getClass().getEnclosingClass() == HookUtil.class) {
                Field original = current.getClass().getDeclaredField("instrumentation");
                original.setAccessible(true);
                field.set(ActivityThread.currentActivityThread(), original.get(current));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
