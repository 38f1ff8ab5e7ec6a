package cn.m4399.operate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * Stand-in for the operate service's entry (an outside sign-in and game-box service, not rebuilt).
 * Jumps into the game box are intents started on the caller's activity; nobody is signed in until
 * a test's call to setCurrentAccount.
 */
public class OperateCenter {

    /** The action of every game-box page intent; the "page" extra names the page. */
    public static final String ACTION_GAME_BOX = "cn.m4399.operate.GAME_BOX";

    /** The signed-in account. */
    public static class User {
        public final String nick;
        public final String state;
        /** The bound phone number; null or empty when none is bound. */
        public final String phone;

        public User(String nick, String state, String phone) {
            this.nick = nick;
            this.state = state;
            this.phone = phone;
        }
    }

    private static final OperateCenter INSTANCE = new OperateCenter();

    private volatile User currentAccount;

    public static OperateCenter getInstance() {
        return INSTANCE;
    }

    /** A test's call: who is signed in (null: nobody). */
    public void setCurrentAccount(User user) {
        currentAccount = user;
    }

    public User getCurrentAccount() {
        return currentAccount;
    }

    public void showGameForum(Activity activity) {
        openPage(activity, "forum");
    }

    public void startGameBox(Activity activity) {
        openPage(activity, "home");
    }

    public void showGameCommentArea(Activity activity) {
        openPage(activity, "comment_area");
    }

    public void share(Activity activity) {
        openPage(activity, "share");
    }

    public void comment(Activity activity) {
        openPage(activity, "comment");
    }

    /** Opens the report page with the report's values as extras. */
    public void reportViolation(Activity activity, Map<String, String> values) {
        Intent intent = pageIntent(activity, "report");
        for (Map.Entry<String, String> entry : values.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        activity.startActivity(intent);
    }

    /**
     * Code 1 when nobody is signed in, 0 when the account has a phone, else the bind page opens
     * and the answer is 2 (not bound yet).
     */
    public void bindPhone(Activity activity, OpeResultListener listener) {
        User user = currentAccount;
        if (user == null) {
            listener.onResult(1, "not signed in");
        } else if (isBound(user)) {
            listener.onResult(0, "phone already bound: " + user.phone);
        } else {
            openPage(activity, "bind_phone");
            listener.onResult(2, "phone not bound, bind page opened");
        }
    }

    /** Code 1 when nobody is signed in, 0 when the account has a phone, 2 when it has none. */
    public void checkBindPhoneState(OpeResultListener listener) {
        User user = currentAccount;
        if (user == null) {
            listener.onResult(1, "not signed in");
        } else if (isBound(user)) {
            listener.onResult(0, "phone bound: " + user.phone);
        } else {
            listener.onResult(2, "phone not bound");
        }
    }

    private static boolean isBound(User user) {
        return user.phone != null && !user.phone.isEmpty();
    }

    static Intent pageIntent(Context context, String page) {
        Intent intent = new Intent(ACTION_GAME_BOX);
        intent.putExtra("page", page);
        intent.putExtra("game", context.getPackageName());
        return intent;
    }

    private static void openPage(Activity activity, String page) {
        activity.startActivity(pageIntent(activity, page));
    }
}
