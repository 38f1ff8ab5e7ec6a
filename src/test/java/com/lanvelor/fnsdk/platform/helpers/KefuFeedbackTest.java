/*
 * Robolectric tests of the customer service feedback functions against StandInServer, which checks
 * request signatures with the secret given at start. setUp sets the gid and secret config, starts
 * the server, initializes the SDK and sets uid, nick name and server id on KefuHelper. Answers
 * arrive on other threads, so invoke polls until the expected count is reached.
 */
package com.lanvelor.fnsdk.platform.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.platform.FNConfig4399Hezi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class KefuFeedbackTest {

    /**
     * Copy-on-write because callbacks add answers from threads other than the test thread.
     */
    private final List<String> answers = new CopyOnWriteArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The secret must match the one the server starts with; another value gives a sign error.
        FNConfig4399Hezi.kefuGid = "1001";
        FNConfig4399Hezi.kefuFeedbackSecretKey = "kefu-secret";
        StandInServer.start("kefu-secret");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SsjjFNSDK.getInstance().init(activity);
        KefuHelper.setUid("42");
        KefuHelper.setNickName("player");
        KefuHelper.setServerId("s1");
    }

    @After
    public void tearDown() {
        // Stops the server after each test so the next setUp can start it again.
        StandInServer.stop();
    }

    @Test
    public void openFeedbackOpensTheReturnedPageInTheWebView() throws Exception {
        SsjjFNParams params = new SsjjFNParams();
        params.put("logUrl", "https://game.test/log/1");
        // The answer is awaited first, then the looper is idled so the WebView dialog appears.
        invoke("4399hz_openFeedback", params, 1);
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("0 打开客服工单成功"), answers);
        WebView web = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content))
                .getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        // The page url carries uid, gid and server_id from setUp.
        assertTrue(url, url.startsWith("https://task.4399.com/feedback/index?uid=42&gid=1001&server_id=s1"));
    }

    @Test
    public void anEmptyUidAWrongSignAndNoServerAnswerTheFailure() throws Exception {
        // An empty uid fails before any request is made.
        KefuHelper.setUid("");
        invoke("4399hz_openFeedback", new SsjjFNParams(), 1);
        KefuHelper.setUid("42");
        // A secret the server doesn't share makes it answer 10001 sign error.
        FNConfig4399Hezi.kefuFeedbackSecretKey = "another-secret";
        invoke("4399hz_openFeedback", new SsjjFNParams(), 2);
        // With the server gone the request gets no data, so the answer reports data null.
        StandInServer.stop();
        invoke("4399hz_openFeedback", new SsjjFNParams(), 3);

        assertEquals("1 打开客服工单失败, msg = uid is empty!", answers.get(0));
        assertEquals("1 打开客服工单失败, msg = open feedback fail, code = 10001, msg = sign error", answers.get(1));
        assertEquals("1 打开客服工单失败, msg = open feedback error, data: null", answers.get(2));
    }

    @Test
    public void checkIsNewFeedbackAnswersWhetherAReplyWaits() throws Exception {
        invoke("4399hz_checkIsNewFeedback", new SsjjFNParams(), 1);
        // Queues a reply for uid 42, turning the next check's isNew to true.
        StandInServer.addFeedbackReply("42");
        invoke("4399hz_checkIsNewFeedback", new SsjjFNParams(), 2);

        assertEquals(List.of("0 检查是否有客服反馈成功 false", "0 检查是否有客服反馈成功 true"), answers);
    }

    /** Invokes the function and waits until the answers count reaches count. */
    private void invoke(String name, SsjjFNParams params, int count) throws InterruptedException {
        SsjjFNSDK.getInstance().invoke(activity, name, params, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams values) {
                // values is read without a null check, so every feedback answer here comes with
                // params; isNew is appended when present.
                answers.add((code + " " + msg + " " + values.get("isNew", "")).trim());
            }
        });
        // Polls up to 500 times 20 ms, about 10 seconds, then fails unless exactly count answers
        // arrived.
        for (int i = 0; i < 500 && answers.size() < count; i++) {
            Thread.sleep(20);
        }
        assertEquals(count, answers.size());
    }
}
