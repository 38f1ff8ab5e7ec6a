package com.elvatix.adunion.model;

/**
 * The size a native ad is rendered at, in the layout units the caller gives (-1 match parent,
 * -2 wrap content).
 */
public class NativeAdSize {
    public final int width;
    public final int height;

    public NativeAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
