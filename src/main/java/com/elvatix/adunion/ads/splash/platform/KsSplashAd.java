/*
 * A Kuaishou splash ad in the union's auction. loadAd asks the Kuaishou load manager for the
 * position's splash ad, keeps it, and reports the load or the failure to the base class. The kept
 * ad serves every later step: getEcpm reads its price for the auction, onStatus and
 * onBiddingResult pass the outcome back, and display adds its view to the container. These methods
 * therefore follow a successful load; only onBiddingResult checks for a missing ad.
 */
package com.elvatix.adunion.ads.splash.platform;

import com.elvatix.adunion.ads.bidding.AdResult;
import com.elvatix.adunion.ads.splash.base.SplashAd;
import com.elvatix.adunion.messages.AdLoadMessages;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * Kuaishou's splash ad; it bids its price and hears the win or loss notice.
 */
public class KsSplashAd extends SplashAd {

    /**
     * Set only by a successful load; it stays null after onError.
     */
    private KsSplashScreenAd splashScreenAd;

    @Override
    protected void loadAd() {
        KsScene scene = new KsScene.Builder(adPosition.positionId).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The failure message carries the network name and Kuaishou's code and text.
                onLoadFailed(AdLoadMessages.loadFailedMessageWithCode("Kuaishou Splash", code, msg));
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                splashScreenAd = ad;
                onLoaded();
            }
        });
    }

    @Override
    public int getEcpm() {
        // The bid is the price Kuaishou attached to the loaded ad.
        return splashScreenAd.getECPM();
    }

    @Override
    public void onStatus(int ecpm, int secondEcpm, String platformName) {
        // Only the winning price is passed on; the second price and the platform name are not used
        // here.
        splashScreenAd.setBidEcpm(ecpm);
    }

    /**
     * Failed ads hear the result too; they have no network ad to tell.
     */
    @Override
    public void onBiddingResult(AdResult result) {
        if (splashScreenAd != null) {
            // The report carries the auction status, the winning price and the winner's platform.
            splashScreenAd.reportAdExposureFailed(result.status, result.ecpm, result.platformName);
        }
    }

    @Override
    public void display() {
        // The interaction listener maps Kuaishou events onto the splash callback; both the normal
        // end of the show and a skip count as a dismissal.
        container.addView(splashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                callback.onSplashClicked();
            }

            @Override
            public void onAdShowStart() {
                callback.onSplashExposure();
            }

            @Override
            public void onAdShowEnd() {
                callback.onSplashDismissed();
            }

            @Override
            public void onSkippedAd() {
                callback.onSplashDismissed();
            }
        }));
    }
}
