package com.lanvelor.fnsdk.core.support.v4.app;

/**
 * Stand-in for the vendored Android support class ActivityCompat (outside code, not part of this bundle).
 */
public class ActivityCompat {
}
