/*
 * Declares fetching the Log4j2 XML configuration content as a string.
 */
package com.drarenor.app.common.config.reader.xml;

public interface Log4j2XmlReader {
	String getLog4j2Xml();
}
