package com.elvatix.library.util;

public class ReflectUtils {

    /**
     * True when the named class cannot be loaded, i.e. that platform's SDK is not packaged.
     */
    public static boolean isClassMissing(String className) {
        try {
            Class.forName(className);
            return false;
        } catch (Throwable e) {
            return true;
        }
    }
}
