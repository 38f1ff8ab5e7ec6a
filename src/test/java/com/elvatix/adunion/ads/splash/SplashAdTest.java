/*
 * Tests the splash path, where SplashAdController loads a union position into a container and
 * SplashAdHandler works through an AdPositionMeta's waterfall and bidding positions. The handler
 * shows the best offer and sends each bidder a win or loss notice. Bids, no-fills and those
 * notices are set and read through AdNetworkStandIn, and the shown ad is read back from the
 * container's first child. Hand-built metas cover an unknown platform and a position where every
 * source fails.
 */
package com.elvatix.adunion.ads.splash;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvatix.adunion.AdUnionSDK;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.listener.OnAuInitListener;
import com.elvatix.adunion.listener.OnAuSplashAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.AdNetworkStandIn;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;

    private final OnAuSplashAdListener listener = new OnAuSplashAdListener() {
        @Override
        public void onSplashLoaded() {
            events.add("loaded");
        }

        @Override
        public void onSplashExposure() {
            events.add("exposure");
        }

        @Override
        public void onSplashLoadFailed(String message) {
            events.add("failed: " + message);
        }

        @Override
        public void onSplashClicked() {
            events.add("clicked");
        }

        @Override
        public void onSplashDismissed() {
            events.add("dismissed");
        }
    };

    @Before
    public void setUp() {
        AdNetworkStandIn.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // The container is made the activity's content, so the splash view lands in an attached
        // view tree.
        activity.setContentView(container);
        AdUnionSDK.init(activity, "hz_app_1001", new OnAuInitListener() {
            @Override
            public void onSucceed() {
            }

            @Override
            public void onFailed(String message) {
            }
        });
    }

    @Test
    public void loadShowsTheHighestBidInTheContainerAndPassesOnItsEvents() {
        // hz_splash: waterfall GDT (ecpm 50), bidding TouTiao and Kuaishou.
        AdNetworkStandIn.setBid("tt_splash_bid_1", 80);
        // TouTiao's bid of 80 beats the GDT waterfall eCPM of 50, so the TouTiao splash fills the
        // container.
        SplashAdController.getInstance().load(activity, container, "hz_splash", listener);
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("loaded", "exposure"), events);
        assertEquals("1 TouTiao splash", shown());
        container.getChildAt(0).performClick();
        // Five seconds after the click, dismissed has come; the next test shows it has not come at
        // four.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(List.of("loaded", "exposure", "clicked", "dismissed"), events);
        // The winner's notice carries its own bid, 80.0. Kuaishou's loss notice carries the
        // winning price 80, then 0, then 5, the platform name these tests give TouTiao.
        assertEquals("win 80.0", AdNetworkStandIn.lastNotice("tt_splash_bid_1"));
        assertEquals("loss 80 0 5", AdNetworkStandIn.lastNotice("ks_splash_bid_1"));
    }

    @Test
    public void configuredEcpmOfTheWaterfallAdBeatsLowerBidsAndTheLosersHearTheWinnersPrice() {
        // GDT finds no ad, so the waterfall goes on to the union's own ad (platform "7", ecpm 10).
        AdNetworkStandIn.setNoFill("gdt_splash_1");
        // Both bids, 8 and 9, are below the union ad's configured eCPM of 10, so the waterfall ad
        // wins.
        AdNetworkStandIn.setBid("tt_splash_bid_1", 8);
        AdNetworkStandIn.setBid("ks_splash_bid_1", 9);
        SplashAdController.getInstance().load(activity, container, "hz_splash", listener);
        ShadowLooper.idleMainLooper();

        assertEquals("1 AdUnion", shown());
        // The two losers write the price differently, 10.0 for TouTiao and 10 for Kuaishou, and
        // both end with 7, the winning platform.
        assertEquals("loss 10.0 0 7", AdNetworkStandIn.lastNotice("tt_splash_bid_1"));
        assertEquals("loss 10 0 7", AdNetworkStandIn.lastNotice("ks_splash_bid_1"));
        container.getChildAt(0).performClick();
        // Four seconds after the click there is still no dismissed; one more second brings it, so
        // dismissal lands at five seconds.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(List.of("loaded", "exposure", "clicked"), events);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(List.of("loaded", "exposure", "clicked", "dismissed"), events);
    }

    @Test
    public void anUnknownIdAndEveryPositionFailingAnswerLoadFailed() {
        // An id absent from the configuration answers with the posId message and no other event.
        SplashAdController.getInstance().load(activity, container, "no_such_splash", listener);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("failed: Can not load ad,please check the posId is correct"), events);

        events.clear();
        // One waterfall and one bidding position, both set to no fill, must end in the all-failed
        // message and leave the container empty.
        AdPositionMeta meta = new AdPositionMeta();
        meta.auPositionId = "all_fail";
        meta.adPositionList = Collections.singletonList(position("1", "gdt_fail", 1));
        meta.biddingAdPositionList = Collections.singletonList(position("5", "tt_fail", 2));
        AdNetworkStandIn.setNoFill("gdt_fail");
        AdNetworkStandIn.setNoFill("tt_fail");
        new SplashAdHandler(meta).load(activity, container, listener);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("failed: 开屏广告全部加载失败"), events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aBiddingPositionWithAnUnknownPlatformIsSkippedAndTheNextOneStillBids() {
        AdPositionMeta meta = new AdPositionMeta();
        meta.auPositionId = "skip_unknown";
        meta.adPositionList = new ArrayList<>();
        // Platform 99 is not one the handler knows, so it is skipped; with no waterfall entries,
        // TouTiao's bid of 30 still wins.
        meta.biddingAdPositionList = List.of(position("99", "unknown", 2), position("5", "tt_bid", 2));
        AdNetworkStandIn.setBid("tt_bid", 30);
        new SplashAdHandler(meta).load(activity, container, listener);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("loaded", "exposure"), events);
        assertEquals("1 TouTiao splash", shown());
    }

    /**
     * Builds an AdPosition with the three fields these tests set; category 1 marks waterfall
     * entries and 2 bidding ones in the lists they build.
     */
    private static AdPosition position(String platformName, String positionId, int category) {
        AdPosition position = new AdPosition();
        position.platformName = platformName;
        position.positionId = positionId;
        position.category = category;
        return position;
    }

    /** How many views the container holds, and the word of the first. */
    private String shown() {
        View ad = container.getChildAt(0);
        // A splash is either a bare TextView or a group whose first child is the TextView. Putting
        // the child count first means "1 TouTiao splash" also proves only one ad was added.
        TextView word = (TextView) (ad instanceof TextView ? ad : ((ViewGroup) ad).getChildAt(0));
        return container.getChildCount() + " " + word.getText();
    }
}
