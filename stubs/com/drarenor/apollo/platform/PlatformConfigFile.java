/*
 * Stand-in (stubs/) for the maker's Apollo wrapper: a namespace of the platform's app id.
 */
package com.drarenor.apollo.platform;

import com.ctrip.framework.apollo.ConfigFile;
import com.drarenor.apollo.DWApolloConfigFile;

public class PlatformConfigFile extends DWApolloConfigFile {

	PlatformConfigFile(ConfigFile configFile) {
		super(configFile);
	}
}
