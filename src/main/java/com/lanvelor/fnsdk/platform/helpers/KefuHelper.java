/*
 * Asks a remote ticket service for the feedback page address and for whether the current player
 * has new feedback. Callers first store player and server details through the static setters.
 * openFeedback and checkIsNewFeedback then read that shared state and build a GET request with a
 * signed timestamp. Each reports through its listener once the asynchronous reply is parsed. Test
 * mode switches both calls to the DEMO endpoints, and neither sends anything while the uid is null
 * or empty.
 */
package com.lanvelor.fnsdk.platform.helpers;

import android.content.Context;

import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNUtility;
import com.lanvelor.fnsdk.core.http.FNHttp;
import com.lanvelor.fnsdk.core.http.FNHttpAfterRequestListener;
import com.lanvelor.fnsdk.core.http.FNHttpResponse;
import com.lanvelor.fnsdk.platform.FNConfig4399Hezi;

import java.net.URLEncoder;

import org.json.JSONObject;

public class KefuHelper {
    /**
     * Callbacks for openFeedback. onSuccess receives result.index_url from a code 10000 reply;
     * onFail receives a message for an empty uid, any other code or an unreadable reply.
     */
    public interface OnFeedbackListener {
        void onSuccess(String openUrl);

        void onFail(String error);
    }
    /**
     * Callbacks for checkIsNewFeedback; onSuccess gets true only when result.is_new equals 1.
     */
    public interface OnCheckIsNewFeedbackListener {
        void onSuccess(boolean isNew);

        void onFail(String error);
    }

    /**
     * 4399客服系统
     */
    private static final String API_OPEN_FEEDBACK = "https://task.4399.com/api.php?m=api&c=feedback&a=appIndex";
    /**
     * Used in place of the endpoint above while test mode is on, as is the DEMO endpoint below for
     * the new-feedback check.
     */
    private static final String API_OPEN_FEEDBACK_DEMO = "https://devappticket.4399.com/api.php?m=api&c=feedback&a=appIndex";

    private static final String API_CHECK_IS_NEW_FEEDBACK = "https://task.4399.com/api.php?m=api&c=feedback&a=appMessage";
    private static final String API_CHECK_IS_NEW_FEEDBACK_DEMO = "https://devappticket.4399.com/api.php?m=api&c=feedback&a=appMessage";


    /**
     * Shared by both requests. Each request reads the values current when it is built, so setters
     * affect only later calls.
     */
    private static boolean mIsTestMode = false;
    private static String mUid = "";
    private static String mUsername = "";
    private static String mNickName = "";
    private static String mServerId = "";
    private static String mGameLogUrl = "";

    public static void openFeedback(final Context context, final OnFeedbackListener listener) {
        // A null or empty uid fails at once through the listener and sends no request.
        if (null == mUid || mUid.isEmpty()) {
            if (null != listener) {
                listener.onFail("uid is empty!");
            }
            return;
        }
        String apiOpenFeedback = getOpenFeedbackUrl();
        String fnGid = getKefuGid();
        String fnGameName = FNInfo.getValue("appname");
        String fnGameVersion = FNInfo.getValue("appver");
        String fnGameLine = FNInfo.getNetworkName(context);
        String fnSecretKey = FNConfig4399Hezi.kefuFeedbackSecretKey;
        long timestamp = System.currentTimeMillis();
        // The signature is MD5 over "1" (the ticket_source value), uid, gid and the timestamp,
        // followed by the secret key. With uid 42, gid 7 and timestamp 1000, the hashed text
        // begins 14271000 and then the key. The same timestamp is sent in the timestamp parameter.
        String sign = SsjjFNUtility.md5("1" + mUid + fnGid + timestamp + fnSecretKey);
        FNHttp.create().url(apiOpenFeedback).method("GET")
                .addParam("ticket_source", "1")
                .addParam("uid", mUid)
                .addParam("username", mUsername)
                .addParam("nick", mNickName)
                .addParam("gid", fnGid)
                .addParam("gname", fnGameName)
                .addParam("gversion", fnGameVersion)
                .addParam("gline", fnGameLine)
                .addParam("logurl", mGameLogUrl)
                .addParam("phone_type", URLEncoder.encode(FNInfo.getDeviceName()))
                .addParam("server_id", mServerId)
                .addParam("timestamp", String.valueOf(timestamp))
                .addParam("sign", sign)
                .afterRequestAsync(new FNHttpAfterRequestListener() {
                    @Override
                    public FNHttpResponse afterRequest(FNHttpResponse response) {
                        LogUtil.i("openFeedback response: " + response.data);
                        String data = response.data;
                        try {
                            // code and msg are both read before the branch, so a reply without msg
                            // lands in the catch even with code 10000. Any JSON error reports the
                            // raw data to onFail.
                            JSONObject json = new JSONObject(data);
                            int code = json.getInt("code");
                            String msg = json.getString("msg");

                            // 10000 is the only success code; any other value passes code and msg
                            // to onFail.
                            if (10000 == code) {
                                JSONObject result = json.getJSONObject("result");
                                String indexUrl = result.getString("index_url");
                                if (null != listener) {
                                    listener.onSuccess(indexUrl);
                                }

                            } else {
                                if (null != listener) {
                                    listener.onFail("open feedback fail, code = " + code + ", msg = " + msg);
                                }
                            }
                        } catch (Exception e) {
                            if (null != listener) {
                                listener.onFail("open feedback error, data: " + data);
                            }
                            e.printStackTrace();
                        }
                        // The response is returned unchanged; the listener only inspects it.
                        return response;
                    }
                })
                .exec(context);

    }

