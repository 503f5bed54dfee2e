package actiontrigger;

import com.quatetix.mscope.common.configuration.FrameworkMetaDataProvider;
import com.quatetix.mscope.common.configuration.MetaData;
import com.quatetix.mscope.common.configuration.framework.FrameworkMetaData;
import com.quatetix.mscope.common.configuration.framework.plugin.PluginMetaData;
import com.quatetix.mscope.common.util.lifecycle.AbstractDisposable;
import com.quatetix.mscope.common.util.lifecycle.DisposalRegistry;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The plugin manager is responsible for keeping track of and configuring plugins.
 */
public class PluginManager2 extends AbstractDisposable {

	private ClassResolver classResolver;

	private FrameworkMetaDataProvider configuration;

	/**
	 * Keyed by the name each plugin reports. A duplicate name replaces the earlier plugin but
	 * keeps its original position.
	 */
	private final Map<String, IngesterPlugin> plugins = new LinkedHashMap<String, IngesterPlugin>();

	public PluginManager2(DisposalRegistry parent) {
		super(parent);
	}

	/**
	 * setConfiguration must have been called first, since the metadata comes from that provider.
	 */
	public void configure(Map<String, Object> context) throws Exception {
		FrameworkMetaData fmd = this.configuration.getFrameworkMetaData();
		this.configure(fmd, context);
	}

	/**
	 * Loads the plugins described by the given metadata.
	 */
	@Override
	public void configure(MetaData fmd, Map<String, Object> context) throws Exception {
		// Plugins are loaded first, then the superclass is configured and disposed with the same
		// context.
		this.loadPlugins((FrameworkMetaData) fmd, context);
		super.configure(fmd, context);
		super.dispose(context);
	}

	private void loadPlugins(FrameworkMetaData fmd, Map context) throws Exception {
		for (PluginMetaData pmd : fmd.getPlugins()) {
			// setClassResolver must have been called, and each class needs an accessible
			// no-argument constructor. A failure here stops loading, and plugins loaded before it
			// stay registered.
			IngesterPlugin newPlugin = (IngesterPlugin) this.classResolver.resolveClass(pmd.getClassName()).newInstance();
			newPlugin.setFrameworkMetaData(fmd);
			newPlugin.configure(pmd, context);
			this.plugins.put(newPlugin.getName(), newPlugin);
		}
	}

	/**
	 * Returns the loaded plugin of the given name, or null.
	 */
	public IngesterPlugin getPlugin(String name) {
		return this.plugins.get(name);
	}

	/**
	 * Sets the provider of the framework metadata.
	 */
	public void setConfiguration(FrameworkMetaDataProvider configuration) {
		this.configuration = configuration;
	}

	/**
	 * Sets the ClassResolver.
	 */
	public void setClassResolver(ClassResolver resolver) {
		this.classResolver = resolver;
	}
}
