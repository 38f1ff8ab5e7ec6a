/*
 * A splash ad that needs no network: loading reports success at once, and display puts a full-size
 * text view into the inherited container. The view's attach to a window counts as the exposure and
 * starts the countdown, so the dismissal comes five seconds after the view is on screen, not after
 * display is called. A tap reports a click.
 */
package com.elvatix.adunion.ads.splash.platform;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatix.adunion.ads.splash.base.SplashAd;

/**
 * The union's own splash ad: no network, so it is loaded at once; a plain placeholder view with a
 * word, shown for its countdown and then dismissed.
 */
public class HouseSplashAd extends SplashAd {

    /**
     * The delay between the exposure report and the dismissal report; 5000 keeps the placeholder
     * up for five seconds once it is on screen.
     */
    private static final long COUNTDOWN_MILLIS = 5000;

    @Override
    protected void loadAd() {
        onLoaded();
    }

    @Override
    public void display() {
        TextView view = new TextView(activity);
        view.setText("AdUnion");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSplashClicked();
            }
        });
        // Exposure is tied to the attach rather than to addView, so it is reported when the view
        // is actually in a window.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                callback.onSplashExposure();
                // The delayed dismissal is posted to the main looper, so it reaches the callback
                // on the UI thread.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSplashDismissed();
                    }
                }, COUNTDOWN_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
