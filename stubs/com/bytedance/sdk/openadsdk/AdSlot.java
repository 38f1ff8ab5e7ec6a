package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the TouTiao ad network's request settings (an outside ad service, not rebuilt).
 */
public class AdSlot {

    private String codeId;

    public String getCodeId() {
        return codeId;
    }

    /**
     * Only the code id survives in this stub; the real AdSlot also keeps the accepted sizes,
     * deep-link flag and user ID.
     */
    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
