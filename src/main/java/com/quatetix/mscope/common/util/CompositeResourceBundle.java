package com.quatetix.mscope.common.util;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Composite resource bundle is simply a collection of multiple resource bundles.
 * It simply iterates though all resource bundles in an order based on addition to list and finds first bundle that
 * has it.
 */
public class CompositeResourceBundle extends ResourceBundle {
    /**
     * Lookup follows insertion order, so the first added bundle that holds a key wins.
     */
    List<ResourceBundle> bundles = new ArrayList<>();

    public void addBundle(String name) {
        // getBundle uses the default locale. It throws MissingResourceException when no bundle
        // matches, and then nothing is added.
        ResourceBundle bundle = ResourceBundle.getBundle(name);
        bundles.add(bundle);
    }

    public void clearBundles() {
        bundles.clear();
    }

    /**
     * Returning null marks the key as absent here, so ResourceBundle.getObject falls back to the
     * parent or throws MissingResourceException.
     */
    protected Object handleGetObject(String key) {
        for (ResourceBundle curBundle : bundles) {
            try {
                return curBundle.getObject(key);
            } catch (MissingResourceException ignore){
                // curBundle does not have the desired resource -- continue, and check the next one
            }
        }
        return null;
    }

    public Enumeration<String> getKeys() {
        Vector<String> allKeys = new Vector<>();
        for (ResourceBundle curBundle : bundles){
            Enumeration<String> keys = curBundle.getKeys();
            while (keys.hasMoreElements()){
                String key = keys.nextElement();
                allKeys.add(key);       // Note: this WILL result in duplicates
            }
        }
        return allKeys.elements();
    }
}
