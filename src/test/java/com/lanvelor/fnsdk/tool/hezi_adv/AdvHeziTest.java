/*
 * Robolectric tests of the ad functions reached through SsjjFNSDK.invoke: reward video, banner,
 * native and full-screen ads. AdNetworkStandIn supplies fills and no-fills and is reset before
 * each test. startAndPreload initializes the SDK and advances the clock so the ads preload. Videos
 * end through the dialog's view described as "close". Every answer is recorded as code and
 * message.
 */
package com.lanvelor.fnsdk.tool.hezi_adv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.AdNetworkStandIn;

@RunWith(RobolectricTestRunner.class)
public class AdvHeziTest {

    private final List<String> answers = new ArrayList<>();
    private final SsjjFNListener listener = new SsjjFNListener() {
        @Override
        public void onCallback(int code, String msg, SsjjFNParams params) {
            answers.add(code + " " + msg);
        }
    };
    private Activity activity;

    @Before
    public void setUp() {
        // Clears fill settings left by an earlier test.
        AdNetworkStandIn.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void theGamePlaysTwoRewardVideosToTheEndAndShowsTheBanner() {
        startAndPreload();

        for (int video = 0; video < 2; video++) {
            // Each pass shows a video, runs the clock past its play time and closes it; a second
            // pass succeeding means a new video is ready after the first.
            invoke("showVideoAD", new SsjjFNParams());
            ShadowLooper.idleMainLooper();
            ShadowLooper.idleMainLooper(TTRewardVideoAd.PLAY_TIME_MS, TimeUnit.MILLISECONDS);
            clickClose(ShadowDialog.getLatestDialog());
        }
        assertEquals(List.of("0 激励视频播放完成", "0 激励视频播放完成"), answers);

        answers.clear();
        invoke("showBannerAD", new SsjjFNParams());
        ShadowLooper.idleMainLooper();
        Dialog banner = ShadowDialog.getLatestDialog();
        assertTrue(banner.isShowing());
        View bannerView = ((ViewGroup) banner.findViewById(android.R.id.content)).getChildAt(0);
        // The banner dialog's content view holds exactly one child.
        assertEquals(1, ((ViewGroup) bannerView).getChildCount());
        assertEquals(List.of("0 banner展示成功"), answers);
    }

    @Test
    public void aVideoNotReadyStartsALoadAndOneClosedEarlyIsSkipped() {
        // Init without advancing time, so no video is preloaded: show answers not loaded and
        // starts a load, which reports loading until the looper runs.
        SsjjFNSDK.getInstance().init(activity);
        invoke("showVideoAD", new SsjjFNParams());
        invoke("hasLoadedVideo", new SsjjFNParams());
        ShadowLooper.idleMainLooper();
        invoke("hasLoadedVideo", new SsjjFNParams());
        invoke("showVideoAD", new SsjjFNParams());
        // Closing one second in, short of the play time, answers skipped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        clickClose(ShadowDialog.getLatestDialog());

        assertEquals(List.of("1 视频未加载完成，请稍后重试", "1 视频正在加载中，请稍后", "0 视频已就绪",
                "1 激励视频播放被跳过"), answers);
    }

    @Test
    public void aFailedVideoIsToldApartAndALoadWithinTenSecondsIsRefused() {
        // No fill makes the preload fail, so later checks report a failure.
        AdNetworkStandIn.setNoFill("tt_reward_1");
        startAndPreload();

        // The failure carries the load error; a retry within ten seconds is refused with a toast.
        invoke("hasLoadedVideo", new SsjjFNParams());
        assertEquals(List.of("1 视频已加载失败，错误信息：Reward Video ad load failed, error code = 20001, "
                + "message = no fill"), answers);
        assertEquals("请求过快，请稍候", ShadowToast.getTextOfLatestToast());

        // A second check answers the failure without the earlier error text and shows another
        // toast.
        invoke("hasLoadedVideo", new SsjjFNParams());
        assertEquals("1 视频已加载失败，错误信息：", answers.get(1));
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void nativeDialogSizesInDpAndBannerAndFullScreenAnswerAsWritten() {
        startAndPreload();
        // Sizes are given in dp; the dialog's window size is dp times density, truncated to int.
        float density = activity.getResources().getDisplayMetrics().density;

        SsjjFNParams sized = new SsjjFNParams();
        sized.put("width", "300");
        sized.put("height", "200");
        invoke("showNativeAD", sized);
        assertSize(ShadowDialog.getLatestDialog(), (int) (300 * density), (int) (200 * density));
        invoke("closeNativeAD", new SsjjFNParams());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Lets the close finish on the looper before the next native ad is shown.
        ShadowLooper.idleMainLooper();
        invoke("showNativeAD", new SsjjFNParams());
        assertSize(ShadowDialog.getLatestDialog(), (int) (350 * density), (int) (250 * density));

        invoke("showBannerAD", new SsjjFNParams());
        Dialog banner = ShadowDialog.getLatestDialog();
        invoke("closeBannerAD", new SsjjFNParams());
        assertFalse(banner.isShowing());

        answers.clear();
        // Full screen answers once with code 1.
        invoke("showFullScreenAD", new SsjjFNParams());
        assertEquals(1, answers.size());
        assertTrue(answers.get(0), answers.get(0).startsWith("1 "));
    }

    /**
     * Three seconds runs the delayed preload; the second idle runs the callbacks the preload
     * posts.
     */
    private void startAndPreload() {
        SsjjFNSDK.getInstance().init(activity);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
    }

    private void invoke(String name, SsjjFNParams params) {
        SsjjFNSDK.getInstance().invoke(activity, name, params, listener);
    }

    /**
     * Window attributes hold pixel sizes, so callers pass dp already converted.
     */
    private static void assertSize(Dialog dialog, int width, int height) {
        assertTrue(dialog.isShowing());
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        assertEquals(width, attributes.width);
        assertEquals(height, attributes.height);
    }

    /**
     * Finds views whose content description is "close", clicks the first, then runs the callbacks
     * that click posts.
     */
    private static void clickClose(Dialog dialog) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        ShadowLooper.idleMainLooper();
    }
}
