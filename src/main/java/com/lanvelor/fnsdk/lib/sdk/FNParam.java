package com.lanvelor.fnsdk.lib.sdk;

import com.lanvelor.fnsdk.core.SsjjFNParams;

/**
 * The parameters of an FNSDK call.
 */
public class FNParam extends SsjjFNParams {
}
