package com.lanvelor.fnsdk.platform;

import com.lanvelor.fnsdk.core.SsjjFNAdapter;

import cn.m4399.operate.OperateCenter;

/**
 * The channel's platform adapter: created by SsjjFNSDK.init, it becomes
 * FN4399HzApplication.mAdapter and answers from the operate service's signed-in account.
 */
public class FNAdapter4399Hezi extends SsjjFNAdapter {

    public FNAdapter4399Hezi() {
        FN4399HzApplication.mAdapter = this;
    }

    /** The signed-in account's state; null when nobody is signed in. */
    public String getUserState() {
        OperateCenter.User user = OperateCenter.getInstance().getCurrentAccount();
        return user == null ? null : user.state;
    }

    /** The signed-in account's nickname; null when nobody is signed in. */
    public String getNickName() {
        OperateCenter.User user = OperateCenter.getInstance().getCurrentAccount();
        return user == null ? null : user.nick;
    }
}
