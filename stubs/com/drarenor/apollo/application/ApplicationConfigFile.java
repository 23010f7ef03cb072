/*
 * Stand-in (stubs/) for the maker's Apollo wrapper: a namespace of the application's app id.
 */
package com.drarenor.apollo.application;

import com.ctrip.framework.apollo.ConfigFile;
import com.drarenor.apollo.DWApolloConfigFile;

public class ApplicationConfigFile extends DWApolloConfigFile {

	ApplicationConfigFile(ConfigFile configFile) {
		super(configFile);
	}
}
