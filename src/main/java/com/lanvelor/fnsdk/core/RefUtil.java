package com.lanvelor.fnsdk.core;

public class RefUtil {

    /**
     * Calls a public static method by name; the method's exceptions and a missing method throw.
     */
    public static Object invokeStatic(Class<?> cls, String methodName, Class<?>[] parameterTypes, Object[] args)
            throws Exception {
        return cls.getMethod(methodName, parameterTypes).invoke(null, args);
    }
}
