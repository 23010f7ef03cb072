/*
 * Declares loading Properties for a given directory path and base file name.
 */
package com.drarenor.app.common.config.reader.properties;

import java.util.Properties;

public interface PropertiesReader {
	Properties getProperties(String path, String propertiesNameWithoutExtension);
}
