package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in: the state shared by the ad-network stand-ins (GDT, TouTiao, Kuaishou, Baidu), which
 * are outside SDKs and ad services not rebuilt here. A network starts with a non-empty app id;
 * loads answer on the main looper and fail when the network was not started, the code id is
 * empty or a test marked it no-fill; a code id bids 0 unless a test set its bid. Ads are plain
 * solid views with a word and a close control.
 */
public final class AdNetworkStandIn {

    public interface LoadCallback {
        void onFill();

        void onFail(int code, String message);
    }

    private static final Set<String> STARTED = ConcurrentHashMap.newKeySet();
    private static final Set<String> NO_FILL = ConcurrentHashMap.newKeySet();
    private static final Set<String> REWARD_REFUSED = ConcurrentHashMap.newKeySet();
    private static final Map<String, Integer> BIDS = new ConcurrentHashMap<>();
    private static final Map<String, String> NOTICES = new ConcurrentHashMap<>();

    private AdNetworkStandIn() {
    }

    /** Starts the network when the app id is non-empty; answers whether it started. */
    public static boolean start(String network, String appId) {
        if (appId == null || appId.isEmpty()) {
            return false;
        }
        STARTED.add(network);
        return true;
    }

    public static boolean isStarted(String network) {
        return STARTED.contains(network);
    }

    /** A test's call: loads of this code id find no ad. */
    public static void setNoFill(String codeId) {
        NO_FILL.add(codeId);
    }

    /** A test's call: the network marks the rewards of this code id's videos invalid. */
    public static void setRewardRefused(String codeId) {
        REWARD_REFUSED.add(codeId);
    }

    public static boolean rewardValid(String codeId) {
        return !REWARD_REFUSED.contains(codeId);
    }

    /** A test's call: the eCPM this code id bids. */
    public static void setBid(String codeId, int ecpm) {
        BIDS.put(codeId, ecpm);
    }

    public static int bid(String codeId) {
        Integer ecpm = codeId == null ? null : BIDS.get(codeId);
        return ecpm == null ? 0 : ecpm;
    }

    /** The network heard a win or loss notice for the code id's ad. */
    public static void notice(String codeId, String notice) {
        NOTICES.put(codeId, notice);
    }

    /** A test's call: the last win or loss notice for the code id's ad. */
    public static String lastNotice(String codeId) {
        return NOTICES.get(codeId);
    }

    /** A test's call: forgets the started networks, no-fill and refused marks, bids and notices. */
    public static void reset() {
        STARTED.clear();
        NO_FILL.clear();
        REWARD_REFUSED.clear();
        BIDS.clear();
        NOTICES.clear();
    }

    /** Answers a load of codeId on the main looper. */
    public static void load(final String network, final String codeId, final LoadCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!isStarted(network)) {
                    callback.onFail(4001, network + " not started");
                } else if (codeId == null || codeId.isEmpty()) {
                    callback.onFail(4002, "empty code id");
                } else if (NO_FILL.contains(codeId)) {
                    callback.onFail(20001, "no fill");
                } else {
                    callback.onFill();
                }
            }
        });
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /**
     * A solid view showing the word; a click on it calls onClick, the "X" control calls onClose.
     */
    public static FrameLayout adView(Context context, int color, String word,
                                     View.OnClickListener onClick, View.OnClickListener onClose) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(color);
        view.setOnClickListener(onClick);
        TextView text = new TextView(context);
        text.setText(word);
        text.setTextColor(Color.WHITE);
        view.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(context);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setContentDescription("close");
        close.setOnClickListener(onClose);
        view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return view;
    }

    /** Calls onShown each time the view is attached to a window: the ad's exposure. */
    public static void onShown(View view, final Runnable onShown) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onShown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Shows the view full-screen over the activity, as interstitial and video ads appear; the
     * caller dismisses the returned dialog when the ad closes. A view shown before leaves its old
     * dialog first, so an ad can be shown again.
     */
    public static Dialog showOver(Activity activity, View view) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
