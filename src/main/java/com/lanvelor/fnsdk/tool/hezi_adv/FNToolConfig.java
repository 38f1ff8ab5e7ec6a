package com.lanvelor.fnsdk.tool.hezi_adv;

/**
 * The Hezi ad tool's settings: the AdUnion app id and its union position ids, as listed in the
 * asset adunion/hz_app_1001.json.
 */
public class FNToolConfig {
    public static String appId = "hz_app_1001";
    /** true for a landscape game: videos then play in landscape. */
    public static boolean isHorizontal = false;
    public static String fullScreenId = "hz_fullscreen";
    public static String bannerId = "hz_banner";
    public static String nativeId = "hz_native";
    public static String videoId = "hz_video";
}
