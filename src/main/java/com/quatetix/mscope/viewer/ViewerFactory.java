/*
 * Builds the standalone viewer; exactly one argument becomes its config URL, and otherwise the
 * config is null.
 */
package com.quatetix.mscope.viewer;

public class ViewerFactory
{
    public StandaloneViewer createViewer(String[] args)
    {
        ViewerStandaloneConfig config = null;

        if (args.length == 1)
        {
            String url = args[0];
            config = new ViewerStandaloneConfig(url); 
        }
        
        return new StandaloneViewer(config);
    }
}
