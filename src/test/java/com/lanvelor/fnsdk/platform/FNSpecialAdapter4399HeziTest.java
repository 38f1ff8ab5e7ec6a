/*
 * Robolectric tests of the adapter functions reached through SsjjFNSDK.invoke and FNSDK.invoke.
 * They cover game box and page jumps, user state and nick name taken from the signed-in
 * OperateCenter account, case-insensitive names with an alias, and a WebView dialog. setUp signs
 * out and initializes the SDK, so each test starts with no account. Each answer is recorded as one
 * string of code, message and any returned value.
 */
package com.lanvelor.fnsdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.lib.sdk.FNParam;
import com.lanvelor.fnsdk.lib.sdk.FNSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cn.m4399.operate.OperateCenter;

@RunWith(RobolectricTestRunner.class)
public class FNSpecialAdapter4399HeziTest {

    /**
     * One entry per callback: code, message, and userState or nickName when values are passed.
     */
    private final List<String> answers = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        // Signs out so state and nick name are empty until a test sets an account.
        OperateCenter.getInstance().setCurrentAccount(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SsjjFNSDK.getInstance().init(activity);
    }

    /** Invokes with key/value params; the answer is recorded as code, message and any value. */
    private void invoke(String name, String... keyValues) {
        // keyValues must have an even length; a trailing key without a value would index past the
        // array end.
        SsjjFNParams params = new SsjjFNParams();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        SsjjFNSDK.getInstance().invoke(activity, name, params, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams values) {
                // With null values only code and message remain; trim drops the trailing space
                // left by an empty value.
                answers.add((code + " " + msg + " " + (values == null ? ""
                        : values.get("userState", "") + values.get("nickName", ""))).trim());
            }
        });
        // Runs callbacks posted to the main looper so the answer is recorded before invoke
        // returns.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aHeziNameOpensTheGameBoxAndAnswers() {
        // Opens the game box page "home" by starting an ACTION_GAME_BOX intent from the activity.
        invoke("4399hz_startGameBox");
        assertEquals(List.of("0 跳转成功"), answers);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OperateCenter.ACTION_GAME_BOX, started.getAction());
        assertEquals("home", started.getStringExtra("page"));
    }

    @Test
    public void namesMatchCaseInsensitivelyAndGetUserNickNameIsAnAlias() {
        SsjjFNSDK sdk = SsjjFNSDK.getInstance();
        // Support checks ignore case, so upper-case names match; adaptCutout is not a supported
        // name.
        assertTrue(sdk.isSurportFunc("4399HZ_SHARE"));
        assertTrue(sdk.isSurportFunc("GETUSERNICKNAME"));
        assertFalse(sdk.isSurportFunc("adaptCutout"));
        OperateCenter.getInstance().setCurrentAccount(new OperateCenter.User("Ann", "st-1", null));
        invoke("getusernickname");
        // An unsupported name with null params and listener records nothing and does not throw.
        sdk.invoke(activity, "adaptCutout", null, null);
        assertEquals(List.of("0 获取nickName成功 Ann"), answers);
    }

    @Test
    public void userStateAndNickNameFollowInitAndTheSignedInAccount() {
        // Clearing the adapter makes the next call answer "not initialized"; init below restores
        // it.
        FN4399HzApplication.mAdapter = null;
        invoke("4399hz_getUserState");
        SsjjFNSDK.getInstance().init(activity);
        // Initialized but signed out, so state and nick name answer empty.
        invoke("4399hz_getUserState");
        invoke("4399hz_getNickName");
        OperateCenter.getInstance().setCurrentAccount(new OperateCenter.User("Ann", "st-1", null));
        invoke("4399hz_getUserState");
        invoke("4399hz_getNickName");
        assertEquals(List.of("1 FNSDK未初始化", "1 userState为空", "1 nickName为空",
                "0 获取userState成功 st-1", "0 获取nickName成功 Ann"), answers);
    }

    @Test
    public void performRunsOnlySupportedKeysAndWechatNeedsItsApp() {
        // An unknown key starts nothing and answers code 1; "forum" is started from the
        // application context, not the activity.
        invoke("4399hz_perform", "key", "no_such_page");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        invoke("4399hz_perform", "key", "forum");
        assertEquals("forum", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("page"));
        // Nothing is started and the answer is code 2, since the app startWechat needs is absent
        // under Robolectric.
        invoke("4399hz_startWechat", "groupName", "g1");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(List.of("1 跳转失败, code = 1", "0 跳转成功", "1 跳转失败, code = 2"), answers);
    }

    @Test
    public void showWebViewLoadsTheUrlOverTheActivityAndBackWalksItsHistory() throws Exception {
        final FNParam param = new FNParam();
        param.put("webUrl", "https://example.test/a");
        // Calls showWebView off the main thread; the dialog only appears after idling the main
        // looper, so the work is posted to it.
        Thread caller = new Thread(new Runnable() {
            @Override
            public void run() {
                FNSDK.invoke("showWebView", param, null);
            }
        });
        caller.start();
        caller.join();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView web = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(dialog.isShowing());
        assertEquals("https://example.test/a", shadowOf(web).getLastLoadedUrl());
        // With two history entries the first back goes back one page and keeps the dialog; the
        // next back dismisses it.
        shadowOf(web).pushEntryToHistory("https://example.test/a");
        shadowOf(web).pushEntryToHistory("https://example.test/b"); // a link followed in the page
        dialog.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(dialog.isShowing());
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }
}
