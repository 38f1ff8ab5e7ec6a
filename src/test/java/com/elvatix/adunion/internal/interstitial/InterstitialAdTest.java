/*
 * Robolectric tests of the interstitial ad flow, from the singleton manager down to the
 * per-platform factory. The manager loads an ad for a position id by auction plus waterfall, and
 * shows the loaded ad in a dialog. The handler is fed a hand-built meta and tries waterfall
 * entries in list order. The factory turns a platform code into a network ad class. Every listener
 * callback is appended to events, so each test checks the exact order of callbacks. Loads finish
 * asynchronously, so tests idle the main looper before asserting.
 */
package com.elvatix.adunion.internal.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatix.adunion.AdUnionSDK;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.listener.OnAuInitListener;
import com.elvatix.adunion.listener.OnAuInterstitialAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AdNetworkStandIn;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {

    /**
     * Position id used with the manager; setUp destroys whatever ad it holds so each test starts
     * with nothing loaded.
     */
    private static final String POS = "hz_interstitial";

    /**
     * Each callback adds one short string, so a whole callback sequence is compared with one list;
     * a failure carries its message after "failed: ".
     */
    private final List<String> events = new ArrayList<>();
    private final OnAuInterstitialAdListener listener = new OnAuInterstitialAdListener() {
        @Override
        public void onInterstitialLoaded() {
            events.add("loaded");
        }

        @Override
        public void onInterstitialClosed() {
            events.add("closed");
        }

        @Override
        public void onInterstitialShow() {
            events.add("show");
        }

        @Override
        public void onInterstitialClicked() {
            events.add("clicked");
        }

        @Override
        public void onInterstitialLoadFailed(String message) {
            events.add("failed: " + message);
        }
    };
    /**
     * A singleton, so its ads outlive a test instance; that is why setUp calls destroyAd before
     * each test.
     */
    private final InterstitialAdManager manager = InterstitialAdManager.getInstance();
    private Activity activity;

    @Before
    public void setUp() {
        AdNetworkStandIn.reset();
        // setup() creates, starts and resumes the activity so the ad dialog can be shown over it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The init result is not awaited; both callbacks are left empty.
        AdUnionSDK.init(activity, "hz_app_1001", new OnAuInitListener() {
            @Override
            public void onSucceed() {
            }

            @Override
            public void onFailed(String message) {
            }
        });
        // Clears any ad that an earlier test left loaded for POS in the shared manager.
        manager.destroyAd(POS);
    }

    @Test
    public void managerLoadsTheAuctionWinnerAndShowsIt() {
        // The TouTiao bid of 50 beats the GDT waterfall price of 30.
        AdNetworkStandIn.setBid("tt_inter_bid_1", 50);
        manager.loadAd(activity, POS, listener);
        // The load completes through posted callbacks, so "loaded" only arrives once the main
        // looper runs them.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("loaded"), events);
        // The losing bidder receives a loss notice that carries the winning price of 50.
        assertEquals("loss 50 0 5", AdNetworkStandIn.lastNotice("bd_inter_bid_1"));

        manager.showAd(POS);
        ShadowLooper.idleMainLooper();
        ViewGroup ad = shownAd();
        assertEquals("TouTiao interstitial", ((TextView) ad.getChildAt(0)).getText().toString());
        // A click on the ad's root view reports "clicked"; the second child acts as the close
        // button, reporting "closed" and dismissing the dialog.
        ad.performClick();
        ad.getChildAt(1).performClick();
        assertEquals(List.of("loaded", "show", "clicked", "closed"), events);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void factoryCreatesTheNetworkThatTheCodeNames() {
        // Each case pairs a platform code with the simple class name the factory must produce;
        // code "9" has no class, so createAd answers null.
        String[][] cases = {{"1", "GdtInterstitialAd"}, {"5", "TouTiaoInterstitialAd"},
                {"6", "KsInterstitialAd"}, {"7", "BaiduInterstitialAd"}};
        for (String[] c : cases) {
            assertEquals(c[1], InterstitialAdFactory.getInstance().createAd(position(c[0], "p", 0))
                    .getClass().getSimpleName());
        }
        assertNull(InterstitialAdFactory.getInstance().createAd(position("9", "p", 0)));
    }

    @Test
    public void showAdBeforeAnAdIsLoadedAnswersNotReady() {
        // An unknown position id fails at load with the posId message, and showing it then answers
        // not ready.
        manager.loadAd(activity, "no_such_position", listener);
        ShadowLooper.idleMainLooper();
        manager.showAd("no_such_position");
        manager.loadAd(activity, POS, listener);
        // Called without idling the looper, so the load for POS has not finished and show answers
        // not ready.
        manager.showAd(POS);

        assertEquals(List.of("failed: Can not load ad,please check the posId is correct",
                "failed: AD not ready now!", "failed: AD not ready now!"), events);
    }

    @Test
    public void waterfallMovesOnAfterAFailureAndStopsAtTheFirstSuccess() {
        // With no fill, the first waterfall entry fails and the handler moves to the next one.
        AdNetworkStandIn.setNoFill("gdt_w");
        // Baidu's higher price would win if the waterfall went on past Kuaishou.
        InterstitialAdHandler handler = new InterstitialAdHandler(meta(position("1", "gdt_w", 50),
                position("6", "ks_w", 20), position("7", "bd_w", 90)));
        handler.load(activity, listener);
        ShadowLooper.idleMainLooper();
        handler.show();
        ShadowLooper.idleMainLooper();
        assertEquals("Kuaishou interstitial", ((TextView) shownAd().getChildAt(0)).getText().toString());
        assertEquals(List.of("loaded", "show"), events);

        events.clear();
        // A waterfall whose only entry has no fill ends in the all-failed message.
        new InterstitialAdHandler(meta(position("1", "gdt_w", 50))).load(activity, listener);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("failed: 插屏广告全部加载失败"), events);
    }

    @Test
    public void aBiddingPositionWithAnUnknownPlatformIsSkippedAndTheNextOneStillBids() {
        AdPositionMeta meta = meta();
        // The unknown code "9" yields no ad from the factory, so the handler skips that entry and
        // still bids with the next one.
        meta.biddingAdPositionList = List.of(position("9", "unknown", 0), position("5", "tt_bid", 0));
        AdNetworkStandIn.setBid("tt_bid", 30);
        InterstitialAdHandler handler = new InterstitialAdHandler(meta);
        handler.load(activity, listener);
        ShadowLooper.idleMainLooper();
        handler.show();
        ShadowLooper.idleMainLooper();
        assertEquals("TouTiao interstitial", ((TextView) shownAd().getChildAt(0)).getText().toString());
        assertEquals(List.of("loaded", "show"), events);
    }

    @Test
    public void destroyAdStopsALoadInProgressFromReporting() {
        manager.loadAd(activity, POS, listener);
        // Destroyed before the looper runs the load's callbacks, so none of them may reach the
        // listener.
        manager.destroyAd(POS);
        ShadowLooper.idleMainLooper();

        assertEquals(List.of(), events);
    }

    /**
     * Assumes the latest dialog holds the ad; its content view's first child is the ad root, whose
     * first child is the title text.
     */
    private static ViewGroup shownAd() {
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(0);
    }

    /**
     * Category is fixed at 1; callers vary only the platform code, position id and price.
     */
    private static AdPosition position(String platformName, String positionId, int ecpm) {
        AdPosition position = new AdPosition();
        position.platformName = platformName;
        position.positionId = positionId;
        position.ecpm = ecpm;
        position.category = 1;
        return position;
    }

    /**
     * Waterfall entries keep the given order, and the bidding list starts empty so only the
     * waterfall runs unless a test fills it.
     */
    private static AdPositionMeta meta(AdPosition... waterfall) {
        AdPositionMeta meta = new AdPositionMeta();
        meta.type = "3";
        meta.auPositionId = "test_interstitial";
        meta.adPositionList = Arrays.asList(waterfall);
        meta.biddingAdPositionList = new ArrayList<>();
        return meta;
    }
}
