/*
 * Drives AdUnion's reward video, full-screen video and native ad front ends under Robolectric
 * after initialising with hz_app_1001. Each listener appends event names to one list, and the
 * tests move the main looper by hand. A bare idle lets pending loads report, while idling for
 * TTRewardVideoAd.PLAY_TIME_MS lets a video play to its end. Close controls are found by content
 * description and clicked, so closing goes through the same view a player would touch.
 */
package com.elvatix.adunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.listener.AuNativeAdListener;
import com.elvatix.adunion.listener.OnAuFullScreenVideoAdListener;
import com.elvatix.adunion.listener.OnAuInitListener;
import com.elvatix.adunion.listener.OnAuRewardVideoAdListener;
import com.elvatix.adunion.model.NativeAdSize;
import com.elvatix.adunion.rewardvideo.RewardVideoAdapter;
import com.elvatix.adunion.rewardvideo.RewardVideoCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.AdNetworkStandIn;

@RunWith(RobolectricTestRunner.class)
public class AdUnionVideoAndNativeTest {

    private final List<String> events = new ArrayList<>();
    private Activity activity;

    private final OnAuRewardVideoAdListener rewardListener = new OnAuRewardVideoAdListener() {
        public void onVideoAdLoaded() { events.add("loaded"); }
        public void onVideoAdShow() { events.add("show"); }
        public void onVideoAdFailed(String message) { events.add("failed: " + message); }
        public void onVideoAdClicked() { events.add("clicked"); }
        public void onVideoAdClosed() { events.add("closed"); }
        public void onVideoAdComplete() { events.add("complete"); }
    };

    @Before
    public void setUp() {
        AdNetworkStandIn.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Init failures are recorded too, so a broken configuration shows up in every test's event
        // list.
        AdUnionSDK.init(activity, "hz_app_1001", new OnAuInitListener() {
            public void onSucceed() { }
            public void onFailed(String message) { events.add("init failed: " + message); }
        });
    }

    @Test
    public void rewardVideoLoadsPlaysToTheEndAndReportsCompleteThenClosed() {
        AdUnionRewardVideo video = new AdUnionRewardVideo(activity, "hz_video", 1, rewardListener);
        // Right after construction the ad is not ready; only idling the main looper lets the load
        // report and isReady turn true.
        assertFalse(video.isReady());
        ShadowLooper.idleMainLooper();
        assertTrue(video.isReady());

        video.show();
        ShadowLooper.idleMainLooper();
        // Showing uses up the loaded ad, so isReady is false again once the dialog is up.
        assertFalse(video.isReady());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Idling for the full play time lets playback reach its end, which is what adds complete
        // before the close click adds closed.
        ShadowLooper.idleMainLooper(TTRewardVideoAd.PLAY_TIME_MS, TimeUnit.MILLISECONDS);
        clickClose(ShadowDialog.getLatestDialog().getWindow().getDecorView());

        assertEquals(List.of("loaded", "show", "complete", "closed"), events);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rewardVideoShownBeforeLoadIsNotReadyAndClosedEarlyIsNotComplete() {
        AdUnionRewardVideo video = new AdUnionRewardVideo(activity, "hz_video", 2, rewardListener);
        // Show before the load finishes fails with the not-ready message, yet the load already
        // under way still reports loaded afterwards.
        video.show();
        ShadowLooper.idleMainLooper();
        video.show();
        // The close comes one second before PLAY_TIME_MS, so closed arrives with no complete.
        ShadowLooper.idleMainLooper(TTRewardVideoAd.PLAY_TIME_MS - 1000, TimeUnit.MILLISECONDS);
        clickClose(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Idling on after the close yields a second loaded at the end of the expected list.
        ShadowLooper.idleMainLooper(TTRewardVideoAd.PLAY_TIME_MS, TimeUnit.MILLISECONDS);

        assertEquals(List.of("failed: Reward Video ad load failed, message = AD not ready now!",
                "loaded", "show", "closed", "loaded"), events);
    }

    @Test
    public void rewardVideoWhoseRewardTheNetworkMarksInvalidIsNotComplete() {
        // The reward for tt_reward_1 is refused, so even a full play gives no complete.
        AdNetworkStandIn.setRewardRefused("tt_reward_1");
        AdUnionRewardVideo video = new AdUnionRewardVideo(activity, "hz_video", 1, rewardListener);
        ShadowLooper.idleMainLooper();
        video.show();
        ShadowLooper.idleMainLooper(TTRewardVideoAd.PLAY_TIME_MS, TimeUnit.MILLISECONDS);
        clickClose(ShadowDialog.getLatestDialog().getWindow().getDecorView());

        assertEquals(List.of("loaded", "show", "closed"), events);
    }

    @Test
    public void rewardAdapterWithoutItsNetworkClassAnswersClassNotFound() {
        AdPosition position = new AdPosition();
        position.positionId = "tt_reward_1";
        // Overriding getManagerClassName with a class that does not exist must make loadAd answer
        // through the callback with the class-not-found message.
        new RewardVideoAdapter() {
            @Override
            protected String getManagerClassName() {
                return "com.bytedance.sdk.openadsdk.NoSuchManager";
            }
        }.loadAd(activity, position, new RewardVideoCallback(rewardListener));
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("failed: Can not find target platform sdk. The class name is "
                + "com.bytedance.sdk.openadsdk.NoSuchManager"), events);
    }

    @Test
    public void fullScreenVideoLoads() {
        // For the full-screen video only loading is checked; the rewarded flag of
        // onVideoAdComplete is not recorded.
        new AdUnionFullScreenVideo(activity, "hz_fullscreen", 1, new OnAuFullScreenVideoAdListener() {
            public void onVideoAdLoaded() { events.add("loaded"); }
            public void onVideoAdShow() { events.add("show"); }
            public void onVideoAdFailed(String message) { events.add("failed: " + message); }
            public void onAdVideoBarClick() { events.add("clicked"); }
            public void onVideoAdClosed() { events.add("closed"); }
            public void onVideoAdComplete(boolean rewarded) { events.add("complete"); }
        });
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("loaded"), events);
    }

    @Test
    public void nativeAdDeliversItsViewWhoseExposureClickAndCloseReachTheListener() {
        final List<View> views = new ArrayList<>();
        new AdUnionNative(activity, "hz_native", new NativeAdSize(-1, -2), new AuNativeAdListener() {
            public void onNativeAdLoaded(View view) { events.add("loaded"); views.add(view); }
            public void onNativeAdError(String message) { events.add("error: " + message); }
            public void onNativeAdExposure() { events.add("exposure"); }
            public void onNativeAdClicked() { events.add("clicked"); }
            public void onNativeAdClosed() { events.add("closed"); }
        });
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("loaded"), events);

        // The view is attached as the activity's content before the clicks, and the expected list
        // has exposure arriving between loaded and clicked.
        activity.setContentView(views.get(0));
        views.get(0).performClick();
        clickClose(views.get(0));

        assertEquals(List.of("loaded", "exposure", "clicked", "closed"), events);
    }

    /**
     * Finds views whose content description contains close, ignoring case, and clicks the first;
     * an empty result throws IndexOutOfBoundsException.
     */
    private static void clickClose(View root) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
    }
}
