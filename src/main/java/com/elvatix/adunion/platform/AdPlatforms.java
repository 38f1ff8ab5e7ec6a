/*
 * Plain string lookups for platform codes. One maps a code to another id string and the other maps
 * it to a readable platform name, each with a fallback for unknown codes.
 */
package com.elvatix.adunion.platform;

/**
 * remark: 广告平台代码转换
 */
public class AdPlatforms {

    /**
     * 广告位Id与广告平台的对应关系
     */
    public static final class PlatformIdMapper {

        /**
         * 广告平台ID
         *
         * @param platformName：广告平台名称
         */
        public static String toPlatformId(String platformName) {
            // Switching on a String throws NullPointerException for null. Unknown codes, such as
            // "2", give "10".
            switch (platformName) {
                case "5":
                    return "1";
                case "1":
                    return "2";
                case "6":
                    return "3";
                case "7":
                    return "9";
                default:
                    return "10";
            }
        }
    }

    public static final class PlatformNameMapper {

        /**
         * 广告平台名称
         *
         * @param platformId：广告平台ID
         */
        public static String toPlatformName(String platformId) {
            // This is not the inverse of toPlatformId: toPlatformName("5") is "chuanshanjia", but
            // toPlatformId("5") is "1" and toPlatformName("1") is "guangdiantong".
            switch (platformId) {
                case "5":
                    return "chuanshanjia";
                case "1":
                    return "guangdiantong";
                case "7":
                    return "baidu";
                default:
                    return "other";
            }
        }
    }

}
