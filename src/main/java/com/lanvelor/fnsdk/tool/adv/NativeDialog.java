package com.lanvelor.fnsdk.tool.adv;

import android.app.Activity;

/**
 * The native ad's window: centred over the game.
 */
public class NativeDialog extends AdDialog {

    public NativeDialog(Activity activity) {
        super(activity);
    }
}
