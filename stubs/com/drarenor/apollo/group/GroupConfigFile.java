/*
 * Stand-in (stubs/) for the maker's Apollo wrapper: a namespace of the group's app id.
 */
package com.drarenor.apollo.group;

import com.ctrip.framework.apollo.ConfigFile;
import com.drarenor.apollo.DWApolloConfigFile;

public class GroupConfigFile extends DWApolloConfigFile {

	GroupConfigFile(ConfigFile configFile) {
		super(configFile);
	}
}
