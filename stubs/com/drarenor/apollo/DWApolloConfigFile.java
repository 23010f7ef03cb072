/*
 * Stand-in (stubs/) for the maker's Apollo wrapper: the content of one namespace, read through the
 * Apollo client.
 */
package com.drarenor.apollo;

import com.ctrip.framework.apollo.ConfigFile;
import com.ctrip.framework.apollo.build.ApolloInjector;
import com.ctrip.framework.apollo.core.enums.ConfigFileFormat;
import com.ctrip.framework.apollo.internals.ConfigManager;

public class DWApolloConfigFile {

	private final ConfigFile configFile;

	protected DWApolloConfigFile(ConfigFile configFile) {
		this.configFile = configFile;
	}

	/**
	 * @return the namespace's text; for a properties namespace its keys; null where it holds nothing
	 */
	public String getContent() {
		return configFile.getContent();
	}

	/**
	 * Reads a namespace of the app id named by a system property.
	 */
	public static ConfigFile getConfigFile(String appIdProperty, String namespace, ConfigFileFormat format) {
		String appId = System.getProperty(appIdProperty);
		return ApolloInjector.getInstance(ConfigManager.class).getConfigFile(appId, namespace, format);
	}
}
