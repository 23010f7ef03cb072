/*
 * Stand-in (stubs/) for the maker's Apollo wrapper: reads the platform's namespaces under the app id
 * given by the system property platform.app.id.
 */
package com.drarenor.apollo.platform;

import com.ctrip.framework.apollo.core.enums.ConfigFileFormat;
import com.drarenor.apollo.DWApolloConfigFile;

public class PlatformConfigService {

	public static final String APP_ID_PROPERTY = "platform.app.id";

	public static PlatformConfigFile getConfigFile(String namespace, ConfigFileFormat format) {
		return new PlatformConfigFile(DWApolloConfigFile.getConfigFile(APP_ID_PROPERTY, namespace, format));
	}
}
