package com.lanvelor.fnsdk.core;

import java.util.HashMap;

/**
 * Named values passed between the game and the SDK.
 */
public class SsjjFNParams {

    private final HashMap<String, Object> values = new HashMap<>();

    public void put(String key, String value) {
        values.put(key, value);
    }

    public void putObj(String key, Object value) {
        values.put(key, value);
    }

    public String get(String key, String defaultValue) {
        Object value = values.get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    /**
     * The value as a whole number; the default when it is absent or not a number.
     */
    public int get(String key, int defaultValue) {
        try {
            return Integer.parseInt(get(key, ""));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
