/*
 * Loads a GDT splash ad in two steps. loadAd only fetches it and reports the result through
 * onLoaded or onLoadFailed. display then shows it in the container, and the network's exposure,
 * click and dismiss events reach the attached callback.
 */
package com.elvatix.adunion.ads.splash.platform;

import com.elvatix.adunion.ads.splash.base.SplashAd;
import com.elvatix.adunion.messages.AdLoadMessages;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * GDT's splash ad: fetched first, shown in the container once picked.
 */
public class GdtSplashAd extends SplashAd {

    private SplashAD splashAD;

    @Override
    protected void loadAd() {
        // The SDK's listener maps the load and no-ad answers to the base class's load reporting;
        // the later events use the callback.
        splashAD = new SplashAD(activity, adPosition.positionId, new SplashADListener() {
            @Override
            public void onADLoaded() {
                onLoaded();
            }

            @Override
            public void onNoAD(AdError error) {
                onLoadFailed(AdLoadMessages.loadFailedMessageWithCode("GDT Splash",
                        error.getErrorCode(), error.getErrorMsg()));
            }

            @Override
            public void onADExposure() {
                callback.onSplashExposure();
            }

            @Override
            public void onADClicked() {
                callback.onSplashClicked();
            }

            @Override
            public void onADDismissed() {
                callback.onSplashDismissed();
            }
        });
        // The ad is fetched without showing it, so it can wait until display is called after it
        // has been picked.
        splashAD.fetchAdOnly();
    }

    @Override
    public void display() {
        // Shows the fetched ad in the container that was given to load.
        splashAD.showAd(container);
    }
}
