/*
 * Combines the non-group readers for Log4j2 XML, Spring XML, resources, properties and resource
 * bundles into one interface that a single implementation can provide.
 */
package com.drarenor.app.common.config.reader;

import com.drarenor.app.common.config.reader.properties.PropertiesReader;
import com.drarenor.app.common.config.reader.resource.ResourceReader;
import com.drarenor.app.common.config.reader.resourcebundle.ResourceBundleReader;
import com.drarenor.app.common.config.reader.xml.Log4j2XmlReader;
import com.drarenor.app.common.config.reader.xml.SpringXmlReader;

public interface BaseReader 
	extends Log4j2XmlReader, SpringXmlReader, ResourceReader, PropertiesReader, ResourceBundleReader {
}
