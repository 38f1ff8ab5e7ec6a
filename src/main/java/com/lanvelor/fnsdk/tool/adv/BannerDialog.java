package com.lanvelor.fnsdk.tool.adv;

import android.app.Activity;
import android.view.WindowManager;

/**
 * The banner's window: it neither dims the game nor takes the touches outside the banner, so
 * the game goes on being played under it.
 */
public class BannerDialog extends AdDialog {

    public BannerDialog(Activity activity) {
        super(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
