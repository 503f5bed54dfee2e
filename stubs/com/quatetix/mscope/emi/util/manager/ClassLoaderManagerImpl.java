/*
 * Stand-in for com.quatetix.mscope.emi.util.manager.ClassLoaderManagerImpl of the maker's scanner and
 * ingester library (emi), which can't be had: resolves the plugin classes named in the configuration
 * through the class loader of the program.
 */
package com.quatetix.mscope.emi.util.manager;

import actiontrigger.ClassResolver;

/**
 * Resolves class names.
 */
public class ClassLoaderManagerImpl implements ClassResolver {

    private final ClassLoader classLoader = ClassLoaderManagerImpl.class.getClassLoader();

    @Override
    public Class resolveClass(String className) throws Exception {
        return Class.forName(className, true, classLoader);
    }
}
