package com.elvatix.adunion.internal.base;

import com.elvatix.library.util.LogUtils;

/**
 * Creates a network's ad class by reflection, through its no-argument constructor.
 */
public abstract class AdFactoryBase<T> {

    protected T instantiate(String unionKey, String className, Class<T> type) throws Exception {
        LogUtils.debug("AdFactoryBase", "instantiate " + className + " for " + unionKey);
        return type.cast(Class.forName(className).getDeclaredConstructor().newInstance());
    }
}
