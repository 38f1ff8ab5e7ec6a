package com.lanvelor.fnsdk.core;

/**
 * The game's answer channel: code 0 success, 1 failure, with a message and optional values.
 */
public interface SsjjFNListener {
    void onCallback(int code, String msg, SsjjFNParams params);
}
