/*
 * Root configuration object that aggregates service and plugin metadata. Both lists start empty,
 * and their getters return the live lists, so callers can add to them directly. The setters
 * replace the lists by reference and may leave them null.
 */
package com.quatetix.mscope.common.configuration.framework;

import com.quatetix.mscope.common.configuration.MetaData;
import com.quatetix.mscope.common.configuration.framework.plugin.PluginMetaData;
import com.quatetix.mscope.common.configuration.framework.service.ServiceMetaData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Root MetaData class that aggregates the configurations of the existing Services in this environment.
 */

public class FrameworkMetaData implements MetaData
{

    private Date timestamp;
    private String id;

    private String remoteURL;
    private String username;
    private String password;
    private String mediaServerUrl;

    /**
     * Initialised here so that getServices and getPlugins return a non-null list until a setter
     * passes null.
     */
    private List<ServiceMetaData> services = new ArrayList<>();
    private List<PluginMetaData> plugins = new ArrayList<>();

    public List<ServiceMetaData> getServices()
    {
        return services;
    }

    public void setServices(List<ServiceMetaData> service)
    {
        this.services = service;
    }

    public List<PluginMetaData> getPlugins()
    {
        return plugins;
    }

    public void setPlugins(List<PluginMetaData> plugins)
    {
        this.plugins = plugins;
    }

}
