package com.elvatix.adunion.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.elvatix.adunion.ads.bidding.AdResult;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.messages.AdLoadMessages;
import com.elvatix.library.util.ReflectUtils;

/**
 * A network's reward video: loadAd keeps the position and callback, marks the start time and
 * loads, unless the network's SDK is not packaged.
 */
public abstract class RewardAdapterBase {

    protected Context context;
    protected AdPosition adPosition;
    protected long startTime;
    protected RewardVideoCallback callback;

    public void loadAd(Context context, AdPosition adPosition, RewardVideoCallback callback) {
        this.context = context;
        this.adPosition = adPosition;
        this.callback = callback;
        this.startTime = System.currentTimeMillis();
        if (ReflectUtils.isClassMissing(getManagerClassName())) {
            callback.onVideoAdFailed(AdLoadMessages.classNotFoundMessage(getManagerClassName()));
            return;
        }
        load();
    }

    protected abstract void load();

    /**
     * A class of the network's SDK; when it is missing the network cannot load.
     */
    protected abstract String getManagerClassName();

    public abstract void showRewardVideo(Activity activity, AdPosition position);

    public abstract void onStatus(int ecpm, int category, String plat);

    public abstract int getEcpm();

    public abstract void onBiddingResult(AdResult result);
}
