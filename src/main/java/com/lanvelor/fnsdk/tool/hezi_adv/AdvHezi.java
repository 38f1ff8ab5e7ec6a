/*
 * Adapts an ad SDK to the AbsAdv interface for four ad kinds: full-screen, banner, native and
 * rewarded video. init stores the activity and, once the SDK reports success, waits three seconds
 * and preloads each kind. SDK listener callbacks update each kind's loading and ready flags. A
 * banner or native show call displays a ready ad, or starts a load, or flags a running one so that
 * its loaded callback shows the ad. Results reach the caller through the listener passed to the
 * latest show call, and are always posted to the UI thread.
 */
package com.lanvelor.fnsdk.tool.hezi_adv;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.elvatix.adunion.AdUnionBanner;
import com.elvatix.adunion.AdUnionFullScreenVideo;
import com.elvatix.adunion.AdUnionNative;
import com.elvatix.adunion.AdUnionRewardVideo;
import com.elvatix.adunion.AdUnionSDK;
import com.elvatix.adunion.listener.AuNativeAdListener;
import com.elvatix.adunion.listener.OnAuBannerAdListener;
import com.elvatix.adunion.listener.OnAuFullScreenVideoAdListener;
import com.elvatix.adunion.listener.OnAuInitListener;
import com.elvatix.adunion.listener.OnAuRewardVideoAdListener;
import com.elvatix.adunion.model.NativeAdSize;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.tool.adv.AbsAdv;
import com.lanvelor.fnsdk.tool.adv.BannerDialog;
import com.lanvelor.fnsdk.tool.adv.NativeDialog;

/**
 * 盒子联盟广告提供方
 *
 */
class AdvHezi extends AbsAdv {
    /**
     * Native state: loading is set when a request starts and cleared by every listener callback.
     * Ready means a loaded view is waiting to be shown. Auto-show makes onNativeAdLoaded call
     * showNativeAD itself.
     */
    private boolean isNativeLoading = false;
    private boolean isNativeReady = false;
    private boolean isNativeAutoShow = false;
    /**
     * Banner flags follow the same rules as the native ones, with onBannerLoaded doing the
     * auto-show.
     */
    private boolean isBannerLoading = false;
    private boolean isBannerReady = false;
    private boolean isBannerAutoShow = false;
    /**
     * The video flags are volatile, so the UI-thread runnables read the latest values written by
     * the SDK callbacks, whatever thread those run on. isVideoEnded records that onVideoAdComplete
     * came before the close.
     */
    private volatile boolean isVideoLoading = false;
    private volatile boolean isVideoReady = false;
    private volatile boolean isVideoEnded = false;
    /**
     * Full-screen flags are set by loadFullScreenAD and then changed only by
     * mAuFullScreenVideoAdListener.
     */
    private boolean isFullScreenAutoShow = false;
    private boolean isFullScreenLoading = false;
    private boolean isFullScreenReady = false;
    /**
     * Last load error from the rewarded video listener. loadVideoAd resets it when a new request
     * starts, and hasLoadedVideo quotes it.
     */
    private String mRewardAdLoadErrorMsg;
    /**
     * Set by init and used by every other method for UI-thread posting and ad construction, so
     * init must run first. The activity arguments of the show and close methods are not used.
     */
    private Activity mActivity;
    private AdUnionRewardVideo mVideoAd;
    private AdUnionNative mNativeAd;
    private AdUnionBanner mBannerAd;
    private AdUnionFullScreenVideo mFullScreenAd;
    private View mNativeView;
    private View mBannerView;
    /**
     * Each listener is replaced on every show call for its kind, so later callbacks go to the
     * latest caller.
     */
    private SsjjFNListener videoListener;
    private SsjjFNListener nativeListener;
    private SsjjFNListener bannerListener;
    private SsjjFNListener fullScreenListener;
    /**
     * Each dialog is created on first show and reused afterwards, and its content view is cleared
     * before each new ad view is added.
     */
    private NativeDialog nativeDialog;
    private BannerDialog bannerDialog;

    AdvHezi() {
        super("hezi");
    }

