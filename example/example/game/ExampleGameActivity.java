/*
 * An example game screen that starts the SDK on creation and offers one method per game-side call:
 * splash, interstitial, SDK invokes and feedback. Each method passes a listener whose events go
 * through print, so the run's output shows every answer in order. Answers to invoke also raise the
 * answers counter, which a caller polls to wait for replies that come back on a background thread.
 */
package example.game;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.elvatix.adunion.ads.splash.SplashAdController;
import com.elvatix.adunion.internal.interstitial.InterstitialAdManager;
import com.elvatix.adunion.listener.OnAuInterstitialAdListener;
import com.elvatix.adunion.listener.OnAuSplashAdListener;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.platform.helpers.KefuHelper;

/**
 * The example game's activity: it starts the SDK and makes the calls a game makes, printing each
 * answer on its own line.
 */
public class ExampleGameActivity extends Activity {

    /**
     * The activity's whole content view, and the container the splash ad draws into.
     */
    private FrameLayout splashContainer;
    /** How many SDK answers came in; some arrive on a background thread. */
    volatile int answers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container becomes the content view before the SDK starts, so it is in place for any
        // later showSplash.
        splashContainer = new FrameLayout(this);
        setContentView(splashContainer);
        SsjjFNSDK.getInstance().init(this);
        print("game", "SsjjFNSDK.init done");
    }

    /**
     * Loads the splash of position "hz_splash" into the content container; the listener only
     * prints each event.
     */
    void showSplash() {
        SplashAdController.getInstance().load(this, splashContainer, "hz_splash", new OnAuSplashAdListener() {
            public void onSplashLoaded() { print("splash", "loaded"); }
            public void onSplashExposure() { print("splash", "exposure"); }
            public void onSplashLoadFailed(String message) { print("splash", "failed: " + message); }
            public void onSplashClicked() { print("splash", "clicked"); }
            public void onSplashDismissed() { print("splash", "dismissed"); }
        });
    }

    void loadInterstitial() {
        InterstitialAdManager.getInstance().loadAd(this, "hz_interstitial", new OnAuInterstitialAdListener() {
            public void onInterstitialLoaded() { print("interstitial", "loaded"); }
            public void onInterstitialClosed() { print("interstitial", "closed"); }
            public void onInterstitialShow() { print("interstitial", "show"); }
            public void onInterstitialClicked() { print("interstitial", "clicked"); }
            public void onInterstitialLoadFailed(String message) { print("interstitial", "failed: " + message); }
        });
    }

    /**
     * Uses the same position id as loadInterstitial.
     */
    void showInterstitial() {
        InterstitialAdManager.getInstance().showAd("hz_interstitial");
    }

    /**
     * The uid goes to KefuHelper before the invoke, and it also ends the log URL passed as
     * "logUrl"; uid "10001" gives a URL ending in "/log/10001".
     */
    void openFeedback(String uid) {
        KefuHelper.setUid(uid);
        SsjjFNParams params = new SsjjFNParams();
        params.put("logUrl", "https://game.example/log/" + uid);
        invoke("4399hz_openFeedback", params);
    }

    /**
     * name is final so the callback can print which call answered; the counter rises after the
     * print.
     */
    void invoke(final String name, SsjjFNParams params) {
        SsjjFNSDK.getInstance().invoke(this, name, params, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams values) {
                print(name, "code " + code + ", " + msg);
                answers++;
            }
        });
    }

    /**
     * For example print("splash", "loaded") writes "[example] splash: loaded".
     */
    static void print(String what, String answer) {
        System.out.println("[example] " + what + ": " + answer);
    }
}
