package com.lanvelor.fnsdk.core.http;

/**
 * Called on the request's background thread once the answer (or the failure) is in.
 */
public interface FNHttpAfterRequestListener {
    FNHttpResponse afterRequest(FNHttpResponse response);
}
