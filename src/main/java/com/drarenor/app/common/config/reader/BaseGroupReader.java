/*
 * Single interface that combines every group-level reader (Log4j2 XML, Spring XML, resources,
 * properties and resource bundles), so one implementation can serve every group configuration
 * lookup.
 */
package com.drarenor.app.common.config.reader;

import com.drarenor.app.common.config.reader.properties.GroupPropertiesReader;
import com.drarenor.app.common.config.reader.resource.GroupResourceReader;
import com.drarenor.app.common.config.reader.resourcebundle.GroupResourceBundleReader;
import com.drarenor.app.common.config.reader.xml.GroupLog4j2XmlReader;
import com.drarenor.app.common.config.reader.xml.GroupSpringXmlReader;

public interface BaseGroupReader
	extends GroupLog4j2XmlReader, GroupSpringXmlReader, GroupResourceReader, GroupPropertiesReader, GroupResourceBundleReader {
}
