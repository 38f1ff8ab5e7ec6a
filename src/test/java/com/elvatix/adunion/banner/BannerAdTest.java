/*
 * Tests AdUnionBanner and BannerAdHandler, where a load runs the auction over hz_banner's
 * waterfall and bidding positions and hands the winning view to onBannerLoaded. Show, click and
 * close from that view then reach the listener. Other cases cover a reload when every source has
 * no fill, a bidding entry with no banner class, the configuration environment, and release during
 * a load. The loaded event carries the banner's first text, naming the winner.
 */
package com.elvatix.adunion.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatix.adunion.AdUnionBanner;
import com.elvatix.adunion.AdUnionSDK;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.listener.OnAuBannerAdListener;
import com.elvatix.adunion.listener.OnAuInitListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import standin.AdNetworkStandIn;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

    private final List<String> events = new ArrayList<>();
    /**
     * Holds the view from the last onBannerLoaded so a test can attach it and click inside it.
     */
    private View loadedView;
    private Activity activity;

    private final OnAuBannerAdListener listener = new OnAuBannerAdListener() {
        @Override
        public void onBannerShow() {
            events.add("show");
        }

        @Override
        public void onBannerClosed() {
            events.add("close");
        }

        @Override
        public void onBannerClicked() {
            events.add("click");
        }

        @Override
        public void onBannerLoaded(View view) {
            loadedView = view;
            events.add("loaded " + find(view, null).getText());
        }

        @Override
        public void onBannerFailed(String message) {
            events.add("failed: " + message);
        }
    };

    @Before
    public void setUp() {
        AdNetworkStandIn.reset();
        // BannerAdManager is reached through getInstance and shared by the tests, so hz_banner is
        // released before each one.
        BannerAdManager.getInstance().release("hz_banner");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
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
    public void loadedBannerViewReportsShowClickAndClose() {
        new AdUnionBanner(activity, "hz_banner", listener).loadAd();
        ShadowLooper.idleMainLooper();

        // The TouTiao bid is 0, so the waterfall GDT banner (eCPM 40) wins.
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(loadedView);
        ((View) find(loadedView, "GDT banner").getParent()).performClick();
        // The TextView reading X is the close control; show was recorded once the view was
        // attached, before the click.
        find(loadedView, "X").performClick();
        assertEquals(List.of("loaded GDT banner", "show", "click", "close"), events);
    }

    @Test
    public void auctionPicksTheHigherEcpm() {
        // TouTiao's 50 beats GDT's 40, yet the winner's notice carries 40.0, the runner-up's eCPM.
        // In the splash test the winner instead hears its own bid.
        AdNetworkStandIn.setBid("tt_banner_bid_1", 50);
        new AdUnionBanner(activity, "hz_banner", listener).loadAd();
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("loaded TouTiao banner"), events);
        assertEquals("win 40.0", AdNetworkStandIn.lastNotice("tt_banner_bid_1"));
    }

    @Test
    public void reloadWithNothingAvailableFailsInsteadOfGivingTheOldWinner() {
        new AdUnionBanner(activity, "hz_banner", listener).loadAd();
        ShadowLooper.idleMainLooper();
        // After a successful load both sources get no fill, so the second load must fail with the
        // all-failed message rather than return the earlier GDT view.
        AdNetworkStandIn.setNoFill("gdt_banner_1");
        AdNetworkStandIn.setNoFill("tt_banner_bid_1");
        new AdUnionBanner(activity, "hz_banner", listener).loadAd();
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("loaded GDT banner", "failed: Banner广告全部加载失败"), events);
    }

    @Test
    public void aBiddingPositionWithNoBannerClassIsSkippedAndTheNextOneStillBids() {
        // Platform 6 with no positionId is skipped, and TouTiao's bid of 30 wins with an empty
        // waterfall.
        AdPosition unknown = new AdPosition();
        unknown.platformName = "6";
        unknown.category = 2;
        AdPosition touTiao = new AdPosition();
        touTiao.platformName = "5";
        touTiao.positionId = "tt_bid";
        touTiao.category = 2;
        AdPositionMeta meta = new AdPositionMeta();
        meta.auPositionId = "skip_unknown";
        meta.adPositionList = new ArrayList<>();
        meta.biddingAdPositionList = List.of(unknown, touTiao);
        AdNetworkStandIn.setBid("tt_bid", 30);
        new BannerAdHandler(meta).loadAd(activity, listener);
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("loaded TouTiao banner"), events);
    }

    @Test
    public void loadWithoutPrepareLoadsNothing() {
        // In the configuration environment prepare only keeps the listener and fails.
        Bundle metaData = new Bundle();
        // The flag is set only while AdUnionBanner is constructed and cleared before loadAd.
        // loadAd still fails with the configuration-environment message, so the outcome is fixed
        // at construction.
        metaData.putBoolean("adunion_config_env", true);
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = metaData;
        AdUnionBanner banner = new AdUnionBanner(activity, "hz_banner", listener);
        metaData.clear();
        banner.loadAd();
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("failed: 当前处于配置环境，无法播放广告"), events);
    }

    @Test
    public void releaseStopsALoadInProgressFromReporting() {
        new AdUnionBanner(activity, "hz_banner", listener).loadAd();
        // Release comes right after loadAd and before the looper runs, so the listener must
        // receive no events at all.
        BannerAdManager.getInstance().release("hz_banner");
        ShadowLooper.idleMainLooper();

        assertEquals(List.of(), events);
    }

    /** The first TextView under the view, or the one with the text. */
    private static TextView find(View view, String text) {
        // Depth-first search that returns the view itself when it is a TextView whose text
        // matches, or any TextView when text is null.
        if (view instanceof TextView && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return (TextView) view;
        }
        // Otherwise the children are searched in order and the first match wins; null means no
        // TextView under view matched.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
