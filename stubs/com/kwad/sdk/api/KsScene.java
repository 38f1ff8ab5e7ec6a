package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad network's request settings (an outside ad service, not rebuilt).
 */
public class KsScene {

    private String posId;

    public String getPosId() {
        return posId;
    }

    public static class Builder {
        private final KsScene scene = new KsScene();

        public Builder(String posId) {
            scene.posId = posId;
        }

        public KsScene build() {
            return scene;
        }
    }
}
