package com.lanvelor.fnsdk.core;

/**
 * The channel's platform adapter, created by SsjjFNSDK.init and handed to every special adapter.
 */
public abstract class SsjjFNAdapter {
}