    public static void checkIsNewFeedback(final Context context, final OnCheckIsNewFeedbackListener listener) {
        if (null == mUid || mUid.isEmpty()) {
            if (null != listener) {
                listener.onFail("uid is empty!");
            }
            return;
        }

        String apiIsNewFeedback = getCheckIsNewFeedbackUrl();
        String fnGid = getKefuGid();
        String fnSecretKey = FNConfig4399Hezi.kefuFeedbackSecretKey;
        long timestamp = System.currentTimeMillis();
        // Signed exactly as in openFeedback, though fewer player fields are sent.
        String sign = SsjjFNUtility.md5("1" + mUid + fnGid + timestamp + fnSecretKey);
        FNHttp.create().url(apiIsNewFeedback).method("GET")
                .addParam("ticket_source", "1")
                .addParam("uid", mUid)
                .addParam("gid", fnGid)
                .addParam("timestamp", String.valueOf(timestamp))
                .addParam("sign", sign)
                .afterRequestAsync(new FNHttpAfterRequestListener() {
                    @Override
                    public FNHttpResponse afterRequest(FNHttpResponse response) {
                        LogUtil.i("checkIsNewFeedback response: " + response.data);
                        String data = response.data;
                        try {
                            JSONObject json = new JSONObject(data);
                            int code = json.getInt("code");
                            String msg = json.getString("msg");

                            if (10000 == code) {
                                JSONObject result = json.getJSONObject("result");
                                // is_new must be an integer; any value other than 1, such as 0 or
                                // 2, gives false.
                                int isNew = result.getInt("is_new");
                                if (null != listener) {
                                    listener.onSuccess(isNew == 1);
                                }

                            } else {
                                if (null != listener) {
                                    listener.onFail("check is new feedback fail, code = " + code + ", msg = " + msg);
                                }
                            }
                        } catch (Exception e) {
                            if (null != listener) {
                                listener.onFail("check is new feedback error, data: " + data);
                            }
                            e.printStackTrace();
                        }
                        return response;
                    }
                })
                .exec(context);

    }

    /**
     * The flag is read at call time, so setIsTestMode affects only requests built afterwards.
     */
    private static String getOpenFeedbackUrl() {
        return mIsTestMode ? API_OPEN_FEEDBACK_DEMO : API_OPEN_FEEDBACK;
    }

    private static String getCheckIsNewFeedbackUrl() {
        return mIsTestMode ? API_CHECK_IS_NEW_FEEDBACK_DEMO : API_CHECK_IS_NEW_FEEDBACK;
    }

    /**
     * The gid comes from the shared config's kefuGid and is both sent and signed.
     */
    private static String getKefuGid() {
        return FNConfig4399Hezi.kefuGid;
    }

    public static void setIsTestMode(boolean isTestMode) {
        KefuHelper.mIsTestMode = isTestMode;
    }

    /**
     * Must hold a non-empty value before either request, which otherwise fails with "uid is
     * empty!".
     */
    public static void setUid(String uid) {
        KefuHelper.mUid = uid;
    }

    public static void setUsername(String username) {
        KefuHelper.mUsername = username;
    }

    public static void setNickName(String nickName) {
        KefuHelper.mNickName = nickName;
    }

    public static void setServerId(String serverId) {
        KefuHelper.mServerId = serverId;
    }

    public static void setGameLogUrl(String logUrl) {
        KefuHelper.mGameLogUrl = logUrl;
    }
}
