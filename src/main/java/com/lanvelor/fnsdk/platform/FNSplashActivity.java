/*
 * Shows a full-screen splash image chosen by screen orientation. After two seconds it finishes
 * itself and starts the activity whose class name arrived in the launching intent's extra, with
 * the transition animation turned off. Layout, view and drawable ids are looked up by name at
 * runtime. The SDK is asked to adapt to display cutouts and is told when the window attaches.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lanvelor.fnsdk.core.SsjjFNSDK;

public class FNSplashActivity extends Activity {

    /**
     * Delay in milliseconds before handing over to the target activity.
     */
    private static final int SPLASH_DISPLAY_LENGTH = 2000;
    private static final int SPLASH_REQUEST_CODE = 4399;
    private ImageView splashImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getId returns 0 when no resource of that name and type exists in this package.
        setContentView(getId("fn_activity_splash", "layout"));

        initView();
        // The Handler is created on the main thread in onCreate, so the runnable also runs there.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // 开启保存的原来的MainActivity
                FNSplashActivity.this.finish();
                try {
                    // The class name comes from the extra keyed by
                    // HookUtil.LAUNCHER_ACTIVITY_HOOK. If the extra is missing or names no class,
                    // Class.forName throws, the Throwable is printed, and no activity is started
                    // after the splash finishes.
                    FNSplashActivity.this.startActivity(new Intent(FNSplashActivity.this, Class.forName(FNSplashActivity.this.getIntent().getStringExtra(HookUtil.LAUNCHER_ACTIVITY_HOOK))));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Passing 0 for both animations removes the transition between the splash and the
                // target.
                FNSplashActivity.this.overridePendingTransition(0, 0);
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    private void initView() {
        splashImageView = findViewById(getId("fn_splash_image","id"));

        //根据方向展示不同的开屏图
        Configuration newConfig = getResources().getConfiguration();

        int orientation = newConfig.orientation;

        // Orientations other than landscape and portrait leave the image unset.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            splashImageView.setImageResource(getId("fn_splash_land", "drawable"));
        }else if (orientation == Configuration.ORIENTATION_PORTRAIT){
            splashImageView.setImageResource(getId("fn_splash_port", "drawable"));
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // hide the statusBar and navigationBar
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        SsjjFNSDK.getInstance().invoke(FNSplashActivity.this, "adaptCutout", null, null);

    }

    /**
     * Resolves a resource id by name and type in this app's package through getIdentifier.
     */
    private int getId(String name, String type) {
        return getResources().getIdentifier(name, type, getPackageName());
    }

    /**
     * 屏蔽按下回退键和返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //拦截按下回退键和返回键，执行空操作做屏蔽
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key keeps the splash from being dismissed before the delay ends.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Forwarded only when the SDK reports support for this call.
        if (SsjjFNSDK.getInstance().isSurportFunc("onAttachedToWindow")){
            SsjjFNSDK.getInstance().invoke(this, "onAttachedToWindow", null, null);
        }
    }


}
