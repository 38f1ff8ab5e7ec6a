/*
 * Loads a GDT unified banner for one union position and enters the auction at the position's
 * configured eCPM, keeping the base class's empty bid notices. The receive and no-ad answers go to
 * the loader's listener. Exposure, click and close go to the callback attached to the winning ad.
 * The banner view itself is the ad's view.
 */
package com.elvatix.adunion.ad.banner.platform;

import android.app.Activity;
import android.view.View;

import com.elvatix.adunion.ad.banner.base.BannerAd;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.listener.OnAuBannerAdListener;
import com.elvatix.adunion.messages.AdLoadMessages;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/**
 * 广点通的 banner 广告。It does not bid: it competes with its position's configured eCPM.
 */
public class GdtBannerAd extends BannerAd {

    private UnifiedBannerView bannerView;
    private boolean loaded;

    @Override
    public void load(Activity activity, AdPosition position, final OnAuBannerAdListener listener) {
        this.position = position;
        // The listener reads bannerView only in later callbacks, after this assignment has
        // finished, so onADReceive hands over the constructed view.
        bannerView = new UnifiedBannerView(activity, position.positionId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                listener.onBannerFailed(AdLoadMessages.loadFailedMessageWithCode("GDT Banner",
                        error.getErrorCode(), error.getErrorMsg()));
            }

            @Override
            public void onADReceive() {
                // loaded is set before the listener runs, so isAvailable is already true inside
                // onBannerLoaded.
                loaded = true;
                listener.onBannerLoaded(bannerView);
            }

            @Override
            public void onADExposure() {
                callback.onBannerShow();
            }

            @Override
            public void onADClosed() {
                callback.onBannerClosed();
            }

            @Override
            public void onADClicked() {
                callback.onBannerClicked();
            }
        });
        // The request starts only after the view and its listener exist.
        bannerView.loadAD();
    }

    @Override
    public boolean isAvailable() {
        return loaded;
    }

    @Override
    public int getEcpm() {
        // The value comes from configuration, not from the network's bid.
        return position.ecpm;
    }

    @Override
    public View getView() {
        return bannerView;
    }
}
