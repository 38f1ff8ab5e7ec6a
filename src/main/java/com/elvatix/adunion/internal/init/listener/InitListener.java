/*
 * Callback contract through which a platform initializer reports initialization success or
 * failure.
 */
package com.elvatix.adunion.internal.init.listener;

public interface InitListener {
    /**
     * SDK初始化成功
     */
    void onSuccess();

    /**
     * SDK初始化失败
     */
    void onFailure();
}
