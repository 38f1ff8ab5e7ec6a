/*
 * Robolectric tests of the application's launcher hook and its activity bookkeeping. After the
 * application starts, the instrumentation held by the ActivityThread rewrites an intent with the
 * launcher category so it creates FNSplashActivity. The same intent keeps the real activity's
 * class name in an extra. The splash ignores back, shows an image for its orientation, and after
 * two seconds starts the named activity and finishes. The application keeps a static list of
 * started activities that finishAllActivity finishes, and it installs MultiDex with itself.
 */
package com.lanvelor.fnsdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.lanvelor.fnsdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FN4399HzApplicationTest {

    /** The game's real launcher activity. */
    public static class GameActivity extends Activity {
    }

    /**
     * Reads the private mInstrumentation field of Robolectric's ActivityThread by reflection, i.e.
     * the instrumentation the app hooked, and asks it to create GameActivity; the returned class
     * shows whether the hook redirected the intent.
     */
    private static Activity newActivity(Intent intent) throws Exception {
        Field field = ActivityThread.class.getDeclaredField("mInstrumentation");
        field.setAccessible(true);
        Instrumentation hooked = (Instrumentation) field.get(RuntimeEnvironment.getActivityThread());
        return hooked.newActivity(GameActivity.class.getClassLoader(), GameActivity.class.getName(), intent);
    }

    /**
     * Puts the game class name in the extra directly, so the splash can be tested without going
     * through the hook.
     */
    private static FNSplashActivity startSplash() {
        Intent intent = new Intent().putExtra(HookUtil.LAUNCHER_ACTIVITY_HOOK, GameActivity.class.getName());
        return Robolectric.buildActivity(FNSplashActivity.class, intent).setup().get();
    }

    /**
     * Answers the drawable resource id the splash image was created from.
     */
    private static int imageOf(FNSplashActivity splash) {
        ImageView image = splash.findViewById(R.id.fn_splash_image);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theAppSendsTheLauncherIntentThroughTheSplashToTheGameAfterTwoSeconds() throws Exception {
        RuntimeEnvironment.getApplication(); // the app starts, and hooks, on first use
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        assertEquals(FNSplashActivity.class, newActivity(launcher).getClass());
        assertEquals(GameActivity.class.getName(), launcher.getStringExtra(HookUtil.LAUNCHER_ACTIVITY_HOOK));

        FNSplashActivity splash = Robolectric.buildActivity(FNSplashActivity.class, launcher).setup().get();
        // At 1900 ms the splash has neither finished nor started anything; the next 100 ms reach
        // the two-second mark, when it does both.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        assertEquals(GameActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anIntentWithoutTheLauncherCategoryCreatesItsOwnClass() throws Exception {
        // Without the launcher category the intent is left alone: no redirect and no extra.
        Intent main = new Intent(Intent.ACTION_MAIN);
        assertEquals(GameActivity.class, newActivity(main).getClass());
        assertNull(main.getStringExtra(HookUtil.LAUNCHER_ACTIVITY_HOOK));
    }

    @Test
    public void theSplashSwallowsBackAndShowsTheImageOfItsOrientation() {
        FNSplashActivity splash = startSplash();
        // Both the down and up halves of back are sent; the splash still does not finish.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(splash.isFinishing());
        assertEquals(R.drawable.fn_splash_port, imageOf(splash));
        // A splash built after switching to landscape picks the landscape drawable.
        RuntimeEnvironment.setQualifiers("land");
        assertEquals(R.drawable.fn_splash_land, imageOf(startSplash()));
    }

    @Test
    public void finishAllActivityFinishesTheStartedActivities() {
        // The list is static and shared across tests, so it is cleared first.
        FN4399HzApplication.mArrayList.clear();
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        // An activity that was only created is not finished, so the list gains activities at a
        // lifecycle step after create.
        Activity createdOnly = Robolectric.buildActivity(Activity.class).create().get();
        FN4399HzApplication.finishAllActivity();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertFalse(createdOnly.isFinishing());

        // An activity started again after a stop leaves the list when it is destroyed.
        Activity restarted = Robolectric.buildActivity(Activity.class).setup().pause().stop().restart()
                .start().resume().pause().stop().destroy().get();
        // Once destroyed, even an activity that went through a restart is gone from the list.
        assertFalse(FN4399HzApplication.mArrayList.contains(restarted));
    }

    @Test
    public void theAppInstallsMultiDexWithItselfAsItStarts() {
        // MultiDex.installed holds the context given to install, which must be the application
        // itself.
        assertSame(RuntimeEnvironment.getApplication(), MultiDex.installed);
    }
}
