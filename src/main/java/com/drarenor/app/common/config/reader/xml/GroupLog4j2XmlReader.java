/*
 * Declares fetching the group-level Log4j2 XML configuration content as a string.
 */
package com.drarenor.app.common.config.reader.xml;

public interface GroupLog4j2XmlReader {
	String getGroupLog4j2Xml();
}
