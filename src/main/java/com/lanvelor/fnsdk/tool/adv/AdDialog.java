/*
 * Wraps a title-less Dialog whose content is one FrameLayout and whose window background is
 * transparent. Callers add the ad view to getView, may adjust the window through getAttributes and
 * setDialogAttributes, then call show and later dismiss.
 */
package com.lanvelor.fnsdk.tool.adv;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A window over the activity holding one ad view in its container.
 */
public class AdDialog {

    protected final Dialog dialog;
    private final FrameLayout container;

    public AdDialog(Activity activity) {
        dialog = new Dialog(activity);
        // The no-title feature must be requested before setContentView, or the Dialog throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        container = new FrameLayout(activity);
        dialog.setContentView(container);
        // A transparent background leaves only the ad view visible, without the dialog's default
        // backdrop.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public ViewGroup getView() {
        return container;
    }

    public WindowManager.LayoutParams getAttributes() {
        return dialog.getWindow().getAttributes();
    }

    /**
     * Changes made to the object from getAttributes take effect once it is passed back here.
     */
    public void setDialogAttributes(WindowManager.LayoutParams layoutParams) {
        dialog.getWindow().setAttributes(layoutParams);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
