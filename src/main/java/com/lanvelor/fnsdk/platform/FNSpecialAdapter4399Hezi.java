/*
 * Exposes a set of named game-box platform calls through the SDK's generic invoke mechanism:
 * isSurportApi answers case-insensitively whether a name is handled, and invoke routes the same
 * names to one private handler each. Every handler posts its work to the UI thread of the activity
 * stored by init. It then calls OperateCenter, OperateAction or KefuHelper and reports through the
 * listener with code 0 for success and 1 for failure. init must run before invoke, since the
 * handlers use the stored activity rather than the one passed to invoke. The nickname and
 * user-state handlers read the static adapter held by FN4399HzApplication instead of calling the
 * platform.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.text.TextUtils;

import cn.m4399.operate.OpeResultListener;
import cn.m4399.operate.OperateAction;
import cn.m4399.operate.OperateCenter;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSpecialAdapter;
import com.lanvelor.fnsdk.lib.sdk.FNParam;
import com.lanvelor.fnsdk.lib.sdk.FNSDK;
import com.lanvelor.fnsdk.platform.helpers.KefuHelper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FNSpecialAdapter4399Hezi extends SsjjFNSpecialAdapter {

    //api
    private static final String SHOW_GAME_FORUM = "4399hz_showGameForum";
    private static final String START_GAME_BOX = "4399hz_startGameBox";
    private static final String SHOW_GAME_COMMENT_AREA = "4399hz_showGameCommentArea";
    private static final String BIND_PHONE = "4399hz_bindPhone";
    private static final String GET_USER_STATE = "4399hz_getUserState";
    private static final String CHECK_BIND_PHONE_STATE = "4399hz_checkBindPhoneState";
    private static final String REPORT_VIOLATION = "4399hz_reportViolation";
    private static final String GET_NICK_NAME = "4399hz_getNickName";
    private static final String START_WECHAT = "4399hz_startWechat";
    private static final String START_WEIBO = "4399hz_startWeibo";
    private static final String SHARE = "4399hz_share";
    private static final String COMMENT = "4399hz_comment";
    private static final String PERFORM = "4399hz_perform";
    private static final String OPEN_FEEDBACK = "4399hz_openFeedback";
    private static final String CHECK_IS_NEW_FEEDBACK = "4399hz_checkIsNewFeedback";

    /**
     * Unprefixed alias; invoke sends it to the same getNickName handler as GET_NICK_NAME, and
     * isSurportApi accepts it too.
     */
    private static final String GET_USER_NICKNAME = "getUserNickName";

    /**
     * Set only by init and used by every handler, both to reach the UI thread and as the context
     * handed to the platform; it stays null until init runs.
     */
    private Activity mActivity = null;

    @Override
    public void init(Activity activity, SsjjFNAdapter adapter) {
        // Only the activity is kept; the adapter argument is not stored.
        this.mActivity = activity;
    }

    private static final List<String> SUPPORTED_APIS;
    static {
        SUPPORTED_APIS = new LinkedList<String>();
    }

    /**
     * Compares funcName case-insensitively with every name invoke handles, so for example
     * "4399HZ_SHARE" returns true. A null funcName matches nothing, because equalsIgnoreCase(null)
     * is false, and the method returns false.
     */
    @Override
    public boolean isSurportApi(String funcName) {
        // 判断参数
        if (GET_USER_NICKNAME.equalsIgnoreCase(funcName)){
            return true;
        }

        if (SHOW_GAME_FORUM.equalsIgnoreCase(funcName)){
            return true;
        }
        if (START_GAME_BOX.equalsIgnoreCase(funcName)){
            return true;
        }
        if (SHOW_GAME_COMMENT_AREA.equalsIgnoreCase(funcName)){
            return true;
        }
        if (BIND_PHONE.equalsIgnoreCase(funcName)){
            return true;
        }
        if (GET_USER_STATE.equalsIgnoreCase(funcName)){
            return true;
        }
        if (CHECK_BIND_PHONE_STATE.equalsIgnoreCase(funcName)){
            return true;
        }
        if (REPORT_VIOLATION.equalsIgnoreCase(funcName)){
            return true;
        }
        if (GET_NICK_NAME.equalsIgnoreCase(funcName)){
            return true;
        }
        if (START_WECHAT.equalsIgnoreCase(funcName)){
            return true;
        }
        if (START_WEIBO.equalsIgnoreCase(funcName)){
            return true;
        }
        if (SHARE.equalsIgnoreCase(funcName)){
            return true;
        }
        if (COMMENT.equalsIgnoreCase(funcName)){
            return true;
        }
        if (PERFORM.equalsIgnoreCase(funcName)){
            return true;
        }
        if (OPEN_FEEDBACK.equalsIgnoreCase(funcName)){
            return true;
        }
        if (CHECK_IS_NEW_FEEDBACK.equalsIgnoreCase(funcName)){
            return true;
        }


        // 返回函数是否支持
        return false;
    }

    /**
     * Dispatches on the same case-insensitive names; an unknown or null name does nothing and the
     * listener is never called. The activity argument is ignored in favour of mActivity, and each
     * handler calls mActivity.runOnUiThread outside its try block, so a null mActivity throws
     * NullPointerException to the caller. runOnUiThread runs the work at once when already on the
     * UI thread and queues it otherwise, so callbacks may arrive after invoke returns.
     */
    @Override
    public void invoke(Activity activity, String funcName, SsjjFNParams params, final SsjjFNListener ssjjFNListener) {

        if (SHOW_GAME_FORUM.equalsIgnoreCase(funcName)){
            showGameForum(params, ssjjFNListener);

        }else if (START_GAME_BOX.equalsIgnoreCase(funcName)){
            startGameBox(params, ssjjFNListener);

        }else if (SHOW_GAME_COMMENT_AREA.equalsIgnoreCase(funcName)){
            showGameCommentArea(params, ssjjFNListener);

        }else if (BIND_PHONE.equalsIgnoreCase(funcName)){
            bindPhone(params, ssjjFNListener);

        }else if (GET_USER_STATE.equalsIgnoreCase(funcName)){

            getUserState(params, ssjjFNListener);
        }else if (CHECK_BIND_PHONE_STATE.equalsIgnoreCase(funcName)){
            checkBindPhoneState(params, ssjjFNListener);

        }else if (REPORT_VIOLATION.equalsIgnoreCase(funcName)){
            reportViolation(params, ssjjFNListener);

        }else if (GET_NICK_NAME.equalsIgnoreCase(funcName) || GET_USER_NICKNAME.equalsIgnoreCase(funcName)){
            getNickName(params,ssjjFNListener);

        }else if (START_WECHAT.equalsIgnoreCase(funcName)){
            startWechat(params,ssjjFNListener);

        }else if (START_WEIBO.equalsIgnoreCase(funcName)){
            startWeibo(params,ssjjFNListener);

        }else if (SHARE.equalsIgnoreCase(funcName)){
            share(params,ssjjFNListener);

        }else if (COMMENT.equalsIgnoreCase(funcName)){
            comment(params,ssjjFNListener);

        }else if (PERFORM.equalsIgnoreCase(funcName)){
            perform(params,ssjjFNListener);

        }else if (OPEN_FEEDBACK.equalsIgnoreCase(funcName)){
            openFeedback(params, ssjjFNListener);

        }else if (CHECK_IS_NEW_FEEDBACK.equalsIgnoreCase(funcName)){
            checkIsNewFeedback(params, ssjjFNListener);
        }



    }


    /**
     * Reports success as soon as the platform call returns without throwing, not on any later user
     * action; an exception is only printed and the listener hears nothing. startGameBox,
     * showGameCommentArea, share and comment follow the same pattern, and none of them reads the
     * params.
     */
    private void showGameForum(SsjjFNParams ssjjFNParams, final SsjjFNListener ssjjFNListener){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    OperateCenter.getInstance().showGameForum(mActivity);
                    if (ssjjFNListener != null){
                        ssjjFNListener.onCallback(0, "跳转成功", null);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Same immediate-success pattern as showGameForum.
     */
    private void startGameBox(SsjjFNParams ssjjFNParams, final SsjjFNListener ssjjFNListener){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    OperateCenter.getInstance().startGameBox(mActivity);
                    if (ssjjFNListener != null){
                        ssjjFNListener.onCallback(0, "跳转成功", null);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same immediate-success pattern as showGameForum.
     */
    private void showGameCommentArea(SsjjFNParams ssjjFNParams, final SsjjFNListener ssjjFNListener){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    OperateCenter.getInstance().showGameCommentArea(mActivity);
                    if (ssjjFNListener!=null){
                        ssjjFNListener.onCallback(0,"跳转成功",null);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The listener always receives code 0 with message "succ", whatever the platform reports. The
     * platform's own resultCode, stored with putObj rather than as a string, and its message go
     * into the result params, so callers must read resultCode to learn the real outcome.
     */
    private void bindPhone(SsjjFNParams ssjjFNParams, final SsjjFNListener ssjjFNListener){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    OperateCenter.getInstance().bindPhone(mActivity, new OpeResultListener() {
                        @Override
                        public void onResult(int resultCode, String message) {
                            LogUtil.i("bindPhone: resultCode = " + resultCode + ", message = " + message);
                            if (ssjjFNListener != null){
                                SsjjFNParams result = new SsjjFNParams();
                                result.putObj("resultCode", resultCode);
                                result.put("message", message);
                                // Code 0 here means only that the platform answered.
                                ssjjFNListener.onCallback(0, "succ", result);
                            }
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Produces one of three callbacks: code 0 with the value under "userState", code 1 when the
     * value is null or empty, or code 1 when FN4399HzApplication holds no adapter. The params
     * argument is not read.
     */
    private void getUserState(SsjjFNParams ssjjFNParams, final SsjjFNListener ssjjFNListener){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // mAdapter is static state owned by FN4399HzApplication; a null value is
                    // reported to the listener as code 1 rather than thrown.
                    if (FN4399HzApplication.mAdapter!=null) {
                        String userState = FN4399HzApplication.mAdapter.getUserState();

                        // A null or empty string takes the code 1 branch, so an empty user state
                        // is never returned as success.
                        if (userState != null && !TextUtils.isEmpty(userState)) {
                            SsjjFNParams result = new SsjjFNParams();
                            result.put("userState", userState);
                            if (ssjjFNListener != null) {
                                ssjjFNListener.onCallback(0, "获取userState成功", result);
                            }
                        } else {
                            if (ssjjFNListener != null) {
                                ssjjFNListener.onCallback(1, "userState为空", null);
                            }
                        }
                    }else {
                        if (ssjjFNListener != null) {
                            ssjjFNListener.onCallback(1, "FNSDK未初始化", null);
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }


            }
        });

    }

    /**
     * Like bindPhone, this always answers code 0 and passes the platform's resultCode and message
     * through in the result. No activity is handed to the platform for this check.
     */
    private void checkBindPhoneState(SsjjFNParams ssjjFNParams, final SsjjFNListener ssjjFNListener){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    OperateCenter.getInstance().checkBindPhoneState(new OpeResultListener() {
                        @Override
                        public void onResult(int resultCode, String message) {
                            LogUtil.i("checkBindPhoneState: resultCode = " + resultCode + ", message = " + message);
                            if (ssjjFNListener != null){
                                SsjjFNParams result = new SsjjFNParams();
                                result.putObj("resultCode", resultCode);
                                result.put("message", message);
                                ssjjFNListener.onCallback(0, "succ", result);
                            }
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Copies nine fixed keys from the caller's params into a new map. Any absent key gets an empty
     * string, so the platform always receives all nine entries. Code 0 is reported once the
     * platform call returns. A null ssjjFNParams throws inside the try, is only printed, and the
     * listener is not called.
     */
    private void reportViolation(final SsjjFNParams ssjjFNParams, final SsjjFNListener ssjjFNListener){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> map = new HashMap<>();
                    // get(key, default) yields the default when the key is absent; the key names
                    // are passed through unchanged as the map keys.
                    map.put("g_uid", ssjjFNParams.get("g_uid", ""));
                    map.put("g_tid", ssjjFNParams.get("g_tid", ""));
                    map.put("g_sid", ssjjFNParams.get("g_sid", ""));
                    map.put("g_rid", ssjjFNParams.get("g_rid", ""));
                    map.put("g_content", ssjjFNParams.get("g_content", ""));
                    map.put("g_role", ssjjFNParams.get("g_role", ""));
                    map.put("g_gname", ssjjFNParams.get("g_gname", ""));
                    map.put("g_cname", ssjjFNParams.get("g_cname", ""));
                    map.put("contact", ssjjFNParams.get("contact", ""));
                    OperateCenter.getInstance().reportViolation(mActivity, map);
                    if (ssjjFNListener!=null){
                        ssjjFNListener.onCallback(0, "调用举报窗口成功", null);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Same three-way result as getUserState, but reading getNickName and returning it under
     * "nickName".
     */
    private void getNickName(SsjjFNParams ssjjFNParams, final SsjjFNListener ssjjFNListener){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (FN4399HzApplication.mAdapter!=null){
                        String nickName = FN4399HzApplication.mAdapter.getNickName();
                        if (nickName != null && !TextUtils.isEmpty(nickName)){
                            SsjjFNParams result = new SsjjFNParams();
                            result.put("nickName", nickName);
                            if (ssjjFNListener != null){
                                ssjjFNListener.onCallback(0, "获取nickName成功", result);
                            }
                        }else {
                            if (ssjjFNListener != null){
                                ssjjFNListener.onCallback(1, "nickName为空", null);
                            }
                        }
                    }else {
                        if (ssjjFNListener!=null){
                            ssjjFNListener.onCallback(1,"FNSDK未初始化",null);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }


            }
        });

    }

    /**
     * Passes groupName, or an empty string if absent, to the platform and maps its result. Code 0
     * becomes a code 0 callback. Any other code becomes a code 1 callback whose message embeds it,
     * so a platform code of 2 yields "跳转失败, code = 2".
     */
    private void startWechat(final SsjjFNParams ssjjFNParams, final SsjjFNListener ssjjFNListener){

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String groupName = ssjjFNParams.get("groupName", "");
                    OperateAction.startWechat(mActivity, groupName, new OpeResultListener() {
                        @Override
                        public void onResult(int code, String msg) {
                            LogUtil.i("startWechat: code = " + code + ", msg = " + msg);
                            if (code == 0){
                                if (ssjjFNListener!=null){
                                    ssjjFNListener.onCallback(0,"跳转成功",null);
                                }
                            }else {
                                if (ssjjFNListener != null){
                                    ssjjFNListener.onCallback(1, "跳转失败, code = " + code, null);
                                }
                            }
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Same result mapping as startWechat, using the weiboUid param, or an empty string if it is
     * absent.
     */
    private void startWeibo(final SsjjFNParams ssjjFNParams, final SsjjFNListener ssjjFNListener){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String weiboUid = ssjjFNParams.get("weiboUid", "");
                    OperateAction.startWeibo(mActivity, weiboUid, new OpeResultListener() {
                        @Override
                        public void onResult(int code, String msg) {
                            LogUtil.i("startWeibo: code = " + code + ", msg = " + msg);
                            if (code == 0){
                                if (ssjjFNListener!=null){
                                    ssjjFNListener.onCallback(0,"跳转成功",null);
                                }
                            }else {
                                if (ssjjFNListener != null){
                                    ssjjFNListener.onCallback(1, "跳转失败, code = " + code, null);
                                }
                            }
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Same immediate-success pattern as showGameForum; only the message differs.
     */
    private void share(SsjjFNParams ssjjFNParams, final SsjjFNListener ssjjFNListener){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    OperateCenter.getInstance().share(mActivity);
                    if (ssjjFNListener!=null){
                        ssjjFNListener.onCallback(0,"调用分享窗口成功",null);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same immediate-success pattern as showGameForum; only the message differs.
     */
    private void comment(SsjjFNParams ssjjFNParams, final SsjjFNListener ssjjFNListener){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    OperateCenter.getInstance().comment(mActivity);
                    if (ssjjFNListener!=null){
                        ssjjFNListener.onCallback(0,"跳转游戏盒评论页面成功",null);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs in two steps. OperateAction.support is asked about the key first, and
     * OperateAction.perform(key) is called only inside that callback when it answers 0. So perform
     * never runs for a key that support rejects. The key defaults to an empty string when absent.
     */
    private void perform(final SsjjFNParams ssjjFNParams, final SsjjFNListener ssjjFNListener){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String key = ssjjFNParams.get("key", "");
                    OperateAction.support(key, new OpeResultListener() {
                        @Override
                        public void onResult(int code, String msg) {
                            LogUtil.i("OperateAction.support: code = " + code + ", msg = " + msg);
                            if (code == 0){
                                // perform runs before the listener is told, and it runs even when
                                // no listener was given.
                                OperateAction.perform(key);
                                if (ssjjFNListener != null){
                                    ssjjFNListener.onCallback(0, "跳转成功", null);
                                }
                            }else {
                                if (ssjjFNListener!= null){
                                    ssjjFNListener.onCallback(1, "跳转失败, code = " + code, null);
                                }
                            }
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Stores the caller's logUrl, or an empty string if absent, in KefuHelper and then opens
     * feedback. On success it shows the returned url in a web view through FNSDK.invoke and
     * reports code 0. Unlike the platform-call handlers above, an exception here also reaches the
     * listener as code 1 with its message, besides being printed.
     */
    private void openFeedback(final SsjjFNParams ssjjFNParams, final SsjjFNListener ssjjFNListener){

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    // Set on every call before openFeedback, so any value from an earlier call is
                    // replaced, even by an empty string.
                    KefuHelper.setGameLogUrl(ssjjFNParams.get("logUrl", ""));
                    KefuHelper.openFeedback(mActivity, new KefuHelper.OnFeedbackListener() {
                        @Override
                        public void onSuccess(String url) {
                            LogUtil.i("openFeedback, onSuccess: url = " + url);
                            // The web view is opened only inside this null check, so with no
                            // listener the url is fetched but nothing is shown.
                            if (ssjjFNListener != null){
                                FNParam param = new FNParam();
                                // Options go in as the strings "true" and "false" rather than
                                // booleans.
                                param.put("webType", "url");
                                param.put("webUrl", url);
                                param.put("isFollowAppScreenOrientation", "false");
                                param.put("hideTitleBar", "true");
                                param.put("needBackPressedClose", "true");
                                param.put("needBackPressedBack", "true");

                                // showWebView gets no listener of its own, so the code 0 callback
                                // below means the view was requested, not that the page loaded.
                                FNSDK.invoke("showWebView", param, null);
                                ssjjFNListener.onCallback(0, "打开客服工单成功", new SsjjFNParams());
                            }

                        }

                        @Override
                        public void onFail(String msg) {
                            LogUtil.i("openFeedback, onFail: msg = " + msg);
                            if (ssjjFNListener != null){
                                // Failure results carry an empty params object rather than null,
                                // the same as the success path.
                                ssjjFNListener.onCallback(1, "打开客服工单失败, msg = " + msg, new SsjjFNParams());
                            }
                        }
                    });
                }catch (Exception e){
                    if (ssjjFNListener != null){
                        ssjjFNListener.onCallback(1, "打开客服工单失败, msg = " + e.getMessage(), new SsjjFNParams());
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reports code 0 with isNew under "isNew", or code 1 with the helper's message. As in
     * openFeedback, a thrown exception also reaches the listener as code 1.
     */
    private void checkIsNewFeedback(SsjjFNParams ssjjFNParams, final SsjjFNListener ssjjFNListener){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    KefuHelper.checkIsNewFeedback(mActivity, new KefuHelper.OnCheckIsNewFeedbackListener() {
                        @Override
                        public void onSuccess(boolean isNew) {
                            LogUtil.i("checkIsNewFeedback, onSuccess: isNew = " + isNew);
                            if (ssjjFNListener != null){
                                SsjjFNParams params = new SsjjFNParams();
                                // String.valueOf turns the boolean into "true" or "false", because
                                // these params hold strings.
                                params.put("isNew", String.valueOf(isNew));
                                ssjjFNListener.onCallback(0, "检查是否有客服反馈成功", params);
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            LogUtil.i("checkIsNewFeedback, onFail: msg = " + msg);
                            if (ssjjFNListener != null){
                                ssjjFNListener.onCallback(1, "检查是否有客服反馈失败, msg = " + msg, new SsjjFNParams());
                            }
                        }
                    });
                }catch (Exception e){
                    if (ssjjFNListener != null){
                        ssjjFNListener.onCallback(1, "检查是否有客服反馈失败, msg = " + e.getMessage(), new SsjjFNParams());
                    }
                    e.printStackTrace();
                }

            }
        });
    }

}
