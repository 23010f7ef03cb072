/*
 * Stand-in (stubs/) for the maker's Apollo wrapper: reads the group's namespaces under the app id
 * given by the system property group.app.id.
 */
package com.drarenor.apollo.group;

import com.ctrip.framework.apollo.core.enums.ConfigFileFormat;
import com.drarenor.apollo.DWApolloConfigFile;

public class GroupConfigService {

	public static final String APP_ID_PROPERTY = "group.app.id";

	public static GroupConfigFile getConfigFile(String namespace, ConfigFileFormat format) {
		return new GroupConfigFile(DWApolloConfigFile.getConfigFile(APP_ID_PROPERTY, namespace, format));
	}
}
