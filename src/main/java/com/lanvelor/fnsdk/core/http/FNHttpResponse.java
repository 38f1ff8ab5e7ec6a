package com.lanvelor.fnsdk.core.http;

/**
 * A request's answer: the HTTP status (0 when none came) and the body (null when none came).
 */
public class FNHttpResponse {
    public int code;
    public String data;
}
