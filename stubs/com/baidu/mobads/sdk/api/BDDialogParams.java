package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu ad network's download dialog settings (an outside ad service, not rebuilt).
 */
public class BDDialogParams {

    public static class Builder {
        public Builder setDlDialogType(int type) {
            return this;
        }

        public Builder setDlDialogAnimStyle(int style) {
            return this;
        }

        public BDDialogParams build() {
            return new BDDialogParams();
        }
    }
}
