/*
 * Exercises RemoteReader against a local cache fixture that holds an application layer and a
 * platform layer. It reads log4j2 and Spring XML for each layer (application, platform, platform
 * module, module), resources, properties found by conf path, and localized strings with message
 * arguments. A module with no entry of its own, such as "hr", is served by a shared entry. Missing
 * entries read as null. getString chooses the layer from the class loader it receives.
 */
package com.drarenor.app.common.config.remote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.drarenor.app.common.DWApplicationClassLoader;
import com.drarenor.app.common.DWPathUtils;
import com.drarenor.app.common.config.Extension;
import com.drarenor.app.module.DWModuleClassLoader;
import com.drarenor.app.module.DWModuleFileInfo;

import java.io.File;
import java.util.Locale;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * Reads the Apollo LOCAL cache in src/test/resources/apollo-cache (app ids test-app, test-platform).
 */
public class RemoteReaderTest {

	/**
	 * Expects alternating keys and values, key first, for example props("url", "jdbc:app") gives
	 * {url=jdbc:app}. With an odd count, reading i + 1 for the last key goes past the array.
	 */
	static Properties props(String... keysAndValues) {
		Properties properties = new Properties();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			properties.setProperty(keysAndValues[i], keysAndValues[i + 1]);
		}
		return properties;
	}

	final RemoteReader reader = new RemoteReader();

	@AfterEach
	void resetLocale() {
		LocaleContextHolder.resetLocaleContext();
	}

	@Test
	void readsLog4j2AndSpringXmlOfEachLayer() {
		assertEquals("<Configuration name=\"app\"/>", reader.getLog4j2Xml());
		assertEquals("<beans id=\"app\"/>", reader.getApplicationSpringXml("app-context"));
		assertEquals("<beans id=\"platform\"/>", reader.getPlatformSpringXml("ctx"));
		assertEquals("<beans id=\"platform-sales\"/>", reader.getPlatformModuleSpringXml("sales", "ctx"));
		assertEquals("<beans id=\"sales\"/>", reader.getModuleSpringXml("sales", "beans"));
		// "hr" has no beans entry of its own, so the shared one ("share") is returned.
		assertEquals("<beans id=\"share\"/>", reader.getModuleSpringXml("hr", "beans"));
		assertNull(reader.getApplicationSpringXml("blank"));
		// A key with no entry for the module and no shared entry reads as null, not as an empty
		// string.
		assertNull(reader.getModuleSpringXml("hr", "missing"));
	}

	@Test
	void readsResourcesAndPropertiesByConfPath() {
		assertEquals("{\"rule\": \"sales\"}", reader.getModuleResource("sales", "rules", Extension.JSON));
		assertEquals("app notice", reader.getApplicationResource("notice", Extension.TXT));
		assertEquals("1.0", reader.getPlatformResource("version", Extension.TXT));
		// The conf path of the sales module, under the application module path. Properties are
		// looked up by the full path.
		String salesConf = DWPathUtils.getApplicationModulePath() + File.separator + "sales" + File.separator + "conf";
		assertEquals(props("url", "jdbc:app"), reader.getProperties(DWPathUtils.getApplicationConfPath(), "db"));
		assertEquals(props("url", "jdbc:sales", "pool", "5"), reader.getProperties(salesConf, "db"));
		assertEquals(props("url", "jdbc:platform"), reader.getProperties(DWPathUtils.getPlatformConfPath(), "db"));
		// Swapping "application" for "industry" points at a path the cache holds nothing for. The
		// result is an empty Properties object, not null.
		assertEquals(new Properties(), reader.getProperties(salesConf.replace("application", "industry"), "db"));
	}

	@Test
	void readsI18nStringsFallingBackToTheFileWithoutLocale() {
		LocaleContextHolder.setLocale(Locale.TAIWAN);
		// The trailing argument fills the message's placeholder, so "Ann" ends up inside the
		// localized greeting.
		assertEquals("Ni hao Ann", reader.getApplicationString("messages", "greeting", "Ann"));
		// "farewell" is missing from the locale-specific file and falls back to the file without a
		// locale.
		assertEquals("Bye", reader.getApplicationString("messages", "farewell"));
		assertEquals("Sales", reader.getModuleString("sales", "messages", "title"));
		// The sales module has no "footer" of its own, so the shared module strings supply it.
		assertEquals("Shared footer", reader.getModuleString("sales", "messages", "footer"));
		assertEquals("Platform x", reader.getPlatformString("messages", "greeting", "x"));
		assertNull(reader.getApplicationString("messages", "missing"));
	}

	@Test
	void getStringPicksTheLayerByClassLoader() {
		DWApplicationClassLoader application = DWApplicationClassLoader.getInstance();
		// Registers a module loader under "sales" with directory layer "sales". getString with
		// this loader then reads module strings, while the application loader and its platform
		// loader select their own layers.
		DWModuleClassLoader sales = new DWModuleClassLoader(application);
		DWModuleFileInfo fileInfo = new DWModuleFileInfo(new File[0], null);
		fileInfo.setDirectoryLayer("sales");
		DWModuleClassLoader.addModuleClassLoader("sales", sales, fileInfo);
		assertEquals("Platform", reader.getString(application.getDWPlatformClassLoader(), "messages", Locale.TAIWAN, "title"));
		assertEquals("App TW", reader.getString(application, "messages", Locale.TAIWAN, "title"));
		assertEquals("Sales", reader.getString(sales, "messages", Locale.TAIWAN, "title"));
	}
}