    @Override
    public void init(final Activity activity) {
        mActivity = activity;
        // On success the preloads are posted to the UI thread and delayed three seconds. On
        // failure nothing is preloaded, and later banner, native and video show calls start their
        // own loads.
        AdUnionSDK.init(activity, FNToolConfig.appId, new OnAuInitListener() {
            @Override
            public void onSucceed() {
                LogUtil.i("盒子广告插件加载成功");
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The Handler is created inside the UI-thread runnable, so it binds to the
                        // main looper. The four loads run there in this order, and none of them
                        // shows its ad on arrival.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadFullScreenAD(false);
                                loadBannerAD(false);
                                loadNativeAd(false);
                                loadVideoAd();
                            }
                        }, 3000L);
                    }
                });
            }

            @Override
            public void onFailed(String message) {
                LogUtil.e("盒子广告插件加载失败：" + message);
            }
        });
    }

    /* 全屏广告 */
    private void loadFullScreenAD(final boolean isAutoShow) {
        LogUtil.i("全屏广告是否自动播放：" + isAutoShow);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isFullScreenAutoShow = isAutoShow;
//                1 竖屏 2 横屏
                int orientation = FNToolConfig.isHorizontal ? 2 : 1;
                // Building a new full-screen object replaces the previous instance. Both flags are
                // set after it, in the same UI-thread run.
                mFullScreenAd = new AdUnionFullScreenVideo(mActivity, FNToolConfig.fullScreenId, orientation, mAuFullScreenVideoAdListener);
                isFullScreenLoading = true;
                isFullScreenReady = false;
            }
        });

    }

    /**
     * onVideoAdLoaded marks the ad ready and shows it at once if the load asked for auto-show.
     * Every other callback clears both flags, and only show and failure reach fullScreenListener,
     * with codes 0 and 1.
     */
    private OnAuFullScreenVideoAdListener mAuFullScreenVideoAdListener = new OnAuFullScreenVideoAdListener() {
        public void onVideoAdLoaded() {
            LogUtil.i("全屏广告 -> onVideoAdLoaded");
            isFullScreenReady = true;
            if (isFullScreenAutoShow) {
                showFullScreenAD(mActivity, new SsjjFNParams(), fullScreenListener);
            }
            isFullScreenLoading = false;
        }

        public void onVideoAdShow() {
            LogUtil.i("全屏广告 -> onVideoAdShow");
            fullScreenCallbackOnMainThread(0, "全屏广告展示成功");
            isFullScreenLoading = false;
            isFullScreenReady = false;
        }

        public void onVideoAdFailed(String msg) {
            LogUtil.i("全屏广告 -> onVideoAdFailed: " + msg);
            isFullScreenLoading = false;
            isFullScreenReady = false;
            fullScreenCallbackOnMainThread(1, "全屏广告展示失败: " + msg);
        }

        public void onAdVideoBarClick() {
            LogUtil.i("全屏广告 -> onAdVideoBarClick");
            isFullScreenReady = false;
            isFullScreenLoading = false;
        }

        public void onVideoAdClosed() {
            LogUtil.i("全屏广告 -> onVideoAdClosed");
            isFullScreenReady = false;
            isFullScreenLoading = false;
        }

        @Override
        public void onVideoAdComplete(boolean rewarded) {
            LogUtil.i("全屏广告 -> onVideoAdComplete" + rewarded);
            isFullScreenReady = false;
            isFullScreenLoading = false;
        }

    };
    /**
     * A loaded event with a null view still sets ready and leaves any earlier mNativeView in
     * place. showNativeAD then shows that older view or, if there is none, reloads.
     */
    private final AuNativeAdListener mAuNativeAdListener = new AuNativeAdListener() {
        @Override
        public void onNativeAdLoaded(View view) {
            LogUtil.i("onNativeAdLoaded");
            isNativeReady = true;
            if (view != null) {
                mNativeView = view;
                if (isNativeAutoShow) {
                    // Auto-show goes through showNativeAD with empty params, so the dialog gets
                    // the default 350 by 250 dp size at zero offset.
                    showNativeAD(mActivity, new SsjjFNParams(), nativeListener);
                }
            }
            isNativeLoading = false;
        }

        @Override
        public void onNativeAdError(String message) {
            LogUtil.i("onNativeAdError: " + message);
            isNativeLoading = false;
            isNativeReady = false;
            nativeCallbackOnMainThread(1, "原生广告展示失败: " + message);
        }

        @Override
        public void onNativeAdExposure() {
            // Exposure and click both clear ready, so the next showNativeAD call starts a fresh
            // load instead of reusing the shown view.
            LogUtil.i("onNativeAdExposure");
            isNativeLoading = false;
            isNativeReady = false;
        }

        @Override
        public void onNativeAdClicked() {
            LogUtil.i("onNativeAdClicked");
            isNativeLoading = false;
            isNativeReady = false;
        }

        @Override
        public void onNativeAdClosed() {
            LogUtil.i("onNativeAdClosed");
            isNativeLoading = false;
            isNativeReady = false;
            // A close from inside the ad empties and dismisses the dialog but keeps mNativeView,
            // unlike closeNativeAD.
            if (nativeDialog != null) {
                nativeDialog.getView().removeAllViews();
                nativeDialog.dismiss();
            }
        }
    };

    /* 原生广告 */
    @Override
    public void showNativeAD(final Activity activity, final SsjjFNParams ssjjFNParams, final SsjjFNListener listener) {
        LogUtil.i("开始展示原生广告");
        // All work runs on the UI thread because it touches the dialog and its views. The listener
        // is saved first, so both the immediate result and a later auto-show result reach this
        // caller.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nativeListener = listener;
                // Three cases. Ready with a view shows it now. Ready without a view, or not
                // loading, starts a load with auto-show. A running load just gets auto-show turned
                // on, so onNativeAdLoaded shows the ad.
                if (isNativeReady) {
                    if (mNativeView != null) {
                        View view = mNativeView;
                        if (nativeDialog == null) {
                            nativeDialog = new NativeDialog(mActivity);
                        }
                        WindowManager.LayoutParams layoutParams = nativeDialog.getAttributes();
                        if (layoutParams != null) {
                            layoutParams.gravity = Gravity.CENTER;
                            if (ssjjFNParams != null) {
//                                宽高
                                int width = ssjjFNParams.get("width", 0);
                                int height = ssjjFNParams.get("height", 0);
                                if (width > 0 && height > 0) {
                                    layoutParams.width = dpToPx(width, mActivity);
                                    layoutParams.height = dpToPx(height, mActivity);
                                } else {
//                                    设置默认宽高
                                    layoutParams.width = dpToPx(350, mActivity);
                                    layoutParams.height = dpToPx(250, mActivity);
                                }
//                                偏移xy
                                int xOffset = ssjjFNParams.get("xOffset", 0);
                                int yOffset = ssjjFNParams.get("yOffset", 0);
                                layoutParams.x = dpToPx(xOffset, mActivity);
                                layoutParams.y = dpToPx(yOffset, mActivity);
                            }

                            nativeDialog.getView().setBackground(new ColorDrawable(Color.WHITE));
                            nativeDialog.setDialogAttributes(layoutParams);
                        }
                        // The previous ad view is removed before adding, so the container holds
                        // one ad at a time.
                        nativeDialog.getView().removeAllViews();
                        nativeDialog.getView().addView(view);
                        nativeDialog.show();

                        LogUtil.i("正式展示原生广告");
                        // Success is reported as soon as the dialog is shown, before any exposure
                        // callback from the SDK.
                        nativeCallbackOnMainThread(0, "原生广告展示成功");
                    } else {
                        LogUtil.i("nativeView is null!");
                        loadNativeAd(true);
                    }
                } else {
                    if (!isNativeLoading) {
                        LogUtil.i("原生广告未加载，开始加载");
                        loadNativeAd(true);
                    } else {
                        isNativeAutoShow = true;
                        LogUtil.i("原生广告加载中");
                    }

                }
            }
        });
    }

    /* 原生 */
    private void loadNativeAd(boolean autoShow) {
        // Every caller in this class already runs on the UI thread, so unlike the other load
        // methods this one does not post itself. Replacing mNativeAd drops the reference to any
        // earlier request.
        isNativeAutoShow = autoShow;
        // Width matches the parent, and the height wraps the content.
        NativeAdSize nativeAdSize = new NativeAdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mNativeAd = new AdUnionNative(mActivity, FNToolConfig.nativeId, nativeAdSize, mAuNativeAdListener);
        isNativeLoading = true;
        isNativeReady = false;
    }

    @Override
    public void closeNativeAD(Activity activity, SsjjFNParams ssjjFNParams, SsjjFNListener ssjjFNListener) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismisses the dialog without clearing its container. It then forgets the view
                // and starts a reload with auto-show off, so the next show has a fresh ad.
                if (nativeDialog != null) {
                    nativeDialog.dismiss();
                }
                mNativeView = null;
                isNativeLoading = false;
                isNativeReady = false;
                loadNativeAd(false);
            }
        });
    }

    /* banner广告 */
    private void loadBannerAD(final boolean isAutoShow) {
        LogUtil.i("Banner是否自动播放：" + isAutoShow);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isBannerAutoShow = isAutoShow;
                mBannerAd = new AdUnionBanner(mActivity, FNToolConfig.bannerId, mAuBannerAdListener);
                // The banner needs an explicit loadAd after construction. Both flags are set after
                // it in the same UI-thread run.
                mBannerAd.loadAd();
                isBannerLoading = true;
                isBannerReady = false;
            }
        });
    }

    /**
     * Mirrors the native listener, but here the success report comes from onBannerShow rather than
     * from the show method.
     */
    private OnAuBannerAdListener mAuBannerAdListener = new OnAuBannerAdListener() {
        public void onBannerLoaded(View view) {
            LogUtil.i("Banner广告 -> onBannerLoaded");
            isBannerReady = true;
            // A view still attached elsewhere is detached first, because Android throws when a
            // view that already has a parent is added, which showBannerAD does.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mBannerView = view;

            if (isBannerAutoShow) {
                showBannerAD(mActivity, new SsjjFNParams(), bannerListener);
            }
            isBannerLoading = false;
        }

        public void onBannerFailed(String msg) {
            LogUtil.i("Banner广告 -> onBannerFailed, msg = " + msg);
            isBannerLoading = false;
            isBannerReady = false;
            bannerCallbackOnMainThread(1, "banner展示失败: " + msg);
        }

        public void onBannerClicked() {
            LogUtil.i("Banner广告 -> onBannerClicked");
            isBannerReady = false;
            isBannerLoading = false;
        }

        public void onBannerShow() {
            LogUtil.i("Banner广告 -> onBannerShow");
            // Show clears ready, so a second showBannerAD call loads a new banner instead of
            // re-adding this one.
            isBannerReady = false;
            isBannerLoading = false;
            bannerCallbackOnMainThread(0, "banner展示成功");
        }

        public void onBannerClosed() {
            LogUtil.i("Banner广告 -> onBannerClosed");
            isBannerReady = false;
            isBannerLoading = false;
            if (bannerDialog != null) {
                bannerDialog.getView().removeAllViews();
                bannerDialog.dismiss();
            }
        }
    };

    @Override
    public void showBannerAD(final Activity activity, final SsjjFNParams ssjjFNParams, final SsjjFNListener listener) {
        LogUtil.i("展示banner广告");
        // Uses the same decision tree as showNativeAD, but also requires mBannerAd to exist, and
        // uses a fixed layout that ignores the size and offset params.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerListener = listener;
                if (isBannerReady) {
                    if (mBannerAd != null) {
                        View view = mBannerView;
                        if (view != null) {
                            if (bannerDialog == null) {
                                bannerDialog = new BannerDialog(mActivity);
                            }
                            WindowManager.LayoutParams layoutParams = bannerDialog.getAttributes();
                            if (layoutParams != null) {
                                // The banner wraps its content and sits at bottom centre.
                                // The transparent background leaves only the ad visible.
                                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
                                bannerDialog.getView().setBackground(new ColorDrawable(Color.TRANSPARENT));
                                bannerDialog.setDialogAttributes(layoutParams);
                            }
                            bannerDialog.getView().removeAllViews();
                            bannerDialog.getView().addView(view);
                            bannerDialog.show();
                            LogUtil.i("展示banner广告");
                        } else {
                            LogUtil.i("adView is null!");
                            loadBannerAD(true);
                        }
                    } else {
                        LogUtil.i("mBannerView is null!");
                        loadBannerAD(true);
                    }
                } else {
                    if (!isBannerLoading) {
                        LogUtil.i("banner未加载，开始加载");
                        loadBannerAD(true);
                    } else {
                        // A load is already running, so flagging auto-show lets onBannerLoaded
                        // open the dialog for this caller's listener.
                        isBannerAutoShow = true;
                        LogUtil.i("banner加载中");
                    }

                }
            }
        });

    }

    @Override
    public void closeBannerAD(Activity activity, SsjjFNParams ssjjFNParams, SsjjFNListener ssjjFNListener) {
        // Unlike closeNativeAD, this keeps the cached view and flags and starts no reload; the
        // next showBannerAD decides from the flags as they stand.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerDialog != null) {
                    bannerDialog.getView().removeAllViews();
                    bannerDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void showVideoAD(final Activity activity, final SsjjFNParams ssjjFNParams, final SsjjFNListener listener) {
        // Plays only when the SDK object exists, reports ready, and the ready flag is set.
        // Otherwise it answers code 1 at once and starts a load unless one is running, so the
        // caller must retry later. The play result comes from onVideoAdClosed or onVideoAdFailed.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoListener = listener;
                if (mVideoAd == null || !mVideoAd.isReady() || !isVideoReady) {
                    LogUtil.e("视频未加载完成，请稍后重试");
                    playVideoCallbackOnMainThread(1, "视频未加载完成，请稍后重试");

                    if (!isVideoLoading) {
                        LogUtil.i("视频未加载，开始加载");
                        loadVideoAd();
                    }

                } else {
                    if (mVideoAd != null) {
                        LogUtil.i("开始播放视频");
                        mVideoAd.show();
                    }
                }
            }
        });
    }

    @Override
    public void hasLoadedVideo(Activity activity, SsjjFNParams ssjjFNParams, final SsjjFNListener listener) {
        // A null listener only logs the SDK's readiness and returns, without posting or starting a
        // load.
        if (listener == null) {
            LogUtil.e("SsjjFNListener is null! Video is ready ? " + (mVideoAd != null && mVideoAd.isReady()));
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reports 0 when ready. Otherwise it reports 1, with either a loading message or
                // the stored error text.
                if (mVideoAd == null || !mVideoAd.isReady() || !isVideoReady) {
                    if (isVideoLoading) {
                        LogUtil.i("视频正在加载中，请稍后");
                        listener.onCallback(1, "视频正在加载中，请稍后", new SsjjFNParams());
                    } else {
                        LogUtil.i("视频已加载失败，错误信息：" + mRewardAdLoadErrorMsg);
                        listener.onCallback(1, "视频已加载失败，错误信息：" + mRewardAdLoadErrorMsg, new SsjjFNParams());
                    }
                } else {
                    LogUtil.i("视频已就绪");
                    listener.onCallback(0, "视频已就绪", new SsjjFNParams());
                }
                // After answering, a load starts when there is no ad object, or when it is not
                // ready and nothing is loading. loadVideoAd repeats these checks and may still
                // refuse inside its throttle window.
                if (mVideoAd == null || ((!mVideoAd.isReady() || !isVideoReady) && !isVideoLoading)) {
                    loadVideoAd();
                }
            }
        });


    }

    @Override
    public void release() {

    }

    /* 视频广告 */
    private void loadVideoAd() {
        // Runs on the UI thread and gives up early if a ready ad exists or a load is running, so
        // repeated calls cannot stack requests.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mVideoAd != null && mVideoAd.isReady() && isVideoReady) {
                    LogUtil.i("Video is ready, cancel load again");
                    return;
                }
                if (isVideoLoading) {
                    LogUtil.i("Video is loading, cancel load again");
                    return;
                }
                LogUtil.i("Start load video ad");
                mRewardAdLoadErrorMsg = "";
                long currentMillis = System.currentTimeMillis();
                // Loads are throttled to one per ten seconds, and a refused call also moves
                // lastVideoLoadTime forward. Example: after a load at 0 ms, a call at 5000 ms is
                // refused and records 5000. A call at 12000 ms is refused again, since 7000 is
                // under 10000. One at 23000 ms goes through.
                if (lastVideoLoadTime != 0L && currentMillis - lastVideoLoadTime < 10000L) {
                    lastVideoLoadTime = currentMillis;
                    isVideoLoading = false;
                    Toast.makeText(mActivity, "请求过快，请稍候", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    lastVideoLoadTime = currentMillis;
                    int orientation = FNToolConfig.isHorizontal ? 2 : 1;
                    // No separate load call follows the construction, and the loading flag is set
                    // right after it.
                    mVideoAd = new AdUnionRewardVideo(mActivity, FNToolConfig.videoId, orientation, onAuRewardVideoAdListener); //1竖版  2横版
                    isVideoLoading = true;
                }
            }
        });
    }

    /**
     * Time in milliseconds of the last load attempt, accepted or refused. Zero means none yet,
     * which lets the first call pass the throttle.
     */
    private long lastVideoLoadTime = 0;

    /**
     * This listener owns the video readiness state and turns the close event into the one play
     * result.
     */
    private OnAuRewardVideoAdListener onAuRewardVideoAdListener = new OnAuRewardVideoAdListener() {
        @Override
        public void onVideoAdLoaded() {
            LogUtil.i("激励视频 -> onVideoAdLoaded");
            isVideoLoading = false;
            isVideoReady = true;
            isVideoEnded = false;
        }

        @Override
        public void onVideoAdShow() {
            LogUtil.i("激励视频 -> onVideoAdShow");
            mRewardAdLoadErrorMsg = "";
            isVideoReady = false;
            isVideoEnded = false;
        }

        @Override
        public void onVideoAdFailed(String errorMsg) {
            LogUtil.i("激励视频 -> onVideoAdFailed: " + errorMsg);
            // A failure while a loaded video was ready reaches the play listener. A failure during
            // loading is only stored for hasLoadedVideo to quote.
            if (isVideoReady) {
                playVideoCallbackOnMainThread(1, "激励视频播放失败: " + errorMsg);
            }
            isVideoLoading = false;
            isVideoReady = false;
            isVideoEnded = false;
            mRewardAdLoadErrorMsg = errorMsg;
        }

        @Override
        public void onVideoAdClicked() {
            LogUtil.i("激励视频 -> onVideoAdClicked");
        }

        @Override
        public void onVideoAdClosed() {
            LogUtil.i("激励视频 -> onVideoAdClosed");
            // Setting isVideoLoading here makes loadVideoAd return early, and hasLoadedVideo
            // report loading, until a later callback clears it.
            isVideoLoading = true;
            isVideoReady = false;
            if (!isVideoEnded) {
                playVideoCallbackOnMainThread(1, "激励视频播放被跳过");
            } else {
                playVideoCallbackOnMainThread(0, "激励视频播放完成");
            }
            // Reset so the next video starts out unfinished.
            isVideoEnded = false;
        }

        @Override
        public void onVideoAdComplete() {
            LogUtil.i("激励视频 -> onVideoAdComplete");
            isVideoLoading = false;
            isVideoReady = false;
            // This flag lets the later onVideoAdClosed report completion (code 0) instead of a
            // skip; that close is the one answer for the video.
            isVideoEnded = true;
        }
    };

    /**
     * Each callback helper drops the result when its listener is null. Otherwise it posts the call
     * to the UI thread with fresh empty params, whatever thread the SDK callback came on.
     */
    private void fullScreenCallbackOnMainThread(final int code, final String msg) {
        if (fullScreenListener != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fullScreenListener.onCallback(code, msg, new SsjjFNParams());
                }
            });
        }
    }

    /**
     * Same pattern for the native listener, which showNativeAD replaces on each call.
     */
    private void nativeCallbackOnMainThread(final int code, final String msg) {
        if (nativeListener != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nativeListener.onCallback(code, msg, new SsjjFNParams());
                }
            });
        }
    }

    /**
     * Same pattern for the banner listener. Its success comes from onBannerShow and its failure
     * from onBannerFailed.
     */
    private void bannerCallbackOnMainThread(final int code, final String msg) {
        if (bannerListener != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerListener.onCallback(code, msg, new SsjjFNParams());
                }
            });
        }
    }

    /**
     * Video results go to the listener set by the latest showVideoAD; hasLoadedVideo answers its
     * own listener directly instead.
     */
    private void playVideoCallbackOnMainThread(final int code, final String msg) {
        if (videoListener != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoListener.onCallback(code, msg, new SsjjFNParams());
                }
            });
        }
    }

    //dp换算成px
    public int dpToPx(int dipValue, Context context) {
        // Multiplies by the display density and truncates toward zero. Example: 350 dp at density
        // 2.75 gives 962.5, which is returned as 962. Negative offsets also truncate toward zero.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale);
    }

}
