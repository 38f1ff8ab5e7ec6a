package com.elvatix.adunion.messages;

/**
 * remark: 广告加载消息
 */
public class AdLoadMessages {

    /**
     * 想要加载的广告平台不存在
     * @param target 具体的平台名/类名
     */
    public static String classNotFoundMessage(String target) {
        return "Can not find target platform sdk. The class name is " + target;
    }
    /**
     * 加载失败（无错误码）
     * @param platformName 广告平台名
     * @param detailMessage 错误详细信息
     */
    public static String loadFailedMessage(String platformName, String detailMessage) {
        // -1 marks "no error code", so the resulting message leaves the code out.
        return loadFailedMessageWithCode(platformName, -1, detailMessage);

    }

    /**
     * 加载失败
     * @param platformName 广告平台名
     * @param errorCode 错误码
     * @param detailMessage 错误详细信息
     * @return 拼装好的错误信息
     */
    public static String loadFailedMessageWithCode(String platformName, int errorCode, String detailMessage) {
        StringBuilder errorMessageBuilder = new StringBuilder(platformName);
        // -1 is reserved as the marker, so a real error code of -1 prints like a code-less
        // failure. Example: ("x", 3, "m") gives "x ad load failed, error code = 3, message = m".
        if (errorCode != -1) {
            errorMessageBuilder.append(String.format(" ad load failed, error code = %d, message = %s",
                    errorCode, detailMessage));
        } else {
            errorMessageBuilder.append(String.format(" ad load failed, message = %s",
                    detailMessage));
        }
        return errorMessageBuilder.toString();
    }

    /**
     * 频控拦截
     * @param miniTime 频控所限定的最小时间
     * @return 拼装好的错误信息
     */
    public static String frequencyLimitMessage(long miniTime) {
        // miniTime is printed unchanged and is read as milliseconds.
        return String.format("Ad requests are too frequent. Please wait %d millisecond before requesting", miniTime);
    }

}
