package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvelor.fnsdk.platform.FNAdapter4399Hezi;
import com.lanvelor.fnsdk.platform.FNSpecialAdapter4399Hezi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the game calls: init with its activity, then ask for and invoke named functions. A name
 * goes to the first special adapter that supports it; "showWebView" is the core's own function.
 * Unknown names do nothing.
 */
public class SsjjFNSDK {

    private static final String SHOW_WEB_VIEW = "showWebView";

    private static SsjjFNSDK instance;

    /** The channel's special adapter first, then the tools' in the order they were added. */
    private final List<SsjjFNSpecialAdapter> specialAdapters = new CopyOnWriteArrayList<SsjjFNSpecialAdapter>();
    private Activity mActivity;
    private SsjjFNAdapter mAdapter;

    private SsjjFNSDK() {
        specialAdapters.add(new FNSpecialAdapter4399Hezi());
    }

    public static synchronized SsjjFNSDK getInstance() {
        if (instance == null) {
            instance = new SsjjFNSDK();
        }
        return instance;
    }

    /**
     * Creates the platform adapter and inits every special adapter with the activity and it.
     */
    public void init(Activity activity) {
        mActivity = activity;
        mAdapter = new FNAdapter4399Hezi();
        for (SsjjFNSpecialAdapter specialAdapter : specialAdapters) {
            specialAdapter.init(activity, mAdapter);
        }
    }

    /**
     * A tool's application registers its special adapter here, before the game's init; one adapter
     * per class, a later one replaces the earlier.
     */
    public void addSpecialAdapter(SsjjFNSpecialAdapter specialAdapter) {
        for (SsjjFNSpecialAdapter added : specialAdapters) {
            if (added.getClass() == specialAdapter.getClass()) {
                specialAdapters.remove(added);
            }
        }
        specialAdapters.add(specialAdapter);
    }

    /** The activity given to init; null before. */
    public Activity getActivity() {
        return mActivity;
    }

    public boolean isSurportFunc(String funcName) {
        return SHOW_WEB_VIEW.equals(funcName) || findSpecialAdapter(funcName) != null;
    }

    public void invoke(Activity activity, String funcName, SsjjFNParams params, SsjjFNListener listener) {
        if (SHOW_WEB_VIEW.equals(funcName)) {
            showWebView(activity, params, listener);
            return;
        }
        SsjjFNSpecialAdapter specialAdapter = findSpecialAdapter(funcName);
        if (specialAdapter != null) {
            specialAdapter.invoke(activity, funcName, params, listener);
        }
    }

    private SsjjFNSpecialAdapter findSpecialAdapter(String funcName) {
        for (SsjjFNSpecialAdapter specialAdapter : specialAdapters) {
            if (specialAdapter.isSurportApi(funcName)) {
                return specialAdapter;
            }
        }
        return null;
    }

    /**
     * A full-screen web view over the activity loading "webUrl". Back goes back in its history and
     * closes it at the start. Posted to the UI thread, since callers may be on a background thread.
     */
    private void showWebView(final Activity activity, final SsjjFNParams params, final SsjjFNListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final WebView webView = new WebView(activity);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebViewClient(new WebViewClient());
                Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen) {
                    @Override
                    public void onBackPressed() {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            dismiss();
                        }
                    }
                };
                dialog.setContentView(webView);
                webView.loadUrl(params.get("webUrl", ""));
                dialog.show();
                if (listener != null) {
                    listener.onCallback(0, "打开网页成功", null);
                }
            }
        });
    }
}
