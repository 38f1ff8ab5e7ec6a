package cn.m4399.operate;

/**
 * Stand-in for the operate service's result callback (an outside sign-in and game-box service, not rebuilt).
 */
public interface OpeResultListener {
    void onResult(int code, String message);
}
