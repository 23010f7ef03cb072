/*
 * Checks that GroupReader reads group-level configuration from a local cache fixture. It covers
 * log4j2 and Spring XML, text and JSON resources, properties looked up by conf path, and localized
 * strings. Missing entries read as null. Properties under the platform conf path come back as an
 * empty Properties, so the group layer serves only the application side. The locale set by a test
 * is cleared after it.
 */
package com.drarenor.app.common.config.remote;

import static com.drarenor.app.common.config.remote.RemoteReaderTest.props;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.drarenor.app.common.DWApplicationClassLoader;
import com.drarenor.app.common.DWPathUtils;
import com.drarenor.app.common.config.Extension;

import java.util.Locale;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * Reads the Apollo LOCAL cache in src/test/resources/apollo-cache (app id test-group).
 */
public class GroupReaderTest {

	final GroupReader reader = new GroupReader();

	@AfterEach
	void resetLocale() {
		// LocaleContextHolder keeps the locale per thread. Resetting it stops the locale set in
		// one test from carrying over into later tests on the same thread.
		LocaleContextHolder.resetLocaleContext();
	}

	@Test
	void readsGroupXmlAndResources() {
		assertEquals("<Configuration name=\"group\"/>", reader.getGroupLog4j2Xml());
		assertEquals("<beans id=\"group-app\"/>", reader.getGroupApplicationSpringXml("app-context"));
		assertEquals("<beans id=\"group-share\"/>", reader.getGroupModuleSpringXml("beans"));
		assertNull(reader.getGroupModuleSpringXml("missing"));
		assertEquals("group notice", reader.getGroupApplicationResource("notice", Extension.TXT));
		assertEquals("{\"rule\": \"group\"}", reader.getGroupModuleResource("rules", Extension.JSON));
	}

	@Test
	void readsGroupPropertiesButNoPlatformOnes() {
		assertEquals(props("url", "jdbc:group"), reader.getGroupProperties(DWPathUtils.getApplicationConfPath(), "db"));
		// Group properties exist only for the application conf path. The platform path yields an
		// empty Properties object, not null.
		assertEquals(new Properties(), reader.getGroupProperties(DWPathUtils.getPlatformConfPath(), "db"));
	}

	@Test
	void readsGroupStringsWithLocaleFallback() {
		LocaleContextHolder.setLocale(Locale.TAIWAN);
		// "title" comes from the locale-specific file. "farewell" is not there, so it comes from
		// the file without a locale.
		assertEquals("Group TW", reader.getGroupApplicationString("messages", "title"));
		assertEquals("Group bye", reader.getGroupApplicationString("messages", "farewell"));
		assertEquals("Group footer", reader.getGroupModuleString("messages", "footer"));
		DWApplicationClassLoader application = DWApplicationClassLoader.getInstance();
		// The same key resolves through the application class loader but gives null through the
		// platform loader, so the loader passed in selects the layer.
		assertNull(reader.getGroupString(application.getDWPlatformClassLoader(), "messages", Locale.TAIWAN, "title"));
		assertEquals("Group TW", reader.getGroupString(application, "messages", Locale.TAIWAN, "title"));
	}
}
