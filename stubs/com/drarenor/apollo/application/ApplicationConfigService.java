/*
 * Stand-in (stubs/) for the maker's Apollo wrapper: reads the application's namespaces under
 * Apollo's own app id (system property app.id).
 */
package com.drarenor.apollo.application;

import com.ctrip.framework.apollo.ConfigService;
import com.ctrip.framework.apollo.core.enums.ConfigFileFormat;

public class ApplicationConfigService {

	public static ApplicationConfigFile getConfigFile(String namespace, ConfigFileFormat format) {
		return new ApplicationConfigFile(ConfigService.getConfigFile(namespace, format));
	}
}
