/*
 * Ingester plugin subclass that declares an empty Callback interface and holds an anonymous
 * instance of it; it defines no methods of its own.
 */
package com.quatetix.mscope.common.framework.plugin.impl.filesystem;

import actiontrigger.AbstractIngesterPlugin;

import org.apache.log4j.Logger;

public class FileSystemPlugin extends AbstractIngesterPlugin {

    private static final org.apache.log4j.Logger logger = Logger.getLogger(FileSystemPlugin.class);



    public interface Callback {


    }

    private Callback	callback	= new Callback() {

                                      };

}
