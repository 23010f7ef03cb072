/*
 * Declares loading group-level Properties from a directory path and base name.
 */
package com.drarenor.app.common.config.reader.properties;

import java.util.Properties;

public interface GroupPropertiesReader {
	Properties getGroupProperties(String path, String propertiesNameWithoutExtension);
}
