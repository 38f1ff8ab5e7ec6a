package example.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;

import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.platform.FNConfig4399Hezi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * The host's part, played by Robolectric: it boots the app from the manifest, launches the game
 * through the activity thread's instrumentation and lets time pass while the game plays.
 * Run: mvn -B test -Dtest=ExampleGameRun
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameRun {

    @Test
    public void playTheGame() throws Exception {
        FNConfig4399Hezi.kefuFeedbackSecretKey = "example-secret";
        StandInServer.start("example-secret");
        try {
            ExampleGameActivity game = launch();

            game.showSplash();
            pass(6);
            pass(3); // the Hezi ad tool preloads its ads 3 s after init
            game.invoke("showBannerAD", new SsjjFNParams());
            pass(1);
            game.loadInterstitial();
            pass(1);
            game.showInterstitial();
            pass(1);
            game.invoke("showVideoAD", new SsjjFNParams());
            pass(16);
            closeTopAd(); // the player closes the video after watching it
            game.invoke("4399hz_share", new SsjjFNParams());
            int answers = game.answers;
            game.openFeedback("10001");
            for (int i = 0; i < 200 && game.answers == answers; i++) {
                Thread.sleep(50); // the feedback request runs on a background thread
            }
            pass(1);
        } finally {
            StandInServer.stop();
        }
    }

    /** Delivers the launcher intent; the splash shows for 2 s and starts the game. */
    private static ExampleGameActivity launch() throws Exception {
        Field field = ActivityThread.class.getDeclaredField("mInstrumentation");
        field.setAccessible(true);
        Instrumentation instrumentation = (Instrumentation) field.get(RuntimeEnvironment.getActivityThread());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity first = instrumentation.newActivity(ExampleGameRun.class.getClassLoader(),
                ExampleGameActivity.class.getName(), launcher);
        ExampleGameActivity.print("launcher", first.getClass().getSimpleName());
        Activity splash = Robolectric.buildActivity(first.getClass().asSubclass(Activity.class), launcher).setup().get();
        pass(2);
        Intent next = shadowOf(splash).getNextStartedActivity();
        ExampleGameActivity.print("launcher", "splash finished: " + splash.isFinishing() + ", next: "
                + next.getComponent().getShortClassName());
        return Robolectric.buildActivity(ExampleGameActivity.class, next).setup().get();
    }

    private static void pass(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    private static void closeTopAd() {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(found, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        ShadowLooper.idleMainLooper();
    }
}
